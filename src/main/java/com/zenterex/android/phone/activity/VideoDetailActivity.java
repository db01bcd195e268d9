/*
 * Shows one video's detail screen: title, date, description, header image, a play button and a
 * grid of related videos. onCreate takes mVideo and friends from saved state or the launching
 * intent, and a loader fetches the VideoDetail, whose result is rendered by updateDetailUI.
 * Tapping play sends a heartbeat request for a plain video; for a restricted one it first starts a
 * session through AuthProxyIntentService. The services answer with local broadcasts that
 * AuthProxyBroadcast turns into a player launch, a login prompt or an error message. A bound
 * VideoService reports whether this video already plays in the floating player, and
 * setVideoPlayable reflects that. onResume registers the receiver and binds the service, and
 * onPause undoes both.
 */
package com.zenterex.android.phone.activity;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.app.ShareCompat;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.flurry.android.FlurryAgent;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.zenterex.android.phone.AppData;
import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.adapters.RelatedVideoAdapter;
import com.zenterex.android.phone.fragments.dialogs.CustomMessageDialogFragment;
import com.zenterex.android.phone.helpers.YouTubeHelper;
import com.zenterex.android.phone.loader.VideoDetailLoader;
import com.zenterex.android.phone.pojo.ss4.HeartbeatResponse;
import com.zenterex.android.phone.pojo.ss4.Page;
import com.zenterex.android.phone.pojo.ss4.base.Image;
import com.zenterex.android.phone.pojo.ss4.videos.Video;
import com.zenterex.android.phone.pojo.ss4.videos.VideoDetail;
import com.zenterex.android.phone.service.AuthProxyIntentService;
import com.zenterex.android.phone.service.HeartbeatService;
import com.zenterex.android.phone.service.VideoService;
import com.zenterex.android.phone.utils.AnalyticHelper;
import com.zenterex.android.phone.utils.SettingsUtils;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;
import fr.castorflex.android.circularprogressbar.CircularProgressDrawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import net.hockeyapp.android.Tracking;

/**
 * Video details activity; shows a video's details and related videos and lets a user watch it.
 */
public class VideoDetailActivity extends BaseDetailActivity implements LoaderManager.LoaderCallbacks<Object>, RelatedVideoAdapter.RelatedVideoListener, VideoService.DetailScreenListener, CustomMessageDialogFragment.CustomMessageListener {

    /**
     * Intent extra keys read in onCreate on a fresh launch: the Video parcel and an optional Page.
     */
    public static final String INTENT_PAGE_RESPONSE = "INTENT_PAGE_RESPONSE";
    public static final String INTENT_VIDEO = "INTENT_VIDEO";
    public static final String ACTION_VIDEO_DETAIL_LOGIN = "com.zenterex.android.phone.ACTION_VIDEO_DETAIL_LOGIN";
    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreate, so both sides must use
     * the same names.
     */
    private static final String STATE_VIDEO_DETAIL = "STATE_VIDEO_DETAIL";
    private static final String STATE_CURRENT_VIDEO = "STATE_CURRENT_VIDEO";
    private static final String STATE_PAGE_RESPONSE = "STATE_PAGE_RESPONSE";
    private static final String STATE_VIDEO_IMAGE = "STATE_VIDEO_IMAGE";
    private static final String STATE_SHOULD_LAUNCH_VIDEO = "STATE_SHOULD_LAUNCH_VIDEO";
    /**
     * The same id starts the detail loader and identifies its result in onLoadFinished.
     */
    private static int LOADER_VIDEO_DETAIL = 3453;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Spinner over the play button, shown by startLoaderPlay while a play request is pending.
     */
    @BindView(R.id.progress_bar_play_holder)
    View mProgressBarPlayHolder;
    @BindView(R.id.progress_bar_play_loading)
    CircularProgressBar mProgressBarPlay;

    /**
     * Spinner that replaces the related-videos heading and list while the detail loader runs.
     */
    @BindView(R.id.progress_bar_holder)
    View mProgressBarRelatedHolder;
    @BindView(R.id.progress_bar_loading)
    CircularProgressBar mProgressBarRelated;
    /**
     * Banner used for the Lollipop playback notice or for the coming-up page description with its
     * optional link.
     */
    @BindView(R.id.video_detail_page_message)
    TextView mPageMessage;

    @BindView(R.id.video_detail_img)
    ImageView mImage;

    @BindView(R.id.video_detail_play)
    ImageView mPlayIcon;

    @BindView(R.id.video_detail_frame)
    FrameLayout mVideoDetailFrame;

    @BindView(R.id.video_detail_date)
    TextView mDate;

    @BindView(R.id.video_detail_title)
    TextView mTitle;

    @BindView(R.id.video_detail_heading)
    TextView mHeading;

    @BindView(R.id.video_detail_dec)
    TextView mDesc;

    @BindView(R.id.txt_video_related_title)
    TextView mRelatedVideo;

    /**
     * Filled by populateRelatedVideoList with horizontal rows of up to two items.
     */
    @BindView(R.id.related_video_view)
    LinearLayout mRelatedVideoList;

