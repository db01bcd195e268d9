/*
 * Holds a tournament's list of klasses, which can be parcelled between components and compared by
 * value. equals and hashCode look only at klasses, so two logs whose lists hold equal klasses in
 * the same order are equal and hash alike, as hash-based collections require.
 */
package com.zenterex.android.phone.pojo.ss4.logs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * One log of a tournament (a table or a top-scorer list), made of its klasses.
 */
public class Logs implements Parcelable {

    @SerializedName("klasses")
    public ArrayList<Klass> klasses;

    public Logs() {
    }

    private Logs(Parcel in) {
        klasses = in.createTypedArrayList(Klass.CREATOR);
    }

    public static Creator<Logs> CREATOR = new Creator<Logs>() {
        public Logs createFromParcel(Parcel source) {
            return new Logs(source);
        }

        public Logs[] newArray(int size) {
            return new Logs[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(klasses);
    }

    /**
     * LogResponse compares its logs with this, klass by klass.
     */
    @Override
    public boolean equals(Object obj) {
        // The exact-class check keeps a subclass instance from ever equalling a Logs, so equals
        // stays symmetric.
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        return new EqualsBuilder().append(klasses, ((Logs) obj).klasses).isEquals();
    }

    @Override
    public int hashCode() {
        // HashCodeBuilder requires both seeds to be odd. The list's own hashCode folds in each
        // Klass in turn, so reordering klasses changes the result.
        return new HashCodeBuilder(3, 31).append(klasses).toHashCode();
    }
}
