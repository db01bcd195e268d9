/*
 * Plays one video full screen on a SurfaceView through the injected MediaPlayerHelper, with a
 * VideoControllerView overlay and a bound VideoService that can take over as a floating player.
 * onPostCreate calls setupPlayback, which wires the player listeners, and startPlayback then picks
 * the start path: a mobile-data confirmation, a key request plus AES meta-info plus a repeating
 * heartbeat for restricted videos, a single heartbeat when no stream URL was handed in, or direct
 * playback. Heartbeat results come back through a local broadcast receiver, registered in onResume
 * and unregistered in onPause, which stores the stream URL and calls playVideo. Player errors,
 * network changes and completion drive the loading overlay, the error texts and the replay button.
 * cleanUpPlayer stops and detaches the player on finish or destroy.
 */
package com.zenterex.android.phone.activity;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.NavUtils;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.crashlytics.android.Crashlytics;
import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.Gson;
import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.Generic;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.fragments.dialogs.CustomMessageDialogFragment;
import com.zenterex.android.phone.helpers.AESHelper;
import com.zenterex.android.phone.helpers.APIHelper;
import com.zenterex.android.phone.helpers.MediaPlayerHelper;
import com.zenterex.android.phone.pojo.ss4.HeartbeatResponse;
import com.zenterex.android.phone.pojo.ss4.KeyPojo;
import com.zenterex.android.phone.pojo.ss4.base.Image;
import com.zenterex.android.phone.pojo.ss4.videos.Video;
import com.zenterex.android.phone.receiver.NetworkReceiver;
import com.zenterex.android.phone.service.HeartbeatService;
import com.zenterex.android.phone.service.VideoService;
import com.zenterex.android.phone.utils.NetworkUtils;
import com.zenterex.android.phone.utils.SettingsUtils;
import com.zenterex.android.phone.widgets.UIHiderHelper;
import com.zenterex.android.phone.widgets.UIHiderHelperImplHC;
import com.zenterex.android.phone.widgets.UIHiderHelperImplJB;
import com.zenterex.android.phone.widgets.UIHiderHelperImplKK;
import com.zenterex.android.phone.widgets.VideoControllerView;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import net.hockeyapp.android.Tracking;

