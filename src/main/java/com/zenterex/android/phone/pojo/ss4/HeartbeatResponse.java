/*
 * Carries a heartbeat answer from Gson parsing into a Parcel and back. status is a plain int, so a
 * reply without one leaves it at 0. The four strings go through ParcelableHelper and must be read
 * back in the order they were written.
 */
package com.zenterex.android.phone.pojo.ss4;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.helpers.ParcelableHelper;

/**
 * The answer to a video heartbeat. HeartbeatService puts the HTTP status in status; a 200 carries
 * the stream_url, a 401 or 403 an error text. ss_id is the video's id, device_id the device that
 * holds the stream.
 */
public class HeartbeatResponse implements Parcelable {

    @SerializedName("status")
    public int status;

    @SerializedName("ss_id")
    public String ss_id;

    @SerializedName("stream_url")
    public String stream_url;

    @SerializedName("device_id")
    public String device_id;

    @SerializedName("error")
    public String error;

    public HeartbeatResponse() {
    }

    private HeartbeatResponse(Parcel in) {
        // status is read first, as an int, mirroring writeToParcel. Moving either side alone
        // misaligns all four strings after it.
        status = in.readInt();
        ss_id = ParcelableHelper.readStringFromParcel(in);
        stream_url = ParcelableHelper.readStringFromParcel(in);
        device_id = ParcelableHelper.readStringFromParcel(in);
        error = ParcelableHelper.readStringFromParcel(in);
    }

    /**
     * Android looks this CREATOR up by name to rebuild the object when it is unparcelled, for
     * example from a Bundle.
     */
    public static Creator<HeartbeatResponse> CREATOR = new Creator<HeartbeatResponse>() {
        public HeartbeatResponse createFromParcel(Parcel source) {
            return new HeartbeatResponse(source);
        }

        public HeartbeatResponse[] newArray(int size) {
            return new HeartbeatResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must stay status, ss_id, stream_url, device_id, error to match the
        // Parcel constructor.
        dest.writeInt(status);
        ParcelableHelper.writeStringToParcel(dest, ss_id);
        ParcelableHelper.writeStringToParcel(dest, stream_url);
        ParcelableHelper.writeStringToParcel(dest, device_id);
        ParcelableHelper.writeStringToParcel(dest, error);
    }
}
