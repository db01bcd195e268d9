package com.zenterex.android.phone.pojo.ss4;

import android.os.Parcel;

import com.zenterex.android.phone.pojo.ss4.base.BaseFixture;

/**
 * A page entry in a fixture list ("class_name": "Page"): only the base fixture fields, shown on
 * the page card.
 */
public class PageFixture extends BaseFixture {

    public PageFixture() {
    }

    private PageFixture(Parcel in) {
        super(in);
    }

    public static Creator<PageFixture> CREATOR = new Creator<PageFixture>() {
        public PageFixture createFromParcel(Parcel source) {
            return new PageFixture(source);
        }

        public PageFixture[] newArray(int size) {
            return new PageFixture[size];
        }
    };

    @Override
    public String getClass_name() {
        return "Page";
    }
}
