package com.zenterex.android.phone.pojo.ss4.authproxy;

import com.google.gson.annotations.SerializedName;

/**
 * A session check: status "ok" while the session is valid.
 */
public class SessionResponse extends BaseResponse {

    @SerializedName("status")
    public String status;
}
