/*
 * A Robolectric test of match reminders, from setting them to the notification they raise. The
 * remind helper chooses a sport's home entry, switches the match centre to fixtures, finds the
 * upcoming card that names a team and picks the third option in its reminder popup, which is 1
 * hour before. The test sets two reminders, checks that two alarms are scheduled and two rows are
 * listed in the Settings reminders screen, then deletes one. It fires the remaining alarm and
 * follows the notification into the match detail. The list helper finds the ListView inside the
 * popup's view tree.
 */
package com.zenterex.android.phone.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zenterex.android.phone.AppRunner;
import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.activity.match_detail.BaseMatchDetailActivity;
import com.zenterex.android.phone.activity.match_detail.RugbyMatchDetailActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Match reminders, set on a match card, listed, deleted and fired. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    /** In the sport's upcoming matches, the card that names the match: its reminder, an hour before. */
    private static void remind(Constants.SPORT sport, String home, String team) {
        Application app = RuntimeEnvironment.getApplication();
        // The sport and its home entry are chosen first, so the fixtures shown below belong to
        // that sport.
        AppRunner.choose(sport, home);
        Activity main = AppRunner.current();
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_item_fixtures, 0);
        RecyclerView cards = main.findViewById(R.id.fragment_match_centre_recyclerview);
        View[] card = new View[1];
        AppRunner.waitUntil(() -> {
            for (int i = 0; i < cards.getChildCount(); i++) {
                // A card must show Upcoming and name the team, so a finished match of the same
                // team does not match.
                if (AppRunner.texts(cards.getChildAt(i)).containsAll(Arrays.asList("Upcoming", team))) {
                    card[0] = cards.getChildAt(i);
                }
            }
            return card[0] != null;
        });
        // The popup before the tap is kept so the wait can tell when a new popup has opened.
        PopupWindow before = shadowOf(app).getLatestPopupWindow();
        card[0].findViewById(R.id.inc_matchcard_footer_reminder_image).performClick();
        AppRunner.waitUntil(() -> shadowOf(app).getLatestPopupWindow() != before);
        // The popup's content view may wrap its list, so the list is found by walking down the
        // view tree.
        ListView options = list(shadowOf(app).getLatestPopupWindow().getContentView());
        // Index 2, the third option, must read 1 hour before; this guards the index clicked next.
        assertEquals("1 hour before", AppRunner.texts(options.getChildAt(2)).get(0));
        // View, position and id are all index 2.
        options.performItemClick(options.getChildAt(2), 2, 2);
        // A wait on true gives the choice one frame to be saved.
        AppRunner.waitUntil(() -> true);
    }

    private static ListView list(View view) {
        // Goes depth first only into view groups that are not lists themselves, returning the
        // first ListView found; any other view ends the loop straight away.
        for (int i = 0; view instanceof ViewGroup && !(view instanceof ListView) && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        // Otherwise the view is either the list itself or there is no list under it.
        return view instanceof ListView ? (ListView) view : null;
    }

    @Test
    public void remindersSetOnCardsAreListedOneIsDeletedAndTheOtherFiresANotificationThatOpensTheMatch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRunner.startHome(false);
        remind(Constants.SPORT.GOLF, "Golf Home", "The Masters");
        remind(Constants.SPORT.RUGBY, "Rugby Home", "Crusaders");
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Each of the two reminders schedules one alarm.
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());

        shadowOf(AppRunner.current()).clickMenuItem(R.id.pref_button);
        AppRunner.follow().findViewById(R.id.settings_reminders).performClick();
        Activity screen = AppRunner.follow();
        ListView rows = screen.findViewById(R.id.list_reminders);
        AppRunner.waitUntil(() -> rows.getChildCount() == 2);
        // Rows are not in the order they were set: the rugby match, set second, is row 0.
        assertEquals("Crusaders v Bulls", AppRunner.texts(rows.getChildAt(0)).get(0));
        assertEquals("The Masters", AppRunner.texts(rows.getChildAt(1)).get(0));
        // Row 1 is The Masters, so its remove button deletes the golf reminder.
        rows.getChildAt(1).findViewById(R.id.list_item_reminder_remove).performClick();
        AppRunner.waitUntil(() -> rows.getChildCount() == 1);
        // Deleting the reminder also cancels its alarm, leaving one.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

        // Firing the one remaining alarm, the rugby match's, stands in for its time coming.
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AppRunner.waitUntil(() -> shadowOf(manager).size() == 1);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        // The text names the tournament, the match and the one-hour lead chosen in the popup.
        assertEquals("Rugby Test Series: Crusaders v Bulls starts in 1 hour.",
                shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        shown.contentIntent.send();
        Activity detail = AppRunner.follow();
        assertTrue(detail instanceof RugbyMatchDetailActivity);
        // The notification opens fixture 2004, the Crusaders match.
        assertEquals("2004", detail.getIntent().getStringExtra(BaseMatchDetailActivity.INTENT_FIXTURE_ID));
        AppRunner.waitUntil(() -> AppRunner.show(detail).containsAll(Arrays.asList("Crusaders", "Bulls")));
    }
}
