/*
 * Holds the fields shared by every content item that Gson fills from JSON through the
 * @SerializedName keys, and lets them travel between Android components as a Parcel. Subclasses
 * extend both the Parcel constructor and writeToParcel, calling the super version first so that
 * these eight fields always lead the byte stream in the same order. getContentType and getStartsAt
 * turn the raw type string and the seconds timestamp into values the app can branch on or display.
 */
package com.zenterex.android.phone.pojo.ss4.base;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.helpers.ParcelableHelper;

import java.util.TimeZone;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public abstract class BaseContent implements Parcelable {

    @SerializedName("id")
    public String id;
    @SerializedName("type")
    public String type;
    @SerializedName("tournament")
    public String tournament;
    @SerializedName("name")
    public String name;
    @SerializedName("description")
    public String description;
    @SerializedName("uri")
    public String uri;
    @SerializedName("timestamp")
    public long timestamp;
    @SerializedName("url")
    public String url;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. The timestamp sits between
     * uri and url as a raw long, so moving either one shifts every later read.
     */
    protected BaseContent(Parcel in) {
        this.id = ParcelableHelper.readStringFromParcel(in);
        this.type = ParcelableHelper.readStringFromParcel(in);
        this.tournament = ParcelableHelper.readStringFromParcel(in);
        this.name = ParcelableHelper.readStringFromParcel(in);
        this.description = ParcelableHelper.readStringFromParcel(in);
        this.uri = ParcelableHelper.readStringFromParcel(in);
        this.timestamp = in.readLong();
        this.url = ParcelableHelper.readStringFromParcel(in);
    }

    public void writeToParcel(Parcel dest, int flags) {
        ParcelableHelper.writeStringToParcel(dest, this.id);
        ParcelableHelper.writeStringToParcel(dest, this.type);
        ParcelableHelper.writeStringToParcel(dest, this.tournament);
        ParcelableHelper.writeStringToParcel(dest, this.name);
        ParcelableHelper.writeStringToParcel(dest, this.description);
        ParcelableHelper.writeStringToParcel(dest, this.uri);
        dest.writeLong(this.timestamp);
        ParcelableHelper.writeStringToParcel(dest, this.url);
    }

    /**
     * timestamp is in seconds and is scaled to milliseconds, e.g. 1500000000 becomes
     * 1500000000000; the long type keeps this from overflowing. The result is expressed in a fixed
     * offset taken from the default zone's offset at that instant, daylight saving included.
     */
    public DateTime getStartsAt() {
        return (new DateTime(this.timestamp * 1000)).toDateTime(DateTimeZone.forOffsetMillis(TimeZone.getDefault().getOffset(this.timestamp * 1000)));
    }

    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Matches the type without regard to case, so "Video" and "VIDEO" both give VIDEO. A null or
     * empty type, or any other word such as "podcast", gives UNKNOWN.
     */
    public Constants.CONTENT_TYPE getContentType() {
        if (TextUtils.isEmpty(this.type)) {
            return Constants.CONTENT_TYPE.UNKNOWN;
        }

        switch (this.type.toLowerCase()) {
            case "fixture":
                return Constants.CONTENT_TYPE.FIXTURE;

            case "article":
                return Constants.CONTENT_TYPE.ARTICLE;

            case "video":
                return Constants.CONTENT_TYPE.VIDEO;

            case "post":
                return Constants.CONTENT_TYPE.POST;

            case "page":
                return Constants.CONTENT_TYPE.PAGE;
        }

        return Constants.CONTENT_TYPE.UNKNOWN;
    }

    public BaseContent() {

    }

    /**
     * Two items are equal only when their runtime classes match exactly, so a subclass instance
     * never equals a parent instance. Each field is then compared, and two nulls count as equal.
     */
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

        BaseContent od = (BaseContent) obj;

        return new EqualsBuilder()
                .append(this.id, od.id)
                .append(this.type, od.type)
                .append(this.tournament, od.tournament)
                .append(this.name, od.name)
                .append(this.description, od.description)
                .append(this.uri, od.uri)
                .append(this.timestamp, od.timestamp)
                .append(this.url, od.url)
                .isEquals();
    }

    /**
     * Hashes the same eight fields that equals compares, so equal items share a hash. The builder
     * requires both seeds to be odd numbers.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder(3, 31)
                .append(id)
                .append(this.type)
                .append(this.tournament)
                .append(this.name)
                .append(this.description)
                .append(this.uri)
                .append(this.timestamp)
                .append(this.url)
                .toHashCode();
    }
}
