/*
 * Holds the detail of one video: text fields, a numeric timestamp, images and lists of related and
 * recommended Video items, all filled from JSON. Its status mapping follows the same rules as
 * Video's. The Parcel constructor reads strings, then the long, then the two Video lists, in the
 * order writeToParcel writes them. Each nested list is decoded through Video.CREATOR, so a change
 * to Video's Parcel layout also changes what this class reads.
 */
package com.zenterex.android.phone.pojo.ss4.videos;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.helpers.ParcelableHelper;
import com.zenterex.android.phone.pojo.ss4.base.Image;

import java.util.ArrayList;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class VideoDetail implements Parcelable {

  @SerializedName("status")
  public String status;

  @SerializedName("name")
  public String name;

  @SerializedName("description")
  public String description;

  @SerializedName("published_at")
  public String published_at;

  @SerializedName("starts_at")
  public String starts_at;

  @SerializedName("ends_at")
  public String ends_at;

  @SerializedName("timestamp")
  public long timestamp;

  @SerializedName("images")
  public ArrayList<Image> images;

  @SerializedName("related")
  public ArrayList<Video> related;

  @SerializedName("recommended")
  public ArrayList<Video> recommended;

  /**
   * Case-insensitive mapping with the same table as Video.getStatusCode. For example "LIVE" gives
   * LIVE, and null or any unlisted text gives NONE.
   */
  public Constants.STATUS_CODE_VIDEO getStatusCode() {

    if (status == null) {
      return Constants.STATUS_CODE_VIDEO.NONE;
    }

    String lowercaseStatus = status.toLowerCase();
    switch (lowercaseStatus) {

      case "live":
        return Constants.STATUS_CODE_VIDEO.LIVE;

      case "coming up":
        return Constants.STATUS_CODE_VIDEO.COMING_UP;

      case "highlight":
        return Constants.STATUS_CODE_VIDEO.HIGHLIGHT;

      case "fta":
        return Constants.STATUS_CODE_VIDEO.FTA;

      default:
        return Constants.STATUS_CODE_VIDEO.NONE;
    }
  }

  /**
   * The order here must match writeToParcel field for field; one read out of place shifts every
   * read after it.
   */
  public VideoDetail(Parcel in) {

    status = ParcelableHelper.readStringFromParcel(in);
    name = ParcelableHelper.readStringFromParcel(in);
    description = ParcelableHelper.readStringFromParcel(in);
    published_at = ParcelableHelper.readStringFromParcel(in);
    starts_at = ParcelableHelper.readStringFromParcel(in);
    ends_at = ParcelableHelper.readStringFromParcel(in);
    timestamp = in.readLong();
    // Each element goes through Video(Parcel), which reads BaseContent's data and then Video's own
    // fields. A null list written by writeTypedList comes back as null.
    related = in.createTypedArrayList(Video.CREATOR);
    recommended = in.createTypedArrayList(Video.CREATOR);
  }

  @Override
  public int hashCode() {
    // Uses the same nine fields that equals compares, so equal objects always share a hash. The
    // lists hash by element, which relies on Video.hashCode.
    return new HashCodeBuilder(3, 31)
      .append(status)
      .append(name)
      .append(description)
      .append(published_at)
      .append(starts_at)
      .append(ends_at)
      .append(timestamp)
      .append(related)
      .append(recommended)
      .toHashCode();
  }

  /**
   * Exact class match first; the lists are then compared element by element through Video.equals.
   */
  @Override
  public boolean equals(Object other) {

    if (null == other)
      return false;
    if (other == this)
      return true;
    if (other.getClass() != getClass())
      return false;

    VideoDetail rhs = (VideoDetail) other;
    return new EqualsBuilder()
      .append(status, rhs.status)
      .append(name, rhs.name)
      .append(description, rhs.description)
      .append(published_at, rhs.published_at)
      .append(starts_at, rhs.starts_at)
      .append(ends_at, rhs.ends_at)
      .append(timestamp, rhs.timestamp)
      .append(related, rhs.related)
      .append(recommended, rhs.recommended)
      .isEquals();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {

    ParcelableHelper.writeStringToParcel(dest, status);
    ParcelableHelper.writeStringToParcel(dest, name);
    ParcelableHelper.writeStringToParcel(dest, description);
    ParcelableHelper.writeStringToParcel(dest, published_at);
    ParcelableHelper.writeStringToParcel(dest, starts_at);
    ParcelableHelper.writeStringToParcel(dest, ends_at);
    // The long sits between the strings and the lists, matching the read order in the constructor.
    dest.writeLong(timestamp);
    dest.writeTypedList(related);
    dest.writeTypedList(recommended);
  }

  /**
   * Android finds this public static field by the name CREATOR when it rebuilds a VideoDetail.
   */
  public static Parcelable.Creator<VideoDetail> CREATOR = new Parcelable.Creator<VideoDetail>() {

    @Override
    public VideoDetail createFromParcel(Parcel source) {

      return new VideoDetail(source);
    }

    @Override
    public VideoDetail[] newArray(int size) {

      return new VideoDetail[size];
    }
  };
}
