/*
 * Holds one innings of a cricket match: totals, the batting team, the lists of batsmen, bowlers
 * and wickets, and four nullable extras counts. Gson maps it from JSON, and it moves through
 * Parcels with the constructor reading fields in exactly the order writeToParcel writes them. The
 * three lists are rebuilt element by element through the CREATOR of CricketBatsman, CricketBowler
 * and CricketWicket, so each of those classes must keep its own Parcel layout consistent. equals
 * and hashCode cover number, runs, overs, extras, team and the three lists.
 */
package com.zenterex.android.phone.pojo.ss4.cricket;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.pojo.ss4.base.BaseTeam;

import java.util.ArrayList;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class CricketInnings implements Parcelable {

	@SerializedName("number")
	public int number;
	
	@SerializedName("runs")
	public int runs;
	
	/**
	 * A double, so EqualsBuilder compares it by bit pattern: NaN counts as equal to NaN, and 0.0
	 * as unequal to -0.0.
	 */
	@SerializedName("overs")
	public double overs;
	
	@SerializedName("extras")
	public int extras;
	
	@SerializedName("team")
	public BaseTeam team;
	
	@SerializedName("batsmen")
	public ArrayList<CricketBatsman> batsmen;
	
	@SerializedName("bowlers")
	public ArrayList<CricketBowler> bowlers;
	
	@SerializedName("wickets")
	public ArrayList<CricketWicket> wickets;
	
	/**
	 * A boxed Integer, so a missing JSON key stays null and can be told apart from zero.
	 */
	@SerializedName("byes")
	public Integer byes;
	
	@SerializedName("leg_byes")
	public Integer leg_byes;
	
	@SerializedName("no_balls")
	public Integer no_balls;
	
	@SerializedName("wides")
	public Integer wides;
	
	public CricketInnings() {}

    protected CricketInnings(Parcel in) {
    	this.number = in.readInt();
    	this.runs = in.readInt();
    	this.overs = in.readDouble();
    	this.extras = in.readInt();
    	this.team = in.readParcelable(BaseTeam.class.getClassLoader());
    	
    	// Lists come back in the order they were written; writeTypedList and createTypedArrayList
    	// must name the same element type at each position.
    	this.batsmen = in.createTypedArrayList(CricketBatsman.CREATOR);
    	this.bowlers = in.createTypedArrayList(CricketBowler.CREATOR);
    	this.wickets = in.createTypedArrayList(CricketWicket.CREATOR);
    	// readValue matches writeValue, which tags each value with its type, so a null written for
    	// byes comes back as null rather than 0.
    	this.byes = (Integer) in.readValue(Integer.class.getClassLoader());
    	this.leg_byes = (Integer) in.readValue(Integer.class.getClassLoader());
    	this.no_balls = (Integer) in.readValue(Integer.class.getClassLoader());
    	this.wides = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	dest.writeInt(number);
    	dest.writeInt(runs);
    	dest.writeDouble(overs);
    	dest.writeInt(extras);
    	dest.writeParcelable(team, flags);
    	
    	dest.writeTypedList(batsmen);
    	dest.writeTypedList(bowlers);
    	dest.writeTypedList(wickets);
    	dest.writeValue(byes);
    	dest.writeValue(leg_byes);
    	dest.writeValue(no_balls);
    	dest.writeValue(wides);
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

		CricketInnings rhs = (CricketInnings) obj;
		return new EqualsBuilder()
						.append(number, rhs.number).append(runs, rhs.runs).append(overs, rhs.overs)
						 .append(extras, rhs.extras).append(team, rhs.team)
						 .append(batsmen, rhs.batsmen).append(bowlers, rhs.bowlers)
						 .append(wickets, rhs.wickets)
		                 .isEquals();
	}
	
	@Override
	public int hashCode() {

		return new HashCodeBuilder(3, 31).append(number).append(runs)
				.append(overs).append(extras).append(team)
				.append(batsmen).append(bowlers).append(wickets)
				.toHashCode();
	}
	
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CricketInnings> CREATOR = new Creator<CricketInnings>() {
        @Override
        public CricketInnings createFromParcel(Parcel in) {
            return new CricketInnings(in);
        }

        @Override
        public CricketInnings[] newArray(int size) {
            return new CricketInnings[size];
        }
    };
}
