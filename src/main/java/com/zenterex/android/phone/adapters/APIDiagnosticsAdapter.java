/*
 * Shows API headers in a RecyclerView, grouped per request, with a sticky header above each group.
 * setData keeps the list of groups and also flattens it into one list. Rows are bound from the
 * flat list, while header ids come from walking the group sizes. setData must run before the list
 * is laid out, because getHeaderId reads the group list with no null check.
 */
package com.zenterex.android.phone.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import com.zenterex.android.phone.R;
import com.zenterex.android.phone.pojo.ss4.ApiHeader;
import com.zenterex.android.phone.viewholder.HeaderApi;
import com.zenterex.android.phone.viewholder.ListItemApi;

import java.util.ArrayList;
import java.util.List;

public class APIDiagnosticsAdapter extends RecyclerView.Adapter<ListItemApi> implements StickyHeaderAdapter<HeaderApi> {

    /**
     * One inner list of headers per request, in display order; header ids are indexes into this
     * list.
     */
    private List<ArrayList<ApiHeader>> mApiRequestHeaders;
    /**
     * Every group's headers joined in order, indexed by adapter position.
     */
    private ArrayList<ApiHeader> mApiHeaders;

    @Override
    public ListItemApi onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ListItemApi(inflater.inflate(R.layout.list_item_api_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(ListItemApi holder, int position) {
        ApiHeader header = mApiHeaders.get(position);
        holder.setHeaderName(header.getHeaderName());
        holder.setHeaderValue(header.getHeaderValue().toString());

    }

    @Override
    public int getItemCount() {
        return mApiHeaders != null ? mApiHeaders.size() : 0;
    }

    @Override
    public long getHeaderId(int position) {
        // Adds group sizes until the position falls below the running total; e.g. groups of sizes
        // 3 and 2 give totals 3 then 5, so positions 0–2 get id 0 and positions 3–4 get id 1.
        int count = 0;

        for (int i = 0; i < mApiRequestHeaders.size(); i++) {
            count += mApiRequestHeaders.get(i).size();

            if (position < count) {
                return (long) i;
            }

        }

        // A position past every group falls back to the first group's id.
        return 0;
    }

    public void setData(List<ArrayList<ApiHeader>> data) {
        mApiRequestHeaders = data;

        // Rebuilt from scratch on each call; setData itself calls no notify method.
        mApiHeaders  = new ArrayList<>();
        for(List<ApiHeader> items : mApiRequestHeaders){
            mApiHeaders.addAll(items);
        }
    }

    @Override
    public HeaderApi onCreateHeaderViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new HeaderApi(inflater.inflate(R.layout.header_api_detail, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(HeaderApi holder, int position) {

        // The label is the one-based group number, so id 1 shows "2".
        long id = getHeaderId(position) + 1;
        holder.setHeader(String.valueOf(id));

    }

}
