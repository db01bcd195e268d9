/*
 * Push notification record that Realm stores and that Android components pass to each other as a
 * Parcelable. The parcel code, equals, hashCode and the public accessors all read and write
 * through the realmGet$/realmSet$ methods, never the fields directly. This means a Realm proxy
 * subclass that overrides those methods is honoured whenever the object is managed. The Parcel
 * constructor and writeToParcel must keep the same field order: four strings, then two ints.
 */
package com.zenterex.android.phone.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.PushRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class Push extends RealmObject implements Parcelable, PushRealmProxyInterface {

    /**
     * Rebuilds Push objects from a Parcel through the package-private Parcel constructor.
     */
    public static final Creator<Push> CREATOR = new Creator<Push>() {
        @Override
        public Push createFromParcel(Parcel source) {
            return new Push(source);
        }

        @Override
        public Push[] newArray(int size) {
            return new Push[size];
        }
    };
    /**
     * These fields are public, but this class's own code reaches them only through the
     * realmGet$/realmSet$ pairs below.
     */
    public String fixture_id;
    public String title;
    public String message;
    public String dateReceived;
    public int sportType;
    public int type;


    public Push() {
        // When the instance is a Realm proxy, this wires it to its object context before any field
        // is touched. For a plain Push the check fails and nothing happens.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    Push(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The read order must match writeToParcel exactly. Swapping two string reads would
        // silently put, for example, the title into the message.
        realmSet$fixture_id(in.readString());
        realmSet$title(in.readString());
        realmSet$message(in.readString());
        realmSet$dateReceived(in.readString());
        realmSet$sportType(in.readInt());
        realmSet$type(in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realmGet$fixture_id());
        dest.writeString(realmGet$title());
        dest.writeString(realmGet$message());
        dest.writeString(realmGet$dateReceived());
        dest.writeInt(realmGet$sportType());
        dest.writeInt(realmGet$type());
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Value equality over all six fields, null-safe for the strings. Any Push instance can compare
     * equal here, including a subclass such as a Realm proxy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Push)) return false;

        Push push = (Push) o;

        if (realmGet$sportType() != push.realmGet$sportType()) return false;
        if (realmGet$type() != push.realmGet$type()) return false;
        if (realmGet$fixture_id() != null ? !realmGet$fixture_id().equals(push.realmGet$fixture_id()) : push.realmGet$fixture_id() != null)
            return false;
        if (realmGet$title() != null ? !realmGet$title().equals(push.realmGet$title()) : push.realmGet$title() != null) return false;
        if (realmGet$message() != null ? !realmGet$message().equals(push.realmGet$message()) : push.realmGet$message() != null) return false;
        // This negates the mismatch test, so two null dates count as equal.
        return !(realmGet$dateReceived() != null ? !realmGet$dateReceived().equals(push.realmGet$dateReceived()) : push.realmGet$dateReceived() != null);

    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal objects hash alike. Each step
        // multiplies by 31, and a null string adds 0. Example: with every string null and both
        // ints zero, the result is 0.
        int result = realmGet$fixture_id() != null ? realmGet$fixture_id().hashCode() : 0;
        result = 31 * result + (realmGet$title() != null ? realmGet$title().hashCode() : 0);
        result = 31 * result + (realmGet$message() != null ? realmGet$message().hashCode() : 0);
        result = 31 * result + (realmGet$dateReceived() != null ? realmGet$dateReceived().hashCode() : 0);
        result = 31 * result + realmGet$sportType();
        result = 31 * result + realmGet$type();
        return result;
    }

    /**
     * These accessors delegate to realmGet$/realmSet$ so that a managed proxy's overrides are
     * used. Title, date received and sport type have setters only.
     */
    public String getFixture_id() {
        return realmGet$fixture_id();
    }

    public void setFixture_id(String fixture_id) {
        realmSet$fixture_id(fixture_id);
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public String getMessage() {
        return realmGet$message();
    }

    public void setMessage(String message) {
        realmSet$message(message);
    }

    public void setDateReceived(String dateReceived) {
        realmSet$dateReceived(dateReceived);
    }

    public void setSportType(int sportType) {
        realmSet$sportType(sportType);
    }

    public int getType() {
        return realmGet$type();
    }

    public void setType(int type) {
        realmSet$type(type);
    }

    /**
     * These default implementations read and write the fields directly. They are the
     * PushRealmProxyInterface methods that a proxy subclass may override.
     */
    @Override
    public String realmGet$dateReceived() {
        return dateReceived;
    }

    @Override
    public String realmGet$fixture_id() {
        return fixture_id;
    }

    @Override
    public String realmGet$message() {
        return message;
    }

    @Override
    public int realmGet$sportType() {
        return sportType;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public int realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$dateReceived(String dateReceived) {
        this.dateReceived = dateReceived;
    }

    @Override
    public void realmSet$fixture_id(String fixture_id) {
        this.fixture_id = fixture_id;
    }

    @Override
    public void realmSet$message(String message) {
        this.message = message;
    }

    @Override
    public void realmSet$sportType(int sportType) {
        this.sportType = sportType;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$type(int type) {
        this.type = type;
    }
}
