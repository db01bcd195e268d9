/*
 * When a reminder broadcast fires, this looks up the stored reminder for the fixture id in the
 * extras through ReminderHelper. It builds a notification whose tap opens that sport's
 * match-detail screen above its parent stack, posts it, and then hands the reminder to
 * ReminderHelper.removeReminder. The sport is chosen by comparing the reminder's integer sportType
 * with Constants.SPORT ordinals. Any Exception thrown in the body is caught and printed, so a bad
 * reminder only logs a stack trace.
 */
package com.zenterex.android.phone.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;

import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.activity.match_detail.BaseMatchDetailActivity;
import com.zenterex.android.phone.activity.match_detail.CricketMatchDetailActivity;
import com.zenterex.android.phone.activity.match_detail.FootballMatchDetailActivity;
import com.zenterex.android.phone.activity.match_detail.GolfDetailActivity;
import com.zenterex.android.phone.activity.match_detail.MotorsportMatchDetailActivity;
import com.zenterex.android.phone.activity.match_detail.RugbyMatchDetailActivity;
import com.zenterex.android.phone.helpers.ReminderHelper;
import com.zenterex.android.phone.pojo.ss4.Reminder;

import java.util.LinkedHashMap;

/**
 * Receiver which gets broadcast by The OS at the time a reminder should pop up
 */
public class ReminderReceiver extends BroadcastReceiver {

    /**
     * Channel id registered on Android O and later and set on the builder; registering an existing
     * channel id again does not create a second channel.
     */
    private static final String ZENTEREX_REMINDER_CHANNEL_ID= "zenterex_reminder_channel_id";

    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            Bundle bundle = intent.getExtras();

            // With no extras there is no fixture id to look up, so nothing is shown.
            if (bundle == null) {
                return;
            }

            String appName = context.getResources().getString(R.string.app_name);
            // This key must match the one the scheduling side puts in the alarm's extras, or the
            // lookup below finds nothing.
            String fixtureId = bundle.getString("reminderFixtureId");
            LinkedHashMap<String, Reminder> reminders = ReminderHelper.getRemindersPreferences(context);

            // A reminder deleted after its alarm was scheduled is missing from the map, so the
            // alarm then shows nothing.
            if (reminders != null && reminders.containsKey(fixtureId)) {

                Reminder reminder = reminders.get(fixtureId);
                String message = ReminderHelper.getReminderMessage(context, reminder);
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                Intent notificationIntent = null;
                TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);

                int sportType = reminder.sportType;

                // A sportType that equals none of these ordinals leaves notificationIntent null,
                // and the method returns before posting; the reminder then stays stored.
                if (sportType == Constants.SPORT.FOOTBALL.ordinal()) {
                    notificationIntent = new Intent(context, FootballMatchDetailActivity.class);
                    taskStackBuilder.addParentStack(FootballMatchDetailActivity.class);
                } else if (sportType == Constants.SPORT.RUGBY.ordinal()) {
                    notificationIntent = new Intent(context, RugbyMatchDetailActivity.class);
                    taskStackBuilder.addParentStack(RugbyMatchDetailActivity.class);
                } else if (sportType == Constants.SPORT.CRICKET.ordinal()) {
                    notificationIntent = new Intent(context, CricketMatchDetailActivity.class);
                    taskStackBuilder.addParentStack(CricketMatchDetailActivity.class);
                } else if (sportType == Constants.SPORT.GOLF.ordinal()) {
                    notificationIntent = new Intent(context, GolfDetailActivity.class);
                    taskStackBuilder.addParentStack(GolfDetailActivity.class);
                } else if (sportType == Constants.SPORT.MOTORSPORT.ordinal()) {
                    notificationIntent = new Intent(context, MotorsportMatchDetailActivity.class);
                    taskStackBuilder.addParentStack(MotorsportMatchDetailActivity.class);
                }

                if (notificationIntent == null)
                    return;

                // Fixture id, status, sport name and tournament from the stored reminder travel to
                // the detail screen as extras.
                notificationIntent.putExtra(BaseMatchDetailActivity.INTENT_FIXTURE_ID, fixtureId);
                notificationIntent.putExtra(BaseMatchDetailActivity.INTENT_FIXTURE_STATUS, reminder.statusCode);
                notificationIntent.putExtra("INTENT_FIXTURE_SPORT", reminder.sportName);
                notificationIntent.putExtra("INTENT_FIXTURE_TOURNAMENT", reminder.tournament);

                Uri data = new Uri.Builder().scheme("zenterex").encodedAuthority("reminder").appendPath(fixtureId).build();
                notificationIntent.setData(data);

                taskStackBuilder.addNextIntent(notificationIntent);

                // FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take these new
                // extras instead of keeping stale ones.
                PendingIntent intentFixtureNotification = taskStackBuilder.getPendingIntent(7567, PendingIntent.FLAG_UPDATE_CURRENT);
                Notification.Builder notificationBuilder = new Notification.Builder(context);

                // On O and later a notification needs a channel to show, and sound and vibration
                // come from the channel's importance; DEFAULT_ALL is set only on older versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    CharSequence notificationChannelName = context.getString(R.string.ss_reminders_channel_name);
                    String notificationChannelDescription = context.getString(R.string.ss_reminders_channel_description);
                    int importance = NotificationManager.IMPORTANCE_DEFAULT;
                    NotificationChannel notificationChannel = new NotificationChannel(ZENTEREX_REMINDER_CHANNEL_ID, notificationChannelName, importance);
                    notificationChannel.setDescription(notificationChannelDescription);
                    // getSystemService may return null; channel creation and notify are then
                    // skipped, but the reminder is still removed at the end.
                    if(notificationManager!=null) {
                        notificationManager.createNotificationChannel(notificationChannel);
                    }
                    notificationBuilder
                            .setContentIntent(intentFixtureNotification)
                            .setTicker(String.format("ZenteRex %s", context.getResources().getString(R.string.label_reminder_title_lower)))
                            .setWhen(System.currentTimeMillis())
                            .setAutoCancel(true)
                            .setContentTitle(appName)
                            .setContentText(message)
                            .setStyle(new Notification.BigTextStyle()
                                    .bigText(message))
                            .setSmallIcon(R.drawable.ic_stat_notify)
                            .setChannelId(ZENTEREX_REMINDER_CHANNEL_ID);
                } else {
                    notificationBuilder
                            .setContentIntent(intentFixtureNotification)
                            .setTicker(String.format("ZenteRex %s", context.getResources().getString(R.string.label_reminder_title_lower)))
                            .setWhen(System.currentTimeMillis())
                            .setAutoCancel(true)
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setContentTitle(appName)
                            .setContentText(message)
                            .setStyle(new Notification.BigTextStyle()
                                    .bigText(message))
                            .setSmallIcon(R.drawable.ic_stat_notify);
                }
                Notification notification = notificationBuilder.build();

                if(notificationManager!=null) {
                    // The tag is the fixture id and the id is reminderType, so a later reminder of
                    // the same type for the same fixture replaces this one on screen.
                    notificationManager.notify(fixtureId, reminder.reminderType, notification);
                }

                // The reminder is removed only after the notification is built, so the early
                // returns above leave it in storage.
                ReminderHelper.removeReminder(context, reminder, false, null);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
