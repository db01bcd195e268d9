/*
 * Adds check-in state and two video lists to a fixture. These go into the Parcel after the
 * BaseFixture fields and are included in equality and hashing, and hasVideos() answers from the
 * lists themselves.
 */
package com.zenterex.android.phone.pojo.ss4.base;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.pojo.ss4.videos.Video;

import java.util.ArrayList;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public abstract class BaseFixtureDetail extends BaseFixture {

    @SerializedName("checked_in")
    public boolean checked_in;
    @SerializedName("videos")
    public ArrayList<Video> videos;
    @SerializedName("live_videos")
    public ArrayList<Video> liveVideos;

    /**
     * True when either list holds at least one video. An empty videos list with one live video
     * gives true, and two null lists give false. It reads the lists, not the hasVideos flag
     * inherited from the JSON.
     */
    public boolean hasVideos() {
        return (videos != null && videos.size() > 0) || (liveVideos != null && liveVideos.size() > 0);
    }

    protected BaseFixtureDetail() {
        super();
    }

    /**
     * Reads checked_in, videos and liveVideos after the parent's fields, in the same order
     * writeToParcel below writes them, and rebuilds each list through Video.CREATOR.
     */
    protected BaseFixtureDetail(Parcel in) {
        super(in);
        this.checked_in = in.readByte() != 0;
        this.videos = in.createTypedArrayList(Video.CREATOR);
        this.liveVideos = in.createTypedArrayList(Video.CREATOR);
    }

    @Override
    public Constants.SPORT getSport() {
        return Constants.SPORT.NONE;
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(3, 31)
                .appendSuper(super.hashCode())
                .append(this.checked_in)
                .append(this.videos)
                .append(this.liveVideos)
                .toHashCode();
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

        BaseFixtureDetail od = (BaseFixtureDetail) obj;

        // Chains to BaseFixture.equals, which already checks the runtime class and the parent
        // fields, then compares the three fields added here.
        return new EqualsBuilder()
                .appendSuper(super.equals(obj))
                .append(this.checked_in, od.checked_in)
                .append(this.videos, od.videos)
                .append(this.liveVideos, od.liveVideos)
                .isEquals();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte(this.checked_in ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.videos);
        dest.writeTypedList(this.liveVideos);
    }

    @Override
    public String getSportString() {
        return "None";
    }
}
