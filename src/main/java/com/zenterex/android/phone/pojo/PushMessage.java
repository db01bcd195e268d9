/*
 * Gson model for a push payload; the JSON keys name, message and fixture map to fields of the same
 * names.
 */
package com.zenterex.android.phone.pojo;

import com.google.gson.annotations.SerializedName;

public class PushMessage {

    @SerializedName("name")
    public String name;
    @SerializedName("message")
    public String message;
    @SerializedName("fixture")
    public String fixture;


}
