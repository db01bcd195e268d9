/*
 * Rugby detail screen that reuses the shared football and rugby screen, adding only the Gson parse
 * type, usage tracking around resume and pause, and a fixed sport name.
 */
package com.zenterex.android.phone.activity.match_detail;

import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.zenterex.android.phone.pojo.ss4.rugby.RugbyFixtureDetail;

import net.hockeyapp.android.Tracking;

public class RugbyMatchDetailActivity extends FootballRugbyMatchDetailActivity<RugbyFixtureDetail> {


    @NonNull
    @Override
    public TypeToken<RugbyFixtureDetail> getTypeToken() {
        // The anonymous subclass keeps RugbyFixtureDetail as the runtime type for Gson parsing.
        return new TypeToken<RugbyFixtureDetail>() {

        };
    }

    @Override
    protected void onResume() {
        Tracking.startUsage(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        Tracking.stopUsage(this);
        super.onPause();
    }

    @Override
    public String getSportType() {
        return "Rugby";
    }
}
