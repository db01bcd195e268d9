/*
 * Robolectric tests of push messages and the push token. The push helper broadcasts a data message
 * to the app's receiver and waits until the wake lock it takes has been released. The tests then
 * count the Push rows Realm has stored for a fixture and read the notification posted with the
 * fixture id as its tag and 8934 as its id. They check that a message is stored and shown, that
 * opening it clears it, that a repeated message is dropped, that one match's messages share one
 * notification, that a dismissal clears only its own match, and that a refreshed token is saved
 * and sent to the stub server.
 */
package com.zenterex.android.phone.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.zenterex.android.phone.AppRunner;
import com.zenterex.android.phone.activity.MainActivity;
import com.zenterex.android.phone.activity.match_detail.FootballMatchDetailActivity;
import com.zenterex.android.phone.pojo.Push;
import com.zenterex.android.phone.service.firebase.SSFirebaseInstanceIdService;
import com.zenterex.android.phone.utils.SettingsUtils;
import com.zenterex.stub.StubServer;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

/** Push messages, from the broadcast the push service sends, and the push token. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * A data message as the push service delivers it: broadcast to the app's receiver, which hands
     * it on to the messaging service; done once the receiver's wake lock is let go.
     */
    private static void push(String fixture, String message) {
        // The latest wake lock before sending; the wait ends only when a newer lock appears and
        // has been released.
        PowerManager.WakeLock before = ShadowPowerManager.getLatestWakeLock();
        // The extras are the message's data: fixture as sport and id, the match name that becomes
        // the title, and the text.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "1234").putExtra("fixture", fixture).putExtra("name", "Liverpool v Manchester City")
                .putExtra("message", message));
        AppRunner.waitUntil(() -> {
            // The receiver passes the message on to a started service, which runs only when
            // services are started here.
            AppRunner.startServices();
            PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
            // The locks are compared by reference: the same lock object as before means this
            // message's lock has not been taken yet.
            return lock != before && !lock.isHeld();
        });
    }

    private static int stored(String fixtureId) {
        // Realm is initialised before every read so the default instance can be opened, and that
        // instance is closed in finally.
        Realm.init(RuntimeEnvironment.getApplication());
        Realm realm = Realm.getDefaultInstance();
        try {
            // Rows are matched on the bare fixture id, 1002 for the pushed football/1002.
            return realm.where(Push.class).equalTo("fixture_id", fixtureId).findAll().size();
        } finally {
            realm.close();
        }
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static String text(String fixtureId) {
        // Each match's notification is posted under its fixture id as the tag, so two matches give
        // two notifications.
        Notification shown = shadowOf(notifications()).getNotification(fixtureId, 8934);
        // The big text holds all of the match's stored messages.
        return shown.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString();
    }

    @Test
    public void aPushMessageIsStoredShownAndItsNotificationOpensTheMatch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRunner.startHome(false);
        push("football/1002", "Goal! Liverpool 2-1");
        // One stored row for 1002 after a single message.
        assertEquals(1, stored("1002"));
        Notification shown = shadowOf(notifications()).getNotification("1002", 8934);
        assertEquals("Liverpool v Manchester City", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Goal! Liverpool 2-1", text("1002"));

        shown.contentIntent.send();
        Activity detail = AppRunner.follow();
        assertTrue(detail instanceof FootballMatchDetailActivity);
        // The home screen is the next recorded start, after the match detail.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Anfield appears once the match detail has loaded its data.
        AppRunner.waitUntil(() -> AppRunner.show(detail).contains("Anfield"));
        // Opening the match from its notification clears its stored messages and cancels its
        // notification: none are left.
        assertEquals(0, stored("1002"));
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void aRepeatedMessageIsDroppedAndAMatchsMessagesShareOneNotification() throws Exception {
        AppRunner.startHome(false);
        push("football/1002", "Goal! Liverpool 2-1");
        // This second message is identical to the first and is dropped.
        push("football/1002", "Goal! Liverpool 2-1");
        push("football/1002", "Red card for Manchester City");
        push("rugby/2002", "Try for the Sharks");
        // Two rows for 1002, the goal and the red card, because the repeated goal was not stored.
        assertEquals(2, stored("1002"));
        // Two matches give two notifications, one for each fixture.
        assertEquals(2, shadowOf(notifications()).size());
        // Messages are joined in the order they arrived, one per line.
        assertEquals("Goal! Liverpool 2-1\nRed card for Manchester City", text("1002"));
        assertEquals("Try for the Sharks", text("2002"));
    }

    @Test
    public void dismissingANotificationClearsOnlyItsMatchsMessages() throws Exception {
        AppRunner.startHome(false);
        push("football/1002", "Goal! Liverpool 2-1");
        push("rugby/2002", "Try for the Sharks");
        // The delete intent is what Android sends when the notification is swiped away.
        shadowOf(notifications()).getNotification("1002", 8934).deleteIntent.send();
        // The clear runs in the background, so the count is polled.
        AppRunner.waitUntil(() -> stored("1002") == 0);
        // The other match keeps its message.
        assertEquals(1, stored("2002"));

        push("football/1002", "Full time: Liverpool 2-1");
        // After the clear, the new message starts a fresh text that holds none of the earlier
        // messages.
        assertEquals("Full time: Liverpool 2-1", text("1002"));
    }

    @Test
    public void aNewPushTokenIsKeptAndSentToTheServer() throws Exception {
        AppRunner.startHome(false);
        SSFirebaseInstanceIdService service = Robolectric.buildService(SSFirebaseInstanceIdService.class).get();
        service.onCreate();
        // Called by hand, as the messaging library would call it when a new token is issued.
        service.onTokenRefresh();
        String token = FirebaseInstanceId.getInstance().getToken();
        // The token that the library now reports is the one saved in settings.
        assertEquals(token, SettingsUtils.getPushToken(service));
        StubServer server = StubServer.start();
        // The upload runs in a started service; the wait ends once the first device record on the
        // server has a token equal to the saved one.
        AppRunner.waitUntil(() -> {
            AppRunner.startServices();
            return server.getDevices().get(0).has("token")
                    && token.equals(server.getDevices().get(0).get("token").getAsString());
        });
    }
}
