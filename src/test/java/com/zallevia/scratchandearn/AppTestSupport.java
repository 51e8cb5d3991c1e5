package com.zallevia.scratchandearn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zallevia.scratchandearn.ui.home.HomeFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Drives the app as a user would: launches, stored values, touch drags, popups. */
final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Stores a value in the app's own preference file of the same name. */
    static void store(String name, int value) {
        prefs(name).edit().putInt(name, value).commit();
    }

    static int stored(String name) {
        return prefs(name).getInt(name, -1);
    }

    private static android.content.SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Launches the launcher activity, as in a new process. */
    static MainActivity launchHome() {
        HomeFragment.current_coin = 0;
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Drags a finger along rows over the top 60% of the view. */
    static void scratch(View view) {
        long time = SystemClock.uptimeMillis();
        for (float y = 1; y < view.getHeight() * 0.6f; y += 2) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1, y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, view.getWidth() - 1, y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, view.getWidth() - 1, y, 0));
        }
    }

    static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static View latestPopup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.isShowing() ? popup.getContentView() : null;
    }

    /** Installs an app of this package that takes the intent. */
    static void installAppFor(Activity activity, Intent intent, String packageName) {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = packageName;
        app.activityInfo.name = packageName + ".Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(intent, app);
    }

    /** The rate button opens the store's page, or its web page when no app takes market://. */
    static void assertRateOpensStore(Activity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        assertEquals(Uri.parse("market://details?id=com.zallevia.scratchandearn"),
                shadowOf(activity).getNextStartedActivity().getData());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.zallevia.scratchandearn"));
        installAppFor(activity, web, "browser");
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(buttonId).performClick();
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }
}
