/*
 * Holds one match of a golf fixture detail: its number, its name and its list of brackets, filled
 * by Gson from the annotated keys. Parceling writes number, name and brackets in that order, and
 * the Parcel constructor reads them back the same way, rebuilding each bracket through
 * Bracket.CREATOR.
 */
package com.zenterex.android.phone.pojo.ss4.golf;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.helpers.ParcelableHelper;

import java.util.ArrayList;

public class Match implements Parcelable {

    @SerializedName(value = "number")
    public int number;

    @SerializedName(value = "name")
    public String name;

    @SerializedName(value = "brackets")
    public ArrayList<Bracket> brackets;

    protected Match(Parcel in) {
        number = in.readInt();
        name = ParcelableHelper.readStringFromParcel(in);
        // Brackets keep their list order, which the list comparison in equals depends on.
        brackets = in.createTypedArrayList(Bracket.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(number);
        ParcelableHelper.writeStringToParcel(dest, name);
        dest.writeTypedList(brackets);
    }

    public static final Creator<Match> CREATOR = new Creator<Match>() {
        @Override
        public Match createFromParcel(Parcel in) {
            return new Match(in);
        }

        @Override
        public Match[] newArray(int size) {
            return new Match[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because instanceof is used, a subclass instance can compare equal to a plain Match.
        if (!(o instanceof Match)) return false;

        Match match = (Match) o;

        if (number != match.number) return false;
        if (name != null ? !name.equals(match.name) : match.name != null) return false;
        // Null-safe list comparison: both null counts as equal, and otherwise brackets are
        // compared element by element, in order.
        return !(brackets != null ? !brackets.equals(match.brackets) : match.brackets != null);

    }

    @Override
    public int hashCode() {
        // The hash combines the same three fields that equals compares, with multiplier 31.
        int result = number;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (brackets != null ? brackets.hashCode() : 0);
        return result;
    }
}
