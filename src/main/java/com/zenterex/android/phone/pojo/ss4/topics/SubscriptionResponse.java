/*
 * Carries a list of subscriptions from a response, with the pagination data that came with it;
 * Gson parses it and it can move through a Parcel. The constructor is private and reads a parcel,
 * and CREATOR is what calls it. equals and hashCode both use exactly the subscriptions list and
 * the pagination object.
 */
package com.zenterex.android.phone.pojo.ss4.topics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.pojo.ss4.base.Pagination;

import java.util.ArrayList;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class SubscriptionResponse implements Parcelable {

    @SerializedName("subscriptions")
    public ArrayList<Subscription> subscriptions;

    @SerializedName("pagination")
    public Pagination pagination;

    private SubscriptionResponse(Parcel in) {
        // Reads subscriptions then pagination, the order writeToParcel writes them. Pagination is
        // read with its own class loader so that its CREATOR can be found.
        subscriptions = in.createTypedArrayList(Subscription.CREATOR);
        pagination = in.readParcelable(Pagination.class.getClassLoader());
    }

    public static final Creator<SubscriptionResponse> CREATOR = new Creator<SubscriptionResponse>() {
        @Override
        public SubscriptionResponse createFromParcel(Parcel in) {
            return new SubscriptionResponse(in);
        }

        @Override
        public SubscriptionResponse[] newArray(int size) {
            return new SubscriptionResponse[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (o ==  null) {
            return false;
        } else if (o== this) {
            return true;
        } else if (o.getClass() != this.getClass()) {
            return false;
        }

        SubscriptionResponse subscriptionResponse = (SubscriptionResponse) o;

        return new EqualsBuilder()
                .append(this.subscriptions, subscriptionResponse.subscriptions)
                .append(this.pagination, subscriptionResponse.pagination)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // 3 is the starting value and 31 the multiplier; HashCodeBuilder requires both to be odd.
        return new HashCodeBuilder(3,31)
                .append(this.subscriptions)
                .append(this.pagination)
                .toHashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(subscriptions);
        dest.writeParcelable(pagination, flags);
    }
}
