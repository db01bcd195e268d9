/*
 * Holds a team as it appears in a match: id, names, score as text, image link, tags, topic
 * subscriptions and a winner flag. Gson fills it from JSON, and CREATOR rebuilds it from a Parcel
 * whose field order is fixed by writeToParcel.
 */
package com.zenterex.android.phone.pojo.ss4.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.helpers.ParcelableHelper;
import com.zenterex.android.phone.pojo.ss4.topics.TopicSubscription;

import java.util.ArrayList;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class BaseTeam implements Parcelable {

    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    /**
     * Kept as a string, so the score comes through exactly as the JSON gives it, without being
     * parsed as a number.
     */
    @SerializedName("score")
    public String score;
    @SerializedName("image_url")
    public String image_url;
    @SerializedName("tags")
    public ArrayList<Tag> tags;
    @SerializedName("topics")
    public ArrayList<TopicSubscription> topics;
    @SerializedName("winner")
    public boolean winner;
    @SerializedName("short_name")
    public String short_name;

    public static Parcelable.Creator<BaseTeam> CREATOR = new Parcelable.Creator<BaseTeam>() {
        public BaseTeam createFromParcel(Parcel source) {
            return new BaseTeam(source);
        }

        public BaseTeam[] newArray(int size) {
            return new BaseTeam[size];
        }
    };

    public BaseTeam() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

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

        BaseTeam od = (BaseTeam) obj;

        // Requires the same runtime class, then compares the listed fields. The tag and topic
        // lists are compared element by element through each element's equals.
        return new EqualsBuilder()
                .append(this.id, od.id)
                .append(this.name, od.name)
                .append(this.short_name, od.short_name)
                .append(this.image_url, od.image_url)
                .append(this.score, od.score)
                .append(this.tags, od.tags)
                .append(this.topics, od.topics)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(3, 31)
                .append(this.id)
                .append(this.name)
                .append(this.short_name)
                .append(this.image_url)
                .append(this.score)
                .append(this.tags)
                .append(this.topics)
                .toHashCode();
    }

    /**
     * The write order puts short_name before image_url and score, which differs from the order the
     * fields are declared. The Parcel constructor follows this order, not the declarations.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableHelper.writeStringToParcel(dest, this.id);
        ParcelableHelper.writeStringToParcel(dest, this.name);
        ParcelableHelper.writeStringToParcel(dest, short_name);
        ParcelableHelper.writeStringToParcel(dest, image_url);
        ParcelableHelper.writeStringToParcel(dest, score);
        // Each element is written through its own writeToParcel, and a null list is marked so that
        // the reader gives back null.
        dest.writeTypedList(this.tags);
        dest.writeTypedList(this.topics);
        dest.writeByte(this.winner ? (byte) 1 : (byte) 0);
    }

    /**
     * Rebuilds tags with Tag.CREATOR and topics with TopicSubscription.CREATOR. winner is read
     * last as a byte, where any non-zero value means true.
     */
    public BaseTeam(Parcel in) {
        this.id = ParcelableHelper.readStringFromParcel(in);
        this.name = ParcelableHelper.readStringFromParcel(in);
        this.short_name = ParcelableHelper.readStringFromParcel(in);
        this.image_url = ParcelableHelper.readStringFromParcel(in);
        this.score = ParcelableHelper.readStringFromParcel(in);
        this.tags = in.createTypedArrayList(Tag.CREATOR);
        this.topics = in.createTypedArrayList(TopicSubscription.CREATOR);
        this.winner = in.readByte() != 0;
    }
}
