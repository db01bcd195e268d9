/*
 * A LinearLayout row that inflates the notification sport layout into itself and shows a sport
 * name; setSportName skips the write if the name view was not found in that layout.
 */
package com.zenterex.android.phone.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenterex.android.phone.R;

public class ListItemNotificationsSport extends LinearLayout {
    private TextView mSportName;

    public ListItemNotificationsSport(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.list_item_notifications_sport, this);
        mSportName = (TextView) findViewById(R.id.list_item_notifications_sport_name);
    }

    public void setSportName(final String sportName) {
        if (mSportName != null) {
            mSportName.setText(sportName);
        }
    }
}
