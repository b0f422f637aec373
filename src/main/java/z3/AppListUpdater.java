/*
 * A Runnable, so the adapter can be attached from a task posted to the main thread, where view
 * changes must happen. activity.gridView must already be set when it runs.
 */
package z3;

import com.almevan.hdvideo.projector.SplashExit.Activity.BackActivity;

import a4.AppAdapter;

/**
 * Puts the promoted apps' adapter on the exit screen's grid.
 */
public class AppListUpdater implements Runnable {
    public BackActivity activity;
    public AppAdapter adapter;

    public AppListUpdater(BackActivity activity, AppAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        this.activity.gridView.setAdapter(this.adapter);
    }
}
