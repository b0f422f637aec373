/*
 * Robolectric tests of the home screen and the guide. Each test builds the activity through
 * setupActivity, clicks its views, then reads what it started, requested or showed from the
 * shadows. Results are fed in with receiveResult and onRequestPermissionsResult. Messages are
 * found by text after the main looper is idled, and the shared Snackbar queue is drained after
 * each test. One test also checks the picked video left in the static SelectedVideoHolder.
 */
package com.almevan.hdvideo.projector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Html;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.almevan.hdvideo.projector.Activity.GuideActivity;
import com.almevan.hdvideo.projector.Activity.HomeActivity;
import com.almevan.hdvideo.projector.Activity.ThemeListActivity;
import com.almevan.hdvideo.projector.Activity.VideoListResultActivity;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import data.SelectedVideoHolder;

/** Home, the settings dialog, the storage permission and the guide. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The storage permission the home screen asks for on start.
     */
    static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";

    static boolean shows(Activity activity, String text) {
        // Runs posted work first, so a message shown from a callback is attached before the
        // search.
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> found = new ArrayList<>();
        // Searches the whole window from its decor view for views whose text contains the given
        // text.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /** Lets any Snackbar time out, so the shared SnackbarManager queues none into the next test. */
    @After
    public void letSnackbarsTimeOut() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void buttonsOpenGuideThemesAndThePicker() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(R.id.ivHomeGuide).performClick();
        assertEquals(GuideActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.ivHomeTheme).performClick();
        assertEquals(ThemeListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.ivHomeSelectVideo).performClick();
        // The picker is started for a result. Request code 1 is what later results are matched
        // against.
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        assertEquals(1, pick.requestCode);
        // The pick was also queued as an ordinary start. Clearing it lets the check after the
        // cancelled result see only what that result opened.
        shadowOf(home).clearNextStartedActivities();

        // A cancelled pick opens nothing.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(home).getNextStartedActivity());
        Uri video = Uri.parse("content://media/external/video/media/7");
        // A successful pick stores the data URI in SelectedVideoHolder and opens the results
        // screen.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(video));
        assertEquals(video, SelectedVideoHolder.selectedUri);
        assertEquals(VideoListResultActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsSeekBarSetsTheMusicVolume() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        AudioManager audio = (AudioManager) home.getSystemService(Context.AUDIO_SERVICE);
        // Setting a known starting volume of 2 before the dialog opens shows that the seek bar
        // reads the current stream volume.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        home.findViewById(R.id.ivHomeSetting).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekBar bar = dialog.findViewById(R.id.seek_volume);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), bar.getMax());
        assertEquals(2, bar.getProgress());
        // Progress set in code must still change the stream, so the seek bar's listener applies
        // the value however the bar was moved. 5 must be within the stream's maximum.
        bar.setProgress(5);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        dialog.findViewById(R.id.iv_done).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void storagePermissionIsAskedAndAnswered() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        // Setup alone triggers the request, with code 200.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(200, request.requestCode);
        assertEquals(WRITE, request.requestedPermissions[0]);
        // 0 in the results is PackageManager.PERMISSION_GRANTED.
        home.onRequestPermissionsResult(200, new String[]{WRITE}, new int[]{0});
        assertTrue(shows(home, "Permission Granted, Now you can access Read data and camera."));
    }

    @Test
    public void deniedPermissionWithRationaleOffersARetry() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        // With the rationale flag set, a denial leads to a dialog offering to ask again.
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        // -1 is PERMISSION_DENIED.
        home.onRequestPermissionsResult(200, new String[]{WRITE}, new int[]{-1});
        assertTrue(shows(home, "Permission Denied, You cannot access Read data and camera."));
        Dialog retry = ShadowDialog.getLatestDialog();
        assertTrue(retry.isShowing());
        ShadowActivity.PermissionsRequest first = shadowOf(home).getLastRequestedPermission();
        ((androidx.appcompat.app.AlertDialog) retry).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Runs the button's posted handling before the new request is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Both requests use code 200, so they are told apart by identity rather than by contents.
        assertNotSame(first, shadowOf(home).getLastRequestedPermission());
        assertEquals(200, shadowOf(home).getLastRequestedPermission().requestCode);
    }

    @Test
    public void guideShowsTheTextsAsHtmlAndBackLeaves() {
        GuideActivity guide = Robolectric.setupActivity(GuideActivity.class);
        int[] views = {R.id.tvData1, R.id.tvData2, R.id.text_data3};
        int[] texts = {R.string.text1, R.string.text2, R.string.text3};
        for (int i = 0; i < 3; i++) {
            String shown = ((TextView) guide.findViewById(views[i])).getText().toString();
            // The expected text goes through Html.fromHtml with the same flag value 63, so plain
            // equality proves the string was rendered as HTML. The absence of '<' shows that no
            // raw tag slipped through.
            assertEquals(Html.fromHtml(guide.getString(texts[i]), 63).toString(), shown);
            assertFalse(shown.contains("<"));
        }
        guide.findViewById(R.id.ivBack).performClick();
        // The back arrow finishes the guide rather than starting another screen.
        assertTrue(guide.isFinishing());
    }
}