    /**
     * Serves only as a view factory and item count for populateRelatedVideoList; it is not
     * attached to any list view.
     */
    private RelatedVideoAdapter mRelatedVideoAdapter;
    /**
     * Registered in onResume and unregistered in onPause, so results that arrive while paused are
     * not handled.
     */
    private AuthProxyBroadcast mReceiver = new AuthProxyBroadcast();
    /**
     * Built in updateDetailUI for the current video and fired by the share menu item.
     */
    private Intent mShareIntent;
    private Video mVideo;
    /**
     * Header image, also passed to the player. It is chosen once in updateDetailUI and survives
     * recreation; OnItemClick clears it so a new one is picked.
     */
    private Image mVideoImage;
    /**
     * True for live or restricted videos. It routes a play tap through session start, hides the
     * menu and is passed to the player.
     */
    private boolean mIsRestricted;
    /**
     * Created with the activity, so the delayed spinner stops it posts run on the main thread.
     */
    private Handler mHandlerRefreshing = new Handler();

    /**
     * Drives the Lollipop notice slide-out; cancelled in onPause.
     */
    private Timer mTimer;

    /**
     * Filled by the inject adapter's injectMembers; onCreate reads it immediately, so injection
     * has to happen before then.
     */
    @Inject
    AppData mAppData;
    /**
     * Used only for the coming-up banner text and link.
     */
    @Nullable
    private Page mPageResponse;
    /**
     * Stays null until the loader delivers it or saved state restores it. A null value makes
     * onCreate start the loader, and OnItemClick resets it to null.
     */
    private VideoDetail mVideoDetail;

    /**
     * Posted by hideLoaderRelated. progressiveStop lets the spinner finish its animation, and
     * mProgressOnEndListenerRelated then reveals the list.
     */
    private Runnable mRunEndRefreshingRelated = new Runnable() {
        @Override
        public void run() {
            if (mProgressBarRelated != null) {
                mProgressBarRelated.progressiveStop(mProgressOnEndListenerRelated);
            }
        }
    };

    /**
     * Posted by hideLoaderPlay and removed in onPause.
     */
    private Runnable mRunEndRefreshingPlay = new Runnable() {
        @Override
        public void run() {
            if (mProgressBarPlay != null) {
                mProgressBarPlay.progressiveStop(mProgressOnEndListenerPlay);
            }
        }
    };

