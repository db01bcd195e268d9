/*
 * Models one tennis match from the feed: its names, court, tournament, status text, start time as
 * a Joda DateTime, and the competing teams. Gson fills the fields by their @SerializedName keys.
 * Callers read the teams by position through getTeam1 and getTeam2, and the status through the
 * same text-to-enum mapping used for fixture details. getDate gives the start time in the device
 * zone, and compareTo uses it to order matches.
 */
package com.zenterex.android.phone.pojo.ss4.tennis.tournament;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.Constants;

import java.util.ArrayList;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class TennisMatch implements Parcelable, Comparable<TennisMatch> {

    @SerializedName("id")
    String id;

    @SerializedName("class_name")
    String class_name;

    @SerializedName("type")
    String type;

    @SerializedName("status")
    private String status;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    @SerializedName("category")
    private String category;

    @SerializedName("summary")
    private String summary;

    @SerializedName("court")
    private String court;

    @SerializedName("tournament")
    private String tournament;

    @SerializedName("location")
    private String location;

    @SerializedName("winner")
    String winner;

    @SerializedName("starts_at")
    private DateTime starts_at;

    /**
     * Team order is positional: index 0 is read as the first team and index 1 as the second.
     */
    @SerializedName("teams")
    private ArrayList<TennisTeam> teams;

    @SerializedName("uri")
    String uri;

    private TennisMatch(Parcel in) {
    }

    public TennisMatch() {

    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns null when the list is missing or empty instead of throwing.
     */
    public TennisTeam getTeam1() {
        if (teams != null && teams.size() > 0) {
            return teams.get(0);
        } else {
            return null;
        }
    }

    /**
     * Needs at least two entries, so a list holding one team yields null here while getTeam1 still
     * returns that team.
     */
    public TennisTeam getTeam2() {
        if (teams != null && teams.size() > 1) {
            return teams.get(1);
        } else {
            return null;
        }
    }


    public static final Creator<TennisMatch> CREATOR = new Creator<TennisMatch>() {
        @Override
        public TennisMatch createFromParcel(Parcel in) {
            return new TennisMatch(in);
        }

        @Override
        public TennisMatch[] newArray(int size) {
            return new TennisMatch[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Lower-cases the status before matching, so letter case in the feed does not matter. Null or
     * unrecognised text gives NONE, and "coming up" is treated like "fixture".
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
            case "coming up":
                return Constants.STATUS_CODE_FIXTURE.FIXTURE;
            default:
                return Constants.STATUS_CODE_FIXTURE.NONE;
        }
    }

    /**
     * Converts starts_at to the device's time zone, including daylight saving. For example, a
     * device on UTC+2 in summer with a raw offset of UTC+1 shows 14:00 for a 12:00Z start.
     * starts_at must be set, as it is dereferenced directly.
     */
    public DateTime getDate() {
        return starts_at.toDateTime(DateTimeZone.forTimeZone(TimeZone.getDefault()));
    }

    public String getCourt() {
        return court;
    }

    public String getTournament() {
        return tournament;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getSummary() {
        return summary;
    }



    /**
     * Orders by start time with the latest first, because the other match's date is compared
     * against this one. For example, with this match at 10:00 and o at 12:00 the result is
     * positive, so this match sorts after o.
     */
    @Override
    public int compareTo(@NonNull TennisMatch o) {
        DateTime otherDate = o.getDate();
        DateTime thisDate = getDate();
        return otherDate.compareTo(thisDate);
    }

    public String getLocation() {
        return location;
    }

    /**
     * The only setter here; it lets a caller replace the display name after parsing.
     */
    public void setName(String name) {
        this.name = name;
    }
}
