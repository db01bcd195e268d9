/*
 * Robolectric tests that open Settings from the home screen's toolbar and check that each entry
 * starts the right screen, that resetting warnings turns every warning flag back on, and that the
 * FAQ pages, expands answers and searches. The helpers open a screen by tapping a view or a
 * preference row and read preferences and FAQ titles straight from their fragment or adapter. A
 * @Before step sets power-save mode ahead of every test, and one test builds FAQ URLs from query
 * and page alone.
 */
package com.zenterex.android.phone.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.zenterex.android.phone.AppRunner;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.activity.AboutActivity;
import com.zenterex.android.phone.activity.ConnectActivity;
import com.zenterex.android.phone.activity.FAQActivity;
import com.zenterex.android.phone.activity.MainActivity;
import com.zenterex.android.phone.activity.NotificationsActivity;
import com.zenterex.android.phone.activity.PreferenceActivity;
import com.zenterex.android.phone.activity.RemindersActivity;
import com.zenterex.android.phone.activity.SettingsActivity;
import com.zenterex.android.phone.activity.SportFilterActivity;
import com.zenterex.android.phone.helpers.APIHelper;
import com.zenterex.android.phone.utils.SettingsUtils;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings and preferences, and the FAQ, from the home screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndFaqTest {

    /**
     * Base of the URLs that APIHelper is expected to build.
     */
    private static final String BASE = "https://api.sportsapp.example/api/";

    @Before
    public void powerSave() {
        // The FAQ screen's CircularProgressBar would animate without end otherwise.
        shadowOf((PowerManager) RuntimeEnvironment.getApplication().getSystemService(Context.POWER_SERVICE))
                .setIsPowerSaveMode(true);
    }

    /** Home, then Settings from the toolbar's menu. */
    private static SettingsActivity settings() throws Exception {
        MainActivity main = AppRunner.startHome(false);
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.pref_button, 0);
        // follow returns the activity that the menu action started.
        return (SettingsActivity) AppRunner.follow();
    }

    /** Taps a settings entry and opens the screen it starts. */
    private static Activity open(Activity settings, int entry) {
        settings.findViewById(entry).performClick();
        return AppRunner.follow();
    }

    /** The preference of the key on a PreferenceActivity's screen. */
    private static Preference preference(Activity screen, String fragmentTag, String key) {
        // PreferenceFragment is the framework class, so it is found with the framework
        // FragmentManager, not the support one.
        return ((PreferenceFragment) screen.getFragmentManager().findFragmentByTag(fragmentTag)).findPreference(key);
    }

    /** Taps the row of the preference list that shows this title. */
    private static void tap(Activity screen, String title) {
        // Rows are matched on their Preference title; the child at i lines up with position i only
        // while the list is scrolled to its top.
        ListView rows = screen.findViewById(android.R.id.list);
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItemAtPosition(i) instanceof Preference
                    && title.equals(String.valueOf(((Preference) rows.getItemAtPosition(i)).getTitle()))) {
                rows.performItemClick(rows.getChildAt(i), i, rows.getItemIdAtPosition(i));
            }
        }
    }

    private static List<String> questions(ExpandableListView list) {
        // Titles come from the adapter's groups, so groups scrolled out of view are counted too.
        String[] titles = new String[list.getExpandableListAdapter().getGroupCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = (String) list.getExpandableListAdapter().getGroup(i);
        }
        return Arrays.asList(titles);
    }

    @Test
    public void eachSettingsEntryOpensItsScreen() throws Exception {
        // These four entries leave Settings open, so the same instance serves each tap.
        SettingsActivity settings = settings();
        assertEquals(SportFilterActivity.class, open(settings, R.id.settings_sports_filter).getClass());
        assertEquals(NotificationsActivity.class, open(settings, R.id.settings_notifications).getClass());
        assertEquals(RemindersActivity.class, open(settings, R.id.settings_reminders).getClass());
        assertEquals(FAQActivity.class, open(settings, R.id.settings_faqs).getClass());

        // The preference entries open PreferenceActivity in place of Settings; Back comes back to it.
        Activity screen = open(settings, R.id.settings_interface);
        // The preference entries finish Settings, so Back starts a new one, and follow returns it.
        assertTrue(settings.isFinishing());
        assertEquals(Arrays.asList("Interface", "Home screen opens on", "Match centre", "Reset warning messages",
                "Show the warning and confirmation messages again"), AppRunner.show(screen));
        // With every warning still on there is nothing to reset.
        assertFalse(preference(screen, "preferences.interface", "preferences.reset.popups").isEnabled());

        screen.onBackPressed();
        screen = open(AppRunner.follow(), R.id.settings_accounts);
        assertEquals(Arrays.asList("Accounts", "Sign in", "Your Connect account, needed to watch live video"),
                AppRunner.show(screen));
        tap(screen, "Sign in");
        Activity connect = AppRunner.follow();
        assertEquals(ConnectActivity.class, connect.getClass());
        // The default is true, so reading false shows the extra was set to false.
        assertFalse(connect.getIntent().getBooleanExtra("LOG_OUT", true));

        // The version is read from the package, so the About check follows the build.
        String version = settings.getPackageManager().getPackageInfo(settings.getPackageName(), 0).versionName;
        screen.onBackPressed();
        assertEquals(Arrays.asList("About", "Version", version),
                AppRunner.show(open(AppRunner.follow(), R.id.settings_about)));

        // Nothing in the app starts AboutActivity (only AppModule names it): started as an intent would.
        AppRunner.current().startActivity(new Intent(AppRunner.current(), AboutActivity.class));
        assertEquals(Arrays.asList("About", "Version", version), AppRunner.show(AppRunner.follow()));
    }

    @Test
    public void resetWarningsTurnsEveryWarningBackOn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Only the match centre's feature info was dismissed: that alone enables the reset.
        SettingsUtils.setMatchCentreFeatureInfoDisplayFlag(app, false);
        SettingsUtils.setMatchCentreFeatureInfoTimestamp(app, "2024-05-01 10");
        SettingsUtils.setConfirmExit(app, true);
        Activity screen = open(settings(), R.id.settings_interface);
        Preference reset = preference(screen, "preferences.interface", "preferences.reset.popups");
        assertTrue(reset.isEnabled());

        // These two are turned off after the screen opened; the reset must turn them back on as
        // well.
        SettingsUtils.setConfirmLinkOut(app, false);
        SettingsUtils.setShouldShowMobileWarning(app, false);
        tap(screen, "Reset warning messages");
        assertTrue(SettingsUtils.getMatchCentreFeatureInfoDisplayFlag(app) && SettingsUtils.getConfirmLinkOut(app)
                && SettingsUtils.getShouldShowMobileWarning(app) && SettingsUtils.getConfirmExit(app));
        // The reset also clears the stored timestamp to an empty string.
        assertEquals("", SettingsUtils.getMatchCentreFeatureInfoTimestamp(app));
        // With every warning back on, the reset disables itself again.
        assertFalse(reset.isEnabled());
        AppRunner.waitUntil(() -> AppRunner.show(screen).contains("The warning messages will be shown again."));
    }

    @Test
    public void faqListsBothPagesExpandsAnAnswerAndSearches() throws Exception {
        FAQActivity faq = (FAQActivity) open(settings(), R.id.settings_faqs);
        ExpandableListView list = faq.findViewById(R.id.activity_faqs_expandable_listview);
        // Ten questions a page: the second page comes as the end of the first shows.
        AppRunner.waitUntil(() -> list.getExpandableListAdapter().getGroupCount() == 12);
        List<String> all = questions(list);
        assertEquals("How do I follow a team?", all.get(0));
        assertEquals("Where do I find a log?", all.get(10));

        // A long answer shows its start and More, which loads the whole answer.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        AppRunner.waitUntil(() -> AppRunner.show(faq).contains("More"));
        String start = "Live and restricted videos need you to sign in with an account that includes them. Open Settings, th";
        // The cut answer ends with "..." in the middle of a word.
        assertTrue(AppRunner.show(faq).contains(start + "..."));
        faq.findViewById(R.id.list_item_more).performClick();
        AppRunner.waitUntil(() -> AppRunner.show(faq).contains(start + "en Accounts, and sign in with your Connect details."));
        // Once the whole answer is loaded, the More link is gone.
        assertFalse(AppRunner.show(faq).contains("More"));

        MenuItem search = shadowOf(faq).getOptionsMenu().findItem(R.id.faq_search_menu_item);
        search.expandActionView();
        SearchView query = (SearchView) search.getActionView();
        // Submitting sends the search; one question matches.
        query.setQuery("password", true);
        AppRunner.waitUntil(() -> list.isShown() && questions(list).size() == 1);
        assertEquals("How do I reset my password?", questions(list).get(0));

        // Eleven match "the": both pages of them show, expanded.
        query.setQuery("the", true);
        // Each poll scrolls on, so the end of the first page of results shows and the second is
        // fetched: 10 + 1 = 11.
        AppRunner.waitUntil(() -> {
            list.scrollListBy(300);
            return questions(list).size() == 11;
        });
        assertEquals(Arrays.asList("How do I follow a team?", "Where do I see the score of a match?"), Arrays.asList(
                questions(list).get(0), questions(list).get(10)));
        for (int group = 0; group < 11; group++) {
            assertTrue(list.isGroupExpanded(group));
        }

        query.setQuery("cricket", true);
        AppRunner.waitUntil(() -> AppRunner.show(faq).contains("Nothing matches your search."));
        // With no match, the list is hidden and the message shows in its place.
        assertFalse(list.isShown());

        // Clearing the search brings the whole list back.
        query.setQuery("", false);
        AppRunner.waitUntil(() -> list.isShown() && questions(list).size() == 12);
        assertEquals(all, questions(list));
    }

    @Test
    public void faqUrlCarriesTheQueryOnlyWhenOneIsGiven() {
        // With a null query the query parameter is left out; the page always comes last.
        assertEquals(BASE + "posts?tag[]=F.A.Q&page=2", APIHelper.getFAQsUrl(null, 2));
        assertEquals(BASE + "posts?tag[]=F.A.Q&query=password&page=1", APIHelper.getFAQsUrl("password", 1));
    }
}
