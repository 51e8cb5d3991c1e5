/*
 * Plays the three scratch-card tiers through the screen as a user would. Each test seeds stored
 * values before launch, then checks the labels, the popups and the values stored after a second of
 * idling. The expectations are: yellow pays 1 to 3 coins, blue 5 to 7 and red 8 to 11; each reveal
 * spends one card of its tier; a yellow reveal at y_count 10 also grants a blue card, and a blue
 * reveal at b_count 4 grants a red one. With no card left, a reveal shows a no-cards popup and
 * grants nothing. Collecting the popup credits the coins and covers the card again.
 */
package com.zallevia.scratchandearn;

import static com.zallevia.scratchandearn.AppTestSupport.idle;
import static com.zallevia.scratchandearn.AppTestSupport.latestPopup;
import static com.zallevia.scratchandearn.AppTestSupport.launchHome;
import static com.zallevia.scratchandearn.AppTestSupport.scratch;
import static com.zallevia.scratchandearn.AppTestSupport.store;
import static com.zallevia.scratchandearn.AppTestSupport.stored;
import static com.zallevia.scratchandearn.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Scratching the yellow, blue and red cards. */
@RunWith(RobolectricTestRunner.class)
public class ScratchCardsTest {

    @Test
    public void yellowRevealUsesACardAndTheTappedPopupCreditsItsValue() {
        // Seeded before launch so the starting balance is 10, not 0.
        store("current_coin", 10);
        MainActivity activity = launchHome();

        scratch(activity.findViewById(R.id.scratch_view_yellow));
        idle(1);

        // From the default start, the label reads 39 right away while yellow_card stays stored at
        // 40; the relaunch test shows the same pairing.
        assertEquals("You Have 39 Yellow Cards", text(activity, R.id.tv_yellowcard_remain));
        assertEquals(40, stored("yellow_card"));
        // If the popup shows 2, for example, the balance becomes 10 + 2 = 12.
        int value = collect(activity, R.id.scratchNumber_yellow, 1, 3);
        assertEquals(String.valueOf(10 + value), text(activity, R.id.tv_coin));
        // Coins reach storage only after a further second of idling, later than the label updates.
        idle(1);
        assertEquals(10 + value, stored("current_coin"));
        // After collecting, the card shows a newly drawn value, still in the yellow range.
        String next = text(activity, R.id.scratchNumber_yellow);
        assertTrue(next, next.matches("[1-3] Coins"));

        scratch(activity.findViewById(R.id.scratch_view_yellow));
        idle(1);
        assertEquals("covered again, so scratchable again", "You Have 38 Yellow Cards",
                text(activity, R.id.tv_yellowcard_remain));
    }

    @Test
    public void yellowRevealAtCountTenEarnsABlueCard() {
        // A reveal with y_count at 10 also grants a blue card, and y_count becomes 11.
        store("y_count", 10);
        MainActivity activity = launchHome();

        // No idle here: the win popup, the blue label and the stored blue_card are set during the
        // scratch, and only y_count's increment waits for the idle.
        scratch(activity.findViewById(R.id.scratch_view_yellow));

        assertEquals("You have earn 1 Blue Card", popupText(R.id.tvpopup_win));
        assertEquals("You Have 1 Blue Cards", text(activity, R.id.tv_bluecard_remain));
        assertEquals(1, stored("blue_card"));
        idle(1);
        assertEquals(11, stored("y_count"));
    }

    @Test
    public void withoutCardsTheNoCardsPopupShows() {
        // With yellow at 0 and blue and red at their default of 0, every tier is out of cards.
        store("yellow_card", 0);
        MainActivity activity = launchHome();

        activity.findViewById(R.id.btn_blue_card).performClick();
        assertEquals("You Don't have enough cards..", popupText(R.id.tv_nocard));
        // The blue layer stays hidden because the switch was refused.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.lay_blue).getVisibility());
        dismissPopup(R.id.img_nocard);
        activity.findViewById(R.id.btn_red_card).performClick();
        assertEquals("You Don't have enough cards..", popupText(R.id.tv_nocard));
        dismissPopup(R.id.img_nocard);

        scratch(activity.findViewById(R.id.scratch_view_yellow));
        idle(1);
        // Kept so that after the card is covered again, a second scratch can be shown to bring up
        // a different popup.
        View first = latestPopup();
        assertEquals("You Don't have enough cards..", popupText(R.id.tv_nocard));
        assertEquals("You Have 0 Yellow Cards", text(activity, R.id.tv_yellowcard_remain));
        dismissPopup(R.id.img_nocard);
        scratch(activity.findViewById(R.id.scratch_view_yellow));
        idle(1);
        assertNotSame("covered again, so scratchable again", first, latestPopup());
    }

