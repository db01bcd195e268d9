/*
 * Supplies sport names to a spinner-style list: getView builds the closed view from an inflated
 * layout's text1, while getDropDownView builds each open-list row as a ListItemNotificationsSport.
 * A string tag on each view marks which method made it, so a recycled view is reused only by the
 * method that created it.
 */
package com.zenterex.android.phone.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenterex.android.phone.R;
import com.zenterex.android.phone.viewholder.ListItemNotificationsSport;

import java.util.ArrayList;

public class NotificationsSportsAdapter extends BaseAdapter {

    /**
     * Null until setSports is called, during which getCount reports 0.
     */
    private ArrayList<String> mSports;

    public void setSports(ArrayList<String> sports) {
        mSports = sports;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mSports != null ? mSports.size() : 0;
    }

    @Override
    public String getItem(int position) {
        return mSports.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        ListItemNotificationsSport listItem;

        Context context = parent.getContext();

        // Dropdown rows are tagged "NON_DROPDOWN"; a convertView carrying any other tag, such as
        // getView's "DROPDOWN", is replaced with a new row.
        if (convertView == null || !convertView.getTag().toString().equals("NON_DROPDOWN")) {

            listItem = new ListItemNotificationsSport(context);
            listItem.setTag("NON_DROPDOWN");

        } else {
            listItem = (ListItemNotificationsSport) convertView;
        }

        listItem.setSportName(getItem(position));

        return listItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View listItem;

        // Mirrors getDropDownView with the opposite tag, so only views inflated here are reused.
        if (convertView == null || !convertView.getTag().toString().equals("DROPDOWN")) {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            listItem = inflater.inflate(R.layout.list_item_toolbar_notifications_sport, parent, false);
            listItem.setTag("DROPDOWN");

        } else {
            listItem = convertView;
        }

        TextView sports = (TextView) listItem.findViewById(android.R.id.text1);
        sports.setText(getItem(position));

        return listItem;
    }

}
