/*
 * Holds one tennis player's display name and first and last names, filled by Gson from "name",
 * "first_name" and "last_name". The three strings go to and from a Parcel through ParcelableHelper
 * in the same order in both directions. Equality needs an exact class match and all three strings
 * equal, and hashCode uses the same three fields.
 */
package com.zenterex.android.phone.pojo.ss4.tennis;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.helpers.ParcelableHelper;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class TennisPerson implements Parcelable {

    public static Creator<TennisPerson> CREATOR = new Creator<TennisPerson>() {
        @Override
        public TennisPerson createFromParcel(Parcel source) {
            return new TennisPerson(source);
        }

        @Override
        public TennisPerson[] newArray(int size) {
            return new TennisPerson[size];
        }
    };
    @SerializedName("name")
    public String name;

    @SerializedName("first_name")
    public String first_name;

    @SerializedName("last_name")
    public String last_name;

    /**
     * Reads name, then first_name, then last_name; writeToParcel must write them in that same
     * order.
     */
    public TennisPerson(Parcel source) {
        this.name = ParcelableHelper.readStringFromParcel(source);
        this.first_name = ParcelableHelper.readStringFromParcel(source);
        this.last_name = ParcelableHelper.readStringFromParcel(source);
    }

    @Override
    public int hashCode() {
        // Seeds 3 and 31 with the three names appended in the same order as equals, so equal
        // people hash alike.
        return new HashCodeBuilder(3, 31).append(name)
                .append(first_name)
                .append(last_name)
                .toHashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }

        if (other == this) {
            return true;
        }

        // This exact class check keeps equality symmetric with any subclass.
        if (other.getClass() != getClass()) {
            return false;
        }

        TennisPerson otherPerson = (TennisPerson) other;
        // EqualsBuilder treats two null names as equal, so people with all names missing compare
        // equal.
        return new EqualsBuilder().append(name, otherPerson.name)
                .append(first_name, otherPerson.first_name)
                .append(last_name, otherPerson.last_name)
                .isEquals();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableHelper.writeStringToParcel(dest, this.name);
        ParcelableHelper.writeStringToParcel(dest, this.first_name);
        ParcelableHelper.writeStringToParcel(dest, this.last_name);
    }
}
