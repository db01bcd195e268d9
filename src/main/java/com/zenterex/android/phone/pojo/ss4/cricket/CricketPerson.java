/*
 * Adds a topic string to the shared person type and keeps it through Gson mapping and Parcels. The
 * base person fields go into the Parcel first and topic after them, so the Parcel constructor must
 * call super(in) before reading topic. equals and hashCode combine the base-class result with
 * topic.
 */
package com.zenterex.android.phone.pojo.ss4.cricket;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.helpers.ParcelableHelper;
import com.zenterex.android.phone.pojo.ss4.base.BasePerson;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class CricketPerson extends BasePerson{

	@SerializedName("topic")
	public String topic;
	
	public CricketPerson() {}
	
	public CricketPerson(Parcel in) {
		// Consumes the BasePerson part first, matching super.writeToParcel in writeToParcel.
		super(in);

		this.topic = ParcelableHelper.readStringFromParcel(in);
	}

	@Override
	public int describeContents() {
		return super.describeContents();
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);

		ParcelableHelper.writeStringToParcel(dest, topic);
	}

	@Override
	public boolean equals(Object obj) {
		
		if (obj == null) {
			return false;
		}
		
		if (obj == this) {
			return true;
		}
		
		// Requires an exact class match, so a plain BasePerson never equals a CricketPerson, even
		// with the same base fields.
		if (obj.getClass() != getClass()) {
	    	return false;
		}

		CricketPerson rhs = (CricketPerson) obj;
		return new EqualsBuilder()
		 .appendSuper(super.equals(obj)).append(topic, rhs.topic)
		 		         .isEquals();
		 
	}

	@Override
    public int hashCode() {
		
	    return new HashCodeBuilder(3,31)
	    					.appendSuper(super.hashCode())
		    				.append(topic)
		    				.toHashCode();
    }
	   
	   public static Parcelable.Creator<CricketPerson> CREATOR = new Parcelable.Creator<CricketPerson>() {
	        public CricketPerson createFromParcel(Parcel in) {
	            return new CricketPerson(in);
	        }

	        public CricketPerson[] newArray(int size) {
	            return new CricketPerson[size];
	        }
	    };
}
