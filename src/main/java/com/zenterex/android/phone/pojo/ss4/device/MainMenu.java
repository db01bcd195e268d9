/*
 * Wraps the list of topics that Gson reads from the "topics" key and lets it travel inside a
 * Parcel as one typed list. equals and hashCode rest on that list alone, which is compared element
 * by element through each Topic's own equals.
 */
package com.zenterex.android.phone.pojo.ss4.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.pojo.ss4.topics.Topic;

import java.util.ArrayList;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class MainMenu implements Parcelable {

    @SerializedName("topics")
    public ArrayList<Topic> topics;

    public MainMenu() {
    }

    public MainMenu(Parcel in) {
        // A topics list parcelled as null is rebuilt as null, so readers of topics must allow for
        // it.
        topics = in.createTypedArrayList(Topic.CREATOR);
    }

    public static Creator<MainMenu> CREATOR = new Creator<MainMenu>() {
        @Override
        public MainMenu createFromParcel(Parcel source) {
            return new MainMenu(source);
        }

        @Override
        public MainMenu[] newArray(int size) {
            return new MainMenu[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(topics);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        // Requires an exact class match, so a subclass instance never equals a plain MainMenu.
        if (obj.getClass() != getClass()) {
            return false;
        }

        MainMenu mainMenu = (MainMenu) obj;
        return new EqualsBuilder()
                .append(topics, mainMenu.topics)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(3, 31)
                .append(topics)
                .toHashCode();
    }
}