    /**
     * Written to saved state and restored from it; it is reset to false on a fresh launch and
     * after a related-video tap.
     */
    private boolean mShouldLaunchVideo;
    /**
     * Undoes startLoaderRelated when the related spinner's stop animation ends: it hides the
     * spinner and shows the heading and the list again.
     */
    private CircularProgressDrawable.OnEndListener mProgressOnEndListenerRelated = new CircularProgressDrawable.OnEndListener() {
        @Override
        public void onEnd(CircularProgressDrawable drawable) {
            if (mProgressBarRelatedHolder != null) {
                mProgressBarRelatedHolder.setVisibility(View.GONE);
            }
            if (mRelatedVideo != null) {
                mRelatedVideo.setVisibility(View.VISIBLE);
            }
            if (mRelatedVideoList != null) {
                mRelatedVideoList.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Hides the play spinner once its stop animation ends.
     */
    private CircularProgressDrawable.OnEndListener mProgressOnEndListenerPlay = new CircularProgressDrawable.OnEndListener() {
        @Override
        public void onEnd(CircularProgressDrawable drawable) {
            if (mProgressBarPlayHolder != null) {
                mProgressBarPlayHolder.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Both are set by mServiceConnection; mBound is checked before setVideoPlayable touches
     * mVideoService.
     */
    private VideoService mVideoService;
    private boolean mBound = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar and every other view field come from this layout, so it is set before
        // initialiseActionBar.
        setContentView(R.layout.activity_video_detail);
        initialiseActionBar(mToolbar);
        getWindow().setBackgroundDrawable(null);
        // The service is started here because bindVideoService binds with flags 0, and that alone
        // does not create the service.
        startVideoService();

        {
            // An empty tournament name is tracked when no tournament is current.
            String tournamentName = mAppData.getCurrentTournament() != null
                    ? mAppData.getCurrentTournament().name : "";
            mAnalyticHelper.trackScreenState(AnalyticHelper.SCREEN_NAMES.VIDEOS_DETAILS_SCREEN,
                    mAppData.getCurrentSport().name(), tournamentName);
        }

        // Saved state wins over the intent. mVideoDetail and mVideoImage come only from saved
        // state, so a fresh launch always loads the detail.
        if (savedInstanceState != null) {
            mVideo = savedInstanceState.getParcelable(STATE_CURRENT_VIDEO);
            mVideoDetail = savedInstanceState.getParcelable(STATE_VIDEO_DETAIL);
            mPageResponse = savedInstanceState.getParcelable(STATE_PAGE_RESPONSE);
            mVideoImage = savedInstanceState.getParcelable(STATE_VIDEO_IMAGE);
            mShouldLaunchVideo = savedInstanceState.getBoolean(STATE_SHOULD_LAUNCH_VIDEO);
        } else {
            Intent intent = getIntent();
            mVideo = intent.getParcelableExtra(INTENT_VIDEO);
            mPageResponse = intent.getParcelableExtra(INTENT_PAGE_RESPONSE);
            mShouldLaunchVideo = false;
        }

        // If the video is LIVE or the video is restricted, save it as restricted.
        if (mVideo != null)
            mIsRestricted = (mVideo.getStatusCode() == Constants.STATUS_CODE_VIDEO.LIVE)
                    || mVideo.restricted;

        // Must exist before updateDetailUI, which calls setVideos and getCount on it.
        mRelatedVideoAdapter = new RelatedVideoAdapter(this);

        if (mPlayIcon != null) {
            // Shows the play spinner, then starts one of two request paths. The button is
            // re-enabled at the end of this handler and again by AuthProxyBroadcast when any
            // broadcast arrives.
            mPlayIcon.setOnClickListener(view -> {
                mPlayIcon.setEnabled(false);
                startLoaderPlay();

                if (mIsRestricted) {
                    // Get a new session id before requesting the heartbeat.
                    checkUserAuthentication();
                } else // Request a heart beat from the heartbeat API.
                    HeartbeatService.startActionHeartbeat(this, mVideo.id);

                mPlayIcon.setEnabled(true);
            });
        }

        // Renders what mVideo alone allows; the related section waits for the VideoDetail.
        updateDetailUI();

        // If we do not have a VideoDetail object, get it.
        if (mVideoDetail == null && mVideo != null && !TextUtils.isEmpty(mVideo.id))
            getSupportLoaderManager().restartLoader(LOADER_VIDEO_DETAIL, null, this);
        else
            hideLoaderRelated();

        // For a free-to-air video a notice dialog appears while the stored flag is set. onPositive
        // plays the video, onNegative closes the screen and onCheckChanged updates the flag.
        if (mVideo.getStatusCode() == Constants.STATUS_CODE_VIDEO.FTA) {
            if (SettingsUtils.getFTANoticeFlag(this)) {
                CustomMessageDialogFragment customMessageDialogFragment =
                        CustomMessageDialogFragment.newInstance(
                                getResources().getString(R.string.dialog_fta_title),
                                getResources().getString(R.string.dialog_fta_message),
                                getResources().getString(R.string.dialog_fta_button),
                                getResources().getString(R.string.label_cancel),
                                getResources().getString(R.string.dialog_exit_checkbox_message));
                // The listener is set on the fragment instance directly rather than passed through
                // its arguments.
                customMessageDialogFragment.setCustomMessageListener(VideoDetailActivity.this);
                FragmentManager fm = getSupportFragmentManager();
                customMessageDialogFragment.show(fm,
                        "com.zenterex.android.phone.fragments.CustomMessageDialogFragment.Tag");
            }
        }
    }

    /**
     * Plain start so the service keeps running apart from this screen's binding.
     */
    private void startVideoService() {
        Intent videoIntent = new Intent(getApplicationContext(), VideoService.class);
        startService(videoIntent);
    }

    /**
     * Binding succeeds only while the service is running; when it connects, onServiceConnected
     * refreshes the play state.
     */
    private void bindVideoService() {
        // BIND Video Service.
        Intent intent = new Intent(getApplicationContext(), VideoService.class);
        bindService(intent, mServiceConnection, 0);
    }

    /**
     * Decides between prompting for login and starting a session. Either way, the outcome reaches
     * AuthProxyBroadcast or onActivityResult.
     */
    private void checkUserAuthentication() {
        String sessionId = SettingsUtils.getAccountsConnectSessionId(this);

        // If we do not have a session id, show the login dialog; if we have a session
        // id, use it to attempt to start a new session.
        if (sessionId == null) {
            // Display dialog to let user know that they need to sign into Connect in order
            // to set a session id.
            displayAlertDialog();
        } else {
            // Start the session; the result arrives as a local broadcast.
            AuthProxyIntentService.StartSessionIntentService(this, sessionId);
        }
    }

    /**
     * Request code 2 is the code used when ConnectActivity is launched from displayAlertDialog and
     * from the LOGIN_FAIL case.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 2) {
            // After a successful login the stored session id is read again and used to start a
            // session. A null id starts nothing, and the play spinner keeps running.
            if (resultCode == RESULT_OK) {
                String sessionId = SettingsUtils.getAccountsConnectSessionId(this);
                // If we have a session id, use it to attempt to start a new session.
                if (sessionId != null)
                    AuthProxyIntentService.StartSessionIntentService(this, sessionId);
            } else if (resultCode == RESULT_CANCELED) {
                // On cancel both spinners are wound down and the user is told to log in.
                hideLoaderRelated();
                displaySnackbar(getString(R.string.label_login_to_proceed), true);
            }
        }
    }

    /**
     * Renders the screen from the current fields. It runs from onCreate, onResume, onLoadFinished
     * and OnItemClick, so it must cope with mVideoDetail still being null.
     */
    private void updateDetailUI() {
        // Hidden first, so only the Lollipop notice or the coming-up banner below can make it
        // visible.
        mPageMessage.setVisibility(View.GONE);
        // Show basic data.
        if (mVideo != null) {

            mTitle.setText(mVideo.name);
            mDate.setText(mVideo.getStartsAt().toString(Constants.EEE_dd_MMM_yyyy_HH_mm));
            // Applies only to API level 21 exactly, not to later versions.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                mPageMessage.setMovementMethod(LinkMovementMethod.getInstance());
                mPageMessage.setText(R.string.label_lollipop_video_playback_not_supported);
                mPageMessage.setVisibility(View.VISIBLE);
                mPageMessage.setAlpha(1.0f);
                // A new Timer is created on each call; onPause cancels the one held in mTimer.
                mTimer = new Timer();
                // Slide the notice away after a few seconds.
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask runs on the timer's background thread, so the animation is
                        // posted to the view's UI thread.
                        mPageMessage.post(() -> {
                            try {
                                // Slides the banner down by its own height while it fades out.
                                // onAnimationEnd then hides it and resets the translation, so the
                                // next showing starts in place.
                                mPageMessage
                                        .animate()
                                        .translationY(mPageMessage.getHeight())
                                        .alpha(0.0f)
                                        .setListener(new Animator.AnimatorListener() {
                                            @Override
                                            public void onAnimationStart(Animator animator) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animator animator) {
                                                mPageMessage.setVisibility(View.GONE);
                                                mPageMessage.setTranslationY(0);
                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animator) {

                                            }

                                            @Override
                                            public void onAnimationRepeat(Animator animator) {

                                            }
                                        });
                            } catch (Exception e) {
                                // If anything fails, the banner is hidden without animation.
                                e.printStackTrace();
                                mPageMessage.setVisibility(View.GONE);
                            }
                        });

                    }
                }, 5000);
            }
            // For coming-up videos this is replaced below by the formatted start time.
            String descriptionText = mVideo.description;
            // Live and free-to-air videos share the live play icon and hide the heading.
            if (mVideo.getStatusCode() == Constants.STATUS_CODE_VIDEO.LIVE ||
                    mVideo.getStatusCode() == Constants.STATUS_CODE_VIDEO.FTA) {
                mPlayIcon.setImageResource(R.drawable.btn_play_live);
                mPlayIcon.setVisibility(View.VISIBLE);
                mHeading.setVisibility(View.GONE);
            } else if (mVideo.getStatusCode() == Constants.STATUS_CODE_VIDEO.COMING_UP) {
                if (mPageResponse != null && !TextUtils.isEmpty(mPageResponse.description)) {
                    SpannableString spanString;
                    // A link is added only when both url and url_title are present. For example,
                    // description "Soon" (4 chars) and title "Info" give "Soon Info", and the
                    // URLSpan covers 5 to 9, which is exactly "Info".
                    if (!TextUtils.isEmpty(mPageResponse.url) && !TextUtils.isEmpty(mPageResponse.url_title)) {
                        spanString = new SpannableString(String.format(Locale
                                .getDefault(), "%s %s", mPageResponse.description, mPageResponse.url_title));
                        URLSpan urlSpan = new URLSpan(mPageResponse.url);
                        spanString.setSpan(urlSpan, mPageResponse.description.length() +
                                1, spanString.length(), 0);
                        // Without a movement method the URLSpan would not react to taps.
                        mPageMessage.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        spanString = new SpannableString(String.format(Locale.getDefault(), "%s",
                                mPageResponse.description));

                    }
                    mPageMessage.setText(spanString);
                    mPageMessage.setVisibility(View.VISIBLE);
                }
                // Nothing to play yet, so the heading with the start time is shown instead.
                mPlayIcon.setVisibility(View.GONE);
                mHeading.setVisibility(View.VISIBLE);
                descriptionText = String.format(Locale.getDefault(), getString( R.string
                        .label_stream_start_at_time), mVideo.getStartsAt().toString
                        (Constants.HH_mm));
            } else {
                // Any other status gets the highlight play icon.
                mPlayIcon.setImageResource(R.drawable.btn_play_highlight);
                mPlayIcon.setVisibility(View.VISIBLE);
                mHeading.setVisibility(View.GONE);
            }

            mDesc.setText(descriptionText);
            // Rebuilt on every call, so the share text follows the current video after
            // OnItemClick.
            String shareText = String.format(getString(R.string.label_im_watching),
                    mVideo.name, mVideo.url);
            // This local shadows the field; setShareIntent is what stores it for
            // onOptionsItemSelected.
            Intent mShareIntent = ShareCompat.IntentBuilder.from(this).setSubject(mVideo.name)
                    .setText(shareText).setType("text/plain").getIntent();
            setShareIntent(mShareIntent);
        }
        // Show related videos data.
        if (mVideoDetail != null && mVideoDetail.related != null && mVideoDetail.getStatusCode()
                != Constants.STATUS_CODE_VIDEO.FTA) {
            // Only related items whose content type is VIDEO are listed. For a free-to-air detail
            // this whole block is skipped, and the adapter keeps its earlier list.
            ArrayList<Video> relatedVideos = new ArrayList<>();

            for (Video video : mVideoDetail.related) {
                if (video.getContentType() == Constants.CONTENT_TYPE.VIDEO) {
                    relatedVideos.add(video);
                }
            }

            mRelatedVideoAdapter.setVideos(relatedVideos);
            populateRelatedVideoList();
        }

        if (mVideoDetail != null) {
            // The heading text depends first on whether any related items exist, then on the
            // video's status.
            if (mRelatedVideoAdapter.getCount() == 0) {
                mRelatedVideo.setText(R.string.label_no_related_videos);
            } else {
                if (mVideoDetail.getStatusCode() == Constants.STATUS_CODE_VIDEO.LIVE || mVideoDetail.getStatusCode() == Constants.STATUS_CODE_VIDEO.COMING_UP) {
                    mRelatedVideo.setText(R.string.label_other_live_streaming);
                } else {
                    mRelatedVideo.setText(R.string.label_related_video);
                }
            }
        }

        // Chosen only once per video; a restored or already picked image is kept.
        if (mVideoImage == null) {
            // Pick the largest image that has a url.
            if (mVideoDetail != null && mVideoDetail.images != null) {
                // The first image is taken as a start; later images with a url replace it when
                // larger. For example, sizes 300 (no url), 200 and 640 give 300, then 300 again,
                // then 640. The first image stays when no later image with a url is larger.
                for (Image videoImage : mVideoDetail.images) {
                    if (mVideoImage == null)
                        mVideoImage = videoImage;

                    if (!TextUtils.isEmpty(videoImage.url)) {
                        if (videoImage.size > mVideoImage.size)
                            mVideoImage = videoImage;
                    }
                }
            }

        }

        // Runs last, so the floating-player state can override the icon and heading set above.
        setVideoPlayable();
    }

