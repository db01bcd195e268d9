/*
 * The README's start command (mvn -q test -Dtest=AppStart; surefire's default includes leave it out
 * of the plain mvn test): starts the app on a first launch to its home screen, opens the drawer and
 * chooses a sport and a tournament, then starts the app once more, printing each screen's name and
 * visible texts and saving it as a PNG.
 */
package com.zenterex.android.phone.activity;

import com.zenterex.android.phone.AppRunner;
import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.pojo.ss4.topics.Topic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        AppRunner.print = true;
        MainActivity main = AppRunner.startHome(true);
        System.out.print("== the drawer's sports (the server's device response) ==\n ");
        for (Topic sport : main.mAppData.getMenuSports().values()) {
            System.out.print(" " + sport.name);
        }
        System.out.println();
        AppRunner.choose(Constants.SPORT.CRICKET, "Test Series");
        AppRunner.waitUntil(AppRunner::matchCentreShown);
        AppRunner.show(main);
        System.out.println("== second start ==");
        AppRunner.show(AppRunner.launch());
        AppRunner.follow();
        AppRunner.waitUntil(AppRunner::matchCentreShown);
        AppRunner.show(AppRunner.current());
    }
}
