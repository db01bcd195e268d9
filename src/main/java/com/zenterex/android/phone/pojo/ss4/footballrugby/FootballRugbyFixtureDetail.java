/*
 * Adds the list of match events to BaseFixtureDetail and offers two filtered views of it, both
 * built on FootballRugbyEvent.getEventType: the commentary lines and the events shown on a match
 * timeline. Each view is a new list, rebuilt on every call. It keeps the original event order and
 * is empty, not null, when no events were parsed. Parcel and equality handling extend the base
 * class with the events list.
 */
package com.zenterex.android.phone.pojo.ss4.footballrugby;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.pojo.ss4.base.BaseFixtureDetail;

import java.util.ArrayList;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public abstract class FootballRugbyFixtureDetail extends BaseFixtureDetail
{
	@SerializedName("events")
	protected ArrayList<FootballRugbyEvent> events;

	//==============================================================================================
	// Gets
	//==============================================================================================
	public ArrayList<FootballRugbyEvent> getCommentary()
    {
        // Keeps only COMMENTARY events. The returned list is separate from events, so callers may
        // change it without touching this object.
        ArrayList<FootballRugbyEvent> commentary = new ArrayList<>();
        if (events != null)
        {
            for (FootballRugbyEvent event : events)
            {
                if (event.getEventType() == Constants.EVENT_TYPE_FIXTURE.COMMENTARY)
                    commentary.add(event);
            }
        }
        return commentary;
    }

    /**
     * Keeps scoring, card, substitution and shootout events. Any type not listed is dropped,
     * because the switch has no default branch: for example ASSIST, the missed penalty and
     * conversion values, the half markers, FULL_TIME and NONE. For events of type commentary, try,
     * first half start and yellow card, the result holds the try and then the yellow card.
     */
    public ArrayList<FootballRugbyEvent> getTimelineEvents()
    {
        ArrayList<FootballRugbyEvent> timelineEvents = new ArrayList<>();
        if (events != null)
        {
            for (FootballRugbyEvent event : events)
            {
                switch (event.getEventType())
                {
                    case GOAL:
                    case TRY:
                    case PENALTY:
                    case PENALTY_TRY:
                    case CONVERSION:
                    case DROP_GOAL:
                    case YELLOW_CARD:
                    case RED_CARD:
                    case SUBSTITUTION:
                    case SUBSTITUTION_BLOOD_BIN:
                    case SUBSTITUTION_BLOOD_BIN_RETURNING:
                    case SHOOTOUT_PENALTY:
                    case SHOOTOUT_PENALTY_SAVED:
                    case SHOOTOUT_PENALTY_MISSED:
                        timelineEvents.add(event);
                        break;
                }
            }
        }
        return timelineEvents;
    }

    //==============================================================================================
	// Constructors
	//==============================================================================================
    public FootballRugbyFixtureDetail()
    {
    	super();
    }

    /**
     * Reads the base fields before events, the same order writeToParcel uses.
     */
    public FootballRugbyFixtureDetail(Parcel in)
    {
    	super(in);
	    events = in.createTypedArrayList(FootballRugbyEvent.CREATOR);
    }

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		super.writeToParcel(dest, flags);
		dest.writeTypedList(events);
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

		FootballRugbyFixtureDetail rhs = (FootballRugbyFixtureDetail) o;
		return new EqualsBuilder().appendSuper(super.equals(o))
				.append(events, rhs.events)
				.isEquals();

	}

	@Override
	public int hashCode()
	{
		return new HashCodeBuilder(3, 31)
				.appendSuper(super.hashCode())
				.append(events)
				.toHashCode();
	}
}
