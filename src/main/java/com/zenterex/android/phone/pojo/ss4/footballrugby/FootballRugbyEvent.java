/*
 * Models one timed match event that Gson fills from the JSON keys in the annotations, and passes
 * it between Android components through a Parcel. getEventType maps the free-text type string onto
 * a Constants.EVENT_TYPE_FIXTURE value, and the fixture detail classes use that value to split
 * events into commentary and timeline lists. writeToParcel and the Parcel constructor must handle
 * the six fields in the same order. equals and hashCode cover the same six fields, so equal events
 * hash alike.
 */
package com.zenterex.android.phone.pojo.ss4.footballrugby;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.helpers.ParcelableHelper;
import com.zenterex.android.phone.pojo.ss4.base.BaseTeam;

import java.util.ArrayList;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class FootballRugbyEvent implements Parcelable
{
    /**
     * The Parcelable contract requires this static field; Android uses it to rebuild single events
     * and the typed event lists read by FootballRugbyFixtureDetail.
     */
    public static Parcelable.Creator<FootballRugbyEvent> CREATOR =
            new Parcelable.Creator<FootballRugbyEvent>() {
                public FootballRugbyEvent createFromParcel(Parcel parcel) {
                    return new FootballRugbyEvent(parcel);
                }

                public FootballRugbyEvent[] newArray(int size) {
                    return new FootballRugbyEvent[size];
                } };

    @SerializedName("type")
    public String type;
    @SerializedName("comment")
    public String comment;
    /**
     * time and extended_time stay 0 when their keys are absent from the JSON, because Gson leaves
     * an unmatched primitive field at its default.
     */
    @SerializedName("time")
    public int time;
    @SerializedName("extended_time")
    public int extended_time;
    @SerializedName("team")
    public BaseTeam team;
    @SerializedName("people")
    public ArrayList<FootballRugbyPerson> people;


    /**
     * Lower-cases type before matching, so "Own Goal" and "OWN GOAL" both become "own goal" and
     * map to GOAL. type must be non-null, because toLowerCase is called on it with no check.
     * Several spellings share one result: for example, "booking" and "yellow card" both give
     * YELLOW_CARD. The result is never null, because unmatched strings reach the default branch.
     */
    public Constants.EVENT_TYPE_FIXTURE getEventType()
    {
        String eventType = type.toLowerCase();
        switch (eventType)
        {
            // COMMENTARY
            case "commentary":
                return Constants.EVENT_TYPE_FIXTURE.COMMENTARY;
            // GOAL
            case "goal":
            case "own goal":
                return Constants.EVENT_TYPE_FIXTURE.GOAL;
            // TRY
            case "try":
                return Constants.EVENT_TYPE_FIXTURE.TRY;
            // PENALTY TRY
            case "penalty try (7pt)":
            case "penalty try":
                return Constants.EVENT_TYPE_FIXTURE.PENALTY_TRY;
            // ASSIST
            case "assist":
                return Constants.EVENT_TYPE_FIXTURE.ASSIST;
            // YELLOW CARD
            case "yellow card":
            case "booking":
                return Constants.EVENT_TYPE_FIXTURE.YELLOW_CARD;
            // RED CARD
            case "dismissal":
            case "red card":
                return Constants.EVENT_TYPE_FIXTURE.RED_CARD;
            // PENALTY
            case "penalty":
                return Constants.EVENT_TYPE_FIXTURE.PENALTY;
            case "missed penalty":
                return Constants.EVENT_TYPE_FIXTURE.PENALTY_MISSED;
            // CONVERSION
            case "conversion":
                return Constants.EVENT_TYPE_FIXTURE.CONVERSION;
            case "missed conversion":
                return Constants.EVENT_TYPE_FIXTURE.CONVERSION_MISSED;
            // SUBSTITUTION
            case "substitution":
                return Constants.EVENT_TYPE_FIXTURE.SUBSTITUTION;
            // The two blood substitution strings are matched exactly here, before the default
            // branch runs, so they keep their own values instead of the generic SUBSTITUTION.
            case "substitution (blood)":
                return Constants.EVENT_TYPE_FIXTURE.SUBSTITUTION_BLOOD_BIN;
            case "substitution (blood bin returning)":
                return Constants.EVENT_TYPE_FIXTURE.SUBSTITUTION_BLOOD_BIN_RETURNING;
            // DROP GOAL
            case "drop goal":
                return Constants.EVENT_TYPE_FIXTURE.DROP_GOAL;
            // FIRST HALF START
            case "first half start":
                return Constants.EVENT_TYPE_FIXTURE.FIRST_HALF_START;
            // FIRST HALF END
            case "first half end":
                return Constants.EVENT_TYPE_FIXTURE.FIRST_HALF_END;
            // SECOND HALF START
            case "second half start":
                return Constants.EVENT_TYPE_FIXTURE.SECOND_HALF_START;
            // SECOND HALF END
            case "second half end":
                return Constants.EVENT_TYPE_FIXTURE.SECOND_HALF_END;
            // FULL TIME
            case "full time":
                return Constants.EVENT_TYPE_FIXTURE.FULL_TIME;
            // SHOOTOUT PENALTY
            case "shootout penalty":
                return Constants.EVENT_TYPE_FIXTURE.SHOOTOUT_PENALTY;
            case "saved shootout penalty":
                return Constants.EVENT_TYPE_FIXTURE.SHOOTOUT_PENALTY_SAVED;
            case "missed shootout penalty":
                return Constants.EVENT_TYPE_FIXTURE.SHOOTOUT_PENALTY_MISSED;
            // Other substitution tags
            default:
                // Catches any other string that mentions substitution, so "substitution
                // (tactical)" becomes SUBSTITUTION; any other string, such as "kick-off", gives
                // NONE.
                if (eventType.contains("substitution")) {
                    return Constants.EVENT_TYPE_FIXTURE.SUBSTITUTION;
                }
                else {
                    return Constants.EVENT_TYPE_FIXTURE.NONE;
                }
        }
    }

    //==============================================================================================
	// Gets
	//==============================================================================================
    public String getComment() {
        return comment;
    }

	//==============================================================================================
	// Constructors
	//==============================================================================================
    public FootballRugbyEvent()
    {
        // Do nothing.
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; if one side changes without
     * the other, every later field is misread.
     */
    public FootballRugbyEvent(Parcel in)
    {
        type = ParcelableHelper.readStringFromParcel(in);
        comment = ParcelableHelper.readStringFromParcel(in);
        time = in.readInt();
        extended_time = in.readInt();
        // The class loader lets Parcel resolve the concrete BaseTeam subclass whose name
        // writeParcelable stored.
        team = in.readParcelable(BaseTeam.class.getClassLoader());
        // A list that writeTypedList wrote as null comes back as null, not as an empty list.
        people = in.createTypedArrayList(FootballRugbyPerson.CREATOR);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        ParcelableHelper.writeStringToParcel(dest, type);
        ParcelableHelper.writeStringToParcel(dest, comment);
        dest.writeInt(time);
        dest.writeInt(extended_time);
        dest.writeParcelable(team, flags);
        dest.writeTypedList(people);
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == null)
            return false;

        if (o == this)
            return true;

        // Requires an exact class match, so an instance of a subclass never equals a plain event,
        // even when all fields are identical.
        if (o.getClass() != getClass())
            return false;

        FootballRugbyEvent rhs = (FootballRugbyEvent) o;
        return new EqualsBuilder().append(type, rhs.type)
                .append(comment, rhs.comment)
                .append(time, rhs.time)
                .append(extended_time, rhs.extended_time)
                .append(team, rhs.team)
                .append(people, rhs.people)
                .isEquals();

    }

    @Override
    public int hashCode()
    {
        // HashCodeBuilder requires both seed numbers to be odd. Hashing the same six fields that
        // equals compares keeps equal events at equal hash codes.
        return new HashCodeBuilder(3, 31)
                .append(type)
                .append(comment)
                .append(time)
                .append(extended_time)
                .append(team)
                .append(people)
                .toHashCode();
    }
}
