package com.zenterex.android.phone.pojo.ss4.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.helpers.ParcelableHelper;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * A content tag (e.g. "Fixture", "Today") on a topic, team, person or fixture. Tags take part in
 * their owners' equals, so two tags with the same name are equal.
 */
public class Tag implements Parcelable {

    @SerializedName("name")
    public String name;

    public Tag() {
    }

    private Tag(Parcel in) {
        name = ParcelableHelper.readStringFromParcel(in);
    }

    public static Creator<Tag> CREATOR = new Creator<Tag>() {
        public Tag createFromParcel(Parcel source) {
            return new Tag(source);
        }

        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableHelper.writeStringToParcel(dest, name);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        return new EqualsBuilder().append(name, ((Tag) obj).name).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(3, 31).append(name).toHashCode();
    }
}
