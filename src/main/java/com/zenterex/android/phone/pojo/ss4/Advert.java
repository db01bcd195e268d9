/*
 * Holds one advert slot from the JSON feed and lets it travel between Android components as a
 * Parcel. Gson fills the three fields by their serialized names. writeToParcel and the private
 * Parcel constructor must handle them in the same order, name, uri, images, or reading back shifts
 * every value.
 */
package com.zenterex.android.phone.pojo.ss4;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.helpers.ParcelableHelper;
import com.zenterex.android.phone.pojo.ss4.base.Image;

import java.util.ArrayList;

/**
 * An advert slot: its name (e.g. "SS4 Android Splash"), the ad unit id in uri, and its images.
 */
public class Advert implements Parcelable {

    @SerializedName("name")
    public String name;

    @SerializedName("uri")
    public String uri;

    @SerializedName("images")
    public ArrayList<Image> images;

    public Advert() {
    }

    private Advert(Parcel in) {
        name = ParcelableHelper.readStringFromParcel(in);
        uri = ParcelableHelper.readStringFromParcel(in);
        // createTypedArrayList pairs with writeTypedList below and rebuilds each Image through its
        // CREATOR.
        images = in.createTypedArrayList(Image.CREATOR);
    }

    public static Creator<Advert> CREATOR = new Creator<Advert>() {
        public Advert createFromParcel(Parcel source) {
            return new Advert(source);
        }

        public Advert[] newArray(int size) {
            return new Advert[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableHelper.writeStringToParcel(dest, name);
        ParcelableHelper.writeStringToParcel(dest, uri);
        dest.writeTypedList(images);
    }
}
