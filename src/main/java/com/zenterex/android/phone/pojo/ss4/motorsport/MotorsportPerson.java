/*
 * Adds motorsport entrant data to the shared person record: a BaseTeam, an integer position, time,
 * gap and status strings, and a list of Tag, all mapped from JSON by Gson. Instances travel inside
 * the MotorsportFixture and MotorsportFixtureDetail lists through their typed-list parceling. This
 * class's writer and parcel constructor must therefore stay in step for both.
 */
package com.zenterex.android.phone.pojo.ss4.motorsport;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.helpers.ParcelableHelper;
import com.zenterex.android.phone.pojo.ss4.base.BasePerson;
import com.zenterex.android.phone.pojo.ss4.base.BaseTeam;
import com.zenterex.android.phone.pojo.ss4.base.Tag;

import java.util.ArrayList;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class MotorsportPerson extends BasePerson {

    @SerializedName("team")
    public BaseTeam team;

    @SerializedName("position")
    public int position;

    @SerializedName("time")
    public String time;

    @SerializedName("gap")
    public String gap;

    @SerializedName("status")
    public String status;

    @SerializedName("tags")
    public ArrayList<Tag> tags;

    public MotorsportPerson() {
        super();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The parcel order is base fields, tags, team, position, time, gap, status, which differs
        // from the field declaration order. The parcel constructor follows this order, not the
        // declarations.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(tags);
        // writeParcelable stores the team's class name before its contents, so the reader can
        // rebuild the actual BaseTeam subclass. A null team is written as a null marker and read
        // back as null.
        dest.writeParcelable(this.team, flags);
        dest.writeInt(this.position);
        ParcelableHelper.writeStringToParcel(dest, this.time);
        ParcelableHelper.writeStringToParcel(dest, this.gap);
        ParcelableHelper.writeStringToParcel(dest, this.status);
    }

    public MotorsportPerson(Parcel in) {
        super(in);
        this.tags = in.createTypedArrayList(Tag.CREATOR);
        // The BaseTeam class loader resolves the stored class name, and the cast expects a
        // BaseTeam or a subclass.
        this.team = (BaseTeam) in.readParcelable(BaseTeam.class.getClassLoader());
        this.position = in.readInt();
        this.time = ParcelableHelper.readStringFromParcel(in);
        this.gap = ParcelableHelper.readStringFromParcel(in);
        this.status = ParcelableHelper.readStringFromParcel(in);
    }

    public static Parcelable.Creator<MotorsportPerson> CREATOR = new Parcelable.Creator<MotorsportPerson>() {
        public MotorsportPerson createFromParcel(Parcel in) {
            return new MotorsportPerson(in);
        }

        public MotorsportPerson[] newArray(int size) {
            return new MotorsportPerson[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (obj == this)
            return true;
        if (obj.getClass() != getClass())
            return false;

        MotorsportPerson rhs = (MotorsportPerson) obj;
        return new EqualsBuilder()
                .appendSuper(super.equals(obj))
                .append(tags, rhs.tags)
                .append(team, rhs.team)
                .append(position, rhs.position)
                .append(time, rhs.time)
                .append(gap, rhs.gap)
                .append(status, rhs.status)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // position adds its int value directly. With everything else fixed, position 2 instead of
        // 1 raises the total by 31 cubed, 29791, because time, gap and status each multiply by 31
        // afterwards.
        return new HashCodeBuilder(3, 31)
                .appendSuper(super.hashCode())
                .append(tags)
                .append(team)
                .append(position)
                .append(time)
                .append(gap)
                .append(status)
                .toHashCode();
    }
}
