/*
 * Test support (not part of the app): starts the app under Robolectric as Android does, against the
 * server stand-in, and follows its screens as a user would. The job tests and AppStart use it.
 */
package com.zenterex.android.phone;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.github.kevinsawicki.http.HttpRequest;
import com.zenterex.android.phone.activity.MainActivity;
import com.zenterex.android.phone.adapters.StartUpSportFilterRecyclerAdapter.SportViewHolder;
import com.zenterex.android.phone.helpers.ActionBarMenuHelper.ABSubMenu;
import com.zenterex.android.phone.helpers.ActionBarMenuHelper.SSMenuItem;
import com.zenterex.android.phone.utils.SettingsUtils;
import com.zenterex.stub.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

public final class AppRunner {
    /** When true, show() prints each screen it is given and saves it as a PNG (AppStart sets it). */
    public static boolean print;
    private static ActivityController<? extends Activity> sCurrent;
    /** The screens under the current one (stopped, not finished), the nearest first. */
    private static final Deque<ActivityController<? extends Activity>> sUnder = new ArrayDeque<>();
    private static int sScreens;

    /** A fresh server stand-in (its data as shipped), the app pointed at it. */
    public static StubServer server() throws IOException {
        StubServer.stop();
        return StubServer.start();
    }

    /**
     * Starts the server and the app to its home screen: the launcher activity (splash), on a first
     * launch the sport choice (the first two sports toggled, then Done), then MainActivity once its
     * Match centre tab shows the server's matches. A later launch is one after a first run was done.
     */
    public static MainActivity startHome(boolean firstLaunch) throws IOException {
        server();
        SettingsUtils.setFirstLaunch(RuntimeEnvironment.getApplication(), !firstLaunch);
        show(launch());
        Activity choice = follow();
        if (firstLaunch) {
            RecyclerView sports = choice.findViewById(R.id.sport_filter_recyclerview);
            for (int row = 1; row <= 2; row++) {
                int position = row;
                BooleanSupplier ready = () -> !sports.isAnimating()
                        && sports.findViewHolderForAdapterPosition(position) instanceof SportViewHolder
                        && ((SportViewHolder) sports.findViewHolderForAdapterPosition(position)).selector.isEnabled();
                waitUntil(ready);
                if (row == 1) {
                    show(choice);
                }
                ((SportViewHolder) sports.findViewHolderForAdapterPosition(position)).selector.performClick();
                waitUntil(ready);
            }
            show(choice);
            choice.findViewById(R.id.start_up_sport_done).performClick();
            follow();
        }
        waitUntil(AppRunner::matchCentreShown);
        show(current());
        return (MainActivity) current();
    }

    /** True once the Match centre tab shows its matches or its message that there are none. */
    public static boolean matchCentreShown() {
        RecyclerView matches = current().findViewById(R.id.fragment_match_centre_recyclerview);
        View empty = current().findViewById(R.id.empty_message_container);
        return matches != null && (matches.getChildCount() > 0 || empty.isShown());
    }

    /** Every request of the app is refused from now on, as by a server that is down. */
    public static void serverDown() {
        StubServer.stop();
        HttpRequest.setConnectionFactory(new HttpRequest.ConnectionFactory() {
            @Override
            public HttpURLConnection create(URL url) throws IOException {
                throw new ConnectException("Connection refused: the server is down");
            }

            @Override
            public HttpURLConnection create(URL url, Proxy proxy) throws IOException {
                return create(url);
            }
        });
    }

    /**
     * In MainActivity: opens the drawer and chooses the sport; then, if an entry is given, the
     * entry with that text in the sport's list (a tournament, or "<Sport> Home"), and waits until
     * the drawer has closed.
     */
    public static void choose(Constants.SPORT sport, String entry) {
        MainActivity main = (MainActivity) current();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        if (!drawer.isDrawerOpen(GravityCompat.START)) {
            main.NavigationDrawerToggle();
        }
        ListView sports = main.findViewById(R.id.left_drawer_menu);
        waitUntil(() -> drawer.isDrawerOpen(GravityCompat.START) && sports.getChildCount() == sports.getCount());
        for (int i = 0; i < sports.getCount(); i++) {
            if (((SSMenuItem) sports.getItemAtPosition(i)).getSport() == sport) {
                sports.performItemClick(sports.getChildAt(i), i, i);
            }
        }
        if (entry != null) {
            ListView entries = main.findViewById(R.id.left_drawer_menu_sub);
            waitUntil(() -> entries.getWidth() > 0 && entries.getChildCount() == entries.getCount());
            show(main);
            for (int i = 0; i < entries.getCount(); i++) {
                if (entry.equals(((ABSubMenu) entries.getItemAtPosition(i)).getTitle())) {
                    entries.performItemClick(entries.getChildAt(i), i, i);
                }
            }
            waitUntil(() -> !drawer.isDrawerVisible(GravityCompat.START));
        }
    }

