/*
 * Holds one named entry with a numeric position and a group label, read from JSON and passed
 * between components as a Parcel through its CREATOR.
 */
package com.zenterex.android.phone.pojo.ss4.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.helpers.ParcelableHelper;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class BaseLog implements Parcelable {

    @SerializedName("name")
    public String name;
    @SerializedName("position")
    public int position;
    @SerializedName("group")
    public String group;

    /**
     * Android looks up this static field to rebuild objects from a Parcel. newArray only sizes the
     * array and leaves each slot null.
     */
    public static Parcelable.Creator<BaseLog> CREATOR = new Parcelable.Creator<BaseLog>() {
        public BaseLog createFromParcel(Parcel source) {
            return new BaseLog(source);
        }

        public BaseLog[] newArray(int size) {
            return new BaseLog[size];
        }
    };

    public BaseLog() {
    }

    /**
     * Reads name, position and group in the same order writeToParcel writes them. A different
     * order would put bytes into the wrong fields.
     */
    public BaseLog(Parcel in) {
        this.name = ParcelableHelper.readStringFromParcel(in);
        this.position = in.readInt();
        this.group = ParcelableHelper.readStringFromParcel(in);
    }

    public int describeContents() {

        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        ParcelableHelper.writeStringToParcel(dest, this.name);
        dest.writeInt(this.position);
        ParcelableHelper.writeStringToParcel(dest, this.group);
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

        BaseLog od = (BaseLog) obj;

        // Compares all three fields: position as an int, and name and group with two nulls
        // counting as equal.
        return new EqualsBuilder()
                .append(this.name, od.name)
                .append(this.position, od.position)
                .append(this.group, od.group)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(3, 31)
                .append(this.name)
                .append(this.position)
                .append(this.group)
                .toHashCode();
    }
}
