/*
 * Covers the withdraw screen reached from the home screen's withdraw button. The open helper seeds
 * the balance, launches home, clicks the button and builds Withdraw_Activity from the exact intent
 * the click started. The tests check that the payment-mode buttons swap the number hint and the
 * pressed backgrounds, that a request goes out by mail and lowers the balance, that empty fields,
 * unlisted amounts or too few coins are refused, and that the rate and back buttons work.
 */
package com.zallevia.scratchandearn;

import static com.zallevia.scratchandearn.AppTestSupport.assertRateOpensStore;
import static com.zallevia.scratchandearn.AppTestSupport.installAppFor;
import static com.zallevia.scratchandearn.AppTestSupport.launchHome;
import static com.zallevia.scratchandearn.AppTestSupport.store;
import static com.zallevia.scratchandearn.AppTestSupport.stored;
import static com.zallevia.scratchandearn.AppTestSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The withdraw screen, opened from the home screen's withdraw button. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    /**
     * One text serves both refusals: an amount other than 2500, 4800 or 9000, and an amount above
     * the balance.
     */
    private static final String COINS_TOAST = "Please Enter Coins either 2500 or 4800 or 9000 or You Don't have enough Coins...";

    private Withdraw_Activity open(int coins) {
        store("current_coin", coins);
        MainActivity home = launchHome();
        home.findViewById(R.id.const_withdraw).performClick();
        // Uses the intent the click really started, so the new activity gets whatever the home
        // screen put in it.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(Withdraw_Activity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(Withdraw_Activity.class, started).setup().get();
    }

    @Test
    public void showsTheBalanceAndPaymentModesSwitchHintAndPressedButton() {
        Withdraw_Activity activity = open(3000);
        assertEquals("3000", text(activity, R.id.tv_coin));
        // Phone Pay starts selected, with its pressed background, while the other two show their
        // plain ones.
        assertPressed(activity, R.drawable.ic_phonepay_pressed, R.drawable.ic_paytm, R.drawable.ic_paypal);

        activity.findViewById(R.id.btn_paytm).performClick();
        assertEquals("Enter your PayTm Number", activity.et_mobile.getHint().toString());
        assertPressed(activity, R.drawable.ic_phonepy, R.drawable.ic_paytm_pressed, R.drawable.ic_paypal);

        activity.findViewById(R.id.btn_paypal).performClick();
        assertEquals("Enter your Paypal Number", activity.et_mobile.getHint().toString());
        assertPressed(activity, R.drawable.ic_phonepy, R.drawable.ic_paytm, R.drawable.ic_paypal_pressed);

        activity.findViewById(R.id.btn_phone_pay).performClick();
        assertEquals("Enter your Phone Pay Number", activity.et_mobile.getHint().toString());
        assertPressed(activity, R.drawable.ic_phonepay_pressed, R.drawable.ic_paytm, R.drawable.ic_paypal);
    }

    @Test
    public void withdrawSendsTheRequestByMailAndLowersTheBalance() {
        Withdraw_Activity activity = open(3000);
        activity.findViewById(R.id.btn_paytm).performClick();
        fill(activity, "9876543210", "user@mail.example", "2500");

        activity.findViewById(R.id.btn_withdraw).performClick();
        // With no app to take the mail, the press still starts a chooser but leaves the stored
        // balance at 3000.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals("no mail app, no request sent", 3000, stored("current_coin"));

        // Adds an app of the named package that takes a plain/text send aimed at it, which is the
        // case where the request goes out.
        installAppFor(activity, new Intent(Intent.ACTION_SEND).setType("plain/text").setPackage("com.google.android.gm"),
                "com.google.android.gm");
        activity.findViewById(R.id.btn_withdraw).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"payout.requests@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Request to withdraw coin Amount", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body has three lines: the selected mode's label with the number, the e-mail, and the
        // coin amount.
        assertEquals("PayTm : 9876543210\nE-mail : user@mail.example\nCoins : 2500", mail.getStringExtra(Intent.EXTRA_TEXT));
        // Once the mail is sent, the stored balance is 3000 - 2500 = 500.
        assertEquals(500, stored("current_coin"));
    }

    @Test
    public void emptyFieldsOtherAmountsAndTooFewCoinsAreRefused() {
        Withdraw_Activity activity = open(3000);

        // An empty e-mail alone is enough to get the fill-all refusal.
        fill(activity, "9876543210", "", "2500");
        activity.findViewById(R.id.btn_withdraw).performClick();
        assertEquals("Please Fill All Details...", ShadowToast.getTextOfLatestToast());

        // 1000 is not one of the listed amounts.
        fill(activity, "9876543210", "user@mail.example", "1000");
        activity.findViewById(R.id.btn_withdraw).performClick();
        assertEquals(COINS_TOAST, ShadowToast.getTextOfLatestToast());
        // Cleared so the next check cannot pass on the earlier toast, which has the same text.
        ShadowToast.reset();

        // 4800 is a listed amount but more than the 3000 balance, so it gets the same refusal.
        fill(activity, "9876543210", "user@mail.example", "4800");
        activity.findViewById(R.id.btn_withdraw).performClick();
        assertEquals(COINS_TOAST, ShadowToast.getTextOfLatestToast());

        // Across all three refusals, no activity was started and the balance was not touched.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(3000, stored("current_coin"));
    }

    @Test
    public void backFinishesAndRateOpensTheStore() {
        Withdraw_Activity activity = open(0);
        assertRateOpensStore(activity, R.id.btn_rate);

        // Back ends this screen.
        activity.findViewById(R.id.const_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Sets all three fields on every call, so no value from an earlier fill carries over.
     */
    private static void fill(Withdraw_Activity activity, String number, String email, String coins) {
        ((EditText) activity.findViewById(R.id.et_mobile)).setText(number);
        ((EditText) activity.findViewById(R.id.et_email)).setText(email);
        ((EditText) activity.findViewById(R.id.et_coin)).setText(coins);
    }

    /**
     * Compares the resource id each button's background was loaded from, read through the
     * drawable's shadow, in the order Phone Pay, PayTm, Paypal.
     */
    private static void assertPressed(Withdraw_Activity activity, int phonePay, int paytm, int paypal) {
        assertEquals(phonePay, shadowOf(activity.findViewById(R.id.btn_phone_pay).getBackground()).getCreatedFromResId());
        assertEquals(paytm, shadowOf(activity.findViewById(R.id.btn_paytm).getBackground()).getCreatedFromResId());
        assertEquals(paypal, shadowOf(activity.findViewById(R.id.btn_paypal).getBackground()).getCreatedFromResId());
    }
}
