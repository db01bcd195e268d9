/*
 * Represents a rugby fixture as the rugby form of the shared football/rugby fixture, and adds no
 * fields of its own. All data and parcel handling come from the parent class. This class fixes the
 * sport as rugby and supplies the parcel creator that Android uses to rebuild instances. Equality
 * and hashing defer to the parent, with an added exact-class check.
 */
package com.zenterex.android.phone.pojo.ss4.rugby;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.pojo.ss4.footballrugby.FootballRugbyFixture;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class RugbyFixture extends FootballRugbyFixture {

    /**
     * Android calls createFromParcel to rebuild a fixture from a parcel, and the constructor
     * passes the whole parcel to the parent.
     */
    public static Parcelable.Creator<RugbyFixture> CREATOR = new Parcelable.Creator<RugbyFixture>() {
        @Override
        public RugbyFixture createFromParcel(Parcel source) {
            return new RugbyFixture(source);
        }

        @Override
        public RugbyFixture[] newArray(int size) {
            return new RugbyFixture[size];
        }
    };

    public RugbyFixture() {

    }

    public RugbyFixture(Parcel parcel) {
        super(parcel);
    }

    @Override
    public Constants.SPORT getSport() {
        return Constants.SPORT.RUGBY;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }

        if (other == this) {
            return true;
        }

        // Uses an exact class match, so a RugbyFixture never equals a plain parent-class fixture
        // even when every inherited field matches.
        if (other.getClass() != getClass()) {
            return false;
        }

        RugbyFixture otherFixture = (RugbyFixture) other;
        return new EqualsBuilder().appendSuper(super.equals(otherFixture))
                .isEquals();
    }

    @Override
    public int hashCode() {
        // Seeds 3 and 31 give a rugby-specific hash, and the parent hash is folded in so equal
        // objects still hash alike.
        return new HashCodeBuilder(3, 31).appendSuper(super.hashCode()).toHashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Both name getters return "Rugby", so rugby fixtures label themselves the same way through
     * either call.
     */
    @Override
    public String getClass_name() {
        return "Rugby";
    }

    @Override
    public String getSportString() {
        return "Rugby";
    }
}
