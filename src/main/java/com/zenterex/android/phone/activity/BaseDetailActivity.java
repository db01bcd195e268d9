package com.zenterex.android.phone.activity;

import android.os.Bundle;

import com.zenterex.android.phone.utils.AnalyticHelper;

import javax.inject.Inject;

public abstract class BaseDetailActivity extends BaseActivity {
    @Inject protected AnalyticHelper mAnalyticHelper;
    protected String mSportName;
    protected String mTournamentName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSportName = getIntent().getStringExtra("INTENT_FIXTURE_SPORT");
        mTournamentName = getIntent().getStringExtra("INTENT_FIXTURE_TOURNAMENT");
    }

    /**
     * Sets the sport name and stores it in the intent if not already there, so that it is available later on
     */
    protected void setSportName(String sportName) {
        mSportName = sportName;
        if (getIntent() != null && sportName != null) {
            if (!getIntent().hasExtra("INTENT_FIXTURE_SPORT")) {
                getIntent().putExtra("INTENT_FIXTURE_SPORT", sportName);
            }
        }
    }

    /**
     * Sets the tournament name and stores it in the intent if not already there, so that it is available later on
     */
    protected void setTournamentName(String mTournamentName) {
        this.mTournamentName = mTournamentName;
        if (getIntent() != null && mTournamentName != null) {
            if (!getIntent().hasExtra("INTENT_FIXTURE_TOURNAMENT")) {
                getIntent().putExtra("INTENT_FIXTURE_TOURNAMENT", mTournamentName);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