    /**
     * Launches the manifest's launcher activity, with the Application the manifest names; the
     * activity of an earlier launch in this test is closed first.
     */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        if (sCurrent != null && sCurrent.get().getApplication() == app && !sCurrent.get().isDestroyed()) {
            sCurrent.pause().stop().destroy();
        }
        sCurrent = null;
        // Animations off, as on a test device: a turning spinner, frame after frame, would run the
        // clock on by itself while the looper idles.
        ValueAnimator.setDurationScale(0);
        // Frames come as the looper's clock reaches them, not at once: an animation that asks for
        // frame after frame cannot keep idleFor() from returning.
        ShadowChoreographer.setPaused(true);
        // A new process: the support library's process-wide singletons, which Robolectric keeps
        // from test to test, start empty (an earlier test's Snackbar would hold the queue forever,
        // its activities would hear this one's local broadcasts).
        try {
            for (String[] single : new String[][] {
                    {"android.support.design.widget.SnackbarManager", "snackbarManager"},
                    {"android.support.v4.content.LocalBroadcastManager", "mInstance"}}) {
                Field field = Class.forName(single[0]).getDeclaredField(single[1]);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Waits until the current screen starts an activity, and opens that one in its place. */
    public static Activity follow() {
        Application app = RuntimeEnvironment.getApplication();
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return open(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Starts, as Android does, each service the app has asked for (startService) since the last
     * call: the service is created and handed its intent (an IntentService works on its own thread).
     * Called directly, not through the controller, whose idle() an endless animation would hold.
     */
    public static void startServices() {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            try {
                android.app.Service service = Robolectric.buildService(Class.forName(intent.getComponent()
                        .getClassName()).asSubclass(android.app.Service.class), intent).get();
                service.onCreate();
                service.onStartCommand(intent, 0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Leaves the current screen once it has finished (or Back was pressed), as Android does: the
     * screen under it starts again and, if it started the current one for a result, is handed
     * that result before it resumes.
     */
    public static Activity back() {
        ActivityController<? extends Activity> closed = sCurrent;
        closed.pause();
        sCurrent = sUnder.pop().restart();
        try {
            shadowOf(current()).receiveResult(closed.get().getIntent(), shadowOf(closed.get()).getResultCode(),
                    shadowOf(closed.get()).getResultIntent());
        } catch (NullPointerException startedWithoutAskingForResult) {
            // Such a screen hands nothing back.
        }
        sCurrent.resume();
        closed.stop().destroy();
        waitUntil(() -> true);
        return current();
    }

    public static Activity current() {
        return sCurrent.get();
    }

    /**
     * Runs the main looper frame by frame (16 ms of its clock each, the screen drawn) while the
     * loaders and AsyncTasks work on their threads, until the condition holds (fails after 60 s).
     * Steps of the clock, not idle(), which an endless animation would keep from returning.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long start = System.currentTimeMillis();
        while (true) {
            // Drawn as the device draws a frame: what moves on while drawn (the drawer's and the
            // pager's slides) goes on.
            View decor = current().getWindow().getDecorView();
            Picture frame = new Picture();
            decor.draw(frame.beginRecording(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight())));
            frame.endRecording();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (condition.getAsBoolean()) {
                // The screen left as a user sees it: laid out by the frame that follows.
                if (current().getWindow().getDecorView().isLayoutRequested()) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                }
                return;
            }
            assertTrue("waited 60 s in vain on " + current(), System.currentTimeMillis() - start < 60000);
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The visible texts of the activity's window, top to bottom; with print set they are printed
     * under the screen's name and the screen is saved as a PNG under the build directory.
     */
    public static List<String> show(Activity activity) {
        View root = activity.getWindow().getDecorView();
        List<String> texts = texts(root);
        if (print) {
            String name = activity.getClass().getSimpleName();
            System.out.println("== " + name + " ==\n  " + String.join("\n  ", texts));
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File(System.getProperty("build.dir", "target"),
                    String.format("screens/%02d-%s.png", ++sScreens, name));
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            System.out.println("  -> " + file);
        }
        return texts;
    }

    /** The texts shown on screen in the view and the views within it, top to bottom. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * The activity of the intent, created and shown once laid out; the one before pauses, stops,
     * and goes if it finished.
     */
    private static Activity open(Intent intent) {
        ActivityController<? extends Activity> before = sCurrent;
        if (before != null) {
            before.pause();
        }
        try {
            sCurrent = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        if (before != null) {
            before.stop();
            if (before.get().isFinishing()) {
                before.destroy();
            } else {
                sUnder.push(before);
            }
        }
        waitUntil(() -> current().getWindow().getDecorView().getWidth() > 0);
        return current();
    }
}
