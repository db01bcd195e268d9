package com.zenterex.android.phone.pojo.ss4;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

/**
 * A social post: its author, text and publication time.
 */
public class Tweet {

    @SerializedName("author_name")
    public String author_name;

    @SerializedName("author_image_url")
    public String author_image_url;

    @SerializedName("description")
    public String description;

    @SerializedName("published_at")
    public DateTime published_at;
}
