package com.zenterex.android.phone.pojo.ss4.authproxy;

import com.google.gson.annotations.SerializedName;

/**
 * A new session: its id, and the user's Connect id and base-36 id.
 */
public class LoginResponse extends BaseResponse {

    @SerializedName("sessionId")
    public String sessionId;

    @SerializedName("connectId")
    public String connectId;

    @SerializedName("base36Id")
    public String base36Id;
}
