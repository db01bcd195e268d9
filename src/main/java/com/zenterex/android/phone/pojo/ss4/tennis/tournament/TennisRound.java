/*
 * Groups the matches of one tournament round under the round's label, parsed by Gson from the
 * "round" and "matches" keys. TennisFixtureDetails holds a list of these. getMatches returns the
 * list itself, so changes a caller makes to it show up in this round.
 */
package com.zenterex.android.phone.pojo.ss4.tennis.tournament;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TennisRound implements Parcelable {

    @SerializedName("round")
    private String round;

    @SerializedName("matches")
    private ArrayList<TennisMatch> matches;

    private TennisRound(Parcel in) {
    }

    public static final Creator<TennisRound> CREATOR = new Creator<TennisRound>() {
        @Override
        public TennisRound createFromParcel(Parcel in) {
            return new TennisRound(in);
        }

        @Override
        public TennisRound[] newArray(int size) {
            return new TennisRound[size];
        }
    };

    public String getRound() {
        return round;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public ArrayList<TennisMatch> getMatches() {
        return matches;
    }


}
