/*
 * Stores and removes Subscription records in the default Realm database, matched by id. Saving
 * looks up a row by id and either updates it or builds a new one, storing the topic list as a JSON
 * string from getJsonArrayString and marking it enabled. Deletion removes every row whose id
 * matches. Both database methods call Realm.init, open their own default instance and close it in
 * a finally block, so no Realm state is kept between calls.
 */
package com.zenterex.android.phone.db;

import android.content.Context;
import android.util.Log;

import com.zenterex.android.phone.pojo.ss4.topics.Subscription;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DBAccessors {

    /**
     * Inserts or updates a single subscription by id inside one write transaction.
     */
    public static void saveUpdateDatabaseSubscriptions(Context context, Subscription subscription) {

        Realm.init(context);
        Realm realm = Realm.getDefaultInstance();

        try {

            // equalTo() matches only a stored id equal to the given id, and
            // findFirst() takes the first such row.
            Subscription realmModalInfo = realm.where(Subscription.class)
                    .equalTo("id", subscription.realmGet$id())
                    .findFirst();

            // The transaction opens before the branch, so the update and insert paths share the
            // single commit below.
            realm.beginTransaction();

            if (realmModalInfo != null) {
                try {

                    realmModalInfo.realmSet$id(subscription.realmGet$id());
                    realmModalInfo.realmSet$topicListingString(getJsonArrayString(subscription));
                    realmModalInfo.realmSet$deviceId(subscription.realmGet$deviceId());
                    // Enabled is set to true on every save, whatever value the incoming
                    // subscription carries.
                    realmModalInfo.realmSet$enabled(true);

                    Subscription realmStoreStats = realm.copyToRealm(realmModalInfo);

                    Log.d("SUBSCRIPTIONS", "subscription updated");

                } catch (JSONException e) {
                    realm.cancelTransaction();
                    e.printStackTrace();
                }
            } else {
                try {

                    Subscription subscription1 = new Subscription();
                    subscription1.realmSet$id(subscription.realmGet$id());
                    subscription1.realmSet$deviceId(subscription.realmGet$deviceId());
                    subscription1.realmSet$topicListingString(getJsonArrayString(subscription));
                    subscription1.realmSet$enabled(true);

                    Subscription realmStoreStats = realm.copyToRealm(subscription1);

                    Log.d("SUBSCRIPTIONS", "subscription added");

                } catch (JSONException e) {
                    realm.cancelTransaction();
                    e.printStackTrace();
                }
            }

            realm.commitTransaction();

        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }


    /**
     * Builds a string of the form {"TopicArray":[...]} with one object per non-null topic. For
     * example, topics [A, null, B] give an array of two objects, and an empty topic list gives
     * {"TopicArray":[]}.
     */
    public static String getJsonArrayString(Subscription subscription) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        List<JSONObject> list = new ArrayList<>();


        for (int i = 0; i < subscription.topics.size(); i++) {
            Log.d("SUBSCRIPTION", "Topic - " + i);
            // Null entries are skipped, so the array can be shorter than the topic list.
            if (subscription.topics.get(i) != null) {

                JSONObject jsonObject1 = new JSONObject();
                // SUB_ID and SUB_NAME are each added only when that field is non-null, so a topic
                // with a null name yields just {"SUB_ID":...}.
                if (subscription.topics.get(i).id != null) {
                    Log.d("SUBSCRIPTION", subscription.topics.get(i).id);
                    jsonObject1.put("SUB_ID", subscription.topics.get(i).id);
                }
                if (subscription.topics.get(i).name != null) {
                    Log.d("SUBSCRIPTION", subscription.topics.get(i).name);
                    jsonObject1.put("SUB_NAME", subscription.topics.get(i).name);
                }
                // The object is added even when both fields were null, giving {} in the array.
                list.add(jsonObject1);
            }
        }


        jsonObject.put("TopicArray", new JSONArray(list));
        return jsonObject.toString();
    }

    /**
     * Deletes every stored subscription whose id equals the given id.
     */
    public static void deleteFromDatabase(Context context, String id) {

        Realm.init(context);
        Realm realm = Realm.getDefaultInstance();

        try {

            // Exact match, so only rows whose id equals the given id are deleted.
            RealmResults<Subscription> realmResults = realm.where(Subscription.class)
                    .equalTo("id", id)
                    .findAll();

            // The write transaction is opened only when at least one row matched; with no match
            // nothing is written.
            if (realmResults.size() > 0) {
                realm.beginTransaction();

                realmResults.deleteAllFromRealm();

                realm.commitTransaction();
                Log.d("SUBSCRIPTIONS", "subscription deleted");
            }

        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }
}
