/*
 * Checks that AppData's menu, current sport, tournament and type survive saveState and
 * restoreState. The test fills one AppData, saves it into a Bundle and pushes that Bundle through
 * a Parcel and back, as the system does across process death. A fresh AppData is then restored
 * from the result, and each getter, including the current menu sport, must match the saved values.
 */
package com.zenterex.android.phone;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import com.zenterex.android.phone.pojo.ss4.base.Tag;
import com.zenterex.android.phone.pojo.ss4.topics.Topic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppDataTest {

    /**
     * Builds a topic with one tag of the same name. The assertions compare a newly built topic
     * with the restored one, so they rely on Topic's equals comparing content rather than
     * identity.
     */
    private static Topic topic(String id, String name) {
        Topic topic = new Topic();
        topic.id = id;
        topic.name = name;
        Tag tag = new Tag();
        tag.name = name;
        topic.tags = new ArrayList<>(Arrays.asList(tag));
        return topic;
    }

    @Test
    public void restoreStateBringsBackWhatSaveStateKept() {
        LinkedHashMap<Constants.SPORT, Topic> menu = new LinkedHashMap<>();
        // The home entry has a null id, so the round trip must also carry a null id.
        menu.put(Constants.SPORT.NONE, topic(null, "Home"));
        menu.put(Constants.SPORT.RUGBY, topic("rugby-2", "Rugby"));
        AppData appData = new AppData();
        appData.setMenuSports(menu);
        appData.setCurrentSport(Constants.SPORT.RUGBY);
        appData.setCurrentTournament(topic("super-9", "Super Rugby"));
        appData.setCurrentType("Result");

        Bundle saved = new Bundle();
        appData.saveState(saved);
        // Through a Parcel, as Android keeps it while the process is gone.
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(saved);
        // Rewinds to the start; without this, readBundle would read from the end of the written
        // data.
        parcel.setDataPosition(0);
        // The class loader lets the Bundle recreate the app's own classes stored in it.
        Bundle restoredBundle = parcel.readBundle(getClass().getClassLoader());
        parcel.recycle();

        AppData restored = new AppData();
        restored.restoreState(restoredBundle);

        assertEquals(menu, restored.getMenuSports());
        assertEquals(Constants.SPORT.RUGBY, restored.getCurrentSport());
        assertEquals(topic("super-9", "Super Rugby"), restored.getCurrentTournament());
        assertEquals("Result", restored.getCurrentType());
        // Never set directly on the restored object; it must follow from the restored current
        // sport RUGBY and the restored menu.
        assertEquals(topic("rugby-2", "Rugby"), restored.getCurrentMenuSport());
    }
}
