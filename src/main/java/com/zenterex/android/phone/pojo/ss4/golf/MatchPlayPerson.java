/*
 * Extends the shared person record with a country, a score string and a winner flag for a
 * match-play entry. Gson fills these fields from JSON through the serialized names, and the class
 * is copied across Android parcels. The parcel constructor and writeToParcel handle the same
 * fields in the same order: the BasePerson part first, then country, score and winner. equals and
 * hashCode cover the base fields plus these three.
 */
package com.zenterex.android.phone.pojo.ss4.golf;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.helpers.ParcelableHelper;
import com.zenterex.android.phone.pojo.ss4.base.BasePerson;

public class MatchPlayPerson extends BasePerson {

    @SerializedName("country")
    public String country;

    @SerializedName("score")
    public String score;

    @SerializedName("winner")
    public boolean winner;

    public MatchPlayPerson() {
        super();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    /**
     * Reads the base fields through super(in) before its own, so the write side must also call
     * super first. The byte reads back as true for any nonzero value.
     */
    public MatchPlayPerson(Parcel in) {
        super(in);
        country = ParcelableHelper.readStringFromParcel(in);
        score = ParcelableHelper.readStringFromParcel(in);
        winner = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ParcelableHelper.writeStringToParcel(dest, country);
        ParcelableHelper.writeStringToParcel(dest, score);
        dest.writeByte((byte) (winner ? 1 : 0));
    }

    public static Parcelable.Creator<MatchPlayPerson> CREATOR = new Parcelable.Creator<MatchPlayPerson>() {
        public MatchPlayPerson createFromParcel(Parcel in) {
            return new MatchPlayPerson(in);
        }

        public MatchPlayPerson[] newArray(int size) {
            return new MatchPlayPerson[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof rather than an exact class check lets a subclass instance compare equal when
        // all these fields match.
        if (!(o instanceof MatchPlayPerson)) return false;
        if (!super.equals(o)) return false;

        MatchPlayPerson that = (MatchPlayPerson) o;

        if (winner != that.winner) return false;
        if (country != null ? !country.equals(that.country) : that.country != null) return false;
        return !(score != null ? !score.equals(that.score) : that.score != null);

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (country != null ? country.hashCode() : 0);
        result = 31 * result + (score != null ? score.hashCode() : 0);
        // Null strings hash as 0 and winner adds 1 or 0, so two people who differ only in winner
        // have hashes exactly 1 apart.
        result = 31 * result + (winner ? 1 : 0);
        return result;
    }
}
