/*
 * Runs the home screen of a scratch-card game with three card tiers: yellow, blue and red. Each
 * tier has a ScratchView over a random coin amount. Scratching half a card clears it, and one
 * second after the reveal a delayed task spends one card of that tier, stores the counts and opens
 * a popup; tapping that popup adds the amount to the static coin total and rolls a new amount.
 * Yellow and blue reveals grant blue and red cards at set counts. Card and reveal counts are kept
 * in separate SharedPreferences files and cleared once a day when the view is built. Unity Ads
 * video is shown at many actions whenever the placement is ready.
 */
package com.zallevia.scratchandearn.ui.home;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.anupkumarpanwar.scratchview.ScratchView;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.zallevia.scratchandearn.R;
import com.zallevia.scratchandearn.Withdraw_Activity;
import com.unity3d.ads.UnityAds;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;
import java.util.Random;

/**
 * Fragment whose state lives in fields set up by onCreateView. The popup methods read the views
 * and editors bound there, so they must not run before the view has been created.
 */
public class HomeFragment extends Fragment implements RewardedVideoAdListener {
    /**
     * Reveals per tier since the last daily clear, each stored in a preferences file named after
     * its own key. y_count sets when ads play and when blue cards are granted, and b_count sets
     * when red cards are granted.
     */
    int b_count, r_count, y_count;
    /**
     * Static, so every instance of the fragment sees the same total. It is loaded in onCreateView
     * and raised by the reward popups.
     */
    public static int current_coin;
    private RewardedVideoAd mRewardedVideoAd;
    Context context;
    TextView tv_coin, tvpopup,tvpopup_win,tv_nocard, tv_yellowcard_remain, tv_bluecard_remain, tv_redcard_remain;
    ConstraintLayout const_withdraw, lay_yellow, lay_blue, lay_red;
    ImageView btn_yellow_card, btn_blue_card, btn_share, btn_red_card, btn_rate, btn_morecards, img_poupup,img_nocard;
    ScratchView scratch_view_yellow, scratch_view_blue, scratch_view_red;
    TextView scratchNumber_yellow, scratchNumber_blue, scratchNumber_red;

    /**
     * Game id passed to UnityAds.initialize.
     */
    private String unityGameID = "YOUR_UNITY_GAME_ID";
    /**
     * Placement that showunityAds checks for readiness before it shows anything.
     */
    private String placementIdvideo = "rewardedVideo";
    /**
     * Start value for yellow cards. It is used whenever the yellow_card file holds no value, which
     * includes the first view built after a daily clear.
     */
    int yellow_card = 41;
    /**
     * Pending coin amount for each tier. Zero means no amount has been rolled yet for this
     * instance.
     */
    int y_num, b_num, r_num;
    int blue_card = 0;
    int red_card = 0;
    Random rand = new Random();

    private HomeViewModel homeViewModel;


