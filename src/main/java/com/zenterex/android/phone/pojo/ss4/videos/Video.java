/*
 * Describes one video item: it extends BaseContent with sport, status, channel, time strings, an
 * image and a restricted flag taken from JSON. It maps the free-text status and sport into
 * Constants enums without regard to case, and turns the inherited numeric timestamp into a zoned
 * DateTime. In the Parcel, BaseContent's data comes first, then this class's fields in a fixed
 * order that Video(Parcel) repeats. Lists of Video in VideoResponse and VideoDetail are decoded
 * through this CREATOR, so this layout affects those classes too.
 */
package com.zenterex.android.phone.pojo.ss4.videos;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.helpers.ParcelableHelper;
import com.zenterex.android.phone.pojo.ss4.base.BaseContent;
import com.zenterex.android.phone.pojo.ss4.base.Image;

import java.util.TimeZone;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class Video extends BaseContent {

  @SerializedName("sport")
  public String sport;

  @SerializedName("status")
  public String status;

  @SerializedName("channel_id")
  public String channel_id;

  @SerializedName("channel_url")
  public String channel_url;

  @SerializedName("channel")
  private String channel;

  @SerializedName("published_at")
  private String published_at;
  @SerializedName("starts_at")
  private String starts_at;
  @SerializedName("ends_at")
  private String ends_at;

  @SerializedName("image")
  public Image images;

  @SerializedName("restricted")
  public boolean restricted;

  /**
   * Ignores the starts_at string and derives the start time only from the inherited timestamp.
   */
  @Override
  public DateTime getStartsAt() {

    // timestamp is taken as seconds and scaled to milliseconds, e.g. 1500000000 becomes
    // 1500000000000. The zone is a fixed offset built from the device zone's offset at that
    // instant, daylight saving included.
    return new DateTime(timestamp * 1000L).toDateTime(DateTimeZone.forOffsetMillis(TimeZone.getDefault().getOffset(timestamp * 1000L)));
  }

  /**
   * Lowercases status, then matches it exactly, so "Coming Up" becomes "coming up" and maps to
   * COMING_UP. A null status, or any text not listed, such as " live" with a leading space, gives
   * NONE.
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

  public Video() {

  }

  /**
   * Reads back in writeToParcel's order; super(in) comes first because BaseContent's data leads
   * the stream.
   */
  public Video(Parcel in) {

    super(in);
    // The helper's read is paired with its write of the same field in writeToParcel, so both sides
    // must use the helper for each string.
    sport = ParcelableHelper.readStringFromParcel(in);
    status = ParcelableHelper.readStringFromParcel(in);
    channel = ParcelableHelper.readStringFromParcel(in);
    published_at = ParcelableHelper.readStringFromParcel(in);
    starts_at = ParcelableHelper.readStringFromParcel(in);
    ends_at = ParcelableHelper.readStringFromParcel(in);
    // Image's class loader lets readParcelable find the creator for the class name stored by
    // writeParcelable.
    images = in.readParcelable(Image.class.getClassLoader());
    // restricted is a single byte, 1 for true and 0 for false; any non-zero byte reads as true.
    restricted = in.readByte() != 0;
  }

  @Override
  public int describeContents() {
    // Takes BaseContent's value unchanged.
    return super.describeContents();
  }

  @Override
  public boolean equals(Object other) {

    if (null == other)
      return false;
    if (other == this)
      return true;
    // Exact class match keeps equals symmetric between Video and any subclass.
    if (other.getClass() != getClass())
      return false;

    Video rhs = (Video) other;
    // appendSuper makes the result false whenever BaseContent's equals rejects the pair.
    return new EqualsBuilder()
      .appendSuper(super.equals(other))
      .append(status, rhs.status)
      .append(channel, rhs.channel)
      .append(published_at, rhs.published_at)
      .append(starts_at, rhs.starts_at)
      .append(ends_at, rhs.ends_at)
      .append(images, rhs.images)
      .append(restricted, rhs.restricted)
      .isEquals();
  }

  @Override
  public int hashCode() {
    // Starts from BaseContent's hash and mixes in this class's fields. The seed and multiplier
    // must be odd and non-zero for HashCodeBuilder.
    return new HashCodeBuilder(3, 31)
      .appendSuper(super.hashCode())
      .append(status)
      .append(channel)
      .append(published_at)
      .append(starts_at)
      .append(ends_at)
      .append(images)
      .append(restricted)
      .toHashCode();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Writing super first sets the stream layout that Video(Parcel) relies on; each line below
    // must keep its place relative to the matching read.
    super.writeToParcel(dest, flags);
    ParcelableHelper.writeStringToParcel(dest, sport);
    ParcelableHelper.writeStringToParcel(dest, status);
    ParcelableHelper.writeStringToParcel(dest, channel);
    ParcelableHelper.writeStringToParcel(dest, published_at);
    ParcelableHelper.writeStringToParcel(dest, starts_at);
    ParcelableHelper.writeStringToParcel(dest, ends_at);
    dest.writeParcelable(images, flags);
    dest.writeByte((byte) (restricted ? 1 : 0));
  }

  /**
   * Android reads this public static field by the name CREATOR, and the typed lists in
   * VideoResponse and VideoDetail use it for each element.
   */
  public static Parcelable.Creator<Video> CREATOR = new Parcelable.Creator<Video>() {

    @Override
    public Video createFromParcel(Parcel source) {

      return new Video(source);
    }

    @Override
    public Video[] newArray(int size) {

      return new Video[size];
    }
  };

  /**
   * Same approach as getStatusCode: null gives NONE, and otherwise the lowercased text must match
   * exactly, so "Football" maps to FOOTBALL while "soccer" maps to NONE.
   */
  public Constants.SPORT getSportType() {

    if (sport == null) {
      return Constants.SPORT.NONE;
    }

    switch (sport.toLowerCase()) {
      case "football":
        return Constants.SPORT.FOOTBALL;
      case "rugby":
        return Constants.SPORT.RUGBY;
      case "cricket":
        return Constants.SPORT.CRICKET;
      case "golf":
        return Constants.SPORT.GOLF;
      case "motorsport":
        return Constants.SPORT.MOTORSPORT;
      case "tennis":
        return Constants.SPORT.TENNIS;
      case "basketball":
        return Constants.SPORT.BASKETBALL;
      default:
        return Constants.SPORT.NONE;
    }
  }
}
