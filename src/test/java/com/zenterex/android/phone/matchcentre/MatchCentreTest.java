/*
 * Drives the home screen's match centre list through AppRunner against StubServer's fixtures. It
 * checks the fixture requests the app sends, the rows drawn for each status and filter, paging and
 * pull-to-refresh, empty and failure messages, sharing several cards, reminders, and the feature
 * info dialog. The helpers find the RecyclerView through AppRunner.current() and scroll each row
 * into view before reading it. They also reduce StubServer's recorded requests to the fixture
 * lists. Tests that change the default time zone depend on the @After method to restore it.
 */
package com.zenterex.android.phone.matchcentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.zenterex.android.phone.AppRunner;
import com.zenterex.android.phone.Constants.SPORT;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.activity.MainActivity;
import com.zenterex.android.phone.activity.SportFilterActivity;
import com.zenterex.android.phone.activity.WebActivity;
import com.zenterex.android.phone.activity.match_detail.FootballMatchDetailActivity;
import com.zenterex.android.phone.fragments.MatchCenterFragment;
import com.zenterex.android.phone.fragments.dialogs.FeatureInfoDialog;
import com.zenterex.android.phone.receiver.ReminderReceiver;
import com.zenterex.android.phone.utils.SettingsUtils;
import com.zenterex.stub.StubServer;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** The match centre tab of the home screen, against the server stand-in's fixtures. */
@RunWith(RobolectricTestRunner.class)
public class MatchCentreTest {

    private static final TimeZone ZONE = TimeZone.getDefault();

