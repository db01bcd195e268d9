/*
 * Holds a tennis tournament's fixture status and its list of rounds, filled by Gson from the
 * @SerializedName keys, and moves both through an Android Parcel. getStatusCode turns the
 * free-text status into a Constants.STATUS_CODE_FIXTURE value. getRounds hands out the rounds list
 * itself, so a caller that changes it changes this object's state.
 */
package com.zenterex.android.phone.pojo.ss4.tennis.tournament;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.helpers.ParcelableHelper;

import java.util.ArrayList;

public class TennisFixtureDetails implements Parcelable {
    @SerializedName("status")
    private String status;

    @SerializedName("rounds")
    private ArrayList<TennisRound> rounds;

    /**
     * Returns the fixed label "Tennis" whatever the instance holds.
     */
    public String getClass_name() {
        return "Tennis";
    }

    /**
     * Reads fields in the order writeToParcel writes them, status then rounds; changing one order
     * without the other misaligns every later read.
     */
    private TennisFixtureDetails(Parcel in) {
        status = ParcelableHelper.readStringFromParcel(in);
        rounds = in.createTypedArrayList(TennisRound.CREATOR);
    }

    public static final Creator<TennisFixtureDetails> CREATOR = new Creator<TennisFixtureDetails>() {
        @Override
        public TennisFixtureDetails createFromParcel(Parcel in) {
            return new TennisFixtureDetails(in);
        }

        @Override
        public TennisFixtureDetails[] newArray(int size) {
            return new TennisFixtureDetails[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableHelper.writeStringToParcel(dest, status);
        dest.writeTypedList(rounds);
    }

    /**
     * The status is lower-cased before matching, so "LIVE" and "Live" both give LIVE. A null
     * status or any text not listed gives NONE.
     */
    public Constants.STATUS_CODE_FIXTURE getStatusCode() {
        if (status == null) {
            return Constants.STATUS_CODE_FIXTURE.NONE;
        }

        switch (status.toLowerCase()) {
            case "result":
                return Constants.STATUS_CODE_FIXTURE.RESULT;
            case "live":
                return Constants.STATUS_CODE_FIXTURE.LIVE;
            case "suspended":
                return Constants.STATUS_CODE_FIXTURE.SUSPENDED;
            case "abandoned":
                return Constants.STATUS_CODE_FIXTURE.ABANDONED;
            case "cancelled":
                return Constants.STATUS_CODE_FIXTURE.CANCELLED;
            case "delayed":
                return Constants.STATUS_CODE_FIXTURE.DELAYED;
            case "postponed":
                return Constants.STATUS_CODE_FIXTURE.POSTPONED;
            case "forfeited":
                return Constants.STATUS_CODE_FIXTURE.FORFEITED;
            case "fixture":
                return Constants.STATUS_CODE_FIXTURE.FIXTURE;
            // Both "fixture" and "coming up" map to FIXTURE.
            case "coming up":
                return Constants.STATUS_CODE_FIXTURE.FIXTURE;
            default:
                return Constants.STATUS_CODE_FIXTURE.NONE;
        }
    }

    public ArrayList<TennisRound> getRounds() {
        return rounds;
    }


}
