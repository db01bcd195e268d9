/*
 * Describes one side of a tennis match: its people, whether it won, its set count and a list of
 * per-round numbers, all filled by Gson from the JSON keys. getPlayerName builds a short display
 * name from the first person listed.
 */
package com.zenterex.android.phone.pojo.ss4.tennis.tournament;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TennisTeam implements Parcelable {



    @SerializedName("name")
    String name;

    @SerializedName("people")
    ArrayList<TennisPerson> people;

    @SerializedName("winner")
    boolean winner;

    /**
     * A boxed Integer, so it stays null when the feed omits it, unlike the primitive winner flag,
     * which defaults to false.
     */
    @SerializedName("sets")
    Integer sets;



    @SerializedName("rounds")
    ArrayList<Integer> rounds;

    private TennisTeam(Parcel in) {

    }

    /**
     * Uses only the first person in people and returns null when there is none. first_name must be
     * non-null and at least one character long for the substring to work; for example, "Jan" and
     * "Novak" give "J. Novak".
     */
    public String getPlayerName(){

        if (people == null || people.isEmpty()){
            return null;
        }

        TennisPerson p = people.get(0);

        return p.first_name.substring(0,1) + ". " + p.last_name;

    }

    public ArrayList<Integer> getRounds() {
        return rounds;
    }

    public boolean getWinner() {
        return winner;
    }

    public static final Creator<TennisTeam> CREATOR = new Creator<TennisTeam>() {
        @Override
        public TennisTeam createFromParcel(Parcel in) {
            return new TennisTeam(in);
        }

        @Override
        public TennisTeam[] newArray(int size) {
            return new TennisTeam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public Integer getSets() {
        return sets;
    }
}
