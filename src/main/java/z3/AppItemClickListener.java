/*
 * Click handler for the exit screen's promoted-apps grid. The position picks an AppInfo from the
 * list given here, which must be the same list, in the same order, as the grid adapter's. It
 * builds a market details URI from the package name and asks the system to view it.
 */
package z3;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.almevan.hdvideo.projector.SplashExit.Activity.BackActivity;

import java.util.List;

import v7.AppInfo;

/**
 * Opens the store page of the promoted app tapped in the exit screen's grid.
 */
public class AppItemClickListener implements AdapterView.OnItemClickListener {
    public BackActivity activity;
    public List<AppInfo> apps;

    public AppItemClickListener(BackActivity activity, List<AppInfo> apps) {
        this.activity = activity;
        this.apps = apps;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Uri uri = Uri.parse("market://details?id=" + this.apps.get(position).packageName);
        try {
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this.activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
}
