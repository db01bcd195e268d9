/*
 * Holds one FAQ post parsed by Gson and lets it cross component boundaries as a Parcel. Its three
 * strings go out and come back in the order id, title, description. The class keeps no flag saying
 * whether description is complete.
 */
package com.zenterex.android.phone.pojo.ss4.faqs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.helpers.ParcelableHelper;

/**
 * One FAQ post: the question (title) and its answer (description), which may be cut short until
 * the post is loaded in full.
 */
public class FAQ implements Parcelable {

    @SerializedName("id")
    public String id;

    @SerializedName("title")
    public String title;

    @SerializedName("description")
    public String description;

    public FAQ() {
    }

    private FAQ(Parcel in) {
        // Each read here matches the write at the same position in writeToParcel.
        id = ParcelableHelper.readStringFromParcel(in);
        title = ParcelableHelper.readStringFromParcel(in);
        description = ParcelableHelper.readStringFromParcel(in);
    }

    public static Creator<FAQ> CREATOR = new Creator<FAQ>() {
        public FAQ createFromParcel(Parcel source) {
            return new FAQ(source);
        }

        public FAQ[] newArray(int size) {
            return new FAQ[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableHelper.writeStringToParcel(dest, id);
        ParcelableHelper.writeStringToParcel(dest, title);
        ParcelableHelper.writeStringToParcel(dest, description);
    }
}
