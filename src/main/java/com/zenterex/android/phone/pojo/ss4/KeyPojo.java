package com.zenterex.android.phone.pojo.ss4;

import com.google.gson.annotations.SerializedName;

/**
 * The key server's answer: an AES key and its initialisation vector.
 */
public class KeyPojo {

    @SerializedName("key")
    public String key;

    @SerializedName("iv")
    public String iv;
}