    /**
     * Lets the last frame be drawn (a frame still pending would break the next test's start), and
     * puts the time zone back.
     */
    @After
    public void drawLastFrame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TimeZone.setDefault(ZONE);
        // Joda-Time keeps its own default zone apart from java.util's, and LocalDate.now() in
        // day() uses Joda's, so both must be reset.
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(ZONE));
    }

    private static RecyclerView list() {
        return AppRunner.current().findViewById(R.id.fragment_match_centre_recyclerview);
    }

    /** The row at the position, scrolled into view. */
    private static RecyclerView.ViewHolder row(int position) {
        // A row outside the viewport has no view holder, so the list is scrolled first and the
        // code waits until the holder is bound.
        list().scrollToPosition(position);
        AppRunner.waitUntil(() -> list().findViewHolderForAdapterPosition(position) != null);
        return list().findViewHolderForAdapterPosition(position);
    }

    /** Each row of the list: a header's title, or a card's visible texts joined by " | ". */
    private static List<String> rows() {
        List<String> rows = new ArrayList<>();
        // Every position is visited, and the item count is read again on each pass. A header shows
        // one text and so has no " | "; the tests use this to tell headers from cards.
        for (int i = 0; i < list().getAdapter().getItemCount(); i++) {
            // Runs of whitespace, such as line breaks inside one text, are folded to single spaces
            // so rows compare as one line.
            rows.add(String.join(" | ", AppRunner.texts(row(i).itemView)).replaceAll("\\s+", " ").trim());
        }
        // Scrolls back to the top so the next step starts from the first row, not from wherever
        // the last read left the list.
        row(0);
        return rows;
    }

    private static String day(int fromToday, String pattern) {
        // Formats a date relative to today in Joda's default zone. For example, day(-1, "dd MMM
        // yyyy") gives yesterday's date in that pattern.
        return LocalDate.now().plusDays(fromToday).toString(pattern);
    }

    /** The fixture lists the server was asked for, from the topic on. */
    private static List<String> contentRequests() {
        List<String> requests = new ArrayList<>();
        List<String> all;
        try {
            // The IOException becomes an AssertionError so this helper can run inside waitUntil
            // lambdas, which cannot throw checked exceptions.
            all = StubServer.start().getRequests();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        for (String request : all) {
            if (request.contains("tag[]=Fixture")) {
                // 13 is the length of "/api/content/", so the kept text starts at the topic id.
                // For example, "…/api/content/rugby-super-rugby?page=1…" becomes
                // "rugby-super-rugby?page=1…", and a request with no topic starts at "?".
                requests.add(request.substring(request.indexOf("/api/content/") + 13));
            }
        }
        return requests;
    }

    /** Chooses the toolbar's Today / Fixtures / Results / Date entry. */
    private static void filter(int menuItem) {
        Toolbar toolbar = AppRunner.current().findViewById(R.id.toolbar);
        // Runs the menu item as if it had been selected, without opening the overflow menu first.
        toolbar.getMenu().performIdentifierAction(menuItem, 0);
    }

    /** Picks a day in the date picker that the Date entry opens, then Done. */
    private static void pickDay(LocalDate day) {
        filter(R.id.menu_item_calendar);
        // The picker is a dialog fragment whose view exists only after its transaction has run, so
        // the code waits for both.
        AppRunner.waitUntil(() -> picker() != null && picker().getView() != null);
        // Joda months run from 1 to 12, while the picker takes months from 0, hence the minus one.
        picker().onDayOfMonthSelected(day.getYear(), day.getMonthOfYear() - 1, day.getDayOfMonth());
        picker().getView().findViewById(R.id.done).performClick();
    }

    private static DatePickerDialog picker() {
        // Only the current activity's top-level fragments are searched. The result is null until
        // the picker has been added.
        for (Fragment fragment : ((FragmentActivity) AppRunner.current()).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DatePickerDialog) {
                return (DatePickerDialog) fragment;
            }
        }
        return null;
    }

    private static boolean listShows(String text) {
        // Matches the whole text of a view, not part of it.
        return AppRunner.texts(list()).contains(text);
    }

    /** Taps the view showing the text (a list row, or the clickable view holding it). */
    private static boolean tap(View root, String text) {
        // Only a shown TextView whose text equals the given text counts. The code walks up from it
        // to the first ancestor that is either a row of an AdapterView, which gets an item click
        // as a popup list needs, or a clickable view. If neither is found, the search goes on
        // below.
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            for (View view = root; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
                if (view.getParent() instanceof AdapterView) {
                    AdapterView<?> rows = (AdapterView<?>) view.getParent();
                    int position = rows.getPositionForView(view);
                    return rows.performItemClick(view, position, rows.getItemIdAtPosition(position));
                } else if (view.isClickable()) {
                    return view.performClick();
                }
            }
        }
        // Depth-first search of the children; the first match wins.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (tap(((ViewGroup) root).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** A while after the last load, back at the top of the list, a finger pulls it down and lets go. */
    private static void pullToRefresh() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list().scrollToPosition(0);
        // The drag must start with the list unable to scroll any further up. Otherwise the list
        // would take the gesture as a scroll.
        AppRunner.waitUntil(() -> !list().canScrollVertically(-1));
        View swipe = AppRunner.current().findViewById(R.id.swipe_to_refresh_holder);
        long now = SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f;
        // All events share one timestamp. The finger goes down at y=10, then makes twenty moves in
        // 20 px steps from 30 to 410, then lifts at 410, a drag of 400 px in total.
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 410; y += 20) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 410, 0));
        // The spinner's release animation tells the listener at its end; drawn here without a
        // drawing time it would never end, so it is moved to its end.
        for (int i = 0; i < ((ViewGroup) swipe).getChildCount(); i++) {
            Animation release = ((ViewGroup) swipe).getChildAt(i).getAnimation();
            if (release != null) {
                // The start time is halved so that the elapsed time, the current time minus this
                // start, still fits in a long.
                release.setStartTime(Long.MIN_VALUE / 2);
            }
        }
    }

    private static void scrollToTheEnd() {
        // Twelve scrolls of 400 px move the list 4800 px, enough to pass the end of a loaded page.
        for (int i = 0; i < 12; i++) {
            list().scrollBy(0, 400);
            AppRunner.waitUntil(() -> true);
        }
    }

    private static Intent nextStarted() {
        // Robolectric removes the intent it returns, so each call gives the next activity started,
        // or null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void todayListsEverySportsCardsByStatusAndACardOpensItsSportsDetail() throws Exception {
        AppRunner.startHome(false);
        // The first load has no topic and asks only for today's fixtures of every sport.
        assertEquals(Arrays.asList("?page=1&per_page=18&tag[]=Fixture&tag[]=Today"), contentRequests());
        List<String> rows = rows();
        List<String> headers = new ArrayList<>();
        for (String row : rows) {
            if (!row.contains(" | ")) {
                headers.add(row);
            }
        }
        // The status groups appear in this fixed order.
        assertEquals(Arrays.asList("Live", "Suspended", "Delayed", "Postponed", "Coming up"), headers);
        assertEquals("Premier League | Live | Liverpool | 1 | Manchester City | 1 | " + day(0, "dd MMM yyyy") + " | 13:30 | LIVE",
                rows.get(1));
        assertEquals("Test Series | Live | South Africa | 350 | India | 206/6 | Day 2: India trail by 144 runs | "
                + day(-1, "dd MMM yyyy") + " | 10:30 | 1st Test | VIDEO", rows.get(3));
        assertEquals("The Open | Live | The Open Championship | -10 E. Els | " + day(-2, "dd MMM yyyy") + " - "
                + day(1, "dd MMM yyyy") + " | VIDEO", rows.get(4));
        assertEquals("Grand Prix | Suspended | Spanish Grand Prix | Starting grid | M. Verstappen | "
                + day(0, "dd MMM") + " 14:00", rows.get(6));
        assertEquals("Premier League | Upcoming | Chelsea | Liverpool | " + day(0, "dd MMM yyyy") + " | 19:30 | LIVE | VIDEO",
                rows.get(12));

        AppRunner.choose(SPORT.FOOTBALL, "Football Home");
        // Waits until the rugby card is gone and a football card shows, which means the football
        // list has replaced the all-sports list.
        AppRunner.waitUntil(() -> !listShows("Sharks") && listShows("Liverpool"));
        for (String row : rows()) {
            // After the switch, every card belongs to a football competition; the only other rows
            // are headers.
            assertTrue(row, !row.contains(" | ") || row.startsWith("Premier League") || row.startsWith("Champions League"));
        }
        row(1).itemView.performClick();
        Intent detail = nextStarted();
        assertEquals(FootballMatchDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail activity gets the fixture's id and its sport label in lower case.
        assertEquals("1002", detail.getStringExtra("INTENT_FIXTURE_ID"));
        assertEquals("football", detail.getStringExtra("INTENT_FIXTURE_SPORT"));
    }

    @Test
    public void eachStatusSetsWhatItsCardShows() throws Exception {
        AppRunner.startHome(false);
        // Live without live scoring: no scores, the message instead.
        assertEquals("Super Rugby | Live | The score is available at the end of the match | Sharks | Crusaders | "
                + day(0, "dd MMM yyyy") + " | 12:00", rows().get(2));

        AppRunner.choose(SPORT.FOOTBALL, "Football Home");
        filter(R.id.menu_item_results);
        AppRunner.waitUntil(() -> listShows("Real Madrid"));
        assertEquals(Arrays.asList("Premier League | Result | Arsenal | 2 | Chelsea | 1 | " + day(-1, "dd MMM yyyy") + " | 15:00 | VIDEO",
                "Champions League | Result | Real Madrid | 1 (4) | Bayern Munich | 1 (3) | " + day(-2, "dd MMM yyyy") + " | 21:00"),
                rows());
        TextView arsenal = row(0).itemView.findViewById(R.id.list_item_card_football_rugby_home_name);
        TextView chelsea = row(0).itemView.findViewById(R.id.list_item_card_football_rugby_away_name);
        // Arsenal won 2–1, so the home name is bold, while the away name's typeface was never set.
        assertEquals(Typeface.BOLD, arsenal.getTypeface().getStyle());
        assertNull(chelsea.getTypeface());

        AppRunner.choose(SPORT.GOLF, "Golf Home");
        filter(R.id.menu_item_results);
        AppRunner.waitUntil(() -> listShows("Match Play Cup"));
        assertEquals(Arrays.asList("Match Play Cup | Result | Match Play Cup | EUR 15 - 13 USA | Completed | "
                + day(-4, "dd MMM yyyy") + " - " + day(-2, "dd MMM yyyy")), rows());
    }

    @Test
    public void theFiltersAndThePickedDayGoIntoTheRequestAndOnlyThatDayShows() throws Exception {
        // East of UTC: a day's local midnight falls on the day before in UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("Africa/Johannesburg"));
        // Joda's zone is set on its own, because the java.util setting does not change it.
        DateTimeZone.setDefault(DateTimeZone.forID("Africa/Johannesburg"));
        MainActivity main = AppRunner.startHome(false);
        AppRunner.choose(SPORT.RUGBY, "Super Rugby");
        filter(R.id.menu_item_fixtures);
        // The fixtures filter finds nothing for Super Rugby and shows its empty message.
        AppRunner.waitUntil(() -> AppRunner.show(main).contains("There are no upcoming fixtures."));
        filter(R.id.menu_item_results);
        AppRunner.waitUntil(() -> listShows("Bulls"));
        LocalDate today = LocalDate.now();
        pickDay(today);
        AppRunner.waitUntil(() -> listShows("Sharks"));
        // The expected timestamp is UTC midnight of the picked date, in seconds, not local
        // midnight. In Johannesburg (UTC+2), local midnight is 22:00 UTC of the day before, two
        // hours earlier than the value expected here.
        long midnight = today.toDateTimeAtStartOfDay(DateTimeZone.UTC).getMillis() / 1000;
        // These are the last four requests. Choosing the competition asks for today. The fixtures
        // filter sends tag[]=Fixture twice plus "Coming Up", sorted ascending. The results filter
        // sorts descending, and the picked day sends the timestamp with an ascending sort.
        assertEquals(Arrays.asList("rugby-super-rugby?page=1&per_page=18&tag[]=Fixture&tag[]=Today",
                "rugby-super-rugby?page=1&per_page=18&tag[]=Fixture&tag[]=Fixture&tag[]=Coming Up&sort=asc&order=timestamp",
                "rugby-super-rugby?page=1&per_page=18&tag[]=Fixture&tag[]=Result&sort=desc&order=timestamp",
                "rugby-super-rugby?page=1&per_page=18&tag[]=Fixture&timestamp=" + midnight + "&sort=asc&order=timestamp"),
                contentRequests().subList(contentRequests().size() - 4, contentRequests().size()));

        AppRunner.choose(SPORT.FOOTBALL, "Football Home");
        pickDay(today.minusDays(1));
        AppRunner.waitUntil(() -> listShows("Arsenal"));
        assertEquals(Arrays.asList("Premier League | Result | Arsenal | 2 | Chelsea | 1 | " + day(-1, "dd MMM yyyy") + " | 15:00 | VIDEO"),
                rows());
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The timeline menu entry shows the picked day as its title.
        assertEquals(day(-1, "dd MMM"), toolbar.getMenu().findItem(R.id.menu_item_timeline).getTitle().toString());

        // Today's fixtures by kick-off, the football page first; its card opens the page.
        pickDay(today);
        AppRunner.waitUntil(() -> listShows("Fantasy League is open"));
        List<String> rows = rows();
        // The 14 rows include the headers and the page card at position 0.
        assertEquals(14, rows.size());
        assertEquals("Premier League | Postponed | Manchester City | Arsenal | " + day(0, "dd MMM yyyy") + " | 20:00", rows.get(5));
        row(0).itemView.performClick();
        Intent page = nextStarted();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // A page card opens WebActivity with the page's URL rather than a match detail.
        assertEquals("https://www.example.com/fantasy", page.getStringExtra(WebActivity.INTENT_URL));
    }

    @Test
    public void scrollingLoadsTheNextPageUntilTheLastAndPullingRefreshesFromTheFirst() throws Exception {
        AppRunner.startHome(false);
        // The first page gives 23 rows: 18 fixtures under 5 status headers.
        assertEquals(23, list().getAdapter().getItemCount());
        scrollToTheEnd();
        AppRunner.waitUntil(() -> list().getAdapter().getItemCount() == 24);
        // Page 2's live tennis joins the live group.
        assertEquals("Grand Slam | Live | Wimbledon | Men's Singles | " + day(-3, "dd MMM yyyy") + " - "
                + day(2, "dd MMM yyyy") + " | LIVE", rows().get(5));
        // A second scroll to the end sends no third request, because page 2 is the last page.
        scrollToTheEnd();
        assertEquals(Arrays.asList("?page=1&per_page=18&tag[]=Fixture&tag[]=Today", "?page=2&per_page=18&tag[]=Fixture&tag[]=Today"),
                contentRequests());

        pullToRefresh();
        // The refresh asks for page 1 again, and the list drops back to that page's 23 rows.
        AppRunner.waitUntil(() -> contentRequests().size() == 3);
        AppRunner.waitUntil(() -> list().getAdapter().getItemCount() == 23);
        assertEquals("?page=1&per_page=18&tag[]=Fixture&tag[]=Today", contentRequests().get(2));
    }

    @Test
    public void anEmptyDayOrFilterSaysThatThereIsNothingForIt() throws Exception {
        MainActivity main = AppRunner.startHome(false);
        // No fixtures fall ten days ahead. The arrow stays hidden for this date message.
        pickDay(LocalDate.now().plusDays(10));
        View arrow = main.findViewById(R.id.empty_message_arrow);
        AppRunner.waitUntil(() -> AppRunner.show(main).contains("There are no events on " + day(10, "dd MMM") + "."));
        assertEquals(0, list().getAdapter().getItemCount());
        assertFalse(arrow.isShown());

        AppRunner.choose(SPORT.TENNIS, "Tennis Home");
        filter(R.id.menu_item_results);
        AppRunner.waitUntil(() -> AppRunner.show(main).contains("There are no results."));
    }

    @Test
    public void whenTheServerFailsAFurtherPageKeepsTheListAndARefreshEmptiesIt() throws Exception {
        MainActivity main = AppRunner.startHome(false);
        // The server fails only after the first page has loaded. The failed next page then shows a
        // message but keeps all 23 rows and hides the empty container.
        AppRunner.serverDown();
        scrollToTheEnd();
        AppRunner.waitUntil(() -> AppRunner.show(main).contains("No data is available at the moment."));
        assertEquals(23, list().getAdapter().getItemCount());
        assertFalse(main.findViewById(R.id.empty_message_container).isShown());

        pullToRefresh();
        // A refresh that fails clears the list and then shows the empty container together with
        // its arrow.
        AppRunner.waitUntil(() -> list().getAdapter().getItemCount() == 0);
        AppRunner.waitUntil(() -> main.findViewById(R.id.empty_message_container).isShown());
        assertTrue(main.findViewById(R.id.empty_message_arrow).isShown());
    }

    @Test
    public void longPressedAndTappedCardsAreSharedAsOnePicture() throws Exception {
        MainActivity main = AppRunner.startHome(false);
        View first = row(1).itemView;
        // A long press starts the selection. After that, a plain tap adds a card instead of
        // opening it.
        assertTrue(first.performLongClick());
        AppRunner.waitUntil(() -> AppRunner.show(main).contains("1 match card selected"));
        View second = row(2).itemView;
        second.performClick();
        AppRunner.waitUntil(() -> AppRunner.show(main).contains("2 match cards selected"));
        // The two selected cards' combined height, which the shared picture must exceed.
        int height = first.getHeight() + second.getHeight();

        // Share is found by its text anywhere in the window, not only inside the list.
        assertTrue(tap(main.getWindow().getDecorView(), "Share"));
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", share.getType());
        Uri picture = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The picture is shared as a content URI under the app's FileProvider authority. The test
        // reads the same file back from getFilesDir().
        assertEquals("com.zenterex.android.phone.fileprovider", picture.getAuthority());
        assertEquals("card.jpeg", picture.getLastPathSegment());
        // Under the header, the two cards with a line after each.
        Bitmap bitmap = BitmapFactory.decodeFile(new File(main.getFilesDir(), "card.jpeg").getPath());
        assertEquals(first.getWidth(), bitmap.getWidth());
        assertTrue(bitmap.getHeight() > height + 2);
        // The selection mode ends once the share has started.
        AppRunner.waitUntil(() -> !AppRunner.show(main).contains("Share match cards"));
    }

    @Test
    public void aCardsReminderSetsAnAlarmBeforeKickOffAndClearsIt() throws Exception {
        MainActivity main = AppRunner.startHome(false);
        AppRunner.choose(SPORT.RUGBY, "Test Series");
        filter(R.id.menu_item_fixtures);
        AppRunner.waitUntil(() -> listShows("Upcoming"));
        View reminder = row(0).itemView.findViewById(R.id.inc_matchcard_footer_reminder_image);
        reminder.performClick();
        AppRunner.waitUntil(() -> true);
        // The reminder options appear in a popup window, reached through Robolectric's latest
        // popup.
        View options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(Arrays.asList("5 minutes before", "15 minutes before", "1 hour before", "2 hours before"),
                AppRunner.texts(options));
        assertTrue(tap(options, "1 hour before"));
        AppRunner.waitUntil(() -> AppRunner.show(main).contains("Reminder set for Rugby Test Series: Crusaders v Bulls"));

        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        List<ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        assertEquals(1, scheduled.size());
        DateTime kickOff = LocalDate.now().plusDays(1).toDateTime(new LocalTime(9, 35));
        // Kick-off is tomorrow at 09:35 in the default zone, so "1 hour before" must trigger at
        // 08:35. It must be the only alarm set.
        assertEquals(kickOff.minusHours(1).getMillis(), scheduled.get(0).getTriggerAtMs());
        Intent fired = shadowOf(scheduled.get(0).operation).getSavedIntent();
        assertEquals(ReminderReceiver.class.getName(), fired.getComponent().getClassName());
        // The alarm's intent carries the fixture id 2004 in its data URI and is aimed at
        // ReminderReceiver.
        assertEquals("zenterex://reminder/2004", fired.getDataString());

        // Tapping the icon again on a card whose reminder is set removes the reminder and cancels
        // its alarm.
        reminder.performClick();
        AppRunner.waitUntil(() -> AppRunner.show(main).contains("Reminder removed for Rugby Test Series: Crusaders v Bulls"));
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }

    private static FeatureInfoDialog featureInfo() {
        // The dialog sits three levels down: the activity's fragments, their child fragments, then
        // the MatchCenterFragment's child fragment with the dialog's tag. The result is null if
        // any level is missing.
        for (Fragment tabs : ((FragmentActivity) AppRunner.current()).getSupportFragmentManager().getFragments()) {
            for (Fragment page : tabs.getChildFragmentManager().getFragments()) {
                if (page instanceof MatchCenterFragment) {
                    return (FeatureInfoDialog) page.getChildFragmentManager()
                            .findFragmentByTag(FeatureInfoDialog.TAG_FEATURE_INFO_DIALOG);
                }
            }
        }
        return null;
    }

    private static void launchAgain() {
        AppRunner.launch();
        AppRunner.follow();
        AppRunner.waitUntil(AppRunner::matchCentreShown);
    }

    @Test
    public void theFeatureInfoLeadsToTheSportFilterAndComesBackAfter100DaysUnlessTicked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRunner.startHome(false);
        AlertDialog dialog = (AlertDialog) featureInfo().getDialog();
        assertTrue(dialog.isShowing());
        assertTrue(AppRunner.texts(dialog.getWindow().getDecorView()).contains("Your match centre"));
        // The positive button closes the dialog and starts SportFilterActivity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.waitUntil(() -> featureInfo() == null);
        assertEquals(SportFilterActivity.class.getName(), nextStarted().getComponent().getClassName());

        launchAgain();
        // Right after the dialog has been shown, a new launch does not show it again.
        assertNull(featureInfo());

        // A stored time just over 100 days old brings the dialog back.
        SettingsUtils.setMatchCentreFeatureInfoTimestamp(app, DateTime.now().minusDays(100).minusMinutes(1).toString());
        launchAgain();
        dialog = (AlertDialog) featureInfo().getDialog();
        // The checkbox is ticked before the dialog is dismissed with the negative button.
        dialog.findViewById(R.id.dialog_feature_info_checkbox).performClick();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRunner.waitUntil(() -> featureInfo() == null);

        // Even 101 days later the ticked dialog stays away, so the tick outlasts the 100-day rule.
        SettingsUtils.setMatchCentreFeatureInfoTimestamp(app, DateTime.now().minusDays(101).toString());
        launchAgain();
        assertNull(featureInfo());
    }
}
