/*
 * Shows a grid of apps taken from AdManager's list, and turns the back press into a dialog with
 * five smiley ratings and yes/no buttons. onCreate fetches the list once and gives it to both
 * AppAdapter and AppItemClickListener, so grid positions and click lookups use the same list. Each
 * back press builds a new dialog. Ratings 4 and 5 open the store page for this package. Yes opens
 * ThankYouActivity, and no returns to StartActivity and closes this screen.
 */
package com.almevan.hdvideo.projector.SplashExit.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.almevan.hdvideo.projector.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import ads.AdManager;
import v7.AppInfo;
import a4.AppAdapter;
import z3.AppListUpdater;
import z3.AppItemClickListener;
import r2.ImageHelper;

public class BackActivity extends AppCompatActivity {
    public Activity activity;
	public GridView gridView;

	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_back);
		// Kept in a field for the calls that need an Activity.
		activity=this;
		gridView=findViewById(R.id.gvAppList);
		List<AppInfo> appInfo=AdManager.getInstance(activity).getAppList();
		AppAdapter appAdapter=new AppAdapter(activity,appInfo);
		// onCreate already runs on the main thread, so runOnUiThread runs AppListUpdater at once
		// instead of queuing it.
		runOnUiThread(new AppListUpdater(this,appAdapter));
		gridView.setOnItemClickListener(new AppItemClickListener(this,appInfo));
	}
	/**
	 * Back does not close this activity directly. It builds and shows a new dialog on each press.
	 */
	public void onBackPressed() {
		Dialog yesNoDialog = new Dialog(BackActivity.this, R.style.MyDialog);
		// A tap outside the dialog cancels it and leaves the user on this screen.
		yesNoDialog.setCanceledOnTouchOutside(true);
		yesNoDialog.setContentView(R.layout.back_dailog);
		yesNoDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		ImageView img_yes = yesNoDialog.findViewById(R.id.img_exit_yes);
		ImageView img_no = yesNoDialog.findViewById(R.id.img_exit_no);
		ImageView smile1 = yesNoDialog.findViewById(R.id.smile_1);
		ImageView smile2 = yesNoDialog.findViewById(R.id.smile_2);
		ImageView smile3 = yesNoDialog.findViewById(R.id.smile_3);
		ImageView smile4 = yesNoDialog.findViewById(R.id.smile_4);
		ImageView smile5 = yesNoDialog.findViewById(R.id.smile_5);
		// Smiley N fills positions 1 to N with fill_1 to fill_N and clears the rest with unfill_1.
		// Example: smile3 fills 1, 2 and 3 and clears 4 and 5.
		smile1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ImageHelper.setFill(BackActivity.this, R.drawable.fill_1 ,smile1);
				ImageHelper.setFill(BackActivity.this, R.drawable.unfill_1 ,smile2);
				ImageHelper.setFill(BackActivity.this, R.drawable.unfill_1 ,smile3);
				ImageHelper.setFill(BackActivity.this, R.drawable.unfill_1 ,smile4);
				ImageHelper.setFill(BackActivity.this, R.drawable.unfill_1 ,smile5);
			}
		});
		smile2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ImageHelper.setFill(BackActivity.this, R.drawable.fill_2 ,smile2);
				ImageHelper.setFill(BackActivity.this, R.drawable.fill_1 ,smile1);
				ImageHelper.setFill(BackActivity.this, R.drawable.unfill_1 ,smile3);
				ImageHelper.setFill(BackActivity.this, R.drawable.unfill_1 ,smile4);
				ImageHelper.setFill(BackActivity.this, R.drawable.unfill_1 ,smile5);
			}
		});
		smile3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ImageHelper.setFill(BackActivity.this, R.drawable.fill_3 ,smile3);
				ImageHelper.setFill(BackActivity.this, R.drawable.fill_1 ,smile1);
				ImageHelper.setFill(BackActivity.this, R.drawable.fill_2 ,smile2);
				ImageHelper.setFill(BackActivity.this, R.drawable.unfill_1 ,smile4);
				ImageHelper.setFill(BackActivity.this, R.drawable.unfill_1 ,smile5);
				// Only rating 3 shows a toast. Ratings 1 and 2 only change the icons.
				Toast.makeText(BackActivity.this,"Thank You For given Review..", Toast.LENGTH_LONG).show();
			}
		});
		smile4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ImageHelper.setFill(BackActivity.this, R.drawable.fill_4 ,smile4);
				ImageHelper.setFill(BackActivity.this, R.drawable.fill_1 ,smile1);
				ImageHelper.setFill(BackActivity.this, R.drawable.fill_2 ,smile2);
				ImageHelper.setFill(BackActivity.this, R.drawable.fill_3 ,smile3);
				// Set directly from resources rather than through ImageHelper, with the same
				// unfill_1 image the helper calls use.
				smile5.setImageDrawable(getResources().getDrawable(R.drawable.unfill_1));
				final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
				Uri r = Uri.parse("market://details?id=" + appPackageName);
				Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, r);
				try {
					startActivity(myAppLinkToMarket);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(BackActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
				}
			}
		});
		smile5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ImageHelper.setFill(BackActivity.this, R.drawable.fill_5 ,smile5);
				ImageHelper.setFill(BackActivity.this, R.drawable.fill_1 ,smile1);
				ImageHelper.setFill(BackActivity.this, R.drawable.fill_2 ,smile2);
				ImageHelper.setFill(BackActivity.this, R.drawable.fill_3 ,smile3);
				// Also set directly from resources. Rating 5 fills all five positions.
				smile4.setImageDrawable(getResources().getDrawable(R.drawable.fill_4));
				final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
				Uri r = Uri.parse("market://details?id=" + appPackageName);
				Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, r);
				try {
					startActivity(myAppLinkToMarket);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(BackActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
				}
			}
		});

		img_no.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Cancels the dialog, opens StartActivity and finishes this activity so it is not
				// left on the back stack.
				yesNoDialog.cancel();
				Intent intent = new Intent(BackActivity.this, StartActivity.class);
				startActivity(intent);
				finish();
			}
		});
		img_yes.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// Dismisses the dialog and opens ThankYouActivity without finishing this one.
				yesNoDialog.dismiss();
				startActivity(new Intent(BackActivity.this, ThankYouActivity.class));

			}});
		yesNoDialog.show();
	}
}
