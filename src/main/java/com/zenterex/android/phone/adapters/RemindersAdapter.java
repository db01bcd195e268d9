/*
 * Lists scheduled reminders, each row showing a reminder length, "sport : tournament", the match,
 * a start time and a remove button. Removal goes through ReminderHelper, whose messages are
 * forwarded to the listener passed to the constructor. Only a successful removal takes the
 * reminder out of the list and redraws.
 */
package com.zenterex.android.phone.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.helpers.ReminderHelper;
import com.zenterex.android.phone.pojo.ss4.Reminder;
import com.zenterex.android.phone.viewholder.ListItemReminder;

import java.util.ArrayList;
import java.util.Locale;

public class RemindersAdapter extends BaseAdapter {

    public interface ReminderAdapterListener {
        void displayMessage(String message);
    }

    private ArrayList<Reminder> mReminders;
    private ReminderAdapterListener mListener;

    public RemindersAdapter(ReminderAdapterListener listener) {
        mListener = listener;
    }

    public void setData(ArrayList<Reminder> reminders) {
        // No notifyDataSetChanged here, so rows change only when something else triggers a redraw.
        mReminders = reminders;
    }

    @Override
    public int getCount() {
        return mReminders != null ? mReminders.size() : 0;
    }

    @Override
    public Reminder getItem(int position) {
        return mReminders != null ? mReminders.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        final Reminder item = getItem(position);

        final Context context = parent.getContext();

        ListItemReminder view = convertView == null ? new ListItemReminder(context) : (ListItemReminder) convertView;

        // Set all views
        String type = ReminderHelper.getReminderTypeMessage(context, item.reminderType, true);
        // Joins the number ReminderLength holds for the reminder type with the type label, e.g. 15
        // and "minutes" give "15 minutes".
        String length = String.format(
                Locale.getDefault(),
                "%d %s",
                ReminderHelper.ReminderLength.get(item.reminderType),
                type);
        view.setReminderLength(length);

        // Gives text such as "Football : Premier League".
        String tournament = String.format(
                Locale.getDefault(),
                "%s : %s",
                item.sportName, item.tournament);
        view.setReminderTournament(tournament);

        view.setReminderMatch(item.match);

        // The label resource is the format string; the event start is rendered with the Constants
        // date pattern and placed into it.
        String startsAt = String.format(
                context.getResources().getString(R.string.label_reminder_starts_at),
                item.eventStart.toString(Constants.dd__MMM_HH_mm));
        view.setReminderStartsAt(startsAt);

        // Set reminder remove listener
        view.setReminderRemoveClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // removeReminder reports success as a boolean; its messages reach mListener only
                // when one was supplied.
                boolean success = ReminderHelper.removeReminder(context, item, true, new ReminderHelper.ReminderHelperListener() {
                    @Override
                    public void displayMessage(String message) {

                        if (mListener != null) {
                            mListener.displayMessage(message);
                        }
                    }
                });

                if (success) {
                    // Removes the reminder object captured at bind rather than an index, so the
                    // right entry goes even if earlier rows were removed since.
                    mReminders.remove(item);
                    notifyDataSetChanged();
                }
            }
        });

        return view;
    }

}
