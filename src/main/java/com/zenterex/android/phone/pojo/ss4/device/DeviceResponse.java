/*
 * Holds a device record that Gson fills from the JSON keys in each @SerializedName, and carries it
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor move the
 * eleven fields in one fixed order, so a field added to one must go at the same position in the
 * other. equals and hashCode cover all eleven fields, so two responses match only when every
 * string, list, nested menu and the flag match.
 */
package com.zenterex.android.phone.pojo.ss4.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.pojo.ss4.Advert;
import com.zenterex.android.phone.pojo.ss4.Page;
import com.zenterex.android.phone.pojo.ss4.topics.Subscription;

import java.util.ArrayList;

public class DeviceResponse implements Parcelable {

    @SerializedName("name")
    public String name;

    @SerializedName("type")
    public String type;

    @SerializedName("uuid")
    public String uuid;

    @SerializedName("secret")
    public String secret;

    @SerializedName("token")
    public String token;

    @SerializedName("main_menu")
    public MainMenu mainMenu;

    @SerializedName("pages")
    public ArrayList<Page> pages;

    @SerializedName("subscriptions")
    public ArrayList<Subscription> subscriptions;

    @SerializedName("version")
    public String version;

    @SerializedName("use_c4c")
    public boolean useC4c;

    @SerializedName("adverts")
    public ArrayList<Advert> adverts;

    /**
     * Leaves every reference field null and useC4c false until Gson or the caller fills them.
     */
    public DeviceResponse() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, because a Parcel stores no
     * field names and a mismatch would shift every later read into the wrong field.
     */
    protected DeviceResponse(Parcel in) {
        name = in.readString();
        type = in.readString();
        uuid = in.readString();
        secret = in.readString();
        token = in.readString();
        // MainMenu's class loader resolves the class name that writeParcelable stored, and a menu
        // written as null reads back as null.
        mainMenu = in.readParcelable(MainMenu.class.getClassLoader());
        // Each element is rebuilt through its type's CREATOR, and a list written as null by
        // writeTypedList comes back as null, not empty.
        pages = in.createTypedArrayList(Page.CREATOR);
        subscriptions = in.createTypedArrayList(Subscription.CREATOR);
        version = in.readString();
        // The flag travels as one byte: writeToParcel writes 1 or 0, and any non-zero byte reads
        // as true.
        useC4c = in.readByte() != 0;
        adverts = in.createTypedArrayList(Advert.CREATOR);
    }

    /**
     * Android finds this public static field named CREATOR to rebuild single instances and arrays
     * when unparcelling.
     */
    public static final Creator<DeviceResponse> CREATOR = new Creator<DeviceResponse>() {
        @Override
        public DeviceResponse createFromParcel(Parcel in) {
            return new DeviceResponse(in);
        }

        @Override
        public DeviceResponse[] newArray(int size) {
            return new DeviceResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(uuid);
        dest.writeString(secret);
        dest.writeString(token);
        dest.writeParcelable(mainMenu, flags);
        dest.writeTypedList(pages);
        dest.writeTypedList(subscriptions);
        dest.writeString(version);
        dest.writeByte((byte) (useC4c ? 1 : 0));
        dest.writeTypedList(adverts);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof returns false for null and also accepts subclass instances.
        if (!(o instanceof DeviceResponse)) return false;

        DeviceResponse that = (DeviceResponse) o;

        if (useC4c != that.useC4c) return false;
        if (adverts != null ? !adverts.equals(that.adverts) : that.adverts != null) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (type != null ? !type.equals(that.type) : that.type != null) return false;
        if (uuid != null ? !uuid.equals(that.uuid) : that.uuid != null) return false;
        if (secret != null ? !secret.equals(that.secret) : that.secret != null) return false;
        if (token != null ? !token.equals(that.token) : that.token != null) return false;
        if (mainMenu != null ? !mainMenu.equals(that.mainMenu) : that.mainMenu != null)
            return false;
        if (pages != null ? !pages.equals(that.pages) : that.pages != null) return false;
        if (subscriptions != null ? !subscriptions.equals(that.subscriptions) : that.subscriptions != null)
            return false;
        return version != null ? version.equals(that.version) : that.version == null;

    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (uuid != null ? uuid.hashCode() : 0);
        result = 31 * result + (secret != null ? secret.hashCode() : 0);
        result = 31 * result + (token != null ? token.hashCode() : 0);
        result = 31 * result + (mainMenu != null ? mainMenu.hashCode() : 0);
        result = 31 * result + (pages != null ? pages.hashCode() : 0);
        result = 31 * result + (subscriptions != null ? subscriptions.hashCode() : 0);
        result = 31 * result + (version != null ? version.hashCode() : 0);
        // A true flag adds 1 and a false flag adds 0. For example, with every other field null and
        // useC4c true, the result is 0 through version, becomes 31*0+1 = 1 here, and ends as
        // 31*1+0 = 31 after adverts.
        result = 31 * result + (useC4c ? 1 : 0);
        result = 31 * result + (adverts != null ? adverts.hashCode() : 0);
        return result;
    }
}
