/*
 * Shows the user's upcoming reminders in a list, soonest first. onCreate sets up the toolbar,
 * reports the screen, and wires an empty view and an adapter. loadData then reads the stored
 * reminders through ReminderHelper, drops those whose start has passed, sorts the rest and hands
 * them to the adapter. The adapter calls back through displayMessage to show a snackbar, and usage
 * tracking is started and stopped around each resume and pause.
 */
package com.zenterex.android.phone.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenterex.android.phone.R;
import com.zenterex.android.phone.adapters.RemindersAdapter;
import com.zenterex.android.phone.helpers.ReminderHelper;
import com.zenterex.android.phone.pojo.ss4.Reminder;
import com.zenterex.android.phone.utils.AnalyticHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.hockeyapp.android.Tracking;

public class RemindersActivity extends BaseActivity implements RemindersAdapter.ReminderAdapterListener {
    private RemindersAdapter mAdapter;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.list_reminders)
    ListView mListView;

    @BindView(android.R.id.empty)
    TextView mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminders);
        initialiseActionBar(mToolbar);
        setActionBarTitle(getResources().getString(R.string.label_reminders_title), null);
        mAnalyticHelper.trackScreenState(AnalyticHelper.SCREEN_NAMES.REMINDERS_SETTINGS_SCREEN, null, null);
        // The empty view appears whenever the adapter holds no rows, including when every stored
        // reminder is already in the past.
        mListView.setEmptyView(mEmptyView);
        mAdapter = new RemindersAdapter(this);
        mListView.setAdapter(mAdapter);
        loadData();
    }

    private void loadData() {
        HashMap<String, Reminder> reminders = ReminderHelper.getRemindersPreferences(this);
        // A null map leaves the adapter as it was when created.
        if (reminders != null) {

            Iterator iterator = reminders.entrySet().iterator();
            ArrayList<Reminder> upcomingsList = new ArrayList();
            while (iterator.hasNext()) {

                Map.Entry<String, Reminder> pair = (Map.Entry<String, Reminder>) iterator.next();
                final Reminder listReminder = pair.getValue();
                // Keeps only reminders whose start is later than the current time; an event that
                // has already begun is dropped.
                if (listReminder.eventStart.isAfterNow()) {
                    upcomingsList.add(listReminder);

                }
                // Removes every entry from the returned map as it is read, whether kept or not, so
                // the map is empty when the loop ends.
                iterator.remove();
            }

            if (upcomingsList.size() > 0) {
                // Orders by start time ascending. Starts at 09:00 and 08:30 compare as 1, so 08:30
                // comes first; equal starts keep their relative order because the sort is stable.
                Collections.sort(upcomingsList, (reminder, t1) -> {
                    if (reminder.eventStart.getMillis() == t1.eventStart.getMillis()) {
                        return 0;
                    } else if (reminder.eventStart.getMillis() > t1.eventStart.getMillis()) {
                        return 1;
                    } else {
                        return -1;
                    }
                });
            }


            // Runs even for an empty list; notifyDataSetChanged then makes the ListView redraw
            // from the adapter.
            mAdapter.setData(upcomingsList);
            mAdapter.notifyDataSetChanged();

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home closes this screen and returns to whatever launched it.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void displayMessage(String message) {
        displaySnackbar(message, false);
    }

    @Override
    protected void onResume() {
        // HockeyApp usage time is counted only between onResume and onPause.
        Tracking.startUsage(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        Tracking.stopUsage(this);
        super.onPause();
    }
}
