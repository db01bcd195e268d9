package com.zenterex.android.phone.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.webkit.WebView;

import com.zenterex.android.phone.AppRunner;
import com.zenterex.android.phone.Constants.SPORT;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.activity.APIActivity;
import com.zenterex.android.phone.activity.MainActivity;
import com.zenterex.android.phone.activity.WebActivity;
import com.zenterex.android.phone.utils.SettingsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Web pages, API diagnostics and the rate prompt, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class WebDiagnosticsAndRateTest {

    private static final String RATE = "Enjoying the app? Please rate it.";

    /** The URL that the WebActivity's web view was given (Robolectric's web view fetches nothing). */
    private static String loaded(Activity web) {
        assertEquals(WebActivity.class, web.getClass());
        return shadowOf((WebView) ((WebActivity) web).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_web_webview).getView()).getLastLoadedUrl();
    }

    /** Lets the looper's clock run on by the time (the rate prompt shows after its delay). */
    private static void pass(long millis) {
        long until = SystemClock.uptimeMillis() + millis;
        AppRunner.waitUntil(() -> SystemClock.uptimeMillis() >= until);
    }

    @Test
    public void aTournamentUriInTheDrawerOpensInTheWebView() throws Exception {
        AppRunner.startHome(false);
        // (A Page card's URI reaches WebActivity the same way: the match centre's tests follow it.)
        AppRunner.choose(SPORT.FOOTBALL, "Fantasy League");
        assertEquals("https://www.example.com/fantasy", loaded(AppRunner.follow()));
    }

    @Test
    public void theReleaseBuildHidesTheApiDiagnosticsAndRecordsNoHeaders() throws Exception {
        MainActivity main = AppRunner.startHome(false);
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.pref_button).isVisible());
        assertFalse(menu.findItem(R.id.api_button).isVisible());
        assertFalse(menu.findItem(R.id.toggle_api_button).isVisible());
        // The home screen's loads left no request headers behind.
        assertNull(SettingsUtils.getLastRequestHeader(main));

        // The hidden entry's own handler opens the screen, which has nothing to list.
        menu.performIdentifierAction(R.id.api_button, 0);
        APIActivity api = (APIActivity) AppRunner.follow();
        assertEquals("API Diagnostics", api.getSupportActionBar().getTitle());
        assertEquals(0, ((RecyclerView) api.findViewById(R.id.api_recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void theRatePromptShowsOnTheTwentiethLaunchAndRemindMeLaterHidesIt() throws Exception {
        AppRunner.server();
        SettingsUtils.setFirstLaunch(RuntimeEnvironment.getApplication(), true);
        for (int launch = 1; launch <= 19; launch++) {
            AppRunner.launch();
            AppRunner.follow();
        }
        pass(1500);
        assertFalse(AppRunner.show(AppRunner.current()).contains(RATE));

        AppRunner.launch();
        MainActivity main = (MainActivity) AppRunner.follow();
        AppRunner.waitUntil(() -> AppRunner.show(main).contains(RATE));
        main.findViewById(R.id.text_app_rate_remind_me_later).performClick();
        assertFalse(AppRunner.show(main).contains(RATE));
    }
}
