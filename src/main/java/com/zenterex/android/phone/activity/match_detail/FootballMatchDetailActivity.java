/*
 * Football variant of the shared football and rugby detail screen: it gives the fixture type,
 * starts and stops HockeyApp usage tracking with the screen's lifecycle, and names the sport
 * "Football".
 */
package com.zenterex.android.phone.activity.match_detail;

import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.zenterex.android.phone.pojo.ss4.football.FootballFixtureDetail;

import net.hockeyapp.android.Tracking;

public class FootballMatchDetailActivity extends FootballRugbyMatchDetailActivity<FootballFixtureDetail> {

    @Override
    @NonNull
    public TypeToken<FootballFixtureDetail> getTypeToken() {
        // The anonymous subclass keeps the generic argument at runtime, so Gson can deserialize
        // into FootballFixtureDetail.
        return new TypeToken<FootballFixtureDetail>(){};
    }

    @Override
    protected void onResume() {
        // Tracking starts on every resume and stops on every pause, so each visible period is
        // measured as one pair.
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
        return "Football";
    }
}
