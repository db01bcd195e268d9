package com.zenterex.android.phone.pojo.ss4;

import com.google.gson.annotations.SerializedName;

/**
 * A chat message as posted: its fields become the form fields of the request.
 */
public class OutgoingChatMessage {

    @SerializedName("author")
    public String author;

    @SerializedName("author_image")
    public String author_image;

    @SerializedName("message")
    public String message;

    @SerializedName("tag")
    public String tag;
}
