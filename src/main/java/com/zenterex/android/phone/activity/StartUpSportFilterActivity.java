/*
 * Runs the first-launch sport picker. onCreate shows an empty list and starts the device loader.
 * When that loader finishes, any returned secret is stored and the topics loader starts, and its
 * result rebuilds the list. Each row toggle comes back through onSubscribe, which posts the change
 * on loader id 0 with its own callbacks and locks the switches while the request runs. doneButton
 * records that the first launch is handled and moves on to MainActivity.
 */
package com.zenterex.android.phone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.adapters.StartUpSportFilterRecyclerAdapter;
import com.zenterex.android.phone.helpers.APIHelper;
import com.zenterex.android.phone.loader.BaseAsyncLoader;
import com.zenterex.android.phone.loader.DevicesLoader;
import com.zenterex.android.phone.pojo.ss4.device.DeviceResponse;
import com.zenterex.android.phone.pojo.ss4.topics.Subscription;
import com.zenterex.android.phone.pojo.ss4.topics.TopicResponse;
import com.zenterex.android.phone.pojo.ss4.topics.TopicSubscription;
import com.zenterex.android.phone.utils.AnalyticHelper;
import com.zenterex.android.phone.utils.SettingsUtils;

import java.util.ArrayList;

import javax.inject.Inject;

import net.hockeyapp.android.Tracking;

public class StartUpSportFilterActivity extends DaggerActivity implements LoaderManager.LoaderCallbacks, StartUpSportFilterRecyclerAdapter.StartUpSportFilterListener {

    private StartUpSportFilterRecyclerAdapter mAdapter;

    /**
     * Loader ids for the activity's own callbacks; id 0 is used separately by onSubscribe.
     */
    private static final int LOADER_GET_DEVICE = 111;
    private static final int LOADER_GET_TOPICS = 112;
    /**
     * Topic id of the latest toggle, read when the subscription loader is created.
     */
    String mTopicId;

    @BindView(R.id.sport_filter_recyclerview)
    RecyclerView mSportFilterRecyclerView;
    @Inject
    AnalyticHelper mAnalyticHelper;

