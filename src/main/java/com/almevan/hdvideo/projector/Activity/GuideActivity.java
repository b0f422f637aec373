package com.almevan.hdvideo.projector.Activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.almevan.hdvideo.projector.R;

import ads.AdManager;

public class GuideActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        // Only ivBack is handled; clicks from other views do nothing.
        if (view.getId() == R.id.ivBack) {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_guide);
        // Full screen
        getWindow().setFlags(1024, 1024);
        // Must follow setContentView, since the container is looked up in the inflated layout.
        AdManager.getInstance(this).loadSmallNativeAd((ViewGroup) findViewById(R.id.small_native_container), AdManager.nativeAdId, "");
        // Mode 63 is FROM_HTML_MODE_COMPACT; that overload exists from API 24, and older versions
        // use the single-argument form below.
        if (Build.VERSION.SDK_INT >= 24) {
            ((TextView) findViewById(R.id.tvData1)).setText(Html.fromHtml(getString(R.string.text1), 63));
            ((TextView) findViewById(R.id.tvData2)).setText(Html.fromHtml(getString(R.string.text2), 63));
            ((TextView) findViewById(R.id.text_data3)).setText(Html.fromHtml(getString(R.string.text3), 63));
            return;
        }
        ((TextView) findViewById(R.id.tvData1)).setText(Html.fromHtml(getString(R.string.text1)));
        ((TextView) findViewById(R.id.tvData2)).setText(Html.fromHtml(getString(R.string.text2)));
        ((TextView) findViewById(R.id.text_data3)).setText(Html.fromHtml(getString(R.string.text3)));
    }
}
