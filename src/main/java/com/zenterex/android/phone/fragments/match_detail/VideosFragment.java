/*
 * Shows one video from a list as a detail screen (title, date, description, thumbnail, play
 * button) and lays out the other videos as a two-column related grid; tapping a tile makes it
 * current. Play sends live videos to an external app, optionally after a confirmation dialog.
 * Other videos ask HeartbeatService for a stream, after a session check through
 * AuthProxyIntentService when the video is restricted. The results come back as local broadcasts
 * to an inner receiver registered in onResume and unregistered in onPause, and a 200 heartbeat for
 * the current video opens a playback activity. A bound VideoService reports whether the current
 * video is already playing, which controls the play icon and thumbnail.
 */
package com.zenterex.android.phone.fragments.match_detail;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.flurry.android.FlurryAgent;
import com.squareup.picasso.Picasso;
import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.Constants.STATUS_CODE_VIDEO;
import com.zenterex.android.phone.Generic;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.activity.ConnectActivity;
import com.zenterex.android.phone.activity.ExoVideoPlaybackActivity;
import com.zenterex.android.phone.activity.YouTubeVideoPlaybackActivity;
import com.zenterex.android.phone.adapters.RelatedVideoAdapter;
import com.zenterex.android.phone.fragments.DaggerFragment;
import com.zenterex.android.phone.fragments.dialogs.LinkOutMessageDialogFragment;
import com.zenterex.android.phone.helpers.YouTubeHelper;
import com.zenterex.android.phone.pojo.ss4.HeartbeatResponse;
import com.zenterex.android.phone.pojo.ss4.base.BaseFixture;
import com.zenterex.android.phone.pojo.ss4.videos.Video;
import com.zenterex.android.phone.service.AuthProxyIntentService;
import com.zenterex.android.phone.service.HeartbeatService;
import com.zenterex.android.phone.service.VideoService;
import com.zenterex.android.phone.utils.SettingsUtils;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;
import fr.castorflex.android.circularprogressbar.CircularProgressDrawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements RelatedVideoListener to receive taps from the related grid, and DetailScreenListener
 * so VideoService can ask for a play-state refresh through updateVideoPlayability.
 */
