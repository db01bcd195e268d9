/*
 * Holds one bracket of a match play fixture, filled by Gson from the JSON keys in the annotations
 * and carried between Android components in a Parcel. The Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them, so the two must always be changed together.
 * Equality and hashing cover every field, including both team lists, whose members are compared by
 * their own equals.
 */
package com.zenterex.android.phone.pojo.ss4.golf;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.helpers.ParcelableHelper;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class Bracket implements Parcelable {

    @SerializedName(value = "number")
    public int number;

    /**
     * Reached only through CREATOR. Each read matches one write in writeToParcel: number, score,
     * startTime, holes, started, match_status, then the two team lists. Moving any step on one
     * side alone shifts every later field.
     */
    protected Bracket(Parcel in) {
        number = in.readInt();
        score = ParcelableHelper.readStringFromParcel(in);
        startTime = ParcelableHelper.readDateFromParcel(in);
        holes = in.readInt();
        // The flag travels as one byte, and any nonzero byte reads back as true, matching the 1 or
        // 0 written below.
        started = in.readByte() != 0;
        match_status = ParcelableHelper.readStringFromParcel(in);
        // teamOne must be read before teamTwo, because both are typed lists of MatchPlayPerson and
        // nothing in the Parcel tells them apart.
        teamOne = in.createTypedArrayList(MatchPlayPerson.CREATOR);
        teamTwo = in.createTypedArrayList(MatchPlayPerson.CREATOR);
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no special content flags are reported.
        return 0;
    }

    public static final Creator<Bracket> CREATOR = new Creator<Bracket>() {
        public Bracket createFromParcel(Parcel source) {
            return new Bracket(source);
        }

        public Bracket[] newArray(int size) {
            return new Bracket[size];
        }
    };

    @SerializedName(value = "score")
    public String score;

    @SerializedName(value = "start_time")
    public DateTime startTime;

    @SerializedName(value = "holes")
    public int holes;

    @SerializedName(value = "started")
    public boolean started;

    @SerializedName(value = "match_status")
    public String match_status;

    @SerializedName(value = "team_one")
    public ArrayList<MatchPlayPerson> teamOne;

    @SerializedName(value = "team_two")
    public ArrayList<MatchPlayPerson> teamTwo;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(number);
        ParcelableHelper.writeStringToParcel(dest, score);
        ParcelableHelper.writeDateToParcel(dest, startTime);
        dest.writeInt(holes);
        dest.writeByte((byte) (started ? 1 : 0));
        ParcelableHelper.writeStringToParcel(dest, match_status);
        dest.writeTypedList(teamOne);
        dest.writeTypedList(teamTwo);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Bracket)) return false;

        Bracket bracket = (Bracket) o;

        if (number != bracket.number) return false;
        if (holes != bracket.holes) return false;
        if (started != bracket.started) return false;
        // Null-safe comparison: two null scores count as equal, while one null and one non-null
        // score count as different.
        if (score != null ? !score.equals(bracket.score) : bracket.score != null) return false;
        if (startTime != null ? !startTime.equals(bracket.startTime) : bracket.startTime != null)
            return false;
        if (match_status != null ? !match_status.equals(bracket.match_status) : bracket.match_status != null)
            return false;
        if (teamOne != null ? !teamOne.equals(bracket.teamOne) : bracket.teamOne != null)
            return false;
        return !(teamTwo != null ? !teamTwo.equals(bracket.teamTwo) : bracket.teamTwo != null);

    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier hash over the same fields that equals compares, so brackets that
        // are equal always give equal hashes; overflow simply wraps the int.
        int result = number;
        result = 31 * result + (score != null ? score.hashCode() : 0);
        result = 31 * result + (startTime != null ? startTime.hashCode() : 0);
        result = 31 * result + holes;
        result = 31 * result + (started ? 1 : 0);
        result = 31 * result + (match_status != null ? match_status.hashCode() : 0);
        result = 31 * result + (teamOne != null ? teamOne.hashCode() : 0);
        result = 31 * result + (teamTwo != null ? teamTwo.hashCode() : 0);
        return result;
    }
}
