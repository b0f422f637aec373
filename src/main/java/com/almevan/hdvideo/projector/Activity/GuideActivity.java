/*
 * Shows a full-screen guide page with a small native ad and three text blocks whose string
 * resources hold HTML markup, which is rendered into styled text before display. A back control
 * returns to the previous screen through the standard back handling.
 */
package com.almevan.hdvideo.projector.Activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.almevan.hdvideo.projector.R;

import ads.AdManager;

public class GuideActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        // Only the view with id ivBack reacts; any other clicked view is ignored.
        if (view.getId() == R.id.ivBack) {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_guide);
        // Full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The ad manager is handed the small_native_container group from activity_guide, so the
        // layout must be set first, as it is above.
        AdManager.getInstance(this).loadSmallNativeAd((ViewGroup) findViewById(R.id.small_native_container), AdManager.nativeAdId, "");
        // The overload with a mode exists from API 24, and older versions
        // use the single-argument form below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ((TextView) findViewById(R.id.tvData1)).setText(Html.fromHtml(getString(R.string.text1), Html.FROM_HTML_MODE_COMPACT));
            ((TextView) findViewById(R.id.tvData2)).setText(Html.fromHtml(getString(R.string.text2), Html.FROM_HTML_MODE_COMPACT));
            ((TextView) findViewById(R.id.text_data3)).setText(Html.fromHtml(getString(R.string.text3), Html.FROM_HTML_MODE_COMPACT));
            // Returning here keeps the single-argument calls below from overwriting the same three
            // views.
            return;
        }
        ((TextView) findViewById(R.id.tvData1)).setText(Html.fromHtml(getString(R.string.text1)));
        ((TextView) findViewById(R.id.tvData2)).setText(Html.fromHtml(getString(R.string.text2)));
        ((TextView) findViewById(R.id.text_data3)).setText(Html.fromHtml(getString(R.string.text3)));
    }
}