public class VideosFragment extends DaggerFragment implements RelatedVideoAdapter.RelatedVideoListener,
        VideoService.DetailScreenListener{

    /**
     * Set as the action of the ConnectActivity Intent launched from the OK button of the login
     * prompt in displayAlertDialog.
     */
    public static final String ACTION_VIDEO_DETAIL_LOGIN = "com.zenterex.android.phone.ACTION_VIDEO_DETAIL_LOGIN";
    private static final String ARG_VIDEOS = "ARG_VIDEOS";
    private static final String ARG_FIXTURE = "ARG_FIXTURE";
    /**
     * Key under which mCurrentVideo is saved, so a recreated screen keeps the video the user
     * picked instead of falling back to the first one.
     */
    private static final String STATE_CURRENT_VIDEO = "STATE_CURRENT_VIDEO";

    /**
     * Request code for startActivityForResult, called on the host activity rather than the
     * fragment, so the result is delivered to the activity's onActivityResult.
     */
    public static final int REMOTE_LOGIN = 2;

    @BindView(R.id.video_detail_title)
    TextView mTitle;
    @BindView(R.id.video_detail_date)
    TextView mDate;
    @BindView(R.id.related_video_view)
    LinearLayout mRelatedVideo;
    @BindView(R.id.video_detail_dec)
    TextView mDesc;
    @BindView(R.id.video_detail_img)
    ImageView mImage;
    @BindView(R.id.video_detail_play)
    ImageView mPlayIcon;
    @BindView(R.id.video_detail_frame)
    FrameLayout mVideoDetailFrame;
    /**
     * Spinner holders are hidden by the OnEndListeners below once progressiveStop has finished
     * animating.
     */
    @BindView(R.id.progress_bar_holder)
    View mProgressBarRelatedHolder;
    @BindView(R.id.progress_bar_play_holder)
    View mProgressBarPlayHolder;
    @BindView(R.id.txt_video_related_title)
    TextView mRelatedVideoTitle;
    @BindView(R.id.progress_bar_loading)
    CircularProgressBar mProgressBarRelated;
    @BindView(R.id.progress_bar_play_loading)
    CircularProgressBar mProgressBarPlay;

    /**
     * Video shown in the detail area and the target of every play action; it is null when no video
     * was passed in or restored.
     */
    private Video mCurrentVideo;
    /**
     * Full list from the arguments; the related grid always shows a copy of it without the current
     * video.
     */
    private ArrayList<Video> mVideos;
    private RelatedVideoAdapter mRelatedVideoAdapter;
    /**
     * Handler created with the fragment, used only to post the delayed spinner-stop runnables.
     */
    private Handler mHandlerRefreshing = new Handler();
    private BaseFixture mMatchFixture;
    /**
     * True for live videos or videos flagged restricted; handed to the player as
     * INTENT_RESTRICTED.
     */
    private boolean mIsRestricted;
    /**
     * Changed only by the service connection callbacks; setVideoPlayable skips the playing check
     * until it is true.
     */
    private boolean mBound;
    private VideoService mVideoService;
    /**
     * Created in onCreate and registered and unregistered with each resume and pause.
     */
    private AuthProxyBroadcast mReceiver;

    public VideosFragment() {
    }


    /**
     * Without a fixture, ARG_FIXTURE is absent and mMatchFixture stays null after onCreate.
     */
    public static VideosFragment newInstance(ArrayList<Video> videos) {
        VideosFragment fragment = new VideosFragment();
        // The bundle gets this class's loader so the Parcelable Video list can be unparcelled.
        Bundle args = new Bundle(VideosFragment.class.getClassLoader());
        args.putParcelableArrayList(ARG_VIDEOS, videos);

        fragment.setArguments(args);
        return fragment;
    }

    public static VideosFragment newInstance(ArrayList<Video> videos, BaseFixture matchFixture) {
        VideosFragment fragment = new VideosFragment();
        Bundle args = new Bundle(VideosFragment.class.getClassLoader());
        args.putParcelableArrayList(ARG_VIDEOS, videos);
        args.putParcelable(ARG_FIXTURE, matchFixture);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are read once per fragment instance; mVideos stays null if ARG_VIDEOS is
        // absent.
        if (getArguments() != null) {
            mVideos = getArguments().getParcelableArrayList(ARG_VIDEOS);
            mMatchFixture = getArguments().getParcelable(ARG_FIXTURE);
        }

        // The receiver must exist before onResume registers it. Its field initializer reads a
        // string resource, so it needs an attached context.
        mReceiver = new AuthProxyBroadcast();
        // The service is started here because bindVideoService binds with flags 0, and without
        // BIND_AUTO_CREATE binding does not create a service that isn't already running.
        startVideoService();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_match_video, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Saved state wins. Otherwise the first video becomes current only if none was chosen yet.
        // For example, with [A, B, C] the screen shows A and relates B and C, while a field kept
        // on the same instance survives a view rebuild.
        if (savedInstanceState != null) {
            mCurrentVideo = savedInstanceState.getParcelable(STATE_CURRENT_VIDEO);
        } else if (mVideos != null && mVideos.size() != 0 && mCurrentVideo == null) {
            mCurrentVideo = mVideos.get(0);
        }

        // The adapter must be rebuilt first because showDetails fills the grid from it.
        setRelatedVideos();

        if (mCurrentVideo != null) {
            showDetails(mCurrentVideo);
        }

        // Live status makes a video restricted whatever its own restricted flag says.
        if (mCurrentVideo != null) {
            mIsRestricted = (mCurrentVideo.getStatusCode() == STATUS_CODE_VIDEO.LIVE) ||
                    mCurrentVideo.restricted;
        }

        if (mPlayIcon != null) {
            mPlayIcon.setVisibility(View.VISIBLE);
            // Live videos go to the link-out flow. Any other video shows the play spinner, then
            // either checks the session (restricted) or requests a heartbeat directly. Each path
            // finishes asynchronously through a dialog or a broadcast.
            mPlayIcon.setOnClickListener(v -> {
                mPlayIcon.setClickable(false);
                if (mCurrentVideo.getStatusCode() == STATUS_CODE_VIDEO.LIVE) {
                    confirmLinkOut(mCurrentVideo);
                } else {
                    // The spinner stays up until a broadcast case or the login-prompt dismissal
                    // calls hideLoaderPlay.
                    startLoaderPlay();
                    if (mCurrentVideo.restricted) {
                        checkUserAuthentication();
                    } else {
                        HeartbeatService.startActionHeartbeat(getContext(), mCurrentVideo.id);
                    }
                }

                mPlayIcon.setClickable(true);
            });
        }

    }

    /**
     * The stored preference decides whether a confirmation dialog is shown first. When it is off,
     * the video is opened in the external app immediately.
     */
    private void confirmLinkOut(Video video) {
        if (SettingsUtils.getConfirmLinkOut(getContext())) {
            LinkOutMessageDialogFragment customMessageDialogFragment =
                    LinkOutMessageDialogFragment.newInstance(
                            getResources().getString(R.string.dialog_link_out_title),
                            getResources().getString(R.string.dialog_link_out_message),
                            getResources().getString(R.string.action_continue),
                            getResources().getString(R.string.action_cancel_short),
                            getResources().getString(R.string.dialog_link_out_checkbox_message));
            customMessageDialogFragment.setCustomMessageListener(new LinkOutMessageDialogFragment.LinkOutMessageListener() {
                @Override
                public void onPositive() {
                    linkOutDstvNow(video);
                }

                @Override
                public void onNegative() {
                    // Do nothing
                }

                // The checkbox value is stored inverted by updateConfirmLinkOutDialogPref.
                @Override
                public void onCheckChanged(boolean checkValue) {
                    updateConfirmLinkOutDialogPref(checkValue);
                }
            });
            // If the activity is gone or finishing, neither the dialog nor the link out happens.
            if (getActivity() != null && !getActivity().isFinishing()) {
                customMessageDialogFragment.show(getActivity().getSupportFragmentManager(),
                        "com.zenterex.android.phone.fragments.CustomMessageDialogFragment.Tag.Link.Out");
            }
        } else {
            linkOutDstvNow(video);
        }
    }

    private void updateConfirmLinkOutDialogPref(boolean isChecked) {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            // Stored inverted: ticking the box (isChecked true) writes false, so the next live
            // play skips the dialog.
            SettingsUtils.setConfirmLinkOut(activity, !isChecked);
        }
    }

    /**
     * Opens the live video in the external app named by the package-name string resource if it is
     * installed. Otherwise it sends the user to the app store for that package.
     */
    private void linkOutDstvNow(Video video) {
        FragmentActivity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            PackageManager pm = activity.getPackageManager();
            String appName = getString(R.string.dstv_now_app_package_name);
            boolean installed = Generic.isPackageInstalled(appName, pm);
            if (installed) {
                String videoUrl = Generic.getDstvNowUri(video);
                Uri uri = Uri.parse(videoUrl);
                Intent i = new Intent(Intent.ACTION_VIEW, uri);

                // Checks that some activity resolves the deep link before starting it, since
                // startActivity would throw ActivityNotFoundException otherwise; with no match
                // only a snackbar is shown.
                List<ResolveInfo> acts = pm.queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
                boolean isIntentSafe = acts.size() > 0;

                if (isIntentSafe) {
                    startActivity(i);

                    // The minimise broadcast, analytics event and Answers event are sent only
                    // after the external activity has been started.
                    Intent broadcastIntent = new Intent("com.zenterex.android.phone.service.action.FLOATING_MINIMISE_ACTION");
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(broadcastIntent);
                    mAnalyticHelper.trackActionVideoPlay(video.name, "Appliveredirect");
                    Answers.getInstance().logCustom(new CustomEvent("DSTv Now Video Link Out"));
                } else {
                    String message = getString(R.string.label_link_out_error_message);
                    displaySnackbar(message, true);
                }
            } else {
                // Tries the market URI first; if no activity handles it, the browser URI built for
                // the same package is opened instead.
                String appStoreUri = Generic.getDstvNowMarketUri(appName);
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appStoreUri)));
                } catch (ActivityNotFoundException anfe) {
                    appStoreUri = Generic.getDstvNowMarketBrowserUri(appName);
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appStoreUri)));
                }
                Answers.getInstance().logCustom(new CustomEvent("DSTv Now App Store Link Out"));
            }
        }
    }


    /**
     * Starts VideoService while the host activity is alive; called once from onCreate.
     */
    private void startVideoService() {
        Intent locationServiceIntent = new Intent(getContext(), VideoService.class);
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.startService(locationServiceIntent);
        }
    }

    /**
     * Binds with flags 0, so onServiceConnected fires only when the service started in onCreate is
     * running.
     */
    private void bindVideoService() {
        Intent locationServiceIntent = new Intent(getContext(), VideoService.class);
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.bindService(locationServiceIntent, mServiceConnection, 0);
        }
    }

    /**
     * Coming-up videos always lose the play icon. Otherwise, when bound, a video the service
     * reports as playing shows a grey background with a placeholder image and no icon, and any
     * other video shows the icon and its thumbnail. When not bound, nothing changes.
     */
    private void setVideoPlayable() {
        if ((mCurrentVideo != null) && mCurrentVideo.getStatusCode() == STATUS_CODE_VIDEO.COMING_UP) {
            mPlayIcon.setVisibility(View.GONE);
        } else {
            if (mBound && (mCurrentVideo != null)) {
                boolean isCurrentVideoPlaying = mVideoService.isVideoPlaying(mCurrentVideo.id);
                if (isCurrentVideoPlaying) {
                    mPlayIcon.setVisibility(View.GONE);
                    if (mImage != null) {
                        mImage.setBackgroundColor(Color.parseColor("#333335"));
                        Picasso.with(getContext())
                                .load(R.drawable.floating_active_placeholder)
                                .fit()
                                .into(mImage);
                    }
                } else {
                    mPlayIcon.setVisibility(View.VISIBLE);
                    if (mCurrentVideo != null) {
                        loadImage(mCurrentVideo);
                    }
                }
            }
        }
    }

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The cast assumes VideoService returns its LocalBinder from onBind, which holds for a
            // same-process bound service.
            VideoService.LocalBinder binder = (VideoService.LocalBinder) service;
            mVideoService = binder.getService();
            // Registering the fragment lets the service call updateVideoPlayability when the
            // playing video changes.
            mVideoService.setDetailScreenListener(VideosFragment.this);
            mBound = true;
            // The first playability update happens here, because mBound was false until now.
            setVideoPlayable();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // The platform calls this only when the service's connection is lost unexpectedly, not
            // on unbindService in onPause.
            mVideoService.removeDetailScreenListener();
            mBound = false;
        }
    };

    /**
     * Rebuilds the adapter only for a non-empty list. For example, [A, B, C] with B current gives
     * [A, C]. ArrayList.remove drops only the first element equal to the current video by equals.
     */
    private void setRelatedVideos() {
        if (mVideos != null && mVideos.size() > 0) {
            mRelatedVideoAdapter = new RelatedVideoAdapter(this);

            ArrayList<Video> relatedVideos = new ArrayList<>(mVideos);
            if (mCurrentVideo != null) {
                relatedVideos.remove(mCurrentVideo);
            }

            mRelatedVideoAdapter.setVideos(relatedVideos);
        }
    }


    /**
     * Clears and refills the grid, putting two adapter views into each horizontal row and then
     * updating the section title.
     */
    private void populateRelatedVideoList() {
        startLoaderRelated();
        mRelatedVideo.removeAllViews();
        LinearLayout linearLayout = null;

        if (mRelatedVideoAdapter != null) {
            for (int i = 0; i < mRelatedVideoAdapter.getCount(); i++) {

                LinearLayout videoView = (LinearLayout) mRelatedVideoAdapter.getView(i, null, mRelatedVideo);
                // Width 0 with weight 1 inside a weight sum of 2 gives each tile exactly half the
                // row, even when a row holds a single tile.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                videoView.setLayoutParams(params);

                // Two related videos per horizontal row
                if ((i + 1) % 2 != 0) {
                    // Positions 0, 2, 4… start a new row, which is attached immediately only if it
                    // is the last tile. For a count of 3, position 0 opens a row, position 1
                    // completes and attaches it, and position 2 opens a row attached on its own
                    // with its tile on the left half.
                    linearLayout = new LinearLayout(getContext());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    linearLayout.setLayoutParams(layoutParams);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout.setWeightSum(2);
                    linearLayout.addView(videoView);

                    if ((i + 1) == mRelatedVideoAdapter.getCount()) {
                        mRelatedVideo.addView(linearLayout);
                    }

                } else {
                    // Positions 1, 3, 5… finish the open row and attach it.
                    if (linearLayout != null) {
                        linearLayout.addView(videoView);
                        mRelatedVideo.addView(linearLayout);
                    }
                }
            }
        }

        updateVideoRelatedTitle();
        // The spinner stop is delayed by 1000 ms; the grid and title are made visible by
        // mProgressOnEndListenerRelated once the stop animation ends.
        hideLoaderRelated();
    }

    /**
     * Logs a Flurry event, then opens a playback activity for the stream URL with the video, its
     * images, the URL, the restricted flag and the fixture's id and sport.
     */
    private void launchVideo(String videoUrl) {

        HashMap<String, String> videoFlurryData = new HashMap<>();
        videoFlurryData.put("video_sport", mCurrentVideo.sport);
        videoFlurryData.put("video_name", mCurrentVideo.name);
        videoFlurryData.put("video_url", videoUrl);

        FlurryAgent.logEvent("launchVideo", videoFlurryData);

        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {

            Intent intent;

            // A null or empty URL counts as not YouTube and goes to the Exo playback activity.
            boolean isYouTubeUrl = (!TextUtils.isEmpty(videoUrl) && YouTubeHelper.isYoutubeUrl(videoUrl));

            if (!isYouTubeUrl) {
                intent = new Intent(getActivity(), ExoVideoPlaybackActivity.class);
            } else {
                intent = new Intent(getActivity(), YouTubeVideoPlaybackActivity.class);
            }

            intent.putExtra("intent_video", mCurrentVideo);
            intent.putExtra("INTENT_VIDEO_IMAGE", mCurrentVideo.images);
            intent.putExtra("intent_video_url", videoUrl);
            intent.putExtra("INTENT_RESTRICTED", mIsRestricted);
            intent.putExtra("INTENT_MATCH_FIXTURE_ID", mMatchFixture.id);
            // Sport is sent as an enum ordinal, so the receiving activity must map it back with
            // the same enum order.
            intent.putExtra("INTENT_MATCH_FIXTURE_SPORT", mMatchFixture.getSport().ordinal());

            // The launch animation scales up from the whole thumbnail, from its top-left corner
            // (0, 0) to its full width and height.
            ActivityOptionsCompat opts = ActivityOptionsCompat.
                    makeScaleUpAnimation(mImage, 0, 0,
                            mImage.getWidth(), mImage.getHeight());

            ActivityCompat.startActivity(getActivity(), intent, opts.toBundle());
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Restored in onViewCreated before any default video is picked.
        outState.putParcelable(STATE_CURRENT_VIDEO, mCurrentVideo);
    }

    /**
     * Text fields are read from mCurrentVideo while status and image come from the parameter; both
     * callers pass mCurrentVideo. The related grid is refreshed even when there is no current
     * video.
     */
    private void showDetails(Video video) {

        if (mCurrentVideo != null) {
            mTitle.setText(mCurrentVideo.name);
            // Start time formatted with the shared Constants pattern.
            mDate.setText(mCurrentVideo.getStartsAt().toString(Constants.EEE_dd_MMM_yyyy_HH_mm));
            mDesc.setText(mCurrentVideo.description);
            mIsRestricted = (video.getStatusCode() == STATUS_CODE_VIDEO.LIVE) || video.restricted;

            // Only highlights get the highlight button; live, coming-up and any other status use
            // the live drawable.
            if (video.getStatusCode() == STATUS_CODE_VIDEO.HIGHLIGHT) {
                mPlayIcon.setImageResource(R.drawable.btn_play_highlight);
            } else {
                mPlayIcon.setImageResource(R.drawable.btn_play_live);
            }
            loadImage(video);
        }

        populateRelatedVideoList();
    }

    /**
     * A video without images keeps whatever image was shown before. Background 0 is transparent,
     * which clears the grey set by setVideoPlayable for a playing video.
     */
    private void loadImage(Video video) {
        if (video.images != null) {
            mImage.setBackgroundColor(0);
            Picasso.with(getActivity())
                    .load(video.images.url)
                    .fit()
                    .into(mImage);
        }
    }

    /**
     * An adapter with 0 items switches the heading to the "no related videos" text.
     */
    private void updateVideoRelatedTitle() {
        if (mRelatedVideoAdapter.getCount() == 0) {
            mRelatedVideoTitle.setText(R.string.label_no_related_videos);
        } else {
            mRelatedVideoTitle.setText(R.string.label_related_video);
        }
    }

    /**
     * Waits 500 ms, then stops the play spinner with its end listener.
     */
    private void hideLoaderPlay() {
        mHandlerRefreshing.postDelayed(mRunEndRefreshingPlay, 500);
    }

    /**
     * The cast relies on the progress bar's indeterminate drawable being a
     * CircularProgressDrawable, which has start and progressiveStop.
     */
    private void startLoaderPlay() {
        mProgressBarPlayHolder.setVisibility(View.VISIBLE);
        ((CircularProgressDrawable) mProgressBarPlay.getIndeterminateDrawable()).start();
    }

    private void hideLoaderRelated() {
        mHandlerRefreshing.postDelayed(mRunEndRefreshingRelated, 1000);
    }

    /**
     * Only restarts the animation; the related holder's visibility is left as it is.
     */
    private void startLoaderRelated() {
        ((CircularProgressDrawable) mProgressBarRelated.getIndeterminateDrawable()).start();
    }

    /**
     * Null checks cover the case where the delayed post runs after the views have been unbound.
     */
    private Runnable mRunEndRefreshingRelated = new Runnable() {
        @Override
        public void run() {
            if (mProgressBarRelated != null) {
                // progressiveStop lets the current spin finish and then calls the listener rather
                // than stopping instantly.
                mProgressBarRelated.progressiveStop(mProgressOnEndListenerRelated);
            }
        }
    };

    private Runnable mRunEndRefreshingPlay = new Runnable() {
        @Override
        public void run() {
            if (mProgressBarPlay != null) {
                mProgressBarPlay.progressiveStop(mProgressOnEndListenerPlay);
            }
        }
    };

    /**
     * Once the related spinner has stopped, it hides its holder and reveals the grid and heading.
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
            if (mRelatedVideoTitle != null) {
                mRelatedVideoTitle.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Hides only the play spinner's holder; the play icon's visibility is managed elsewhere.
     */
    private CircularProgressDrawable.OnEndListener mProgressOnEndListenerPlay = new CircularProgressDrawable.OnEndListener() {
        @Override
        public void onEnd(CircularProgressDrawable drawable) {
            if (mProgressBarPlayHolder != null) {
                mProgressBarPlayHolder.setVisibility(View.GONE);
            }

        }
    };


    @Override
    public void setMenuVisibility(final boolean visible) {
        if (visible) {
            super.setMenuVisibility(true);
        } else {
            super.setMenuVisibility(false);
        }
    }

    @Override
    public void OnItemClick(Video video) {
        // The tapped video becomes current and the adapter is rebuilt, so the previous current
        // video returns to the grid and the tapped one leaves it.
        mCurrentVideo = video;
        setRelatedVideos();
        showDetails(mCurrentVideo);
    }

    @Override
    public void updateVideoPlayability() {
        // Invoked by VideoService through DetailScreenListener.
        setVideoPlayable();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume, which registers the receiver and binds the service on every resume.
        Activity activity = getActivity();
        // The unregister and unbind also run when the activity is finishing.
        if (activity != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
            activity.unbindService(mServiceConnection);
        }
    }

    /**
     * Receives session, network and heartbeat results as local broadcasts and turns them into a
     * launch, a dialog or a snackbar, stopping the play spinner in most branches.
     */
    private class AuthProxyBroadcast extends BroadcastReceiver {
        /**
         * Resolved once when the receiver is built in onCreate.
         */
        String mUnexpectedErrorMessage = getResources().getString(R.string.label_unexpected_error);

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) return;

            switch (intent.getAction()) {
                //Session service broadcast receiver
                case "com.zenterex.android.phone.SESSION_RESULT_SUCCESS": {
                    // A valid session leads to a heartbeat request for the current video unless it
                    // is coming up.
                    if (mCurrentVideo.getStatusCode() != STATUS_CODE_VIDEO.COMING_UP)
                        HeartbeatService.startActionHeartbeat(context, mCurrentVideo.id);
                }
                break;
                case "com.zenterex.android.phone.SESSION_RESULT_FAILURE": {
                    hideLoaderPlay();
                    // WifiManager is taken from the application context, as the platform advises
                    // for WIFI_SERVICE, so it does not hold the activity.
                    WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    if (null != wm) {
                        String ip = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
                        // Re-authenticates with the stored username and password and the device's
                        // Wi-Fi IP in dotted form. The other argument is passed as the literal
                        // shown.
                        AuthProxyIntentService.StartAuthProxyIntentService(context, SettingsUtils.getUsername(context), SettingsUtils.getPassword(context), ip, "86400");
                    }
                }
                break;
                case "com.zenterex.android.phone.NO_NETWORK": {
                    hideLoaderPlay();
                    displayLongSnackbar(getString(R.string.label_no_network_connection), true);
                }
                break;
                //Heartbeat service broadcast receiver
                case "com.zenterex.android.phone.service.action.SUCCESSFUL": {
                    // A response for another video id is dropped, and that early return also skips
                    // hideLoaderPlay at the end of this case.
                    HeartbeatResponse hbResponse = intent.getParcelableExtra("com.zenterex.android.phone.service.extra.HEARTBEAT_RESPONSE");

                    if ((hbResponse != null) && (hbResponse.ss_id != null)) {
                        if (!hbResponse.ss_id.equals(mCurrentVideo.id))
                            return;

                        // 200 launches the stream URL. 401 or 403 show the server's error text in
                        // a dialog, or a generic snackbar when there is none. Every other status
                        // shows the generic snackbar.
                        switch (hbResponse.status) {
                            case 200:
                                VideosFragment.this.launchVideo(hbResponse.stream_url);
                                break;
                            case 401:
                            case 403:
                                if (hbResponse.error == null) {
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        displayLongSnackbar(mUnexpectedErrorMessage, true);
                                    }
                                } else {
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        displayHeartbeatFailureAlertDialog(hbResponse.error);
                                    }
                                }
                                break;
                            default:
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    displayLongSnackbar(mUnexpectedErrorMessage, true);
                                }
                                break;
                        }
                    } else {
                        // A missing response or missing id is treated as an unexpected error.
                        displayLongSnackbar(mUnexpectedErrorMessage, true);
                    }
                    hideLoaderPlay();
                }
                break;
                // Heartbeat failure stops the play spinner and shows the generic error.
                case "com.zenterex.android.phone.service.action.FAILURE": {
                    hideLoaderPlay();
                    displayLongSnackbar(mUnexpectedErrorMessage, true);
                }
                break;
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The receiver handles five of these seven actions; the other two match no case and are
        // ignored.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zenterex.android.phone.RESULT_ELIGIBLE");
        intentFilter.addAction("com.zenterex.android.phone.RESULT_NOT_ELIGIBLE");
        intentFilter.addAction("com.zenterex.android.phone.SESSION_RESULT_SUCCESS");
        intentFilter.addAction("com.zenterex.android.phone.SESSION_RESULT_FAILURE");
        intentFilter.addAction("com.zenterex.android.phone.service.action.SUCCESSFUL");
        intentFilter.addAction("com.zenterex.android.phone.service.action.FAILURE");
        intentFilter.addAction("com.zenterex.android.phone.NO_NETWORK");

        if (getActivity() != null && !getActivity().isFinishing()) {
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, intentFilter);
        }

        // Binding each time pairs with the unbind in onPause.
        bindVideoService();

        // The flag is cleared right after it is read, so the play spinner appears only on the
        // first resume after it was set.
        if (SettingsUtils.getUserAuthenticated(getActivity())) {
            startLoaderPlay();
            SettingsUtils.setUserAuthenticated(getActivity(), false);
        }
    }

    /**
     * With a stored session id, the session check's result arrives as SESSION_RESULT_SUCCESS or
     * SESSION_RESULT_FAILURE. Without one, the login prompt is shown.
     */
    private void checkUserAuthentication() {
        String sessionId = SettingsUtils.getAccountsConnectSessionId(getContext());

        if (sessionId != null) {
            AuthProxyIntentService.StartSessionIntentService(getContext(), sessionId);
        } else {
            displayAlertDialog();
        }
    }


    /**
     * Shows a login prompt built from three strings. The middle number becomes a dial link when
     * the device has a phone type, and OK opens ConnectActivity for a result.
     */
    private void displayAlertDialog() {
        String title = getString(R.string.label_please_note);

        String highlightBodyPart1 = getString(R.string.label_eligibility_failure_highlight_begin);
        String highlightNumber = getString(R.string.label_eligibility_failure_number);
        String highlightBodyPart3 = getString(R.string.label_eligibility_failure_end);

        SpannableStringBuilder highlightSpan = new SpannableStringBuilder();
        highlightSpan.append(highlightBodyPart1);
        highlightSpan.append(highlightNumber);
        highlightSpan.append(highlightBodyPart3);

        if (getActivity() != null && !getActivity().isFinishing()) {

            TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            if (null != tm) {
                int typePhone = tm.getPhoneType();
                // 0 is TelephonyManager.PHONE_TYPE_NONE, so devices without telephony get the
                // number as plain text.
                if (typePhone != 0) {
                    // The span covers only the number. For example, a first part of 20 characters
                    // and a number of 12 give the range 20 to 32.
                    int start = highlightBodyPart1.length();
                    int end = start + highlightNumber.length();

                    highlightSpan.setSpan(new ClickableSpan() {
                                              @Override
                                              public void onClick(@NonNull View widget) {
                                                  Intent intent = new Intent(Intent.ACTION_DIAL);
                                                  intent.setData(Uri.parse("tel:" + highlightNumber));
                                                  startActivity(intent);
                                              }
                                          }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                }
            }

            AlertDialog.Builder refuseDialog = new AlertDialog.Builder(getActivity());

            TextView alertMessage = new TextView(refuseDialog.getContext());
            alertMessage.setPadding(50, 50, 50, 50);
            // LinkMovementMethod is needed for the ClickableSpan to receive taps inside the
            // TextView.
            alertMessage.setMovementMethod(LinkMovementMethod.getInstance());
            alertMessage.setText(highlightSpan);

            refuseDialog.setTitle(title)
                    .setView(alertMessage)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        Intent connectIntent = new Intent(getContext(), ConnectActivity.class);
                        connectIntent.setAction(ACTION_VIDEO_DETAIL_LOGIN);
                        getActivity().startActivityForResult(connectIntent, REMOTE_LOGIN);
                    })
                    .setOnDismissListener(dialog -> hideLoaderPlay());

            final AlertDialog alert = refuseDialog.create();
            // The button colour is set on show because getButton returns null until the dialog has
            // been shown.
            alert.setOnShowListener(dialog -> alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK));
            alert.show();
        }
    }

    /**
     * Shows the heartbeat error text in a dialog whose title depends on live status. When a phone
     * number is found in the text and a SIM is ready, the number becomes a dial link.
     */
    private void displayHeartbeatFailureAlertDialog(String heartbeatFailureMessage) {
        String dialogTitle = getString(
                (mCurrentVideo.getStatusCode() == STATUS_CODE_VIDEO.LIVE) ?
                        R.string.label_eligibility_check_header :
                        R.string.label_please_note
        );
        String regex1 = "[+]?[\\d+\\s]{11,16}"; //possibly +12121212121 or 12121212121
        String regex2 = "\\(\\d{3}\\)\\s?\\d{3}\\s?\\d{4}"; //(000) 000 0000
        Pattern p1 = Pattern.compile(regex1);
        Pattern p2 = Pattern.compile(regex2);
        Matcher matcher1 = p1.matcher(heartbeatFailureMessage);
        Matcher matcher2 = p2.matcher(heartbeatFailureMessage);

        String phoneNumber = "";

        // The bracketed format is tried first. Matches are trimmed because regex1's character
        // class includes whitespace, so a match such as " 0123456789 " may carry surrounding
        // spaces.
        if (matcher2.find()) {
            phoneNumber = matcher2.group().trim();
        } else if (matcher1.find()) {
            phoneNumber = matcher1.group().trim();
        }

        int start = -1;

        if (!phoneNumber.isEmpty()) {
            // indexOf gives the first occurrence of the trimmed number, which is where the link
            // span starts.
            start = heartbeatFailureMessage.indexOf(phoneNumber);
        }

        if (getActivity() != null && !getActivity().isFinishing()) {

            AlertDialog.Builder refuseDialog = new AlertDialog.Builder(getActivity());

            // With no number found, the plain setMessage form is used and nothing is clickable.
            if (start != -1) {
                SpannableStringBuilder eligibilityFailureSpan = new SpannableStringBuilder();
                eligibilityFailureSpan.append(heartbeatFailureMessage);

                TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                // The link is added only when the SIM state is READY; otherwise the message still
                // uses the custom TextView but the number stays plain text.
                if ((null != tm) && (tm.getSimState() == TelephonyManager.SIM_STATE_READY)) {
                    int end = start + phoneNumber.length();
                    final String tempPhoneNumber = phoneNumber;

                    eligibilityFailureSpan.setSpan(new ClickableSpan() {
                                              @Override
                                              public void onClick(@NonNull View widget) {
                                                  Intent intent = new Intent(Intent.ACTION_DIAL);
                                                  intent.setData(Uri.parse("tel:" + tempPhoneNumber));
                                                  startActivity(intent);
                                              }
                                          }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                }

                TextView alertMessage = new TextView(refuseDialog.getContext());
                alertMessage.setPadding(50, 50, 50, 50);
                alertMessage.setMovementMethod(LinkMovementMethod.getInstance());
                alertMessage.setText(eligibilityFailureSpan);

                refuseDialog.setTitle(dialogTitle)
                        .setView(alertMessage)
                        .setPositiveButton(R.string.ok, null);
            } else {
                refuseDialog.setTitle(dialogTitle)
                        .setMessage(heartbeatFailureMessage)
                        .setPositiveButton(R.string.ok, null);
            }

            final AlertDialog alert = refuseDialog.create();
            // Same deferred button colouring as the login prompt, since the button only exists
            // after show.
            alert.setOnShowListener(dialog -> alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK));
            alert.show();
        }
    }
}
