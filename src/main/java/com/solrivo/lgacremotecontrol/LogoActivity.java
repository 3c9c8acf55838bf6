/*
 * Shows the splash layout, then after a six-second delay on the main thread either hands off to
 * the app-open ad flow, when the application is a MainApplication, or goes straight to the
 * selection screen; startMainActivity is what ends the splash on the direct route.
 */
package com.solrivo.lgacremotecontrol;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

public class LogoActivity extends AppCompatActivity {
    private Handler handler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo);
        handler = new Handler(getMainLooper());
        // The delay is 6000 ms. The ad call receives startMainActivity as its callback, so that
        // call is what opens the selection screen when the ad route is taken.
        handler.postDelayed(() -> {
            Application application = getApplication();
            if (!(application instanceof MainApplication)) {
                startMainActivity();
                return;
            }
            ((MainApplication) application)
                    .showAdIfAvailable(
                            LogoActivity.this,
                            this::startMainActivity);
        }, 6000);
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash early cancels the pending step.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Start the selection screen and close this one.
     */
    private void startMainActivity() {
        Intent intent = new Intent(getApplicationContext(), Selection_Activity.class);
        startActivity(intent);
        finish();
    }

}
