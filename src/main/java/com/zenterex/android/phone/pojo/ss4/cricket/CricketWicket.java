/*
 * Holds one wicket entry: a number, overs and runs values, and a CricketPerson, read by Gson and
 * carried through Parcels. writeToParcel and the Parcel constructor share one field order (number,
 * overs, runs, person). equals and hashCode use the same four fields.
 */
package com.zenterex.android.phone.pojo.ss4.cricket;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class CricketWicket implements Parcelable {

	@SerializedName("number")
	public int number;
	
	/**
	 * EqualsBuilder compares this through its bit pattern, so 0.0 and -0.0 count as different
	 * values.
	 */
	@SerializedName("overs")
	public double overs;
	
	@SerializedName("runs")
	public int runs;
	
	@SerializedName("person")
	public CricketPerson person;
	
	public CricketWicket() {}
	
	public CricketWicket(Parcel in) {
		this.number = in.readInt();
		this.overs = in.readDouble();
		this.runs = in.readInt();
		
		// Read last because writeToParcel writes it last; the CricketPerson class loader lets the
		// Parcel find that class.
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
		
		if (obj.getClass() != getClass()) {
	    	return false;
		}

		CricketWicket rhs = (CricketWicket) obj;
		return new EqualsBuilder()
						.append(number, rhs.number)
						.append(overs, rhs.overs)
						.append(runs, rhs.runs)
						.append(person, rhs.person)
		                 .isEquals();
	}
	
	@Override
	public int hashCode() {

		return new HashCodeBuilder(3, 31)
						.append(number)
						.append(overs)
						.append(runs)
						.append(person)
						.toHashCode();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeInt(number);
		dest.writeDouble(overs);
		dest.writeInt(runs);

		dest.writeParcelable(person, flags);
	}

	   public static Parcelable.Creator<CricketWicket> CREATOR = new Parcelable.Creator<CricketWicket>() {
	        public CricketWicket createFromParcel(Parcel in) {
	            return new CricketWicket(in);
	        }

	        public CricketWicket[] newArray(int size) {
	            return new CricketWicket[size];
	        }
	    };
}
