/*
 * Carries the result of a stream request as two strings, an error text and a stream URL, either of
 * which may be null. The object is filled from JSON and carried through Parcels in the fixed order
 * error then streamUrl. equals and hashCode compare the two strings by value.
 */
package com.zenterex.android.phone.pojo.ss4.videos;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.helpers.ParcelableHelper;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class VideoStreamResponse implements Parcelable {

  @SerializedName("error")
  public String error;

  @SerializedName("stream_url")
  public String streamUrl;

  public VideoStreamResponse() {

  }

  /**
   * Reads error first and streamUrl second, mirroring writeToParcel; swapping either side would
   * exchange the two values.
   */
  public VideoStreamResponse(Parcel in) {

    error = ParcelableHelper.readStringFromParcel(in);
    streamUrl = ParcelableHelper.readStringFromParcel(in);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(final Parcel dest, int flags) {

    // The same helper is used here and in the constructor, so each string's encoding matches on
    // both sides.
    ParcelableHelper.writeStringToParcel(dest, error);
    ParcelableHelper.writeStringToParcel(dest, streamUrl);
  }

  @Override
  public int hashCode() {

    // Uses the same two fields as equals, keeping equal objects' hashes equal.
    return new HashCodeBuilder(3, 31)
      .append(error)
      .append(streamUrl)
      .toHashCode();
  }

  @Override
  public boolean equals(Object other) {

    if (null == other)
      return false;
    if (other == this)
      return true;
    // Exact class match keeps equals symmetric with any subclass.
    if (other.getClass() != getClass())
      return false;

    VideoStreamResponse rhs = (VideoStreamResponse) other;
    return new EqualsBuilder()
      .append(error, rhs.error)
      .append(streamUrl, rhs.streamUrl)
      .isEquals();
  }

  /**
   * Android finds this public static field by the name CREATOR to rebuild instances.
   */
  public static Parcelable.Creator<VideoStreamResponse> CREATOR = new Parcelable.Creator<VideoStreamResponse>() {

    @Override
    public VideoStreamResponse createFromParcel(Parcel source) {
      return new VideoStreamResponse(source);
    }

    @Override
    public VideoStreamResponse[] newArray(int size) {
      return new VideoStreamResponse[size];
    }
  };
}
