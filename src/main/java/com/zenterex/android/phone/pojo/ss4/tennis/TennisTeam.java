/*
 * Holds one side of a tennis match: a name, the people playing for it, and a list of round
 * numbers. Gson fills the fields from their JSON keys. Fields go to a Parcel as name, people and
 * rounds, and come back in the same order. Equality and hashing cover all three, and the lists
 * compare element by element in order.
 */
package com.zenterex.android.phone.pojo.ss4.tennis;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class TennisTeam implements Parcelable {

    @SerializedName("name")
    public String name;

    /**
     * A list because one side can have several players, as in doubles.
     */
    @SerializedName("people")
    public ArrayList<TennisPerson> people;
    
    /**
     * Boxed Integers, because Parcel's generic list methods work on objects.
     */
    @SerializedName("rounds")
    public ArrayList<Integer> rounds;

    public static final Creator<TennisTeam> CREATOR = new Creator<TennisTeam>() {
        public TennisTeam createFromParcel(Parcel source) {
            return new TennisTeam(source);
        }

        public TennisTeam[] newArray(int size) {
            return new TennisTeam[size];
        }
    };

    /**
     * Reads name, then people, then rounds, matching writeToParcel.
     */
    @SuppressWarnings("unchecked")
    protected TennisTeam(Parcel in) {
        this.name = in.readString();
        // Rebuilds each person through TennisPerson.CREATOR, which pairs with writeTypedList.
        this.people = in.createTypedArrayList(TennisPerson.CREATOR);
        // readArrayList returns a raw list, hence the unchecked suppression. The class loader is
        // used to resolve the tagged values that writeList wrote.
        this.rounds = in.readArrayList(Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeTypedList(people);
        // writeList tags each element with its type, which suits the Integer list that has no
        // typed creator.
        dest.writeList(rounds);
    }

    @Override
    public int hashCode() {
        // Appends the same three fields as equals, so equal teams hash alike.
        return new HashCodeBuilder(3, 31).append(name).append(people).append(rounds).toHashCode();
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

        TennisTeam otherTeam = (TennisTeam)other;
        // The people lists compare with TennisPerson.equals in order, so swapping two players
        // makes the teams unequal.
        return new EqualsBuilder().append(name, otherTeam.name)
                .append(people, otherTeam.people)
                .append(rounds, otherTeam.rounds)
                .isEquals();
    }
}
