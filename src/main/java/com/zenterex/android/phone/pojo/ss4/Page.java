/*
 * Describes one device menu page, filled by Gson from its serialized names and copied through a
 * Parcel when handed to another component. Its four strings are written and read back in a fixed
 * order: name, description, url, url_title.
 */
package com.zenterex.android.phone.pojo.ss4;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.helpers.ParcelableHelper;

/**
 * A page of the device menu: a name, a description, and a link (url) with its title.
 */
public class Page implements Parcelable {

    @SerializedName("name")
    public String name;

    @SerializedName("description")
    public String description;

    @SerializedName("url")
    public String url;

    @SerializedName("url_title")
    public String url_title;

    public Page() {
    }

    private Page(Parcel in) {
        // The read order mirrors writeToParcel exactly. Any new field must be added at the same
        // position in both.
        name = ParcelableHelper.readStringFromParcel(in);
        description = ParcelableHelper.readStringFromParcel(in);
        url = ParcelableHelper.readStringFromParcel(in);
        url_title = ParcelableHelper.readStringFromParcel(in);
    }

    public static Creator<Page> CREATOR = new Creator<Page>() {
        public Page createFromParcel(Parcel source) {
            return new Page(source);
        }

        public Page[] newArray(int size) {
            return new Page[size];
        }
    };

    /**
     * Returns zero because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableHelper.writeStringToParcel(dest, name);
        ParcelableHelper.writeStringToParcel(dest, description);
        ParcelableHelper.writeStringToParcel(dest, url);
        ParcelableHelper.writeStringToParcel(dest, url_title);
    }
}
