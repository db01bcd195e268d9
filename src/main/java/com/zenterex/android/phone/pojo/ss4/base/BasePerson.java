/*
 * Holds a person's uri, id, full name, and first and last names, filled by Gson and carried in a
 * Parcel through CREATOR. getUriBase64 gives the uri as a Base64 string, and equals and hashCode
 * cover all five fields.
 */
package com.zenterex.android.phone.pojo.ss4.base;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.helpers.ParcelableHelper;

import java.io.UnsupportedEncodingException;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class BasePerson implements Parcelable {

    @SerializedName("uri")
    public String uri;
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("first_name")
    public String first_name;
    @SerializedName("last_name")
    public String last_name;

    public static Parcelable.Creator<BasePerson> CREATOR = new Parcelable.Creator<BasePerson>() {
        public BasePerson createFromParcel(Parcel source) {
            return new BasePerson(source);
        }

        public BasePerson[] newArray(int size) {
            return new BasePerson[size];
        }
    };

    /**
     * Encodes the uri's UTF-8 bytes as Base64 on a single line, so "ab" becomes "YWI=". NO_WRAP
     * stops the line breaks that Android's default Base64 mode inserts into long output. A null or
     * empty uri returns null rather than an empty string.
     */
    public String getUriBase64() {
        if(TextUtils.isEmpty(this.uri)) {
            return null;
        }

        try {
            return Base64.encodeToString(uri.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public BasePerson() {
    }

    /**
     * Reads the five strings in the order writeToParcel writes them, starting with uri and ending
     * with last_name. Adding a field means adding it at the same spot in both methods.
     */
    public BasePerson(Parcel in) {
        this.uri = ParcelableHelper.readStringFromParcel(in);
        this.id = ParcelableHelper.readStringFromParcel(in);
        this.name = ParcelableHelper.readStringFromParcel(in);
        this.first_name = ParcelableHelper.readStringFromParcel(in);
        this.last_name = ParcelableHelper.readStringFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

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

        BasePerson od = (BasePerson) obj;

        return new EqualsBuilder()
                .append(this.uri, od.uri)
                .append(this.id, od.id)
                .append(this.name, od.name)
                .append(this.first_name, od.first_name)
                .append(this.last_name, od.last_name)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so two equal people always hash alike.
        return new HashCodeBuilder(3, 31)
                .append(uri)
                .append(id)
                .append(name)
                .append(first_name)
                .append(last_name)
                .toHashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableHelper.writeStringToParcel(dest, this.uri);
        ParcelableHelper.writeStringToParcel(dest, this.id);
        ParcelableHelper.writeStringToParcel(dest, this.name);
        ParcelableHelper.writeStringToParcel(dest, this.first_name);
        ParcelableHelper.writeStringToParcel(dest, this.last_name);
    }
}
