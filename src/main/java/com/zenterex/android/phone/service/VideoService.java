/*
 * Runs a floating video player. Clients bind through LocalBinder, call initVideoMetaData and
 * optionally setMatchFixture, then startFloatingPlayer. When the player reports initComplete,
 * startPlayback takes one of two paths: for restricted video it fetches a session key,
 * AES-encrypts a timestamp and schedules a heartbeat every minute; for other video it asks
 * HeartbeatService once. A successful heartbeat broadcast supplies the stream url, and playVideo
 * starts the player. Receivers for screen lock, logout, network loss and incoming calls pause,
 * stop or minimise the player, and destroyFloatingViewAndResume rebuilds the activity back stack
 * at the current seek position.
 */
package com.zenterex.android.phone.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.Gson;
import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.Generic;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.ZenteRexApplication;
import com.zenterex.android.phone.activity.MainActivity;
import com.zenterex.android.phone.activity.VideoDetailActivity;
import com.zenterex.android.phone.activity.VideoPlaybackActivity;
import com.zenterex.android.phone.activity.match_detail.BaseMatchDetailActivity;
import com.zenterex.android.phone.activity.match_detail.CricketMatchDetailActivity;
import com.zenterex.android.phone.activity.match_detail.FootballMatchDetailActivity;
import com.zenterex.android.phone.activity.match_detail.GolfDetailActivity;
import com.zenterex.android.phone.activity.match_detail.MotorsportMatchDetailActivity;
import com.zenterex.android.phone.activity.match_detail.RugbyMatchDetailActivity;
import com.zenterex.android.phone.helpers.AESHelper;
import com.zenterex.android.phone.helpers.APIHelper;
import com.zenterex.android.phone.pojo.ss4.HeartbeatResponse;
import com.zenterex.android.phone.pojo.ss4.KeyPojo;
import com.zenterex.android.phone.pojo.ss4.base.Image;
import com.zenterex.android.phone.pojo.ss4.videos.Video;
import com.zenterex.android.phone.receiver.NetworkReceiver;
import com.zenterex.android.phone.utils.AnalyticHelper;
import com.zenterex.android.phone.utils.FloatingPlayerSize;
import com.zenterex.android.phone.utils.SettingsUtils;
import com.zenterex.android.phone.widgets.FloatingPlayer;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoService
        extends Service
        implements FloatingPlayer.FloatingPlaybackListener {

    /**
     * Action of the system connectivity broadcast that drives networkReceiver, registered in
     * onCreate and unregistered in onDestroy.
     */
    private static final String CONNECTIVITY_INTENT = "android.net.conn.CONNECTIVITY_CHANGE";
    /**
     * Local broadcast action that minimises the floating player if it is expanded; public so other
     * components can send it.
     */
    public static final String FLOATING_MINIMISE_ACTION = "com.zenterex.android.phone.service.action.FLOATING_MINIMISE_ACTION";

    /**
     * Filled by the generated inject adapter during onCreate; used to parse the key server
     * response.
     */
    @Inject
    Gson mGson;
    /**
     * Also injected in onCreate, and every error path reports through it, so injection must finish
     * before any receiver fires.
     */
    @Inject
    AnalyticHelper mAnalyticHelper;

    private FloatingPlayer mFloatingPlayer;
    /**
     * Whether the floating player should start playing at once; handed to setupFloatingPlayer in
     * playVideo.
     */
    private boolean mIsPlayingState;
    /**
     * Last known playback position, given to the player on setup and read back before handing
     * playback to VideoPlaybackActivity.
     */
    private int mSeek = 0;
    private boolean mPlayerMuted = false;
    /**
     * Size carried between floating sessions; null lets the player pick its default, and
     * resetPlayerSize clears it when the user closes the player.
     */
    private FloatingPlayerSize mPlayerSize;
    private Video mVideo;
    private Image mVideoImage;
    private String mVideoId;
    private String mVideoStream;
    /**
     * Created only in scheduleHeartbeatCall; mHeartbeatScheduled tells whether it exists and may
     * be cancelled.
     */
    private Timer mTimer;
    private VideoPhoneStateListener mVideoPhoneStateListener;
    private boolean mVideoLiveStatus;
    /**
     * Encrypted timestamp token produced in encryptWithAes for restricted video; stays null for
     * unrestricted video.
     */
    private String mAesString;
    private boolean mIsRestricted;
    /**
     * Guards against a second timer: scheduleHeartbeatCall does nothing while this is true, and
     * cancelScheduleHeartbeatCall resets it.
     */
    private boolean mHeartbeatScheduled = false;
    /**
     * Set from setupAndStartPlayback. While false, the next successful heartbeat starts playback;
     * while true, a heartbeat only refreshes the stream url.
     */
    private boolean mPlaybackStarted = false;

    //context state
    private boolean mIsFloating = false;
    /**
     * Returned from every onBind so bound clients reach this instance directly through getService.
     */
    private final IBinder mBinder = new LocalBinder();
    /**
     * Decides in destroyFloatingView whether a bound screen is notified or the service stops
     * itself.
     */
    private boolean mBound = false;

    //flags
    private boolean mInitComplete = false;

    /**
     * Default label handed to the player when the video has no image url; initVideoMetaData
     * replaces it when one exists.
     */
    private String mVideoImageUrl = "R.drawable.ic_launcher";
    /**
     * When non-null, resuming rebuilds the sport-specific match detail screen instead of the video
     * detail screen.
     */
    private String mMatchFixtureId = null;

    /**
     * Index into Constants.SPORT.values(), so it must be a valid ordinal whenever mMatchFixtureId
     * is set.
     */
    private int mMatchFixtureSport;

    // Listeners
    private MainPlayerListener mMainPlayerListener;
    private DetailScreenListener mDetailScreenListener;
    /**
     * Set when the screen turns off with a floating player shown; the next user-present event uses
     * it to restore the player.
     */
    private boolean mFloatingPlayerHold = false;
    private boolean mFloatingPlayerPlaying = false;

    /**
     * Registered twice, once for minimise and network actions and once for heartbeat results. The
     * single unregister in unregisterHeartbeatService removes both, since LocalBroadcastManager
     * drops every filter of a receiver.
     */
    private VideoServiceBroadcastReceiver videoServiceBroadcastReceiver = new VideoServiceBroadcastReceiver();
    /**
     * Lets registerHeartbeatService and unregisterHeartbeatService be called more than once
     * without registering twice.
     */
    private boolean mHeartbeatServiceRegistered = false;
    private NetworkReceiver networkReceiver = new NetworkReceiver();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to recreate the service if it is killed; the intent is ignored, since
        // playback is set up through binder calls.
        return START_STICKY;
    }

    /**
     * Binder for same-process clients; getService hands them this instance so they can call its
     * public methods directly.
     */
    public class LocalBinder extends Binder {
        public VideoService getService() {
            return VideoService.this;
        }
    }

    /**
     * Receiver for the local heartbeat, minimise and network events.
     * On a successful heartbeat the stream url is taken and playback is started.
     */
    private class VideoServiceBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action;
            // A switch on a null String throws, so intents without an action are skipped here.
            if (intent.getAction() != null) {
                action = intent.getAction();
                switch (action) {
                    case "com.zenterex.android.phone.service.action.FLOATING_HEARTBEAT_SUCCESSFUL":
                        HeartbeatResponse heartbeatResponse = intent.getParcelableExtra("com.zenterex.android.phone.service.extra.HEARTBEAT_RESPONSE");
                        if (heartbeatResponse != null) {
                            // Only status 200 counts as success; any other status shows the
                            // server's error text or a generic message.
                            if (heartbeatResponse.status == 200) {
                                mVideoStream = heartbeatResponse.stream_url;
                                // For a heartbeat on running playback only the stream url is
                                // refreshed; playback is not restarted.
                                if (!mPlaybackStarted)
                                    playVideo();
                                // Leaves the switch, so the teardown below runs only for a null or
                                // non-200 response.
                                break;
                            } else {
                                showHeartbeatError(heartbeatResponse);
                            }
                        } else {
                            String errorMessage = getString(R.string.label_unexpected_error);
                            Toast.makeText(context, getString(R.string.label_unexpected_error), Toast.LENGTH_SHORT).show();
                            mAnalyticHelper.trackActionPlaybackError(errorMessage);
                        }

                        // A failed heartbeat after playback began tears down the player and stops
                        // the service; before playback began, the player is left in place.
                        if (mPlaybackStarted) {
                            stopFloatingPlayer();
                            stopSelf();
                            mPlaybackStarted = false;
                        }
                        break;

                    case "com.zenterex.android.phone.service.action.FAILURE":
                        String errorMessage = getResources().getString(R.string.label_unexpected_error);
                        Toast.makeText(VideoService.this, errorMessage, Toast.LENGTH_SHORT).show();
                        mAnalyticHelper.trackActionPlaybackError(errorMessage);
                        break;
                    case FLOATING_MINIMISE_ACTION:
                        if (mFloatingPlayer != null) {
                            // minimise is skipped when the player is already minimised.
                            if (!mFloatingPlayer.isMinimised())
                                mFloatingPlayer.minimise();
                        }
                        break;
                    case "NETWORK_LISTENER":
                        // -1 is both the default when the extra is missing and the value taken to
                        // mean no network.
                        switch (intent.getIntExtra("NETWORK_TYPE", -1)) {
                            case ConnectivityManager.TYPE_WIFI:
                                Log.d("Videoplayback", "wifi");
                                break;
                            case ConnectivityManager.TYPE_MOBILE:
                                // Device using mobile data
                                Log.d("Videoplayback", "mobile");

                                break;
                            case -1:
                                Log.d("Videoplayback", "no network");
                                if (mFloatingPlayer != null) {
                                    pauseFloatingPlayer();
                                    // Restricted streams are stopped outright rather than only
                                    // paused.
                                    if (mIsRestricted) {
                                        mFloatingPlayer.stopPlayer();
                                    }
                                    // Cleared so the next successful heartbeat calls playVideo
                                    // again.
                                    mPlaybackStarted = false;
                                    mFloatingPlayer.showResumeButton();
                                }
                                break;

                        }
                        break;
                }
            }
        }
    }

    /**
     * Registered with the system in onCreate, since screen-off and user-present are system
     * broadcasts that the local manager would never deliver.
     */
    private final BroadcastReceiver mScreenStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                String action = intent.getAction();

                switch (action) {
                    case Intent.ACTION_USER_PRESENT:
                        // Acts only when the screen-off branch marked a hold, so unlocking without
                        // a floating session does nothing.
                        if (mFloatingPlayerHold) {
                            if (mFloatingPlayer == null) {
                                // No player exists, so a new one is built paused (isPlaying false)
                                // at the saved seek position and mute state.
                                startFloatingPlayer(false, mSeek, mPlayerMuted);
                            } else if (!mFloatingPlayer.isPlaying()) {
                                mFloatingPlayer.showResumeButton();
                            }
                            mFloatingPlayerHold = false;
                            // startFloatingPlayer above always leaves mFloatingPlayer set, so this
                            // assignment reaches a live player on both branches.
                            mFloatingPlayer.mScreenLocked = false;
                            Log.d("mediaplayer", "screen unlocked");
                        }
                        break;
                    case Intent.ACTION_SCREEN_OFF:
                        // Only a shown floating player is paused, marked locked and minimised;
                        // restricted streams are also stopped.
                        if (mIsFloating && mFloatingPlayer != null) {
                            if (mFloatingPlayer.isPlaying()) {
                                mFloatingPlayer.pausePlayer();
                                mFloatingPlayer.showResumeButton();
                            }
                            if (mIsRestricted) {
                                mFloatingPlayer.stopPlayer();
                            }
                            mFloatingPlayerHold = true;
                            mFloatingPlayer.mScreenLocked = true;
                            mFloatingPlayer.minimise();
                            Log.d("mediaplayer", "screen locked");
                        }
                        break;
                }
            }
        }
    };

    /**
     * Local receiver for logout. A playing restricted stream is stopped and offers resume;
     * unrestricted video keeps playing.
     */
    private final BroadcastReceiver localBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action;
            if (intent.getAction() != null) {
                action = intent.getAction();
                switch (action) {
                    case "ACTION_LOG_OUT":
                        if (mIsFloating && mFloatingPlayer != null) {
                            if (mIsRestricted && mFloatingPlayer.isPlaying()) {
                                mFloatingPlayer.stopPlayer();
                                mFloatingPlayer.showResumeButton();
                                Log.d("mediaplayer", "stream stopped as user has logged");
                            }
                        }
                        break;
                }
            }
        }
    };

    @Override
    public IBinder onBind(Intent arg0) {
        mBound = true;
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        mBound = false;
        return true;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        mBound = true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection happens before any receiver is registered, because the receivers use
        // mAnalyticHelper.
        ZenteRexApplication app = (ZenteRexApplication) getApplicationContext();
        if (app != null) {
            app.inject(this);
        }

        IntentFilter screenStateFilter = new IntentFilter();
        screenStateFilter.addAction(Intent.ACTION_USER_PRESENT);
        screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenStateFilter.addAction("ACTION_LOG_OUT");

        registerReceiver(mScreenStateReceiver, screenStateFilter);

        IntentFilter logOutlocalBroadcastFilter = new IntentFilter();
        logOutlocalBroadcastFilter.addAction("ACTION_LOG_OUT");

        // Logout is also delivered through the local manager, to a receiver separate from the
        // screen receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(localBroadcastReceiver, logOutlocalBroadcastFilter);

        IntentFilter localBroadcastFilter = new IntentFilter();
        localBroadcastFilter.addAction("NETWORK_LISTENER");
        localBroadcastFilter.addAction(FLOATING_MINIMISE_ACTION);

        LocalBroadcastManager.getInstance(this).registerReceiver(videoServiceBroadcastReceiver, localBroadcastFilter);


        registerReceiver(networkReceiver, new IntentFilter(CONNECTIVITY_INTENT));

        // Adds the heartbeat actions to videoServiceBroadcastReceiver, the same receiver just
        // registered for minimise and network actions.
        registerHeartbeatService();

        mVideoPhoneStateListener = new VideoPhoneStateListener();
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            // Call-state events let the service minimise the player when a call rings; onDestroy
            // stops listening with LISTEN_NONE.
            telephonyManager.listen(mVideoPhoneStateListener,
                    PhoneStateListener.LISTEN_CALL_STATE);
        }


    }

    /**
     * Clears the remembered size; destroyFloatingView calls this so the next session starts at the
     * player's default.
     */
    public void resetPlayerSize() {
        mPlayerSize = null;
    }

    @Override
    public void alertVideoFailure(@Nullable String streamResponse, String errorMessage) {
        // The post runs on a worker thread; the task only logs whether the server accepted the
        // report.
        new AlertVideoFailureTask().execute(streamResponse, errorMessage);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled first so no heartbeat is requested while the player and receivers
        // are being torn down.
        cancelScheduleHeartbeatCall();
        stopFloatingPlayer();
        unregisterReceiver(mScreenStateReceiver);
        unregisterReceiver(networkReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(localBroadcastReceiver);
        // Also removes the minimise and network filters, which share this receiver.
        unregisterHeartbeatService();

        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            telephonyManager.listen(mVideoPhoneStateListener,
                    PhoneStateListener.LISTEN_NONE);
        }
    }

    /**
     * video must be non-null, and this must run before startFloatingPlayer, which reads
     * mVideo.name. The live flag later decides whether a seek position is passed on resume.
     */
    public void initVideoMetaData(boolean isRestricted, Video video, Image videoImage) {
        mIsRestricted = isRestricted;
        mVideo = video;
        mVideoId = video.id;
        mVideoImage = videoImage;
        if (mVideoImage != null && mVideoImage.url != null) {
            mVideoImageUrl = mVideoImage.url;
        }
        mVideoLiveStatus = video.getStatusCode() == Constants.STATUS_CODE_VIDEO.LIVE;
    }


    /**
     * Each call replaces any existing floating view with a new one; seekTo and playerMuted are
     * kept for playVideo and for rebuilding after the screen is unlocked.
     */
    public void startFloatingPlayer(boolean isPlaying, int seekTo, boolean playerMuted) {
        //sets up floating player
        mIsPlayingState = isPlaying;
        mSeek = seekTo;
        mPlayerMuted = playerMuted;
        if (mIsFloating) {
            destroyFloatingPlayerView();
        }
        // Playback itself starts later, from the initComplete callback.
        initFloatingPlayerView();
    }

    private void stopFloatingPlayer() {
        if (mIsFloating) {
            destroyFloatingPlayerView();
        }
        // Cleared even when no floating view exists.
        mPlaybackStarted = false;
    }

    private void initFloatingPlayerView() {
        // A player is created only when none exists; after destroyFloatingPlayerView it is always
        // null here.
        if(mFloatingPlayer == null){
            mFloatingPlayer = new FloatingPlayer(this);
        }
        mFloatingPlayer.initFloatingPlayer(mPlayerSize, this, mVideoImageUrl, mVideo.name);
        mIsFloating = true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mFloatingPlayer != null) {
            mFloatingPlayer.onFloatingPlayerConfigurationChanged();
        } else {
            // With no live player, the remembered default sizes are rotated for a later session in
            // the new orientation.
            if (mPlayerSize != null) {
                mPlayerSize.rotateDefaultSizes();
            }
        }
    }

    private void destroyFloatingPlayerView() {
        if (mFloatingPlayer != null) {
            // The heartbeat timer belongs to this view, so it is cancelled before the view goes
            // away.
            cancelScheduleHeartbeatCall();
            mFloatingPlayer.destroy();
            mFloatingPlayer = null;
        }
        // Reset so the next view's initComplete starts playback again.
        mInitComplete = false;
        mIsFloating = false;
    }

    private void getSessionKey() {
        new KeyRequestAsyncTask().execute();
    }

    private void playVideo() {
        if (mFloatingPlayer != null) {
            // Uses the stream url from the last heartbeat and, for restricted video, the AES
            // token; nothing happens if the view was already destroyed.
            mFloatingPlayer.setupFloatingPlayer(mSeek, mIsPlayingState, mVideoStream, mAesString, mVideoLiveStatus, mPlayerMuted, mVideoId);
            // Records whether the player really started, which decides whether later heartbeats
            // start playback.
            mPlaybackStarted = mFloatingPlayer.setupAndStartPlayback();
        }
    }

    public boolean isVideoPlaying(String videoId) {
        // videoId must be non-null; true only while a floating view shows that video.
        return mIsFloating && mVideo != null && videoId.equals(mVideoId);
    }


    //Floating Player Callbacks
    @Override
    public void initComplete() {
        // The flag lets only the first report for each floating view start playback;
        // destroyFloatingPlayerView clears it.
        if (!mInitComplete) {
            startPlayback();
            mInitComplete = true;
        }
    }

    @Override
    public void destroyFloatingView() {
        resetPlayerSize();
        stopFloatingPlayer();
        mAnalyticHelper.trackActionClosePip();
        // A bound screen is told to refresh; with no bound client the service stops itself.
        if (mBound) {
            if (mDetailScreenListener != null) {
                mDetailScreenListener.updateVideoPlayability();
            }
        } else {
            stopSelf();
        }
    }

    @Override
    public void destroyFloatingViewAndResume() {
        // Size and seek are read before stopFloatingPlayer, which destroys and nulls the player.
        mPlayerSize = mFloatingPlayer.getPlayerSize();
        mSeek = mFloatingPlayer.getSeekPosition();
        Intent homeIntent = new Intent(this, MainActivity.class);
        //navigate back
        TaskStackBuilder builder = TaskStackBuilder.create(this);
        // Back stack order is home, then a detail screen, then playback when a stream url is
        // known, so Back walks from playback to detail to home.
        builder.addNextIntent(homeIntent);
        if (mMatchFixtureId != null) {
            builder.addNextIntent(buildMatchingDetailActivityIntent());
        } else {
            builder.addNextIntent(buildVideoDetailActivityIntent());
        }

        if (!StringUtils.isEmpty(mVideoStream)) {
            builder.addNextIntent(buildVideoPlaybackActivityIntent());
        }
        stopFloatingPlayer();
        // Only the last intent is shown; the earlier ones form its back stack.
        builder.startActivities();
    }

    private Intent buildMatchingDetailActivityIntent() {
        if (mMatchFixtureId != null) {
            Intent fixtureDetailIntent = null;
            // Ordinal lookup, so an index past the last SPORT constant throws
            // ArrayIndexOutOfBoundsException.
            Constants.SPORT sport = Constants.SPORT.values()[mMatchFixtureSport];

            switch (sport) {
                case FOOTBALL:
                    fixtureDetailIntent = new Intent(this, FootballMatchDetailActivity.class);
                    break;
                case RUGBY:
                    fixtureDetailIntent = new Intent(this, RugbyMatchDetailActivity.class);
                    break;
                case CRICKET:
                    fixtureDetailIntent = new Intent(this, CricketMatchDetailActivity.class);
                    break;
                case GOLF:
                    fixtureDetailIntent = new Intent(this, GolfDetailActivity.class);
                    break;
                case MOTORSPORT:
                    fixtureDetailIntent = new Intent(this, MotorsportMatchDetailActivity.class);
                    break;
            }

            // Sports without a case leave the intent null and fall back to the video detail
            // screen.
            if (fixtureDetailIntent != null) {
                fixtureDetailIntent.putExtra(BaseMatchDetailActivity.INTENT_FIXTURE_ID, mMatchFixtureId);
                fixtureDetailIntent.putExtra("INTENT_PARENT_STATE", new Bundle());
                return fixtureDetailIntent;
            }
        }

        return buildVideoDetailActivityIntent();
    }

    private Intent buildVideoDetailActivityIntent() {
        Intent videoDetailActivity = new Intent(this, VideoDetailActivity.class);
        videoDetailActivity.putExtra("INTENT_VIDEO", mVideo);
        videoDetailActivity.putExtra("INTENT_FIXTURE_SPORT", mVideo.sport);
        videoDetailActivity.putExtra("INTENT_FIXTURE_TOURNAMENT", "");
        return videoDetailActivity;
    }

    private Intent buildVideoPlaybackActivityIntent() {
        Intent videoPlaybackIntent = new Intent(this, VideoPlaybackActivity.class);
        videoPlaybackIntent.putExtra("INTENT_VIDEO", mVideo);
        videoPlaybackIntent.putExtra("INTENT_VIDEO_IMAGE", mVideoImage);
        videoPlaybackIntent.putExtra("INTENT_VIDEO_RESPONSE", mVideoStream);
        videoPlaybackIntent.putExtra("INTENT_RESTRICTED", mIsRestricted);
        // Live streams get no seek position, so VideoPlaybackActivity starts without one.
        if (!mVideoLiveStatus) {
            videoPlaybackIntent.putExtra("INTENT_SEEK_POS", mSeek);
        }
        return videoPlaybackIntent;
    }

    @Override
    public void started() {
        mFloatingPlayerPlaying = true;
    }

    @Override
    public void paused() {
        mFloatingPlayerPlaying = false;
    }

    @Override
    public void stopPlayback() {
        // Stopping playback only halts the heartbeat timer; the view and the service remain.
        cancelScheduleHeartbeatCall();
    }

    public void startPlayback() {
        // Restricted video needs a session key and AES token first, then a repeating heartbeat;
        // unrestricted video asks HeartbeatService once.
        if (mIsRestricted) {
            getSessionKey();
        } else {
            HeartbeatService.startActionFloatingHeartbeat(VideoService.this, mVideoId);
        }
    }

    @Override
    public void resetPlayback() {
        // Cleared first so the next successful heartbeat calls playVideo again instead of only
        // refreshing the url.
        mPlaybackStarted = false;
        startPlayback();
    }

    @Override
    public void muteMainPlayer() {
        if (mMainPlayerListener != null) {
            mMainPlayerListener.muteMainPlayer();
        }
    }

    @Override
    public void unMuteMainPlayer() {
        if (mMainPlayerListener != null) {
            mMainPlayerListener.unMuteMainPlayer();
        }
    }

    @Override
    public void updateFloatingPlayerMuteState(boolean playerMuted) {
        // Saved so a player rebuilt after screen unlock keeps the same mute state.
        this.mPlayerMuted = playerMuted;
    }

    //Listeners
    public void setDetailScreenListener(DetailScreenListener detailScreenListener) {
        this.mDetailScreenListener = detailScreenListener;
    }

    public void removeDetailScreenListener() {
        mDetailScreenListener = null;
    }

    public void setMainPlayerListener(MainPlayerListener mainPlayerListener) {
        this.mMainPlayerListener = mainPlayerListener;
    }

    public void removeMainPlayerListener() {
        mMainPlayerListener = null;
    }

    public boolean isFloatingPlayerActive() {
        // True while a floating view exists, whether or not it is playing.
        return mFloatingPlayer != null;
    }

    public boolean isFloatingVideoRestricted() {
        return mFloatingPlayer != null && mFloatingPlayer.isRestricted();
    }

    public void muteFloatingPlayer() {
        if (mFloatingPlayer != null) {
            // Only one player is audible: muting the floating one unmutes the main one.
            mFloatingPlayer.mutePlayer(true);
            if (mMainPlayerListener != null) {
                mMainPlayerListener.unMuteMainPlayer();
            }
        }
    }

    /**
     * matchFixtureSport must be a SPORT ordinal; a null id makes resume open the video detail
     * screen.
     */
    public void setMatchFixture(@Nullable String matchFixtureId, int matchFixtureSport) {
        mMatchFixtureId = matchFixtureId;
        mMatchFixtureSport = matchFixtureSport;
    }


    //Async Task
    private class KeyRequestAsyncTask extends AsyncTask<Void, Void, KeyPojo> {

        /**
         * Read on the main thread in onPreExecute and sent as the session-id header from the
         * worker thread.
         */
        String sessionId = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            sessionId = SettingsUtils.getAccountsConnectSessionId(VideoService.this);
        }

        @Override
        protected KeyPojo doInBackground(Void... params) {
            KeyPojo key;
            Map<String, String> headers = new HashMap<>();
            headers.put("session-id", sessionId);
            //in background
            String response;
            try {
                response = HttpRequest.get(APIHelper.getKeyServerUrl()).headers(headers).acceptJson().body();
                // Invalid JSON, a null parse result or a network failure all return null, which
                // onPostExecute turns into a network error.
                if (Generic.isJSONValid(response)) {
                    key = mGson.fromJson(response, KeyPojo.class);
                    if (key != null) {
                        return key;
                    }
                }
            } catch (HttpRequest.HttpRequestException e) {
                e.printStackTrace();
                return null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(KeyPojo response) {
            super.onPostExecute(response);
            if (response != null) {
                String key = response.key;
                String iv = response.iv;
                // The key and iv go straight to AESHelper; if encryption fails, the service stops.
                encryptWithAes(key, iv);

            } else {
                showNetworkError();
            }
        }
    }

    private class AlertVideoFailureTask extends AsyncTask<String, Void, Integer> {
        @Override
        protected Integer doInBackground(String... params) {
            // Expects the stream response and then the error message; fewer arguments or a null
            // stream response yield 0, which is logged as not sent.
            if (params.length >= 2) {
                String streamResponse;
                streamResponse = params[0];
                String errorMessage = params[1];
                int responseCode = 0;
                if (streamResponse != null) {
                    try {
                        JSONObject data = new JSONObject();
                        data.put("error", errorMessage);
                        // true makes the library encode the url before sending.
                        responseCode =  HttpRequest.post(APIHelper.getVideoFailureAlertUrl(streamResponse), true)
                                .headers(APIHelper.getHeadersMap(VideoService.this))
                                .contentType("application/json")
                                .send(data.toString()).code();
                        Log.d("Videos Service", "Url: " + APIHelper.getVideoFailureAlertUrl(streamResponse));
                    } catch (HttpRequest.HttpRequestException | JSONException e) {
                        e.printStackTrace();
                    }
                }
                return responseCode;
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer responseCode) {
            super.onPostExecute(responseCode);
            // Only 200 counts as delivered; the 0 returned by the early paths also lands in the
            // not-sent branch.
            if(responseCode == 200) {
                Crashlytics.log(Log.INFO, "Video Service", "Video Failure Message sent");
                Log.d("Videos Service", "Video Failure Message sent");
            } else {
                Crashlytics.log(Log.INFO, "Video Service", "Video Failure Message not sent");
                Log.d("Videos Service", "Video Failure Message not sent");
            }
        }
    }

    private void showNetworkError() {
        // The Handler binds to the calling thread's looper, which here is the main thread via
        // onPostExecute; the message appears one second later.
        new Handler().postDelayed(() -> {
            String errorMessage = getString(R.string.label_network_error);
            Toast.makeText(VideoService.this, errorMessage, Toast.LENGTH_SHORT).show();
            mAnalyticHelper.trackActionPlaybackError(errorMessage);

            if (mFloatingPlayer != null) {
                mFloatingPlayer.showResumeButton();
            }
        }, 1000);
    }

    private void encryptWithAes(String key, String iv) {
        //encrypt the current time and the app id with AES
        try {
            // The plaintext is the current time in milliseconds and an app id joined by a comma;
            // any exception leaves the token null.
            mAesString =
                    AESHelper.encrypt(key,
                            iv,
                            String.format("%s,%s", String.valueOf(new Date().getTime()), "YOUR-APP-ID-PLACEHOLDER"));
        } catch (Exception e) {
            e.printStackTrace();
            mAesString = null;
        }
        if (mAesString != null) {
            // Only a valid token starts the heartbeat timer.
            scheduleHeartbeatCall();
        } else {
            mAnalyticHelper.trackActionPlaybackError(getString(R.string.error_message_encryption_failed));
            //something went wrong, kill the service
            stopSelf();
        }
    }

    private void scheduleHeartbeatCall() {
        // No timer is created without a floating view, and no second timer while one is running.
        if (!mHeartbeatScheduled && mFloatingPlayer != null) {
            mTimer = new Timer();
            // Delay 0 and period 60000 ms: the first heartbeat is requested at once, then once a
            // minute, on the timer's own thread.
            mTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    HeartbeatService.startActionFloatingHeartbeat(VideoService.this, mVideo.id);
                }
            }, 0, 60000);
            mHeartbeatScheduled = true;
            Log.d("VideoService", "Heartbeat call scheduled");
        }
    }

    @Override
    public void cancelScheduleHeartbeatCall() {
        // The flag keeps cancel from being called on a timer that was never created.
        if (mHeartbeatScheduled) {
            mTimer.cancel();
            mHeartbeatScheduled = false;
            Log.d("VideoService", "Heartbeat call schedule cancelled");
        }
    }

    //phone call listener
    private class VideoPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);

            // mIsFloating is true only while mFloatingPlayer is set, since both change together in
            // initFloatingPlayerView and destroyFloatingPlayerView.
            if (mIsFloating && state == TelephonyManager.CALL_STATE_RINGING) {
                mFloatingPlayer.minimise();
            }
        }
    }

    private void registerHeartbeatService() {
        if (mHeartbeatServiceRegistered) {
            return;
        }

        // Results from HeartbeatService arrive as local broadcasts on these actions.
        IntentFilter localBroadcastFilter = new IntentFilter();
        localBroadcastFilter.addAction("com.zenterex.android.phone.service.action.FLOATING_HEARTBEAT_SUCCESSFUL");
        localBroadcastFilter.addAction("com.zenterex.android.phone.service.action.FAILURE");
        localBroadcastFilter.addAction("com.zenterex.android.phone.NO_NETWORK");

        LocalBroadcastManager.getInstance(this).registerReceiver(videoServiceBroadcastReceiver, localBroadcastFilter);

        mHeartbeatServiceRegistered = true;

    }

    private void unregisterHeartbeatService() {
        if (mHeartbeatServiceRegistered) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(videoServiceBroadcastReceiver);
            mHeartbeatServiceRegistered = false;
        }
    }

    public void pauseFloatingPlayer() {
        if (mFloatingPlayer != null) {
            mFloatingPlayer.pausePlayer();
        }
    }

    /**
     * The server's error text is preferred; a null or empty one falls back to the generic message.
     */
    private void showHeartbeatError(HeartbeatResponse heartbeatResponse) {
        String unexpectedErrorMessage = getString(R.string.label_unexpected_error);
        if(!TextUtils.isEmpty(heartbeatResponse.error)){
            unexpectedErrorMessage = heartbeatResponse.error;
        }
        Toast.makeText(VideoService.this, unexpectedErrorMessage, Toast.LENGTH_SHORT).show();
        mAnalyticHelper.trackActionPlaybackError(unexpectedErrorMessage);
    }

    /**
     * Implemented by the owner of the main player so the floating player can switch that player's
     * sound.
     */
    public interface MainPlayerListener {
        void muteMainPlayer();

        void unMuteMainPlayer();
    }

    /**
     * Notified when the floating view closes while a client is bound.
     */
    public interface DetailScreenListener {
        void updateVideoPlayability();
    }

}
