/*
 * Drives the home screen's buttons and ad hooks through clicks and scratches. An ad listener
 * registered after launch counts ad starts, so the tests can tell exactly when an ad is shown. The
 * chooser and store tests read the intent the activity started from Robolectric's shadow. After
 * one press, the "more cards" test expects one ad, a count text of 42, and a win toast; a second
 * press gets no new ad and a no-cards toast.
 */
package com.zallevia.scratchandearn;

import static com.zallevia.scratchandearn.AppTestSupport.assertRateOpensStore;
import static com.zallevia.scratchandearn.AppTestSupport.idle;
import static com.zallevia.scratchandearn.AppTestSupport.latestPopup;
import static com.zallevia.scratchandearn.AppTestSupport.launchHome;
import static com.zallevia.scratchandearn.AppTestSupport.scratch;
import static com.zallevia.scratchandearn.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The home screen's buttons: more cards, share, rate, and the ads. */
@RunWith(RobolectricTestRunner.class)
public class HomeButtonsTest {

    /**
     * Starts at 0 in each test because JUnit builds a new test instance per test method.
     */
    private int adsShown;

    private MainActivity launchCountingAds() {
        MainActivity activity = launchHome();
        // Registered only after launch, so ad starts during launch are not counted.
        UnityAds.addListener(new IUnityAdsListener() {
            @Override
            public void onUnityAdsStart(String placementId) {
                adsShown++;
            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
            }
        });
        return activity;
    }

    @Test
    public void moreCardsWithAnAdReadyShowsItAndAddsAYellowCard() {
        MainActivity activity = launchCountingAds();

        activity.findViewById(R.id.btn_morecards).performClick();
        assertEquals(1, adsShown);
        assertEquals("You Have 42 Yellow Cards", text(activity, R.id.tv_yellowcard_remain));
        assertEquals("You won a new yellow card", ShadowToast.getTextOfLatestToast());

        // A second press right after the first: the test expects no further ad, the same count
        // text and the no-cards toast.
        activity.findViewById(R.id.btn_morecards).performClick();
        assertEquals(1, adsShown);
        assertEquals("You Have 42 Yellow Cards", text(activity, R.id.tv_yellowcard_remain));
        assertEquals("You Don't have Any Cards Now,Please TRY AGAIN LATER...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void everyFourthYellowRevealShowsAnAd() {
        MainActivity activity = launchCountingAds();
        for (int reveal = 1; reveal <= 4; reveal++) {
            scratch(activity.findViewById(R.id.scratch_view_yellow));
            // One second of main-looper time lets work the reveal posted for later run before the
            // count is read.
            idle(1);
            // Expects 0 ads after reveals 1 to 3 and exactly 1 after reveal 4.
            assertEquals("after reveal " + reveal, reveal == 4 ? 1 : 0, adsShown);
            // Taps the popup image to dismiss it, which lets the next pass scratch the same card
            // again.
            latestPopup().findViewById(R.id.img_popup).performClick();
        }
    }

    @Test
    public void shareOffersTheShareTextInAChooser() {
        MainActivity activity = launchHome();
        activity.findViewById(R.id.btn_share).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent travels inside the chooser as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Scratch Card & Earn Cash Daily"));
    }

    @Test
    public void rateOpensTheStore() {
        assertRateOpensStore(launchHome(), R.id.btn_rate);
    }
}
