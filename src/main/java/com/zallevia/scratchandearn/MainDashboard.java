/*
 * Starts a repeating network watch and sets up OneSignal push notifications when the application
 * is created. Activities register themselves through setCurrentActivity, and the watch shows a
 * warning dialog over that activity once the device goes offline. The watch polls on the shared
 * handler until it shows the dialog, then clears the handler to stop; the dialog's confirm button
 * restarts it only after the connection is back.
 */
package com.zallevia.scratchandearn;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.andreseko.SweetAlert.SweetAlertDialog;
import com.onesignal.OneSignal;

public class MainDashboard extends Application {
    /**
     * Last activity that registered itself; null until one calls setCurrentActivity, and it is
     * never cleared, so it can point at a destroyed activity.
     */
    Activity activity;
    /**
     * Shared by every watch run; clearing it with a null token drops all pending checks at once.
     */
    final Handler handler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();
        checkNetworkAlways();
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);

        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
    }

    public void setCurrentActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getCurrentActivity() {
        return this.activity;
    }

    public void checkNetworkAlways() {

        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                // With no live activity to show the warning on, the watch waits for one.
                if (isConnected() || activity == null || activity.isDestroyed()) {
                    // Polls again every 2000 ms while online or while no activity can host the
                    // dialog.
                    handler.postDelayed(this, 2000);
                } else {
                    Log.e("appdebug----", "isConnected: Not connected");
                    showAlertDialog(getApplicationContext());
                    // Stops polling so only one dialog appears; the confirm button starts a fresh
                    // watch.
                    handler.removeCallbacksAndMessages(null);

                }
            }
        };
        // First check comes 3000 ms after start, then every 2000 ms: at 3 s, 5 s, 7 s and so on.
        handler.postDelayed(runnable, 3000);


    }

    public boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Net Info of current Active network
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return netInfo != null && netInfo.isAvailable() && netInfo.isConnected();
    }

    public void showAlertDialog(Context context) {
        Activity currentActivity = getCurrentActivity();
        // The watch calls this only when the activity is non-null, so the class name lookup has an
        // object to read.
        Log.e("appdebug----", "_____" + currentActivity.getClass().getSimpleName());

        SweetAlertDialog pDialog = new SweetAlertDialog(currentActivity, SweetAlertDialog.WARNING_TYPE);
        pDialog.setTitleText("Internet Disconnected")
                .setContentText("Try Again Later...")
                .setConfirmText("Check Connection")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Connected again: close the dialog and resume watching; still offline:
                        // keep the dialog up and show a toast.
                        if (isConnected()) {
                            sweetAlertDialog.dismissWithAnimation();
                            checkNetworkAlways();
                        } else {
                            Toast.makeText(getApplicationContext(), "Turn on ", Toast.LENGTH_LONG).show();
                        }
                    }
                });
        // Touching outside cannot close it, so the confirm button is the way out.
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
    }
}
