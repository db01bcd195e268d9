/*
 * Represents one device's subscription to topics: ids for the subscription, device, account and
 * user, an enabled flag, the topic list and a text topic listing. It is a Realm model that Gson
 * can parse and that can move through a Parcel. Persisted fields go through the realmGet$ and
 * realmSet$ accessors, so a Realm proxy subclass can route them to managed storage. topics is
 * marked @Ignore and so lives only in memory, JSON and parcels. equals and hashCode cover the same
 * seven fields plus the superclass result.
 */
package com.zenterex.android.phone.pojo.ss4.topics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.SubscriptionRealmProxyInterface;
import io.realm.annotations.Ignore;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;

public class Subscription extends RealmObject implements Parcelable, SubscriptionRealmProxyInterface {

    @SerializedName("id")
    public String id;

    @SerializedName("device_id")
    public String deviceId;

    @SerializedName("account_id")
    public String accountId;

    @SerializedName("user_id")
    public String user_id;

    @SerializedName("enabled")
    public boolean enabled;

    @SerializedName("topics")
    @Ignore
    public ArrayList<TopicSubscription> topics;

    public String topicListingString;

    public Subscription() {
        super();
        // Only a proxy instance receives the Realm object context here; a plain unmanaged instance
        // skips the call.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The read order must mirror writeToParcel exactly: the four ids, the enabled byte, topics,
     * then the listing string.
     */
    protected Subscription(Parcel in) {
        super();
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(in.readString());
        realmSet$deviceId(in.readString());
        realmSet$accountId(in.readString());
        realmSet$user_id(in.readString());
        // Any nonzero byte reads as true; writeToParcel writes 1 or 0.
        realmSet$enabled(in.readByte() != 0);
        // Assigned directly rather than through a realmSet$ accessor, since topics is not a Realm
        // field.
        topics = in.createTypedArrayList(TopicSubscription.CREATOR);
        realmSet$topicListingString(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realmGet$id());
        dest.writeString(realmGet$deviceId());
        dest.writeString(realmGet$accountId());
        dest.writeString(realmGet$user_id());
        dest.writeByte((byte) (realmGet$enabled() ? 1 : 0));
        dest.writeTypedList(topics);
        dest.writeString(realmGet$topicListingString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Subscription> CREATOR = new Creator<Subscription>() {
        @Override
        public Subscription createFromParcel(Parcel in) {
            return new Subscription(in);
        }

        @Override
        public Subscription[] newArray(int size) {
            return new Subscription[size];
        }
    };

    /**
     * Also requires super.equals to agree before any fields are compared. Nullable strings count
     * as equal when both are null. topics is compared element by element through each
     * TopicSubscription's equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Subscription)) return false;
        if (!super.equals(o)) return false;

        Subscription that = (Subscription) o;

        if (realmGet$enabled() != that.realmGet$enabled()) return false;
        if (realmGet$id() != null ? !realmGet$id().equals(that.realmGet$id()) : that.realmGet$id() != null)
            return false;
        if (realmGet$deviceId() != null ? !realmGet$deviceId().equals(that.realmGet$deviceId()) : that.realmGet$deviceId() != null)
            return false;
        if (realmGet$accountId() != null ? !realmGet$accountId().equals(that.realmGet$accountId()) : that.realmGet$accountId() != null)
            return false;
        if (realmGet$user_id() != null ? !realmGet$user_id().equals(that.realmGet$user_id()) : that.realmGet$user_id() != null)
            return false;
        if (topics != null ? !topics.equals(that.topics) : that.topics != null) return false;
        return realmGet$topicListingString() != null ? realmGet$topicListingString().equals(that.realmGet$topicListingString()) : that.realmGet$topicListingString() == null;

    }

    @Override
    public int hashCode() {
        // Seeded from super.hashCode, to match the super.equals check in equals. Each field is
        // then folded in with multiplier 31, where a null field adds 0 and enabled adds 1 or 0.
        int result = super.hashCode();
        result = 31 * result + (realmGet$id() != null ? realmGet$id().hashCode() : 0);
        result = 31 * result + (realmGet$deviceId() != null ? realmGet$deviceId().hashCode() : 0);
        result = 31 * result + (realmGet$accountId() != null ? realmGet$accountId().hashCode() : 0);
        result = 31 * result + (realmGet$user_id() != null ? realmGet$user_id().hashCode() : 0);
        result = 31 * result + (realmGet$enabled() ? 1 : 0);
        result = 31 * result + (topics != null ? topics.hashCode() : 0);
        result = 31 * result + (realmGet$topicListingString() != null ? realmGet$topicListingString().hashCode() : 0);
        return result;
    }

    /**
     * Plain field accessors; a proxy subclass that overrides them is what sends reads and writes
     * into Realm.
     */
    @Override
    public String realmGet$accountId() {
        return accountId;
    }

    @Override
    public String realmGet$deviceId() {
        return deviceId;
    }

    @Override
    public boolean realmGet$enabled() {
        return enabled;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$topicListingString() {
        return topicListingString;
    }

    @Override
    public String realmGet$user_id() {
        return user_id;
    }

    @Override
    public void realmSet$accountId(String accountId) {
        this.accountId = accountId;
    }

    @Override
    public void realmSet$deviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void realmSet$enabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$topicListingString(String topicListingString) {
        this.topicListingString = topicListingString;
    }

    @Override
    public void realmSet$user_id(String user_id) {
        this.user_id = user_id;
    }
}
