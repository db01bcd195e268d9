/*
 * Football variant of FootballRugbyFixture. Fields, parcelling and most of equality come from the
 * superclass, and the class's own code adds only its CREATOR, the FOOTBALL sport value and the
 * "Football" name strings. Because writeToParcel is inherited, the Parcel constructor hands the
 * whole Parcel to the superclass.
 */
package com.zenterex.android.phone.pojo.ss4.football;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.pojo.ss4.footballrugby.FootballRugbyFixture;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class FootballFixture extends FootballRugbyFixture {
    public FootballFixture() {

    }
    public FootballFixture(Parcel in) {
        super(in);
    }

    public static Parcelable.Creator<FootballFixture> CREATOR = new Parcelable.Creator<FootballFixture>() {
        @Override
        public FootballFixture createFromParcel(Parcel source) {
            return new FootballFixture(source);
        }

        @Override
        public FootballFixture[] newArray(int size) {
            return new FootballFixture[size];
        }
    };

    @Override
    public Constants.SPORT getSport() {
        return Constants.SPORT.FOOTBALL;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        // The exact class match keeps a FootballFixture from equalling an instance of another
        // subclass with the same inherited fields.
        if (obj.getClass() != getClass()) {
            return false;
        }

        return new EqualsBuilder()
                .appendSuper(super.equals(obj))
                .isEquals();
    }

    @Override
    public int hashCode() {
        // With no fields of its own, the result is 3*31 plus the superclass hash: a superclass
        // hash of 10 gives 103.
        return new HashCodeBuilder(3, 31)
                .appendSuper(super.hashCode())
                .toHashCode();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getClass_name() {
        return "Football";
    }

    @Override
    public String getSportString() {
        return "Football";
    }
}
