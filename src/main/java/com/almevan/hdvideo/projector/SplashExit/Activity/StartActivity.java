/*
 * Holds no state and only starts other screens. Home is started on top of this screen, while back
 * replaces this screen with the exit screen.
 */
package com.almevan.hdvideo.projector.SplashExit.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.almevan.hdvideo.projector.Activity.HomeActivity;
import com.almevan.hdvideo.projector.R;

/**
 * The launcher screen: Start opens the home screen, Back the exit screen.
 */
public class StartActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This screen is not finished here, so it stays below the home screen in the task
                // and back from home returns to it.
                startActivity(new Intent(StartActivity.this, HomeActivity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The exit screen's "No" starts this screen again, so this one is finished here.
        startActivity(new Intent(this, BackActivity.class));
        finish();
    }
}
