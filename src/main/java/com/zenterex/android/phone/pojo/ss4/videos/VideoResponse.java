/*
 * Holds one page of video content together with adverts and pagination, filled from JSON and
 * carried through Parcels. The Parcel layout is content, then adverts, then pagination, and the
 * protected constructor reads it back in that order. Each Video and Advert element is decoded by
 * its own CREATOR, so those classes' layouts are part of this one. equals and hashCode compare the
 * three fields by value.
 */
package com.zenterex.android.phone.pojo.ss4.videos;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.pojo.ss4.Advert;
import com.zenterex.android.phone.pojo.ss4.base.Pagination;

import java.util.ArrayList;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class VideoResponse implements Parcelable {

  @SerializedName("content")
  public ArrayList<Video> content;

  @SerializedName("adverts")
  public ArrayList<Advert> adverts;

  @SerializedName("pagination")
  public Pagination pagination;

  public VideoResponse() {

  }

  /**
   * Protected, so outside code rebuilds instances through CREATOR. The reads must stay in the same
   * order as writeToParcel.
   */
  protected VideoResponse(Parcel in) {

    content = in.createTypedArrayList(Video.CREATOR);
    // A null adverts list written by writeTypedList comes back as null, not empty.
    adverts = in.createTypedArrayList(Advert.CREATOR);
    // Pagination's class loader lets readParcelable find the creator for the class name stored by
    // writeParcelable.
    pagination = (Pagination) in.readParcelable(Pagination.class.getClassLoader());
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {

    // This order is the contract with VideoResponse(Parcel): content, adverts, pagination.
    dest.writeTypedList(content);
    dest.writeTypedList(adverts);
    dest.writeParcelable(pagination, flags);
  }

  @Override
  public boolean equals(Object other) {

    if (other == null) {
      return false;
    }

    if (other == this) {

      return true;
    }

    // Exact class match, so a subclass instance never equals a VideoResponse.
    if (other.getClass() != getClass()) {

      return false;
    }

    VideoResponse rhs = (VideoResponse) other;
    return new EqualsBuilder()
      .append(content, rhs.content)
      .append(adverts, rhs.adverts)
      .append(pagination, rhs.pagination)
      .isEquals();
  }

  @Override
  public int hashCode() {
    // Built from the same three fields as equals, so equal responses hash alike. The seed and
    // multiplier must be odd and non-zero.
    return new HashCodeBuilder(3, 31)
      .append(content)
      .append(adverts)
      .append(pagination)
      .toHashCode();
  }

  /**
   * Android looks up this field by the name CREATOR when it recreates the object from a Parcel.
   */
  public static final Creator<VideoResponse> CREATOR = new Creator<VideoResponse>() {

    @Override
    public VideoResponse createFromParcel(Parcel in) {

      return new VideoResponse(in);
    }

    @Override
    public VideoResponse[] newArray(int size) {

      return new VideoResponse[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }
}
