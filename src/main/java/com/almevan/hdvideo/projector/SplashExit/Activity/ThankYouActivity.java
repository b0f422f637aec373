/*
 * Shows the thank-you layout, then after a fixed 2000 ms delay calls finishAffinity. The Handler
 * is tied to the looper of the thread that creates it. finishAffinity finishes this screen and the
 * ones below it in the task that share its affinity.
 */
package com.almevan.hdvideo.projector.SplashExit.Activity;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.almevan.hdvideo.projector.R;

/**
 * Thanks the user, then closes the app: every screen of its task is finished.
 */
public class ThankYouActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thank_you);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finishAffinity();
            }
        }, 2000);
    }
}
