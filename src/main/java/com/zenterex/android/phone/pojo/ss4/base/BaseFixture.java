/*
 * Extends content items with match data: a status word, a place, start and end times, channels,
 * subscriptions and video flags. Gson fills the fields, getStatusCode folds the status string into
 * a fixed set of codes, and the two time getters shift stored instants into the device's zone.
 * Parcel writing and reading append these fields after the BaseContent ones, and deeper subclasses
 * append theirs after these, so the constructor and writeToParcel must keep the same sequence.
 * getClass_name is left to subclasses and takes part in equality and hashing.
 */
package com.zenterex.android.phone.pojo.ss4.base;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.helpers.ParcelableHelper;
import com.zenterex.android.phone.pojo.ss4.topics.Subscription;

import java.util.ArrayList;
import java.util.TimeZone;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public abstract class BaseFixture extends BaseContent {

    @SerializedName("status")
    public String status;
    @SerializedName("location")
    public String location;
    /**
     * Kept private so callers go through getStarts_at and getEnds_at. Those getters return the
     * time in the default zone instead of the zone it was parsed with.
     */
    @SerializedName("starts_at")
    private DateTime starts_at;
    @SerializedName("ends_at")
    private DateTime ends_at;
    @SerializedName("channels")
    public ArrayList<String> channels;
    @SerializedName("subscriptions")
    public ArrayList<Subscription> subscriptions;
    @SerializedName("has_videos")
    public boolean hasVideos;
    @SerializedName("has_live_videos")
    public boolean hasLiveVideos;
    @SerializedName("live_scored")
    public boolean isLiveScored;

    /**
     * Each concrete subclass supplies this value, and equals and hashCode include it alongside the
     * fields.
     */
    public abstract String getClass_name();

    /**
     * Lowercases the status before matching, so "LIVE" gives LIVE, and both "fixture" and "coming
     * up" give FIXTURE. A null status gives NONE. An empty or unlisted status also gives NONE,
     * since no case matches it.
     */
    public Constants.STATUS_CODE_FIXTURE getStatusCode() {
        if (this.status == null) {
            return Constants.STATUS_CODE_FIXTURE.NONE;
        }

        switch (status.toLowerCase()) {
            case "live":
                return Constants.STATUS_CODE_FIXTURE.LIVE;

            case "result":
                return Constants.STATUS_CODE_FIXTURE.RESULT;

            case "fixture":
                return Constants.STATUS_CODE_FIXTURE.FIXTURE;

            case "coming up":
                return Constants.STATUS_CODE_FIXTURE.FIXTURE;

            case "abandoned":
                return Constants.STATUS_CODE_FIXTURE.ABANDONED;

            case "postponed":
                return Constants.STATUS_CODE_FIXTURE.POSTPONED;

            case "cancelled":
                return Constants.STATUS_CODE_FIXTURE.CANCELLED;

            case "delayed":
                return Constants.STATUS_CODE_FIXTURE.DELAYED;

            case "forfeited":
                return Constants.STATUS_CODE_FIXTURE.FORFEITED;

            case "suspended":
                return Constants.STATUS_CODE_FIXTURE.SUSPENDED;
        }

        return Constants.STATUS_CODE_FIXTURE.NONE;
    }

    /**
     * Keeps the same instant but shows it in the default zone, which is read on every call, so a
     * change of zone on the device is picked up on the next call. A missing value stays null.
     */
    public DateTime getStarts_at() {
        if (this.starts_at == null) {
            return null;
        }

        return this.starts_at.toDateTime(DateTimeZone.forTimeZone(TimeZone.getDefault()));
    }

    public DateTime getEnds_at() {
        if (this.ends_at == null) {
            return null;
        }

        return this.ends_at.toDateTime(DateTimeZone.forTimeZone(TimeZone.getDefault()));
    }

    public Constants.SPORT getSport() {
        return Constants.SPORT.NONE;
    }

    public int describeContents() {
        return super.describeContents();
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ParcelableHelper.writeStringToParcel(dest, this.status);
        ParcelableHelper.writeStringToParcel(dest, this.location);
        ParcelableHelper.writeDateToParcel(dest, this.starts_at);
        ParcelableHelper.writeDateToParcel(dest, this.ends_at);
        // A null list is written as a marker that createStringArrayList and createTypedArrayList
        // turn back into null. Null and empty lists therefore come back as different values.
        dest.writeStringList(this.channels);
        dest.writeTypedList(this.subscriptions);
        // Booleans go as single bytes, and the reader treats any non-zero byte as true.
        dest.writeByte(this.hasVideos ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasLiveVideos ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isLiveScored ? (byte) 1 : (byte) 0);
    }

    /**
     * Must read the parent's fields first and then mirror writeToParcel step by step.
     * Subscriptions are rebuilt with Subscription.CREATOR.
     */
    protected BaseFixture(Parcel in) {
        super(in);
        this.status = ParcelableHelper.readStringFromParcel(in);
        this.location = ParcelableHelper.readStringFromParcel(in);
        this.starts_at = ParcelableHelper.readDateFromParcel(in);
        this.ends_at = ParcelableHelper.readDateFromParcel(in);
        this.channels = in.createStringArrayList();
        this.subscriptions = in.createTypedArrayList(Subscription.CREATOR);
        this.hasVideos = in.readByte() != 0;
        this.hasLiveVideos = in.readByte() != 0;
        this.isLiveScored = in.readByte() != 0;
    }

    public BaseFixture() {
        super();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (obj.getClass() != getClass()) {
            return false;
        }

        BaseFixture od = (BaseFixture) obj;

        return new EqualsBuilder()
                .appendSuper(super.equals(obj))
                .append(this.getClass_name(), od.getClass_name())
                .append(this.status, od.status)
                .append(this.location, od.location)
                .append(this.starts_at, od.starts_at)
                .append(this.ends_at, od.ends_at)
                .append(this.channels, od.channels)
                .append(this.subscriptions, od.subscriptions)
                .append(this.hasVideos, od.hasVideos)
                .append(this.hasLiveVideos, od.hasLiveVideos)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(3, 31)
                .appendSuper(super.hashCode())
                .append(this.getClass_name())
                .append(this.status)
                .append(this.location)
                .append(this.starts_at)
                .append(this.ends_at)
                .append(this.channels)
                .append(this.subscriptions)
                .append(this.hasVideos)
                .append(this.hasLiveVideos)
                .toHashCode();
    }

    public String getSportString() {
        return "None";
    }
}
