/*
 * Extends the shared football and rugby team with eight nullable match counts and a shootout int
 * array, all read by Gson from snake_case keys. In a Parcel the superclass data comes first, then
 * the counts in declaration order, then the array. The constructor and writeToParcel must keep
 * that exact sequence. equals and hashCode add every new field to the superclass result, and
 * compare the array element by element.
 */
package com.zenterex.android.phone.pojo.ss4.football;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.pojo.ss4.footballrugby.FootballRugbyTeam;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class FootballTeam extends FootballRugbyTeam {

    /**
     * Counts are boxed Integers, so a key absent from the JSON stays null rather than 0, and code
     * reading a count must check for null before unboxing.
     */
    @SerializedName("penalties")
    public Integer penalties;

    @SerializedName("shots")
    public Integer shots;

    @SerializedName("shots_on")
    public Integer shots_on;

    @SerializedName("fouls")
    public Integer fouls;

    @SerializedName("corners")
    public Integer corners;

    @SerializedName("offsides")
    public Integer offsides;

    @SerializedName("red_cards")
    public Integer red_cards;

    @SerializedName("yellow_cards")
    public Integer yellow_cards;

    /**
     * When shootout is parcelled as null, writeIntArray stores length -1 and createIntArray turns
     * that back into null.
     */
    @SerializedName("shootout")
    public int[] shootout;

    public FootballTeam() {
    }

    /**
     * Superclass fields are read first, then the eight counts in declaration order, then the
     * shootout array. Counts are read with readValue, so a count that was null when written
     * stays null after unparcelling.
     */
    public FootballTeam(Parcel in) {
        super(in);
        penalties = (Integer) in.readValue(Integer.class.getClassLoader());
        shots = (Integer) in.readValue(Integer.class.getClassLoader());
        shots_on = (Integer) in.readValue(Integer.class.getClassLoader());
        fouls = (Integer) in.readValue(Integer.class.getClassLoader());
        corners = (Integer) in.readValue(Integer.class.getClassLoader());
        offsides = (Integer) in.readValue(Integer.class.getClassLoader());
        red_cards = (Integer) in.readValue(Integer.class.getClassLoader());
        yellow_cards = (Integer) in.readValue(Integer.class.getClassLoader());
        // Reads the length that writeIntArray stored and then that many ints, and it comes last to
        // match the last write.
        shootout = in.createIntArray();
    }

    public static Parcelable.Creator<FootballTeam> CREATOR = new Parcelable.Creator<FootballTeam>() {
        @Override
        public FootballTeam createFromParcel(Parcel source) {
            return new FootballTeam(source);
        }

        @Override
        public FootballTeam[] newArray(int size) {
            return new FootballTeam[size];
        }
    };

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (obj.getClass() != getClass()) {
            return false;
        }

        FootballTeam footballTeam = (FootballTeam) obj;
        // The shootout arrays are compared by contents, so two teams holding separate arrays of
        // {3, 4} are equal.
        return new EqualsBuilder()
                .appendSuper(super.equals(obj))
                .append(penalties, footballTeam.penalties)
                .append(shots, footballTeam.shots)
                .append(shots_on, footballTeam.shots_on)
                .append(fouls, footballTeam.fouls)
                .append(corners, footballTeam.corners)
                .append(offsides, footballTeam.offsides)
                .append(red_cards, footballTeam.red_cards)
                .append(yellow_cards, footballTeam.yellow_cards)
                .append(shootout, footballTeam.shootout)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // Each count adds its Integer hash, or 0 when null. The array adds each of its ints in
        // turn, so {3, 4} contributes like two appends of 3 and 4.
        return new HashCodeBuilder(3, 31)
                .appendSuper(super.hashCode())
                .append(penalties)
                .append(shots)
                .append(shots_on)
                .append(fouls)
                .append(corners)
                .append(offsides)
                .append(red_cards)
                .append(yellow_cards)
                .append(shootout)
                .toHashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeValue stores a null count as a null marker, which the constructor's readValue turns
        // back into null.
        dest.writeValue(penalties);

        dest.writeValue(shots);
        dest.writeValue(shots_on);
        dest.writeValue(fouls);
        dest.writeValue(corners);
        dest.writeValue(offsides);
        dest.writeValue(red_cards);
        dest.writeValue(yellow_cards);
        dest.writeIntArray(shootout);
    }
}
