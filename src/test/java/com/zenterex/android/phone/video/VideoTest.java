/*
 * Robolectric tests of the Video tab's filters and paging, video details and the players, the
 * floating player, the heartbeat, and signing in and out, all against the stub server. home()
 * builds one VideoService and binds it; runServices then drains the started-service queue, giving
 * VideoService starts to that instance and building any other service fresh, and next and waitFor
 * poll with it. rows() binds every adapter item off screen, so rows outside the viewport are read
 * too. For the floating player the display's surfaces are faked by hand and the floating window is
 * read from the window manager's shadow.
 */
package com.zenterex.android.phone.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Context;
import android.graphics.Picture;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.google.android.youtube.player.YouTubePlayerView;
import com.zenterex.android.phone.AppRunner;
import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.activity.ConnectActivity;
import com.zenterex.android.phone.activity.ExoVideoPlaybackActivity;
import com.zenterex.android.phone.activity.MainActivity;
import com.zenterex.android.phone.activity.VideoDetailActivity;
import com.zenterex.android.phone.activity.VideoPlaybackActivity;
import com.zenterex.android.phone.activity.YouTubeVideoPlaybackActivity;
import com.zenterex.android.phone.pojo.ss4.HeartbeatResponse;
import com.zenterex.android.phone.service.AuthProxyIntentService;
import com.zenterex.android.phone.service.HeartbeatService;
import com.zenterex.android.phone.service.VideoService;
import com.zenterex.android.phone.utils.SettingsUtils;
import com.zenterex.stub.StubServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Videos, and signing in and out, from the home screen's Video tab and the settings. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    /**
     * Read when the test instance is created, which is once per test method.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * Set by home(); runServices calls into it when a VideoService start is queued, so home must
     * have run before that.
     */
    private VideoService mVideoService;

    /** Runs the services the app has started: VideoService is the running one, IntentServices do their work. */
    private void runServices() {
        // Each intent is taken off the queue once, and services started while this loop runs are
        // picked up in the same loop.
        for (Intent intent; (intent = shadowOf(mApp).getNextStartedService()) != null; ) {
            if (intent.getComponent().getClassName().equals(VideoService.class.getName())) {
                // Each start goes to the one bound instance with flags 0 and start id 1, so the
                // screens and the started service share its state.
                mVideoService.onStartCommand(intent, 0, 1);
            } else {
                try {
                    // Other services are built from the class the intent names, with that intent,
                    // then created and sent one start command.
                    Robolectric.buildService(Class.forName(intent.getComponent().getClassName())
                            .asSubclass(android.app.Service.class), intent).create().startCommand(0, 1);
                } catch (ClassNotFoundException e) {
                    // A started component whose class cannot be loaded fails the test.
                    throw new AssertionError(e);
                }
            }
        }
    }

    /** Waits, the services running, until the current screen starts an activity, and opens it. */
    private Activity next() {
        AppRunner.waitUntil(() -> {
            runServices();
            // Peek leaves the start queued, for follow to take.
            return shadowOf(mApp).peekNextStartedActivity() != null;
        });
        return AppRunner.follow();
    }

    private void waitFor(Activity activity, String text) {
        AppRunner.waitUntil(() -> {
            runServices();
            // The text can be on the screen itself or in the latest dialog that is showing, as the
            // messages shown in dialogs are.
            return AppRunner.show(activity).contains(text) || dialogTexts().contains(text);
        });
    }

    private static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No dialog, or one already dismissed, gives an empty list so that contains checks simply
        // fail.
        return dialog == null || !dialog.isShowing() ? new ArrayList<>()
                : AppRunner.texts(dialog.getWindow().getDecorView());
    }

    /** Presses the button with the text in the dialog on screen. */
    private static void press(String button) {
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button);
        // The failure message lists the dialog's texts, to show what was there instead.
        assertTrue(button + " in " + dialogTexts(), view != null);
        view.performClick();
    }

    private static View find(View view, String text) {
        // Matching ignores case.
        if (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString())) {
            return view;
        }
        // Children are searched depth first, and the first match in tree order is returned.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------------------------------------
    // The Video tab

    /**
     * The home screen, and the app's VideoService running, as on a device once the app has started
     * it: the screens bind to it with flags 0, which reach only a running service.
     */
    private MainActivity home() throws Exception {
        MainActivity main = AppRunner.startHome(false);
        // create() runs onCreate; the binder from this instance answers every later bind to
        // VideoService.
        mVideoService = Robolectric.buildService(VideoService.class).create().get();
        shadowOf(mApp).setComponentNameAndServiceForBindService(
                new ComponentName(mApp, VideoService.class), mVideoService.onBind(null));
        return main;
    }

    private MainActivity videoTab() throws Exception {
        MainActivity main = home();
        ((TabLayout) main.findViewById(R.id.fragment_zenterex_tabstrip)).getTabAt(1).select();
        ViewPager pager = main.findViewById(R.id.fragment_fixtures_pager);
        // The pager's pages are one width apart, so scrollX equal to the width means it has
        // settled on page 1, the tab just chosen.
        AppRunner.waitUntil(() -> grid().getChildCount() > 0 && pager.getScrollX() == pager.getWidth());
        return main;
    }

    private static RecyclerView grid() {
        return AppRunner.current().findViewById(R.id.fragment_videos_gridview);
    }

    /** The list's rows: a video's headline, or "# " and a group's title. */
    private static List<String> rows() {
        List<String> rows = new ArrayList<>();
        // Each item is bound into a new holder, so every position is read, whether or not it is on
        // screen.
        RecyclerView.Adapter adapter = grid().getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(grid(), adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView headline = holder.itemView.findViewById(R.id.list_item_video_headline);
            // Items without a headline view are group headers, marked with # so they can be told
            // apart from videos.
            rows.add(headline != null ? headline.getText().toString()
                    : "# " + ((TextView) holder.itemView.findViewById(R.id.header_item_title)).getText());
        }
        return rows;
    }

    /** Chooses the filter in the Video tab's menu and waits until the list's first row is its. */
    private static void filter(int menuItem) {
        ((Toolbar) AppRunner.current().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(menuItem, 0);
    }

    private static void tapVideo(String name) {
        // The position counts header rows too, so it matches the adapter's position.
        int position = rows().indexOf(name);
        grid().scrollToPosition(position);
        // The holder exists only once the scroll has laid that row out.
        AppRunner.waitUntil(() -> grid().findViewHolderForAdapterPosition(position) != null);
        grid().findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static List<String> videoRequests() throws Exception {
        List<String> requests = new ArrayList<>();
        for (String request : StubServer.start().getRequests()) {
            // Only requests for the video list carry tag[]=Video; the query string after the ? is
            // kept.
            if (request.contains("tag[]=Video")) {
                requests.add(request.substring(request.indexOf('?') + 1));
            }
        }
        return requests;
    }

    @Test
    public void videoTabFiltersPagesAndLinksLiveVideosOut() throws Exception {
        videoTab();
        // All, page 1 of 2 (18 a page): free-to-air first, then each status under its heading.
        List<String> all = rows();
        assertEquals(Arrays.asList("# Free to air", "Free to air: The Open, round 2", "# Highlights", "The Open: shot of the day 1"),
                all.subList(0, 4));
        assertEquals(Arrays.asList("# Live now", "LIVE: Wimbledon semi-finals", "LIVE: Liverpool v Manchester City"),
                all.subList(all.size() - 3, all.size()));
        // 18 videos on page 1 plus the three headers: Free to air, Highlights and Live now.
        assertEquals(18 + 3, all.size());
        // Scrolled to the end, the next page comes in below.
        grid().scrollBy(0, 100000);
        AppRunner.waitUntil(() -> rows().contains("Coming up: Chelsea v Liverpool"));

        filter(R.id.menu_item_video_live);
        // Live leaves just the last three rows of All: its header and the two live videos.
        AppRunner.waitUntil(() -> rows().equals(all.subList(all.size() - 3, all.size())));
        // The toolbar's filter item names the choice.
        MenuItem chosen = ((Toolbar) AppRunner.current().findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_item_video_filter);
        // The filter item's title is the label of the filter chosen.
        assertEquals(mApp.getString(R.string.label_live), chosen.getTitle().toString());
        filter(R.id.menu_item_video_highlight);
        AppRunner.waitUntil(() -> rows().indexOf("# Highlights") == 0);
        // The Highlights header and 15 highlights.
        assertEquals(1 + 15, rows().size());
        filter(R.id.menu_item_video_coming_up);
        AppRunner.waitUntil(() -> rows().equals(Arrays.asList("# Coming up", "Coming up: Chelsea v Liverpool")));
        filter(R.id.menu_item_video_calendar);
        // The calendar opens a date picker fragment, whose view exists only once it is shown.
        AppRunner.waitUntil(() -> picker() != null && picker().getView() != null);
        LocalDate yesterday = LocalDate.now().minusDays(1);
        // Joda months run from 1 to 12 and the picker's run from 0 to 11, hence the minus one.
        picker().onDayOfMonthSelected(yesterday.getYear(), yesterday.getMonthOfYear() - 1, yesterday.getDayOfMonth());
        picker().getView().findViewById(R.id.done).performClick();
        AppRunner.waitUntil(() -> rows().indexOf("# Free to air") == 0);
        // The filter item's title turns into the chosen day, in the app's day-month format.
        assertEquals(Constants.dd__MMM.print(yesterday.toDateTimeAtStartOfDay()), chosen.getTitle().toString());
        assertEquals(Arrays.asList("# Free to air", "Free to air: The Open, round 2", "# Highlights", "Highlights: Arsenal v Chelsea",
                "Highlights: Monaco Grand Prix", "Extended highlights: South Africa v India, day 1", "Highlights: Bulls v Stormers"), rows());
        // Each filter is its own request; the calendar's day goes out in seconds.
        List<String> requests = videoRequests();
        String common = "tag[]=Video&per_page=18&";
        // Requests in order: pages 1 and 2 of All, then page 1 of each filter; the calendar sends
        // the day's UTC midnight as epoch milliseconds divided by 1000.
        assertEquals(Arrays.asList("page=1&" + common + "sort=asc&order=timestamp", "page=2&" + common + "sort=asc&order=timestamp",
                "page=1&" + common + "tag[]=Live&sort=asc&order=timestamp", "page=1&" + common + "tag[]=Highlight&sort=asc&order=timestamp",
                "page=1&" + common + "tag[]=Coming Up&sort=asc&order=timestamp",
                "page=1&" + common + "timestamp=" + yesterday.toDateTimeAtStartOfDay(DateTimeZone.UTC).getMillis() / 1000
                        + "&sort=asc&order=timestamp"), requests);

        // A live video leaves the app: to the partner app's store page while it is not installed...
        filter(R.id.menu_item_video_live);
        AppRunner.waitUntil(() -> rows().size() == 3);
        tapVideo("LIVE: Wimbledon semi-finals");
        AppRunner.waitUntil(() -> dialogTexts().contains("Live videos play in the partner video app. Do you want to open it?"));
        press("Continue");
        AppRunner.waitUntil(() -> shadowOf(mApp).peekNextStartedActivity() != null);
        // With the partner app not installed, the start is a store link for its package.
        assertEquals("market://details?id=com.example.partnervideo", shadowOf(mApp).getNextStartedActivity().getDataString());
        // ...to the video's channel in it once it is; "Don't ask again" skips the question next time.
        PackageInfo partner = new PackageInfo();
        partner.packageName = "com.example.partnervideo";
        // Installing the package and giving the channel link a resolver lets the app find the
        // partner app for it.
        shadowOf(mApp.getPackageManager()).installPackage(partner);
        Intent channel = new Intent(Intent.ACTION_VIEW, Uri.parse("https://watch.example.com/channels/ss-tennis"));
        shadowOf(mApp.getPackageManager()).addResolveInfoForIntent(channel, new ResolveInfo());
        tapVideo("LIVE: Wimbledon semi-finals");
        AppRunner.waitUntil(() -> dialogTexts().contains("Don't ask again"));
        // Don't ask again is ticked before Continue, so the choice is kept.
        press("Don't ask again");
        press("Continue");
        AppRunner.waitUntil(() -> shadowOf(mApp).peekNextStartedActivity() != null);
        assertEquals(channel.getData(), shadowOf(mApp).getNextStartedActivity().getData());
        // A third tap shows no dialog; the channel link starts at once.
        tapVideo("LIVE: Wimbledon semi-finals");
        AppRunner.waitUntil(() -> shadowOf(mApp).peekNextStartedActivity() != null);
        assertEquals(channel.getData(), shadowOf(mApp).getNextStartedActivity().getData());
    }

    @Test
    public void highlightOpensItsDetailsWithRelatedVideosAndPlaysItsStream() throws Exception {
        videoTab();
        tapVideo("Highlights: Arsenal v Chelsea");
        Activity detail = AppRunner.follow();
        // The detail's texts in order: the share label, the headline, yesterday at 18:00 in the
        // app's date format, and the description.
        List<String> shown = Arrays.asList("Share", "Highlights: Arsenal v Chelsea",
                LocalDate.now().minusDays(1).toString("EEE dd MMM yyyy") + " 18:00", "All the goals from the Emirates.");
        AppRunner.waitUntil(() -> AppRunner.show(detail).equals(shown));
        // The related list holds the live video and the coming-up one.
        assertEquals(Arrays.asList("LIVE: Liverpool v Manchester City", "Coming up: Chelsea v Liverpool"), related(detail));

        detail.findViewById(R.id.video_detail_play).performClick();
        // The play click starts the player through services, so next runs them while it waits.
        Activity player = next();
        assertEquals(ExoVideoPlaybackActivity.class, player.getClass());
        // Playing sends a PUT for video 802 to the stub server.
        assertTrue(StubServer.start().getRequests().stream().anyMatch(request -> request.startsWith("PUT /api/videos/802")));
        // The HLS stream reaches the ExoPlayer screen as an intent extra.
        assertEquals("https://streams.example.com/vod/802/master.m3u8", player.getIntent().getStringExtra("intent_video_url"));
        // The HLS stream is prepared: the loading overlay goes once the player is ready.
        AppRunner.waitUntil(() -> !player.findViewById(R.id.fragment_video_playback_message_holder).isShown());
        AppRunner.show(player);
        // Turned, the player is made again from its saved state and goes on with the same stream.
        Bundle saved = new Bundle();
        // A second player is built from the same intent, its state is saved, and it is then
        // paused, stopped and destroyed, as a turned screen would be.
        Robolectric.buildActivity(ExoVideoPlaybackActivity.class, player.getIntent()).setup()
                .saveInstanceState(saved).pause().stop().destroy();
        // setup(saved) restores that state into a new instance.
        Activity turned = Robolectric.buildActivity(ExoVideoPlaybackActivity.class, player.getIntent()).setup(saved).get();
        View message = turned.findViewById(R.id.fragment_video_playback_message_holder);
        View fatal = turned.findViewById(R.id.video_playback_error_fatal_textview);
        // The wait ends when either the overlay has gone or the fatal error shows; the assertion
        // then requires that it was the overlay going.
        AppRunner.waitUntil(() -> !message.isShown() || fatal.isShown());
        assertFalse(fatal.isShown());
    }

    private void signIn(Activity connect, String user, String password) {
        ((EditText) connect.findViewById(R.id.activity_connect_username)).setText(user);
        ((EditText) connect.findViewById(R.id.activity_connect_password)).setText(password);
        connect.findViewById(R.id.activity_connect_login).performClick();
    }

    @Test
    public void restrictedVideoAsksToSignInAndPlaysOnlyWhatTheServerAllows() throws Exception {
        videoTab();
        tapVideo("Extended highlights: South Africa v India, day 1");
        Activity detail = AppRunner.follow();
        detail.findViewById(R.id.video_detail_play).performClick();
        // A restricted video first shows a notice; OK leads to the sign-in screen.
        AppRunner.waitUntil(() -> dialogTexts().contains("Please note"));
        press("OK");
        Activity connect = next();
        assertEquals(ConnectActivity.class, connect.getClass());
        signIn(connect, "fan@example.com", "Goal1234");
        // Sign-in goes through a started service, and the screen finishes once it has succeeded.
        AppRunner.waitUntil(() -> {
            runServices();
            return connect.isFinishing();
        });
        String session = SettingsUtils.getAccountsConnectSessionId(mApp);
        // The session id saved in settings is the one the stub server issued.
        assertEquals(StubServer.start().getSessions().get(0).get("sessionId").getAsString(), session);
        // Back on the video, the session is checked and the heartbeat sent: no session is entitled.
        AppRunner.back();
        waitFor(detail, "Your subscription does not include this video.");
        // The refusal comes in the Please note dialog, and OK closes the detail.
        assertTrue(dialogTexts().contains("Please note"));
        press("OK");
        AppRunner.waitUntil(detail::isFinishing);

        // A session that the server entitles (only a test can) reaches the DASH stream.
        StubServer.start().entitle(session);
        // Back from the closed detail to the Video tab.
        AppRunner.back();
        tapVideo("Extended highlights: South Africa v India, day 1");
        AppRunner.follow().findViewById(R.id.video_detail_play).performClick();
        Activity player = next();
        // Entitled, the server hands 804 a DASH manifest.
        assertEquals("https://streams.example.com/vod/804/manifest.mpd", player.getIntent().getStringExtra("intent_video_url"));
        AppRunner.waitUntil(() -> !player.findViewById(R.id.fragment_video_playback_message_holder).isShown());

        // A live video, chosen among a highlight's related videos, is checked the same way and plays.
        AppRunner.back();
        AppRunner.back();
        tapVideo("Highlights: Arsenal v Chelsea");
        Activity highlight = AppRunner.follow();
        // The call brings the related list into view and waits for it; its result is not used.
        related(highlight);
        View live = find(highlight.findViewById(R.id.related_video_view), "LIVE: Liverpool v Manchester City");
        // The text view has no click listener, so the test climbs its parents to the clickable
        // row.
        while (!live.hasOnClickListeners()) {
            live = (View) live.getParent();
        }
        live.performClick();
        // After the related video is chosen, Play on the same detail screen plays the live video.
        highlight.findViewById(R.id.video_detail_play).performClick();
        // The live video's HLS stream.
        assertEquals("https://streams.example.com/live/801/master.m3u8", next().getIntent().getStringExtra("intent_video_url"));
    }

    /** The related videos under a video's details, scrolled into view once they have come. */
    private static List<String> related(Activity detail) {
        View related = detail.findViewById(R.id.related_video_view);
        AppRunner.waitUntil(related::isShown);
        // Asks the view's parents to scroll the whole related area on screen at once, so its rows
        // are laid out.
        related.requestRectangleOnScreen(new Rect(0, 0, related.getWidth(), related.getHeight()), true);
        AppRunner.waitUntil(() -> !AppRunner.texts(related).isEmpty());
        return AppRunner.texts(related);
    }


    /** The device: its network, and any stream plays (a ten-minute one) unless it is told to fail. */
    private void device(int network, boolean streamsFail) {
        // The given network type is reported as connected and available.
        shadowOf((ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, network, 0, true, NetworkInfo.State.CONNECTED));
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // 600000 ms is ten minutes, with no preparation delay.
            MediaInfo media = new MediaInfo(600000, 0);
            if (streamsFail) {
                // When streams are told to fail, an IO error is scheduled at 1000 ms into each
                // stream.
                media.scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            }
            return media;
        });
    }

    /**
     * VideoPlaybackActivity, started with the intent that the floating player's return to full
     * screen builds (nothing else in the app starts it with a video).
     */
    private Activity fullScreen(Activity detail, String stream, boolean restricted) {
        // The detail's own video parcel is passed on, with the stream URL (null for the restricted
        // case) and the restricted flag.
        detail.startActivity(new Intent(detail, VideoPlaybackActivity.class)
                .putExtra(VideoPlaybackActivity.INTENT_VIDEO, (Parcelable) detail.getIntent().getParcelableExtra("INTENT_VIDEO"))
                .putExtra(VideoPlaybackActivity.INTENT_VIDEO_RESPONSE, stream)
                .putExtra(VideoPlaybackActivity.INTENT_RESTRICTED, restricted));
        Activity player = next();
        // The surface is faked before the player is returned, so playback has somewhere to draw.
        surface(player);
        return player;
    }

    /** The display makes the screen's video surface (the host's SurfaceView has none of its own). */
    private static void surface(Activity player) {
        SurfaceView view = player.findViewById(R.id.fragment_video_playback_surfaceview);
        // A real Surface on a new texture, handed out by the fake holder below.
        Surface surface = new Surface(new SurfaceTexture(false));
        SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Surface getSurface() {
                return surface;
            }
        };
        // Every callback registered on the view's holder is told that a surface exists, as the
        // display would tell it.
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }

    /** Plays until the picture-in-picture button shows, taps it, and returns the floating player's window. */
    private View floatPlayer(Activity player) {
        AppRunner.waitUntil(() -> {
            runServices();
            // Polls with services running until the picture-in-picture button is both inflated and
            // visible.
            return player.findViewById(R.id.video_controller_pip) != null && player.findViewById(R.id.video_controller_pip).isShown();
        });
        player.findViewById(R.id.video_controller_pip).performClick();
        // Tapping picture-in-picture closes the full-screen player.
        AppRunner.waitUntil(player::isFinishing);
        // The floating player is a window added through the service's window manager; the view
        // added last is taken to be it.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(mVideoService.getSystemService(Context.WINDOW_SERVICE))).getViews();
        View floating = windows.get(windows.size() - 1);
        TextureView video = floating.findViewById(R.id.video_surface);
        // The listener is set once the floating player has been set up; before that there is
        // nothing to tell about the texture.
        AppRunner.waitUntil(() -> video.getSurfaceTextureListener() != null);
        // Drawn, the texture view's surface comes.
        video.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), video.getWidth(), video.getHeight());
        return floating;
    }

    /** A finger on the view, at (x, y) on the screen. */
    private static void touch(View view, int action, int x, int y) {
        // Down and event times are both 0 and metaState is 0; only the action and the position
        // matter to the views.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Events from obtain are pooled, so each is recycled after dispatch.
        event.recycle();
    }

    private void waitShown(View window, int id) {
        AppRunner.waitUntil(() -> {
            runServices();
            return window.findViewById(id).isShown();
        });
    }

    @Test
    public void floatingPlayerStartsMinimisesMaximisesReturnsAndReportsAFailedStream() throws Exception {
        // Overlay permission is granted so the floating window can be added.
        ShadowSettings.setCanDrawOverlays(true);
        device(ConnectivityManager.TYPE_WIFI, false);
        videoTab();
        tapVideo("Highlights: Arsenal v Chelsea");
        Activity player = fullScreen(AppRunner.follow(), "https://streams.example.com/vod/802/master.m3u8", false);
        View floating = floatPlayer(player);
        assertEquals("Highlights: Arsenal v Chelsea", ((TextView) floating.findViewById(R.id.floating_player_title)).getText().toString());
        // Its own heartbeat brings the stream, which plays with its controls.
        waitShown(floating, R.id.play_pause_button);
        // The service reports video 802 as playing in the floating player.
        assertTrue(mVideoService.isVideoPlaying("802"));

        floating.findViewById(R.id.minimise_button).performClick();
        // Once minimised only the logo shows, and the video holder is hidden.
        waitShown(floating, R.id.floating_logo);
        assertFalse(floating.findViewById(R.id.floating_video_player_holder).isShown());
        // The logo is dragged, stays where it was left when the screen turns, and a tap maximises it.
        View logo = floating.findViewById(R.id.floating_logo);
        // A drag from (500, 100) to (400, 300) moves the window.
        touch(logo, MotionEvent.ACTION_DOWN, 500, 100);
        touch(logo, MotionEvent.ACTION_MOVE, 400, 300);
        touch(logo, MotionEvent.ACTION_UP, 400, 300);
        AppRunner.waitUntil(() -> true);
        assertTrue(logo.isShown());
        WindowManager.LayoutParams window = (WindowManager.LayoutParams) floating.getLayoutParams();
        // The window position after the drag.
        List<Integer> dropped = Arrays.asList(window.x, window.y);
        // An empty Configuration stands in for the screen turning; the window must keep its place.
        mVideoService.onConfigurationChanged(new Configuration());
        window = (WindowManager.LayoutParams) floating.getLayoutParams();
        assertEquals(dropped, Arrays.asList(window.x, window.y));
        // Down and up at the same point make a tap, which maximises the player.
        touch(logo, MotionEvent.ACTION_DOWN, 400, 300);
        touch(logo, MotionEvent.ACTION_UP, 400, 300);
        // Maximised, the player shows its replay image, and tapping that plays again.
        waitShown(floating, R.id.video_playback_replay_img);
        floating.findViewById(R.id.video_playback_replay_img).performClick();
        // Playing again, its controls come with a tap on the video.
        touch(floating.findViewById(R.id.video_surface), MotionEvent.ACTION_DOWN, 300, 300);
        touch(floating.findViewById(R.id.video_surface), MotionEvent.ACTION_UP, 300, 300);
        waitShown(floating, R.id.play_pause_button);
        // Once a fade has had time to end (a quarter second), they are still there.
        for (int frame = 0; frame < 20; frame++) {
            Picture picture = new Picture();
            // Width and height are at least 1, so the recording canvas has a size even if the
            // window is unmeasured.
            floating.draw(picture.beginRecording(Math.max(1, floating.getWidth()), Math.max(1, floating.getHeight())));
            picture.endRecording();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertTrue(floating.findViewById(R.id.play_pause_button).isShown());

        // Back to full screen: the floating player goes, the home, detail and player screens come.
        floating.findViewById(R.id.close_resume_button).performClick();
        // The resume button ends the floating player.
        assertFalse(mVideoService.isFloatingPlayerActive());
        // That stream now fails: after one retry the player says so, and the failure goes to the server.
        device(ConnectivityManager.TYPE_WIFI, true);
        // The player screen is the first start recorded.
        Activity again = AppRunner.follow();
        assertEquals(VideoPlaybackActivity.class, again.getClass());
        assertEquals("https://streams.example.com/vod/802/master.m3u8", again.getIntent().getStringExtra(VideoPlaybackActivity.INTENT_VIDEO_RESPONSE));
        // Then the detail and the home screen are recorded, in that order.
        assertEquals(VideoDetailActivity.class.getName(), shadowOf(mApp).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(mApp).getNextStartedActivity().getComponent().getClassName());
        // The new player gets its faked surface too, so playback reaches the scheduled error.
        surface(again);
        waitFor(again, "The video could not be loaded.");
        // Exactly one alert is sent: the video id, the error text and the device uuid held by the
        // stub server.
        assertEquals("[{\"video\":\"802\",\"error\":\"File or network related operation errors.\",\"device_id\":"
                + "\"" + StubServer.start().getDevices().get(0).get("uuid").getAsString() + "\"}]", StubServer.start().getAlerts().toString());
    }

    @Test
    public void heartbeatHandsOnTheServersStatusAndStreamOrMessage() throws Exception {
        home();
        List<HeartbeatResponse> answers = new ArrayList<>();
        // Every successful heartbeat broadcast is collected, in the order it arrives.
        LocalBroadcastManager.getInstance(mApp).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                answers.add(intent.getParcelableExtra(HeartbeatService.EXTRA_HEARTBEAT_RESPONSE));
            }
        }, new IntentFilter("com.zenterex.android.phone.service.action.SUCCESSFUL"));
        // Heartbeats for 802 and 804, a sign-in, then 804 again.
        for (String video : new String[] {"802", "804", "signed in", "804"}) {
            if (video.equals("signed in")) {
                // Sign-in goes through the auth service, and the wait ends once a session id has
                // been saved.
                AuthProxyIntentService.StartAuthProxyIntentService(mApp, "fan@example.com", "Goal1234", "10.0.0.2", "86400");
                AppRunner.waitUntil(() -> {
                    runServices();
                    return SettingsUtils.getAccountsConnectSessionId(mApp) != null;
                });
            } else {
                // The count before each heartbeat lets the wait end only on that heartbeat's own
                // answer.
                int before = answers.size();
                HeartbeatService.startActionHeartbeat(mApp, video);
                AppRunner.waitUntil(() -> {
                    runServices();
                    return answers.size() > before;
                });
            }
        }
        // 802 answers 200; 804 answers 401 before sign-in and 403 after it, since the session is
        // not entitled.
        assertEquals(Arrays.asList(200, 401, 403), Arrays.asList(answers.get(0).status, answers.get(1).status, answers.get(2).status));
        assertEquals("https://streams.example.com/vod/802/master.m3u8", answers.get(0).stream_url);
        assertEquals("Please sign in to watch this video.", answers.get(1).error);
        assertEquals("Your subscription does not include this video.", answers.get(2).error);
        // A refused answer carries no stream.
        assertEquals(null, answers.get(2).stream_url);
    }

    @Test
    public void youTubeStreamOpensTheYouTubePlayer() throws Exception {
        videoTab();
        tapVideo("Highlights: Bulls v Stormers");
        AppRunner.follow().findViewById(R.id.video_detail_play).performClick();
        Activity player = next();
        assertEquals(YouTubeVideoPlaybackActivity.class, player.getClass());
        // The YouTube player view is given the video id that the stub data holds for this
        // highlight.
        assertEquals("Bulls2001hl", ((YouTubePlayerView) player.findViewById(R.id.player)).getVideoId());
    }

    @Test
    public void freeToAirAndMobileDataNoticesAskUntilToldNotTo() throws Exception {
        videoTab();
        // Free to air: Cancel leaves the video; ticked, the notice shows no more, and Watch plays it.
        tapVideo("Free to air: The Open, round 2");
        Activity detail = AppRunner.follow();
        // The free-to-air notice shows as soon as the detail opens.
        AppRunner.waitUntil(() -> dialogTexts().contains("This video is free to watch for a limited time."));
        press("Cancel");
        // Cancel closes the detail.
        AppRunner.waitUntil(detail::isFinishing);
        AppRunner.back();
        tapVideo("Free to air: The Open, round 2");
        Activity again = AppRunner.follow();
        AppRunner.waitUntil(() -> dialogTexts().contains("Don't show this again"));
        press("Don't show this again");
        press("Watch now");
        Activity player = next();
        assertEquals("https://streams.example.com/vod/806/master.m3u8", player.getIntent().getStringExtra("intent_video_url"));
        // Once the notice has been ticked off, the flag reads false.
        assertFalse(SettingsUtils.getFTANoticeFlag(mApp));

        // On mobile data the full-screen player asks before it plays; ticked, it asks no more.
        device(ConnectivityManager.TYPE_MOBILE, false);
        // The player is finished and the test goes back to the detail, so the next full-screen
        // start begins from there.
        player.finish();
        AppRunner.back();
        // The full-screen player is started from the second detail, with the restricted flag off.
        Activity full = fullScreen(again, "https://streams.example.com/vod/806/master.m3u8", false);
        AppRunner.waitUntil(() -> dialogTexts().contains("You are on mobile data. Streaming video can use a lot of data. Do you want to continue?"));
        press("Don't show this again");
        press("Yes");
        // Controls showing means playback has begun.
        AppRunner.waitUntil(() -> full.findViewById(R.id.video_controller_pip) != null && full.findViewById(R.id.video_controller_pip).isShown());
        assertFalse(SettingsUtils.getShouldShowMobileWarning(mApp));
        full.finish();
        AppRunner.back();
        // The third start asks nothing and plays straight away.
        Activity noQuestion = fullScreen(again, "https://streams.example.com/vod/806/master.m3u8", false);
        AppRunner.waitUntil(() -> noQuestion.findViewById(R.id.video_controller_pip) != null
                && noQuestion.findViewById(R.id.video_controller_pip).isShown());
    }

    /** The accounts preference, from the home screen's menu and Settings. */
    private static Activity accounts() {
        // The toolbar can be missing until the current screen has been laid out.
        AppRunner.waitUntil(() -> AppRunner.current().findViewById(R.id.toolbar) != null);
        ((Toolbar) AppRunner.current().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.pref_button, 0);
        AppRunner.follow().findViewById(R.id.settings_accounts).performClick();
        return AppRunner.follow();
    }

    /** Taps the preference row with the title, and opens the screen it starts. */
    private static Activity choose(Activity preferences, String title) {
        ListView rows = preferences.findViewById(android.R.id.list);
        // Waits until every row is bound to a child before searching.
        AppRunner.waitUntil(() -> rows.getChildCount() == rows.getCount());
        for (int i = 0; i < rows.getCount(); i++) {
            // Titles are compared as strings; items that are not Preferences are skipped.
            if (rows.getItemAtPosition(i) instanceof Preference
                    && title.equals(String.valueOf(((Preference) rows.getItemAtPosition(i)).getTitle()))) {
                rows.performItemClick(rows.getChildAt(i), i, i);
                return AppRunner.follow();
            }
        }
        // A missing title fails the test and lists the rows that were there.
        throw new AssertionError(title + " not in " + AppRunner.texts(rows));
    }

    @Test
    public void signInFromAccountsAndSignOutStopsRestrictedFloatingPlayback() throws Exception {
        home();
        Activity connect = choose(accounts(), "Sign in");
        signIn(connect, "viewer@example.com", "Match5678");
        // A successful sign-in goes to the home screen and shows a toast.
        assertEquals(MainActivity.class, next().getClass());
        assertEquals("Successful login", ShadowToast.getTextOfLatestToast());
        // On a first sign-in the home screen starts itself once more.
        assertTrue(AppRunner.current().isFinishing());
        // Opens the restarted home screen.
        AppRunner.follow();
        AppRunner.waitUntil(AppRunner::matchCentreShown);
        String session = SettingsUtils.getAccountsConnectSessionId(mApp);
        assertEquals("viewer@example.com", StubServer.start().getSessions().get(0).get("username").getAsString());
        assertEquals(StubServer.start().getSessions().get(0).get("sessionId").getAsString(), session);

        // The restricted video in full screen (entitled, as only a test can make a session): the key
        // server's key makes the meta-info, the heartbeat brings the stream; then it floats.
        StubServer.start().entitle(session);
        ShadowSettings.setCanDrawOverlays(true);
        device(ConnectivityManager.TYPE_WIFI, false);
        ((TabLayout) AppRunner.current().findViewById(R.id.fragment_zenterex_tabstrip)).getTabAt(1).select();
        AppRunner.waitUntil(() -> grid() != null && grid().getChildCount() > 0);
        tapVideo("Extended highlights: South Africa v India, day 1");
        // A null stream with the restricted flag set: the heartbeat brings the stream.
        View floating = floatPlayer(fullScreen(AppRunner.follow(), null, true));
        waitShown(floating, R.id.volume_button);
        // Two key requests go to the key server.
        assertEquals(2, StubServer.start().getRequests().stream().filter(r -> r.startsWith("GET /api/cs-keyserver/key/")).count());
        assertTrue(mVideoService.isFloatingVideoRestricted());

        // Signing out clears the session and stops the restricted stream, leaving the resume button.
        AppRunner.back().onBackPressed();
        AppRunner.back();
        Activity signOut = choose(accounts(), "Sign out");
        // Sign out opens the connect screen with LOG_OUT set.
        assertTrue(signOut.getIntent().getBooleanExtra("LOG_OUT", false));
        assertEquals(null, SettingsUtils.getAccountsConnectSessionId(mApp));
        assertEquals("Successfully logged out", ShadowToast.getTextOfLatestToast());
        // The restricted stream stops: the replay image shows and the volume control goes.
        waitShown(floating, R.id.video_playback_replay_img);
        assertFalse(floating.findViewById(R.id.volume_button).isShown());
        // Afterwards the home screen is started again.
        assertEquals(MainActivity.class, next().getClass());
        assertEquals("Sign in", String.valueOf(((PreferenceFragment) accounts().getFragmentManager()
                .findFragmentByTag("preferences.accounts")).findPreference("preferences.accounts.connect").getTitle()));
    }

    @Test
    public void signInFormChecksItsFieldsAndTheServersAnswers() throws Exception {
        home();
        Activity connect = choose(accounts(), "Sign in");
        // A username of one space counts as empty.
        signIn(connect, " ", "Goal1234");
        waitFor(connect, "Enter your username.");
        signIn(connect, "fan@example.com", "");
        waitFor(connect, "Enter your password.");
        // Neither empty-field attempt reaches the server.
        assertTrue(StubServer.start().getSessions().isEmpty());
        // A wrong password is refused by the server, the login form stays and no session is saved.
        signIn(connect, "fan@example.com", "Goal12345");
        waitFor(connect, "The username or password is incorrect.");
        assertTrue(connect.findViewById(R.id.activity_connect_layout_login).isShown());
        assertEquals(null, SettingsUtils.getAccountsConnectSessionId(mApp));

        connect.findViewById(R.id.activity_connect_forgot_password).performClick();
        EditText email = connect.findViewById(R.id.activity_connect_forgot_username);
        // Submitting with no email gives the validation message.
        connect.findViewById(R.id.activity_connect_submit).performClick();
        waitFor(connect, "Enter a valid email.");
        email.setText("nobody@example.com");
        connect.findViewById(R.id.activity_connect_submit).performClick();
        waitFor(connect, "No account was found for that email address.");
        // The email field stays, so the address can be corrected.
        assertTrue(email.isShown());
        email.setText("fan@example.com");
        connect.findViewById(R.id.activity_connect_submit).performClick();
        waitFor(connect, "Success");
        // After a successful request the form goes back to login.
        assertTrue(connect.findViewById(R.id.activity_connect_layout_login).isShown());
    }

    private static DatePickerDialog picker() {
        // Returns the first DatePickerDialog among the main screen's support fragments, or null if
        // there is none.
        for (android.support.v4.app.Fragment fragment : ((MainActivity) AppRunner.current()).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DatePickerDialog) {
                return (DatePickerDialog) fragment;
            }
        }
        return null;
    }
}
