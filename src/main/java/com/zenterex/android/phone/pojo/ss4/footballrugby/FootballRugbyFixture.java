/*
 * Adds the home and away team summaries to BaseFixture's data, and extends its Parcel and equality
 * handling with them. The class is abstract, so it is rebuilt from a Parcel only when a concrete
 * subclass calls the protected Parcel constructor, which reads the base fields before the two
 * teams.
 */
package com.zenterex.android.phone.pojo.ss4.footballrugby;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.pojo.ss4.base.BaseFixture;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public abstract class FootballRugbyFixture extends BaseFixture
{
    @SerializedName("home_team")
    public FootballRugbyTeamOverview home_team;
    @SerializedName("away_team")
    public FootballRugbyTeamOverview away_team;

    //==============================================================================================
	// Gets n Sets
	//==============================================================================================
    @Override
    public Constants.STATUS_CODE_FIXTURE getStatusCode() {
        // Delegates unchanged to BaseFixture, so the status logic lives there.
        return super.getStatusCode();
    }

	//==============================================================================================
	// Constructors
	//==============================================================================================
    public FootballRugbyFixture()
    {
        // Do nothing.
    }

    /**
     * Reads the base fields first, then home, then away, the same order writeToParcel uses. A team
     * that was written as null comes back as null.
     */
    protected FootballRugbyFixture(Parcel in)
    {
        super(in);
        home_team = in.readParcelable(FootballRugbyTeamOverview.class.getClassLoader());
        away_team = in.readParcelable(FootballRugbyTeamOverview.class.getClassLoader());
    }

    @Override
    public int describeContents()
    {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(home_team, flags);
        dest.writeParcelable(away_team, flags);
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == null)
            return false;

        if (o == this)
            return true;

        if (o.getClass() != getClass())
            return false;

        FootballRugbyFixture rhs = (FootballRugbyFixture) o;
        // appendSuper folds in BaseFixture's own comparison, so two fixtures are equal only when
        // the base fields and both teams match.
        return new EqualsBuilder().appendSuper(super.equals(o))
                .append(home_team, rhs.home_team)
                .append(away_team, rhs.away_team)
                .isEquals();

    }

    @Override
    public int hashCode()
    {
        return new HashCodeBuilder(3, 31)
                .appendSuper(super.hashCode())
                .append(home_team)
                .append(away_team)
                .toHashCode();
    }
}
