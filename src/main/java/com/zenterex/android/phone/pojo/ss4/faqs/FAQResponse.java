/*
 * Holds one page of FAQ items together with the pagination data that Gson reads alongside them. It
 * passes both through a Parcel as a typed list followed by a nested Parcelable, and uses both
 * fields for equality and hashing.
 */
package com.zenterex.android.phone.pojo.ss4.faqs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.pojo.ss4.base.Pagination;

import java.util.ArrayList;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class FAQResponse implements Parcelable {

    @SerializedName("content")
    public ArrayList<FAQ> content;

    @SerializedName("pagination")
    public Pagination pagination;

    /**
     * Reads content before pagination, the order writeToParcel writes them, so swapping either
     * side alone would corrupt the read.
     */
    public FAQResponse(Parcel in) {
        content = in.createTypedArrayList(FAQ.CREATOR);
        // Pagination's class loader resolves the class name stored by writeParcelable, and a null
        // pagination reads back as null.
        pagination = in.readParcelable(Pagination.class.getClassLoader());
    }

    public static Creator<FAQResponse> CREATOR = new Creator<FAQResponse>() {
        @Override
        public FAQResponse createFromParcel(Parcel source) {
            return new FAQResponse(source);
        }

        @Override
        public FAQResponse[] newArray(int size) {
            return new FAQResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(content);
        dest.writeParcelable(pagination, flags);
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

        FAQResponse faqResponse = (FAQResponse) obj;
        return new EqualsBuilder()
                .append(content, faqResponse.content)
                .append(pagination, faqResponse.pagination)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // The initial value is 3 and the multiplier is 31, so with both fields null the result is
        // (3*31+0)*31+0 = 2883.
        return new HashCodeBuilder(3, 31)
                .append(content)
                .append(pagination)
                .toHashCode();
    }
}
