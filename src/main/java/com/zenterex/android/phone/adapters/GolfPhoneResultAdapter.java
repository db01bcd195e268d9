/*
 * Shows one golfer's round as a list of hole rows, then a total row, then a footer row, all under
 * one sticky header. setData takes the round's hole list and appends the total row to that same
 * list. After that, the last list entry is the total, and the position just past the list is the
 * footer. getItemViewType, onCreateViewHolder and onBindViewHolder all split rows on those two
 * positions.
 */
package com.zenterex.android.phone.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import com.zenterex.android.phone.R;
import com.zenterex.android.phone.pojo.ss4.golf.GolfPersonScorecard;
import com.zenterex.android.phone.viewholder.HeaderPhoneGolfResultDetail;
import com.zenterex.android.phone.viewholder.ListItemGolfPhoneResultDetail;

import java.util.ArrayList;

public class GolfPhoneResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaderAdapter<HeaderPhoneGolfResultDetail> {

    /**
     * View type for the footer row; every other row uses the default type returned by the
     * superclass.
     */
    private static final int FOOTER_VIEW = 1;
    private int mScoreTotal;
    private ArrayList<GolfPersonScorecard.Round.Hole> mHoles;

    /**
     * The round must be non-null. Its hole list is kept by reference, so the total row appended by
     * addTotal also lands in round.holes.
     */
    public void setData(GolfPersonScorecard.Round round){

        mHoles = round.holes;
        mScoreTotal = round.strokes;

        addTotal();
    }


    /**
     * Sums par over all holes, skipping null values; each non-null par must be a numeric string or
     * parseInt throws NumberFormatException. Example: 18 holes of par 4 give a total row with par
     * "72" and the round's strokes, making 19 list entries.
     */
    private void addTotal() {
        if ((mHoles != null) && (mHoles.size() > 0)) {

            int parCount = 0;
            for (int i = 0; i < mHoles.size(); i++) {
                if(mHoles.get(i).par != null) {
                    parCount += Integer.parseInt(mHoles.get(i).par);
                }
            }
            // The total row has hole number 0, so it is only added when the last row is a real hole
            int lastHole = mHoles.size() - 1;
            if(mHoles.get(lastHole).number != 0) {
                GolfPersonScorecard.Round.Hole total = new GolfPersonScorecard.Round.Hole();
                total.par = String.valueOf(parCount);
                total.strokes = mScoreTotal;
                mHoles.add(total);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer position equals the list size because getItemCount adds one; with 19 entries,
        // position 19 is the footer.
        if(position == mHoles.size()){
            return FOOTER_VIEW;
        }else{
            return super.getItemViewType(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view;
        if (viewType == FOOTER_VIEW) {
            view = layoutInflater.inflate(R.layout.footer_list_golfresult_detail,parent,false);
            return new FooterViewHolder(view);
        }else{
            view = layoutInflater.inflate(R.layout.list_item_golfphone_resultdetail, parent, false);
            return new ListItemGolfPhoneResultDetail(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer has no data to bind.
        if(holder instanceof FooterViewHolder) {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;

        } else {

            GolfPersonScorecard.Round.Hole item = mHoles.get(position);

            ListItemGolfPhoneResultDetail golfItem = (ListItemGolfPhoneResultDetail) holder;
            // The last list entry is the total row appended by addTotal, so it gets the total
            // binding instead of a hole binding.
            if (position == mHoles.size() - 1) {
                golfItem.setGolfTotalResult(item);
            } else {
                golfItem.setGolfPlayerResult(item);
            }
        }
    }

    /**
     * The extra 1 is the footer row. No rows are shown until setData supplies a hole list.
     */
    @Override
    public int getItemCount() {
        if (mHoles == null) {
            return 0;
        }
        return mHoles.size() + 1;
    }

    @Override
    public HeaderPhoneGolfResultDetail onCreateHeaderViewHolder(ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.list_golfphone_header_detail, parent, false);
        return new HeaderPhoneGolfResultDetail(view);
    }

    @Override
    public long getHeaderId(int position) {
        // A single constant id puts every row under one sticky header.
        return 0;
    }

    @Override
    public void onBindHeaderViewHolder(HeaderPhoneGolfResultDetail holder, int position) {

    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
