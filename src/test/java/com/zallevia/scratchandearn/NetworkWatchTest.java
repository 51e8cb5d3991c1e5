/*
 * Checks MainDashboard's network watch with Robolectric's shadow ConnectivityManager: setting the
 * active network info to null simulates a loss, and idling the main looper advances the watch. One
 * test walks a loss, the warning dialog, a press of Check Connection while still offline, a press
 * after the network returns, and then a second loss. The other loses the network before any
 * activity exists and expects the warning to appear on the first activity launched.
 */
package com.zallevia.scratchandearn;

import static com.zallevia.scratchandearn.AppTestSupport.idle;
import static com.zallevia.scratchandearn.AppTestSupport.launchHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.andreseko.SweetAlert.SweetAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** MainDashboard watches the network in 2-second ticks. */
@RunWith(RobolectricTestRunner.class)
public class NetworkWatchTest {

    @Test
    public void lossShowsTheWarningUntilCheckConnectionFindsTheNetworkAgain() {
        MainActivity activity = launchHome();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same info can be put back later to simulate reconnecting.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // Ten seconds online covers several ticks, and none of them may raise a dialog.
        idle(10);
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(connectivity).setActiveNetworkInfo(null);
        idle(2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SweetAlertDialog);
        assertTrue(dialog.isShowing());
        // The dialog's context is a wrapper; its base must be the activity that
        // MainActivity.onStart registered.
        assertSame("over the current activity", activity, ((ContextWrapper) dialog.getContext()).getBaseContext());
        // This SweetAlertDialog extends cn.pedant's dialog, so its view ids come from that
        // library's R class.
        assertEquals("Internet Disconnected", text(dialog, cn.pedant.SweetAlert.R.id.title_text));
        assertEquals("Try Again Later...", text(dialog, cn.pedant.SweetAlert.R.id.content_text));
        assertEquals("Check Connection", text(dialog, cn.pedant.SweetAlert.R.id.confirm_button));

        // Pressed while still offline: the test expects a toast, and the dialog stays up through
        // the next tick.
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals("Turn on ", ShadowToast.getTextOfLatestToast());
        idle(2);
        assertTrue(dialog.isShowing());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The network is back before this press, so the press and the next tick close the dialog.
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        idle(2);
        assertFalse(dialog.isShowing());

        shadowOf(connectivity).setActiveNetworkInfo(null);
        // After a dismissal, a new loss builds a new dialog instead of showing the old one again.
        idle(4);
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void lossBeforeAnyScreenIsShownWarnsOnTheFirstOne() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // With no activity started yet, four seconds of ticks show nothing.
        idle(4);
        assertNull(ShadowDialog.getLatestDialog());

        MainActivity activity = launchHome();
        // One tick after launch, the warning appears over the new activity.
        idle(2);
        assertSame(activity, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Throws a NullPointerException if the dialog has no view with that id.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
