/*
 * Home screen that sends the user to the guide, the theme list, a volume settings dialog or the
 * system video picker, and asks for storage write access when it is created. Guide and theme
 * navigation start the next activity first and then ask the ad manager to show an ad. The settings
 * dialog is built only inside the ad callback. A picked video's uri is stored in
 * SelectedVideoHolder and passed to VideoListResultActivity. The permission request, the retry
 * dialog and the result handler all use request code 200.
 */
package com.almevan.hdvideo.projector.Activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.almevan.hdvideo.projector.R;
import com.google.android.material.snackbar.Snackbar;

import ads.AdManager;

import data.SelectedVideoHolder;

public class HomeActivity extends AppCompatActivity {
    /**
     * Root layout that anchors the Snackbar in the permission result handler, so it must be
     * assigned in onCreate before any result arrives.
     */
    public View mainLayout;
    public ImageView guideButton;
    public ImageView settingButton;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_home);
        AdManager.getInstance(this).loadNativeAd((ViewGroup) findViewById(R.id.native_container), AdManager.nativeAdId, "");
        this.guideButton = (ImageView) findViewById(R.id.ivHomeGuide);
        this.guideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The guide activity starts before the ad call, so navigation does not wait on the
                // callback, which is left empty.
                HomeActivity.this.startActivity(new Intent(HomeActivity.this, GuideActivity.class));
                AdManager.getInstance(HomeActivity.this).showAd(HomeActivity.this, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                    }
                });
            }
        });
        this.settingButton = (ImageView) findViewById(R.id.ivHomeSetting);
        this.settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManager.getInstance(HomeActivity.this).showAd(HomeActivity.this, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        // The dialog is built only when the ad manager calls onComplete, so it
                        // appears after the ad step rather than on the click itself.
                        final Dialog dialog = new Dialog(HomeActivity.this, R.style.MyDialog);
                        // Window features must be requested before
                        // setContentView or the call throws.
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_setting);
                        dialog.setCancelable(true);
                        // "audio" is the value of Context.AUDIO_SERVICE, so the cast to
                        // AudioManager holds.
                        final AudioManager audioManager = (AudioManager) HomeActivity.this.getSystemService("audio");
                        // The bar's range is 0 to the music stream's maximum.
                        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        // The current volume sets the bar's starting position; for example, a
                        // stream at 7 of a maximum of 15 puts the thumb a little under halfway.
                        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        dialog.findViewById(R.id.iv_done).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View doneView) {
                                // The done button only dismisses the dialog; volume changes are
                                // already applied while the bar moves.
                                dialog.dismiss();
                            }
                        });
                        SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.seek_volume);
                        seekBar.setMax(maxVolume);
                        // The listener is attached after setProgress, so setting the starting
                        // value does not write the volume back.
                        seekBar.setProgress(volume);
                        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onStartTrackingTouch(SeekBar bar) {
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar bar) {
                            }

                            @Override
                            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                                // fromUser is not checked, so any progress change sets the music
                                // volume; flags 0 means no system volume panel is shown.
                                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                            }
                        });
                        dialog.show();
                    }
                });
            }
        });
        findViewById(R.id.ivHomeSelectVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1 here must match the check in onActivityResult, and the PICK
                // action on external video content lets the user choose one video.
                HomeActivity.this.startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Video.Media.EXTERNAL_CONTENT_URI), 1);
            }
        });
        findViewById(R.id.ivHomeTheme).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeActivity.this.startActivity(new Intent(HomeActivity.this.getApplicationContext(), ThemeListActivity.class));
                AdManager.getInstance(HomeActivity.this).showAd(HomeActivity.this, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                    }
                });
            }
        });
        this.mainLayout = findViewById(R.id.llHomeMain);
        // This check runs on every creation, and no request is made if access is already granted.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 200);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, which Android delivers when the request is interrupted,
        // skips all feedback.
        if (requestCode == 200 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Snackbar.make(this.mainLayout, "Permission Granted, Now you can access Read data and camera.", Snackbar.LENGTH_LONG).show();
                return;
            }
            Snackbar.make(this.mainLayout, "Permission Denied, You cannot access Read data and camera.", Snackbar.LENGTH_LONG).show();
            // Below API 23 there is no rationale call. After a denial, a false rationale result
            // means the system will not show the prompt again. In both cases only the denial
            // message is shown.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
                return;
            }
            DialogInterface.OnClickListener retryListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Requesting again with code 200 sends the answer back into this same
                        // method, so the dialog can repeat after each denial.
                        HomeActivity.this.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 200);
                    }
                }
            };
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("You need to allow access to both the permissions");
            builder.setPositiveButton("OK", retryListener);
            // Cancel has a null listener, so it only closes the dialog.
            builder.setNegativeButton("Cancel", null);
            builder.create().show();
        }
    }

    public void Back(View view) {
        onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 1 is the video picker
        if (requestCode == 1) {
            try {
                // A null intent, as when the picker returns without data, throws here and is
                // caught below, so nothing is stored and no screen opens.
                SelectedVideoHolder.selectedUri = intent.getData();
                Intent resultIntent = new Intent(getApplicationContext(), VideoListResultActivity.class);
                // The uri is passed on twice: in the static field above and in this "uri" extra.
                resultIntent.putExtra("uri", intent.getData());
                startActivity(resultIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
