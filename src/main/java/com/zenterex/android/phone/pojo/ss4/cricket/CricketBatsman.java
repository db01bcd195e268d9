/*
 * Holds one batsman's line from a cricket scorecard. Gson fills it from the keys in each
 * SerializedName annotation, and it moves between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the eight fields in the same order (person,
 * id, number, runs, balls, fours, sixes, summary), because a Parcel is read back by position.
 * equals and hashCode use the same eight fields, so two batsmen that compare equal also hash
 * alike.
 */
package com.zenterex.android.phone.pojo.ss4.cricket;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.helpers.ParcelableHelper;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class CricketBatsman implements Parcelable{

	@SerializedName("person")
	public CricketPerson person;
	
	@SerializedName("id")
	public String id;
	
	@SerializedName("number")
	public int number;
	
	@SerializedName("runs")
	public int runs;
	
	@SerializedName("balls")
	public int balls;
	
	@SerializedName("fours")
	public int fours;
	
	@SerializedName("sixes")
	public int sixes;
	
	/**
	 * Filled from the JSON key status; hasBatted treats any non-empty value as proof that the
	 * batsman went in.
	 */
	@SerializedName("status")
	public String summary;

	/**
	 * True if summary is non-null and non-empty; otherwise true only when runs is positive. For
	 * example, a null summary with 12 runs gives true, and an empty summary with 0 runs gives
	 * false.
	 */
	public boolean hasBatted() {
		if (!TextUtils.isEmpty(summary)) {
			return true;
		}
		return runs > 0;
	}
	
	public CricketBatsman() {}
	
	public CricketBatsman(Parcel in) {
		
		// Reading must mirror writeToParcel step for step, and the class loader lets the Parcel
		// find CricketPerson when unmarshalling.
		this.person = in.readParcelable(CricketPerson.class.getClassLoader());
		this.id = ParcelableHelper.readStringFromParcel(in);
		this.number = in.readInt();
		this.runs = in.readInt();
		this.balls = in.readInt();
		this.fours = in.readInt();
		this.sixes = in.readInt();
		this.summary = ParcelableHelper.readStringFromParcel(in);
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

		CricketBatsman rhs = (CricketBatsman) obj;
		return new EqualsBuilder()
		 				 .append(person, rhs.person).append(id, rhs.id).append(number, rhs.number)
						 .append(runs, rhs.runs).append(balls, rhs.balls).append(fours, rhs.fours)
						 .append(sixes, rhs.sixes).append(summary, rhs.summary)
		                 .isEquals();
	}

	@Override
    public int hashCode() {
		
	    return new HashCodeBuilder(3,31).append(person)
				.append(id).append(number)
				.append(runs).append(balls).append(fours)
				.append(sixes).append(summary)
				.toHashCode();
    }
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeParcelable(person, flags);
		ParcelableHelper.writeStringToParcel(dest, id);
		dest.writeInt(number);
		dest.writeInt(runs);
		dest.writeInt(balls);
		dest.writeInt(fours);
		dest.writeInt(sixes);
		ParcelableHelper.writeStringToParcel(dest, summary);
	}

	   public static Parcelable.Creator<CricketBatsman> CREATOR = new Parcelable.Creator<CricketBatsman>() {
	        public CricketBatsman createFromParcel(Parcel in) {
	            return new CricketBatsman(in);
	        }

	        public CricketBatsman[] newArray(int size) {
	            return new CricketBatsman[size];
	        }
	    };
}