    private static final String FILTER_FRAGMENT = "FILTER_FRAGMENT";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Set before super.onCreate so the activity is created with the day theme.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_up_sport_filter);

        mAnalyticHelper.trackActionOnFirstLaunch();

        // restartLoader drops any earlier loader with this id, so the device request runs again on
        // every creation, rotation included.
        getSupportLoaderManager().restartLoader(LOADER_GET_DEVICE, null, this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mSportFilterRecyclerView.setLayoutManager(manager);
        // A null list gives an empty adapter until the topics loader delivers.
        setUpRecyclerAdapter(null);

        Bundle args = new Bundle();
        args.putBoolean("IS_START_SCREEN", true);
    }


    @NonNull
    @Override
    public android.support.v4.content.Loader onCreateLoader(int id, Bundle args) {
        // Ids other than the two topic and device ids also get a device loader.
        switch (id) {
            case LOADER_GET_DEVICE:
                return new DevicesLoader(this, false);
            case LOADER_GET_TOPICS:
                TypeToken<TopicResponse> typeToken = new TypeToken<TopicResponse>() {
                };
                return new BaseAsyncLoader<TopicResponse>(this, APIHelper.getSportTopics("sport"), false, typeToken, BaseAsyncLoader.RequestType.GET);
        }
        return new DevicesLoader(this, false);
    }


    @Override
    public void onLoadFinished(@NonNull android.support.v4.content.Loader loader, Object data) {
        // A null result is ignored, so a failed load leaves the list as it was and shows no
        // message.
        if (data != null) {
            switch (loader.getId()) {
                case LOADER_GET_DEVICE:
                    DeviceResponse deviceResponse = (DeviceResponse) data;
                    if (!TextUtils.isEmpty(deviceResponse.secret)) {
                        SettingsUtils.setAPISecret(this, deviceResponse.secret);
                    }
                    // Topics are requested only after the device step has finished and any secret
                    // has been saved.
                    getSupportLoaderManager().restartLoader(LOADER_GET_TOPICS, null, this);
                    break;
                case LOADER_GET_TOPICS:
                    TopicResponse response = (TopicResponse) data;
                    // Builds a new adapter rather than filling the current one, so mAdapter now
                    // points at the new instance.
                    setUpRecyclerAdapter(response.topics);
                    mAdapter.endRefreshing();
                    break;
            }
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader loader) {
    }


    @Override
    public void onSubscribe(final TopicSubscription topicSubscription, final Boolean topicEnable) {
        mTopicId = topicSubscription.id;
        // Because the id is fixed and restartLoader is used, a new toggle replaces any earlier
        // subscription loader.
        getSupportLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<Subscription>() {

            @NonNull
            @Override
            public Loader<Subscription> onCreateLoader(int id, Bundle args) {
                // Shows progress and locks the switches while the request is pending.
                mAdapter.startRefreshing();
                enableSwitches(false);
                Log.d("subscribe","success");
                return new BaseAsyncLoader<Subscription>(StartUpSportFilterActivity.this, APIHelper.getSubscriptionUrl(mTopicId, topicEnable), false, new TypeToken<Subscription>() {
                }, BaseAsyncLoader.RequestType.POST);
            }

            @Override
            public void onLoadFinished(@NonNull android.support.v4.content.Loader<Subscription> loader, Subscription data) {
                mAdapter.endRefreshing();
                Log.d("subscribe","fail");
                // A null reply shows an error and rebinds the rows from the adapter's data. A real
                // reply updates the count with the enabled flag the server returned, then unlocks
                // the switches.
                if (data == null) {
                    displaySnackbar(getString(R.string.label_filter_error), true);
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.updateCount(topicSubscription, data.realmGet$enabled());
                    enableSwitches(true);
                }
            }

            @Override
            public void onLoaderReset(@NonNull android.support.v4.content.Loader<Subscription> loader) {
            }
        });
    }

    private void setUpRecyclerAdapter(ArrayList<TopicSubscription> topicSubscriptionArrayList) {
        // Each call replaces the adapter, so any code holding the old mAdapter must re-read the
        // field.
        mAdapter = new StartUpSportFilterRecyclerAdapter(this);
        mSportFilterRecyclerView.setAdapter(mAdapter);
        mAdapter.setSport(topicSubscriptionArrayList);
    }

    /**
     * Sets the enabled state of each sport row switch that is currently laid out.
     */
    private void enableSwitches(boolean enable) {
        Log.d("subscribe","enable switches start: " +  mSportFilterRecyclerView.getChildCount());
        if (mSportFilterRecyclerView.getChildCount() > 2) {
            Log.d("subscribe","valid");
            // First and last positions are not sport rows
            int count = mAdapter.getItemCount() - 1;
            // Walks positions 1 to itemCount − 2. With 8 items, count is 7 and positions 1 to 6
            // are visited. Rows not laid out return no holder and are skipped.
            for (int itemPosition = 1; itemPosition < count; itemPosition++) {
                final StartUpSportFilterRecyclerAdapter.SportViewHolder holder = (StartUpSportFilterRecyclerAdapter.SportViewHolder) mSportFilterRecyclerView.findViewHolderForAdapterPosition(itemPosition);
                if (holder != null) {
                    holder.selector.setEnabled(enable);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // HockeyApp usage tracking starts here and stops in onPause, so only foreground time is
        // counted.
        Tracking.startUsage(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        Tracking.stopUsage(this);
        super.onPause();
    }

    @Override
    public void doneButton() {
        // Marks the first launch as handled, then finishes so Back does not return to this screen.
        SettingsUtils.setFirstLaunch(this, true);
        startActivity(new Intent(StartUpSportFilterActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void displayError() {
        // Uses the long snackbar, unlike the subscription error in onSubscribe.
        displayLongSnackbar(getResources().getString(R.string.label_one_sport_enabled), true);
    }



    @Override
    public void setPreferenceFilter(String sport, boolean isEnabled) {
        // Matching is exact and case-sensitive. Any other name stores nothing, and a null name
        // throws NullPointerException from the String switch.
        switch (sport) {
            case "Football":
                SettingsUtils.setPreferencesFilterSetFootball(this, isEnabled);
                break;
            case "Rugby":
                SettingsUtils.setPreferencesFilterSetRugby(this, isEnabled);
                break;
            case "Cricket":
                SettingsUtils.setPreferencesFilterSetCricket(this, isEnabled);
                break;
            case "Golf":
                SettingsUtils.setPreferencesFilterSetGolf(this, isEnabled);
                break;
            case "Motorsport":
                SettingsUtils.setPreferencesFilterSetMotorsport(this, isEnabled);
                break;
            case "Tennis":
                SettingsUtils.setPreferencesFilterSetTennis(this, isEnabled);
                break;
        }
    }


}
