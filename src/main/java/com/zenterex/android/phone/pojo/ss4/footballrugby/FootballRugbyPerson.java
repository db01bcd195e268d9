/*
 * Describes one player in a team roster or attached to an event, adding a topic, shirt number,
 * position and substitute flag to BasePerson, with Parcel support. isSubstitute() combines the
 * flag with the position text. FootballRugbyTeam uses it to split a roster into starters and
 * substitutes.
 */
package com.zenterex.android.phone.pojo.ss4.footballrugby;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.pojo.ss4.base.BasePerson;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class FootballRugbyPerson extends BasePerson implements Parcelable
{
	/**
	 * createTypedArrayList uses this field in the team and event classes to rebuild lists of
	 * players from a Parcel.
	 */
	public static final Parcelable.Creator<FootballRugbyPerson> CREATOR
			= new Parcelable.Creator<FootballRugbyPerson>()
	{
		public FootballRugbyPerson createFromParcel(Parcel in) {
			return new FootballRugbyPerson(in);
		}

		public FootballRugbyPerson[] newArray(int size) {
			return new FootballRugbyPerson[size];
		}
	};

	@SerializedName("topic")
	public String topic;
	@SerializedName("number")
	public int number;
	@SerializedName("position")
	public String position;
	/**
	 * Raw JSON flag. isSubstitute() can still report a substitute when this is false, if the
	 * position text says so.
	 */
	@SerializedName("substitute")
	public boolean isSubstitute;

	//==============================================================================================
	// Gets n Sets
	//==============================================================================================
	public boolean isSubstitute()
	{
		// True when the flag is set or the position equals "substitute" in any letter case. For
		// example, flag false with position "Substitute" gives true, and flag false with a null
		// position gives false.
		return (isSubstitute || (position != null && position.equalsIgnoreCase("substitute")));
	}

	//==============================================================================================
	// Constructors
	//==============================================================================================
	public FootballRugbyPerson()
	{
		// Do nothing
	}

	/**
	 * Reads the base fields first, then topic, number, position and the one-byte flag, the order
	 * writeToParcel uses.
	 */
	protected FootballRugbyPerson(Parcel in)
	{
		super(in);
		topic = in.readString();
		number = in.readInt();
		position = in.readString();
		isSubstitute = in.readByte() != 0;
	}

	//==============================================================================================
	// Parcelling
	//==============================================================================================
	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		super.writeToParcel(dest, flags);
		dest.writeString(topic);
		dest.writeInt(number);
		dest.writeString(position);
		// The flag is written as byte 1 or 0, and the Parcel constructor reads any non-zero byte
		// as true.
		dest.writeByte((byte) (isSubstitute ? 1 : 0));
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

		FootballRugbyPerson rhs = (FootballRugbyPerson) o;
		return new EqualsBuilder().appendSuper(super.equals(o))
				.append(topic, rhs.topic)
				.append(number, rhs.number)
				.append(position, rhs.position)
				.isEquals();

	}

	@Override
	public int hashCode()
	{
		return new HashCodeBuilder(3, 31)
				.appendSuper(super.hashCode())
				.append(topic)
				.append(number)
				.append(position)
				.toHashCode();
	}
}
