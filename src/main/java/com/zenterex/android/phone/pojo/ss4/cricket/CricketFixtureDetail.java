/*
 * Extends the shared fixture-detail type with a cricket match's summary, its two teams, its list
 * of innings and two lists of other fixtures. Parcel writing and reading run in one order: the
 * base part first, then summary, home_team, away_team, innings, related and recommended; any
 * change must be made on both sides. Each list is written as a typed list and rebuilt by the
 * matching CREATOR, so CricketInnings and CricketFixture must keep their own Parcel layouts in
 * step. equals and hashCode include the base-class result and all six of these fields.
 */
package com.zenterex.android.phone.pojo.ss4.cricket;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.helpers.ParcelableHelper;
import com.zenterex.android.phone.pojo.ss4.base.BaseFixtureDetail;
import com.zenterex.android.phone.pojo.ss4.base.BaseTeam;

import java.util.ArrayList;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class CricketFixtureDetail extends BaseFixtureDetail{

	@SerializedName("summary")
	public String summary;
	
	@SerializedName("home_team")
	public BaseTeam home_team;
	
	@SerializedName("away_team")
	public BaseTeam away_team;
	
	/**
	 * Each innings carries its own batsmen, bowlers and wickets, so comparing or hashing this list
	 * walks through all of them.
	 */
	@SerializedName("innings")
	public ArrayList<CricketInnings> innings;
	
	@SerializedName("related")
	public ArrayList<CricketFixture> related;
	
	@SerializedName("recommended")
	public ArrayList<CricketFixture> recommended;
	
	@Override
	public Constants.SPORT getSport() {
		return Constants.SPORT.CRICKET;
	}
	
	public CricketFixtureDetail() {}
	
	public CricketFixtureDetail(Parcel in) {
		super(in);
		
		this.summary = ParcelableHelper.readStringFromParcel(in);
		
		this.home_team = in.readParcelable(BaseTeam.class.getClassLoader());
		this.away_team = in.readParcelable(BaseTeam.class.getClassLoader());
		
		// createTypedArrayList builds each element with CricketInnings.CREATOR; a null list
		// written by writeTypedList comes back as null, not as an empty list.
		this.innings = in.createTypedArrayList(CricketInnings.CREATOR);
		
		this.related = in.createTypedArrayList(CricketFixture.CREATOR);
		this.recommended = in.createTypedArrayList(CricketFixture.CREATOR);
	}

	@Override
    public int hashCode() {
		
	    return new HashCodeBuilder(3,31)
	    						.appendSuper(super.hashCode())
	    						.append(summary)
	    						.append(home_team)
	    						.append(away_team)
	    						.append(innings)
	    						.append(related)
	    						.append(recommended)
	    						.toHashCode();
    }
	
	@Override
	public boolean equals(Object obj) {
		
		if (obj == null) {
			return false;
		}
		
		if (obj == this) {
			return true;
		}
		
		// Requires an exact class match, so a plain BaseFixtureDetail or any subclass never
		// compares equal.
		if (obj.getClass() != getClass()) {
	    	return false;
		}

		CricketFixtureDetail rhs = (CricketFixtureDetail) obj;
		return new EqualsBuilder()
						 .appendSuper(super.equals(obj))
						 .append(summary, rhs.summary)
						 .append(home_team, rhs.home_team)
						 .append(away_team, rhs.away_team)
						 .append(innings, rhs.innings)
						 .append(related, rhs.related)
						 .append(recommended, rhs.recommended)
		                 .isEquals();
	}
	
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {

	   super.writeToParcel(dest, flags);
	   
	   ParcelableHelper.writeStringToParcel(dest, summary);
	   
	   dest.writeParcelable(home_team, flags);
	   dest.writeParcelable(away_team, flags);
	   
	   dest.writeTypedList(innings);
	   
	   // Both lists hold CricketFixture, so writing them in the other order would still parse but
	   // would swap the two lists when read back.
	   dest.writeTypedList(related);
	   dest.writeTypedList(recommended);
	}

	@Override
	public int describeContents() {
		return super.describeContents();
	}
	
	   public static Parcelable.Creator<CricketFixtureDetail> CREATOR = new Parcelable.Creator<CricketFixtureDetail>() {
	        public CricketFixtureDetail createFromParcel(Parcel source) {
	            return new CricketFixtureDetail(source);
	        }

	        public CricketFixtureDetail[] newArray(int size) {
	            return new CricketFixtureDetail[size];
	        }
	    };
	    
	    @Override
		public String getClass_name() {
			return "Cricket";
		}

		@Override
		public String getSportString() {
			return "Cricket";
		}
		
}
