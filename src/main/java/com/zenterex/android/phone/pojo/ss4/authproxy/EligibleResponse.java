package com.zenterex.android.phone.pojo.ss4.authproxy;

import com.google.gson.annotations.SerializedName;

/**
 * Whether the user may use the service.
 */
public class EligibleResponse extends BaseResponse {

    @SerializedName("eligible")
    public boolean eligible;
}
