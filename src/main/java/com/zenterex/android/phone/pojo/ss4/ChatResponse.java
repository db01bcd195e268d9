/*
 * Gson maps a chat page reply onto these fields, with the messages under content and the paging
 * data beside them.
 */
package com.zenterex.android.phone.pojo.ss4;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.pojo.ss4.base.Pagination;

import java.util.ArrayList;

/**
 * One page of chat messages.
 */
public class ChatResponse {

    @SerializedName("content")
    public ArrayList<IncomingChatMessage> content;

    @SerializedName("pagination")
    public Pagination pagination;
}
