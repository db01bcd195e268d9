/*
 * Holds one player's name parts, seed and country, filled by Gson from the JSON keys in the
 * @SerializedName annotations. The fields are package-private, so classes in this package, such as
 * TennisTeam, read them directly rather than through getters.
 */
package com.zenterex.android.phone.pojo.ss4.tennis.tournament;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TennisPerson implements Parcelable {

    @SerializedName("name")
    String name;

    @SerializedName("first_name")
    String first_name;

    @SerializedName("last_name")
    String last_name;

    /**
     * A primitive int, so a seed missing from the JSON leaves 0.
     */
    @SerializedName("seed")
    int seed;

    @SerializedName("country")
    String country;

    TennisPerson(Parcel in) {

    }

    public static final Creator<TennisPerson> CREATOR = new Creator<TennisPerson>() {
        @Override
        public TennisPerson createFromParcel(Parcel in) {
            return new TennisPerson(in);
        }

        @Override
        public TennisPerson[] newArray(int size) {
            return new TennisPerson[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