    /**
     * Restricted and coming-up videos get no share menu; returning true still consumes the create
     * request.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // If we are restricted, do not show a menu.
        if (mIsRestricted || (mVideo != null && mVideo.getStatusCode() == Constants
                .STATUS_CODE_VIDEO
                .COMING_UP)) {
            // Do not think we need to notify, but we need to consume the menu create request.
            return true;
        }

        getMenuInflater().inflate(R.menu.share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.menu_share:
                // Tracks the share, then fires the intent built in updateDetailUI.
                mAnalyticHelper.trackActionVideoShare(mVideo.name, mSportName, mVideo.type);
                startActivity(mShareIntent);
                break;
        }

        // Every item is reported as handled, including ones not matched above.
        return true;
    }

    public void setShareIntent(Intent intent) {
        mShareIntent = intent;
    }

    /**
     * Saves the video, page, detail, chosen image and launch flag so onCreate can rebuild without
     * reloading.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_CURRENT_VIDEO, mVideo);
        outState.putParcelable(STATE_PAGE_RESPONSE, mPageResponse);
        outState.putParcelable(STATE_VIDEO_DETAIL, mVideoDetail);
        outState.putParcelable(STATE_VIDEO_IMAGE, mVideoImage);
        outState.putBoolean(STATE_SHOULD_LAUNCH_VIDEO, mShouldLaunchVideo);
    }

    //region: Asynchronous Tasks (section).

    @NonNull
    @Override
    public Loader<Object> onCreateLoader(int id, Bundle args) {
        // Starting the loader also starts the related spinner. mVideo must be non-null here
        // because its id is read.
        startLoaderRelated();
        // The anonymous TypeToken subclass keeps the generic type VideoDetail available at runtime
        // for Gson.
        return new VideoDetailLoader(this, mVideo.id, true, new TypeToken<VideoDetail>() {
        });
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Object> loader, Object data) {
        // Only the detail loader's id is handled. The result is rendered, then the related spinner
        // is stopped after its delay.
        if (loader.getId() == LOADER_VIDEO_DETAIL) {
            mVideoDetail = (VideoDetail) data;
            updateDetailUI();
            hideLoaderRelated();
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Object> loader) {

    }

    //endregion

    /**
     * Launches the content video player activity.
     */
    private void launchVideo(String url) {

        // Analytics parameters for the play event.
        HashMap<String, String> videoDetails = new HashMap<>();
        videoDetails.put("video_sport", mVideo.sport);
        videoDetails.put("video_name", mVideo.name);
        videoDetails.put("video_url", url);
        FlurryAgent.logEvent("playVideo", videoDetails);
        Intent intent;
        // YouTube urls open the YouTube player; any other url, including an empty or null one,
        // opens the Exo player.
        if (!TextUtils.isEmpty(url) && YouTubeHelper.isYoutubeUrl(url))
            intent = new Intent(this, YouTubeVideoPlaybackActivity.class);
        else
            intent = new Intent(this, ExoVideoPlaybackActivity.class);

        intent.putExtra("intent_video", mVideo);
        intent.putExtra("INTENT_VIDEO_IMAGE", mVideoImage);
        intent.putExtra("intent_video_url", url);
        intent.putExtra("INTENT_RESTRICTED", mIsRestricted);


        // The scale-up transition starts from the header image's bounds.
        ActivityCompat.startActivity(this, intent, ActivityOptionsCompat
                .makeScaleUpAnimation(mImage, 0, 0, mImage.getWidth(), mImage.getHeight())
                .toBundle());
    }

