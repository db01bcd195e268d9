/*
 * Abstract team that adds a roster of FootballRugbyPerson entries to BaseTeam's Parcel and
 * equality handling. getSubstitutes and getStartingLineup split the roster with the same
 * isSubstitute() test, one using it and the other its negation. Every listed person therefore
 * lands in exactly one of the two lists, in roster order.
 */
package com.zenterex.android.phone.pojo.ss4.footballrugby;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.pojo.ss4.base.BaseTeam;

import java.util.ArrayList;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public abstract class FootballRugbyTeam extends BaseTeam
{
    @SerializedName("people")
    public ArrayList<FootballRugbyPerson> people;

    //==============================================================================================
	// Gets n Sets
	//==============================================================================================
    public ArrayList<FootballRugbyPerson> getSubstitutes()
    {
        // Returns a new list, which is empty when people is null. For a roster of 15 in which
        // three players have the position "substitute", it returns those three.
        ArrayList<FootballRugbyPerson> subs = new ArrayList<>();
        if (people != null)
        {
            for (FootballRugbyPerson person : people)
            {
                if (person.isSubstitute())
                    subs.add(person);
            }
        }
        return subs;
    }

    public ArrayList<FootballRugbyPerson> getStartingLineup()
    {
        // Follows the same empty-list rule as getSubstitutes. For that 15-player roster it returns
        // the other twelve players.
        ArrayList<FootballRugbyPerson> lineup = new ArrayList<>();
        if (people != null)
        {
            for (FootballRugbyPerson person : people)
            {
                if (!person.isSubstitute())
                    lineup.add(person);
            }
        }
        return lineup;
    }

    //==============================================================================================
	// Constructors
	//==============================================================================================
    public FootballRugbyTeam()
    {
        // Do nothing.
    }

    /**
     * Reads the base fields first and then the roster, the same order writeToParcel uses.
     */
    public FootballRugbyTeam(Parcel in)
    {
        super(in);
        people = in.createTypedArrayList(FootballRugbyPerson.CREATOR);
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == null)
            return false;

        if (o == this)
            return true;

        // Requires an exact class match, so two different concrete team subclasses never compare
        // equal.
        if (o.getClass() != getClass())
            return false;

        FootballRugbyTeam rhs = (FootballRugbyTeam) o;
        return new EqualsBuilder().appendSuper(super.equals(o))
                .append(people, rhs.people)
                .isEquals();

    }

    @Override
    public int hashCode()
    {
        // Hashes the roster on top of BaseTeam's hash, matching the fields that equals compares.
        return new HashCodeBuilder(3, 31)
                .appendSuper(super.hashCode())
                .append(people)
                .toHashCode();
    }

    //==============================================================================================
	// Parcelling
	//==============================================================================================
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(people);
    }

    @Override
    public int describeContents()
    {
        return super.describeContents();
    }
}