    /**
     * Loads the stored counts, applies the daily clear, binds the views, rolls the pending amounts
     * and attaches the listeners. Each delayed reveal task captures the editors made here and
     * writes through them later.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {


        // Uses the parent container's context, so this method needs a non-null container.
        context = container.getContext();
        Calendar cal = Calendar.getInstance();
        Date d1 = cal.getTime();
        // d2 is a day after the stored counts were last cleared; before any clear, a day after 1970.
        SharedPreferences prefs_last_reset = getContext().getSharedPreferences("last_reset", Context.MODE_PRIVATE);
        // With no stored time this reads 0, so d2 is the epoch plus one day and the first launch
        // always takes the clear branch.
        cal.setTimeInMillis(prefs_last_reset.getLong("last_reset", 0));
        cal.add(Calendar.DATE, 1);
        Date d2 = cal.getTime();

        //Initialise Ad network
        UnityAdsListener listener = new UnityAdsListener();
        UnityAds.addListener(listener);
        // The listener is registered before initialize so it receives the callbacks from
        // initialization.
        UnityAds.initialize(getActivity(), unityGameID, listener);
        // Shows video only if the placement is already ready. A call this early does nothing until
        // the SDK has loaded an ad.
        showunityAds();

        SharedPreferences prefs_current_coin = getContext().getSharedPreferences("current_coin", Context.MODE_PRIVATE);
        // The default is the static field's current value, so a total already held in memory
        // survives a missing file.
        current_coin = prefs_current_coin.getInt("current_coin", current_coin);
        // Kept for the whole view and reused by every reveal task to persist current_coin.
        SharedPreferences.Editor editor = prefs_current_coin.edit();

        SharedPreferences prefs_y_count = getContext().getSharedPreferences("y_count", Context.MODE_PRIVATE);
        y_count = prefs_y_count.getInt("y_count", y_count);
        SharedPreferences.Editor y_count_editor = prefs_y_count.edit();
        SharedPreferences prefs_b_count = getContext().getSharedPreferences("b_count", Context.MODE_PRIVATE);
        b_count = prefs_b_count.getInt("b_count", b_count);
        SharedPreferences.Editor b_count_editor = prefs_b_count.edit();
        SharedPreferences prefs_r_count = getContext().getSharedPreferences("r_count", Context.MODE_PRIVATE);
        r_count = prefs_r_count.getInt("r_count", r_count);
        SharedPreferences.Editor r_count_editor = prefs_r_count.edit();

        SharedPreferences prefs_yellow_card = getContext().getSharedPreferences("yellow_card", Context.MODE_PRIVATE);
        // Each default is the field's initial value (41, 0, 0), so after the clear below the next
        // view built starts from those values again.
        yellow_card = prefs_yellow_card.getInt("yellow_card", yellow_card);
        SharedPreferences.Editor y_editor = prefs_yellow_card.edit();
        SharedPreferences prefs_blue_card = getContext().getSharedPreferences("blue_card", Context.MODE_PRIVATE);
        blue_card = prefs_blue_card.getInt("blue_card", blue_card);
        SharedPreferences.Editor b_editor = prefs_blue_card.edit();
        SharedPreferences prefs_red_card = getContext().getSharedPreferences("red_card", Context.MODE_PRIVATE);
        red_card = prefs_red_card.getInt("red_card", red_card);
        SharedPreferences.Editor r_editor = prefs_red_card.edit();




        // Once a day has passed since the last clear. Runs before the views are built. The fields
        // loaded above keep their values for this view even when storage is cleared here.
        if (d1.after(d2)) {
            // Storing the current time moves the next clear to at least one day from now.
            prefs_last_reset.edit().putLong("last_reset", d1.getTime()).apply();
            y_count_editor.clear();
            y_count_editor.apply();
            b_count_editor.clear();
            b_count_editor.apply();
            r_count_editor.clear();
            r_count_editor.apply();
            y_editor.clear();
            y_editor.apply();
            b_editor.clear();
            b_editor.apply();
            r_editor.clear();
            r_editor.apply();
        }
        homeViewModel =
                ViewModelProviders.of(this).get(HomeViewModel.class);
        View root = inflater.inflate(R.layout.fragment_home, container, false);

        tv_coin = root.findViewById(R.id.tv_coin);

        const_withdraw = root.findViewById(R.id.const_withdraw);

        btn_yellow_card = root.findViewById(R.id.btn_yellow_card);
        btn_blue_card = root.findViewById(R.id.btn_blue_card);
        btn_red_card = root.findViewById(R.id.btn_red_card);
        btn_share = root.findViewById(R.id.btn_share);
        btn_rate = root.findViewById(R.id.btn_rate);
        btn_morecards = root.findViewById(R.id.btn_morecards);


        lay_red = root.findViewById(R.id.lay_red);
        lay_blue = root.findViewById(R.id.lay_blue);
        lay_yellow = root.findViewById(R.id.lay_yellow);

        scratch_view_red = root.findViewById(R.id.scratch_view_red);
        scratch_view_blue = root.findViewById(R.id.scratch_view_blue);
        scratch_view_yellow = root.findViewById(R.id.scratch_view_yellow);

        scratchNumber_yellow = root.findViewById(R.id.scratchNumber_yellow);
        scratchNumber_blue = root.findViewById(R.id.scratchNumber_blue);
        scratchNumber_red = root.findViewById(R.id.scratchNumber_red);

        tv_yellowcard_remain = root.findViewById(R.id.tv_yellowcard_remain);
        tv_bluecard_remain = root.findViewById(R.id.tv_bluecard_remain);
        tv_redcard_remain = root.findViewById(R.id.tv_redcard_remain);

        // The label subtracts one from the stored count. With 41 stored it reads 40, and with 1
        // stored it reads 0.
        tv_yellowcard_remain.setText("You Have " + (yellow_card - 1) + " Yellow Cards");
        // Overrides the label at zero, where the subtraction above would print -1.
        if (yellow_card == 0) {
            tv_yellowcard_remain.setText("You Have 0 Yellow Cards");
        }

        // Rolls 1 to 3 coins only when no amount is pending. nextInt(3) gives 0 to 2.
        if (y_num == 0) {
            y_num = rand.nextInt(3) + 1;
            scratchNumber_yellow.setText(y_num + " Coins");

        }

        // Holds the yellow reveal rules. The immediate part of onRevealed checks for a blue-card
        // grant; the delayed part spends the card and pays out.
        scratch_view_yellow.setRevealListener(new ScratchView.IRevealListener() {
                                                  @Override
                                                  public void onRevealed(ScratchView scratchView) {
                                                      // The one-second delay lets the cleared card stay
                                                      // visible before the popup opens. The Handler is
                                                      // bound to the main looper, so the task runs on the
                                                      // UI thread.
                                                      new Handler().postDelayed(new Runnable() {
                                                          @Override
                                                          public void run() {
                                                              // A reveal made with no yellow cards left spends
                                                              // nothing and re-covers the card.
                                                              if (yellow_card > 0) {
                                                                  yellow_card--;
                                                                  y_count++;
                                                                  y_editor.putInt("yellow_card", yellow_card);
                                                                  y_editor.apply();
                                                                  y_count_editor.putInt("y_count", y_count);
                                                                  y_count_editor.apply();

                                                                  // y_count has just been raised, so an ad is tried on
                                                                  // the 4th, 8th, 12th reveal, and so on.
                                                                  if (y_count % 4 == 0) {
                                                                      if (y_count > 0) {
                                                                          showunityAds();

                                                                      }
                                                                  }

                                                                  // Opens the reward popup for y_num. The coins are
                                                                  // added only when the popup is tapped.
                                                                  showPopUp_yellow(getActivity());

                                                                  // Uses the same minus-one display rule as the first
                                                                  // label.
                                                                  tv_yellowcard_remain.setText("You Have " + (yellow_card - 1) + " Yellow Cards");

                                                                  if (yellow_card == 0) {
                                                                      tv_yellowcard_remain.setText("You Have 0 Yellow Cards");
                                                                  }

                                                                  // Stores the total as it stands before the popup is
                                                                  // tapped. The popup's click stores the raised value
                                                                  // again.
                                                                  editor.putInt("current_coin", current_coin);
                                                                  editor.apply();
                                                              } else {
                                                                  // Shows nothing if the fragment has been detached by
                                                                  // the time the delayed task runs.
                                                                  showPopUp_earn_more_cards(getActivity());
                                                                  // Re-covers the card so it can be scratched again
                                                                  // once more cards are earned.
                                                                  scratch_view_yellow.mask();
                                                              }
                                                          }
                                                      }, 1000);

                                                      // Runs immediately, before the delayed task raises
                                                      // y_count, so it sees the count from earlier
                                                      // reveals. A reveal made while y_count is 10, 20, …
                                                      // grants one blue card, if it uses a yellow card.
                                                      if (y_count % 10 == 0) {
                                                          if (y_count > 0 && yellow_card > 0) {
                                                              // requireNonNull throws if the fragment is no longer
                                                              // attached, because this runs at reveal time and not
                                                              // in the delayed task.
                                                              showPopUp_earn_blue_card(Objects.requireNonNull(getActivity()));
                                                              blue_card++;

                                                              tv_bluecard_remain.setText("You Have "+ blue_card +" Blue Cards");
                                                              b_editor.putInt("blue_card", blue_card);
                                                              // commit writes synchronously, unlike the apply
                                                              // calls in the yellow path.
                                                              b_editor.commit();
                                                          }
                                                      }
                                                  }

                                                  @Override
                                                  public void onRevealPercentChangedListener(ScratchView scratchView, float v) {
                                                      // v is the scratched fraction. At 0.5 or more the
                                                      // rest of the coating is cleared, so half a scratch
                                                      // counts as a full reveal.
                                                      if (v >= 0.5) {
                                                          Log.d("Reveal Percentage", "onRevealPercentChangedListener: " + String.valueOf(v));
                                                          scratchView.clear();
                                                      }
                                                  }
                                              }
        );

        // Unlike yellow, the blue and red labels show the stored count directly.
        tv_bluecard_remain.setText("You Have "+ blue_card +" Blue Cards");
        if (b_num == 0) {
            // Blue pays 5 to 7 coins: nextInt(3) gives 0 to 2, plus 5.
            b_num = rand.nextInt(3) + 5;
            scratchNumber_blue.setText(b_num + " Coins");
        }
        // The blue and red reveal listeners are attached only on API 19 and above. Below that,
        // those cards have no reveal handling.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            scratch_view_blue.setRevealListener(new ScratchView.IRevealListener() {
                                                    @Override
                                                    public void onRevealed(ScratchView scratchView) {
                                                        new Handler().postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // Same spend-or-re-cover rule as yellow, but each
                                                                // blue card spent tries to show an ad, not every
                                                                // fourth one.
                                                                if (blue_card > 0) {
                                                                    blue_card--;
                                                                    b_editor.putInt("blue_card", blue_card);
                                                                    b_editor.commit();

                                                                    showunityAds();

                                                                    showPopUp_blue(getActivity());
                                                                    // b_count rises after the red-grant check in
                                                                    // onRevealed has already run for this reveal.
                                                                    b_count++;
                                                                    b_count_editor.putInt("b_count", b_count);
                                                                    b_count_editor.commit();

                                                                    tv_bluecard_remain.setText("You Have "+ blue_card +" Blue Cards");
                                                                    editor.putInt("current_coin", current_coin);
                                                                    editor.commit();

                                                                } else {
                                                                    // Shows the no-card popup with a null guard and
                                                                    // re-covers the blue card.
                                                                    showPopUp_earn_more_cards(getActivity());
                                                                    scratch_view_blue.mask();
                                                                }

                                                            }
                                                        }, 1000);
                                                        // Runs before the delayed task raises b_count, so it
                                                        // sees the count from earlier blue reveals. A reveal
                                                        // made while b_count is 4, 8, … grants one red card,
                                                        // if it uses a blue card.
                                                        if (b_count % 4 == 0) {
                                                            if (b_count > 0 && blue_card > 0) {
                                                                red_card++;
                                                                tv_redcard_remain.setText("You Have "+ red_card +" Red Cards");
                                                                showPopUp_earn_red_card(getActivity());
                                                                r_editor.putInt("red_card", red_card);
                                                                r_editor.commit();
                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public void onRevealPercentChangedListener(ScratchView scratchView, float v) {
                                                        if (v >= 0.5) {
                                                            Log.d("Reveal Percentage", "onRevealPercentChangedListener: " + String.valueOf(v));
                                                            scratchView.clear();
                                                        }
                                                    }
                                                }
            );
        }

        tv_redcard_remain.setText("You Have "+ red_card +" Red Cards");
        if (r_num == 0) {
            // Red pays 8 to 11 coins: nextInt(4) gives 0 to 3, plus 8.
            r_num = rand.nextInt(4) + 8;
            scratchNumber_red.setText(r_num + " Coins");
        }
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            scratch_view_red.setRevealListener(new ScratchView.IRevealListener() {
                                                   @Override
                                                   public void onRevealed(ScratchView scratchView) {
                                                       new Handler().postDelayed(new Runnable() {
                                                           @Override
                                                           public void run() {
                                                               // Red reveals grant no further cards. Each one spent
                                                               // tries to show an ad, stores the new counts and
                                                               // opens the red reward popup.
                                                               if (red_card > 0) {
                                                                   red_card--;
                                                                   r_editor.putInt("red_card", red_card);
                                                                   r_editor.commit();

                                                                   showunityAds();

                                                                   // r_count is stored here, but nothing in this file
                                                                   // reads it to decide anything.
                                                                   r_count++;
                                                                   r_count_editor.putInt("r_count", r_count);
                                                                   r_count_editor.commit();
                                                                   showPopUp_red(getActivity());
                                                                   tv_redcard_remain.setText("You Have "+ red_card +" Red Cards");
                                                                   editor.putInt("current_coin", current_coin);
                                                                   editor.commit();

                                                               } else {
                                                                   showPopUp_earn_more_cards(getActivity());
                                                                   scratch_view_red.mask();
                                                               }
                                                           }
                                                       }, 1000);

                                                   }

                                                   @Override
                                                   public void onRevealPercentChangedListener(ScratchView scratchView, float v) {
                                                       if (v >= 0.5) {
                                                           Log.d("Reveal Percentage", "onRevealPercentChangedListener: " + String.valueOf(v));
                                                           scratchView.clear();
                                                       }
                                                   }
                                               }
            );
        }

        // The yellow card is shown first. The tier buttons switch which layout is visible.
        lay_yellow.setVisibility(View.VISIBLE);
        lay_red.setVisibility(View.INVISIBLE);
        lay_blue.setVisibility(View.INVISIBLE);

        tv_coin.setText("" + current_coin);

        //on Withdraw Button Click
        const_withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad, if one is ready, is shown before the withdraw screen opens.
                showunityAds();
                Intent intent = new Intent(getContext(), Withdraw_Activity.class);
                startActivity(intent);

            }
        });

        //on Yellow Button Click
        btn_yellow_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lay_yellow.setVisibility(View.VISIBLE);
                lay_red.setVisibility(View.INVISIBLE);
                lay_blue.setVisibility(View.INVISIBLE);
            }
        });

        //on Red Button Click
        btn_red_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The red layout opens only while red cards remain; otherwise the no-card popup
                // opens and the current layout stays.
                if(red_card > 0){
                    tv_redcard_remain.setText("You Have "+ red_card +" Red Cards");
                    lay_red.setVisibility(View.VISIBLE);
                    lay_yellow.setVisibility(View.INVISIBLE);
                    lay_blue.setVisibility(View.INVISIBLE);
                }
                else{
                    showPopUp_earn_more_cards(getActivity());
                }

            }
        });

        //on Blue Button Click
        btn_blue_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same gate as red, applied to blue cards.
                if(blue_card > 0) {
                    tv_bluecard_remain.setText("You Have "+ blue_card +" Blue Cards");
                    lay_blue.setVisibility(View.VISIBLE);
                    lay_red.setVisibility(View.INVISIBLE);
                    lay_yellow.setVisibility(View.INVISIBLE);
                }
                else{
                    showPopUp_earn_more_cards(getActivity());
                }
            }
        });

        //on Share Button Click
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends plain text through the system chooser, so the user picks the target app.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "\uD83D\uDE31 100% Real Cash \uD83D\uDE31 \n\uD83E\uDD17Not a fake app trust me\uD83D\uDE0A\n\n\uD83C\uDF81 Scratch Card & Earn Cash Daily \uD83C\uDF81\n\n\uD83D\uDCB0Real Paytm or Phone pay cash\uD83D\uDCB0\n\n\uD83D\uDCF2 Download and Get Cash in Wallet \uD83D\uDCE9\n\n\uD83D\uDC47\uD83C\uDFC6\uD83D\uDCB8 Click Here \uD83C\uDFC6\uD83D\uDCB8\uD83D\uDC47\n\nhttp://play.google.com/store/apps/details?id=com.scratch.scratchandearn");
                sendIntent.setType("text/plain");
                Intent intentShare = Intent.createChooser(sendIntent, null);
                startActivity(intentShare);

            }
        });

        //on Rate Button Click
        btn_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showunityAds();
                try {
                    // Tries the store app's market URI first. The catch falls back to a web URL
                    // when no activity handles market links.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zallevia.scratchandearn")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.zallevia.scratchandearn")));
                }

            }
        });


        //on More Cards Button Click
        btn_morecards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This checks whether any placement is ready, while showunityAds checks only the
                // video placement, so a card can be granted even when no video is shown.
                if (UnityAds.isReady()) {
                    showunityAds();
                    // Adds the card in memory only. It reaches storage when the next yellow reveal
                    // writes yellow_card.
                    yellow_card++;
                    // This label shows the raw count, without the minus one used by the reveal
                    // path.
                    tv_yellowcard_remain.setText("You Have "+ yellow_card +" Yellow Cards");
                    Toast.makeText(context, "You won a new yellow card", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(context, "You Don't have Any Cards Now,Please TRY AGAIN LATER...", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return root;
    }

    /**
     * Shows the video placement only when it is ready and does nothing otherwise, so callers can
     * call it at any time.
     */
    private void showunityAds() {
        if (UnityAds.isReady(placementIdvideo)) {
            UnityAds.show(getActivity(), placementIdvideo);
        }
    }


