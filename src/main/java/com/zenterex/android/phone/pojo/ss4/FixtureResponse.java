package com.zenterex.android.phone.pojo.ss4;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.pojo.ss4.base.BaseFixture;
import com.zenterex.android.phone.pojo.ss4.base.Pagination;

import java.util.ArrayList;

/**
 * One page of fixtures of any sport; each entry's "class_name" picks its class.
 */
public class FixtureResponse {

    @SerializedName("content")
    public ArrayList<BaseFixture> content;

    @SerializedName("pagination")
    public Pagination pagination;
}
