/*
 * Builds chat messages from three sources: Gson for page and post replies, deserializeMessage for
 * raw socket JSON, and a Parcel when the message is passed between components. All three fill the
 * same five fields. timestamp is a boxed Long, so an absent time stays null rather than 0.
 */
package com.zenterex.android.phone.pojo.ss4;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.helpers.ParcelableHelper;

import org.json.JSONObject;

/**
 * A chat message as the server sends it (a page of chats, the reply to a post, or a socket
 * message). timestamp is in seconds; error is set when a post failed.
 */
public class IncomingChatMessage implements Parcelable {

    @SerializedName("author")
    public String author;

    @SerializedName("author_image")
    public String author_image;

    @SerializedName("message")
    public String message;

    @SerializedName("timestamp")
    public Long timestamp;

    @SerializedName("error")
    public String error;

    public IncomingChatMessage() {
    }

    /**
     * Reads a socket message; missing keys stay null.
     */
    public static IncomingChatMessage deserializeMessage(JSONObject json) {
        IncomingChatMessage chat = new IncomingChatMessage();
        // isNull is true both for a missing key and for an explicit JSON null, so either case
        // leaves the field null instead of taking a fallback value.
        chat.author = json.isNull("author") ? null : json.optString("author");
        chat.author_image = json.isNull("author_image") ? null : json.optString("author_image");
        chat.message = json.isNull("message") ? null : json.optString("message");
        // optLong is reached only when the key holds a non-null value. A value that is not a
        // number would give 0 here.
        chat.timestamp = json.isNull("timestamp") ? null : json.optLong("timestamp");
        chat.error = json.isNull("error") ? null : json.optString("error");
        return chat;
    }

    private IncomingChatMessage(Parcel in) {
        author = ParcelableHelper.readStringFromParcel(in);
        author_image = ParcelableHelper.readStringFromParcel(in);
        message = ParcelableHelper.readStringFromParcel(in);
        // readValue pairs with writeValue below, which tags the value's type, so a null timestamp
        // survives the round trip as null.
        timestamp = (Long) in.readValue(Long.class.getClassLoader());
        error = ParcelableHelper.readStringFromParcel(in);
    }

    public static Creator<IncomingChatMessage> CREATOR = new Creator<IncomingChatMessage>() {
        public IncomingChatMessage createFromParcel(Parcel source) {
            return new IncomingChatMessage(source);
        }

        public IncomingChatMessage[] newArray(int size) {
            return new IncomingChatMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableHelper.writeStringToParcel(dest, author);
        ParcelableHelper.writeStringToParcel(dest, author_image);
        ParcelableHelper.writeStringToParcel(dest, message);
        dest.writeValue(timestamp);
        ParcelableHelper.writeStringToParcel(dest, error);
    }
}
