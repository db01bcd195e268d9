/*
 * Motorsport form of the fixture detail record. On top of BaseFixtureDetail it adds positions and
 * grid lists of MotorsportPerson, reports the MOTORSPORT sport and the name "Motorsport", and
 * moves across Android parcels. writeToParcel puts the base fields first and then positions and
 * grid, matching the parcel constructor. equals and hashCode include the base result and both
 * lists.
 */
package com.zenterex.android.phone.pojo.ss4.motorsport;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.pojo.ss4.base.BaseFixtureDetail;

import java.util.ArrayList;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class MotorsportFixtureDetail extends BaseFixtureDetail{

    @Override
    public Constants.SPORT getSport() {
        return Constants.SPORT.MOTORSPORT;
    }

    public MotorsportFixtureDetail() {
        super();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @SerializedName("positions")
    public ArrayList<MotorsportPerson> positions;

    @SerializedName("grid")
    public ArrayList<MotorsportPerson> grid;

    public MotorsportFixtureDetail(Parcel in) {
        super(in);
        this.positions = in.createTypedArrayList(MotorsportPerson.CREATOR);
        // Reading grid after positions mirrors writeToParcel. Both lists use
        // MotorsportPerson.CREATOR and nothing in the parcel tells them apart, so swapping the
        // order on either side would load each list into the other field.
        this.grid = in.createTypedArrayList(MotorsportPerson.CREATOR);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (obj == this)
            return true;
        // Requires the exact runtime class, so a MotorsportFixtureDetail never equals a subclass
        // or a MotorsportFixture, even with the same lists.
        if (obj.getClass() != getClass())
            return false;

        MotorsportFixtureDetail rhs = (MotorsportFixtureDetail) obj;
        return new EqualsBuilder()
                .appendSuper(super.equals(obj))
                .append(positions, rhs.positions)
                .append(grid, rhs.grid)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // With a base hash h and both lists null, the result is (3 * 31 + h) * 31 * 31.
        return new HashCodeBuilder(3, 31)
                .appendSuper(super.hashCode())
                .append(positions)
                .append(grid)
                .toHashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(positions);
        dest.writeTypedList(grid);
    }

    public static Parcelable.Creator<MotorsportFixtureDetail> CREATOR = new Parcelable.Creator<MotorsportFixtureDetail>() {
        public MotorsportFixtureDetail createFromParcel(Parcel in) {
            return new MotorsportFixtureDetail(in);
        }

        public MotorsportFixtureDetail[] newArray(int size) {
            return new MotorsportFixtureDetail[size];
        }
    };

    @Override
    public String getClass_name() {
        return "Motorsport";
    }

    @Override
    public String getSportString() {
        return "Motorsport";
    }
}
