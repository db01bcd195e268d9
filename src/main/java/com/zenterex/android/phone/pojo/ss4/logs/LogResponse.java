/*
 * Wraps the list of Logs entries found under the JSON key logs and carries it across Android
 * parcels as a single typed list. Reading uses Logs.CREATOR, so the parcel holds exactly what
 * writeTypedList wrote for that list.
 */
package com.zenterex.android.phone.pojo.ss4.logs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class LogResponse implements Parcelable{

    @SerializedName("logs")
    public ArrayList<Logs> logs;

    public LogResponse(Parcel in) {
        logs = in.createTypedArrayList(Logs.CREATOR);
    }

    public static Parcelable.Creator<LogResponse> CREATOR = new Creator<LogResponse>() {
        public LogResponse createFromParcel(Parcel in) {
            return new LogResponse(in);
        }

        public LogResponse[] newArray(int size) {
            return new LogResponse[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (obj == this)
            return true;
        // Requires the exact same runtime class, so a subclass instance never equals a plain
        // LogResponse, even when the logs match.
        if (obj.getClass() != getClass())
            return false;

        LogResponse rhs = (LogResponse) obj;
        return new EqualsBuilder()
                .append(logs, rhs.logs)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // A null logs list hashes to 3 * 31 = 93.
        return new HashCodeBuilder(3, 31)
                .append(logs)
                .toHashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(logs);
    }
}
