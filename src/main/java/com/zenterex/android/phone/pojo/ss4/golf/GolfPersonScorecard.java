/*
 * Models a player's scorecard as a three-level tree. The card holds an id and its rounds; each
 * Round holds its number, par, stroke total and holes; each Hole holds its number, par and
 * strokes. Gson fills all three levels from the annotated keys. Each level parcels its own fields
 * and then its child list, so writing the card writes the whole tree and CREATOR rebuilds it in
 * the same order. Every level compares and hashes all of its fields with commons-lang builders and
 * requires the exact same class for equality.
 */
package com.zenterex.android.phone.pojo.ss4.golf;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.helpers.ParcelableHelper;

import java.util.ArrayList;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class GolfPersonScorecard implements Parcelable {

	@SerializedName(value = "id")
	public String id;

	@SerializedName(value = "rounds")
	public ArrayList<Round> rounds;

	/**
	 * Rebuilds a card through the private Parcel constructor, while the public no-arg constructor
	 * serves Gson.
	 */
	public static Creator<GolfPersonScorecard> CREATOR = new Creator<GolfPersonScorecard>() {
		public GolfPersonScorecard createFromParcel(Parcel source) {
			return new GolfPersonScorecard(source);
		}

		public GolfPersonScorecard[] newArray(int size) {
			return new GolfPersonScorecard[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The id goes before the rounds list, and the private constructor reads them in that same
	 * order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ParcelableHelper.writeStringToParcel(dest, id);
		dest.writeTypedList(rounds);
	}

	public GolfPersonScorecard() {

	}

	private GolfPersonScorecard(Parcel in) {
		id = ParcelableHelper.readStringFromParcel(in);
		rounds = in.createTypedArrayList(Round.CREATOR);
	}

	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;
		if (o == this)
			return true;
		// An exact class match is required, so a subclass instance never compares equal to a plain
		// scorecard.
		if (o.getClass() != getClass())
			return false;
		GolfPersonScorecard golfPersonScorecard = (GolfPersonScorecard) o;
		// Rounds compare as lists, so order matters: the same rounds in a different order make two
		// cards unequal.
		return new EqualsBuilder().append(id, golfPersonScorecard.id)
				.append(rounds, golfPersonScorecard.rounds).isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder(3, 31).append(id).append(rounds)
				.toHashCode();
	}

	/**
	 * One round of the card. par is kept as text while strokes is a primitive int, so if the JSON
	 * leaves strokes out, it stays 0.
	 */
	public static class Round implements Parcelable {

		@SerializedName(value = "number")
		public int number;

		@SerializedName(value = "par")
		public String par;

		@SerializedName(value = "strokes")
		public int strokes;

		@SerializedName(value = "holes")
		public ArrayList<Hole> holes;

		public static Creator<Round> CREATOR = new Creator<Round>() {
			public Round createFromParcel(Parcel source) {
				return new Round(source);
			}

			public Round[] newArray(int size) {
				return new Round[size];
			}
		};

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(number);
			ParcelableHelper.writeStringToParcel(dest, par);
			dest.writeInt(strokes);
			dest.writeTypedList(holes);
		}

		public Round() {

		}

		/**
		 * Reads number, par, strokes and then holes, matching writeToParcel; each hole is rebuilt
		 * through Hole.CREATOR.
		 */
		private Round(Parcel in) {
			number = in.readInt();
			par = ParcelableHelper.readStringFromParcel(in);
			strokes = in.readInt();
			holes = in.createTypedArrayList(Hole.CREATOR);
		}

		@Override
		public boolean equals(Object o) {
			if (o == null)
				return false;
			if (o == this)
				return true;
			if (o.getClass() != getClass())
				return false;
			Round round = (Round) o;
			return new EqualsBuilder().append(number, round.number)
					.append(par, round.par).append(strokes, round.strokes)
					.append(holes, round.holes).isEquals();
		}

		@Override
		public int hashCode() {
			return new HashCodeBuilder(3, 31).append(number).append(par)
					.append(strokes).append(holes).toHashCode();
		}

		/**
		 * One hole of a round. strokes is a boxed Integer, so it can hold null, for example when
		 * the JSON omits it or sends null.
		 */
		public static class Hole implements Parcelable {

			@SerializedName(value = "number")
			public int number;

			@SerializedName(value = "par")
			public String par;

			@SerializedName(value = "strokes")
			public Integer strokes;

			public static Creator<Hole> CREATOR = new Creator<Hole>() {
				public Hole createFromParcel(Parcel source) {
					return new Hole(source);
				}

				public Hole[] newArray(int size) {
					return new Hole[size];
				}
			};

			public Hole() {

			}

			@Override
			public int describeContents() {
				return 0;
			}

			@Override
			public void writeToParcel(Parcel dest, int flags) {
				dest.writeInt(number);
				ParcelableHelper.writeStringToParcel(dest, par);
				// writeValue records the value's type and accepts null, which writeInt could not,
				// and readValue below returns that null, so a hole with no strokes keeps null.
				dest.writeValue(strokes);
			}

			private Hole(Parcel in) {
				number = in.readInt();
				par = ParcelableHelper.readStringFromParcel(in);
				// The cast holds because only an Integer or null is ever written at this position.
				strokes = (Integer) in.readValue(Integer.class.getClassLoader());
			}

			@Override
			public boolean equals(Object o) {
				if (o == null)
					return false;
				if (o == this)
					return true;
				if (o.getClass() != getClass())
					return false;
				Hole hole = (Hole) o;
				// EqualsBuilder handles null strokes: two nulls are equal, while null against a
				// number is not.
				return new EqualsBuilder().append(number, hole.number)
						.append(par, hole.par).append(strokes, hole.strokes)
						.isEquals();
			}

			@Override
			public int hashCode() {
				// Uses the same odd seed and multiplier as the outer levels, over the same three
				// fields that equals compares.
				return new HashCodeBuilder(3, 31).append(number).append(par)
						.append(strokes).toHashCode();
			}
		}
	}
}
