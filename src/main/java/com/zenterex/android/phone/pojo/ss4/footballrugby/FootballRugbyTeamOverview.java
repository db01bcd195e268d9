/*
 * Team summary used as a fixture's home or away side. It adds a penalty count to BaseTeam and has
 * its own CREATOR, so FootballRugbyFixture's readParcelable calls can rebuild it from a Parcel.
 * The Parcel methods and the equality methods each extend the base class with that one int field.
 */
package com.zenterex.android.phone.pojo.ss4.footballrugby;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.pojo.ss4.base.BaseTeam;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class FootballRugbyTeamOverview extends BaseTeam
{
    public static Parcelable.Creator<FootballRugbyTeamOverview> CREATOR =
            new Parcelable.Creator<FootballRugbyTeamOverview>()
            {
                public FootballRugbyTeamOverview createFromParcel(Parcel parcel) {
                    return new FootballRugbyTeamOverview(parcel);
                }

                public FootballRugbyTeamOverview[] newArray(int size) {
                    return new FootballRugbyTeamOverview[size];
                }
            };

    /**
     * Stays 0 when the JSON omits the key.
     */
    @SerializedName("penalties")
    public int penalties;

    //==============================================================================================
	// Constructors
	//==============================================================================================
    public FootballRugbyTeamOverview()
    {
        super();
    }

    /**
     * Reads the base fields and then penalties. The int must stay last on both the reading side
     * and the writing side.
     */
    public FootballRugbyTeamOverview(Parcel in)
    {
        super(in);
        penalties = in.readInt();
    }

    //==============================================================================================
	// Parcelling
	//==============================================================================================
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        dest.writeInt(penalties);
    }

    @Override
    public int describeContents()
    {
        return super.describeContents();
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

        FootballRugbyTeamOverview rhs = (FootballRugbyTeamOverview) o;
        // Two overviews are equal only when BaseTeam's comparison holds and the penalty counts
        // match.
        return new EqualsBuilder().appendSuper(super.equals(o))
                .append(penalties, rhs.penalties)
                .isEquals();

    }

    @Override
    public int hashCode()
    {
        return new HashCodeBuilder(3, 31)
                .appendSuper(super.hashCode())
                .append(penalties)
                .toHashCode();
    }
}
