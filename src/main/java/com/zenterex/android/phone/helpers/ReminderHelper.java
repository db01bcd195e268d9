/*
 * Schedules, lists and cancels match reminders. Reminders are stored in settings as a JSON array
 * and loaded into a map keyed by fixture id. createReminder and removeReminder load that map,
 * change it, write it back through saveReminders, and then set or cancel an alarm that broadcasts
 * to ReminderReceiver. A reminder's reminderType is an index into two parallel lists of offset
 * unit and offset length. These lists also drive the popup options, canSetReminder and the message
 * text. Saving drops reminders whose event has already started.
 */
package com.zenterex.android.phone.helpers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import com.zenterex.android.phone.R;
import com.zenterex.android.phone.pojo.ss4.Reminder;
import com.zenterex.android.phone.receiver.ReminderReceiver;
import com.zenterex.android.phone.utils.AnalyticHelper;
import com.zenterex.android.phone.utils.SettingsUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReminderHelper {

    public static interface ReminderHelperListener {
        void displayMessage(final String message);
    }

    /**
     * Calendar field per offset. It pairs by index with ReminderLength to give 5 minutes, 15
     * minutes, 1 hour and 2 hours before the event. The offsets grow with the index, so the
     * offsets still available always form a prefix of the list.
     */
    private static final List<Integer> ReminderType = Arrays.asList(
        Calendar.MINUTE,
        Calendar.MINUTE,
        Calendar.HOUR,
        Calendar.HOUR
    );

    public static final List<Integer> ReminderLength = Arrays.asList(
        5,
        15,
        1,
        2
    );

    /**
     * Every reminder alarm uses this request code. The alarms stay distinct because each intent
     * carries a data URI built from the fixture id; the data URI takes part in PendingIntent
     * matching, while extras do not.
     */
    public static final int REMINDER_REQUEST_CODE = 7567;
    public static final String REMINDER_FIXTURE_ID = "reminderFixtureId";

    /**
     * Stores the reminder, and schedules its alarm only when saveToPreferences is true. It returns
     * false without changing anything for a null context, reminder or fixture id, or for a
     * reminderType past the end of the lists.
     */
    public static boolean createReminder(final Context context, final Reminder reminder, boolean saveToPreferences, final ReminderHelperListener listener) {

        if(context == null){
            return false;
        }

        // Ensure fixture ID and index of reminder selection are set.
        if(reminder == null || reminder.fixtureId == null) {
            return false;
        } else if(reminder.reminderType >= ReminderLength.size()) {
            return false;
        }

        // Read existing reminders from preferences.
        LinkedHashMap<String, Reminder> reminderMap = ReminderHelper.getRemindersPreferences(context);
        if (reminderMap == null) {
            reminderMap = new LinkedHashMap<String, Reminder>();
        }

        // Keyed by fixture id, so a new reminder replaces any earlier one for the same fixture.
        reminderMap.put(reminder.fixtureId, reminder);

        // Save any existing reminders and the new reminder to preferences.
        ReminderHelper.saveReminders(context, reminderMap);

        // Schedule alarm.
        int index = reminder.reminderType;

        if(saveToPreferences == true) {

            // The event start moved back by the chosen offset. For an event at 20:00, reminderType
            // 1 fires at 19:45 and reminderType 3 at 18:00.
            Calendar alarmTime = Calendar.getInstance();
            alarmTime.setTime(reminder.eventStart.toDate());
            alarmTime.add(ReminderType.get(index), -ReminderLength.get(index));

            Intent reminderIntent = new Intent(context, ReminderReceiver.class);
            Uri builder = new Uri.Builder().scheme("zenterex").encodedAuthority("reminder").appendPath(reminder.fixtureId).build();
            reminderIntent.setData(builder);

            Bundle parameters = new Bundle();
            parameters.putString(REMINDER_FIXTURE_ID, reminder.fixtureId);
            reminderIntent.putExtras(parameters);

            // FLAG_UPDATE_CURRENT reuses the pending intent for the same fixture and refreshes its
            // extras. Scheduling it again replaces the earlier alarm.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), REMINDER_REQUEST_CODE, reminderIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // Schedule the alarm.
            // Get the AlarmManager service
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            if(am != null){
                // From API 23 an exact alarm that is allowed while idle is used, so the reminder
                // also fires in Doze. Older versions use set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), pendingIntent);
                } else {
                    am.set(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), pendingIntent);
                }

                // The confirmation and the analytics event happen only when the alarm service was
                // found.
                final String message = String.format(context.getResources().getString(R.string.label_reminder_message_saved), reminder.sportName + " " + reminder.tournament + ": " + reminder.match);
                listener.displayMessage(message);

                final AnalyticHelper ah = new AnalyticHelper(context);
                ah.trackActionRemindMe(reminder.fixtureId, ReminderLength.get(index), reminder.match, reminder.tournament, reminder.sportName);
            }
        }

        return true;
    }

    /**
     * Shows a popup of the offsets still in the future for a reminder that is not stored yet.
     * Nothing happens if any argument or required field is missing, the reminder is already set,
     * or no offset remains. The caller's listener receives the item clicks.
     */
    public static void addReminder(final Context context, final Reminder reminder, PopupMenu.OnMenuItemClickListener listener, View view) {
        if(context == null){
            return;
        }
        // Ensure fixture has event date and fixture id.
        if(reminder == null || reminder.fixtureId == null || reminder.eventStart == null) {
            return;
        }

        if(listener == null){
            return;
        }
        if(view == null){
            return;
        }

        // Check if the reminder is already set.
        if(ReminderHelper.isReminderSet(context, reminder) == false) {
            // Filter reminder options to only show those applicable.
            ArrayList<String> options = ReminderHelper.getReminderOptions(context, reminder);
            if(options != null && options.size() > 0 && reminder.fixtureId != null && !reminder.fixtureId.isEmpty() && reminder.tournament != null && !reminder.tournament.isEmpty() && reminder.match != null && !reminder.match.isEmpty() && reminder.eventStart != null){
                // Display reminder options.
                PopupMenu reminderMenuPopup = new PopupMenu(context, view);
                reminderMenuPopup.setOnMenuItemClickListener(listener);

                for(int i = 0; i < options.size(); i++) {
                    // The item id is the option's position. Because the kept options are a prefix
                    // of ReminderLength, that id equals the reminderType index. For example, an
                    // event 30 minutes away offers ids 0 and 1, for 5 and 15 minutes.
                    reminderMenuPopup.getMenu().add(Menu.NONE, i, i, options.get(i));
                }

                reminderMenuPopup.show();
            }
        }
    }

    /**
     * Returns true only when a stored reminder for the fixture existed and was removed. The alarm
     * is cancelled only when removeFromPreferences is true. The listener may be null.
     */
    public static boolean removeReminder(final Context context, final Reminder reminder, boolean removeFromPreferences, @Nullable final ReminderHelperListener listener){
        if(context == null){
            return false;
        }

        // Ensure fixture ID is set.
        if(reminder == null || reminder.fixtureId == null) {
            return false;
        }

        // Get the list of preferences.
        final LinkedHashMap<String, Reminder> preferences = getRemindersPreferences(context);

        // If there is stored preferences for the reminder, remove it.
        if (preferences != null && preferences.containsKey(reminder.fixtureId)) {

            preferences.remove(reminder.fixtureId);

            // Remove entry for this reminder from shared preferences.
            saveReminders(context, preferences);

            // Find the alarm associated with this fixture and cancel it.
            if(removeFromPreferences == true) {

                Bundle parameters = new Bundle();
                parameters.putString(REMINDER_FIXTURE_ID, reminder.fixtureId);

                Intent reminderIntent = new Intent(context, ReminderReceiver.class);
                // Built the same way as in createReminder, because cancel only matches a pending
                // intent with the same component and data URI.
                Uri builder = new Uri.Builder().scheme("zenterex").encodedAuthority("reminder").appendPath(reminder.fixtureId).build();
                reminderIntent.setData(builder);
                reminderIntent.putExtras(parameters);

                PendingIntent existingIntent = PendingIntent.getBroadcast(context, REMINDER_REQUEST_CODE, reminderIntent, 134217728);
                AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                if(am != null){
                    am.cancel(existingIntent);

                    if(listener != null) {

                        final String message = String.format(context.getResources().getString(R.string.label_reminder_message_removed), reminder.sportName + " " + reminder.tournament + ": " + reminder.match);
                        listener.displayMessage(message);
                    }

                    final AnalyticHelper ah = new AnalyticHelper(context);
                    ah.trackActionRemoveReminder(reminder.fixtureId, reminder.match, reminder.tournament, reminder.sportName);
                }
            }

            return true;
        }

        return false;
    }

    /**
     * Writes the map back as a JSON array, keeping only reminders whose event starts after now and
     * skipping entries that fail to serialise. Every entry is removed from the passed map as it
     * goes, so the caller's map is empty afterwards.
     */
    private static void saveReminders(final Context context, final LinkedHashMap<String, Reminder> reminderMap){

        final Iterator<Map.Entry<String, Reminder>> reminderMapIterator = reminderMap.entrySet().iterator();
        final JSONArray remindersArray = new JSONArray();

        while (reminderMapIterator.hasNext()) {

            final Map.Entry<String, Reminder> reminderEntry = reminderMapIterator.next();
            final Reminder reminder = reminderEntry.getValue();

            if(reminder != null) {
                // Save all future reminders.
                try {
                    if (reminder.eventStart != null && reminder.eventStart.isAfterNow()) {
                        remindersArray.put(reminder.toJSON());
                    }
                } catch (JSONException | ParseException e) {
                    e.printStackTrace();
                }
            }

            reminderMapIterator.remove();
        }

        final String remindersString = remindersArray.toString();
        SettingsUtils.setReminders(context, remindersString);
    }

    /**
     * Returns null when nothing is stored; otherwise it returns a map in stored order, keyed by
     * fixture id. An entry that fails to parse is skipped. A malformed array leaves only the
     * entries read before the error.
     */
    public static LinkedHashMap<String, Reminder> getRemindersPreferences(final Context context){

        final String remindersJSONString = SettingsUtils.getReminders(context);
        if(TextUtils.isEmpty(remindersJSONString) == true){
            return null;
        }

        final LinkedHashMap<String, Reminder> reminders = new LinkedHashMap<>();
        try {

            final JSONArray remindersJSON = new JSONArray(remindersJSONString);
            for (int i = 0; i < remindersJSON.length(); i++) {

                final JSONObject preference = remindersJSON.getJSONObject(i);

                try {
                    final Reminder reminder = new Reminder(preference);
                    // A later entry with the same fixture id replaces an earlier one.
                    reminders.put(reminder.fixtureId, reminder);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return reminders;
    }

    /**
     * Checks only that the fixture id is stored, not which offset was chosen. The reminder must
     * not be null.
     */
    public static boolean isReminderSet(final Context context, final Reminder reminder) {
        final LinkedHashMap<String, Reminder> preferences = getRemindersPreferences(context);
        if(preferences != null && preferences.containsKey(reminder.fixtureId) == true) {
            return true;
        }
        return false;
    }

    /**
     * True when at least one offset still falls after now. The 5-minute alarm is the latest, so
     * this means the event starts more than 5 minutes from now. eventStart must not be null.
     */
    public static boolean canSetReminder(final DateTime eventStart){
        Calendar currentTime = Calendar.getInstance();

        for(int index = 0; index < ReminderLength.size(); index++) {
            Calendar alarmTime = Calendar.getInstance();
            alarmTime.setTime(eventStart.toDate());
            alarmTime.add(ReminderType.get(index), -ReminderLength.get(index));

            if(currentTime.before(alarmTime)){
                return true;
            }
        }

        return false;
    }

    /**
     * One label per offset whose alarm is still in the future: the number, then the long unit
     * label, then the "before" label.
     */
    private static ArrayList<String> getReminderOptions(final Context context, final Reminder event) {

        Date eventTime = event.eventStart.toDate();
        Calendar currentTime = Calendar.getInstance();

        ArrayList<String> options = new ArrayList<String>();
        for (int index = 0; index < ReminderLength.size(); index++) {

            int value = ReminderLength.get(index);
            int type = ReminderType.get(index);

            Calendar alarmTime = Calendar.getInstance();
            alarmTime.setTime(eventTime);
            alarmTime.add(type, -value);

            if(currentTime.before(alarmTime)){
                options.add(String.format(Locale.getDefault(), "%d %s %s", value, getReminderTypeMessage(context, index, false), context.getResources().getString(R.string.label_reminder_before)));
            }
        }

        return options;
    }

    /**
     * Fills the stored label with the match details, the offset length and its long unit label.
     * Returns null when the reminder or the context is null.
     */
    public static String getReminderMessage(final Context context, final Reminder reminder){

        String reminderMessage = null;
        if(reminder != null){
            final String matchDetails = reminder.sportName + " " + reminder.tournament + ": " + reminder.match;

            if(context != null){
                final String message = context.getResources().getString(R.string.label_reminder_message);
                final int reminderLength = ReminderLength.get(reminder.reminderType);
                final String reminderType = getReminderTypeMessage(context, reminder.reminderType, false);
                reminderMessage = String.format(message, matchDetails, reminderLength, reminderType);
            }
        }
        return reminderMessage;
    }

    /**
     * Picks the unit label from the offset's Calendar field, in short or long form, and plural
     * when the length is above 1. In the current table only the 1-hour entry is singular. Any
     * other field returns null.
     */
    public static String getReminderTypeMessage(final Context context, int index, boolean shortForm){

        String type = null;

        final int value = ReminderLength.get(index);
        final int reminderType = ReminderType.get(index);

        switch (reminderType){
            case Calendar.MINUTE:
                if(shortForm == true) {
                    if(value > 1){
                        type = context.getResources().getString(R.string.label_reminder_minutes_short);
                    } else {
                        type = context.getResources().getString(R.string.label_reminder_minute_short);
                    }
                } else {
                    if(value > 1){
                        type = context.getResources().getString(R.string.label_reminder_minutes);
                    } else {
                        type = context.getResources().getString(R.string.label_reminder_minute);
                    }
                }
                break;
            case Calendar.HOUR:
                if(shortForm == true) {
                    if(value > 1){
                        type = context.getResources().getString(R.string.label_reminder_hours_short);
                    } else {
                        type = context.getResources().getString(R.string.label_reminder_hour_short);
                    }
                } else {
                    if(value > 1){
                        type = context.getResources().getString(R.string.label_reminder_hours);
                    } else {
                        type = context.getResources().getString(R.string.label_reminder_hour);
                    }
                }
                break;
        }

        return type;
    }
}
