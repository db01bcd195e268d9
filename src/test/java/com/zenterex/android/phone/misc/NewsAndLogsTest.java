/*
 * Robolectric tests that start the home screen, choose a sport and tournament, then select a tab
 * by its title and check the texts the news grid, article screen and log list show. The order
 * matters: a tournament is chosen before each tab is selected, because the tab's title follows the
 * sport ("Log" or "Standings"). The helpers collect visible texts depth first, wait for the log
 * list to have rows, bind a sticky header on its own, and fire the toolbar's log switch.
 */
package com.zenterex.android.phone.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.zenterex.android.phone.AppRunner;
import com.zenterex.android.phone.Constants.SPORT;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.activity.MainActivity;
import com.zenterex.android.phone.activity.NewsDetailActivity;
import com.zenterex.android.phone.adapters.logs.LogsAdapter;
import com.zenterex.android.phone.fragments.NewsListFragment;
import com.zenterex.android.phone.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The News tab and an article, and the Log tab, from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class NewsAndLogsTest {

    /** Taps the tab with this title. */
    private static void tab(MainActivity main, String title) {
        TabLayout tabs = main.findViewById(R.id.fragment_zenterex_tabstrip);
        // The loop runs over every tab without stopping, so with two tabs of one title the last is
        // selected, and with none nothing happens and the test's later waits do not finish.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                tabs.getTabAt(i).select();
            }
        }
    }

    /** The texts of the visible TextViews under the view, in order. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view cuts off its whole subtree, so GONE and INVISIBLE children of a hidden
        // group add nothing; ancestors are not checked when a child is passed in directly.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Only empty texts are skipped, so a single space still counts; that is why a tied
        // scorer's position appears as " " in the top scorers' list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // Pre-order by child index: a view's own text comes before its children's, so the list
        // follows layout order rather than screen position.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The log list once it shows rows. */
    private static RecyclerView logList(MainActivity main) {
        // The null check guards the cast and getChildCount while the log fragment is not yet
        // attached; && stops before either runs on null.
        AppRunner.waitUntil(() -> main.findViewById(R.id.fragment_log_recycler_view) != null
                && ((RecyclerView) main.findViewById(R.id.fragment_log_recycler_view)).getChildCount() > 0);
        return main.findViewById(R.id.fragment_log_recycler_view);
    }

    /** The texts of the sticky header that the list draws above the row at the position. */
    private static List<String> header(RecyclerView list, int position) {
        LogsAdapter adapter = (LogsAdapter) list.getAdapter();
        // A new holder is created and bound for the position, so this reads the header the adapter
        // gives that row, not a drawn view; the cast needs the list's adapter to be a LogsAdapter.
        BaseViewHolder holder = adapter.onCreateHeaderViewHolder(list);
        adapter.onBindHeaderViewHolder(holder, position);
        return texts(holder.itemView);
    }

    /** Chooses the log type in the toolbar's log switch, as its submenu does. */
    private static void switchLog(MainActivity main, int item) {
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        // Checking the switch is visible first makes a log without one fail here, not after a
        // silent no-op action.
        assertTrue(menu.findItem(R.id.menu_item_logs_switch).isVisible());
        menu.performIdentifierAction(item, 0);
    }

    @Test
    public void newsTabListsTheTournamentsArticlesAndOpensOne() throws Exception {
        MainActivity main = AppRunner.startHome(false);
        AppRunner.choose(SPORT.RUGBY, "Super Rugby");
        tab(main, "News");
        RecyclerView grid = main.findViewById(R.id.fragment_news_gridview);
        AppRunner.waitUntil(() -> grid.getChildCount() > 0);
        List<String> card = texts(grid);
        // Index 2 is left open here; the article check below only needs the same text to appear on
        // the detail screen.
        assertEquals(Arrays.asList("Super Rugby", "Bulls hold off the Stormers"), card.subList(0, 2));
        assertEquals("A late penalty seals it at Loftus.", card.get(3));
        // Exactly one article card is in the grid for this tournament.
        assertEquals(1, grid.getAdapter().getItemCount());
        // The server's news advert gets a banner; the ad stand-in has no fill, so it stays hidden.
        ViewGroup banner = main.findViewById(R.id.adsViewLayout);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertFalse(main.findViewById(R.id.id_add_container).isShown());

        // Tapping the first card starts NewsDetailActivity, which follow returns.
        grid.getChildAt(0).performClick();
        NewsDetailActivity detail = (NewsDetailActivity) AppRunner.follow();
        List<String> shown = AppRunner.show(detail);
        assertEquals("Super Rugby", shown.get(0));
        assertTrue(shown.containsAll(Arrays.asList("Bulls hold off the Stormers", card.get(2),
                "A late penalty seals it at Loftus.")));
    }

    @Test
    public void articlesPageOnScrollingToTheEndAndARefreshStartsAgainFromPageOne() throws Exception {
        MainActivity main = AppRunner.startHome(false);
        AppRunner.choose(SPORT.FOOTBALL, "Football Home");
        tab(main, "News");
        RecyclerView grid = main.findViewById(R.id.fragment_news_gridview);
        // 19 football articles: a page of 18, then one more when the last card scrolls into view.
        AppRunner.waitUntil(() -> grid.getAdapter().getItemCount() == 18 && grid.getChildCount() > 0);
        // texts is given the first card alone; its second text is the headline.
        assertEquals("Saka decides the London derby", texts(grid.getChildAt(0)).get(1));
        // The first scroll reaches the last card and asks for the next page; the second scroll
        // brings the newly added card into view so its text is drawn.
        grid.scrollBy(0, 100000);
        AppRunner.waitUntil(() -> grid.getAdapter().getItemCount() == 19);
        grid.scrollBy(0, 100000);
        AppRunner.waitUntil(() -> texts(grid).contains("Premier League round-up, week 1"));
        // Still 19 after the second scroll: the extra page added one article and no more were
        // loaded.
        assertEquals(19, grid.getAdapter().getItemCount());

        NewsListFragment news = null;
        // The news page is a child fragment of the tagged fragment; the loop keeps the last
        // NewsListFragment it meets.
        for (android.support.v4.app.Fragment page : main.getSupportFragmentManager()
                .findFragmentByTag("ss_zenterex_fragment").getChildFragmentManager().getFragments()) {
            news = page instanceof NewsListFragment ? (NewsListFragment) page : news;
        }
        news.onRefresh();
        // A refresh drops the loaded pages, so the count falls back from 19 to the first page's
        // 18.
        AppRunner.waitUntil(() -> grid.getAdapter().getItemCount() == 18);
    }

    @Test
    public void logTabShowsTheTableAndTheSwitchShowsTheTopScorers() throws Exception {
        MainActivity main = AppRunner.startHome(false);
        AppRunner.choose(SPORT.FOOTBALL, "Premier League");
        tab(main, "Log");
        RecyclerView list = logList(main);
        // Ten texts per team row, then the start of row two: position 1, ARS, played 20 = 15 won +
        // 3 drawn + 2 lost, goals 40 for and 15 against, difference 25 = 40 - 15, and 48 points =
        // 15 × 3 + 3.
        assertEquals(Arrays.asList("1", "ARS", "20", "15", "3", "2", "40", "15", "25", "48", "2", "LIV"),
                texts(list).subList(0, 12));
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(header(list, 0).containsAll(Arrays.asList("Premier League", "Team", "GF", "GA")));

        switchLog(main, R.id.menu_item_top_scorers);
        // The list is looked up again because switching the log may rebuild it.
        AppRunner.waitUntil(() -> texts(main.findViewById(R.id.fragment_log_recycler_view)).contains("M. Salah"));
        // Tied on goals, C. Palmer shows no position of his own.
        assertEquals(Arrays.asList("1", "M. Salah", "Liverpool", "14", "2", "B. Saka", "Arsenal", "11",
                " ", "C. Palmer", "Chelsea", "11"), texts(main.findViewById(R.id.fragment_log_recycler_view)));
        // The switch's title becomes the name of the log now shown.
        assertEquals("Top scorers", ((Toolbar) main.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.menu_item_logs_switch).getTitle());
    }

    @Test
    public void logVariantsFollowTheSportAndTheLogType() throws Exception {
        MainActivity main = AppRunner.startHome(false);
        AppRunner.choose(SPORT.MOTORSPORT, "Grand Prix");
        tab(main, "Standings");
        RecyclerView list = logList(main);
        assertEquals(Arrays.asList("1", "L. Hamilton"), texts(list).subList(0, 2));
        assertEquals(Arrays.asList("Driver standings", "#", "Driver"), header(list, 0).subList(0, 3));
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        // The same item id is titled per sport: for motorsport it offers team standings.
        assertEquals("Team standings", menu.findItem(R.id.menu_item_top_scorers).getTitle());
        switchLog(main, R.id.menu_item_top_scorers);
        // Waiting for the driver to be gone as well as the team to appear keeps the next check
        // from reading the old list.
        AppRunner.waitUntil(() -> texts(logList(main)).contains("Red Arrow Racing")
                && !texts(logList(main)).contains("L. Hamilton"));
        assertEquals(Arrays.asList("Team standings", "#", "Team"), header(logList(main), 0).subList(0, 3));

        // Choosing a tournament sets the log type back to the log.
        AppRunner.choose(SPORT.TENNIS, "Grand Slam");
        tab(main, "Standings");
        // The tennis log's first header is "Race" and its other log's is "Rank", shown by the
        // checks below.
        AppRunner.waitUntil(() -> texts(logList(main)).contains("A. Novak") && !texts(logList(main)).contains("P. Silva"));
        assertEquals("Race", header(logList(main), 0).get(0));
        switchLog(main, R.id.menu_item_top_scorers);
        AppRunner.waitUntil(() -> texts(logList(main)).contains("P. Silva"));
        assertEquals("Rank", header(logList(main), 0).get(0));

        // Rugby: points columns with bonus points, and no switch (it has no special log).
        AppRunner.choose(SPORT.RUGBY, "Super Rugby");
        tab(main, "Log");
        AppRunner.waitUntil(() -> texts(logList(main)).contains("Bulls"));
        assertTrue(header(logList(main), 0).containsAll(Arrays.asList("Super Rugby", "PF", "PA", "BP")));
        // The menu fetched earlier is still the toolbar's, so its switch item reflects the rugby
        // log.
        assertFalse(menu.findItem(R.id.menu_item_logs_switch).isVisible());

        // A log of two groups: each group's rows under its own header.
        AppRunner.choose(SPORT.FOOTBALL, "Champions League");
        tab(main, "Log");
        AppRunner.waitUntil(() -> texts(logList(main)).contains("Paris"));
        // Positions 1 and 2 fall in different groups, so each binds its own group's header.
        assertEquals("Group A", header(logList(main), 1).get(0));
        assertEquals("Group B", header(logList(main), 2).get(0));
    }
}