    /**
     * Each rewarded-video callback only logs the event under the tag custom----; none of them
     * changes counts or coins.
     */
    @Override
    public void onRewardedVideoAdLoaded() {
        Log.e("custom----", "onRewardedVideoAdLoaded: ");

    }

    @Override
    public void onRewardedVideoAdOpened() {
        Log.e("custom----", "onRewardedVideoAdOpened: ");

    }

    @Override
    public void onRewardedVideoStarted() {
        Log.e("custom----", "onRewardedVideoStarted: ");

    }

    @Override
    public void onRewardedVideoAdClosed() {
        Log.e("custom----", "onRewardedVideoAdClosed: ");
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        Log.e("custom----", "onRewarded: ");


    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.e("custom----", "onRewardedVideoAdLeftApplication: ");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        Log.e("custom----", "onRewardedVideoAdFailedToLoad: " + i);
    }

    @Override
    public void onRewardedVideoCompleted() {
        Log.e("custom----", "onRewardedVideoCompleted: ");
    }

    /**
     * Opens the yellow reward popup. Tapping its image credits y_num, stores the total, rolls the
     * next amount and re-covers the card.
     */
    public void showPopUp_yellow(Activity context) {
        // Returns with no popup when the fragment has no activity, for example when the delayed
        // task runs after it was detached.
        if (context == null) return;
        ConstraintLayout con_popup;
        // Looks the popup root up in the activity's view tree. It may be null when the activity
        // has no view with that id.
        con_popup = context.findViewById(R.id.popup);

        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Display display = context.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // When con_popup is non-null, inflate attaches the layout to it and returns con_popup;
        // when it is null, it returns the freshly inflated layout.
        View layout = layoutInflater.inflate(R.layout.custom_popup_dialog, con_popup);


        // The transparent background lets the layout's own shape show without the default popup
        // frame.
        final PopupWindow popup = new PopupWindow(context);
        popup.setContentView(layout);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        img_poupup = layout.findViewById(R.id.img_popup);
        tvpopup = layout.findViewById(R.id.tvpopup);
        // Shows the amount that the tap below will add.
        tvpopup.setText("" + y_num);

        img_poupup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // y_num is read at tap time, so the credit matches the number shown in the popup.
                // For example, 3 coins added to a total of 10 gives 13.
                current_coin += y_num;
                tv_coin.setText("" + current_coin);
                // Stores the total at once through the activity's preferences, the same file
                // onCreateView reads.
                context.getSharedPreferences("current_coin", Context.MODE_PRIVATE).edit().putInt("current_coin", current_coin).apply();
                // Rolls the next yellow amount, 1 to 3, and updates the hidden number before the
                // card is re-covered.
                y_num = rand.nextInt(3) + 1;
                scratchNumber_yellow.setText(y_num + " Coins");

                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // Re-covers the yellow card so the next card can be scratched.
                    scratch_view_yellow.mask();
                }

