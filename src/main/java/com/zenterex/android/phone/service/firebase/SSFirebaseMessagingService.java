/*
 * Turns the data fields of an incoming push message into a system notification, one per fixture.
 * The data map is copied into a PushMessage and reported to analytics. NotificationHelper then
 * parses it into a Push, and any push for which notificationExists reports true is dropped. For a
 * fixture push, the push is stored first and the whole stored list for that fixture is read back,
 * so the notification shows the accumulated messages; other pushes are shown alone. The
 * notification carries click and delete broadcasts to PushDeleteReceiver, keyed by fixture id, and
 * is posted with the fixture id as its tag, so later pushes for the same fixture replace it.
 */
package com.zenterex.android.phone.service.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.helpers.NotificationHelper;
import com.zenterex.android.phone.pojo.Push;
import com.zenterex.android.phone.pojo.PushMessage;
import com.zenterex.android.phone.receiver.PushDeleteReceiver;
import com.zenterex.android.phone.utils.AnalyticHelper;

import java.util.ArrayList;
import java.util.Map;

public class SSFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Every notification posted here uses this one id; the fixture id passed as the tag keeps them
     * apart, because a tag and id pair identifies a single notification.
     */
    public static final int NOTIFICATION_ID = 8934;

    /**
     * Looked up lazily the first time it is needed and kept for later messages handled by the same
     * service instance.
     */
    NotificationManager mNotificationManager;
    /**
     * Used both to create the channel on Android 8 and later and by the builder; earlier versions
     * ignore the channel id.
     */
    private static final String ZENTEREX_NOTIFICATION_CHANNEL_ID = "zenterex_notifications_channel_id";

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Log.d("PUSH", "Push message received");
        if (null != message) {
            PushMessage pushMessage = new PushMessage();

            // A key missing from the data leaves the matching PushMessage field as it was
            // initialised.
            Map<String, String> data = message.getData();
            if (data.containsKey("fixture")) {
                pushMessage.fixture = data.get("fixture");
            }
            if (data.containsKey("name")) {
                pushMessage.name = data.get("name");
            }
            if (data.containsKey("message")) {
                pushMessage.message = data.get("message");
            }

            // The analytics event is sent only when both fixture and name arrived in the data.
            if (pushMessage.fixture != null && pushMessage.name != null) {
                AnalyticHelper helper = new AnalyticHelper(this);
                helper.trackActionPushReceived(pushMessage.fixture, pushMessage.name);
            }

            // A null result shows nothing: pushList stays null, the size check below fails and the
            // method ends.
            Push push = NotificationHelper.parsePayload(this, pushMessage);

            ArrayList<Push> pushList = null;
            if (push != null) {
                if (NotificationHelper.notificationExists(this, push)) {
                    return; // Notification is already displayed, no need to process it again
                }

                // The stored type is an int compared with the enum ordinal, so reordering
                // PUSH_TYPE changes which pushes are treated as fixture pushes.
                if (push.realmGet$type() == Constants.PUSH_TYPE.FIXTURE.ordinal()) {
                    NotificationHelper.addFixtureNotification(this, push);
                    // Copies the returned collection into an ArrayList so that entries can be read
                    // by index below.
                    pushList = new ArrayList<>(NotificationHelper.getFixtureNotifications(this, push.realmGet$fixture_id()));
                } else {
                    pushList = new ArrayList<>();
                    pushList.add(push);
                }
            }

            if (pushList != null && pushList.size() > 0) {
                NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                // The expanded title, the collapsed title and text, the group, the sport type and
                // the fixture id are all taken from the first entry only.
                style.setBigContentTitle(pushList.get(0).realmGet$title());

                StringBuilder text = new StringBuilder();
                text.append(pushList.get(0).realmGet$message());
                // At most five messages are listed: index 0 plus indices 1 to 4. With seven
                // pushes, messages 0 to 4 are listed and the summary set below reads 2 more.
                for (int i = 1; i < pushList.size() && i < 5; i++) {
                    text.append('\n');
                    text.append(pushList.get(i).realmGet$message());
                }
                style.bigText(text.toString());

                int sportType = pushList.get(0).realmGet$sportType();
                String fixtureId = pushList.get(0).realmGet$fixture_id();
                Intent deleteIntent = new Intent(this, PushDeleteReceiver.class);
                deleteIntent.setAction("com.zenterex.android.phone.receiver.PushDeleteReceiver.action.delete");
                // The data URI is built from the fixture id. PendingIntent matching ignores extras
                // but compares data, so without this every fixture would share a single delete
                // PendingIntent under request code 0.
                deleteIntent.setData(new Uri.Builder().scheme("zenterex").encodedAuthority("push_delete")
                        .appendPath(fixtureId).build());
                deleteIntent.putExtra("com.zenterex.android.phone.receiver.PushDeleteReceiver.FixtureId", fixtureId);

                PendingIntent deleteIntentPending = PendingIntent.getBroadcast(this, 0, deleteIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? PendingIntent.FLAG_CANCEL_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);

                // Targets the same receiver and uses the same URI as the delete intent, but a
                // different action keeps the two PendingIntents distinct. This intent also carries
                // the first entry's sport type.
                Intent clickIntent = new Intent(this, PushDeleteReceiver.class);
                clickIntent.setAction("com.zenterex.android.phone.receiver.PushDeleteReceieer.action.clicked");
                clickIntent.setData(new Uri.Builder().scheme("zenterex").encodedAuthority("push_delete")
                        .appendPath(fixtureId).build());

                clickIntent.putExtra("com.zenterex.android.phone.receiver.PushDeleteReceiver.FixtureId", fixtureId);
                clickIntent.putExtra("com.zenterex.android.phone.receiver.PushDeleteReceiver.data.sportType", sportType);

                PendingIntent clickIntentPending = PendingIntent.getBroadcast(this, 0, clickIntent, Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT ? PendingIntent.FLAG_CANCEL_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    CharSequence name = getString(R.string.ss_notifications_channel_name);
                    String description = getString(R.string.ss_notifications_channel_description);
                    int importance = NotificationManager.IMPORTANCE_DEFAULT;
                    NotificationChannel mChannel = new NotificationChannel(ZENTEREX_NOTIFICATION_CHANNEL_ID, name, importance);
                    mChannel.setDescription(description);

                    if (mNotificationManager == null)
                        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                    // Creating a channel whose id already exists does not make a second one, so
                    // repeating this on every message keeps a single channel.
                    if (mNotificationManager != null) {
                        // Create the notification channel
                        mNotificationManager.createNotificationChannel(mChannel);
                    }
                }

                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, ZENTEREX_NOTIFICATION_CHANNEL_ID);
                builder.setContentIntent(clickIntentPending);
                builder.setDeleteIntent(deleteIntentPending);
                // Tapping leaves the notification in place; the tap only sends the click
                // broadcast.
                builder.setAutoCancel(false);
                // Grouping by fixture id matches the tag used in notify below.
                builder.setGroup(pushList.get(0).realmGet$fixture_id());
                builder.setDefaults(Notification.DEFAULT_ALL);
                builder.setContentTitle(pushList.get(0).realmGet$title());
                builder.setContentText(pushList.get(0).realmGet$message());
                // A summary is added only when there are more than five entries; the count is the
                // number of entries that were not listed.
                if (pushList.size() > 5) {
                    style.setSummaryText(String.valueOf((pushList.size() - 5)) + " more");
                }
                builder.setSmallIcon(R.drawable.ic_stat_notify);
                builder.setStyle(style);
                Log.d("NOTIFICATION_MANAGER", "fixture id - " + pushList.get(0).realmGet$fixture_id() + "and pushList size" + pushList.size());

                if (mNotificationManager == null)
                    mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                // The fixture id as tag, together with the fixed id, means a newer push for the
                // same fixture replaces the existing notification instead of adding another.
                mNotificationManager.notify(pushList.get(0).realmGet$fixture_id(), NOTIFICATION_ID, builder.build());
            }
        }
    }
}