    /**
     * Lays items out two per row. For 3 items: i=0 opens a row; i=1 fills it and adds the row; i=2
     * opens a new row and adds it because it is last. The result is rows [0,1] and [2].
     */
    private void populateRelatedVideoList() {

        int related_page_size = 2;
        LinearLayout linearLayout = null;
        // Cleared first, so repeated calls from updateDetailUI don't append duplicates.
        mRelatedVideoList.removeAllViews();

        for (int i = 0; i < mRelatedVideoAdapter.getCount(); i++) {

            LinearLayout view = (LinearLayout) mRelatedVideoAdapter.getView(i, null, mRelatedVideoList);

            // Width 0 with weight 1 inside a row of weight sum 2 gives each item half the width,
            // so a lone last item also takes half.
            view.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            if (((i + 1) % related_page_size) == 0) {
                // Full
                if (linearLayout != null) {
                    linearLayout.addView(view);
                    mRelatedVideoList.addView(linearLayout);
                }
            } else {
                // Not full, either in the middle or last
                linearLayout = new LinearLayout(this);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setWeightSum(2);
                linearLayout.addView(view);

                if (i + 1 == mRelatedVideoAdapter.getCount()) {
                    mRelatedVideoList.addView(linearLayout);
                }
            }
        }
    }

    /**
     * Switches the screen to a related video. Per-video state is cleared so the image pick and
     * detail load start over.
     */
    @Override
    public void OnItemClick(Video video) {
        mVideo = video;
        mVideoDetail = null;
        mVideoImage = null;
        mShouldLaunchVideo = false;
        // determine whether the video is restricted.
        // If the video is LIVE or the video is restricted, save it as restricted.
        mIsRestricted = (mVideo.getStatusCode() == Constants.STATUS_CODE_VIDEO.LIVE)
                || mVideo.restricted;

        updateDetailUI();
        setSportName(mVideo.name);
        setTournamentName(mVideo.name);
        // restartLoader is used instead of initLoader so a fresh load for the new id runs, and
        // onCreateLoader shows the related spinner again.
        getSupportLoaderManager().restartLoader(LOADER_VIDEO_DETAIL, null, this);
    }