                // The popup closes only through this tap, so the coins are credited only when it
                // is dismissed this way.
                popup.dismiss();
            }
        });

        // Anchors on the inflated layout's window and places the popup centred horizontally, 100
        // pixels from the top.
        popup.showAtLocation(layout, Gravity.CENTER_HORIZONTAL, 0, 100);
    }

    /**
     * The blue version of the reward popup. The steps match the yellow one, using b_num and
     * scratch_view_blue.
     */
    public void showPopUp_blue(Activity context) {
        if (context == null) return;
        ConstraintLayout con_popup;
        con_popup = context.findViewById(R.id.popup);

        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Display display = context.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        View layout = layoutInflater.inflate(R.layout.custom_popup_dialog, con_popup);


        final PopupWindow popup = new PopupWindow(context);
        popup.setContentView(layout);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        img_poupup = layout.findViewById(R.id.img_popup);
        tvpopup = layout.findViewById(R.id.tvpopup);
        tvpopup.setText("" + b_num);

        img_poupup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The blue amount, 5 to 7, is read at tap time and added to the shared total.
                current_coin += b_num;
                tv_coin.setText("" + current_coin);
                context.getSharedPreferences("current_coin", Context.MODE_PRIVATE).edit().putInt("current_coin", current_coin).apply();
                // Rerolls the blue amount within 5 to 7.
                b_num = rand.nextInt(3) + 5;
                scratchNumber_blue.setText(b_num + " Coins");

                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    scratch_view_blue.mask();
                }

                popup.dismiss();
            }
        });

        popup.showAtLocation(layout, Gravity.CENTER_HORIZONTAL, 0, 100);
    }

    /**
     * The red version of the reward popup, using r_num and scratch_view_red.
     */
    public void showPopUp_red(Activity context) {
        if (context == null) return;
        ConstraintLayout con_popup;
        con_popup = context.findViewById(R.id.popup);

        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Display display = context.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        View layout = layoutInflater.inflate(R.layout.custom_popup_dialog, con_popup);


        final PopupWindow popup = new PopupWindow(context);
        popup.setContentView(layout);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        img_poupup = layout.findViewById(R.id.img_popup);
        tvpopup = layout.findViewById(R.id.tvpopup);
        tvpopup.setText("" + r_num);

        img_poupup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                current_coin += r_num;
                tv_coin.setText("" + current_coin);
                context.getSharedPreferences("current_coin", Context.MODE_PRIVATE).edit().putInt("current_coin", current_coin).apply();
                // Rerolls the red amount within 8 to 11.
                r_num = rand.nextInt(4) + 8;
                scratchNumber_red.setText(r_num + " Coins");

                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    scratch_view_red.mask();
                }

                popup.dismiss();
            }
        });

        popup.showAtLocation(layout, Gravity.CENTER_HORIZONTAL, 0, 100);
    }

    /**
     * Tells the user a blue card was granted. The caller must pass a non-null activity, since no
     * null check is made here.
     */
    public void showPopUp_earn_blue_card(Activity context){
        ConstraintLayout con_popup;
        con_popup = context.findViewById(R.id.popup_more_cards);

        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Display display = context.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        View layout = layoutInflater.inflate(R.layout.custom_popup__morecards, con_popup);


        final PopupWindow popup = new PopupWindow(context);
        popup.setContentView(layout);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Re-covers the blue card as the grant popup opens, at the same moment the yellow
            // reveal is being processed.
            scratch_view_blue.mask();
        }

        img_poupup = layout.findViewById(R.id.img_popup_win);
        tvpopup_win = layout.findViewById(R.id.tvpopup_win);
        // The text is fixed at one card, which matches the single increment made by the caller.
        tvpopup_win.setText("You have earn 1 Blue Card" );

        img_poupup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               popup.dismiss();
            }
        });

        popup.showAtLocation(layout, Gravity.TOP, 0, 0);
    }

    /**
     * Tells the user a red card was granted. This is called from a blue reveal with getActivity()
     * and no null check, so the activity must be attached.
     */
    public void showPopUp_earn_red_card(Activity context){
        ConstraintLayout con_popup;
        con_popup = context.findViewById(R.id.popup_more_cards);

        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Display display = context.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        View layout = layoutInflater.inflate(R.layout.custom_popup__morecards, con_popup);


        final PopupWindow popup = new PopupWindow(context);
        popup.setContentView(layout);
         // Re-covers the red card as the grant popup opens.
         if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
             scratch_view_red.mask();
         }
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        img_poupup = layout.findViewById(R.id.img_popup_win);
        tvpopup_win = layout.findViewById(R.id.tvpopup_win);
        tvpopup_win.setText("You have earn 1 Red Card" );

        img_poupup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });

        popup.showAtLocation(layout, Gravity.TOP, 0, 0);
    }

    //find more cards Popup
    public void showPopUp_earn_more_cards(Activity context){
        // Returns with nothing shown when there is no activity. This is the only popup used by the
        // delayed tasks when no card of the tier is left.
        if (context == null) return;
        ConstraintLayout con_popup;
        // Looks up the popup_nocard root, which works the same way as the lookups in the reward
        // popups.
        con_popup = context.findViewById(R.id.popup_nocard);

        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Display display = context.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        View layout = layoutInflater.inflate(R.layout.nocard, con_popup);


        final PopupWindow popup = new PopupWindow(context);
        popup.setContentView(layout);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        img_nocard = layout.findViewById(R.id.img_nocard);
        tv_nocard = layout.findViewById(R.id.tv_nocard);
        tv_nocard.setText("You Don't have enough cards.." );

        img_nocard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                // Closing this popup also tries to show the video placement.
                showunityAds();
            }
        });

        // Centred on screen, unlike the reward and grant popups, which are placed from the top.
        popup.showAtLocation(layout, Gravity.CENTER, 0, 0);
    }

}
