/*
 * Checks that the Gson held by a FixtureLoader reads a label field in the JSON and builds the
 * matching sport-specific class for each fixture list entry and for a fixture detail. A label that
 * maps to no class makes the parse fail. No request is made: the tests only feed JSON strings to
 * the loader's mGson.
 */
package com.zenterex.android.phone.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.zenterex.android.phone.pojo.ss4.FixtureResponse;
import com.zenterex.android.phone.pojo.ss4.PageFixture;
import com.zenterex.android.phone.pojo.ss4.base.BaseFixtureDetail;
import com.zenterex.android.phone.pojo.ss4.cricket.CricketFixture;
import com.zenterex.android.phone.pojo.ss4.football.FootballFixture;
import com.zenterex.android.phone.pojo.ss4.football.FootballFixtureDetail;
import com.zenterex.android.phone.pojo.ss4.golf.GolfFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** AppModule's Gson, injected through the Application's object graph as every loader gets it. */
@RunWith(RobolectricTestRunner.class)
public class AppModuleGsonTest {

    /**
     * The loader is built on the Robolectric application so that it gets its injected Gson. The
     * tests read only its mGson field.
     */
    private final FixtureLoader<FixtureResponse> mLoader = new FixtureLoader<>(RuntimeEnvironment.getApplication(),
            "https://api.example.com/fixtures", true, new TypeToken<FixtureResponse>() {});

    @Test
    public void fixturesAndDetailsAreReadIntoTheirSportsClasses() {
        // List entries carry their label under "class_name" with a capital first letter. Each of
        // the four labels picks its own class, and the order of the list is kept.
        FixtureResponse list = mLoader.mGson.fromJson("{\"content\":[{\"class_name\":\"Football\",\"id\":\"1\"},"
                + "{\"class_name\":\"Cricket\",\"id\":\"2\"},{\"class_name\":\"Golf\",\"id\":\"3\"},"
                + "{\"class_name\":\"Page\",\"id\":\"4\"}]}", FixtureResponse.class);
        assertEquals(FootballFixture.class, list.content.get(0).getClass());
        assertEquals(CricketFixture.class, list.content.get(1).getClass());
        assertEquals(GolfFixture.class, list.content.get(2).getClass());
        assertEquals(PageFixture.class, list.content.get(3).getClass());
        // Fields other than the label still reach the subclass: the cricket entry keeps its id
        // "2".
        assertEquals("2", list.content.get(1).id);

        // Details use a different key, "class", with a lower-case value. Asking for the base type
        // still returns the football subclass.
        BaseFixtureDetail detail = mLoader.mGson.fromJson("{\"class\":\"football\",\"id\":\"1001\"}", BaseFixtureDetail.class);
        assertTrue(detail instanceof FootballFixtureDetail);
    }

    /**
     * An entry whose label matches no class does not come out as null or as a base object. The
     * whole parse stops with a JsonParseException.
     */
    @Test(expected = JsonParseException.class)
    public void anUnknownLabelFailsTheParse() {
        // Labels are case-sensitive: the list's "Football" is not the details' "football".
        mLoader.mGson.fromJson("{\"content\":[{\"class_name\":\"football\",\"id\":\"1\"}]}", FixtureResponse.class);
    }
}
