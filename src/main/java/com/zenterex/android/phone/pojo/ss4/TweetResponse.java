package com.zenterex.android.phone.pojo.ss4;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.pojo.ss4.base.Pagination;

import java.util.ArrayList;

/**
 * One page of social posts from the content endpoint, which lists items under "content".
 */
public class TweetResponse {

    @SerializedName("content")
    public ArrayList<Tweet> tweets;

    @SerializedName("pagination")
    public Pagination pagination;
}
