/*
 * Opens each sport's match detail as a user does and checks its header, tabs, list rows, icons,
 * menu actions and messages: the home screen through AppRunner, an optional drawer choice and
 * toolbar filter, then a tap on the match card whose texts hold every given string. Helpers read
 * what is drawn. rows() joins each laid-out row's texts and its drawable resource names, tab()
 * selects a tab and waits until the pager settles, and onScreen() picks the visible one of several
 * views sharing an id. The class config gives a tall 360 by 1500 dp screen so that every row of a
 * list is laid out; one test overrides it with a large landscape screen. Some tests change
 * StubServer's date, or its data through reflection, and then reload the detail to see the result.
 */
package com.zenterex.android.phone.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenterex.android.phone.AppRunner;
import com.zenterex.android.phone.Constants.SPORT;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.activity.GolfPhoneResultDetailActivity;
import com.zenterex.android.phone.activity.match_detail.BaseMatchDetailActivity;
import com.zenterex.android.phone.activity.match_detail.FootballMatchDetailActivity;
import com.zenterex.android.phone.fragments.dialogs.NotificationDialogFragment;
import com.zenterex.android.phone.service.VideoService;
import com.zenterex.stub.StubServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Each sport's match detail, opened from its card in the home screen's match centre, and
 * the rules the screens rest on. A tall phone screen shows each list whole.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1500dp")
public class MatchDetailsTest {

