/*
 * Holds a named group of Position entries that Gson decodes from the name and positions keys. It
 * moves between Android components as a Parcelable whose writer and parcel constructor handle name
 * and then the typed list, in the same order. Equality and hashing cover both fields, and the list
 * is compared element by element through Position.equals.
 */
package com.zenterex.android.phone.pojo.ss4.logs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.helpers.ParcelableHelper;

import java.util.ArrayList;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class Klass implements Parcelable{

    @SerializedName("name")
    public String name;

    @SerializedName("positions")
    public ArrayList<Position> positions;

    public Klass(Parcel in) {
        name = ParcelableHelper.readStringFromParcel(in);
        // A list that writeTypedList wrote as null comes back as null here, and an empty list
        // comes back empty, so positions may still be null after unparceling.
        positions = in.createTypedArrayList(Position.CREATOR);
    }

    public static Parcelable.Creator<Klass> CREATOR = new Creator<Klass>() {
        public Klass createFromParcel(Parcel in) {
            return new Klass(in);
        }

        public Klass[] newArray(int size) {
            return new Klass[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (obj == this)
            return true;
        if (obj.getClass() != getClass())
            return false;

        Klass rhs = (Klass) obj;
        return new EqualsBuilder()
                .append(name, rhs.name)
                .append(positions, rhs.positions)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // With both fields null the builder goes from 3 to 93 to 2883, since each null append only
        // multiplies by 31.
        return new HashCodeBuilder(3, 31)
                .append(name)
                .append(positions)
                .toHashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableHelper.writeStringToParcel(dest, name);
        dest.writeTypedList(positions);
    }
}
