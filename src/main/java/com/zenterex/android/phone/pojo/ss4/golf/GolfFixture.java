/*
 * Describes a golf fixture by adding to the shared fixture base the people in it, tags, home and
 * away teams, a match type and a round, all filled by Gson from the annotated JSON keys. Parceling
 * writes the base part first and then appends the golf fields. The Parcel constructor reads them
 * back in that same order after super(in) has taken the base part. The sport hooks always answer
 * golf, and equals and hashCode extend the base versions with every golf field.
 */
package com.zenterex.android.phone.pojo.ss4.golf;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.helpers.ParcelableHelper;
import com.zenterex.android.phone.pojo.ss4.base.BaseFixture;
import com.zenterex.android.phone.pojo.ss4.base.BaseTeam;
import com.zenterex.android.phone.pojo.ss4.base.Tag;

import java.util.ArrayList;

public class GolfFixture extends BaseFixture {

    @SerializedName(value = "people")
    public ArrayList<GolfPerson> people;

    @SerializedName(value = "tags")
    public ArrayList<Tag> tags;

    @SerializedName(value = "home_team")
    public BaseTeam home_team;

    @SerializedName(value = "away_team")
    public BaseTeam away_team;

    @SerializedName(value = "match_type")
    public String match_type;

    @SerializedName(value = "round")
    public String round;

    /**
     * Returns a fixed constant, so any code that branches on the sport treats every instance as
     * golf.
     */
    @Override
    public Constants.SPORT getSport() {
        return Constants.SPORT.GOLF;
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    /**
     * The base fields must go first because GolfFixture(Parcel) calls super(in) before it reads
     * anything of its own; the golf fields then follow in the order the constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(people);
        dest.writeTypedList(tags);
        // writeParcelable records the concrete class with each team, so a BaseTeam subclass comes
        // back as that subclass; a null team is written and read back as null.
        dest.writeParcelable(home_team, flags);
        dest.writeParcelable(away_team, flags);
        ParcelableHelper.writeStringToParcel(dest, match_type);
        ParcelableHelper.writeStringToParcel(dest, round);
    }

    /**
     * No-arg constructor for Gson and for callers that fill the public fields directly.
     */
    public GolfFixture() {
    }

    /**
     * Lets Parcel and Bundle rebuild instances through GolfFixture(Parcel).
     */
    public static Creator<GolfFixture> CREATOR = new Creator<GolfFixture>() {
        public GolfFixture createFromParcel(Parcel source) {
            return new GolfFixture(source);
        }

        public GolfFixture[] newArray(int size) {
            return new GolfFixture[size];
        }
    };

    public GolfFixture(Parcel in) {
        super(in);
        people = in.createTypedArrayList(GolfPerson.CREATOR);
        tags = in.createTypedArrayList(Tag.CREATOR);
        // Both teams are rebuilt with BaseTeam's class loader, which must be able to load whatever
        // concrete team class was written.
        home_team = in.readParcelable(BaseTeam.class.getClassLoader());
        away_team = in.readParcelable(BaseTeam.class.getClassLoader());
        match_type = ParcelableHelper.readStringFromParcel(in);
        round = ParcelableHelper.readStringFromParcel(in);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GolfFixture)) return false;
        // The base fields are compared first. Because instanceof is used, a subclass instance can
        // equal a plain GolfFixture.
        if (!super.equals(o)) return false;

        GolfFixture that = (GolfFixture) o;

        if (people != null ? !people.equals(that.people) : that.people != null) return false;
        if (tags != null ? !tags.equals(that.tags) : that.tags != null) return false;
        if (home_team != null ? !home_team.equals(that.home_team) : that.home_team != null)
            return false;
        if (away_team != null ? !away_team.equals(that.away_team) : that.away_team != null)
            return false;
        if (match_type != null ? !match_type.equals(that.match_type) : that.match_type != null)
            return false;
        return !(round != null ? !round.equals(that.round) : that.round != null);

    }

    @Override
    public int hashCode() {
        // Starts from the base hash, so fixtures that are equal under equals also hash the same.
        int result = super.hashCode();
        result = 31 * result + (people != null ? people.hashCode() : 0);
        result = 31 * result + (tags != null ? tags.hashCode() : 0);
        result = 31 * result + (home_team != null ? home_team.hashCode() : 0);
        result = 31 * result + (away_team != null ? away_team.hashCode() : 0);
        result = 31 * result + (match_type != null ? match_type.hashCode() : 0);
        result = 31 * result + (round != null ? round.hashCode() : 0);
        return result;
    }

    /**
     * Both name getters return the same fixed label.
     */
    @Override
    public String getClass_name() {
        return "Golf";
    }

    @Override
    public String getSportString() {
        return "Golf";
    }
}
