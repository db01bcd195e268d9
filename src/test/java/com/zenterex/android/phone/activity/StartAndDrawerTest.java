/*
 * Drives the app from its manifest launch through AppRunner and checks the first-run sport choice,
 * later launches, the update Snackbar, a server that refuses every request, and the drawer's
 * sports and tournaments. Each test starts the app with startHome, or with launch then follow, and
 * then reads what is on screen or held in MainActivity's mAppData: the subscriptions recorded
 * after the first-run choice, the tab strip's titles, the drawer's adapter items and the visible
 * texts. Setting SettingsUtils.setFirstLaunch to true, the value startHome(false) sets, skips the
 * sport choice, so follow() lands straight on MainActivity.
 */
package com.zenterex.android.phone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zenterex.android.phone.AppRunner;
import com.zenterex.android.phone.Constants.SPORT;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.helpers.ActionBarMenuHelper.SSMenuItem;
import com.zenterex.android.phone.utils.SettingsUtils;
import com.zenterex.stub.StubServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start (splash, first-run sport choice, home) and the drawer, through the manifest's start. */
@RunWith(RobolectricTestRunner.class)
public class StartAndDrawerTest {

    /**
     * Reads the home tab strip's titles in tab order; String.valueOf turns a tab without text into
     * "null" rather than failing.
     */
    private static List<String> tabs(MainActivity main) {
        TabLayout tabStrip = main.findViewById(R.id.fragment_zenterex_tabstrip);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabStrip.getTabCount(); i++) {
            titles.add(String.valueOf(tabStrip.getTabAt(i).getText()));
        }
        return titles;
    }

    @Test
    public void firstLaunchSubscribesTheToggledSportsAndLaterLaunchesGoStraightHome() throws Exception {
        // startHome(true) toggles the sport rows at adapter positions 1 and 2, then presses Done.
        MainActivity main = AppRunner.startHome(true);
        List<String> topics = new ArrayList<>();
        // Each recorded subscription must carry enabled set to false. Its topics array is kept as
        // JSON text, so the comparison below checks both the quoting and the order, football
        // before rugby, which follows the two rows toggled.
        for (JsonObject subscription : StubServer.start().getSubscriptions()) {
            assertFalse(subscription.get("enabled").getAsBoolean());
            topics.add(subscription.get("topics").toString());
        }
        assertEquals(Arrays.asList("[\"football\"]", "[\"rugby\"]"), topics);
        // With no tournament chosen, the home has three tabs; choosing a tournament later adds
        // "Log".
        assertEquals(Arrays.asList("Match centre", "Video", "News"), tabs(main));

        // A second launch closes the first MainActivity and resets the support library singletons.
        // First launch is done, so the splash hands over to MainActivity directly.
        AppRunner.launch();
        MainActivity again = (MainActivity) AppRunner.follow();
        // Waits only until the tab strip exists, not for the matches, so the Snackbar check runs
        // on an early screen.
        AppRunner.waitUntil(() -> again.findViewById(R.id.fragment_zenterex_tabstrip) != null);
        // The server's version (1.0.0) is older than the app's: no new-version Snackbar.
        assertFalse(AppRunner.show(again).toString().contains("new version"));
    }

    @Test
    public void newerServerVersionShowsTheUpdateSnackbar() throws Exception {
        // server() restarts StubServer with its data as shipped; only the version is changed
        // before launch.
        AppRunner.server().setVersion("4.10.0");
        // Skips the sport choice, as startHome(false) does, so follow() below opens MainActivity.
        SettingsUtils.setFirstLaunch(RuntimeEnvironment.getApplication(), true);
        AppRunner.launch();
        MainActivity main = (MainActivity) AppRunner.follow();
        // show() runs on every frame of the wait, so this waits until the Snackbar text is among
        // the visible texts; it fails after 60 s otherwise.
        AppRunner.waitUntil(() -> AppRunner.show(main).contains("A new version (4.10.0) is available."));
        assertTrue(AppRunner.show(main).contains("UPDATE"));
    }

    @Test
    public void withTheServerDownTheSplashMovesOnAndHomeSaysNoData() {
        // No server() call here: serverDown() stops StubServer and makes every connection throw
        // ConnectException, so the app gets no data at all.
        AppRunner.serverDown();
        SettingsUtils.setFirstLaunch(RuntimeEnvironment.getApplication(), true);
        AppRunner.launch();
        MainActivity main = (MainActivity) AppRunner.follow();
        // Both the general no-data message and the empty match centre's message must show.
        AppRunner.waitUntil(() -> AppRunner.show(main).contains("No data is available at the moment."));
        assertTrue(AppRunner.show(main).contains("There are no events today."));
    }

    @Test
    public void choosingASportAndATournamentSetsAppDataTabsAndMatches() throws Exception {
        MainActivity main = AppRunner.startHome(false);
        // Reads the adapter's items through getItemAtPosition, so every entry counts, whether or
        // not its row is laid out.
        ListView sports = main.findViewById(R.id.left_drawer_menu);
        List<SPORT> listed = new ArrayList<>();
        for (int i = 0; i < sports.getCount(); i++) {
            listed.add(((SSMenuItem) sports.getItemAtPosition(i)).getSport());
        }
        // Home, the device response's sports in its order, then the pages entry.
        assertEquals(Arrays.asList(SPORT.NONE, SPORT.FOOTBALL, SPORT.RUGBY, SPORT.CRICKET, SPORT.GOLF,
                SPORT.MOTORSPORT, SPORT.TENNIS, SPORT.NONE), listed);

        // choose() opens the drawer, taps Football, taps the "Premier League" entry and waits
        // until the drawer has closed.
        AppRunner.choose(SPORT.FOOTBALL, "Premier League");
        assertEquals(SPORT.FOOTBALL, main.mAppData.getCurrentSport());
        assertEquals("Premier League", main.mAppData.getCurrentTournament().name);
        assertEquals(Arrays.asList("Match centre", "Video", "News", "Log"), tabs(main));
        // The list must show a Liverpool text and no Sharks text. Each show() call reads the
        // screen afresh on the frame being checked.
        AppRunner.waitUntil(() -> AppRunner.show(main).contains("Liverpool") && !AppRunner.show(main).contains("Sharks"));

        // The sport's Home entry clears the tournament and drops the Log tab again.
        AppRunner.choose(SPORT.FOOTBALL, "Football Home");
        assertNull(main.mAppData.getCurrentTournament());
        assertEquals(Arrays.asList("Match centre", "Video", "News"), tabs(main));
    }
}