/**
 * Full-screen player for one Video. A restricted video needs a session key, an encrypted meta-info
 * header and a repeating heartbeat, which supplies the stream URL; other videos play mVideoStream
 * directly, or, when none was handed in, the stream that one heartbeat brings.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class VideoPlaybackActivity extends DaggerActivity implements SurfaceHolder.Callback, MediaPlayerHelper.OnVideoSizeSetupListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener, MediaPlayerHelper.OnErrorListener, CustomMessageDialogFragment.CustomMessageListener, VideoControllerView.FloatingButtonListener, VideoControllerView.MuteButtonListener, VideoService.MainPlayerListener, MediaPlayer.OnCompletionListener, VideoControllerView.VisibilityListener {

    /**
     * Bundle keys written by onSaveInstanceState and read back by onCreate and
     * onRestoreInstanceState.
     */
    public static final String STATE_VIDEO = "STATE_VIDEO";
    public static final String STATE_VIDEO_IMAGE = "STATE_VIDEO_IMAGE";
    public static final String STATE_PLAYBACK_LOCATION = "STATE_PLAYBACK_LOCATION";
    public static final String STATE_NETWORK_CONFIRMED = "STATE_NETWORK_CONFIRMED";
    public static final String STATE_ATTEMPT_RETRY = "STATE_ATTEMPT_RETRY";
    public static final String STATE_SHOULD_SHOW_MOBILE_WARNING = "STATE_SHOULD_SHOW_MOBILE_WARNING";
    public static final String STATE_VIDEO_STREAM = "STATE_VIDEO_STREAM";
    public static final String STATE_RESTRICTED = "STATE_RESTRICTED";

    /**
     * Extras read by onCreate on a fresh start. onBackPressed also puts INTENT_VIDEO on the parent
     * intent.
     */
    public static final String INTENT_VIDEO = "INTENT_VIDEO";
    public static final String INTENT_VIDEO_IMAGE = "INTENT_VIDEO_IMAGE";

    /**
     * INTENT_EXTERNAL is read on every create, restored or not. INTENT_VIDEO_RESPONSE carries the
     * stream URL, and INTENT_SEEK_POS the start position, which is read only on a fresh start.
     */
    public static final String INTENT_EXTERNAL = "INTENT_EXTERNAL";
    public static final String INTENT_VIDEO_RESPONSE = "INTENT_VIDEO_RESPONSE";
    public static final String INTENT_RESTRICTED = "INTENT_RESTRICTED";
    public static final String INTENT_SEEK_POS = "INTENT_SEEK_POS";

    /**
     * These keys are also used as bundle keys when state is saved. The sport is held as an enum
     * ordinal, and it defaults to SPORT.NONE.
     */
    public static final String INTENT_MATCH_FIXTURE_ID = "INTENT_MATCH_FIXTURE_ID";
    public static final String INTENT_MATCH_FIXTURE_SPORT = "INTENT_MATCH_FIXTURE_SPORT";

    /**
     * Built by encryptWithAes from the server key. preparePlayback sends it as the meta-info
     * header on restricted playback.
     */
    private String mAesString;

    /**
     * When true, the back button opens the parent activity and passes the video to it.
     */
    private boolean mFromExternalIntent = false;
    /**
     * Lets onResume skip the resume button only on the activity's first resume.
     */
    private boolean mFirstLaunch = true;

    /**
     * Width divided by height, from haveSize. Zero means the size is not known yet, and
     * resizeVideo then does nothing.
     */
    private float mVideoRatio = 0f;
    /**
     * Saved in onPause and floatPlayer, and handed to the player through getSeekPosition. It is
     * reset to 0 on completion and always reads 0 for live videos.
     */
    private int mPlaybackPosition = 0;
    /**
     * Set once the first frame or the video size arrives. It gates the one-time UI in
     * onPlaybackStarted, the stop in cleanUpPlayer, and whether a heartbeat success starts
     * playVideo.
     */
    private boolean mPlaybackStarted;
    private boolean mPlayerMuted = false;
    private boolean mDetached;
    /**
     * onError retries only once: this turns false after the first retry and is kept across state
     * restore.
     */
    private boolean mAttemptRetry = true;
    /**
     * Set when the user accepts the mobile-data dialog, so later starts skip the dialog.
     */
    private boolean mNetworkConfirmed = false;
    /**
     * Taken from the dialog checkbox. onPositive writes it to the settings.
     */
    private boolean mShouldShowMobileWarning = true;
    /**
     * True from onServiceConnected until onPause unbinds or the service disconnects. Every use of
     * mVideoService that is guarded checks this flag.
     */
    private boolean mBound = false;
    /**
     * True while the loading overlay is up. It blocks controller toggling, and floatPlayer treats
     * it as playing.
     */
    private boolean mIsLoading = true;

    /**
     * Both receivers are registered in onResume and unregistered in onPause.
     */
    private HeartBeatBroadcast heartBeatBroadcast = new HeartBeatBroadcast();
    private NetworkReceiver networkReceiver = new NetworkReceiver();

    /**
     * Last known network type, with -1 for no connection. NETWORK_LISTENER broadcasts act only
     * when the type changes from this value.
     */
    private int NETWORK_CURRENT = -1;

    @BindView(R.id.video_title)
    TextView mVideoTitle;

    @BindView(R.id.video_detail_img)
    ImageView mPlaceholderImage;

    @BindView(R.id.fragment_video_playback_surfaceview)
    SurfaceView mSurfaceView;
    @BindView(R.id.fragment_video_playback_surface_container)
    FrameLayout mSurfaceContainer;
    @BindView(R.id.fragment_video_playback_message_holder)
    ViewGroup mLoadingOverlay;
    @BindView(R.id.video_playback_progressbar)
    ProgressBar mProgressBar;
    @BindView(R.id.video_playback_replay_img)
    ImageView mReplayImg;
    /**
     * Set by onCompletion so that the next replay tap restarts from scratch instead of resuming.
     * The restart path clears it.
     */
    private boolean mReplayButtonSet = false;
    @BindView(R.id.video_playback_error_retry_textview)
    TextView mTextErrorRetry;
    @BindView(R.id.video_playback_error_fatal_textview)
    TextView mTextErrorFatal;

    /**
     * Filled by the inject adapter before onCreate runs its own code.
     */
    @Inject
    Gson mGson;

    private VideoControllerView mController;
    @Inject
    MediaPlayerHelper mPlayer;
    private VideoService mVideoService;
    private Video mVideo;
    private Image mVideoImage;
    private UIHiderHelper mUiHiderHelper;

    private String mMatchFixtureId = null;
    private int mMatchFixtureSport;

    /**
     * Exists only while mHeartbeatScheduled is true. A cancelled java.util.Timer cannot take new
     * tasks, so each schedule builds a fresh one.
     */
    private Timer mTimer;
    private boolean mHeartbeatScheduled = false;
    /**
     * Prevents a second error dialog from stacking on an open one.
     */
    private boolean mErrorDialogShowing = false;
    /**
     * Request code for the overlay-permission screen, matched in onActivityResult.
     */
    private static final int PERMISSION_REQUEST_SYSTEM_ALERT = 869;
    /**
     * Set when the overlay-permission screen is launched. On return, floatPlayer sees the flag,
     * shows the failure snackbar and clears it, so a second tap is needed to float the player.
     */
    private boolean mPermissionAsked = false;

    // Stream URL used for playback; replaced by the heartbeat response for restricted videos
    private String mVideoStream;
    /**
     * Chooses the key-and-heartbeat path, adds the playback headers, picks the live resume icon,
     * and makes onPause reset the player.
     */
    private boolean mIsRestricted;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView, or Android throws.
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_video_playback);

        // Sets the starting network type, so a NETWORK_LISTENER broadcast that reports the same
        // type does nothing.
        NETWORK_CURRENT = NetworkUtils.getNetworkStatus(this);

        // The UI hider variant is chosen by API level, from the newest first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mUiHiderHelper = new UIHiderHelperImplKK(this.getWindow());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mUiHiderHelper = new UIHiderHelperImplJB(this.getWindow());
        } else {
            mUiHiderHelper = new UIHiderHelperImplHC(this.getWindow());
        }

        // A fresh start reads the intent extras. A restore reads the bundle, and the seek position
        // then comes from onRestoreInstanceState.
        if (savedInstanceState == null) {
            mVideo = getIntent().getParcelableExtra(INTENT_VIDEO);
            mVideoImage = getIntent().getParcelableExtra(INTENT_VIDEO_IMAGE);
            mVideoStream = getIntent().getStringExtra(INTENT_VIDEO_RESPONSE);
            mIsRestricted = getIntent().getBooleanExtra(INTENT_RESTRICTED, false);
            mPlaybackPosition = getIntent().getIntExtra(INTENT_SEEK_POS, 0);
            mMatchFixtureId = getIntent().getStringExtra(INTENT_MATCH_FIXTURE_ID);
            mMatchFixtureSport = getIntent().getIntExtra(INTENT_MATCH_FIXTURE_SPORT, Constants.SPORT.NONE.ordinal());
        } else {
            mVideo = savedInstanceState.getParcelable(STATE_VIDEO);
            mVideoImage = savedInstanceState.getParcelable(STATE_VIDEO_IMAGE);
            mVideoStream = savedInstanceState.getString(STATE_VIDEO_STREAM);
            mIsRestricted = savedInstanceState.getBoolean(STATE_RESTRICTED);
            mMatchFixtureId = savedInstanceState.getString(INTENT_MATCH_FIXTURE_ID);
            mMatchFixtureSport = savedInstanceState.getInt(INTENT_MATCH_FIXTURE_SPORT, Constants.SPORT.NONE.ordinal());
        }
        // Read from the intent on both paths, because the saved state does not hold it.
        mFromExternalIntent = getIntent().getBooleanExtra(INTENT_EXTERNAL, false);

        mPlayer.setVideoDetails(mVideo.name, mVideo.status);

        if (mVideoTitle != null && !TextUtils.isEmpty(mVideo.name)) {
            mVideoTitle.setText(mVideo.name);
        }

        setupController();

        // With no connection, the tap only shows a snackbar. A paused or completed player without
        // the replay flag resumes in place. Any other state resets the player and runs the full
        // setup again. For example, after onCompletion the replay flag is true, so a tap restarts
        // through setupPlayback.
        mReplayImg.setOnClickListener(view -> {
            // -1 is the same no-connection value used for NETWORK_CURRENT.
            if (NetworkUtils.getNetworkStatus(VideoPlaybackActivity.this) == -1) { // no connection
                displaySnackbar(getString(R.string.label_connection_lost_resume), true);
            } else {
                Crashlytics.log(Log.INFO, "Video Playback", "Attempting Replay");
                mReplayImg.setVisibility(View.GONE);
                if (mPlayer != null && (mPlayer.getState() == MediaPlayerHelper.PlayerState.PAUSED || mPlayer.getState() == MediaPlayerHelper.PlayerState.COMPLETED) && !mReplayButtonSet) { // attempt to resume
                    mPlayer.start();
                    mController.resetController();
                    showController();
                } else { // attempt to restart
                    // The reset comes before setupPlayback, which chooses the start path again,
                    // including the dialog or the heartbeat.
                    mPlayer.reset();
                    startLoading();
                    setupPlayback();
                    mReplayButtonSet = false;
                }
            }
        });

        mUiHiderHelper.hideSystemUI();

        if (mVideo == null) {
            throw new IllegalStateException("A video must be supplied");
        }

        // Started on its own so it keeps running past unbinding. onResume binds to it later.
        startVideoService();
    }

    /**
     * Creates the overlay controller and registers this activity as its floating, mute and
     * visibility listener.
     */
    private void setupController() {
        mController = new VideoControllerView(this);
        mController.setUIHiderHelper(mUiHiderHelper);
        mController.setFloatingButtonListener(this);
        mController.setMuteButtonListener(this);
        mController.setVisibilityListener(this);
        if (mPlayer != null) {
            mController.setMediaPlayer(mPlayer);
        }
        mSurfaceContainer.setOnClickListener(view -> {
            // Taps toggle the controller only while it is enabled and nothing is loading. The
            // error paths disable it through hideController.
            if (mController.controllerEnabled && !mIsLoading) {
                if (mController.isShowing()) {
                    mController.hide();
                } else {
                    mController.show();
                }
            }
        });
    }

    private void startVideoService() {
        final Intent intent = new Intent(getApplicationContext(), VideoService.class);
        startService(intent);
    }

    private void bindVideoService() {
        final Intent intent = new Intent(getApplicationContext(), VideoService.class);
        // Flag 0 means the bind does not create the service. It relies on the startService call
        // made in onCreate.
        bindService(intent, mServiceConnection, 0);
    }

    /**
     * onPostCreate runs after onRestoreInstanceState, so setupPlayback sees the restored stream
     * URL, restricted flag and position.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setupPlayback();
    }

    /**
     * Starts the key fetch. Its result goes on to encryptWithAes and then to the heartbeat
     * schedule.
     */
    private void getSessionKey() {
        new KeyRequestAsyncTask().execute();
    }

    /**
     * Fetches the session key and IV on a background thread. A non-null result goes to
     * encryptWithAes, and null leads to a retry prompt.
     */
    private class KeyRequestAsyncTask extends AsyncTask<Void, Void, KeyPojo> {

        String sessionId = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The session id is read on the UI thread before the background request starts.
            sessionId = SettingsUtils.getAccountsConnectSessionId(VideoPlaybackActivity.this);
        }

        @Override
        protected KeyPojo doInBackground(Void... voids) {
            Map<String, String> header = new HashMap<>();
            header.put("session-id", sessionId);

            String response = null;
            try {
                // A GET with the session-id header. A body that is not valid JSON falls through
                // and returns null.
                response = HttpRequest.get(APIHelper.getKeyServerUrl()).headers(header).acceptJson().body();
                if (Generic.isJSONValid(response)) {
                    KeyPojo key = mGson.fromJson(response, KeyPojo.class);
                    return key != null ? key : null;
                }
            } catch (HttpRequest.HttpRequestException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(KeyPojo keyPojo) {
            super.onPostExecute(keyPojo);

            if (keyPojo != null) {
                String key = keyPojo.key;
                String iv = keyPojo.iv;
                encryptWithAes(key, iv);
            } else {
                showErrorAndPromptRetry(null);
            }
        }
    }

    /**
     * Encrypts the current epoch milliseconds, a comma and a fixed id string. If encryption
     * throws, mAesString keeps any earlier value, so only a failure with no earlier value reaches
     * showErrorAndFinish.
     */
    private void encryptWithAes(String key, String iv) {
        try {
            mAesString = AESHelper.encrypt(key, iv, String.format("%s,%s", Long.toString(new Date().getTime()), "YOUR_APP_ID"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mAesString != null) {
            // The first heartbeat runs at once, and its broadcast supplies the stream URL.
            scheduleHeartbeatCall();
        } else {
            showErrorAndFinish(null);
        }
    }

    /**
     * Replaces the spinner and retry text with the fatal message and disables the controller. The
     * activity stays open. A null argument shows the generic error text, while analytics gets the
     * raw argument.
     */
    public void showErrorAndFinish(@Nullable String errorStr) {
        hideController();
        mTextErrorRetry.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);

        if (errorStr == null) {
            mTextErrorFatal.setText(getResources().getString(R.string.label_unexpected_error));
        } else {
            mTextErrorFatal.setText(errorStr);
        }

        mTextErrorFatal.setVisibility(View.VISIBLE);

        mController.hidePipButton();
        mController.hideScrubber();
        mAnalyticHelper.trackActionPlaybackError(errorStr);
    }

    /**
     * Shows the spinner with the retry text, resets the player and runs setupPlayback again.
     * onError reaches this only once, through mAttemptRetry.
     */
    private void showErrorAndRetry() {
        Crashlytics.log(Log.INFO, "VideoPlaybackActivity", "showErrorAndRetry - state: " + mPlayer.getState());
        hideController();

        mController.hidePipButton();
        mController.hideScrubber();

        mTextErrorFatal.setVisibility(View.GONE);

        mProgressBar.setVisibility(View.VISIBLE);
        mTextErrorRetry.setVisibility(View.VISIBLE);

        mAnalyticHelper.trackActionPlaybackError(getString(R.string.label_unexpected_error_trying_again));

        startLoading();

        mPlayer.reset();
        setupPlayback();
    }

    /**
     * Stops loading, shows the resume button and a snackbar, and hides the controller, so the user
     * must tap to go on. A null message falls back to the generic error.
     */
    public void showErrorAndPromptRetry(@Nullable String message) {
        showResumeButton();
        String displayMessage = message == null ? getResources().getString(R.string.label_unexpected_error) : message;
        mAnalyticHelper.trackActionPlaybackError(displayMessage);
        displaySnackbar(displayMessage, true);

        hideController();
        mController.hidePipButton();
        mController.hideScrubber();
    }

    /**
     * The icon marks live (restricted) or highlight playback. The colour filter is cleared because
     * onCompletion tints the same view white.
     */
    private void showResumeButton() {
        stopLoading();
        if (mIsRestricted) {
            mReplayImg.setImageResource(R.drawable.btn_play_live);
        } else {
            mReplayImg.setImageResource(R.drawable.btn_play_highlight);
        }
        mReplayImg.setColorFilter(null);
        mReplayImg.setVisibility(View.VISIBLE);
    }

    /**
     * The surface callback and the player listeners are attached before startPlayback, so no
     * callback from a new start is missed.
     */
    private void setupPlayback() {
        SurfaceHolder holder = mSurfaceView.getHolder();
        if (holder != null)
            holder.addCallback(this);

        // Only the LIVE status code marks the stream as live. Every other status is played as
        // on-demand.
        if (mVideo.getStatusCode() == Constants.STATUS_CODE_VIDEO.LIVE) {
            mPlayer.setLiveStream(true);
        } else {
            mPlayer.setLiveStream(false);
        }

        mPlayer.setOnVideoSizeSetupListener(this);
        mPlayer.setOnBufferingUpdateListener(this);
        mPlayer.setOnErrorListener(this);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnInfoListener(this);

        startPlayback();
    }

    /**
     * The checks run in order, and the first match wins. The mobile dialog blocks everything else
     * until onPositive goes on down the same chain.
     */
    private void startPlayback() {
        // confirm connection if mobile
        if (NETWORK_CURRENT == ConnectivityManager.TYPE_MOBILE && !mNetworkConfirmed && SettingsUtils.getShouldShowMobileWarning(this)) {
            CustomMessageDialogFragment customMessageDialogFragment = CustomMessageDialogFragment.newInstance(getResources().getString(R.string.label_warning),
                    getResources().getString(R.string.label_mobile_data_warning),
                    getResources().getString(R.string.action_yes),
                    getResources().getString(R.string.action_no),
                    getResources().getString(R.string.dialog_exit_checkbox_message));

            customMessageDialogFragment.setCustomMessageListener(this);
            customMessageDialogFragment.setCancelable(false);
            // Uses the same tag as the mobile warning raised from the network receiver.
            customMessageDialogFragment.show(getSupportFragmentManager(), "com.zenterex.android.phone.fragments.CustomMessageDialogFragment.Tag");
        } else if (mIsRestricted) { // if it is restricted, get key and do heartbeat
            getSessionKey();
        } else if (mVideoStream == null) { // no stream handed in (a link): the heartbeat brings it
            HeartbeatService.startActionHeartbeat(this, mVideo.id);
        } else {
            // A stream URL handed in through the intent or the bundle plays at once.
            playVideo();
        }
    }

    /**
     * Saves the checkbox choice, then resumes a paused player that had already started. Otherwise
     * it takes the same start path as startPlayback, without the dialog.
     */
    @Override
    public void onPositive() {
        mNetworkConfirmed = true;
        SettingsUtils.setShouldShowMobileWarning(this, mShouldShowMobileWarning);
        mUiHiderHelper.hideSystemUI();
        if (mPlaybackStarted && mPlayer != null && mPlayer.getState() == MediaPlayerHelper.PlayerState.PAUSED) {
            mPlayer.start();
        } else if (mIsRestricted) {
            getSessionKey();
        } else if (mVideoStream == null) {
            HeartbeatService.startActionHeartbeat(this, mVideo.id);
        } else {
            playVideo();
        }
    }

    @Override
    public void onCheckChanged(boolean checked) {
        // A checked box means do not warn again, so the stored flag is the inverse.
        mShouldShowMobileWarning = !checked;
    }

    @Override
    public void onNegative() {
        // Declining mobile data leaves the player.
        finish();
    }

    /**
     * Needs mVideoStream set, either handed in or taken from a heartbeat. The scrubber and PiP
     * button stay hidden until onPlaybackStarted.
     */
    private void playVideo() {
        Crashlytics.log(Log.INFO, getLocalClassName(), "playVideo() - state: " + mPlayer.getState());
        preparePlayback();
        mPlayer.start();
        mController.resetController();
        mController.hidePipButton();
        mController.hideScrubber();
    }

    /**
     * Fires every 60000 ms, once a minute, on the timer thread, starting at once. The flag stops a
     * second timer from being made.
     */
    private void scheduleHeartbeatCall() {
        if (!mHeartbeatScheduled) {
            mTimer = new Timer();
            mTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    HeartbeatService.startActionHeartbeat(VideoPlaybackActivity.this, mVideo.id);
                }
            }, 0, 60000);
            mHeartbeatScheduled = true;
            Log.d("VideoPlaybackActivity", "Heartbeat call scheduled");
        }
    }

    private void cancelScheduleHeartbeatCall() {
        if (mHeartbeatScheduled) {
            // Cancelling the timer stops future heartbeats. One that is already running still
            // finishes.
            mTimer.cancel();
            mHeartbeatScheduled = false;
            Log.d("VideoPlaybackActivity", "Heartbeat call schedule cancelled");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The position comes from onPause or floatPlayer, not read from the player here.
        outState.putInt(STATE_PLAYBACK_LOCATION, mPlaybackPosition);
        outState.putBoolean(STATE_ATTEMPT_RETRY, mAttemptRetry);
        outState.putBoolean(STATE_NETWORK_CONFIRMED, mNetworkConfirmed);
        outState.putParcelable(STATE_VIDEO, mVideo);
        outState.putBoolean(STATE_SHOULD_SHOW_MOBILE_WARNING, mShouldShowMobileWarning);
        outState.putParcelable(STATE_VIDEO_IMAGE, mVideoImage);
        outState.putString(STATE_VIDEO_STREAM, mVideoStream);
        outState.putBoolean(STATE_RESTRICTED, mIsRestricted);
        outState.putString(INTENT_MATCH_FIXTURE_ID, mMatchFixtureId);
        outState.putInt(INTENT_MATCH_FIXTURE_SPORT, mMatchFixtureSport);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onStart and before onPostCreate, so these values are in place when
        // setupPlayback runs.
        mPlaybackPosition = savedInstanceState.getInt(STATE_PLAYBACK_LOCATION);
        mAttemptRetry = savedInstanceState.getBoolean(STATE_ATTEMPT_RETRY);
        mNetworkConfirmed = savedInstanceState.getBoolean(STATE_NETWORK_CONFIRMED);
        mShouldShowMobileWarning = savedInstanceState.getBoolean(STATE_SHOULD_SHOW_MOBILE_WARNING);
        mVideoImage = savedInstanceState.getParcelable(STATE_VIDEO_IMAGE);
        mVideoStream = savedInstanceState.getString(STATE_VIDEO_STREAM);
        mIsRestricted = savedInstanceState.getBoolean(STATE_RESTRICTED);
    }

    @Override
    protected void onResume() {
        // Usage tracking starts before super.onResume, and onPause stops it.
        Tracking.startUsage(this);
        super.onResume();
        bindVideoService();
        IntentFilter localBroadcastFilter = new IntentFilter();
        localBroadcastFilter.addAction("com.zenterex.android.phone.service.action.SUCCESSFUL");
        localBroadcastFilter.addAction("com.zenterex.android.phone.service.action.FAILURE");
        localBroadcastFilter.addAction("com.zenterex.android.phone.NO_NETWORK");
        localBroadcastFilter.addAction("NETWORK_LISTENER");
        // Heartbeat results and network changes come in only while the activity is resumed.
        LocalBroadcastManager.getInstance(this).registerReceiver(heartBeatBroadcast, localBroadcastFilter);
        registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));

        // set play button after the first launch
        if (mFirstLaunch) {
            mFirstLaunch = false;
        } else {
            // On each later resume, the user taps to go on, because onPause paused or reset the
            // player.
            showResumeButton();
        }
    }

    @Override
    protected void onPause() {
        Tracking.stopUsage(this);
        super.onPause();

        // The listener is removed before unbinding, so the service stops calling into a paused
        // activity.
        if (mBound) {
            mVideoService.removeMainPlayerListener();
            unbindService(mServiceConnection);
            mBound = false;
        }

        LocalBroadcastManager.getInstance(this).unregisterReceiver(heartBeatBroadcast);
        unregisterReceiver(networkReceiver);

        if (mPlayer != null) {
            // The position is read before pause or reset, so a later resume or floating start can
            // seek back.
            mPlaybackPosition = mPlayer.getCurrentPosition();
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
            }
            // Restricted playback is reset and its heartbeat stopped, so a return goes back
            // through the key request.
            if (mIsRestricted) {
                mPlayer.reset();
                cancelScheduleHeartbeatCall();
            }
            // Cleared so the next first frame runs the onPlaybackStarted UI again.
            mPlaybackStarted = false;
        }
        if (mIsRestricted) {
            cancelScheduleHeartbeatCall();
        }
        hideController();
    }

    @Override
    protected void onDestroy() {
        // Both onDestroy and finish call cleanUpPlayer. The second call does nothing, because
        // mPlayer is then null.
        super.onDestroy();
        cleanUpPlayer();
    }

    @Override
    public void finish() {
        super.finish();
        cleanUpPlayer();
    }

    private void cleanUpPlayer() {
        if (mPlayer != null) {
            // Stopped before the detach, whose release on its own thread takes the player away.
            if (mPlaybackStarted) {
                mPlayer.stop();
                mPlaybackStarted = false;
            }
            // Skipped when surfaceDestroyed has already detached the player.
            if (!mDetached) {
                mPlayer.detach();
                mDetached = true;
            }
            // Dropping the reference makes the null-guarded callbacks return early after cleanup.
            mPlayer = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the surface size from the new display metrics.
        resizeVideo();
    }

    private void hideController() {
        if (mController != null) {
            mController.hide();
            // Disabling the controller makes container taps ignore it until showController turns
            // it back on.
            mController.controllerEnabled = false;
        }
    }

    private void showController() {
        if (mController != null) {
            mController.show();
            // The mute icon is refreshed each time the controller appears.
            mController.updateVolumeMute();
            mController.controllerEnabled = true;
        }
    }

    /**
     * Clears an ERROR state before setting the new source. Restricted videos send the session id
     * and the encrypted meta-info as headers. Any listed exception shows the fatal error, and
     * playVideo still calls start afterwards.
     */
    private void preparePlayback() {
        Crashlytics.log(Log.INFO, getLocalClassName(), "preparePlayback() - state: " + mPlayer.getState());
        try {
            if (mPlayer.getState() != null && mPlayer.getState() == MediaPlayerHelper.PlayerState.ERROR)
                mPlayer.setState(null);
            Map<String, String> headers = null;
            if (mIsRestricted) {
                headers = new HashMap<>();
                String sessionId = SettingsUtils.getAccountsConnectSessionId(this);
                headers.put("session-id", sessionId);
                headers.put("meta-info", mAesString);
            }

            String videoPlayback = mVideoStream;
            // Uri.parse takes whatever is in mVideoStream, handed in or from a heartbeat.
            mPlayer.setDataSource(this, Uri.parse(videoPlayback), headers);
            // Carries the mute choice over to the new source.
            mPlayer.mutePlayer(mPlayerMuted);
        } catch (IllegalArgumentException | SecurityException
                | IOException | IllegalStateException e) {
            e.printStackTrace();
            showErrorAndFinish(null);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Crashlytics.log(Log.INFO, "VideoPlaybackActivity", "surfaceCreated");
        Log.d("MediaPlayerHelper", "surfacedCreated");
        // Playback can start before the surface exists, so the display is attached whenever the
        // surface appears.
        setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        Crashlytics.log(Log.INFO, "VideoPlaybackActivity", "surfaceChanged");
        Log.d("MediaPlayerHelper", "surfacedChanged");
    }

    private void setDisplay(SurfaceHolder surfaceholder) {
        if (mPlayer == null || surfaceholder == null)
            return;
        // Marks the player attached again, so a later surfaceDestroyed or cleanUpPlayer will
        // detach it.
        mDetached = false;
        // Surface must not be null
        if (surfaceholder.getSurface() != null && surfaceholder.getSurface().isValid()) {
            mPlayer.setDisplay(surfaceholder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The display is cleared and the player detached once, and mDetached stops cleanUpPlayer
        // from detaching again.
        if (mPlayer != null) {
            if (!mDetached) {
                mPlayer.setDisplay(null);
                mPlayer.detach();
                mDetached = true;
            }
        }
        Crashlytics.log(Log.INFO, "VideoPlaybackActivity", "surfaceDestroyed");
        Log.d("MediaPlayerHelper", "surfacedDestroyed");
    }

    @Override
    public void haveSize(float width, float height) {
        // For example, 1920 by 1080 gives a ratio of about 1.778.
        mVideoRatio = width / height;
        resizeVideo();
        // haveSize and onInfo both call this, and whichever comes first shows the started UI.
        onPlaybackStarted();
    }

    @Override
    public int getSeekPosition() {
        // Live streams always start at 0, and the field is zeroed too.
        if (mVideo.getStatusCode() == Constants.STATUS_CODE_VIDEO.LIVE) {
            mPlaybackPosition = 0;
        }
        return mPlaybackPosition;
    }

    /**
     * Fits the video inside the screen and keeps its ratio. Portrait 1080x1920 with a ratio of
     * 1.778 gives a height of 607.5, which fits, so the surface is 1080x607. Landscape 1920x1080
     * with a ratio of 1.333 gives 1440, which is too tall, so the width becomes 1080 x 1.333 =
     * 1440 and the height 1080.
     */
    private void resizeVideo() {
        if (mVideoRatio == 0f)
            return;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float dh = metrics.heightPixels;
        float dw = metrics.widthPixels;
        ViewGroup.LayoutParams params = mSurfaceView.getLayoutParams();
        float tempHeight = dw / mVideoRatio;
        if (tempHeight > dh) {
            dw = dh * mVideoRatio;
            tempHeight = dw / mVideoRatio;
        }
        dh = tempHeight;
        if (params != null) {
            params.width = (int) dw;
            params.height = (int) dh;
            mSurfaceView.setLayoutParams(params);
        }
    }

    /**
     * Hides the placeholder and the overlay and shows the scrubber, PiP button and controller once
     * per start. mPlaybackStarted is cleared by onPause, completion and network loss.
     */
    private void onPlaybackStarted() {
        if (!mPlaybackStarted) {
            mPlaceholderImage.setVisibility(View.GONE);
            stopLoading();
            // show pip button
            mController.showPipButton();
            mController.showScubber();
            showController();
        }
        mPlaybackStarted = true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Only rendering start is handled. Returning false leaves every other info code unhandled.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            onPlaybackStarted();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // An external launch has no back stack, so the parent is opened with CLEAR_TOP and given
        // the video before this activity closes.
        if (mFromExternalIntent) {
            Intent upIntent = NavUtils.getParentActivityIntent(this);
            if (upIntent != null) {
                upIntent.putExtra(INTENT_VIDEO, mVideo);
                upIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(upIntent);
            }
        }
        if (mBound) {
            // The service's player size is reset only when no floating player is showing.
            if (!mVideoService.isFloatingPlayerActive()) {
                mVideoService.resetPlayerSize();
            }
        }
        super.onBackPressed();
    }

    /**
     * Prefers the server's error text. If there is none, it fills the multiple-devices template
     * with the reported device id.
     */
    private void displayUniqueStreamErrorAndFinish(HeartbeatResponse heartbeatResponse) {
        String defaultMessage = String.format(getString(R.string.label_multiple_devices_on_stream_error), heartbeatResponse.device_id);
        String message = TextUtils.isEmpty(heartbeatResponse.error) ? defaultMessage : heartbeatResponse.error;
        showErrorAndFinish(message);
    }

    @Override
    public void floatButtonOnClick(View v) {
        floatPlayer();
    }

    /**
     * Needs the service bound and, on API 23 and up, the overlay permission. It hands the
     * position, the play state, the mute state and the video data to the service. Then it posts
     * finish, so the activity closes after the current click returns.
     */
    private void floatPlayer() {
        if (!mBound || mPermissionAsked) {
            displaySnackbar("Picture-in-Picture mode could not be started.", true);
            if (mPermissionAsked) {
                mPermissionAsked = false;
            }
            return;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Without the permission, the settings screen opens, and onActivityResult calls
                // this method again.
                if (!Settings.canDrawOverlays(this)) {
                    mPermissionAsked = true;
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, PERMISSION_REQUEST_SYSTEM_ALERT);
                    return;
                }
            }
        }
        mPlaybackPosition = mPlayer.getCurrentPosition();
        // A video that is still loading counts as playing, so the floating player keeps going.
        boolean playing = mPlayer.isPlaying() || mIsLoading;
        mVideoService.setMatchFixture(mMatchFixtureId, mMatchFixtureSport);
        mVideoService.initVideoMetaData(mIsRestricted, mVideo, mVideoImage);
        mVideoService.startFloatingPlayer(playing, mPlaybackPosition, mPlayerMuted);
        mAnalyticHelper.trackActionOpenPip();
        new Handler().post(this::finish);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PERMISSION_REQUEST_SYSTEM_ALERT) {
            // Any result for this request code comes back here, whether or not the permission was
            // granted.
            floatPlayer();
        }
    }

    private void startLoading() {
        mLoadingOverlay.setVisibility(View.VISIBLE);

        // Blocks controller taps and makes floatPlayer treat the video as playing.
        mIsLoading = true;
    }

    private void stopLoading() {
        mLoadingOverlay.setVisibility(View.GONE);

        // Both error texts are hidden with the overlay, so a later start begins clean.
        mTextErrorRetry.setVisibility(View.GONE);
        mTextErrorFatal.setVisibility(View.GONE);

        mIsLoading = false;
    }

    @Override
    public void muteButtonOnClick(View v) {
        if (mPlayer == null) return;

        // Returns the new mute state.
        boolean muteActive = mPlayer.toggleMutePlayer();

        //if mute is off
        if (mBound && mVideoService != null && !muteActive) {
            mVideoService.muteFloatingPlayer();
        }

        updateVolumeMuteIcon();
    }

    /**
     * Called by VideoService through MainPlayerListener, and ignored after cleanup.
     */
    @Override
    public void muteMainPlayer() {
        if (mPlayer == null) return;
        mPlayer.mutePlayer(true);
        updateVolumeMuteIcon();
    }

    @Override
    public void unMuteMainPlayer() {
        if (mPlayer == null) return;
        mPlayer.mutePlayer(false);
        updateVolumeMuteIcon();
    }

    private void updateVolumeMuteIcon() {
        if (mController != null) {
            // The controller reports the mute state, and preparePlayback and floatPlayer reuse it.
            mPlayerMuted = mController.updateVolumeMute();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.d("MediaPlayer", "onCompletion");
        hideController();
        // The player is not reset. The replay flag makes the next tap rebuild playback from
        // position 0.
        mPlaybackStarted = false;
        mReplayButtonSet = true;
        mPlaybackPosition = 0;
        sourceAndTintVectorImageView(mReplayImg, R.drawable.ic_replay_black_24dp, R.color.white);
        mReplayImg.setColorFilter(ContextCompat.getColor(this, R.color.white));
        mReplayImg.setVisibility(View.VISIBLE);
    }

    private void sourceAndTintVectorImageView(ImageView imageView, int resId, int colorRes) {
        // The resource comes back as a VectorDrawable on Lollipop and up, and as a BitmapDrawable
        // below it. The cast follows the API level.
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), resId, null);
        // the drawable type differs below Lollipop
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            VectorDrawable vectorDrawable = (VectorDrawable) drawable;
            imageView.setImageDrawable(vectorDrawable);

        } else {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            imageView.setImageDrawable(bitmapDrawable);
        }
    }

    /**
     * Builds a log line from both codes and decides whether to retry. The extra-code switch runs
     * second and can override the first. For example, code 1 (unknown) with extra -1004 (IO) first
     * sets retry to false, then sets it to true, and records a stream failure reason and message.
     * The log reads "(1) Unspecified media mPlayer error. : (-1004) File or network related
     * operation errors."
     */
    @Override
    public boolean onError(int errorCode, int errorExtra) {
        boolean retry = false;
        String simpleErrorMsg = "Unknown";
        String errorMsg = "Unknown";
        String failureReason = "";
        String errorString = null;

        switch (errorCode) {
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                simpleErrorMsg = "Media server died.";
                retry = true;
                break;
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                simpleErrorMsg = "Unspecified media mPlayer error.";
                retry = false;
                break;
        }

        switch (errorExtra) {
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                errorMsg = "Some operation takes too long to complete, usually more than 3-5 seconds.";
                retry = true;
                break;
            case MediaPlayer.MEDIA_ERROR_IO:
                errorMsg = "File or network related operation errors.";
                retry = true;
                failureReason = errorMsg;
                errorString = getString(R.string.label_video_file_stream_error);
                break;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                errorMsg = "Bitstream is not conforming to the related coding standard or file spec.";
                break;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                errorMsg = "Bitstream is conforming to the related coding standard or file spec, but the media framework does not support the feature.";
                break;
        }

        String displayMessage = String.format(Locale.getDefault(), "(%d) %s : (%d) %s", errorCode, simpleErrorMsg, errorExtra, errorMsg);
        Crashlytics.log(Log.INFO, "Video Playback", displayMessage);
        mAnalyticHelper.trackActionPlaybackError(displayMessage);

        // The heartbeat stops on every error. A restricted retry builds it again through
        // setupPlayback and getSessionKey.
        cancelScheduleHeartbeatCall();

        // Only the first retriable error retries. Later ones, or errors that are not retriable,
        // end in the dialog.
        if (mAttemptRetry && retry) {
            Crashlytics.log(Log.INFO, "Video Playback", "Attempting Retry");
            showErrorAndRetry();
            mAttemptRetry = false;
        } else {
            Crashlytics.log(Log.INFO, "Video Playback", "FATAL");
            mController.hidePipButton();
            mController.hideScrubber();

            // report the failed video
            if (mBound && mVideoService != null && !failureReason.isEmpty()) {
                mVideoService.alertVideoFailure(mVideo.id, failureReason);
                mAnalyticHelper.trackActionVideoCrash(mVideo.id, mVideo.name, mVideo.status, failureReason);
            }

            displayAlertDialog(errorString);
        }
        Log.d("MediaPlayer", "Error code: " + errorCode + "; error extra :" + errorExtra);
        // Returning true marks the error as handled.
        return true;
    }

    @Override
    public void onHide() {
        if (mVideoTitle != null) {
            // The title fades with the controller, and onShow brings it back.
            mVideoTitle.animate().alpha(0f).setInterpolator(new DecelerateInterpolator()).start();
        }
    }

    /**
     * The dialog cannot be cancelled, so OK, which finishes the activity, is the only way out. It
     * is not shown while another is open or while the activity is finishing.
     */
    private void displayAlertDialog(@Nullable String errorString) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        String title = getString(R.string.label_error);
        String errorMessage = errorString == null ? getResources().getString(R.string.label_unexpected_error) : errorString;
        dialogBuilder.setTitle(title)
                .setMessage(errorMessage)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    mErrorDialogShowing = false;
                    finish();
                });

        final AlertDialog dialog = dialogBuilder.create();
        dialog.setCancelable(false);
        // The button exists only once the dialog is shown, so its colour is set in the show
        // listener.
        dialog.setOnShowListener(dialogInterface -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK));

        if (!mErrorDialogShowing && !isFinishing()) {
            dialog.show();
            mErrorDialogShowing = true;
        }
    }

    @Override
    public void onShow() {
        if (mVideoTitle != null) {
            mVideoTitle.animate().alpha(1f).setInterpolator(new DecelerateInterpolator()).start();
        }
    }

    /**
     * The same mobile-data confirmation as startPlayback, raised on a network switch. The answers
     * go to onPositive and onNegative.
     */
    private void displayAlertDialog() {
        CustomMessageDialogFragment customMessageDialogFragment = CustomMessageDialogFragment.newInstance(getResources().getString(R.string.label_warning),
                getResources().getString(R.string.label_mobile_data_warning),
                getResources().getString(R.string.action_yes),
                getResources().getString(R.string.action_no),
                getResources().getString(R.string.dialog_exit_checkbox_message));

        customMessageDialogFragment.setCustomMessageListener(this);
        customMessageDialogFragment.setCancelable(false);
        customMessageDialogFragment.show(getSupportFragmentManager(), "com.zenterex.android.phone.fragments.CustomMessageDialogFragment.Tag");
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    /**
     * Handles heartbeat results, heartbeat failures and network-type changes. It is registered
     * only while the activity is resumed.
     */
    private class HeartBeatBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                switch (intent.getAction()) {
                    case "com.zenterex.android.phone.service.action.SUCCESSFUL":
                        HeartbeatResponse heartbeatResponse = intent.getParcelableExtra("com.zenterex.android.phone.service.extra.HEARTBEAT_RESPONSE");
                        if (heartbeatResponse != null) {
                            // Status 200 stores the stream URL and starts playback if the player
                            // is not started, paused or completed. The break then keeps the timer
                            // running. Any other status, or no response, shows the error, stops
                            // the heartbeat and stops the player.
                            if (heartbeatResponse.status == 200) {
                                mVideoStream = heartbeatResponse.stream_url;
                                if (!mPlaybackStarted && mPlayer.getState() != MediaPlayerHelper.PlayerState.PAUSED && mPlayer.getState() != MediaPlayerHelper.PlayerState.COMPLETED) {
                                    playVideo();
                                }
                                break;
                            } else {
                                displayUniqueStreamErrorAndFinish(heartbeatResponse);
                            }
                        } else {
                            showErrorAndFinish(null);
                        }
                        // Reached only on the error paths above.
                        cancelScheduleHeartbeatCall();
                        if (mPlaybackStarted) {
                            mPlayer.stop();
                            mPlaybackStarted = false;
                        }
                        break;

                    case "com.zenterex.android.phone.service.action.FAILURE":
                        // A failed heartbeat request only shows a snackbar and leaves the timer
                        // running.
                        String errorMsg = VideoPlaybackActivity.this.getResources().getString(R.string.label_unexpected_error);
                        displayLongSnackbar(errorMsg, true);
                        break;

                    // Each branch acts only on a change of type. Loss of connection pauses and
                    // asks for a manual resume. A switch to mobile, when the warning is on, pauses
                    // and asks for confirmation unless the replay button is already visible. Wi-Fi is only
                    // recorded.
                    case "NETWORK_LISTENER":
                        int networkType = intent.getIntExtra("NETWORK_TYPE", -1);
                        switch (networkType) {
                            case -1: // no network
                                // Pauses and asks for a manual resume only on the switch from a
                                // connected state.
                                if (NETWORK_CURRENT != -1) {
                                    Log.d("Videoplayback", "no network");
                                    if (mPlayer != null) {
                                        mPlayer.pause();
                                        mPlaybackStarted = false;
                                    }

                                    showErrorAndPromptRetry(getString(R.string.label_connection_lost_resume));
                                    NETWORK_CURRENT = -1;
                                }
                                break;
                            case ConnectivityManager.TYPE_MOBILE:
                                if (NETWORK_CURRENT != ConnectivityManager.TYPE_MOBILE) {
                                    Log.d("Videoplayback", "mobile");
                                    if (SettingsUtils.getShouldShowMobileWarning(VideoPlaybackActivity.this)) {
                                        // Pauses and holds for confirmation. If the replay button
                                        // is already showing, no dialog is raised.
                                        mPlayer.pause();
                                        if (!(mReplayImg.getVisibility() == View.VISIBLE)) {
                                            displayAlertDialog();
                                        }
                                    }
                                    NETWORK_CURRENT = ConnectivityManager.TYPE_MOBILE;
                                }

                                break;
                            case ConnectivityManager.TYPE_WIFI:
                                if (NETWORK_CURRENT != ConnectivityManager.TYPE_WIFI) {
                                    Log.d("Videoplayback", "Wifi");
                                    NETWORK_CURRENT = ConnectivityManager.TYPE_WIFI;
                                }

                                break;
                        }
                        break;
                }
            }
        }
    }

    /**
     * When the service connects, this activity becomes its main-player listener. A floating player
     * that is already active is muted so only this player is heard.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            VideoService.LocalBinder binder = (VideoService.LocalBinder) service;
            mVideoService = binder.getService();
            mVideoService.setMainPlayerListener(VideoPlaybackActivity.this);
            if (mVideoService.isFloatingPlayerActive()) {
                mVideoService.muteFloatingPlayer();
            }
            mBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clears the listener and the bound flag when the service drops unexpectedly.
            mVideoService.removeMainPlayerListener();
            mBound = false;
        }
    };

}
