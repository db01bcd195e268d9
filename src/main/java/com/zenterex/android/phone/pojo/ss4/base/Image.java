/*
 * Describes one image: its address, name, size, height, width and orientation text. It is filled
 * from JSON by Gson and copied through a Parcel. Only CREATOR can build one from a Parcel, since
 * that constructor is private.
 */
package com.zenterex.android.phone.pojo.ss4.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.helpers.ParcelableHelper;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class Image implements Parcelable {

    @SerializedName("url")
    public String url;
    @SerializedName("name")
    public String name;
    @SerializedName("size")
    public int size;
    @SerializedName("height")
    public int height;
    @SerializedName("width")
    public int width;
    @SerializedName("orientation")
    public String orientaion;

    /**
     * Android calls createFromParcel to rebuild an Image, and newArray to make an array of the
     * given size with every slot null.
     */
    public static Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
        public Image createFromParcel(Parcel source) {
            return new Image(source);
        }

        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    public Image() {
    }

    /**
     * Reads name, then height, width and size, then orientaion and url. This differs from the
     * field declarations and must match writeToParcel exactly.
     */
    private Image(Parcel in) {
        this.name = ParcelableHelper.readStringFromParcel(in);
        this.height = in.readInt();
        this.width = in.readInt();
        this.size = in.readInt();
        this.orientaion = ParcelableHelper.readStringFromParcel(in);
        this.url = ParcelableHelper.readStringFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        ParcelableHelper.writeStringToParcel(dest, this.name);
        dest.writeInt(this.height);
        dest.writeInt(this.width);
        dest.writeInt(this.size);
        ParcelableHelper.writeStringToParcel(dest, this.orientaion);
        ParcelableHelper.writeStringToParcel(dest, this.url);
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

        Image od = (Image) obj;

        // Compares all six fields, so two images with the same url but a different size are not
        // equal.
        return new EqualsBuilder()
                .append(this.name, od.name)
                .append(this.height, od.height)
                .append(this.width, od.width)
                .append(this.size, od.size)
                .append(this.orientaion, od.orientaion)
                .append(this.url, od.url)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // Hashes the six fields that equals uses, starting from 3 and multiplying by 31 for each
        // field.
        return new HashCodeBuilder(3, 31)
                .append(name)
                .append(height)
                .append(width)
                .append(size)
                .append(orientaion)
                .append(url)
                .toHashCode();
    }
}
