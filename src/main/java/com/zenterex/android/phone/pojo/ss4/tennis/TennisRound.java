/*
 * Holds a tennis round number, filled by Gson from "number" and sent through a Parcel as a single
 * int. Equality and hashing depend on that number alone.
 */
package com.zenterex.android.phone.pojo.ss4.tennis;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class TennisRound implements Parcelable {

    /**
     * A primitive int, so a missing JSON key leaves it at 0.
     */
    @SerializedName("number")
    public int number;

    public static final Creator<TennisRound> CREATOR = new Creator<TennisRound>() {
        public TennisRound createFromParcel(Parcel source) {
            return new TennisRound(source);
        }

        public TennisRound[] newArray(int size) {
            return new TennisRound[size];
        }
    };

    /**
     * The single readInt pairs with the single writeInt in writeToParcel.
     */
    protected TennisRound(Parcel in) {
        this.number = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.number);
    }

    @Override
    public int hashCode() {
        // The hash depends only on number, matching equals, so rounds with equal numbers hash
        // alike.
        return new HashCodeBuilder(3, 31).append(number).toHashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }

        if (other == this) {
            return true;
        }

        if (other.getClass() != getClass()) {
            return false;
        }

        TennisRound otherTeam = (TennisRound)other;
        return new EqualsBuilder()
                .append(number, otherTeam.number)
                .isEquals();
    }
}