    /**
     * Called by VideoService when its playing state changes.
     */
    @Override
    public void updateVideoPlayability() {
        setVideoPlayable();
    }

    /**
     * Needs measured width and height for resize, so nothing loads before layout. Later calls from
     * onResume or service connection retry.
     */
    private void loadPlaceHolderImage() {
        if (mImage != null && mImage.getWidth() > 0 && mImage.getHeight() > 0 && mVideoImage !=
                null) {
            mImage.setBackgroundColor(Color.TRANSPARENT);
            mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Picasso
                    .with(this)
                    .load(mVideoImage.url)
                    .placeholder(R.drawable.placeholder_news_thumbnail)
                    .resize(mImage.getWidth(), mImage.getHeight())
                    .centerCrop()
                    .into(mImage);
        }
    }

    private void setVideoPlayable() {
        // mBound is checked first so mVideoService is not used before the connection exists.
        if (mBound && mVideo != null && mVideoService.isVideoPlaying(mVideo.id)) {
            // The video is already playing in the floating player.

            mPlayIcon.setVisibility(View.GONE);
            mHeading.setVisibility(View.GONE);

            if (mImage != null && mImage.getWidth() > 0 && mImage.getHeight() > 0) {
                // A dark backdrop behind the placeholder that marks the video as active in the
                // floating player.
                mImage.setBackgroundColor(Color.parseColor("#333335"));
                mImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                Picasso
                        .with(this)
                        .load(R.drawable.floating_active_placeholder)
                        .resize(mImage.getWidth(), mImage.getHeight())
                        .centerInside()
                        .into(mImage);
            }

        } else {
            // Outside the floating-player case, the video image is loaded and the icon or heading
            // follows the status.
            loadPlaceHolderImage();

            if (mVideo.getStatusCode() == Constants.STATUS_CODE_VIDEO.COMING_UP) {
                mPlayIcon.setVisibility(View.GONE);
                mHeading.setVisibility(View.VISIBLE);
            } else {
                mPlayIcon.setVisibility(View.VISIBLE);
                mHeading.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The 500 ms delay lets the spinner show briefly before its stop animation starts.
     */
    private void hideLoaderPlay() {
        mHandlerRefreshing.postDelayed(mRunEndRefreshingPlay, 500);
    }

    /**
     * Show the progress bar for information to load.
     */
    private void startLoaderPlay() {
        //Show the relative layout holding the progress bar.
        mProgressBarPlayHolder.setVisibility(View.VISIBLE);
        // Start the progress bar animation.
        ((CircularProgressDrawable) mProgressBarPlay
                .getIndeterminateDrawable())
                .start();
    }

    /**
     * Also hides the play spinner at once, so error paths can reset both spinners with one call.
     */
    private void hideLoaderRelated() {
        mHandlerRefreshing.postDelayed(mRunEndRefreshingRelated, 1000);
        // Hide the progress loader for play button
        mProgressBarPlayHolder.setVisibility(View.GONE);
    }

    /**
     * The reverse of mProgressOnEndListenerRelated: heading and list are hidden while the spinner
     * runs.
     */
    private void startLoaderRelated() {
        //Hide the complete holder relative layout for the related video details.
        mRelatedVideo.setVisibility(View.GONE);
        mRelatedVideoList.setVisibility(View.GONE);
        // Show the relative layout holding the progress bar.
        mProgressBarRelatedHolder.setVisibility(View.VISIBLE);
        // Start the progress bar animation.
        ((CircularProgressDrawable) mProgressBarRelated
                .getIndeterminateDrawable())
                .start();
    }

    @Override
    protected void onResume() {
        // Usage tracking starts here and stops in onPause.
        Tracking.startUsage(this);
        super.onResume();
        // REGISTER for broadcast about Auth Proxy.
        IntentFilter intentFilter = new IntentFilter();
        // Every action listed here is handled in AuthProxyBroadcast; the receiver gets local
        // broadcasts only.
        intentFilter.addAction("com.zenterex.android.phone.RESULT_ELIGIBLE");
        intentFilter.addAction("com.zenterex.android.phone.RESULT_NOT_ELIGIBLE");
        intentFilter.addAction("com.zenterex.android.phone.SESSION_RESULT_SUCCESS");
        intentFilter.addAction("com.zenterex.android.phone.SESSION_RESULT_FAILURE");
        intentFilter.addAction("com.zenterex.android.phone.LOGIN_SUCCESS");
        intentFilter.addAction("com.zenterex.android.phone.LOGIN_FAIL");
        intentFilter.addAction("com.zenterex.android.phone.service.action.SUCCESSFUL");
        intentFilter.addAction("com.zenterex.android.phone.service.action.FAILURE");
        intentFilter.addAction("com.zenterex.android.phone.NO_NETWORK");

        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
        // Re-enabled in case a request left the button disabled.
        mPlayIcon.setEnabled(true);
        // Refreshes the screen on return, for example after leaving the player.
        updateDetailUI();
        // Bound on every resume and unbound in onPause, so the two calls stay paired.
        bindVideoService();
    }

    @Override
    protected void onPause() {
        Tracking.stopUsage(this);
        super.onPause();
        // Reset progress holder relative layout visibility.
        mProgressBarPlayHolder.setVisibility(View.INVISIBLE);

        // Stop the progress bar animation.
        ((CircularProgressDrawable) mProgressBarPlay
                .getIndeterminateDrawable())
                .stop();

        // Only the play stop is removed here; a pending related stop still runs.
        mHandlerRefreshing.removeCallbacks(mRunEndRefreshingPlay);

        // Unregister broadcast receiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        // Pairs with bindService in onResume.
        unbindService(mServiceConnection);

        if (mTimer != null)
            mTimer.cancel();
    }

    /**
     * Tells the user a login is needed. The message is three strings joined, and the middle number
     * part becomes tappable on phones. OK opens ConnectActivity with request code 2, and any
     * dismissal stops the play spinner.
     */
    private void displayAlertDialog() {
        String title = getString(R.string.label_please_note);
        final String eligibilityFailureHighlightBegin = getString(R.string
                .label_eligibility_failure_highlight_begin);
        final String eligibilityFailureNumber = getString(R.string
                .label_eligibility_failure_number);
        String eligibilityFailureHighlightEnd = getString(R.string
                .label_eligibility_failure_end);

        SpannableStringBuilder message = new SpannableStringBuilder();
        message.append(eligibilityFailureHighlightBegin);
        message.append(eligibilityFailureNumber);
        message.append(eligibilityFailureHighlightEnd);

        // No dialog is built for an activity that is finishing.
        if (!isFinishing()) {

            TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // The dial link is added only on devices with a phone radio; elsewhere the number
            // stays plain text.
            if (manager != null && manager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE) {
                // The span covers just the number. For example, a begin text of 5 chars and a
                // 3-char number give the range 5 to 8.
                message.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        // ACTION_DIAL opens the dialer with the number filled in; it does not
                        // place the call.
                        callIntent.setData(Uri.parse("tel:" + eligibilityFailureNumber));
                        startActivity(callIntent);

                    }
                }, eligibilityFailureHighlightBegin.length(), (eligibilityFailureHighlightBegin.length() +
                        eligibilityFailureNumber.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);


            TextView textView = new TextView(alertDialogBuilder.getContext());
            // The padding is in pixels.
            textView.setPadding(50, 50, 50, 50);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(message);

            alertDialogBuilder
                    .setTitle(title)
                    .setView(textView)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        // if this button is clicked, launch Connect for login.
                        Intent connectIntent = new Intent(this, ConnectActivity.class);
                        connectIntent.setAction(ACTION_VIDEO_DETAIL_LOGIN);
                        startActivityForResult(connectIntent, 2);
                    })
                    .setOnDismissListener(dialog -> VideoDetailActivity.this.hideLoaderPlay());

            AlertDialog alertDialog = alertDialogBuilder.create();
            // The button colour is set in the show listener because getButton returns the button
            // only once the dialog is shown.
            alertDialog.setOnShowListener(
                    dialog -> alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK));
            alertDialog.show();

        }
    }


    /**
     * Shows a heartbeat error. When the text contains a phone number, that number is made
     * dialable. Dismissing the dialog closes the activity.
     */
    private void displayHeartbeatFailureAlertDialog(String errorMessage) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        String phoneNumber ="";
        String title = getString(mVideo.getStatusCode() == Constants.STATUS_CODE_VIDEO.LIVE ?
                R.string.label_eligibility_check_header : R.string.label_please_note);

        // Look for a phone number in the message so it can be made dialable.
        Pattern pattern = Pattern.compile("[+]?[\\d+\\s]{11,16}");
        Pattern bracketPattern = Pattern.compile("\\(\\d{3}\\)\\s?\\d{3}\\s?\\d{4}");
        // The loose pattern accepts an optional leading + and then 11 to 16 characters of digits,
        // plus signs or spaces. The bracketed form is tried first, so its parentheses are kept in
        // the match.
        Matcher matcher = pattern.matcher(errorMessage);
        Matcher matcher2 = bracketPattern.matcher(errorMessage);
        if(matcher2.find()){
            phoneNumber= matcher2.group().trim();
        } else if (matcher.find()) {
            phoneNumber= matcher.group().trim();
        }

        // The trimmed match is looked up in the message; -1 means no number was found, and the
        // plain message branch is used.
        int tel = -1;
        if( !phoneNumber.isEmpty()) {
            tel = errorMessage.indexOf(phoneNumber);
        }

        // For example, a number matched at index 20 with 14 characters gives a clickable span from
        // 20 to 34.
        if(tel != -1){
            SpannableStringBuilder message = new SpannableStringBuilder();
            message.append(errorMessage);
            TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null && manager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE) {
                // A final copy for the anonymous ClickableSpan.
                final String number = phoneNumber;
                message.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setData(Uri.parse("tel:" + number));
                        startActivity(callIntent);
                    }
                }, tel, (tel + phoneNumber.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            TextView textView = new TextView(alertDialogBuilder.getContext());
            textView.setPadding(50, 50, 50, 50);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(message);

            // Dismissing by any means closes the screen, not just the dialog.
            alertDialogBuilder
                    .setTitle(title)
                    .setView(textView)
                    .setPositiveButton(R.string.ok, null)
                    .setOnDismissListener(dialog -> close());
        }else{
            alertDialogBuilder
                    .setTitle(title)
                    .setMessage(errorMessage)
                    .setPositiveButton(R.string.ok, null)
                    .setOnDismissListener(dialog -> close());
        }

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setOnShowListener(
                dialog -> alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK));
        alertDialog.show();
    }

    /**
     * From the FTA notice: plays the video as if the button were tapped.
     */
    @Override
    public void onPositive() {
        mPlayIcon.callOnClick();
    }

    @Override
    public void onCheckChanged(boolean checked) {
        // The inverse is stored, so ticking the box clears the flag and onCreate skips the notice
        // next time.
        SettingsUtils.setFTANoticeFlag(this, !checked);
    }

    @Override
    public void onNegative() {
        // Cancelling the FTA notice leaves the screen.
        finish();
    }

    private void close() {
        finish();
    }

    /**
     * Steps the play request forward: session start, then heartbeat, then player, with fallbacks
     * for login, network and errors.
     */
    private class AuthProxyBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // re-enable button when we return.
            mPlayIcon.setEnabled(true);
            // Broadcasts without an action are ignored apart from re-enabling the button.
            if (intent != null && intent.getAction() != null) {
                switch (intent.getAction()) {
                    case "com.zenterex.android.phone.SESSION_RESULT_SUCCESS":
                        // Send a heartbeat request for any video that has started, live ones included.
                        if (mVideo.getStatusCode() != Constants.STATUS_CODE_VIDEO.COMING_UP) {
                            HeartbeatService.startActionHeartbeat(context, mVideo.id);
                        }
                        break;
                    case "com.zenterex.android.phone.SESSION_RESULT_FAILURE":
                        // session has not started
                        hideLoaderRelated();

                        WifiManager wifiManager = (WifiManager) VideoDetailActivity.this.getApplicationContext().getSystemService (WIFI_SERVICE);
                        String ip = null;
                        if(wifiManager!=null) {
                            // ip stays null when there is no WifiManager; formatIpAddress turns
                            // the int into dotted form.
                            int ipasInt = wifiManager.getConnectionInfo().getIpAddress();
                            ip = Formatter.formatIpAddress(ipasInt);
                        }

                        String userName = SettingsUtils.getUsername(context);
                        String password = SettingsUtils.getPassword(context);
                        AuthProxyIntentService.StartAuthProxyIntentService(VideoDetailActivity.this, userName, password, ip, "86400");
                        break;
                    case "com.zenterex.android.phone.LOGIN_SUCCESS":
                        // User logged in so will get a new session id and start the session
                        String sessionId = SettingsUtils.getAccountsConnectSessionId(context);
                        AuthProxyIntentService.StartSessionIntentService(VideoDetailActivity.this, sessionId);
                        break;
                    case "com.zenterex.android.phone.LOGIN_FAIL":
                        // Both spinners are reset before ConnectActivity opens; its result comes
                        // back to onActivityResult under code 2.
                        hideLoaderRelated();
                        // User not logged
                        displaySnackbar("Log into Connect", true);
                        // prompt user to log into connect
                        Intent connectIntent = new Intent(VideoDetailActivity.this, ConnectActivity.class);
                        connectIntent.setAction(ACTION_VIDEO_DETAIL_LOGIN);
                        startActivityForResult(connectIntent, 2);
                        break;

                    case "com.zenterex.android.phone.NO_NETWORK":
                        // Stops the play spinner and tells the user there is no network.
                        hideLoaderPlay();
                        String text = getString(R.string.label_no_network_connection);
                        displaySnackbar(text, true);
                        break;
                    case "com.zenterex.android.phone.service.action.SUCCESSFUL":
                        HeartbeatResponse heartbeatResponse = intent.getParcelableExtra("com.zenterex.android.phone.service.extra.HEARTBEAT_RESPONSE");
                        String errormsg;
                        if (heartbeatResponse != null && heartbeatResponse.ss_id != null) {
                            // A response for another video id is dropped, and the spinner is left
                            // running.
                            if (!heartbeatResponse.ss_id.equals(mVideo.id)) {
                                return;
                            }

                            // 200 launches the player with the stream url. 401 or 403 show the
                            // server's error, in a dialog when text exists. Any other status gets
                            // a generic snackbar.
                            if (heartbeatResponse.status == 200) {
                                // launch player
                                launchVideo(heartbeatResponse.stream_url);
                            } else if (heartbeatResponse.status == 401 || heartbeatResponse.status == 403) {
                                if( heartbeatResponse.error == null){
                                    String s = getResources().getString(R.string.label_unexpected_error);
                                    displayLongSnackbar(s, true);
                                }else{
                                    String error = heartbeatResponse.error;
                                    displayHeartbeatFailureAlertDialog(error);
                                }
                            } else {
                                errormsg = getResources().getString(R.string.label_unexpected_error);
                                displayLongSnackbar(errormsg, true);
                            }
                            // The play spinner stops after any response for this video.
                            hideLoaderPlay();
                        } else {
                            errormsg = getResources().getString(R.string.label_unexpected_error);
                            displayLongSnackbar(errormsg, true);

                        }

                        break;
                    case "com.zenterex.android.phone.service.action.FAILURE":
                        // A failed heartbeat call shows a generic error.
                        String message = getResources().getString(R.string.label_unexpected_error);
                        displayLongSnackbar(message, true);
                        break;
                }
            }
        }
    }

    /**
     * When connected, this activity becomes the service's DetailScreenListener, so
     * updateVideoPlayability is called on changes. mBound is then set and the play state
     * refreshed.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {

            VideoService.LocalBinder binder = (VideoService.LocalBinder) service;
            mVideoService = binder.getService();
            mVideoService.setDetailScreenListener(VideoDetailActivity.this);
            mBound = true;
            setVideoPlayable();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // The listener is removed so the service no longer calls back into this activity.
            mVideoService.removeDetailScreenListener();
            mBound = false;
        }
    };

}
