/*
 * A self-inflating list row for one reminder. The constructor inflates the reminder layout into
 * this LinearLayout and caches six child views. The setters then put text into four of those views
 * and attach a click handler to the remove icon. Callers create the row with a Context and fill it
 * through the setters; the cached views are the only state.
 */
package com.zenterex.android.phone.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenterex.android.phone.R;

public class ListItemReminder extends LinearLayout {

    private ImageView mReminderIcon;
    private TextView mReminderLength;
    private TextView mReminderTournament;
    private TextView mReminderMatch;
    private TextView mReminderStartsAt;
    private ImageView mReminderRemove;

    public ListItemReminder(Context context) {
        super(context);

        // Passing this as the root attaches the inflated children directly to this row, so the
        // findViewById calls below find them among its own children.
        LayoutInflater.from(getContext()).inflate(R.layout.list_item_reminder, this);

        mReminderIcon = (ImageView) findViewById(R.id.list_item_reminder_icon);
        mReminderLength = (TextView) findViewById(R.id.list_item_reminder_length);
        mReminderTournament = (TextView) findViewById(R.id.list_item_reminder_tournament);
        mReminderMatch = (TextView) findViewById(R.id.list_item_reminder_match);
        mReminderStartsAt = (TextView) findViewById(R.id.list_item_reminder_startsat);
        mReminderRemove = (ImageView) findViewById(R.id.list_item_reminder_remove);
    }

    public void setReminderLength(String length) {
        // findViewById returns null when the layout has no view with the requested id. Each setter
        // checks for that, so a missing view makes the call do nothing instead of throwing.
        if (mReminderLength != null) {
            mReminderLength.setText(length);
        }
    }

    public void setReminderTournament(String tournament) {
        if (mReminderTournament != null) {
            mReminderTournament.setText(tournament);
        }
    }

    public void setReminderMatch(String match) {
        if (mReminderMatch != null) {
            mReminderMatch.setText(match);
        }
    }

    public void setReminderStartsAt(String startsAt) {
        if (mReminderStartsAt != null) {
            mReminderStartsAt.setText(startsAt);
        }
    }

    public void setReminderRemoveClickListener(View.OnClickListener onClickListener) {
        if (mReminderRemove != null) {
            mReminderRemove.setOnClickListener(onClickListener);
        }
    }
}
