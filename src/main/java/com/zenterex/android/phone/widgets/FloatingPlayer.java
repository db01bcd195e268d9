/*
 * Shows a video in a draggable, pinch-resizable overlay window drawn above other apps, and drives
 * a MediaPlayer that renders onto the overlay's TextureView. initFloatingPlayer creates the
 * FloatingPlayerView, sizes it and adds it to the WindowManager. bindComplete then wires the touch
 * and button handlers and registers the surface listener. onSurfaceTextureAvailable stores the
 * texture and calls the listener's initComplete, after which setupFloatingPlayer and then
 * setupAndStartPlayback create and prepare the player, and onPrepared seeks and starts it. Window
 * positions are offsets kept in both mFramePosX/Y and mFloatingParams and applied through
 * updateFloatingPlayerViewLayout. On a recoverable error the player asks the listener for one
 * automatic rebuild and otherwise shows a retry button.
 */
package com.zenterex.android.phone.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.squareup.picasso.Picasso;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.activity.PreferenceActivity;
import com.zenterex.android.phone.utils.AnalyticHelper;
import com.zenterex.android.phone.utils.FloatingPlayerSize;
import com.zenterex.android.phone.utils.NetworkUtils;
import com.zenterex.android.phone.utils.SettingsUtils;

import java.io.IOException;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class FloatingPlayer
        implements MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, TextureView.SurfaceTextureListener, AudioManager.OnAudioFocusChangeListener, FloatingPlayerView.VideoFrameLayoutListener  {

    /**
     * Passed as the what code to onError when the audio focus request is refused, where it is
     * matched as a recoverable case.
     */
    private static final int AUDIOFOCUS_ERROR = -332;
    private static final String TAG = "FloatingPlayback";
    private final Context mContext;
    private WindowManager mWindowManager;
    private final Point mDisplaySize;
    private WindowManager.LayoutParams mFloatingParams;
    private FloatingPlaybackListener mListener;
    /**
     * Null before the first initMediaPlayer and again after destroyMediaPlayer, so every use
     * outside the callbacks checks it first.
     */
    MediaPlayer         mMediaPlayer;
    FloatingPlayerView  mFloatingPlayerFrame;
    /**
     * Only mVideoStream gets an initial value; the id, name and image stay null until
     * initFloatingPlayer and setupFloatingPlayer set them.
     */
    private String      mVideoId, mVideoName, mVideoImage, mVideoStream = "";
    private final ScaleGestureDetector mScaleDetector;
    /**
     * Request headers for setDataSource, built by setupFloatingPlayer when meta info is given.
     */
    private Map<String, String> mRestrictedHeaderMap = null;
    /**
     * Last committed window offset; move and the touch handlers write it together with
     * mFloatingParams.x/y, and rotation and later drags start from it.
     */
    private int         mFramePosX = 0, mFramePosY = 0;
    /**
     * Playback position in milliseconds: onPrepared seeks to it, the timer refreshes it each
     * second while playing, and destroyMediaPlayer sets it back to 0.
     */
    int                 mSeek = 0;
    /**
     * mPlayOnResume decides whether onPrepared starts playback, and minimise sets it to whether
     * pausing actually happened. mAttemptRetry allows one automatic rebuild in onError and is set
     * again by the retry button.
     */
    private boolean     mPlayOnResume = true, mVideoLiveStatus = false, mPlayerMuted = false, mMediaVolumeMuted, mRestricted = false, mAttemptRetry = true;
    /**
     * Read by the picture-in-picture button, which refuses to dock while this is true.
     */
    public boolean      mScreenLocked = false;
    private SurfaceTexture mSurfaceTexture;
    private final Handler mHandler = new Handler();
    private boolean mMinimised = false;
    /**
     * mRetryPosition is -1 when no retry is pending. onError saves the position there and
     * onPrepared uses it once. The minimised and maximised pairs hold each mode's window offset
     * while the other mode is shown.
     */
    private int mMinimisedPosX = 0, mMinimisedPosY = 0, mMaximisedPosX = 0, mMaximisedPosY = 0, mRetryPosition = -1;
    /**
     * Set only when a focus loss paused or muted playback, so a later gain resumes only what the
     * loss stopped.
     */
    private boolean mAudioFocusLoss = false;
    private Timer mTimer;
    /**
     * stringForTime writes into this shared builder through mFormatter and clears it on each call;
     * initFloatingPlayer creates both.
     */
    private StringBuilder mFormatBuilder;
    private Formatter mFormatter;
    /**
     * True while the replay button follows a completion, so the next replay click plays from 0
     * rather than from mSeek.
     */
    private boolean mReplayButtonSet = false;
    private boolean mOverlayVisible = false;

    private AnalyticHelper mAnalyticHelper;

    /**
     * Measures the display once, here, and sets up the pinch detector that the video's touch
     * listener feeds.
     */
    public FloatingPlayer(final Context context) {
        mContext = context;
        mAnalyticHelper = new AnalyticHelper(mContext);
        mDisplaySize = getDisplaySizes();

        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Span change in pixels between the last handled event and this one.
                double tdelta = Math.abs(detector.getCurrentSpan() - detector.getPreviousSpan());

                float scale = detector.getScaleFactor();

                // Returning false leaves the detector's previous span in place, so small moves add
                // up until they pass 10 px and get handled in one step.
                if (tdelta < 10 || scale == 1) {
                    return false;
                }

                // Limits each step to between 0.89 and 1.11, so a factor of 1.3 from a fast pinch
                // grows the frame by only 11 % for that event.
                float constrainedScale = Math.max(0.89f, Math.min(scale, 1.11f));

                // resize returns true only when the size object reports a change. A false result
                // again lets the gesture keep accumulating.
                return resize(constrainedScale);
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // Tracked once per pinch, when the fingers lift, not once per scale step.
                mAnalyticHelper.trackActionPipPinch();
            }
        });
    }

    /**
     * Must run before any other method that uses mFloatingPlayerFrame or mFloatingParams. A null
     * size gets default sizes computed from the display measured in the constructor.
     */
    public void initFloatingPlayer(@Nullable FloatingPlayerSize floatingPlayerSize, final FloatingPlaybackListener listener, String playerImg, final String name) {

        mFloatingPlayerFrame = FloatingPlayerView.newInstance(mContext, this);

        // Starts at half the display size. bindComplete passes this through move, which clamps it:
        // with screenWidth 1080 and frame width 540, maxX = 540 - 270 = 270, so x becomes 270.
        mFramePosX = mDisplaySize.x / 2;
        mFramePosY = mDisplaySize.y / 2;

        FloatingPlayerSize mFloatingPlayerSizes;
        if (floatingPlayerSize == null) {
            mFloatingPlayerSizes = new FloatingPlayerSize();
            mFloatingPlayerSizes.setupPlayerSizes(mDisplaySize);
        } else {
            mFloatingPlayerSizes = floatingPlayerSize;
        }

        mFloatingPlayerFrame.setupFloatingPlayerSizes(mFloatingPlayerSizes);

        mListener = listener;
        mVideoImage = playerImg;
        mVideoName = name;

        // stringForTime depends on these, so time labels can only be built after this method has
        // run.
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

        addToWindowManager();
    }

    /**
     * Creates the overlay window's layout params from the current frame size and position, adds
     * the frame to the WindowManager and inflates the playback layout into it.
     */
    private void addToWindowManager() {

        FloatingPlayerSize floatingPlayerSize = mFloatingPlayerFrame.getFloatingPlayerSize();

        int apiFlag = 0;

        // API 26 and later take TYPE_APPLICATION_OVERLAY and older ones TYPE_SYSTEM_ALERT; both
        // need the draw-over-other-apps permission.
        if (Build.VERSION.SDK_INT >= 26) {
            apiFlag = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            apiFlag = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        // FLAG_NOT_FOCUSABLE keeps key input with whatever app is underneath while touches on the
        // frame still arrive, and FLAG_KEEP_SCREEN_ON keeps the display awake; enableScreenLock
        // later swaps these same flags.
        mFloatingParams = new WindowManager.LayoutParams(floatingPlayerSize.width, floatingPlayerSize.height,
                apiFlag,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        mFloatingParams.x = mFramePosX;
        mFloatingParams.y = mFramePosY;

        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        // If no WindowManager is returned the frame is never added, though the layout is still
        // inflated into it below.
        if (mWindowManager != null)
            mWindowManager.addView(mFloatingPlayerFrame, mFloatingParams);

        //add inflate content to frame layout
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The third argument true attaches the inflated layout as children of the frame.
        if (inflater != null)
            inflater.inflate(R.layout.view_video_playback, mFloatingPlayerFrame, true);

    }

    /**
     * Stores what the next setupAndStartPlayback and onPrepared use. A non-null metaInfo marks the
     * stream as restricted: it builds the session and meta headers, makes the replay button
     * rebuild the player instead of resuming it, and picks the live resume icon.
     */
    public void setupFloatingPlayer(final int playTimeMillis, final boolean playImmediately, final String location, @Nullable final String metaInfo, final boolean liveStatus, final boolean audioMuted, final String videoId) {
        this.mSeek          = playTimeMillis;
        this.mPlayOnResume  = playImmediately;
        this.mVideoStream   = location;
        this.mVideoLiveStatus = liveStatus;
        this.mPlayerMuted = audioMuted;
        this.mVideoId = videoId;

        if (metaInfo != null) {
            mRestrictedHeaderMap = new HashMap<>();
            mRestrictedHeaderMap.put("session-id", SettingsUtils.getAccountsConnectSessionId(mContext));
            mRestrictedHeaderMap.put("meta-info", metaInfo);
            mRestricted = true;
        } else {
            mRestricted = false;
        }

    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void bindComplete() {

        // Clamps the starting offset from initFloatingPlayer onto the screen and applies it.
        move(mFramePosX, mFramePosY);

        showProgressIndicator();

        updateFloatingPlayerIcons();

        mFloatingPlayerFrame.mFloatingPlayerTitle.setText(mVideoName);

        // Drags the frame by the finger's raw screen movement since touch-down. Down at (100, 200)
        // with params at (0, 0), then a move to (130, 180), gives move(30, -20).
        mFloatingPlayerFrame.mTextureView.setOnTouchListener(new View.OnTouchListener() {
            private int     initX, initY, initTouchX, initTouchY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Every event goes to the pinch detector first, so a two-finger pinch is handled
                // while the same events also drive the drag.
                mScaleDetector.onTouchEvent(event);

                int x = (int) event.getRawX();
                int y = (int) event.getRawY();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        initX = mFloatingParams.x;
                        initY = mFloatingParams.y;
                        initTouchX = x;
                        initTouchY = y;
                        break;

                    // Commits the window's final offset when the finger lifts.
                    case MotionEvent.ACTION_UP:
                        mFramePosX = mFloatingParams.x;
                        mFramePosY = mFloatingParams.y;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        int moveToX = initX + (x - initTouchX);
                        int moveToY = initY + (y - initTouchY);
                        move(moveToX, moveToY);
                        break;

                    default:
                        break;
                }

                // One tap is one click, given when the finger lifts.
                return event.getAction() != MotionEvent.ACTION_UP || v.performClick();
            }
        });

        // Loads the thumbnail at the image view's current measured size, center-cropped.
        Picasso.with(mContext).load(mVideoImage).resize(mFloatingPlayerFrame.mVideoImageView.getWidth(), mFloatingPlayerFrame.mVideoImageView.getHeight()).centerCrop().into(mFloatingPlayerFrame.mVideoImageView);

        // Reached through performClick from the touch listener on finger lift; each tap toggles
        // the control overlay.
        mFloatingPlayerFrame.mTextureView.setOnClickListener((View view) -> {
            if (mOverlayVisible) {
                hideOverlay();
            } else {
                showOverlay();
            }
        });

        // Re-arms the single automatic retry, then releases the player and asks the listener to
        // rebuild playback.
        mFloatingPlayerFrame.mRetryButton.setOnClickListener((View view) -> {
            mAttemptRetry = true;
            hideRetryButton();
            resetMediaPlayer();
        });

        // Serves both replay after completion and resume after maximise. A live stream needs a
        // logged-in user, and a network status of -1 blocks it. An unrestricted stream with a
        // player resumes that player; otherwise the player is reset and rebuilt.
        mFloatingPlayerFrame.mReplayImg.setOnClickListener((View view) -> {
            if (!PreferenceActivity.isLoggedInAuth(mContext) && mVideoLiveStatus) {
                Toast.makeText(mContext, mContext.getString(R.string.label_login_to_continue_watching), Toast.LENGTH_SHORT).show();
                return;
            }

            if (NetworkUtils.getNetworkStatus(mContext) == -1) {
                Toast.makeText(mContext, mContext.getString(R.string.label_connection_lost_resume), Toast.LENGTH_SHORT).show();
                return;
            }

            mFloatingPlayerFrame.mReplayImg.setVisibility(View.GONE);

            if (!mRestricted && mMediaPlayer != null) {
                // Starting a MediaPlayer that has completed plays it from the beginning, and mSeek
                // is zeroed to match.
                if (mReplayButtonSet) {
                    mSeek = 0;
                    mReplayButtonSet = false;
                }

                if(startPlayer()) {
                    showMediaControllers();
                    hideReplayResumeButton();
                }
            } else {
                resetMediaPlayer();
            }
        });

        // Live streams get no play/pause handler; showMediaControllers also keeps that button
        // hidden for them.
        if (!mVideoLiveStatus) {
            mFloatingPlayerFrame.mPlayPauseButton.setOnClickListener((View view) -> {
                if (isPlaying()) {
                    pausePlayer();
                } else {
                    start(mMediaPlayer);
                }
            });
        }

        // Hands playback back through the listener unless mScreenLocked is set.
        mFloatingPlayerFrame.mPictureInPictureButton.setOnClickListener((View view) -> {
            if (mScreenLocked) {
                Toast.makeText(mContext, mContext.getString(R.string.label_unlock_device), Toast.LENGTH_SHORT).show();
            } else {
                mListener.destroyFloatingViewAndResume();
                mAnalyticHelper.trackActionDockPip();
            }
        });

        mFloatingPlayerFrame.mVolumeMuteButton.setOnClickListener((View view) -> toggleMutePlayer());

        mFloatingPlayerFrame.mCloseButton.setOnClickListener(v -> mListener.destroyFloatingView());

        mFloatingPlayerFrame.mMinimiseButton.setOnClickListener(v -> minimise());

        // Default offset of the minimised logo; minimise applies this pair without clamping.
        mMinimisedPosX = mDisplaySize.x / 2;
        mMinimisedPosY = 0;

        mFloatingPlayerFrame.mFloatingLogo.setOnClickListener(v -> maximise());

        // Drags the minimised logo like the video drag, but clamps with a fixed 60 px half-extent.
        // On a 1080 px wide screen, x can range from -480 to 480.
        mFloatingPlayerFrame.mFloatingLogo.setOnTouchListener(new View.OnTouchListener() {
            private int initX, initY, initTouchX, initTouchY;

            @Override
            public boolean onTouch(View view, MotionEvent event) {

                int x = (int) event.getRawX();
                int y = (int) event.getRawY();

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        initX = mFloatingParams.x;
                        initY = mFloatingParams.y;
                        initTouchX = x;
                        initTouchY = y;
                        break;

                    // Saved so the next minimise puts the logo back where it was left.
                    case MotionEvent.ACTION_UP:
                        mMinimisedPosX = mFloatingParams.x;
                        mMinimisedPosY = mFloatingParams.y;
                        //if the logo was dragged, consume the event instead of treating it as a click
                        if (x != initTouchX && y != initTouchY) {
                            return true;
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:
                        int moveToX = initX + (x - initTouchX);
                        int moveToY = initY + (y - initTouchY);

                        // Passes 60 for both axes instead of half the frame size.
                        move(moveToX, moveToY, 60, 60);
                        break;

                    default:
                        break;
                }

                // A tap maximises when the finger lifts, so a drag can start on touch down.
                return event.getAction() != MotionEvent.ACTION_UP || view.performClick();
            }
        });

        // Registered after all handlers, so onSurfaceTextureAvailable and the initComplete call it
        // makes can only come once the controls are wired.
        mFloatingPlayerFrame.mTextureView.setSurfaceTextureListener(this);
    }

    /**
     * Swaps the default sizes for the new orientation, applies any size change unless minimised,
     * then rescales the last offset and moves the frame there. Example with screenWidth 1080,
     * screenHeight 1920 and offset (600, 300): horPositiveFactor = (600 + 540) / 1080 + 1 ≈ 2.056,
     * so x ≈ 292; vertNegativeFactor = 1920 / (960 + 300) + 2 ≈ 3.524, so y ≈ 1057 before move
     * clamps it.
     */
    public void onFloatingPlayerConfigurationChanged() {

        FloatingPlayerSize floatingPlayerSize = mFloatingPlayerFrame.getFloatingPlayerSize();

        floatingPlayerSize.rotateDefaultSizes();

        if (floatingPlayerSize.hasLayoutChanged()) {
            mFloatingParams.width = floatingPlayerSize.width;
            mFloatingParams.height = floatingPlayerSize.height;

            if (!mMinimised) { //only update layout if player view is NOT minimised
                updateFloatingPlayerViewLayout();
            }

            // Clears the change flag so the next check in resize or here sees only later changes.
            floatingPlayerSize.resetLayoutChange();
        }

        //if dragging close to edge and there is a change from portrait to landscape - we have to account for player sizes and repositioning for best placement outcome.
        float vertNegativeFactor, horNegativeFactor;
        float vertPositiveFactor, horPositiveFactor;

        // Starts from the last committed offset, not from mFloatingParams.
        float posX = mFramePosX;
        float posY = mFramePosY;
        float absX = Math.abs(posX);
        float absY = Math.abs(posY);

        //a) negative pos
        horNegativeFactor = (float) floatingPlayerSize.screenWidth / (floatingPlayerSize.screenWidth / 2f + absX) + 2f;
        vertNegativeFactor = (float) floatingPlayerSize.screenHeight / (floatingPlayerSize.screenHeight / 2f + absY) + 2f;

        //b) positive pos
        horPositiveFactor = ((absX + floatingPlayerSize.screenWidth / 2f) / floatingPlayerSize.screenWidth) + 1f;
        vertPositiveFactor = ((absY + floatingPlayerSize.screenHeight / 2f) / floatingPlayerSize.screenHeight) + 1f;

        // Orientation is read from the size object's screen dimensions after rotateDefaultSizes,
        // not from the display measured in the constructor.
        if (floatingPlayerSize.screenWidth < floatingPlayerSize.screenHeight) { //portrait
            posX = (float) posX / (horPositiveFactor);
            posY = (float) posY * (vertNegativeFactor);
            Log.d("TAG_ORIENTATION", "orientation: port");
        } else { // landscape
            posX = (float) posX * (horNegativeFactor);
            posY = (float) posY / (vertPositiveFactor);
            Log.d("TAG_ORIENTATION", "orientation: land");
        }

        // move() clamps to the rotated size and screen and applies the layout. The minimised logo
        // keeps its own place.
        if (!mMinimised)
            move((int) posX, (int) posY);
    }

    /**
     * Clamps using half the current frame size on each axis.
     */
    private void move(int x, int y) {
        this.move(x, y, 0, 0);
    }

    /**
     * Clamps an offset so the element stays on screen, then applies it. The limit on each axis is
     * half the screen minus the element's half-extent; a non-zero edge offset replaces half the
     * frame size. Screen 1080x1920 and frame 540x304: x is held to ±270 and y to ±808.
     */
    private void move(int x, int y, int edgeXOffset, int edgeYOffset) {

        FloatingPlayerSize floatingPlayerSize = mFloatingPlayerFrame.getFloatingPlayerSize();

        int element_center_x = edgeXOffset == 0 ? floatingPlayerSize.width / 2 : edgeXOffset;
        int element_center_y = edgeYOffset == 0 ? floatingPlayerSize.height / 2 : edgeYOffset;

        int maxX = (int) (floatingPlayerSize.screenWidth / 2f - element_center_x);
        int maxY = (int) (floatingPlayerSize.screenHeight / 2f - element_center_y);

        // The clamped values become the committed offset, so later drags and rotations start from
        // a point that is on screen.
        mFramePosX = Math.max((maxX * -1), Math.min(x, maxX));
        mFramePosY = Math.max((maxY * -1), Math.min(y, maxY));

        mFloatingParams.x = mFramePosX;
        mFloatingParams.y = mFramePosY;

        updateFloatingPlayerViewLayout();
    }

    /**
     * Scales the size object by the pinch step. The window is resized only if the object reports a
     * change, and the return value tells the pinch detector whether the step was used.
     */
    private boolean resize(float constrainedScale) {

        FloatingPlayerSize floatingPlayerSize = mFloatingPlayerFrame.getFloatingPlayerSize();

        floatingPlayerSize.scaleFloatingPlayerSizes(constrainedScale);

        if (floatingPlayerSize.hasLayoutChanged()) {
            this.mFloatingParams.width = floatingPlayerSize.width;
            this.mFloatingParams.height = floatingPlayerSize.height;

            updateFloatingPlayerViewLayout();

            floatingPlayerSize.resetLayoutChange();

            return true;
        }

        return false;
    }

    /**
     * Formats milliseconds as h:mm:ss, or mm:ss under an hour. 3,725,000 ms gives 3725 s, i.e. 1 h
     * 2 min 5 s, "1:02:05"; 65,000 ms gives "01:05".
     */
    final String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // The Formatter appends to this shared builder, so it is emptied first or the previous
        // label would prefix the new one.
        mFormatBuilder.setLength(0);

        return hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() :
                mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * These setters change only the stored offset; the window moves at the next move or rotation
     * that reads it.
     */
    public void setFramePosX(int posX) {
        this.mFramePosX = posX;
    }

    public int getFramePosX() {
        return this.mFramePosX;
    }

    public void setFramePosY(int posY) {
        this.mFramePosY = posY;
    }

    public int getFramePosY() {
        return this.mFramePosY;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    /**
     * Shows the replay button and drops the playing-time window flags through
     * enableScreenLock(false).
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        showReplayButton();
        enableScreenLock(false);
    }

    /**
     * Live streams never seek and drop any pending retry position. Other streams seek to the retry
     * position left by onError if one exists, otherwise to mSeek, and clear the retry position.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (mVideoLiveStatus) {
            mSeek = 0;
            mRetryPosition = -1;
        } else {
            if (mRetryPosition != -1) {
                mSeek = mRetryPosition;
                mRetryPosition = -1;
            }

            mediaPlayer.seekTo(mSeek);
        }

        // The timer exists only for non-live streams, so only they get an initial "current /
        // total" label here.
        if (mTimer != null) {

            String timeString = String.format("%s / %s", stringForTime((int) mediaPlayer.getCurrentPosition()), stringForTime((int) mediaPlayer.getDuration()));

            mFloatingPlayerFrame.mCurrentTimeText.setText(timeString);
        }

        // A minimised player stays paused and shows no overlay; the controls below are still set
        // up for when it is maximised.
        if (!mMinimised) {
            if (mPlayOnResume) {
                start(mediaPlayer);
            }

            showOverlay();
        }

        // Applies the mute state passed to setupFloatingPlayer, which also reports it to the
        // listener.
        mutePlayer(mPlayerMuted);
        updatePlayPause();
        showMediaControllers();
        hideProgressIndicator();
        enableScreenLock(true);
    }

    /**
     * true restores the flag set used in addToWindowManager, which includes FLAG_KEEP_SCREEN_ON;
     * false replaces it. Either way the layout is pushed to the window at once.
     */
    private void enableScreenLock(boolean locked) {
        if (locked) {
            this.mFloatingParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        } else {
            this.mFloatingParams.flags = android.R.id.icon2;
        }

        updateFloatingPlayerViewLayout();
    }

    /**
     * Sets the four static control icons. On API 21 and later the resources must be VectorDrawable
     * and below that BitmapDrawable, or the casts throw ClassCastException.
     */
    private void updateFloatingPlayerIcons() {
        Resources resources = mContext.getResources();
        Drawable drawableVolume, drawablePip, drawableClose, drawableMinimise;

        drawableVolume  = ResourcesCompat.getDrawable(resources, R.drawable.ic_volume_up_black_24dp, null);
        drawablePip     = ResourcesCompat.getDrawable(resources, R.drawable.ic_picture_in_picture_alt_black_48dp, null);
        drawableClose   = ResourcesCompat.getDrawable(resources, R.drawable.ic_close_black_24dp, null);
        drawableMinimise= ResourcesCompat.getDrawable(resources, R.drawable.ic_remove_black_24dp, null);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            VectorDrawable vecVolume   = (VectorDrawable) drawableVolume;
            VectorDrawable vecPip      = (VectorDrawable) drawablePip;
            VectorDrawable vecClose    = (VectorDrawable) drawableClose;
            VectorDrawable vecMinimise = (VectorDrawable) drawableMinimise;

            mFloatingPlayerFrame.mVolumeMuteButton.setImageDrawable(vecVolume);
            mFloatingPlayerFrame.mPictureInPictureButton.setImageDrawable(vecPip);
            mFloatingPlayerFrame.mCloseButton.setImageDrawable(vecClose);
            mFloatingPlayerFrame.mMinimiseButton.setImageDrawable(vecMinimise);
        } else {
            BitmapDrawable bmpVolume   = (BitmapDrawable) drawableVolume;
            BitmapDrawable bmpPip      = (BitmapDrawable) drawablePip;
            BitmapDrawable bmpClose    = (BitmapDrawable) drawableClose;
            BitmapDrawable bmpMinimise = (BitmapDrawable) drawableMinimise;

            mFloatingPlayerFrame.mVolumeMuteButton.setImageDrawable(bmpVolume);
            mFloatingPlayerFrame.mPictureInPictureButton.setImageDrawable(bmpPip);
            mFloatingPlayerFrame.mCloseButton.setImageDrawable(bmpClose);
            mFloatingPlayerFrame.mMinimiseButton.setImageDrawable(bmpMinimise);
        }
    }

    /**
     * Turns the error codes into readable text for Crashlytics and analytics, saves the position,
     * hides play/pause and stops the listener's heartbeat. It then either rebuilds once
     * automatically or shows the retry button. Recovery flags from the two switches only ever
     * become true, so what=1 (unknown) with extra=-1004 (IO) counts as recoverable. Returning true
     * stops MediaPlayer from also calling onCompletion.
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {

        boolean errorRecovery = false;

        String modifiedWhat = "Unknown", modifiedExtra = "Unknown", trackingCode = "", errorMessage = mContext.getResources().getString(R.string.label_unexpected_error);
        switch (what) {
            case AUDIOFOCUS_ERROR:
                modifiedWhat = "Audio error";
                errorRecovery = true;
                break;

            //1
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                modifiedWhat = "Unspecified media player error.";
                break;

            //100
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                modifiedWhat = "Media server died.";
                errorRecovery = true;
                break;
        }

        switch (extra) {
            //-1004
            case MediaPlayer.MEDIA_ERROR_IO:
                modifiedExtra = "File or network related operation errors.";
                trackingCode = "File or network related operation errors.";
                errorMessage = mContext.getString(R.string.label_video_file_stream_error);

                errorRecovery = true;
                break;

            //-1007
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                modifiedExtra = "Bitstream is not conforming to the related coding standard or file spec.";
                break;

            //-1010
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                modifiedExtra = "Bitstream is conforming to the related coding standard or file spec, but the media framework does not support the feature.";
                break;
            //-110
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                modifiedExtra = "Some operation takes too long to complete, usually more than 3-5 seconds.";
                errorRecovery = true;
                break;

            // initMediaPlayer passes extra 0 together with AUDIOFOCUS_ERROR when focus is refused.
            case 0:
                modifiedExtra = "Audio focus not granted for floating player";
                errorRecovery = true;
                break;

        }

        Crashlytics.log(Log.INFO,"Floating Video Playback", String.format(Locale.getDefault(), "(%d) %s : (%d) %s", what, modifiedWhat,
                extra, modifiedExtra));

        mAnalyticHelper.trackActionPlaybackError(String.format(Locale.getDefault(), "(%d) %s : (%d) %s", what, modifiedWhat,
                extra, modifiedExtra));

        // Keeps the position from the first error, so a failure during the automatic retry does
        // not overwrite it.
        if (mRetryPosition == -1) {
            mRetryPosition = mSeek;
        }

        if (mFloatingPlayerFrame != null
                && mFloatingPlayerFrame.mPlayPauseButton != null
                && mFloatingPlayerFrame.mPlayPauseButton.getVisibility() == View.VISIBLE) {
            mFloatingPlayerFrame.mPlayPauseButton.setVisibility(View.GONE);
        }

        if (mListener != null) {
            mListener.cancelScheduleHeartbeatCall();
        }

        // Only an IO error fills trackingCode, so only IO failures are reported through
        // alertVideoFailure and the crash analytics.
        if (!mAttemptRetry || !errorRecovery) {
            Crashlytics.log(Log.INFO,"Video Playback", "FATAL");

            Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
            showRetryButton();

            if (mListener != null && !trackingCode.isEmpty()) {
                mListener.alertVideoFailure(mVideoId, trackingCode);
                final String videoType = mVideoLiveStatus ? "live" : "highlight";
                mAnalyticHelper.trackActionVideoCrash(mVideoId, mVideoName, videoType, trackingCode);
            }
        } else {
            Crashlytics.log(Log.INFO,"Video Playback", "Attempting Retry");

            errorMessage = mContext.getResources().getString(R.string.label_unexpected_error_retry);

            Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();

            // Uses up the single automatic retry; a second recoverable error before the retry
            // button is pressed ends in the fatal branch.
            mAttemptRetry = false;

            resetMediaPlayer();
        }

        return true;
    }

    /**
     * Info events are not handled; false reports that.
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    /**
     * Returning true lets the TextureView release the SurfaceTexture itself.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int videoWidth, int videoHeight) {
    }

    /**
     * Releases the player, which also zeroes mSeek, and then removes the overlay window; read
     * getSeekPosition before calling this to keep the position.
     */
    public void destroy() {
        destroyMediaPlayer();

        removeFloatingView();
    }

    private void removeFloatingView() {
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        if (mFloatingPlayerFrame != null && mWindowManager != null)
            mWindowManager.removeView(mFloatingPlayerFrame);
    }

    /**
     * Builds a player on a Surface wrapping the texture, applies the stored mute state and
     * registers this object for all callbacks. It sets the stream with any headers and prepares
     * asynchronously only once audio focus is granted. It returns true only when preparation was
     * started. Refused focus goes to onError, which may rebuild once; an IOException or
     * IllegalStateException shows the retry button.
     */
    private boolean initMediaPlayer(SurfaceTexture surfaceTexture) {

        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setSurface(new Surface(surfaceTexture));

            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // Carries the mute state across rebuilds, since each reset creates a new MediaPlayer.
            if (mMediaVolumeMuted) {
                mMediaPlayer.setVolume(0, 0);
            } else {
                mMediaPlayer.setVolume(1, 1);
            }

            mMediaPlayer.setOnVideoSizeChangedListener(this);
            mMediaPlayer.setOnBufferingUpdateListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnPreparedListener(this);

            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnInfoListener(this);

            mMediaPlayer.setDataSource(mContext, Uri.parse(mVideoStream), mRestrictedHeaderMap);

            if (setupAudioFocus()) {
                mMediaPlayer.prepareAsync();

                return true;
            } else {
                onError(mMediaPlayer, AUDIOFOCUS_ERROR, 0);
            }
        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();

            showRetryButton();
        }

        return false;
    }

    /**
     * For non-live streams, starts a one-second timer that refreshes mSeek and the time label
     * while playing. It returns false when no surface texture is available yet, and otherwise
     * returns initMediaPlayer's result.
     */
    public boolean setupAndStartPlayback() {

        if (!mVideoLiveStatus) {
            mTimer = new Timer();
            mTimer.scheduleAtFixedRate(new TimerTask() {

                @Override
                public void run() {

                    // The timer runs on its own thread, so the player and view work is posted to
                    // the label's UI thread.
                    mFloatingPlayerFrame.mCurrentTimeText.post(() -> {
                        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {

                            mSeek = mMediaPlayer.getCurrentPosition();

                            if (mFloatingPlayerFrame.mCurrentTimeText != null) {

                                String timeString = String.format("%s / %s", stringForTime((int) mSeek), stringForTime((int) mMediaPlayer.getDuration()));

                                mFloatingPlayerFrame.mCurrentTimeText.setText(timeString);
                            }
                        }
                    });
                }

            }, 0, 1000);
        }

        return mSurfaceTexture != null && initMediaPlayer(mSurfaceTexture);
    }

    /**
     * Asks for permanent focus on the music stream; true only for AUDIOFOCUS_REQUEST_GRANTED,
     * false also when no AudioManager is returned.
     */
    private boolean setupAudioFocus() {
        boolean granted = false;

        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

        if (audioManager != null) {
            int result = audioManager.requestAudioFocus(this,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);

            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                granted = true;
            }
        }

        return granted;
    }

    private void releaseAudioFocus() {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

        if (audioManager != null) {
            audioManager.abandonAudioFocus(this);
        }
    }

    /**
     * On permanent or transient loss while playing, live streams are muted and other streams
     * paused, and mAudioFocusLoss is set. On gain, only if that flag is set and nothing plays,
     * live streams are unmuted and others restarted. Ducking and the remaining cases are only
     * logged.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                Log.i(TAG, "AUDIOFOCUS_GAIN");

                if (mAudioFocusLoss && !isPlaying()) {

                    if (mVideoLiveStatus) {
                        // Unmuting also asks the listener to mute the main player.
                        mutePlayer(false);
                    } else {
                        startPlayer();
                    }

                    mAudioFocusLoss = false;
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                Log.e(TAG, "AUDIOFOCUS_LOSS");

                if (isPlaying()) {
                    if (mVideoLiveStatus) {
                        mutePlayer(true);
                    } else {
                        pausePlayer();
                    }

                    mAudioFocusLoss = true;
                }

                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                Log.e(TAG, "AUDIOFOCUS_LOSS_TRANSIENT");

                if (isPlaying()) {
                    if (mVideoLiveStatus) {
                        mutePlayer(true);
                    } else {
                        pausePlayer();
                    }

                    mAudioFocusLoss = true;
                }

                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                Log.e(TAG, "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                break;
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                Log.i(TAG, "AUDIOFOCUS_GAIN_TRANSIENT");
                break;
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                Log.i(TAG, "AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK");
                break;
            case AudioManager.AUDIOFOCUS_REQUEST_FAILED:
                Log.e(TAG, "AUDIOFOCUS_REQUEST_FAILED");
                break;
            default:
                break;
        }
    }

    /**
     * Zeroes mSeek first, so a caller that needs the position must read it beforehand. Then it
     * cancels the timer, stops the player if playing, abandons audio focus, resets and releases
     * the player, and nulls it so the rest of the code sees no player.
     */
    private void destroyMediaPlayer() {
        mSeek = 0;

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }

            releaseAudioFocus();

            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Returns (0, 0) when no WindowManager is available.
     */
    private Point getDisplaySizes() {
        Point displaySizes = new Point();
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null)
            windowManager.getDefaultDisplay().getSize(displaySizes);

        return displaySizes;
    }

    /**
     * Reads the live position while a player exists, otherwise the last stored mSeek.
     */
    public int getSeekPosition() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getCurrentPosition();
        } else {
            return mSeek;
        }
    }

    public boolean isRestricted() {
        return this.mRestricted;
    }

    /**
     * Keeps the texture for setupAndStartPlayback; initComplete tells the owner the frame is ready
     * to play.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        this.mSurfaceTexture = surfaceTexture;

        if (mListener != null) {
            mListener.initComplete();
        }
    }

    public boolean isMinimised() {
        return mMinimised;
    }

    /**
     * Null until initFloatingPlayer has created the frame.
     */
    public FloatingPlayerSize getPlayerSize() {
        if (mFloatingPlayerFrame != null) {
            return mFloatingPlayerFrame.getFloatingPlayerSize();
        }

        return null;
    }

    /**
     * Shows the spinner and releases the player, then leaves rebuilding to the listener's
     * resetPlayback.
     */
    private void resetMediaPlayer() {

        showProgressIndicator();

        destroyMediaPlayer();

        if (mListener != null) {
            mListener.resetPlayback();
        }
    }

    /**
     * Starts only with a player, a network status other than -1, and nothing already playing. Only
     * then does it notify the listener and update the play/pause icon and window flags. mListener
     * is used unchecked, so the listener must already be set.
     */
    private boolean start(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null && NetworkUtils.getNetworkStatus(mContext) != -1) {

            if (!mediaPlayer.isPlaying()) {

                mediaPlayer.start();

                mListener.started();

                updatePlayPause();

                return true;
            }
        }

        return false;
    }

    /**
     * Returns false without a player, otherwise start's result.
     */
    private boolean startPlayer() {
        return mMediaPlayer != null && start(mMediaPlayer);

    }

    /**
     * Pauses only a playing player, notifying the listener and updating the icon; returns whether
     * it paused.
     */
    private boolean pause(@Nullable  MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {

            if (mediaPlayer.isPlaying()) {

                mediaPlayer.pause();

                mListener.paused();

                updatePlayPause();

                return true;
            }
        }

        return false;
    }

    /**
     * minimise uses the result to know whether playback should resume later.
     */
    public boolean pausePlayer() {
        return pause(mMediaPlayer);
    }

    /**
     * Releases the player completely, hides the controls and tells the listener; does nothing when
     * there is no player.
     */
    public void stopPlayer() {
        if (mMediaPlayer != null) {

            mMediaPlayer.stop();

            destroyMediaPlayer();

            hideMediaControllers();

            mListener.stopPlayback();
        }
    }

    /**
     * Same as resetMediaPlayer: release, then let the listener rebuild.
     */
    private void restartPlayer() {
        resetMediaPlayer();
    }

    /**
     * Does nothing without a player. Muting sets volume 0. Unmuting sets volume 1 and asks the
     * listener to mute the main player. The new state is reported to the listener and shown on the
     * button in both cases.
     */
    public void mutePlayer(boolean mute) {
        if (mMediaPlayer != null) {
            if (mute) {
                mMediaPlayer.setVolume(0, 0);
                mMediaVolumeMuted = true;
            } else {
                mMediaPlayer.setVolume(1, 1);
                mMediaVolumeMuted = false;

                if (mListener != null) {
                    mListener.muteMainPlayer();
                }
            }

            if (mListener != null) {
                mListener.updateFloatingPlayerMuteState(mMediaVolumeMuted);
            }

            updateVolumeMute();
        }
    }

    private void toggleMutePlayer() {
        if (mMediaVolumeMuted) {
            mutePlayer(false);
        } else {
            mutePlayer(true);
        }
    }

    /**
     * The icon and window flags follow the player state, keeping the screen-on flags only while
     * playing. mMediaPlayer must be non-null here.
     */
    private void updatePlayPause() {
        Resources resources = mContext.getResources();
        Drawable drawable;

        if (mMediaPlayer.isPlaying()) {
            drawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_pause_black_24dp, null);
            enableScreenLock(true);
        } else {
            drawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_play_arrow_black_24dp, null);
            enableScreenLock(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            VectorDrawable vecButton = (VectorDrawable) drawable;

            mFloatingPlayerFrame.mPlayPauseButton.setImageDrawable(vecButton);
        } else {
            BitmapDrawable bmpButton = (BitmapDrawable) drawable;

            mFloatingPlayerFrame.mPlayPauseButton.setImageDrawable(bmpButton);
        }

    }

    /**
     * Picks the icon from mMediaVolumeMuted, so that flag must be set before this runs.
     */
    private void updateVolumeMute() {
        Resources resources = mContext.getResources();

        Drawable drawable;

        if (mMediaVolumeMuted) {
            drawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_volume_off_black_24dp, null);
        } else {
            drawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_volume_up_black_24dp, null);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            VectorDrawable vecButton = (VectorDrawable) drawable;

            mFloatingPlayerFrame.mVolumeMuteButton.setImageDrawable(vecButton);
        } else {
            BitmapDrawable bmpButton = (BitmapDrawable) drawable;

            mFloatingPlayerFrame.mVolumeMuteButton.setImageDrawable(bmpButton);
        }

    }

    /**
     * Play/pause stays hidden for live streams, matching the missing handler in bindComplete.
     */
    private void showMediaControllers() {

        if (!mVideoLiveStatus) {
            mFloatingPlayerFrame.mPlayPauseButton.setVisibility(View.VISIBLE);
        }

        mFloatingPlayerFrame.mCurrentTimeText.setVisibility(View.VISIBLE);
        mFloatingPlayerFrame.mPictureInPictureButton.setVisibility(View.VISIBLE);
        mFloatingPlayerFrame.mVolumeMuteButton.setVisibility(View.VISIBLE);
    }

    private void hideMediaControllers() {

        mFloatingPlayerFrame.mPlayPauseButton.setVisibility(View.GONE);
        mFloatingPlayerFrame.mCurrentTimeText.setVisibility(View.GONE);
        mFloatingPlayerFrame.mPictureInPictureButton.setVisibility(View.GONE);
        mFloatingPlayerFrame.mVolumeMuteButton.setVisibility(View.GONE);
    }

    /**
     * Fades the overlay in and queues a hide after 3000 ms. Each show queues another hide, and the
     * first one to run hides the overlay.
     */
    private void showOverlay() {
        animateMediaController(true);

        //schedule removing of overlay
        mHandler.postDelayed(() -> {
            if (mOverlayVisible) {
                hideOverlay();
            }
        }, 3000);

        mOverlayVisible = true;
    }

    /**
     * Clears every pending message on mHandler, which here only carries overlay hides, so a queued
     * hide cannot fire after a manual toggle.
     */
    private void hideOverlay() {
        animateMediaController(false);

        //cancel any pending overlay hide tasks
        mHandler.removeCallbacksAndMessages(null);

        mOverlayVisible = false;
    }

    /**
     * Hides at once without a fade; minimise uses it.
     */
    private void hideOverlayNoAnimations() {
        mFloatingPlayerFrame.mFloatingOverlay.setVisibility(View.GONE);

        //cancel any pending overlay hide tasks
        mHandler.removeCallbacksAndMessages(null);

        mOverlayVisible = false;
    }

    /**
     * The overlay is made visible before either fade so the fade-out can be seen; the fade-out's
     * end listener sets it GONE. Both fades last 250 ms and decelerate.
     */
    private void animateMediaController(boolean intoView) {
        mFloatingPlayerFrame.mFloatingOverlay.setVisibility(View.VISIBLE);

        Animation animation = intoView ? new AlphaAnimation(0.0f, 1.0f) : new AlphaAnimation(1.0f, 0.0f);

        if (!intoView) {
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mFloatingPlayerFrame.mFloatingOverlay.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        animation.setDuration(250);
        animation.setInterpolator(new DecelerateInterpolator());

        mFloatingPlayerFrame.mFloatingOverlay.startAnimation(animation);
    }

    /**
     * Replaces the spinner and controls with the retry icon, using the same vector or bitmap cast
     * rule as the other icons.
     */
    private void showRetryButton() {
        if (mFloatingPlayerFrame.mRetryButton != null) {
            Resources resources = mContext.getResources();
            Drawable drawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_loop_black_24dp, null);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                VectorDrawable vecButton = (VectorDrawable) drawable;

                mFloatingPlayerFrame.mRetryButton.setImageDrawable(vecButton);
            } else {
                BitmapDrawable bmpButton = (BitmapDrawable) drawable;

                mFloatingPlayerFrame.mRetryButton.setImageDrawable(bmpButton);
            }

            mFloatingPlayerFrame.mRetryButton.setVisibility(View.VISIBLE);

            hideProgressIndicator();
            hideMediaControllers();
        }
    }

    private void hideRetryButton() {
        if (mFloatingPlayerFrame.mRetryButton != null) {
            mFloatingPlayerFrame.mRetryButton.setVisibility(View.GONE);
        }
    }

    private void showProgressIndicator() {
        if (mFloatingPlayerFrame.mProgressBar != null) {
            mFloatingPlayerFrame.mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgressIndicator() {
        if (mFloatingPlayerFrame.mProgressBar != null) {
            mFloatingPlayerFrame.mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Pauses and records whether anything was playing. A live stream is released entirely. The
     * overlay is hidden and the frame shrunk, and the full-size offset is saved before the window
     * jumps to the logo offset, which is applied without clamping.
     */
    public void minimise() {
        if (!mMinimised) {
            mPlayOnResume = pausePlayer();

            if (mVideoLiveStatus) {
                stopPlayer();
            }

            hideOverlayNoAnimations();

            mFloatingPlayerFrame.minimiseFrame();

            mMaximisedPosX = mFloatingParams.x;
            mMaximisedPosY = mFloatingParams.y;

            mFloatingParams.x = mMinimisedPosX;
            mFloatingParams.y = mMinimisedPosY;

            updateFloatingPlayerViewLayout();

            mMinimised = true;
        }
    }

    /**
     * Restores the full-size frame and its saved offset, keeping the logo's offset for next time.
     * Playback is not restarted; the resume button is shown instead.
     */
    private void maximise() {
        if (mMinimised) {

            showResumeButton();

            mFloatingPlayerFrame.maximiseFrame();

            mMinimisedPosX = mFloatingParams.x;
            mMinimisedPosY = mFloatingParams.y;

            mFloatingParams.x = mMaximisedPosX;
            mFloatingParams.y = mMaximisedPosY;

            updateFloatingPlayerViewLayout();

            mMinimised = false;
        }
    }

    /**
     * Shows the white-tinted replay icon after completion and sets mReplayButtonSet so the next
     * click plays from 0.
     */
    private void showReplayButton() {
        Resources resources = mContext.getResources();
        Drawable drawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_replay_black_24dp, null);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            VectorDrawable vecButton = (VectorDrawable) drawable;

            mFloatingPlayerFrame.mReplayImg.setImageDrawable(vecButton);
        } else {
            BitmapDrawable bmpButton = (BitmapDrawable) drawable;

            mFloatingPlayerFrame.mReplayImg.setImageDrawable(bmpButton);
        }

        hideMediaControllers();
        hideProgressIndicator();

        mFloatingPlayerFrame.mReplayImg.setColorFilter(ContextCompat.getColor(mContext, R.color.white));
        mFloatingPlayerFrame.mReplayImg.setVisibility(View.VISIBLE);

        mReplayButtonSet = true;
    }

    private void hideReplayResumeButton() {
        if (mFloatingPlayerFrame.mReplayImg != null) {
            mFloatingPlayerFrame.mReplayImg.setVisibility(View.GONE);
        }
    }

    /**
     * Restricted streams get the live play icon and others the highlight one. The tint left by the
     * replay state is cleared, and mReplayButtonSet is reset so a click resumes from mSeek.
     */
    public void showResumeButton() {
        if (mRestricted) {
            mFloatingPlayerFrame.mReplayImg.setImageResource(R.drawable.btn_play_live);
        } else {
            mFloatingPlayerFrame.mReplayImg.setImageResource(R.drawable.btn_play_highlight);
        }

        hideMediaControllers();
        hideProgressIndicator();

        mFloatingPlayerFrame.mReplayImg.setColorFilter(null);
        mFloatingPlayerFrame.mReplayImg.setVisibility(View.VISIBLE);

        mReplayButtonSet = false;
    }

    /**
     * Switches between the two modes; each one checks mMinimised itself.
     */
    private void toggleMinimiseMaximise() {
        if (mMinimised) {
            maximise();
        } else {
            minimise();
        }
    }

    //----------------------------------------------------------------------------------------------
    //- If the floating view can no longer be updated, the error is caught and the playback is closed
    private boolean updateFloatingPlayerViewLayout() {

        // Fetches the WindowManager again if none is held. It returns true even when none is
        // available and only returns false after an exception.
        try {
            if (mWindowManager == null) {
                mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            }

            if (mWindowManager != null)
                mWindowManager.updateViewLayout(mFloatingPlayerFrame, mFloatingParams);

            return true;
        } catch (Exception e) {

            e.printStackTrace();

            if (mListener != null) {
                mListener.destroyFloatingView();
            }

            String errorMessage = mContext.getString(R.string.label_unexpected_error);

            Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();

            mAnalyticHelper.trackActionPlaybackError(errorMessage);
        }

        return false;
    }

    /**
     * False whenever no player exists.
     */
    public boolean isPlaying() {
        return (mMediaPlayer != null && mMediaPlayer.isPlaying());
    }

    /**
     * Callbacks to the owner, which creates, rebuilds, docks and closes the floating player and
     * keeps the main player's mute state in step.
     */
    public interface FloatingPlaybackListener {
        void initComplete();
        void started();
        void stopPlayback();
        void resetPlayback();
        void paused();
        void cancelScheduleHeartbeatCall();
        void alertVideoFailure(String videoId, String trackingCode);

        void muteMainPlayer();
        void unMuteMainPlayer();
        void updateFloatingPlayerMuteState(boolean muteState);

        void destroyFloatingView();
        void destroyFloatingViewAndResume();

    }
}
