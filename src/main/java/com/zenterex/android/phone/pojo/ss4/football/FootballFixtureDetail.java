/*
 * Extends the shared football and rugby fixture detail with a home and an away FootballTeam, each
 * carried as a nested Parcelable after the superclass's data. The Parcel constructor and
 * writeToParcel both run the superclass step first and then handle home before away. equals and
 * hashCode likewise combine the superclass result with the two teams.
 */
package com.zenterex.android.phone.pojo.ss4.football;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.pojo.ss4.footballrugby.FootballRugbyFixtureDetail;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class FootballFixtureDetail extends FootballRugbyFixtureDetail {

    @SerializedName("home_team")
    public FootballTeam home_team;

    @SerializedName("away_team")
    public FootballTeam away_team;

    public FootballFixtureDetail() {
    }

    public FootballFixtureDetail(Parcel in) {
        super(in);
        // Superclass reading must finish first because writeToParcel writes superclass data before
        // the teams, and home then away matches the write order.
        home_team = in.readParcelable(FootballTeam.class.getClassLoader());
        away_team = in.readParcelable(FootballTeam.class.getClassLoader());
    }

    public static Parcelable.Creator<FootballFixtureDetail> CREATOR = new Parcelable.Creator<FootballFixtureDetail>() {
        @Override
        public FootballFixtureDetail createFromParcel(Parcel source) {
            return new FootballFixtureDetail(source);
        }

        @Override
        public FootballFixtureDetail[] newArray(int size) {
            return new FootballFixtureDetail[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        // This class check runs before the cast below, so the cast cannot fail.
        if (obj.getClass() != getClass()) {
            return false;
        }

        FootballFixtureDetail footballFixture = (FootballFixtureDetail) obj;
        return new EqualsBuilder()
                .appendSuper(super.equals(obj))
                .append(home_team, footballFixture.home_team)
                .append(away_team, footballFixture.away_team)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // The result is ((3*31 + superHash)*31 + homeHash)*31 + awayHash, with 0 standing in for a
        // null team.
        return new HashCodeBuilder(3, 31)
                .appendSuper(super.hashCode())
                .append(home_team)
                .append(away_team)
                .toHashCode();
    }

    @Override
    public int describeContents() {
        // Delegates, so whatever value the superclass reports is kept.
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(home_team, flags);
        dest.writeParcelable(away_team, flags);
    }

    @Override
    public Constants.SPORT getSport() {
        return Constants.SPORT.FOOTBALL;
    }

    @Override
    public String getClass_name() {
        return "Football";
    }

    @Override
    public String getSportString() {
        return "Football";
    }
}
