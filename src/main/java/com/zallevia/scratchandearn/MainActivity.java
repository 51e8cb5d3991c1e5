/*
 * Launcher screen: it puts a HomeFragment into the container once, and on every start hands itself
 * to the application, cast to MainDashboard, as the current activity.
 */
package com.zallevia.scratchandearn;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zallevia.scratchandearn.ui.home.HomeFragment;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onStart() {
        super.onStart();
        ((MainDashboard)this.getApplicationContext()).setCurrentActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Skipped on recreation, where the fragment manager restores the saved fragment, so it is
        // not added twice.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new HomeFragment())
                    .commit();
        }
    }
}