    @Test
    public void blueRevealUsesACardCreditsFiveToSevenAndAtCountFourEarnsARedCard() {
        // Two blue cards and b_count 4, so a single blue reveal both spends a card and grants a
        // red one.
        store("blue_card", 2);
        store("b_count", 4);
        MainActivity activity = launchHome();

        activity.findViewById(R.id.btn_blue_card).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_blue).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.lay_yellow).getVisibility());
        scratch(activity.findViewById(R.id.scratch_view_blue));

        assertEquals("You have earn 1 Red Card", popupText(R.id.tvpopup_win));
        // The red card is stored at once, while the blue label, blue_card and b_count settle only
        // after the idle.
        assertEquals(1, stored("red_card"));
        idle(1);
        assertEquals("You Have 1 Blue Cards", text(activity, R.id.tv_bluecard_remain));
        assertEquals(1, stored("blue_card"));
        assertEquals(5, stored("b_count"));
        int value = collect(activity, R.id.scratchNumber_blue, 5, 7);
        // The balance starts at 0, so it equals the credited value.
        assertEquals(String.valueOf(value), text(activity, R.id.tv_coin));
    }

    @Test
    public void progressOutlivesLeavingRightAfterARevealAndLaterLaunches() {
        // Built directly so it can be paused, stopped and destroyed right after the scratch,
        // before any idling.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        scratch(home.get().findViewById(R.id.scratch_view_yellow));
        home.pause().stop().destroy();
        idle(1);
        assertEquals("the card is used", 40, stored("yellow_card"));

        launchHome();
        // Two launches in a row; the second one's label shows the spent card carried across
        // launches.
        assertEquals("You Have 39 Yellow Cards", text(launchHome(), R.id.tv_yellowcard_remain));
    }

    @Test
    public void withNoCardLeftARevealEarnsNoHigherCard() {
        // No yellow cards but y_count at its blue threshold; one blue card with b_count 3, one
        // short of the red threshold.
        store("yellow_card", 0);
        store("y_count", 10);
        store("blue_card", 1);
        store("b_count", 3);
        MainActivity activity = launchHome();

        scratch(activity.findViewById(R.id.scratch_view_yellow));
        idle(1);
        // The no-cards popup shows, and the blue count stays 1, because reaching y_count 10 grants
        // nothing without a yellow card.
        assertEquals("You Don't have enough cards..", popupText(R.id.tv_nocard));
        assertEquals("You Have 1 Blue Cards", text(activity, R.id.tv_bluecard_remain));
        dismissPopup(R.id.img_nocard);

        activity.findViewById(R.id.btn_blue_card).performClick();
        // The single blue card is spent and collected here, so the next scratch finds none left.
        scratch(activity.findViewById(R.id.scratch_view_blue));
        idle(1);
        collect(activity, R.id.scratchNumber_blue, 5, 7);
        scratch(activity.findViewById(R.id.scratch_view_blue));
        idle(1);
        assertEquals("You Don't have enough cards..", popupText(R.id.tv_nocard));
        // Red stays 0: the reveal after the last blue card was spent granted no red card.
        assertEquals("You Have 0 Red Cards", text(activity, R.id.tv_redcard_remain));
    }

    @Test
    public void redRevealUsesACardAndCreditsEightToEleven() {
        // One red card, which one reveal spends down to 0.
        store("red_card", 1);
        MainActivity activity = launchHome();

        activity.findViewById(R.id.btn_red_card).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_red).getVisibility());
        scratch(activity.findViewById(R.id.scratch_view_red));
        idle(1);

        assertEquals("You Have 0 Red Cards", text(activity, R.id.tv_redcard_remain));
        assertEquals(0, stored("red_card"));
        int value = collect(activity, R.id.scratchNumber_red, 8, 11);
        assertEquals(String.valueOf(value), text(activity, R.id.tv_coin));
    }

    /** Checks the popup's value against the card's and its tier's range, then taps its image. */
    private static int collect(MainActivity activity, int numberId, int min, int max) {
        // The popup shows the bare number; the card's label shows the same number followed by "
        // Coins".
        int value = Integer.parseInt(popupText(R.id.tvpopup));
        assertEquals(value + " Coins", text(activity, numberId));
        assertTrue(value + "", value >= min && value <= max);
        // Tapping the image also covers the card again, as the repeat scratches in the other tests
        // rely on.
        dismissPopup(R.id.img_popup);
        return value;
    }

    /**
     * Throws a NullPointerException if no popup is showing, because latestPopup then returns null.
     */
    private static String popupText(int id) {
        return ((TextView) latestPopup().findViewById(id)).getText().toString();
    }

    private static void dismissPopup(int imageId) {
        latestPopup().findViewById(imageId).performClick();
    }
}
