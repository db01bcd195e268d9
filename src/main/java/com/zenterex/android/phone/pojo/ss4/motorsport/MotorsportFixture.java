/*
 * Specialises the shared fixture record for motorsport. It reports MOTORSPORT as its sport and
 * "Motorsport" as its class and sport names. It adds two lists of MotorsportPerson, positions and
 * grid, plus a list of Tag read from the JSON key tag. Parceling writes the BaseFixture part first
 * and then the three lists, and the parcel constructor reads them back in that same order. equals
 * and hashCode fold in the base result before the three lists.
 */
package com.zenterex.android.phone.pojo.ss4.motorsport;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.pojo.ss4.base.BaseFixture;
import com.zenterex.android.phone.pojo.ss4.base.Tag;

import java.util.ArrayList;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class MotorsportFixture extends BaseFixture{

    @Override
    public Constants.SPORT getSport() {
        return Constants.SPORT.MOTORSPORT;
    }

    public MotorsportFixture() {
        super();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The base fields go first because the parcel constructor calls super(in) before reading
        // the lists. The three lists must then follow in the order positions, grid, tags.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.positions);
        dest.writeTypedList(this.grid);
        dest.writeTypedList(tags);
    }

    @SerializedName("positions")
    public ArrayList<MotorsportPerson> positions;

    @SerializedName("grid")
    public ArrayList<MotorsportPerson> grid;

    @SerializedName("tag")
    public ArrayList<Tag> tags;


    public MotorsportFixture(final Parcel in) {
        super(in);
        this.positions = in.createTypedArrayList(MotorsportPerson.CREATOR);
        this.grid = in.createTypedArrayList(MotorsportPerson.CREATOR);
        this.tags = in.createTypedArrayList(Tag.CREATOR);
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == null)
            return false;
        if (obj == this)
            return true;
        if (obj.getClass() != getClass())
            return false;

        final MotorsportFixture rhs = (MotorsportFixture) obj;
        // appendSuper folds in the BaseFixture comparison, so two fixtures with equal lists but
        // different base fields are not equal.
        return new EqualsBuilder()
                .appendSuper(super.equals(obj))
                .append(this.positions, rhs.positions)
                .append(this.grid, rhs.grid)
                .append(this.tags, rhs.tags)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // Starts from 3, and each step multiplies by 31 and adds the next part, with the base hash
        // added first.
        return new HashCodeBuilder(3, 31)
                .appendSuper(super.hashCode())
                .append(this.positions)
                .append(this.grid)
                .append(this.tags)
                .toHashCode();
    }



    public static Parcelable.Creator<MotorsportFixture> CREATOR = new Parcelable.Creator<MotorsportFixture>() {
        public MotorsportFixture createFromParcel(final Parcel in) {
            return new MotorsportFixture(in);
        }

        public MotorsportFixture[] newArray(final int size) {
            return new MotorsportFixture[size];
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
