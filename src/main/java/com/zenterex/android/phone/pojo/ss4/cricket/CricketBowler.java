/*
 * Holds one bowler's figures from a cricket scorecard, mapped by Gson from JSON and carried
 * through Android Parcels. The Parcel constructor reads the nine fields in exactly the order
 * writeToParcel writes them (id, number, overs, maidens, runs, wickets, wides, no_balls, person).
 * Reordering one side alone shifts every later value. equals and hashCode cover the same nine
 * fields.
 */
package com.zenterex.android.phone.pojo.ss4.cricket;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.helpers.ParcelableHelper;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class CricketBowler implements Parcelable {
	
	@SerializedName("id")
	public String id;
	
	@SerializedName("number")
	public int number;
	
	/**
	 * Kept as a String rather than a number, so equals compares the text exactly as it was given.
	 */
	@SerializedName("overs")
	public String overs;
	
	@SerializedName("maidens")
	public int maidens;
	
	@SerializedName("runs")
	public int runs;
	
	@SerializedName("wickets")
	public int wickets;
	
	@SerializedName("wides")
	public int wides;
	
	@SerializedName("no_balls")
	public int no_balls;
	
	@SerializedName("person")
	public CricketPerson person;

	public CricketBowler() {}

	public CricketBowler(Parcel in) {
		
		this.id = ParcelableHelper.readStringFromParcel(in);
		
		this.number = in.readInt();
		this.overs= in.readString();
		this.maidens = in.readInt();
		
		this.runs = in.readInt();
		this.wickets = in.readInt();
		this.wides = in.readInt();
		this.no_balls = in.readInt();
		
		this.person = in.readParcelable(CricketPerson.class.getClassLoader());
	}
	
	@Override
	public boolean equals(Object obj) {
		
		if (obj == null) {
			return false;
		}
		
		if (obj == this) {
			return true;
		}
		
		// Requires an exact class match, so an instance of any subclass never equals a
		// CricketBowler, which keeps equals symmetric.
		if (obj.getClass() != getClass()) {
	    	return false;
		}

		CricketBowler rhs = (CricketBowler) obj;
		return new EqualsBuilder()
						.append(id, rhs.id).append(number, rhs.number).append(overs, rhs.overs)
						 .append(maidens, rhs.maidens).append(runs, rhs.runs).append(wickets, rhs.wickets)
						 .append(wides, rhs.wides).append(no_balls, rhs.no_balls).append(person, rhs.person)
		                 .isEquals();
	}
	
	@Override
	public int hashCode() {

		// Starts the total at 3, then for each appended value multiplies the running total by 31
		// and adds that value's hash. Ints hash as themselves and null objects add 0, so number 7
		// alone after a null id would give (3*31+0)*31+7.
		return new HashCodeBuilder(3, 31).append(id).append(number).append(overs)
				.append(maidens).append(runs).append(wickets)
				.append(wides).append(no_balls).append(person)
				.toHashCode();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		ParcelableHelper.writeStringToParcel(dest, id);
		
		dest.writeInt(number);
		dest.writeString(overs);
		dest.writeInt(maidens);
		
		dest.writeInt(runs);
		dest.writeInt(wickets);
		dest.writeInt(wides);
		dest.writeInt(no_balls);
		
		// Written last, so the constructor reads person last as well.
		dest.writeParcelable(person, flags);
	}

	   public static Parcelable.Creator<CricketBowler> CREATOR = new Parcelable.Creator<CricketBowler>() {
	        public CricketBowler createFromParcel(Parcel in) {
	            return new CricketBowler(in);
	        }

	        public CricketBowler[] newArray(int size) {
	            return new CricketBowler[size];
	        }
	    };
}
