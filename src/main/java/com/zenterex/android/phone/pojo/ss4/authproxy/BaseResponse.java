package com.zenterex.android.phone.pojo.ss4.authproxy;

import com.google.gson.annotations.SerializedName;

/**
 * The sign-in service's common answer: httpcode 0 on success, else a reason.
 */
public class BaseResponse {

    @SerializedName("httpcode")
    public int httpcode;

    @SerializedName("reason")
    public String reason;
}
