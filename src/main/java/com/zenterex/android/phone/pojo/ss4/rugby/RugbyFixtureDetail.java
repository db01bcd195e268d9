/*
 * Holds the detailed view of one rugby fixture, adding a home and an away RugbyTeam to the shared
 * football/rugby fixture detail. Gson fills the two teams from the "home_team" and "away_team"
 * keys. The teams travel through a Parcel after the parent's fields, so read and write must follow
 * the same order: parent, then home, then away. Equality and hashing take in the parent's state
 * plus both teams.
 */
package com.zenterex.android.phone.pojo.ss4.rugby;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.pojo.ss4.footballrugby.FootballRugbyFixtureDetail;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class RugbyFixtureDetail extends FootballRugbyFixtureDetail {

    /**
     * These are RugbyTeam rather than the parent's team type, so the per-side rugby counts (tries,
     * conversions and so on) are kept.
     */
    @SerializedName("home_team")
    public RugbyTeam home_team;
    @SerializedName("away_team")
    public RugbyTeam away_team;

    public static Parcelable.Creator<RugbyFixtureDetail> CREATOR = new Parcelable.Creator<RugbyFixtureDetail>() {
        @Override
        public RugbyFixtureDetail createFromParcel(Parcel source) {
            return new RugbyFixtureDetail(source);
        }

        @Override
        public RugbyFixtureDetail[] newArray(int size) {
            return new RugbyFixtureDetail[size];
        }
    };

    @Override
    public Constants.SPORT getSport() {
        return Constants.SPORT.RUGBY;
    }

    public RugbyFixtureDetail() {

    }

    /**
     * The parent must consume its fields first, because writeToParcel writes them first; reading
     * the teams before super would misalign every value.
     */
    public RugbyFixtureDetail(Parcel parcel) {
        super(parcel);
        // readParcelable needs a class loader that can find RugbyTeam, and it returns null when a
        // null team was written.
        home_team = parcel.readParcelable(RugbyTeam.class.getClassLoader());
        away_team = parcel.readParcelable(RugbyTeam.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }

        if (other == this) {
            return true;
        }

        if (other.getClass() != getClass()) {
            return false;
        }

        RugbyFixtureDetail otherPojo = (RugbyFixtureDetail) other;
        // Teams are compared with RugbyTeam.equals, and two null teams count as equal.
        return new EqualsBuilder().appendSuper(super.equals(otherPojo)).append(
                home_team, otherPojo.home_team).append(away_team, otherPojo.away_team)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(3, 31).appendSuper(super.hashCode()).append(home_team).append(away_team).toHashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable stores the class name before the team's fields, which lets
        // readParcelable rebuild the right type. It also accepts a null team.
        dest.writeParcelable(home_team, flags);
        dest.writeParcelable(away_team, flags);
    }

    @Override
    public String getClass_name() {
        return "Rugby";
    }

    @Override
    public String getSportString() {
        return "Rugby";
    }
}
