/*
 * Holds a response that Gson fills from the JSON keys "topics", "popular" and "pagination", and
 * lets Android pass it between components inside a Parcel. The Parcel constructor reads the two
 * lists and the pagination in the same order that writeToParcel writes them, so changing one order
 * without the other misreads the stream. equals and hashCode compare the three fields by value
 * through the commons-lang builders.
 */
package com.zenterex.android.phone.pojo.ss4.topics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.pojo.ss4.base.Pagination;

import java.util.ArrayList;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class TopicResponse implements Parcelable {

  @SerializedName("topics")
  public ArrayList<TopicSubscription> topics;

  @SerializedName("popular")
  public ArrayList<TopicSubscription> popularTopics;

  @SerializedName("pagination")
  public Pagination pagination;

  /**
   * Leaves all three fields null until they are assigned.
   */
  public TopicResponse() {

  }

  public TopicResponse(Parcel in) {
    // createTypedArrayList returns null when writeTypedList was given a null list, so a missing
    // list stays null after the round trip instead of becoming empty.
    topics = in.createTypedArrayList(TopicSubscription.CREATOR);
    popularTopics = in.createTypedArrayList(TopicSubscription.CREATOR);
    // Passing Pagination's class loader lets readParcelable resolve the class name that
    // writeParcelable stored and find its creator.
    pagination = in.readParcelable(Pagination.class.getClassLoader());
  }

  @Override
  public boolean equals(Object other) {

    if (other == null) {

      return false;
    }

    if (other == this) {

      return true;
    }

    // Comparing exact classes instead of using instanceof means a subclass instance never equals a
    // TopicResponse, which keeps equals symmetric.
    if (other.getClass() != getClass()) {

      return false;
    }

    TopicResponse rhs = (TopicResponse) other;
    return new EqualsBuilder()
      .append(topics, rhs.topics)
      .append(popularTopics, rhs.popularTopics)
      .append(pagination, rhs.pagination)
      .isEquals();
  }

  @Override
  public int hashCode() {
    // HashCodeBuilder needs an odd, non-zero seed and multiplier and throws
    // IllegalArgumentException otherwise; the fields are appended in the same set that equals
    // compares, so equal objects get equal hashes.
    return new HashCodeBuilder(3, 31)
      .append(topics)
      .append(popularTopics)
      .append(pagination)
      .toHashCode();
  }

  /**
   * { @inheritDoc }
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * { @inheritDoc }
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {

    // The write order here is the read order in TopicResponse(Parcel): topics, then popular, then
    // pagination.
    dest.writeTypedList(topics);
    dest.writeTypedList(popularTopics);
    dest.writeParcelable(pagination, flags);
  }

  /**
   * Android finds this public static field by the name CREATOR when it rebuilds the object from a
   * Parcel.
   */
  public static Parcelable.Creator<TopicResponse> CREATOR = new Parcelable.Creator<TopicResponse>() {

    @Override
    public TopicResponse createFromParcel(Parcel source) {

      return new TopicResponse(source);
    }

    @Override
    public TopicResponse[] newArray(int size) {

      return new TopicResponse[size];
    }
  };
}
