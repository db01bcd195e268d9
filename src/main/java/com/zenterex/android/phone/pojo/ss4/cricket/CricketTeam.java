/*
 * Adds a list of people to the shared team type. writeToParcel writes the BaseTeam part first and
 * then the people list, and the Parcel constructor reads them back in that order, rebuilding each
 * person through CricketPerson.CREATOR. equals and hashCode combine the base-class result with the
 * people list, so two teams with the same base fields but different people are unequal.
 */
package com.zenterex.android.phone.pojo.ss4.cricket;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.pojo.ss4.base.BaseTeam;

import java.util.ArrayList;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class CricketTeam extends BaseTeam{

	@SerializedName("people")
	public ArrayList<CricketPerson> people;
	
	public CricketTeam() {}
	
	public CricketTeam(Parcel in) {
		super(in);
		
		// A null people list written by writeTypedList comes back as null, and an empty list comes
		// back empty.
		this.people = in.createTypedArrayList(CricketPerson.CREATOR);
	}
	
	   public static Parcelable.Creator<CricketTeam> CREATOR = new Parcelable.Creator<CricketTeam>() {
	        public CricketTeam createFromParcel(Parcel in) {
	            return new CricketTeam(in);
	        }

	        public CricketTeam[] newArray(int size) {
	            return new CricketTeam[size];
	        }
	    };
	    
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

			CricketTeam rhs = (CricketTeam) obj;
			return new EqualsBuilder()
			 .appendSuper(super.equals(obj)).append(people, rhs.people)
			 
			                 .isEquals();
		}
		
		@Override
		public int hashCode() {
			
		    return new HashCodeBuilder(3,31)
		    					.appendSuper(super.hashCode())
		    					.append(people)
					    		 .toHashCode();
	    }
		
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		
		dest.writeTypedList(people);
	}

	@Override
	public int describeContents() {
		return super.describeContents();
	}
}
