/*
 * Robolectric tests that hand browsable VIEW links to the app and check which screens it starts.
 * The open helper first asserts that the package manager resolves the link to the deep-link
 * parsing screen, and that this screen is already finishing after setup. Each test then reads the
 * recorded activity starts in order: the screen the link is for is opened first, and the next
 * recorded start is the screen placed below it. The video test records every data source the
 * shadow media player receives and binds a hand-built VideoService, so the stream URL that the
 * heartbeat delivers can be compared with the stub server's.
 */
package com.zenterex.android.phone.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.zenterex.android.phone.AppRunner;
import com.zenterex.android.phone.activity.DeepLinkParseActivity;
import com.zenterex.android.phone.activity.MainActivity;
import com.zenterex.android.phone.activity.VideoDetailActivity;
import com.zenterex.android.phone.activity.VideoPlaybackActivity;
import com.zenterex.android.phone.activity.match_detail.RugbyMatchDetailActivity;
import com.zenterex.android.phone.pojo.ss4.videos.Video;
import com.zenterex.android.phone.service.VideoService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

/** Links into the app, as a browser hands them to Android. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    /** The link as a browser sends it: the manifest resolves it to the parsing screen, which opens and closes. */
    private static void open(String link) {
        // The browsable category matches how a browser hands a link to Android, so the resolve
        // below goes through the same intent filter that a tapped link would.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        // Flags 0 and the name check make the test fail if any other activity is chosen; if no
        // activity matches, resolveActivity returns null and the activityInfo read throws.
        assertEquals(DeepLinkParseActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(view, 0).activityInfo.name);
        // setup() runs create, start and resume, so isFinishing being true means the parsing
        // screen hands the link on and closes within its first lifecycle pass.
        assertTrue(Robolectric.buildActivity(DeepLinkParseActivity.class, view).setup().get().isFinishing());
    }

    @Test
    public void aFixtureLinkOpensItsSportsMatchDetailOverTheHomeScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRunner.startHome(false);
        open("zenterex://com.zenterex.android/fixture/2001?tournament_slug=rugby-super-rugby&sport_type=rugby");
        // The sport named in the link decides the detail class: rugby here, while the darts link
        // in the next test starts nothing at all.
        Activity detail = AppRunner.follow();
        assertTrue(detail instanceof RugbyMatchDetailActivity);
        // The start recorded after the detail is the home screen, so the match detail is not
        // opened on its own.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The team names and the score come from fixture 2001 on the stub server; the wait polls
        // until the rendered texts contain all three.
        AppRunner.waitUntil(() -> AppRunner.show(detail).containsAll(Arrays.asList("Bulls", "27 - 20", "Stormers")));
    }

    @Test
    public void aFixtureLinkOfAnUnknownSportOpensNothing() {
        open("zenterex://com.zenterex.android/fixture/2001?tournament_slug=darts-open&sport_type=darts");
        // No home screen is started in this test, so a null here means the parsing screen started
        // nothing for the darts link.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aVideoLinkPlaysThatVideosStreamFromTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRunner.startHome(false);
        // On Wi-Fi the player plays at once; the streams it is given are recorded.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Each source passed to the shadow player is appended in order, so the assertion below can
        // require exactly one stream.
        List<DataSource> played = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            // A media length of 600000 ms (ten minutes) and a preparation delay of 0 let prepare
            // succeed for any source given.
            return new MediaInfo(600000, 0);
        });
        // The player binds the video service, which Android would hand it.
        VideoService service = Robolectric.buildService(VideoService.class).get();
        // buildService only constructs the service, so onCreate is called by hand before onBind
        // asks it for its binder.
        service.onCreate();
        // Every bindService call for this component gets this binder, so the player talks to the
        // service built just above.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VideoService.class), service.onBind(null));
        open("zenterex://com.zenterex.android/video_id/802");
        Activity player = AppRunner.follow();
        assertTrue(player instanceof VideoPlaybackActivity);
        // The link carries only the video id, and the player receives it as a parcelled Video
        // whose id is 802.
        assertEquals("802", ((Video) player.getIntent().getParcelableExtra(VideoPlaybackActivity.INTENT_VIDEO)).id);
        // Video details is the next recorded start, so it sits with the player as the screen
        // started alongside it.
        assertEquals(VideoDetailActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The link names the video alone: its heartbeat brings the stream.
        AppRunner.waitUntil(() -> {
            // The heartbeat is requested only after the player has opened, so services are started
            // on every poll rather than once before the wait.
            AppRunner.startServices();
            return !played.isEmpty();
        });
        // Exactly one source is played: the HLS master playlist that the stub server holds for
        // video 802.
        assertEquals(Arrays.asList(DataSource.toDataSource("https://streams.example.com/vod/802/master.m3u8")), played);
        // The player is still open after playing, so no error path has closed it.
        assertFalse(player.isFinishing());
        // A video that the server does not know ends in the player's message.
        open("zenterex://com.zenterex.android/video_id/999");
        // Video 999 is unknown to the stub server; the player still opens, and the heartbeat's
        // answer becomes the message it shows.
        Activity unknown = AppRunner.follow();
        AppRunner.waitUntil(() -> {
            AppRunner.startServices();
            return AppRunner.show(unknown).contains("Video not found");
        });
    }
}
