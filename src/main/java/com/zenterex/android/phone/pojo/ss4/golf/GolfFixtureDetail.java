/*
 * Describes a golf fixture in detail by adding to the shared detail base the people, home and away
 * teams, match type and a list of matches, where each match holds brackets of two teams. Gson
 * fills it from the annotated keys. For moving between components, it writes and reads only these
 * five fields, in one shared order. Equality and hashing start from the base class and then add
 * every golf field.
 */
package com.zenterex.android.phone.pojo.ss4.golf;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.pojo.ss4.base.BaseFixtureDetail;
import com.zenterex.android.phone.pojo.ss4.base.BaseTeam;

import java.util.ArrayList;

public class GolfFixtureDetail extends BaseFixtureDetail implements Parcelable {

    @SerializedName(value = "people")
    public ArrayList<GolfPerson> people;

    @SerializedName(value = "home_team")
    public BaseTeam homeTeam;

    @SerializedName(value = "away_team")
    public BaseTeam awayTeam;

    @SerializedName(value = "match_type")
    public String match_type;

    @SerializedName(value = "matches")
    public ArrayList<Match> matches;

    /**
     * Reads people, home team, away team, match type and matches in the order writeToParcel writes
     * them; match_type uses plain readString, which pairs with the plain writeString below.
     */
    protected GolfFixtureDetail(Parcel in) {
        people = in.createTypedArrayList(GolfPerson.CREATOR);
        // Teams are restored with BaseTeam's class loader, and a null written by writeParcelable
        // comes back as null.
        homeTeam = in.readParcelable(BaseTeam.class.getClassLoader());
        awayTeam = in.readParcelable(BaseTeam.class.getClassLoader());
        match_type = in.readString();
        // Each match is rebuilt through Match.CREATOR, which in turn rebuilds its brackets and
        // their team members, so the whole tree comes back in one call.
        matches = in.createTypedArrayList(Match.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(people);
        dest.writeParcelable(homeTeam, flags);
        dest.writeParcelable(awayTeam, flags);
        dest.writeString(match_type);
        dest.writeTypedList(matches);
    }

    @Override
    public Constants.SPORT getSport() {
        return Constants.SPORT.GOLF;
    }

    public static final Creator<GolfFixtureDetail> CREATOR = new Creator<GolfFixtureDetail>() {
        @Override
        public GolfFixtureDetail createFromParcel(Parcel in) {
            return new GolfFixtureDetail(in);
        }

        @Override
        public GolfFixtureDetail[] newArray(int size) {
            return new GolfFixtureDetail[size];
        }
    };

    /**
     * Public no-arg constructor for Gson and for callers that fill the public fields directly.
     */
    public GolfFixtureDetail() {

    }

    @Override
    public String getClass_name() {
        return "Golf";
    }

    @Override
    public String getSportString() {
        return "Golf";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GolfFixtureDetail)) return false;
        // The base fields must match first; after that, each golf field is compared null-safely,
        // with two nulls counting as equal.
        if (!super.equals(o)) return false;

        GolfFixtureDetail that = (GolfFixtureDetail) o;

        if (people != null ? !people.equals(that.people) : that.people != null) return false;
        if (homeTeam != null ? !homeTeam.equals(that.homeTeam) : that.homeTeam != null)
            return false;
        if (awayTeam != null ? !awayTeam.equals(that.awayTeam) : that.awayTeam != null)
            return false;
        if (match_type != null ? !match_type.equals(that.match_type) : that.match_type != null)
            return false;
        return !(matches != null ? !matches.equals(that.matches) : that.matches != null);

    }

    @Override
    public int hashCode() {
        // Mixes the base hash with the same fields that equals compares, so the two stay
        // consistent.
        int result = super.hashCode();
        result = 31 * result + (people != null ? people.hashCode() : 0);
        result = 31 * result + (homeTeam != null ? homeTeam.hashCode() : 0);
        result = 31 * result + (awayTeam != null ? awayTeam.hashCode() : 0);
        result = 31 * result + (match_type != null ? match_type.hashCode() : 0);
        result = 31 * result + (matches != null ? matches.hashCode() : 0);
        return result;
    }
}
