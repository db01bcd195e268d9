/*
 * Adds golf entry data to the shared person base: position, status, score, hole, round, a text
 * flag for being South African, today, tags, a scorecard id and a list of per-round integers.
 * Parceling writes the base part first and then the golf fields, and the Parcel constructor reads
 * them back in the same order. Equality and hashing use commons-lang builders over the base values
 * and every golf field.
 */
package com.zenterex.android.phone.pojo.ss4.golf;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.helpers.ParcelableHelper;
import com.zenterex.android.phone.pojo.ss4.base.BasePerson;
import com.zenterex.android.phone.pojo.ss4.base.Tag;

import java.util.ArrayList;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class GolfPerson extends BasePerson {

	@SerializedName(value = "position")
	public int position;

	@SerializedName(value = "status")
	public String status;

	@SerializedName(value = "score")
	public String score;

	@SerializedName(value = "hole")
	public int hole;

	@SerializedName(value = "round")
	public int round;

	@SerializedName(value = "south_african")
	public String south_african;

	@SerializedName(value = "today")
	public String today;

	@SerializedName(value = "tags")
	public ArrayList<Tag> tags;

	@SerializedName(value = "scorecard_id")
	public String scorecard_id;

	@SerializedName(value = "rounds")
	public ArrayList<Integer> rounds;

	/**
	 * True only when the text is non-null and equals "true" ignoring case. For example, "TRUE"
	 * counts, while null, "yes" or "1" do not.
	 */
	public boolean isSouthAfrican() {
		return south_african != null
				&& south_african.equalsIgnoreCase("true");
	}

	public GolfPerson() {
	}

	public static Creator<GolfPerson> CREATOR = new Creator<GolfPerson>() {
		public GolfPerson createFromParcel(Parcel source) {
			return new GolfPerson(source);
		}

		public GolfPerson[] newArray(int size) {
			return new GolfPerson[size];
		}
	};

	/**
	 * Must read in the same order that writeToParcel writes: base part, position, status, score,
	 * hole, round, south_african, today, tags, scorecard_id, then rounds.
	 */
	public GolfPerson(Parcel in) {
		super(in);
		position = in.readInt();
		status = ParcelableHelper.readStringFromParcel(in);
		score = ParcelableHelper.readStringFromParcel(in);
		hole = in.readInt();
		round = in.readInt();
		south_african = in.readString();
		today = ParcelableHelper.readStringFromParcel(in);
		tags = in.createTypedArrayList(Tag.CREATOR);
		scorecard_id = ParcelableHelper.readStringFromParcel(in);
		// rounds travels as a single Serializable ArrayList, so every Integer comes back as
		// written, null elements included; the raw cast does no element-type check.
		rounds = (ArrayList) in.readSerializable();

	}

	@Override
	public int describeContents() {
		return super.describeContents();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(position);
		ParcelableHelper.writeStringToParcel(dest, status);
		ParcelableHelper.writeStringToParcel(dest, score);
		dest.writeInt(hole);
		dest.writeInt(round);
		ParcelableHelper.writeStringToParcel(dest, south_african);
		ParcelableHelper.writeStringToParcel(dest, today);
		dest.writeTypedList(tags);
		ParcelableHelper.writeStringToParcel(dest, scorecard_id);
		dest.writeSerializable(rounds);
	}

	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;
		if (o == this)
			return true;
		// An exact class match is required, so a subclass instance never equals a GolfPerson, even
		// when its fields match.
		if (o.getClass() != getClass())
			return false;
		GolfPerson golfPerson = (GolfPerson) o;
		// The result is false as soon as the base comparison or any one field differs. The lists
		// are compared element by element, in order, through their own equals.
		return new EqualsBuilder().appendSuper(super.equals(o))
				.append(position, golfPerson.position)
				.append(status, golfPerson.status)
				.append(score, golfPerson.score).append(hole, golfPerson.hole)
				.append(round, golfPerson.round)
				.append(south_african, golfPerson.south_african)
				.append(today, golfPerson.today).append(tags, golfPerson.tags)
								.append(scorecard_id, golfPerson.scorecard_id).append(rounds, golfPerson.rounds)
				.isEquals();
	}

	@Override
	public int hashCode() {
		// HashCodeBuilder takes an odd seed of 3 and an odd multiplier of 31, and mixes the base
		// hash with the same fields that equals compares, which keeps the two consistent.
		return new HashCodeBuilder(3, 31).appendSuper(super.hashCode())
				.append(position)
				.append(status)
				.append(score)
				.append(hole)
				.append(round)
				.append(south_african)
				.append(today)
				.append(tags)
								.append(scorecard_id).append(rounds)
				.toHashCode();
	}
}
