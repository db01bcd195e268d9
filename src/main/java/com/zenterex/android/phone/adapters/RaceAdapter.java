/*
 * Shows a motorsport driver list, handing each row its MotorsportPerson and the race flag given
 * alongside the list. Every row shares one sticky header whose view is only inflated, never
 * filled. The list is kept here and getItemCount and getItem read it, rather than any storage the
 * parent adapter class may have.
 */
package com.zenterex.android.phone.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import com.zenterex.android.phone.R;
import com.zenterex.android.phone.pojo.ss4.motorsport.MotorsportPerson;
import com.zenterex.android.phone.viewholder.HeaderItemMotorsportRace;
import com.zenterex.android.phone.viewholder.ListItemMotorsportRace;

import java.util.ArrayList;

public class RaceAdapter extends RecyclerArrayAdapter<MotorsportPerson, ListItemMotorsportRace> implements StickyHeaderAdapter<HeaderItemMotorsportRace> {

    private ArrayList<MotorsportPerson> mPositions;
    /**
     * A boxed flag stored by setPositions and passed unchanged to every row when it is bound.
     */
    private Boolean mIsRace;

    public RaceAdapter() { }

    /**
     * Takes the list by reference and redraws all rows; the flag applies to every row.
     */
    public void setPositions(ArrayList<MotorsportPerson> positions, Boolean isRace) {
        mPositions = positions;
        mIsRace = isRace;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mPositions != null ? mPositions.size() : 0;
    }

    @Override
    public MotorsportPerson getItem(int position) {
        // Assumes setPositions has run, since getItemCount is 0 while the list is null.
        return mPositions.get(position);
    }

    @Override
    public ListItemMotorsportRace onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.list_item_motorsport_race, parent, false);

        return new ListItemMotorsportRace(view);
    }

    @Override
    public void onBindViewHolder(ListItemMotorsportRace holder, int position) {
        MotorsportPerson position_markers = getItem(position);
        holder.setRace(mIsRace);
        holder.setDriver(position_markers);
    }

    @Override
    public long getHeaderId(int position) {
        // One constant id puts every row under a single header.
        return 1;
    }

    @Override
    public HeaderItemMotorsportRace onCreateHeaderViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.header_item_motorsport_race, parent, false);

        return new HeaderItemMotorsportRace(view);
    }

    /**
     * Nothing is bound, so the header shows its layout exactly as inflated.
     */
    @Override
    public void onBindHeaderViewHolder(HeaderItemMotorsportRace holder, int position) {
    }


}