    /**
     * The home screen (a sport's or tournament's, in the toolbar's list filter when one is given),
     * then the tap on the card that shows the text: the detail screen, once it shows its content.
     */
    private static Activity open(SPORT sport, String entry, int filter, String... card) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The detail's videos tab starts VideoService and binds to it, as Android connects a bind
        // to a started service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VideoService.class),
                Robolectric.buildService(VideoService.class).create().get().onBind(null));
        // startHome(false) restarts StubServer and the app without the sport choice, so each
        // open() starts from a fresh home screen. Several opens in one test do not depend on each
        // other.
        AppRunner.startHome(false);
        // A null sport keeps the home as startHome left it. A null entry makes choose() pick the
        // sport alone. The match centre is awaited again because the choice changes the list.
        if (sport != null) {
            AppRunner.choose(sport, entry);
            AppRunner.waitUntil(AppRunner::matchCentreShown);
        }
        // filter is a toolbar menu item id (menu_item_results, menu_item_fixtures) run as if
        // tapped; 0 keeps the list as it opened.
        if (filter != 0) {
            ((Toolbar) AppRunner.current().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(filter, 0);
        }
        // The search runs inside waitUntil, one check per frame. If no laid-out card has every
        // given string as one of its texts, the list scrolls 200 px and the next frame checks
        // again. Past the list's end, scrolling does nothing and the wait fails after 60 s.
        RecyclerView cards = AppRunner.current().findViewById(R.id.fragment_match_centre_recyclerview);
        // A one-element array, so the lambda can hand the found card out.
        View[] found = new View[1];
        AppRunner.waitUntil(() -> {
            for (int i = 0; i < cards.getChildCount(); i++) {
                // containsAll compares whole texts, so "Arsenal" matches a TextView reading
                // exactly "Arsenal", not one that merely contains it.
                if (AppRunner.texts(cards.getChildAt(i)).containsAll(Arrays.asList(card))) {
                    found[0] = cards.getChildAt(i);
                    return true;
                }
            }
            cards.scrollBy(0, 200);
            return false;
        });
        // The card's click starts the detail activity, and follow() opens it in place of
        // MainActivity, which goes under it.
        found[0].performClick();
        Activity detail = AppRunner.follow();
        // The detail is ready once any of its three states shows: the pager with tabs, the empty
        // message or the begin message.
        AppRunner.waitUntil(() -> shown(detail, R.id.inc_match_detail_viewpager) || shown(detail, R.id.inc_match_detail_empty_message)
                || shown(detail, R.id.inc_match_detail_begin_message_layout));
        return detail;
    }

    /**
     * isShown needs the view and all its ancestors visible and attached. getGlobalVisibleRect also
     * needs part of it inside the window, so a view on a pager page slid aside counts as not
     * shown.
     */
    private static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown() && view.getGlobalVisibleRect(new android.graphics.Rect());
    }

    /** The tab titles of the detail's tab strip. */
    private static List<String> tabs(Activity detail, int id) {
        // An empty strip gives an empty list, which the golf refresh test expects; String.valueOf
        // turns a missing title into "null".
        TabLayout strip = detail.findViewById(id);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < strip.getTabCount(); i++) {
            titles.add(String.valueOf(strip.getTabAt(i).getText()));
        }
        return titles;
    }

    /** Taps the tab with the title and waits until its page has slid in: the texts on screen. */
    private static List<String> tab(Activity detail, String title) {
        ViewPager pager = detail.findViewById(R.id.inc_match_detail_viewpager);
        // The state starts idle, so a tab that is already current returns at once; a slide moves
        // it off idle until the page has settled.
        int[] state = {ViewPager.SCROLL_STATE_IDLE};
        // The listener goes on before select(), so it hears the slide that the selection starts.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int newState) {
                state[0] = newState;
            }
        });
        TabLayout strip = detail.findViewById(R.id.inc_match_detail_tabstrip);
        // The title must be in the strip: indexOf gives -1 otherwise, and getTabAt then yields no
        // tab to select.
        strip.getTabAt(tabs(detail, R.id.inc_match_detail_tabstrip).indexOf(title)).select();
        AppRunner.waitUntil(() -> state[0] == ViewPager.SCROLL_STATE_IDLE);
        // The texts of the whole window, header included, not only the new page.
        return AppRunner.show(detail);
    }

    private static Toolbar toolbar(Activity activity) {
        return activity.findViewById(R.id.toolbar);
    }

    /** The view with the id that shows on screen (of the pager's pages, the current one's). */
    private static <T extends View> T onScreen(View view, int id) {
        // Depth first, the first visible match wins. A matching view that is not visible is passed
        // over, but its children are still searched. The unchecked cast means a caller expecting
        // the wrong type fails at the caller.
        if (view.getId() == id && view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return (T) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = onScreen(((android.view.ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return (T) found;
            }
        }
        // Null when nothing visible has the id; rows() then cannot read the list.
        return null;
    }

    /** Each row of a list on screen, top to bottom: its texts, then the names of its icons. */
    private static List<String> rows(Activity activity, int list) {
        // Only laid-out children are read, so rows scrolled out are missing; the tall screen keeps
        // whole lists laid out. Each row reads as its texts and then its icon names, joined by
        // spaces, e.g. "55' C. Palmer goal ic_stats_goal".
        RecyclerView recycler = onScreen(activity.getWindow().getDecorView(), list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            List<String> row = AppRunner.texts(recycler.getChildAt(i));
            icons(recycler.getChildAt(i), row);
            rows.add(String.join(" ", row));
        }
        return rows;
    }

    private static void icons(View view, List<String> names) {
        // An ImageView's icon is its drawable and a TextView's is its background; no other view
        // gives an icon of its own.
        android.graphics.drawable.Drawable icon = view instanceof ImageView ? ((ImageView) view).getDrawable()
                : view instanceof TextView ? view.getBackground() : null;
        // The shadow records the resource the drawable was created from; 0 means none is known.
        int id = icon == null ? 0 : shadowOf(icon).getCreatedFromResId();
        // Only resources of type drawable are named, so a background from a color resource, for
        // one, adds nothing. isShown leaves out icons hidden by the view or an ancestor.
        if (view.isShown() && id > 0 && view.getResources().getResourceTypeName(id).equals("drawable")) {
            names.add(view.getResources().getResourceEntryName(id));
        }
        // Recurses into every child, so nested icons follow the row's texts in tree order.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            icons(((android.view.ViewGroup) view).getChildAt(i), names);
        }
    }

    @Test
    public void footballResultShowsHeaderCommentaryStatsLineupsVideosAndShares() throws Exception {
        // The Results filter, then the card that shows both Arsenal and Chelsea.
        Activity detail = open(null, null, R.id.menu_item_results, "Arsenal", "Chelsea");
        List<String> screen = AppRunner.show(detail);
        // The five texts from "ARS" on give the header in order: home code, score, status, venue,
        // away code.
        assertEquals(Arrays.asList("ARS", "2 - 1", "result", "Emirates Stadium", "CHE"),
                screen.subList(screen.indexOf("ARS"), screen.indexOf("ARS") + 5));
        assertEquals(Arrays.asList("Commentary", "Stats", "Line-ups", "Video"), tabs(detail, R.id.inc_match_detail_tabstrip));
        // Commentary is the page showing at open, so its list is the visible one.
        assertEquals(Arrays.asList("9' Saka cuts inside and curls one just wide."), rows(detail, R.id.fragment_commentary_listview));

        // In the expected rows, home events put the name before the minute ("B. Saka goal 23'")
        // and away events the minute first ("55' C. Palmer goal"). The count rows give home, then
        // away: "Shots 14 8".
        tab(detail, "Stats");
        // Latest first; assists, missed penalties, commentary and the half and full time marks
        // are no timeline rows. A football penalty shows the goal icon.
        assertEquals(Arrays.asList("M. Odegaard penalty 81' ic_stats_goal", "70' E. Fernandez red card ic_stats_red_card",
                "G. Jesus K. Havertz 60'", "55' C. Palmer goal ic_stats_goal", "31' E. Fernandez yellow card ic_stats_yellow_card",
                "B. Saka goal 23' ic_stats_goal", "Shots 14 8", "Shots on target 6 3", "Corners 7 3", "Offsides 2 1",
                "Fouls 9 13", "Yellow cards 1 1", "Red cards 0 1"), rows(detail, R.id.fragment_stats_recyclerview));
        // The line-ups are only checked for a few names on screen, not for their order.
        List<String> lineups = tab(detail, "Line-ups");
        assertTrue(lineups.containsAll(Arrays.asList("D. Raya", "G. Jesus", "R. Sanchez", "M. Mudryk")));
        assertTrue(tab(detail, "Video").contains("Highlights: Arsenal v Chelsea"));

        assertTrue(toolbar(detail).getMenu().findItem(R.id.menu_share).isVisible());
        toolbar(detail).getMenu().performIdentifierAction(R.id.menu_share, 0);
        // getNextStartedActivity takes the share intent off the queue, so a later follow() will
        // not open it.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Arsenal v Chelsea, final score: Arsenal 2 - 1 Chelsea", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rugbyTimelineShowsEachEventTypeOnItsTeamsSideLatestFirst() throws Exception {
        // The Results filter, then the Bulls v Stormers card; the header reads in the same order
        // as football's.
        Activity detail = open(null, null, R.id.menu_item_results, "Bulls", "Stormers");
        List<String> screen = AppRunner.show(detail);
        assertEquals(Arrays.asList("Bulls", "27 - 20", "result", "Loftus Versfeld", "Stormers"),
                screen.subList(screen.indexOf("Bulls"), screen.indexOf("Bulls") + 5));
        tab(detail, "Stats");
        // A rugby penalty has its own icon; a missed conversion is no timeline row; a substitution
        // row names the player coming on, then the one going off.
        assertEquals(Arrays.asList("J. Goosen penalty 77' ic_stats_penalty", "J. Goosen conversion 71' ic_stats_conversion",
                "C. Moodie try 70' ic_stats_try", "63' penalty try ic_stats_penalty_try", "50' E. Fassi try ic_stats_try",
                "R. Nortje yellow card 41' ic_stats_yellow_card", "32' S. Moerat D. Willemse", "J. Goosen drop goal 30' ic_stats_drop_goal",
                "22' D. Willemse S. Moerat", "15' M. Libbok penalty ic_stats_penalty", "J. Goosen conversion 9' ic_stats_conversion",
                "K. Arendse try 8' ic_stats_try", "Tries 2 1", "Conversions 2 0", "Penalties 2 1", "Drop goals 1 0",
                "Conversion attempts 2 1", "Penalty attempts 3 2", "Drop goal attempts 1 0", "Yellow cards 1 0", "Red cards 0 0"),
                rows(detail, R.id.fragment_stats_recyclerview));
        // The timeline's line runs from the first row down to the last.
        RecyclerView stats = detail.findViewById(R.id.fragment_stats_recyclerview);
        // Children 0, 6 and 11 are the first timeline row, the substitution "32' S. Moerat D.
        // Willemse" (hence its own divider ids) and the last timeline row "K. Arendse try 8'". A
        // child index equals the list position only because nothing is scrolled and the tall
        // screen lays out every row. The first row hides its top line, the last hides its bottom
        // line, and inner rows show both.
        assertEquals(Arrays.asList(false, true, true, true, true, false), Arrays.asList(
                stats.getChildAt(0).findViewById(R.id.list_item_stat_event_normal_divider_top).isShown(),
                stats.getChildAt(0).findViewById(R.id.list_item_stat_event_normal_divider_bottom).isShown(),
                stats.getChildAt(6).findViewById(R.id.list_item_stat_event_substitute_divider_top).isShown(),
                stats.getChildAt(6).findViewById(R.id.list_item_stat_event_substitute_divider_bottom).isShown(),
                stats.getChildAt(11).findViewById(R.id.list_item_stat_event_normal_divider_top).isShown(),
                stats.getChildAt(11).findViewById(R.id.list_item_stat_event_normal_divider_bottom).isShown()));
    }

    @Test
    public void penaltyShootoutShowsTheKicksAndOpensToTheKickers() throws Exception {
        // The drawer's Champions League entry, the Results filter, then the first card showing
        // "Real Madrid".
        Activity detail = open(SPORT.FOOTBALL, "Champions League", R.id.menu_item_results, "Real Madrid");
        // The header puts the shoot-out scores in brackets around the 1 - 1 score.
        assertTrue(AppRunner.show(detail).contains("(4) 1 - 1 (3)"));
        String green = "circle_green_penalty";
        String red = "circle_red_penalty";
        // After the texts come the ten kick circles, in view order, and then the arrow. The first
        // five have four green, matching (4); the next five have three green, matching (3).
        assertEquals("Penalty shoot-out Home team 1 2 3 4 5 (4) Away team 1 2 3 4 5 (3) "
                        + String.join(" ", green, red, green, green, green, green, green, red, green, red, "ic_arrow_blue_down"),
                rows(detail, R.id.fragment_stats_recyclerview).get(0));
        // The arrow opens the panel; a kicker's name on screen marks it open.
        detail.findViewById(R.id.stats_dropdown_arrow).performClick();
        AppRunner.waitUntil(() -> AppRunner.show(detail).contains("L. Modric"));
        // One row per kick pair under the panel, the kicks out of the timeline.
        assertEquals(Arrays.asList("F. Valverde 1 J. Musiala", "L. Modric 2", "77' H. Kane goal ic_stats_goal"),
                rows(detail, R.id.fragment_stats_recyclerview).subList(1, 4));
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    public void bigTabletInLandscapeShowsCommentaryBesideStats() throws Exception {
        // No filter: the list as it opens, and the first card showing Liverpool.
        Activity detail = open(null, null, 0, "Liverpool");
        // On this large landscape screen, commentary is no tab: it sits beside the stats, so both
        // texts show at once.
        assertEquals(Arrays.asList("Stats", "Video"), tabs(detail, R.id.inc_match_detail_tabstrip));
        assertTrue(AppRunner.show(detail).containsAll(Arrays.asList("Liverpool", "Manchester City", "End-to-end stuff at Anfield.", "Shots")));
    }

    @Test
    public void liveMatchOffersCheckInAndTeamFollow() throws Exception {
        // The same Liverpool card as above, on the class's phone screen.
        FragmentActivity detail = (FragmentActivity) open(null, null, 0, "Liverpool");
        assertTrue(toolbar(detail).getMenu().findItem(R.id.menu_checkin).isVisible());
        // Check-in opens a NotificationDialogFragment tagged "Notification". It is dismissed
        // before the favourite tap, whose dialog is looked up under the tag "NOTIFICATION".
        toolbar(detail).getMenu().performIdentifierAction(R.id.menu_checkin, 0);
        AppRunner.waitUntil(() -> detail.getSupportFragmentManager().findFragmentByTag("Notification") instanceof NotificationDialogFragment);
        ((NotificationDialogFragment) detail.getSupportFragmentManager().findFragmentByTag("Notification")).dismiss();
        detail.findViewById(R.id.activity_rugby_soccer_match_detail_home_team_favourite).performClick();
        AppRunner.waitUntil(() -> detail.getSupportFragmentManager().findFragmentByTag("NOTIFICATION") instanceof NotificationDialogFragment);
    }

    @Test
    public void comingMatchShowsItsKickOffSetsAReminderAndReloadsEveryTwoMinutes() throws Exception {
        // The drawer's rugby Test Series entry, the Fixtures filter, then the Crusaders v Bulls
        // card.
        Activity detail = open(SPORT.RUGBY, "Test Series", R.id.menu_item_fixtures, "Crusaders", "Bulls");
        // The main looper's clock at opening; the reload timing below is measured from it.
        long opened = SystemClock.uptimeMillis();
        TextView begins = detail.findViewById(R.id.inc_match_detail_begin_message);
        TextView reminder = detail.findViewById(R.id.inc_match_detail_reminder_button);
        // Tomorrow: the kick-off with its day.
        assertTrue(begins.getText().toString().startsWith("Kick-off at 09:35 on "));
        assertEquals("Set a reminder", reminder.getText().toString());
        // The reminder button opens a popup of lead times.
        reminder.performClick();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppRunner.waitUntil(popup::isShowing);
        android.widget.ListView options = (android.widget.ListView) popup.getContentView();
        assertEquals("15 minutes before", options.getAdapter().getItem(1).toString());
        // Item 1 is "15 minutes before". The popup's list takes the click with no row view:
        // position 1, id 1.
        options.performItemClick(null, 1, 1);
        assertEquals("Reminder set", reminder.getText().toString());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) detail.getSystemService(Context.ALARM_SERVICE));
        // One alarm for the chosen reminder; a second tap on the button removes it and resets the
        // label.
        assertEquals(1, alarms.getScheduledAlarms().size());
        reminder.performClick();
        assertEquals("Set a reminder", reminder.getText().toString());
        assertEquals(0, alarms.getScheduledAlarms().size());

        // With the server a day behind, the match is today's: the screen says so once it has
        // reloaded, two minutes after it opened.
        StubServer.start().setToday(LocalDate.now().minusDays(1));
        // Moves the clock to 100 s after opening: for a detail opened at uptime 5000 and read at
        // 8000, it idles 97000 ms. The day still shows, so no reload has come yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(opened + 100_000 - SystemClock.uptimeMillis()));
        // One frame, so whatever the idle delivered is drawn.
        AppRunner.waitUntil(() -> true);
        assertTrue(begins.getText().toString().startsWith("Kick-off at 09:35 on "));
        // 20 s more reaches two minutes after opening. The reload then finds the match today's,
        // and the day drops from the text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        AppRunner.waitUntil(() -> begins.getText().toString().equals("Kick-off at 09:35"));
    }

    @Test
    public void detailsWithoutDataShowTheMessagesForTheirStatus() throws Exception {
        // A postponed match without stats: its stats tab says so.
        assertTrue(AppRunner.show(open(null, null, 0, "Manchester City", "Arsenal")).containsAll(Arrays.asList("Postponed", "No details are available.")));
        // Each open() restarts the app and StubServer, so the two checks do not depend on each
        // other.
        assertTrue(AppRunner.show(open(null, null, 0, "England", "South Africa")).containsAll(Arrays.asList("Delayed", "This match has been delayed.")));
        // A match the server does not know, as a reminder or a push names it.
        Application app = RuntimeEnvironment.getApplication();
        // A start from the Application context needs FLAG_ACTIVITY_NEW_TASK. The fixture id is the
        // only extra the detail gets.
        app.startActivity(new Intent(app, FootballMatchDetailActivity.class)
                .putExtra(BaseMatchDetailActivity.INTENT_FIXTURE_ID, "1999").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // follow() opens the activity just started, putting it over the home screen.
        Activity unknown = AppRunner.follow();
        AppRunner.waitUntil(() -> shown(unknown, R.id.inc_match_detail_empty_message));
        // The message is compared with the app's string resource, not with fixed text.
        assertTrue(AppRunner.show(unknown).contains(unknown.getString(R.string.generic_detail_no_data_match)));
    }

    @Test
    public void cricketShowsATabPerInningsWithBatsmenTotalsWicketsAndBowlers() throws Exception {
        // No filter, then the card showing South Africa and India.
        Activity detail = open(null, null, 0, "South Africa", "India");
        // One tab per innings that has a team, opened on the latest.
        assertEquals(Arrays.asList("SA 1st inns", "IND 1st inns", "Video"), tabs(detail, R.id.inc_match_detail_tabstrip));
        // At opening the innings list is on India's tab, the latest innings.
        assertEquals(Arrays.asList("R. Sharma b Rabada 45 70 6 1", "V. Kohli not out 77 120 9 0", "Extras (lb 3,w 1,nb 2) 6 Total 61 ov 206/6",
                "1-52 R. Sharma 15.1 ov", "K. Rabada 20 4 60 3"), rows(detail, R.id.fragment_innings_listview));
        // After the switch, onScreen() finds the list of the page now showing, so the same id
        // yields the South African innings.
        tab(detail, "SA 1st inns");
        assertEquals(Arrays.asList("A. Markram c Kohli b Bumrah 121 210 14 2", "D. Elgar lbw b Siraj 64 150 7 0", "T. Bavuma not out 88 140 10 1",
                "Extras (b 2,lb 4,w 2,nb 3) 11 Total 98.3 ov 350", "1-130 D. Elgar 40.2 ov", "2-262 A. Markram 71.5 ov",
                "J. Bumrah 28.3 6 80 4", "M. Siraj 25 3 95 3"), rows(detail, R.id.fragment_innings_listview));
    }

    @Test
    public void golfStrokePlayShowsTheLeaderboardAndAPlayersScorecardRoundByRound() throws Exception {
        // No filter, then the tournament's card.
        Activity detail = open(null, null, 0, "The Open Championship");
        assertEquals(Arrays.asList("Leaderboard", "Video"), tabs(detail, R.id.inc_match_detail_tabstrip));
        assertTrue(shown(detail, R.id.activity_golf_detail_header_stroke_layout));
        // Position, player, score, holes played (F: finished), today's score; each with a scorecard.
        assertEquals(Arrays.asList("1 E. Els -10 12 -3 golf_scorecard_indicator", "2 R. McIlroy -8 14 -1 golf_scorecard_indicator",
                "3 S. Lowry -5 F E golf_scorecard_indicator"), rows(detail, R.id.fragment_golf_leaderboard_listview));
        ((RecyclerView) detail.findViewById(R.id.fragment_golf_leaderboard_listview)).getChildAt(0).performClick();
        Activity card = AppRunner.follow();
        assertTrue(card instanceof GolfPhoneResultDetailActivity);
        ViewPager rounds = card.findViewById(R.id.golf_phone_viewpager);
        // It opens on the round being played: hole 12 the last one with strokes.
        AppRunner.waitUntil(() -> rounds.isShown() && rounds.getCurrentItem() == 2 && rounds.getScrollX() == 2 * rounds.getWidth());
        assertEquals(Arrays.asList("Round 1", "Round 2", "Round 3"), tabs(card, R.id.golfphone_player_indicator));
        assertEquals("Ernie Els", ((Toolbar) card.findViewById(R.id.toolbar)).getTitle().toString());
        // Row i is hole i + 1, so rows 11 to 13 are holes 12 to 14 and row 18, after the 18 holes,
        // is the totals row.
        List<String> holes = rows(card, R.id.golfphone_leaderboard_pinned_listview);
        assertEquals(Arrays.asList("1 4 3 golf_birdie_key", "2 4 4 golf_par_key"), holes.subList(0, 2));
        assertEquals(Arrays.asList("12 4 4 golf_par_key", "13 4", "14 5"), holes.subList(11, 14));
        assertEquals("Total 72 44", holes.get(18));

        // Refreshed once the field and the videos are gone, it has no tabs left and says so.
        AppRunner.back();
        // StubServer's data is reached through its private mData field and changed in place before
        // the refresh reads it.
        Field field = StubServer.class.getDeclaredField("mData");
        field.setAccessible(true);
        JsonObject data = (JsonObject) field.get(StubServer.start());
        // Only the people arrays of detail 4001 and of every fixture are removed, and the _fixture
        // link of every video.
        data.getAsJsonObject("details").getAsJsonObject("4001").remove("people");
        data.getAsJsonArray("fixtures").forEach(fixture -> fixture.getAsJsonObject().remove("people"));
        data.getAsJsonArray("videos").forEach(video -> video.getAsJsonObject().remove("_fixture"));
        toolbar(detail).getMenu().performIdentifierAction(R.id.menu_refresh, 0);
        // After the refresh, the empty message replaces the pager, and the strip has no tabs.
        AppRunner.waitUntil(() -> shown(detail, R.id.inc_match_detail_empty_message));
        assertEquals(Arrays.asList(), tabs(detail, R.id.inc_match_detail_tabstrip));

        // A coming tournament whose field is not given yet: its start message, and nothing to share.
        Activity masters = open(SPORT.GOLF, "Golf Home", R.id.menu_item_fixtures, "The Masters");
        assertTrue(shown(masters, R.id.inc_match_detail_begin_message_layout));
        // Waits rather than asserts, as the share item's visibility is only checked once it has
        // changed on some frame.
        AppRunner.waitUntil(() -> !toolbar(masters).getMenu().findItem(R.id.menu_share).isVisible());
    }

    @Test
    public void golfMatchPlayShowsTheMatchesInsteadOfALeaderboard() throws Exception {
        // The drawer's Golf Home entry, the Results filter, then the Match Play Cup card.
        Activity detail = open(SPORT.GOLF, "Golf Home", R.id.menu_item_results, "Match Play Cup");
        assertEquals(Arrays.asList("Match play"), tabs(detail, R.id.inc_match_detail_tabstrip));
        assertTrue(shown(detail, R.id.activity_golf_detail_header_matchplay_layout));
        // The header's texts in layout order: name, the two sides with their points around "v",
        // then the venue.
        assertEquals(Arrays.asList("Match Play Cup", "Europe", "15", "v", "13", "USA", "Le Golf National"),
                AppRunner.texts(detail.findViewById(R.id.activity_golf_detail_header_matchplay_layout)));
        // The winner's side is marked with an arrow; two players of a side are named together.
        assertEquals(Arrays.asList("Finished Rahm/Hatton 2&1 Scheffler/Burns golf_matchplay_winner_arrow",
                "Finished Hovland 1 up Schauffele golf_matchplay_winner_arrow"), rows(detail, R.id.fragment_golf_matchplay_listview));
    }

    @Test
    public void motorsportShowsTheGridAndOpensOnTheRaceAlsoAfterARefresh() throws Exception {
        // The Results filter, then the Monaco Grand Prix card.
        FragmentActivity detail = (FragmentActivity) open(null, null, R.id.menu_item_results, "Monaco Grand Prix");
        assertEquals(Arrays.asList("Starting grid", "Race", "Video"), tabs(detail, R.id.inc_match_detail_tabstrip));
        List<String> race = Arrays.asList("1 L. Hamilton Silver Star 1:42:10.4", "2 M. Verstappen Red Arrow Racing +2.1",
                "3 C. Leclerc Silver Star +9.8", "4 S. Perez Red Arrow Racing retired");
        // The race list is the one visible at opening, so the detail opens on the Race tab.
        assertEquals(race, rows(detail, R.id.fragment_motorsport_race_recyclerview));
        // The result is shared with the race's winner, not the grid's first.
        toolbar(detail).getMenu().performIdentifierAction(R.id.menu_share, 0);
        assertEquals("Monaco Grand Prix, final result: L. Hamilton won in 1:42:10.4",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        // Both pages use the same list id; onScreen() picks the visible page, so rows() now reads
        // the grid.
        tab(detail, "Starting grid");
        assertEquals(Arrays.asList("1 C. Leclerc Silver Star 1:10.270", "2 L. Hamilton Silver Star 1:10.300",
                "3 M. Verstappen Red Arrow Racing 1:10.330", "4 S. Perez Red Arrow Racing 1:10.800"), rows(detail, R.id.fragment_motorsport_race_recyclerview));
        // Refreshed with its tabs in place (the pager laid out), it turns to the race again.
        toolbar(detail).getMenu().performIdentifierAction(R.id.menu_refresh, 0);
        // Waits until no loader runs and the visible list is the race again.
        AppRunner.waitUntil(() -> !detail.getSupportLoaderManager().hasRunningLoaders()
                && race.equals(rows(detail, R.id.fragment_motorsport_race_recyclerview)));
        assertEquals(Arrays.asList("Starting grid", "Race", "Video"), tabs(detail, R.id.inc_match_detail_tabstrip));
        // A suspended race without positions says so on its race tab.
        assertTrue(AppRunner.show(open(null, null, 0, "Spanish Grand Prix")).containsAll(Arrays.asList("Suspended", "This race has been suspended.")));
    }

    @Test
    public void tennisRoundsExpandToTheirMatches() throws Exception {
        // The drawer's Tennis Home entry, no filter, then the Wimbledon card.
        Activity detail = open(SPORT.TENNIS, "Tennis Home", 0, "Wimbledon");
        assertEquals(Arrays.asList("Rounds"), tabs(detail, R.id.inc_match_detail_tabstrip));
        // The header keeps the card's tournament, not its first match's name.
        assertEquals("Wimbledon", ((TextView) detail.findViewById(R.id.tennis_match_detail_tournament_name)).getText().toString());
        TextView all = detail.findViewById(R.id.tennis_match_detail_expand_collapse_button);
        RecyclerView rounds = detail.findViewById(R.id.fragment_tennis_sets_list);
        // The first round opens with its matches; the next is closed.
        assertEquals(4, rounds.getChildCount());
        assertTrue(rows(detail, R.id.fragment_tennis_sets_list).get(1).startsWith("Result Sets 1 2 3 4 A. Novak 3 6 4 7 6 C. Ruiz 1 3 6 5 2"));
        assertEquals("Semi-finals ic_expand_more_black_24dp", rows(detail, R.id.fragment_tennis_sets_list).get(3));
        assertEquals("Expand all", all.getText().toString());
        // The semi-finals row is child 3; tapping it opens that round.
        rounds.getChildAt(3).performClick();
        AppRunner.waitUntil(() -> rounds.getChildCount() == 6);
        assertTrue(rows(detail, R.id.fragment_tennis_sets_list).get(5).startsWith("Fixtures T. Berg P. Silva"));
        // With every round open, the shared button offers to collapse all; it closes both rounds
        // at once.
        assertEquals("Collapse all", all.getText().toString());
        all.performClick();
        AppRunner.waitUntil(() -> rounds.getChildCount() == 2);
        assertEquals("Expand all", all.getText().toString());
        // The menu keeps its items however often it opens.
        toolbar(detail).showOverflowMenu();
        // Each open is awaited, since the overflow shows on a later frame; the count is read after
        // the second open.
        AppRunner.waitUntil(toolbar(detail)::isOverflowMenuShowing);
        toolbar(detail).hideOverflowMenu();
        toolbar(detail).showOverflowMenu();
        AppRunner.waitUntil(toolbar(detail)::isOverflowMenuShowing);
        assertEquals(3, toolbar(detail).getMenu().size());
    }
}
