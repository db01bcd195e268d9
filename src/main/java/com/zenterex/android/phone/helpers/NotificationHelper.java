/*
 * Turns incoming push messages into Push records and stores them in the default Realm database.
 * parsePayload builds a Push from a PushMessage whose fixture field reads "sport/fixtureId". The
 * other methods add, look up, list and delete stored Push rows, matched by fixture id or message
 * text. Each storage method initialises Realm, opens the default instance, works inside a
 * transaction and closes the instance in a finally block.
 */
package com.zenterex.android.phone.helpers;

import android.content.Context;
import android.text.TextUtils;

import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.Generic;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.pojo.Push;
import com.zenterex.android.phone.pojo.PushMessage;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

import org.joda.time.DateTime;

public class NotificationHelper {

    /**
     * Returns null when the name is empty or the fixture field is missing, has no slash, or has
     * nothing before or after it. A null pushMessage yields an empty Push. For "football/123" the
     * sport is "football" and the fixture id is "123".
     */
    public static Push parsePayload(Context c, PushMessage pushMessage) {

        Push push = new Push();

        if (pushMessage != null) {

            if (TextUtils.isEmpty(pushMessage.name)) {
                return null;
            }

            String sportName = null;
            String payload = pushMessage.fixture;
            if (!TextUtils.isEmpty(payload)) {

                if (!payload.contains("/")) {
                    return null;
                }

                // Only the first slash splits the payload, so "tennis/45/6" gives sport "tennis"
                // and fixture id "45/6".
                int nameIndex = payload.indexOf("/");
                sportName = payload.substring(0, nameIndex);

                push.setFixture_id(payload.substring(nameIndex + 1, payload.length()));
            }

            // Also catches an empty fixture field, where neither the sport nor the fixture id was
            // set, so the length check below never sees a null id.
            if (TextUtils.isEmpty(sportName)) {
                return null;
            }

            push.setSportType(Generic.getViewType(sportName).ordinal());
            // A payload such as "football/" leaves an empty fixture id and is rejected here.
            if (push.getFixture_id().length() > 0) {
                push.setType(Constants.PUSH_TYPE.FIXTURE.ordinal());
            } else {
                return null;
            }

            if (push.getType() == Constants.PUSH_TYPE.FIXTURE.ordinal()) {
                if (!TextUtils.isEmpty(pushMessage.name)) {
                    push.setTitle(pushMessage.name);
                } else {
                    push.setTitle(c.getResources().getString(R.string.app_name));
                }
            } else {
                push.setTitle(c.getResources().getString(R.string.app_name));
            }

            push.setMessage(pushMessage.message);

            // The received time is the parse time in epoch milliseconds, stored as a string.
            DateTime dateTime = DateTime.now();
            push.setDateReceived(String.valueOf(dateTime.getMillis()));

        }
        return push;
    }

    public static void removeFixtureNotification(Context c, String fixtureID) {

        if (c == null || fixtureID == null) {
            return;
        }

        // Realm.init runs on every call, so these helpers need no earlier setup.
        Realm.init(c);
        Realm rlm = Realm.getDefaultInstance();

        try {
            rlm.beginTransaction();

            RealmResults<Push> rows = rlm.where(Push.class).equalTo("fixture_id", fixtureID).findAll();
            rows.deleteAllFromRealm();
            rlm.commitTransaction();
        } finally {
            if (rlm != null) {
                rlm.close();
            }
        }
    }

    /**
     * Copies the unmanaged Push into Realm, so later edits to the passed object are not saved.
     */
    public static void addFixtureNotification(Context c, Push push) {

        if (c == null) {
            return;
        }

        if (push == null) {
            return;
        }

        Realm.init(c);
        Realm rlm = Realm.getDefaultInstance();

        try {

            rlm.beginTransaction();
            rlm.copyToRealm(push);
            rlm.commitTransaction();

        } finally {
            if (rlm != null) {
                rlm.close();
            }
        }
    }

    /**
     * Matches on message text alone, ignoring fixture and title. A null context or push also
     * yields true.
     */
    public static boolean notificationExists(Context c, Push push) {

        if (c == null) {
            return true;
        }

        if (push == null) {
            return true;
        }

        Realm.init(c);
        Realm rlm = Realm.getDefaultInstance();

        try {

            rlm.beginTransaction();

            Push pushRow = rlm.where(Push.class).equalTo("message", push.getMessage()).findFirst();
            rlm.commitTransaction();

            return pushRow != null;

        } finally {
            if (rlm != null) {
                rlm.close();
            }
        }

    }

    /**
     * Returns null for a null context or an empty id; otherwise it returns a list that may be
     * empty.
     */
    public static List<Push> getFixtureNotifications(Context c, String fixtureId) {

        if (c == null) {
            return null;
        }

        if (TextUtils.isEmpty(fixtureId)) {
            return null;
        }

        Realm.init(c);
        Realm rlm = Realm.getDefaultInstance();

        try {

            rlm.beginTransaction();
            RealmResults<Push> rows = rlm.where(Push.class).equalTo("fixture_id", fixtureId).findAll();
            // copyFromRealm detaches the rows, so the list stays usable after the instance is
            // closed below.
            List<Push> alerts = rlm.copyFromRealm(rows);
            rlm.commitTransaction();

            return alerts;
        } finally {
            if (rlm != null) {
                rlm.close();
            }
        }

    }

}
