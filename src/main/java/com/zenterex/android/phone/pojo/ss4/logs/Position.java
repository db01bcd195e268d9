/*
 * Carries one named entry with integer tallies (played, won, drew, lost, points and others) and
 * string fields such as net_run_rate, amount and currency. Gson decodes it from JSON, and it
 * passes between Android components as a Parcelable. An entry can hold its own nested positions
 * list, so parceling, equality and hashing all recurse through the same type. The parcel
 * constructor and writeToParcel must list the fields in one identical order, and equals and
 * hashCode walk that same set of fields.
 */
package com.zenterex.android.phone.pojo.ss4.logs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.helpers.ParcelableHelper;

import java.util.ArrayList;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class Position implements Parcelable{

    @SerializedName("name")
    public String name;

    @SerializedName("short_name")
    public String short_name;

    @SerializedName("team")
    public String team;

    @SerializedName("positions")
    public ArrayList<Position> positions;

    @SerializedName("position")
    public int position;

    @SerializedName("group")
    public String group;

    @SerializedName("played")
    public int played;

    @SerializedName("won")
    public int won;

    @SerializedName("drew")
    public int drew;

    @SerializedName("lost")
    public int lost;

    @SerializedName("points")
    public int points;

    @SerializedName("points_for")
    public int points_for;

    @SerializedName("points_against")
    public int points_against;

    @SerializedName("points_difference")
    public int points_difference;

    @SerializedName("bonus_points")
    public int bonus_points;

    @SerializedName("goals")
    public int goals;

    @SerializedName("penalties")
    public int penalties;

    @SerializedName("own_goals")
    public int own_goals;

    @SerializedName("net_run_rate")
    public String net_run_rate;

    @SerializedName("events")
    public int events;

    @SerializedName("amount")
    public String amount;

    @SerializedName("currency")
    public String currency;

    public Position(Parcel in) {
        name = ParcelableHelper.readStringFromParcel(in);
        // Reads the nested list with this class's own CREATOR, so this same constructor rebuilds
        // each child entry, to whatever depth was written.
        positions = in.createTypedArrayList(CREATOR);
        // Every int and string read below must match the write order exactly. A parcel carries no
        // field names, so adding a field on one side only would shift every later value into the
        // wrong field.
        position = in.readInt();
        group = ParcelableHelper.readStringFromParcel(in);
        played = in.readInt();
        won = in.readInt();
        drew = in.readInt();
        lost = in.readInt();
        points = in.readInt();
        points_for = in.readInt();
        points_against = in.readInt();
        points_difference = in.readInt();
        bonus_points = in.readInt();
        goals = in.readInt();
        penalties = in.readInt();
        own_goals = in.readInt();
        net_run_rate = ParcelableHelper.readStringFromParcel(in);
        events = in.readInt();
        amount = ParcelableHelper.readStringFromParcel(in);
        currency = ParcelableHelper.readStringFromParcel(in);
    }

    public static Parcelable.Creator<Position> CREATOR = new Creator<Position>() {
        public Position createFromParcel(Parcel in) {
            return new Position(in);
        }

        public Position[] newArray(int size) {
            return new Position[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the contract for the parcel constructor: name, the nested list,
     * position, group, the twelve ints from played to own_goals, net_run_rate, events, amount and
     * currency.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableHelper.writeStringToParcel(dest, name);
        // writeTypedList calls writeToParcel on each child, so nested positions are written
        // recursively. A null list is stored as a null marker and read back as null.
        dest.writeTypedList(positions);
        dest.writeInt(position);
        ParcelableHelper.writeStringToParcel(dest, group);
        dest.writeInt(played);
        dest.writeInt(won);
        dest.writeInt(drew);
        dest.writeInt(lost);
        dest.writeInt(points);
        dest.writeInt(points_for);
        dest.writeInt(points_against);
        dest.writeInt(points_difference);
        dest.writeInt(bonus_points);
        dest.writeInt(goals);
        dest.writeInt(penalties);
        dest.writeInt(own_goals);
        ParcelableHelper.writeStringToParcel(dest, net_run_rate);
        dest.writeInt(events);
        ParcelableHelper.writeStringToParcel(dest, amount);
        ParcelableHelper.writeStringToParcel(dest, currency);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (obj == this)
            return true;
        if (obj.getClass() != getClass())
            return false;

        Position rhs = (Position) obj;
        // Comparing positions uses List.equals, which calls this method on each child pair, so
        // equality is structural down the whole nested tree.
        return new EqualsBuilder()
                .append(name, rhs.name)
                .append(positions, rhs.positions)
                .append(position, rhs.position)
                .append(group, rhs.group)
                .append(played, rhs.played)
                .append(won, rhs.won)
                .append(drew, rhs.drew)
                .append(lost, rhs.lost)
                .append(points, rhs.points)
                .append(points_for, rhs.points_for)
                .append(points_against, rhs.points_against)
                .append(points_difference, rhs.points_difference)
                .append(bonus_points, rhs.bonus_points)
                .append(goals, rhs.goals)
                .append(penalties, rhs.penalties)
                .append(own_goals, rhs.own_goals)
                .append(net_run_rate, rhs.net_run_rate)
                .append(events, rhs.events)
                .append(amount, rhs.amount)
                .append(currency, rhs.currency)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // Each append multiplies the running total by 31 before adding that field's part. A null
        // string or list adds nothing beyond the multiplication, and an int field adds its own
        // value.
        return new HashCodeBuilder(3, 31)
                .append(name)
                .append(positions)
                .append(position)
                .append(group)
                .append(played)
                .append(won)
                .append(drew)
                .append(lost)
                .append(points)
                .append(points_for)
                .append(points_against)
                .append(points_difference)
                .append(bonus_points)
                .append(goals)
                .append(penalties)
                .append(own_goals)
                .append(net_run_rate)
                .append(events)
                .append(amount)
                .append(currency)
                .toHashCode();
    }
}
