/*
 * Runs the payout request screen: it shows the coin balance held in HomeFragment.current_coin,
 * lets the user pick one of three payment modes and sends the request details through a mail
 * intent. Picking a mode highlights its icon, resets the other two, updates the number hint and
 * stores the mode name used in the request text. A valid withdrawal lowers the in-memory balance
 * and writes it to the "current_coin" preferences. In onStart the screen registers with
 * MainDashboard so the network warning can appear over it. A rate button opens the app's store
 * listing.
 */
package com.zallevia.scratchandearn;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zallevia.scratchandearn.ui.home.HomeFragment;

public class Withdraw_Activity extends AppCompatActivity {

    TextView tv_coin,tv_rate;
    EditText et_mobile,et_email,et_coin;
    Button btn_withdraw,btn_rate;
    ImageButton btn_phone_pay,btn_paytm,btn_paypal;
    ConstraintLayout const_back;
    /**
     * Starts on the first mode, matching the icon and hint set in onCreate; each mode button
     * overwrites it, and the request text includes it.
     */
    String payment_mode="Phone Pay";


    @Override
    protected void onStart() {
        // Registers on every start rather than only on create, so the warning targets this screen
        // again after returning from another one. The cast fails with ClassCastException unless
        // MainDashboard is the application class.
        super.onStart();
        ((MainDashboard)this.getApplicationContext()).setCurrentActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_);

        Context context = getApplicationContext();
        // Same file and key that the withdraw handler writes the reduced balance to.
        final SharedPreferences sharedPref = context.getSharedPreferences("current_coin", Context.MODE_PRIVATE);

        tv_coin=findViewById(R.id.tv_coin);

        et_mobile=findViewById(R.id.et_mobile);
        et_email=findViewById(R.id.et_email);
        et_coin=findViewById(R.id.et_coin);

        btn_withdraw=findViewById(R.id.btn_withdraw);

        btn_phone_pay=findViewById(R.id.btn_phone_pay);
        btn_paytm=findViewById(R.id.btn_paytm);
        btn_paypal=findViewById(R.id.btn_paypal);

        const_back=findViewById(R.id.const_back);

        btn_rate=findViewById(R.id.btn_rate);
        tv_rate=findViewById(R.id.tv_rate);

        btn_phone_pay.setBackgroundResource(R.drawable.ic_phonepay_pressed);

        // Shows the static in-memory balance, not a value read from these preferences.
        tv_coin.setText(""+HomeFragment.current_coin);

        et_mobile.setHint("Enter your Phone Pay Number");
        et_email.setHint("Enter your E-mail ID");

        btn_phone_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Every mode button sets all three backgrounds, so exactly one icon looks pressed.
                btn_phone_pay.setBackgroundResource(R.drawable.ic_phonepay_pressed);
                btn_paytm.setBackgroundResource(R.drawable.ic_paytm);
                btn_paypal.setBackgroundResource(R.drawable.ic_paypal);

                payment_mode="Phone Pay";

                et_email.setHint("Enter your E-mail ID");
                et_mobile.setHint("Enter your Phone Pay Number");
            }
        });


        btn_paytm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                btn_phone_pay.setBackgroundResource(R.drawable.ic_phonepy);
                btn_paytm.setBackgroundResource(R.drawable.ic_paytm_pressed);
                btn_paypal.setBackgroundResource(R.drawable.ic_paypal);

                payment_mode="PayTm";
                et_email.setHint("Enter your E-mail ID");
                et_mobile.setHint("Enter your PayTm Number");
            }
        });

        const_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        btn_paypal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                btn_phone_pay.setBackgroundResource(R.drawable.ic_phonepy);
                btn_paytm.setBackgroundResource(R.drawable.ic_paytm);
                btn_paypal.setBackgroundResource(R.drawable.ic_paypal_pressed);

                payment_mode="Paypal";
                et_email.setHint("Enter your E-mail ID");
                et_mobile.setHint("Enter your Paypal Number");
            }
        });

        btn_withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All three fields must be non-empty; text made of spaces still passes.
                if (!et_mobile.getText().toString().equals("") && !et_email.getText().toString().equals("") && !et_coin.getText().toString().equals(""))
                {
                    // Only the exact strings 2500, 4800 or 9000 pass, each needing at least that
                    // many coins: a balance of 4000 with 4800 entered is rejected, as are 3000 or
                    // 02500. That limit keeps parseInt on the next line from ever seeing bad
                    // input.
                    if ((et_coin.getText().toString().equals("2500") && HomeFragment.current_coin>=2500)
                            || (et_coin.getText().toString().equals("4800") && HomeFragment.current_coin>=4800)
                            || (et_coin.getText().toString().equals("9000") && HomeFragment.current_coin>=9000))
                    {
                        int coin=Integer.parseInt(et_coin.getText().toString());
                        Intent i = new Intent(Intent.ACTION_SEND);
                        i.setType("plain/text");
                        i.putExtra(Intent.EXTRA_EMAIL, new String[]{"payout.requests@mail.example"});
                        i.putExtra(Intent.EXTRA_SUBJECT, "Request to withdraw coin Amount");
                        // Body puts the mode with the number, the e-mail and the coin amount on
                        // separate lines.
                        i.putExtra(Intent.EXTRA_TEXT, payment_mode+" : "+et_mobile.getText().toString()+"\nE-mail : "+et_email.getText().toString()+"\nCoins : "+et_coin.getText().toString());
                        // Limits the intent to one mail app package instead of any app that
                        // handles the send action.
                        i.setPackage("com.google.android.gm");
                        startActivity(Intent.createChooser(i, "Send mail..."));
                        // With no mail app to take the request, nothing is sent and no coins go.
                        if (i.resolveActivity(getPackageManager()) == null) return;
                        // Balance drops by the requested amount, e.g. 5000 minus 2500 leaves 2500.
                        HomeFragment.current_coin=HomeFragment.current_coin-coin;
                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.putInt("current_coin", HomeFragment.current_coin);
                        // Writes synchronously, so the new balance is stored before the handler
                        // returns.
                        editor.commit();

                    }else
                    {
                        Toast.makeText(getApplicationContext(),"Please Enter Coins either 2500 or 4800 or 9000 or You Don't have enough Coins...",Toast.LENGTH_SHORT).show();

                    }
                }else
                {
                    Toast.makeText(getApplicationContext(),"Please Fill All Details...",Toast.LENGTH_SHORT).show();

                }
            }
        });

        btn_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The market scheme opens the store app; if nothing handles it, the catch
                    // opens the same listing as a web page.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.zallevia.scratchandearn")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + "com.zallevia.scratchandearn")));
                }
            }
        });

    }
}
