/*
 * Carries paging data from a list response: a result count, a page count and the current page. All
 * three are ints that stay 0 when the JSON leaves them out. Parcel reads and writes go results,
 * pages, page, in that order.
 */
package com.zenterex.android.phone.pojo.ss4.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class Pagination implements Parcelable {

    @SerializedName("results")
    public int results;
    @SerializedName("pages")
    public int pages;
    @SerializedName("page")
    public int page;

    public static Parcelable.Creator<Pagination> CREATOR = new Parcelable.Creator<Pagination>() {
        public Pagination createFromParcel(Parcel source) {
            return new Pagination(source);
        }

        public Pagination[] newArray(int size) {
            return new Pagination[size];
        }
    };

    public Pagination() {
    }

    /**
     * Must read the three ints in the order writeToParcel writes them, since a Parcel stores no
     * field names.
     */
    public Pagination(Parcel in) {
        this.results = in.readInt();
        this.pages = in.readInt();
        this.page = in.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.results);
        dest.writeInt(this.pages);
        dest.writeInt(this.page);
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

        Pagination od = (Pagination) obj;

        // Two paginations match only when all three counts match, so page 2 of 5 differs from page
        // 3 of 5.
        return new EqualsBuilder()
                .append(this.results, od.results)
                .append(this.pages, od.pages)
                .append(this.page, od.page)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(3, 31)
                .append(results)
                .append(pages)
                .append(page)
                .toHashCode();
    }
}
