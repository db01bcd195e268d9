/*
 * Checks the exact URL strings that APIHelper builds for fixtures, filtered videos and articles
 * from an AppData's current sport, tournament and type plus a page number. The helpers build an
 * AppData holding only football, and a Bundle with a video filter type and timestamp. Each
 * expected URL is compared as a whole string, so the order of the query parameters is part of what
 * is tested.
 */
package com.zenterex.android.phone.helpers;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.zenterex.android.phone.AppData;
import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.pojo.ss4.topics.Topic;

import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class APIHelperTest {

    /**
     * Every expected URL starts with this base. The topic id follows the last slash directly, so
     * an AppData with no current sport gives "content/?page=…".
     */
    private static final String CONTENT = "https://api.sportsapp.example/api/content/";

    /**
     * Only id and name are set. A null name stands for a tournament that has no name of its own.
     */
    private static Topic topic(String id, String name) {
        Topic topic = new Topic();
        topic.id = id;
        topic.name = name;
        return topic;
    }

    /** AppData on football, whose menu topic is "football-1". */
    private static AppData football() {
        AppData appData = new AppData();
        LinkedHashMap<Constants.SPORT, Topic> menu = new LinkedHashMap<>();
        menu.put(Constants.SPORT.FOOTBALL, topic("football-1", "Football"));
        appData.setMenuSports(menu);
        appData.setCurrentSport(Constants.SPORT.FOOTBALL);
        return appData;
    }

    /**
     * The keys are written here as plain strings and not taken from APIHelper. A timestamp of 0
     * means that no date was picked.
     */
    private static Bundle videoFilter(String type, long timestamp) {
        Bundle bundle = new Bundle();
        bundle.putString("bundle_video_filter_type_key", type);
        bundle.putLong("bundle_video_filter_timestamp_key", timestamp);
        return bundle;
    }

    @Test
    public void fixturesUrlOfASportWithoutANamedTournamentIsTheSports() {
        AppData football = football();
        // The "Result" type adds tag[]=Result after tag[]=Fixture and sorts by timestamp in
        // descending order.
        football.setCurrentType("Result");
        String sport = CONTENT + "football-1?page=1&per_page=18&tag[]=Fixture&tag[]=Result&sort=desc&order=timestamp";
        assertEquals(sport, APIHelper.getFixturesUrl(football, 1));
        // A tournament with a null name does not replace the sport's topic, so the URL stays the
        // same as before.
        football.setCurrentTournament(topic("psl-7", null));
        assertEquals(sport, APIHelper.getFixturesUrl(football, 1));
    }

    @Test
    public void videosUrlOfACalendarWithoutADateOrAnUnknownFilterAddsNothing() {
        String base = CONTENT + "?page=1&tag[]=Video&per_page=18";
        // A bare AppData has no topic, so the URL has nothing between the slash and the "?". A
        // calendar filter without a date and an unknown filter type both leave that base URL
        // unchanged.
        assertEquals(base, APIHelper.getFilteredVideosUrl(new AppData(), videoFilter("VIDEO_TAB_CALENDAR", 0), 1));
        assertEquals(base, APIHelper.getFilteredVideosUrl(new AppData(), videoFilter("VIDEO_TAB_OTHER", 0), 1));

        // An empty Bundle on football still adds an ascending timestamp sort, and the page number
        // 3 goes into page=3.
        assertEquals(CONTENT + "football-1?page=3&tag[]=Video&per_page=18&sort=asc&order=timestamp",
                APIHelper.getFilteredVideosUrl(football(), new Bundle(), 3));
    }

    @Test
    public void articlesUrlUsesTheNamedTournamentElseTheSport() {
        // No sport is set, so the query follows the slash directly.
        assertEquals(CONTENT + "?page=1&tag[]=Article&per_page=18", APIHelper.getArticlesUrl(new AppData(), 1));

        AppData football = football();
        assertEquals(CONTENT + "football-1?page=2&tag[]=Article&per_page=18", APIHelper.getArticlesUrl(football, 2));

        football.setCurrentTournament(topic("psl-7", null));
        assertEquals(CONTENT + "football-1?page=2&tag[]=Article&per_page=18", APIHelper.getArticlesUrl(football, 2));

        // Once the tournament has a name, its id "psl-7" takes the place of the sport's
        // "football-1".
        football.setCurrentTournament(topic("psl-7", "Premiership"));
        assertEquals(CONTENT + "psl-7?page=2&tag[]=Article&per_page=18", APIHelper.getArticlesUrl(football, 2));
    }
}
