/*
 * Holds one side's rugby statistics: scoring counts, kick attempts and cards, layered on the
 * shared football/rugby team. Gson fills each count from its JSON key. The counts are written to a
 * Parcel after the parent's fields and read back in the same order. Equality and hashing cover the
 * parent's state and all nine counts.
 */
package com.zenterex.android.phone.pojo.ss4.rugby;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.pojo.ss4.footballrugby.FootballRugbyTeam;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class RugbyTeam extends FootballRugbyTeam {

    /**
     * The counts are boxed Integers, so a key missing from the JSON leaves the field null rather
     * than 0.
     */
    @SerializedName("tries")
    public Integer tries;
    @SerializedName("conversions")
    public Integer conversions;
    @SerializedName("penalties")
    public Integer penalties;
    @SerializedName("drop_goals")
    public Integer drop_goals;
    @SerializedName("conversion_attempts")
    public Integer conversion_attempts;
    @SerializedName("penalty_attempts")
    public Integer penalty_attempts;
    @SerializedName("drop_goal_attempts")
    public Integer drop_goal_attempts;
    @SerializedName("yellow_cards")
    public Integer yellow_cards;
    @SerializedName("red_cards")
    public Integer red_cards;

    public static Parcelable.Creator<RugbyTeam> CREATOR = new Parcelable.Creator<RugbyTeam>() {
        @Override
        public RugbyTeam createFromParcel(Parcel source) {
            return new RugbyTeam(source);
        }

        @Override
        public RugbyTeam[] newArray(int size) {
            return new RugbyTeam[size];
        }
    };

    public RugbyTeam() {

    }

    /**
     * Reads the parent's fields, then the nine counts in exactly the order writeToParcel writes
     * them. Reordering either method shifts every later value into the wrong field.
     */
    public RugbyTeam(Parcel parcel) {
        super(parcel);
        // readInt autoboxes, so every count is non-null after unparcelling. A null written as 0
        // therefore comes back as 0.
        tries = parcel.readInt();
        conversions = parcel.readInt();
        penalties = parcel.readInt();
        drop_goals = parcel.readInt();
        conversion_attempts = parcel.readInt();
        penalty_attempts = parcel.readInt();
        drop_goal_attempts = parcel.readInt();
        yellow_cards = parcel.readInt();
        red_cards = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeInt takes a primitive int, so a null count is written as 0.
        dest.writeInt(tries != null ? tries : 0);
        // Example: if conversions is null and conversions is 3 on another team, this writes 0 and
        // the other writes 3.
        dest.writeInt(conversions != null ? conversions : 0);
        dest.writeInt(penalties != null ? penalties : 0);
        dest.writeInt(drop_goals != null ? drop_goals : 0);
        dest.writeInt(conversion_attempts != null ? conversion_attempts : 0);
        dest.writeInt(penalty_attempts != null ? penalty_attempts : 0);
        dest.writeInt(drop_goal_attempts != null ? drop_goal_attempts : 0);
        dest.writeInt(yellow_cards != null ? yellow_cards : 0);
        dest.writeInt(red_cards != null ? red_cards : 0);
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

        RugbyTeam otherTeam = (RugbyTeam) other;
        // EqualsBuilder compares each boxed count with equals. Two nulls match, but null and 0 do
        // not.
        return new EqualsBuilder().appendSuper(super.equals(otherTeam))
              .append(tries, otherTeam.tries)
              .append(conversions, otherTeam.conversions)
              .append(penalties, otherTeam.penalties)
              .append(drop_goals, otherTeam.drop_goals)
              .append(conversion_attempts, otherTeam.conversion_attempts)
              .append(penalty_attempts, otherTeam.penalty_attempts)
              .append(drop_goal_attempts, otherTeam.drop_goal_attempts)
              .append(yellow_cards, otherTeam.yellow_cards)
              .append(red_cards, otherTeam.red_cards)
              .isEquals();
    }

    @Override
    public int hashCode() {
        // The counts are appended in the same order as in equals, so teams that compare equal
        // produce the same hash.
        return new HashCodeBuilder(3, 31).appendSuper(super.hashCode())
                                         .append(tries)
                                         .append(conversions)
                                         .append(penalties)
                                         .append(drop_goals)
                                         .append(conversion_attempts)
                                         .append(penalty_attempts)
                                         .append(drop_goal_attempts)
                                         .append(yellow_cards)
                                         .append(red_cards)
                                         .toHashCode();
    }
}
