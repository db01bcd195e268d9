/*
 * Extends Topic with a subscribed flag and a list of Subscription entries, both filled from JSON
 * and carried through Parcels. In the Parcel, Topic's own data comes first (through super), then
 * the flag as one byte, then the list, and the protected constructor reads them back in that
 * order. equals and hashCode combine Topic's result with the two added fields.
 */
package com.zenterex.android.phone.pojo.ss4.topics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class TopicSubscription extends Topic implements Parcelable {

  @SerializedName("subscription")
  public boolean subscription;

  @SerializedName("subscriptions")
  public ArrayList<Subscription> subscriptions;

  public TopicSubscription() {

  }

  /**
   * super(in) must run first because Topic's data sits at the front of the stream.
   */
  protected TopicSubscription(Parcel in) {
    super(in);
    // The flag travels as a byte: true is written as 1 and false as 0, and any non-zero byte reads
    // back as true.
    subscription = in.readByte() != 0;
    subscriptions = in.createTypedArrayList(Subscription.CREATOR);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeByte((byte) (subscription ? 1 : 0));
    dest.writeTypedList(subscriptions);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<TopicSubscription> CREATOR = new Creator<TopicSubscription>() {

    @Override
    public TopicSubscription createFromParcel(Parcel in) {

      return new TopicSubscription(in);
    }

    @Override
    public TopicSubscription[] newArray(int size) {

      return new TopicSubscription[size];
    }
  };


  @Override
  public boolean equals(Object other) {

    if (other == null) {
      return false;
    }

    if (other == this) {

      return true;
    }

    // Exact class match, so a TopicSubscription never equals a plain Topic or another subclass.
    if (other.getClass() != getClass()) {
      return false;
    }

    TopicSubscription rhs = (TopicSubscription) other;
    // appendSuper makes the result false whenever Topic's own equals rejects the pair, even if
    // both added fields match.
    return new EqualsBuilder()
      .appendSuper(super.equals(other))
      .append(subscription, rhs.subscription)
      .append(subscriptions, rhs.subscriptions)
      .isEquals();
  }

  @Override
  public int hashCode() {
    // Starts from Topic's hash and mixes in the flag and the list, the same fields equals checks.
    return new HashCodeBuilder(3, 31)
      .appendSuper(super.hashCode())
      .append(subscription)
      .append(subscriptions)
      .toHashCode();
  }
}
