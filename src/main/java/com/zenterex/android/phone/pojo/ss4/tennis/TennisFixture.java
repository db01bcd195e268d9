/*
 * Represents one tennis fixture: summary text, court, surface, category, image and the list of
 * competing teams. Gson fills the fields from their JSON keys. The parcel constructor and
 * writeToParcel move summary, court, surface, category and teams in the same fixed order. Equality
 * extends the base fixture's with a null-safe comparison of each listed field, and hashCode
 * mirrors it.
 */
package com.zenterex.android.phone.pojo.ss4.tennis;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.pojo.ss4.base.BaseFixture;

import java.util.ArrayList;

public class TennisFixture extends BaseFixture implements Parcelable {

    @SerializedName("summary")
    public String summary;
    
    @SerializedName("court")
    public String court;
    
    @SerializedName("surface")
    public String surface;
    
    @SerializedName("category")
    public String category;

    @SerializedName("image")
    public String image;

    /**
     * Each entry is one side of the match, and a TennisTeam may hold more than one person.
     */
    @SerializedName("teams")
    public ArrayList<TennisTeam> teams;

    public static final Creator<TennisFixture> CREATOR = new Creator<TennisFixture>() {
        public TennisFixture createFromParcel(Parcel source) {
            return new TennisFixture(source);
        }

        public TennisFixture[] newArray(int size) {
            return new TennisFixture[size];
        }
    };

    public TennisFixture() {
    }

    /**
     * The read order must match writeToParcel exactly, because Parcel values carry no field names.
     */
    protected TennisFixture(Parcel in) {
        summary = in.readString();
        court = in.readString();
        surface = in.readString();
        category = in.readString();
        // createTypedArrayList rebuilds each team through TennisTeam.CREATOR and returns null if a
        // null list was written.
        teams = in.createTypedArrayList(TennisTeam.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(summary);
        dest.writeString(court);
        dest.writeString(surface);
        dest.writeString(category);
        dest.writeTypedList(teams);
    }

    @Override
    public Constants.SPORT getSport() {
        return Constants.SPORT.TENNIS;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because this uses instanceof, a subclass instance can pass this check. The base-class
        // comparison follows before any tennis field is compared.
        if (!(o instanceof TennisFixture)) return false;
        if (!super.equals(o)) return false;

        TennisFixture fixture = (TennisFixture) o;

        // Each field check treats two nulls as equal and a null beside a non-null as unequal.
        if (summary != null ? !summary.equals(fixture.summary) : fixture.summary != null)
            return false;
        if (court != null ? !court.equals(fixture.court) : fixture.court != null) return false;
        if (surface != null ? !surface.equals(fixture.surface) : fixture.surface != null)
            return false;
        if (category != null ? !category.equals(fixture.category) : fixture.category != null)
            return false;
        // List equality depends on order, so the same teams listed in a different order are
        // unequal.
        return teams != null ? teams.equals(fixture.teams) : fixture.teams == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // This is the standard 31-multiplier fold, where a null field adds 0. For example, with
        // only summary set, the hash is 31 * base hash + summary hash, and later steps multiply by
        // 31 again.
        result = 31 * result + (summary != null ? summary.hashCode() : 0);
        result = 31 * result + (court != null ? court.hashCode() : 0);
        result = 31 * result + (surface != null ? surface.hashCode() : 0);
        result = 31 * result + (category != null ? category.hashCode() : 0);
        result = 31 * result + (teams != null ? teams.hashCode() : 0);
        return result;
    }

	@Override
	public String getClass_name() {
		return "Tennis";
	}

	@Override
	public String getSportString() {
		return "Tennis";
	}
}
