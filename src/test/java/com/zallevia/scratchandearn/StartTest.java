/*
 * Launches the home screen with nothing stored and checks its first state: 0 coins, 40 yellow
 * cards and no blue or red ones, only the yellow layer visible, each card label within its tier's
 * range, and the ad SDK reporting ready. It then draws the window's decor view into an ARGB bitmap
 * under native graphics and writes it out as a PNG.
 */
package com.zallevia.scratchandearn;

import static com.zallevia.scratchandearn.AppTestSupport.launchHome;
import static com.zallevia.scratchandearn.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/** The start: the launcher shows the home screen, and saves a picture of it as target/home-screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherShowsTheHomeScreen() throws IOException {
        MainActivity activity = launchHome();

        // The app's Application class must be MainDashboard, since MainActivity casts to it.
        assertTrue(activity.getApplication() instanceof MainDashboard);
        assertEquals("0", text(activity, R.id.tv_coin));
        assertEquals("You Have 40 Yellow Cards", text(activity, R.id.tv_yellowcard_remain));
        assertEquals("You Have 0 Blue Cards", text(activity, R.id.tv_bluecard_remain));
        assertEquals("You Have 0 Red Cards", text(activity, R.id.tv_redcard_remain));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_yellow).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.lay_blue).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.lay_red).getVisibility());
        assertCoins(text(activity, R.id.scratchNumber_yellow), 1, 3);
        assertCoins(text(activity, R.id.scratchNumber_blue), 5, 7);
        assertCoins(text(activity, R.id.scratchNumber_red), 8, 11);
        assertTrue("the ad network is started", UnityAds.isReady());

        View screen = activity.getWindow().getDecorView();
        // Sized from the laid-out decor view; a width or height of zero would make createBitmap
        // throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/home-screen.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Expects "N Coins" with N in the inclusive range from min to max; for example, "2 Coins"
     * passes for 1 to 3, and text without the suffix fails before parsing.
     */
    private static void assertCoins(String text, int min, int max) {
        assertTrue(text, text.endsWith(" Coins"));
        int coins = Integer.parseInt(text.substring(0, text.length() - " Coins".length()));
        assertTrue(text, coins >= min && coins <= max);
    }
}
