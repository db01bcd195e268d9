/*
 * Extends the shared fixture type with cricket data: a summary, a game string and the two teams.
 * writeToParcel first lets BaseFixture write its own fields and then appends these four. The
 * Parcel constructor calls super(in) before reading them back in the same order, so the base part
 * of the Parcel is consumed first. equals and hashCode fold in the base-class result before adding
 * these fields, and the three overrides at the end fix the sport as cricket.
 */
package com.zenterex.android.phone.pojo.ss4.cricket;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.helpers.ParcelableHelper;
import com.zenterex.android.phone.pojo.ss4.base.BaseFixture;
import com.zenterex.android.phone.pojo.ss4.base.BaseTeam;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class CricketFixture extends BaseFixture{

	@SerializedName("summary")
	public String summary;
	
	@SerializedName("game")
	public String game;
	
	@SerializedName("home_team")
	public BaseTeam home_team;
	
	@SerializedName("away_team")
	public BaseTeam away_team;
	
	/**
	 * Returns CRICKET for every instance, whatever the JSON holds.
	 */
	@Override
	public Constants.SPORT getSport() {
		return Constants.SPORT.CRICKET;
	}
	
	public CricketFixture() {}
	
	@Override
	public int describeContents() {
		return super.describeContents();
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		
		ParcelableHelper.writeStringToParcel(dest, summary);
		ParcelableHelper.writeStringToParcel(dest, game);
		
		// Written through writeParcelable, so the concrete team class travels with the data; the
		// constructor reads both teams back with the BaseTeam class loader.
		dest.writeParcelable(home_team, flags);
		dest.writeParcelable(away_team, flags);
	}
		
	public CricketFixture(Parcel in) {
		
		// Must come first, because it consumes the BaseFixture part that super.writeToParcel wrote
		// ahead of these fields.
		super(in);
		
		this.summary = ParcelableHelper.readStringFromParcel(in);
		this.game = ParcelableHelper.readStringFromParcel(in);
		
		this.home_team = in.readParcelable(BaseTeam.class.getClassLoader());
		this.away_team = in.readParcelable(BaseTeam.class.getClassLoader());
	}
		
	   public static Parcelable.Creator<CricketFixture> CREATOR = new Parcelable.Creator<CricketFixture>() {
	        public CricketFixture createFromParcel(Parcel in) {
	            return new CricketFixture(in);
	        }

	        public CricketFixture[] newArray(int size) {
	            return new CricketFixture[size];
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

			CricketFixture rhs = (CricketFixture) obj;
			return new EqualsBuilder()
							.appendSuper(super.equals(obj))
							.append(summary, rhs.summary).append(game, rhs.game)
							.append(home_team, rhs.home_team)
							.append(away_team, rhs.away_team)
			                 .isEquals();
		}
		
		@Override
		public int hashCode() {

			return new HashCodeBuilder(3, 31)
							.appendSuper(super.hashCode())
							.append(summary).append(game)
							.append(home_team)
							.append(away_team)
							.toHashCode();
		}
		
		@Override
		public String getClass_name() {
			return "Cricket";
		}

		@Override
		public String getSportString() {
			return "Cricket";
		}
		

}
