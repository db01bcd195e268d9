/*
 * Robolectric tests of following teams from the notifications settings screen, checking in to a
 * match, and the sport and tournament filter, each checked against what the stub server records.
 * Helpers carry the shared steps: fromSettings reaches a Settings entry, teams waits for the team
 * list and for the loading spinner to clear, search submits a toolbar query, and follow drives the
 * notification dialog, then runs services until that dialog has closed. After every change the
 * tests read StubServer.start() again, so subscriptions, including the order of their topics, are
 * asserted as the server holds them.
 */
package com.zenterex.android.phone.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenterex.android.phone.AppRunner;
import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.utils.SettingsUtils;
import com.zenterex.stub.StubServer;

import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTimeUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Following a team, match check-in and the sport and tournament filter, from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class FollowAndFilterTest {

    /** From the home screen's menu to Settings, then to the entry with that id. */
    private static Activity fromSettings(int entry) throws Exception {
        AppRunner.startHome(false);
        // The Settings button is a menu item on the home screen; follow then opens the Settings
        // screen it started.
        shadowOf(AppRunner.current()).clickMenuItem(R.id.pref_button);
        // The entry is clicked on Settings, and the second follow opens the screen that this click
        // started.
        AppRunner.follow().findViewById(entry).performClick();
        return AppRunner.follow();
    }

    /**
     * The notifications screen once the service has brought the sport's teams and the screen's
     * loading spinner, which stays a second after the answer, has given way to them again.
     */
    private static RecyclerView teams(Activity screen, String first) {
        RecyclerView teams = screen.findViewById(R.id.notifications_listview);
        AppRunner.waitUntil(() -> {
            AppRunner.startServices();
            // The first row must name the expected team, so a list still showing the previous
            // sport's teams does not end the wait: Arsenal for football, Bulls after the switch to
            // rugby.
            return teams.getChildCount() > 0 && AppRunner.texts(teams.getChildAt(0)).contains(first);
        });
        // Uptime is taken once the teams have come; the next wait requires 1100 ms past it, 100 ms
        // more than the spinner's one second, and the list visible again.
        long answered = SystemClock.uptimeMillis();
        AppRunner.waitUntil(() -> SystemClock.uptimeMillis() > answered + 1100 && teams.isShown());
        return teams;
    }

    private static void search(Activity screen, String query) {
        // The search is an action view in the toolbar's menu, so it is expanded before its
        // SearchView can take a query.
        MenuItem item = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.faq_search_menu_item);
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(query, true);
        // A condition that is already true serves as a single frame, as between the dialog taps
        // below, so the submitted query's filtering gets a pass to run.
        AppRunner.waitUntil(() -> true);
    }

    /**
     * The follow dialog once it lists the event types; each event given is tapped (ticked or
     * unticked), a frame running after each tap as between a user's taps, then the button (Follow
     * or Update, or Unfollow).
     */
    private static void follow(Activity screen, int button, String... events) {
        // A one-element array lets the lambda hand back the fragment it found, since a lambda
        // cannot assign a local variable.
        DialogFragment[] fragment = new DialogFragment[1];
        // The dialog appears after the row click, as a DialogFragment tagged Notification, so the
        // test polls for it instead of reading it at once.
        AppRunner.waitUntil(() -> (fragment[0] = (DialogFragment) ((FragmentActivity) screen)
                .getSupportFragmentManager().findFragmentByTag("Notification")) != null);
        AlertDialog dialog = (AlertDialog) fragment[0].getDialog();
        ListView rows = dialog.findViewById(R.id.dialog_notifications_event_list);
        // The event rows come in this fixed order, so an event's index in this list is also its
        // child position in the dialog's list.
        List<String> types = Arrays.asList("Score", "Schedule", "Other");
        AppRunner.waitUntil(() -> AppRunner.texts(rows).containsAll(types));
        for (String event : events) {
            // A tap toggles the row: in the update below Schedule is ticked and the Score already
            // ticked is unticked.
            rows.getChildAt(types.indexOf(event)).performClick();
            // A frame between taps, with a re-layout (a scroll, the dialog's own measure) binding the rows again.
            rows.requestLayout();
            AppRunner.waitUntil(() -> true);
        }
        // As these tests call it, the positive button follows or updates and the neutral one
        // unfollows.
        dialog.getButton(button).performClick();
        // The button's request goes out through a started service, so services are run on each
        // poll until the dialog has closed.
        AppRunner.waitUntil(() -> {
            AppRunner.startServices();
            return !dialog.isShowing();
        });
    }

    @Test
    public void followATeamOfAChosenSportSubscribesAndTheFollowedFilterReadsItBack() throws Exception {
        Activity screen = fromSettings(R.id.settings_notifications);
        teams(screen, "Arsenal");
        // The sport chosen as a user chooses it (Robolectric's own spinner would report it twice).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // The property is cleared in finally, so a failing selection cannot leave real spinner
        // selection on for code that runs later.
        try {
            ((Spinner) screen.findViewById(R.id.notifications_spinner_sports)).setSelection(1);
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
        RecyclerView teams = teams(screen, "Bulls");
        // The rugby list holds five teams, compared with the eight football teams counted in the
        // empty-search test.
        assertEquals(5, teams.getAdapter().getItemCount());
        // Lowercase storm matches Stormers, so the search matches part of a name without regard to
        // case.
        search(screen, "storm");
        assertEquals(Arrays.asList("Stormers"), AppRunner.texts(teams));
        // With the list filtered down to one row, child 0 is Stormers.
        teams.getChildAt(0).performClick();
        follow(screen, Dialog.BUTTON_POSITIVE, "Score");

        List<JsonObject> held = StubServer.start().getSubscriptions();
        assertEquals(1, held.size());
        // Topics are compared as JSON text, so their order matters: the event topic first, then
        // the team's own topic.
        assertEquals("[\"event-score\",\"rugby-stormers\"]", held.get(0).get("topics").toString());
        assertTrue(held.get(0).get("enabled").getAsBoolean());
        // The confirmation is waited for because it shows only after the service's answer.
        AppRunner.waitUntil(() -> AppRunner.show(screen).contains("You are now following Stormers."));

        search(screen, "");
        // With the search cleared, all five teams come back before the followed filter is switched
        // on.
        assertEquals(5, teams.getAdapter().getItemCount());
        // The star limits the list to followed teams, and Stormers is the only one followed.
        screen.findViewById(R.id.followTeamStar).performClick();
        AppRunner.waitUntil(() -> AppRunner.texts(teams).equals(Arrays.asList("Stormers")));

        // Updated, Schedule ticked and Score unticked: the server holds what was chosen.
        teams.getChildAt(0).performClick();
        // Score was ticked before, so tapping Schedule and then Score leaves only Schedule ticked.
        follow(screen, Dialog.BUTTON_POSITIVE, "Schedule", "Score");
        // The first subscription held by the server now pairs the schedule event with the team's
        // topic.
        assertEquals("[\"event-schedule\",\"rugby-stormers\"]", StubServer.start().getSubscriptions().get(0).get("topics").toString());
        // Unfollowed, it leaves the followed teams.
        teams.getChildAt(0).performClick();
        // No event is tapped; the neutral button alone unfollows.
        follow(screen, Dialog.BUTTON_NEUTRAL);
        // After unfollowing, the server holds no subscription at all, rather than a disabled one.
        assertTrue(StubServer.start().getSubscriptions().isEmpty());
        // The list still shows only followed teams, so it empties once Stormers has left.
        AppRunner.waitUntil(() -> teams.getAdapter().getItemCount() == 0);
    }

    @Test
    public void checkInFromAMatchSubscribesToTheFixture() throws Exception {
        AppRunner.startHome(false);
        RecyclerView cards = AppRunner.current().findViewById(R.id.fragment_match_centre_recyclerview);
        View[] card = new View[1];
        // Cards bind while the match centre loads; each pass keeps the last card that names
        // Liverpool, and the wait ends once one has been found.
        AppRunner.waitUntil(() -> {
            for (int i = 0; i < cards.getChildCount(); i++) {
                if (AppRunner.texts(cards.getChildAt(i)).contains("Liverpool")) {
                    card[0] = cards.getChildAt(i);
                }
            }
            return card[0] != null;
        });
        card[0].performClick();
        Activity detail = AppRunner.follow();
        // Commentary on screen shows that the detail has loaded before its menu is used.
        AppRunner.waitUntil(() -> AppRunner.show(detail).contains("Commentary"));
        shadowOf(detail).clickMenuItem(R.id.menu_checkin);
        // Check-in opens the same notification dialog, and only Schedule is ticked.
        follow(detail, Dialog.BUTTON_POSITIVE, "Schedule");

        List<JsonObject> held = StubServer.start().getSubscriptions();
        assertEquals(1, held.size());
        // A check-in subscription names fixture 1002, the Liverpool match, and its topics hold
        // only the event, with no team topic.
        assertEquals("1002", held.get(0).get("fixture").getAsString());
        assertEquals("[\"event-schedule\"]", held.get(0).get("topics").toString());
        MenuItem checkIn = ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_checkin);
        // Once the subscription is made, the check-in item's title turns into the checked-in
        // label.
        assertEquals(detail.getString(R.string.action_checked_in), checkIn.getTitle().toString());
    }

    @Test
    public void aTeamSearchThatFindsNothingSaysSoAndClearingItBringsTheTeamsBack() throws Exception {
        Activity screen = fromSettings(R.id.settings_notifications);
        RecyclerView teams = teams(screen, "Arsenal");
        // A query that matches no team, so the empty state shows.
        search(screen, "zzz");
        TextView empty = screen.findViewById(R.id.notifications_textview_empty);
        assertTrue(empty.isShown());
        assertEquals(screen.getString(R.string.label_no_search_results), empty.getText().toString());
        // The empty message takes the list's place: the message is shown and the list is hidden.
        assertFalse(teams.isShown());

        search(screen, "");
        // Clearing the query brings back all eight football teams, so the wait checks both that
        // the list is visible and its count.
        AppRunner.waitUntil(() -> teams.isShown() && teams.getAdapter().getItemCount() == 8);
        assertFalse(empty.isShown());
    }

    @Test
    public void turningATournamentOffSubscribesItOffAndTheNextHomeScreenLeavesItOut() throws Exception {
        Activity filter = fromSettings(R.id.settings_sports_filter);
        ListView sports = filter.findViewById(R.id.fragment_sport_filter_list);
        // The filter lists six sports; the click below opens row 0, which is Football.
        AppRunner.waitUntil(() -> sports.getChildCount() == 6);
        sports.performItemClick(sports.getChildAt(0), 0, 0);
        RecyclerView[] rows = new RecyclerView[1];
        // The sport's page exists only after the click, so it is looked up again on each poll; 3/3
        // counts the tournaments turned on out of those shown.
        AppRunner.waitUntil(() -> (rows[0] = filter.findViewById(R.id.sport_filter_recyclerview)) != null
                && AppRunner.texts(rows[0]).equals(Arrays.asList("Show this sport in the Match centre", "Football",
                "Tournaments", "3/3", "Premier League", "Champions League", "Fantasy League")));
        // Adapter position 4 holds a Switch, and the topic asserted below shows that it is
        // Champions League.
        Switch championsLeague = (Switch) rows[0].findViewHolderForAdapterPosition(4).itemView;
        championsLeague.performClick();
        StubServer server = StubServer.start();
        // Turning one of the three tournaments off makes the count read 2/3.
        AppRunner.waitUntil(() -> AppRunner.texts(rows[0]).contains("2/3"));
        assertEquals(1, server.getSubscriptions().size());
        assertEquals("[\"football-champions-league\"]", server.getSubscriptions().get(0).get("topics").toString());
        // A tournament turned off is held on the server as its topic with enabled set to false,
        // not as a removed subscription.
        assertFalse(server.getSubscriptions().get(0).get("enabled").getAsBoolean());

        filter.onBackPressed();
        // After Back the football filter preference reads true, since one of its tournaments is
        // off.
        assertTrue(SettingsUtils.getPreferencesFilterSetFootball(filter));
        AppRunner.waitUntil(() -> AppRunner.show(filter).contains("Filters applied"));
        // The text just before Filters applied on screen is the sport's name, so the note is shown
        // under Football.
        assertEquals("Football", AppRunner.show(filter).get(AppRunner.show(filter).indexOf("Filters applied") - 1));

        // A later launch, once the device answer's two-minute cache has run out: the home screen
        // restarts itself for the changed filter and its drawer leaves the tournament out.
        DateTimeUtils.setCurrentMillisOffset(121000);
        // The offset is undone in finally, so Joda time goes back to the system clock even when an
        // assertion fails.
        try {
            AppRunner.launch();
            // One follow for each screen that is started after the launch; the home screen
            // restarting itself for the changed filter accounts for the second.
            AppRunner.follow();
            AppRunner.follow();
            AppRunner.waitUntil(AppRunner::matchCentreShown);
            // Choosing Football with no home entry leaves its drawer listing the football entries.
            AppRunner.choose(Constants.SPORT.FOOTBALL, null);
            ListView entries = AppRunner.current().findViewById(R.id.left_drawer_menu_sub);
            // The wait ends once the drawer list has been laid out and every entry is bound to a
            // child, so texts reads all of them.
            AppRunner.waitUntil(() -> entries.getWidth() > 0 && entries.getChildCount() == entries.getCount());
            // Champions League, turned off above, is missing between the other two tournaments.
            assertEquals(Arrays.asList("Football Home", "Premier League", "Fantasy League"), AppRunner.texts(entries));
        } finally {
            DateTimeUtils.setCurrentMillisSystem();
        }
    }
}
