/*
 * Robolectric tests of the start screen, the exit screen's promoted-app grid and rating dialog,
 * and the thank-you screen. Each test reads what a screen started through next(), which takes
 * intents off the activity's shadow queue one at a time. That way every check sees only the start
 * that followed the action before it. Store pages are implicit intents and are compared by their
 * data URI. Started activities are not launched by Robolectric, so a screen that would follow is
 * set up by hand.
 */
package com.almevan.hdvideo.projector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.almevan.hdvideo.projector.Activity.HomeActivity;
import com.almevan.hdvideo.projector.SplashExit.Activity.BackActivity;
import com.almevan.hdvideo.projector.SplashExit.Activity.StartActivity;
import com.almevan.hdvideo.projector.SplashExit.Activity.ThankYouActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start screen, the exit screen with its rating dialog, the thank-you screen. */
@RunWith(RobolectricTestRunner.class)
public class StartExitTest {

    static String next(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Returns the class name for explicit intents, the data string for implicit ones such as
        // store links, and null when nothing was started.
        return intent == null ? null : intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    @Test
    public void launcherStartsHomeAndBackOpensExitScreen() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.almevan.hdvideo.projector");
        // The manifest, not the test, decides the launcher screen: it is the first activity
        // resolved for MAIN/LAUNCHER in the app's package.
        assertEquals(StartActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0).activityInfo.name);
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        start.findViewById(R.id.btnStart).performClick();
        assertEquals(HomeActivity.class.getName(), next(start));
        start.onBackPressed();
        assertEquals(BackActivity.class.getName(), next(start));
    }

    @Test
    public void gridShowsPromotedAppsAndOpensTheirStorePage() {
        BackActivity back = Robolectric.setupActivity(BackActivity.class);
        GridView grid = back.findViewById(R.id.gvAppList);
        // Three promoted apps; the one at index 1 is shown as Photo Editor.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("Photo Editor", ((TextView) grid.getAdapter().getView(1, null, grid)).getText().toString());
        // The view may be null because the listener only uses the position.
        grid.performItemClick(null, 1, 1);
        assertEquals("market://details?id=com.example.photoeditor", next(back));
        // With no store to open the page, a toast says so.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        grid.performItemClick(null, 0, 0);
        assertNull(next(back));
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    static int drawableOf(Dialog dialog, int id) {
        return shadowOf(((ImageView) dialog.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void ratingFillsTheChosenSmileysAndHighRatingsOpenTheStore() {
        BackActivity back = Robolectric.setupActivity(BackActivity.class);
        // Back on the exit screen opens the exit dialog with its rating smileys.
        back.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        int[] smiles = {R.id.smile_1, R.id.smile_2, R.id.smile_3, R.id.smile_4, R.id.smile_5};
        int[] fills = {R.drawable.fill_1, R.drawable.fill_2, R.drawable.fill_3, R.drawable.fill_4, R.drawable.fill_5};
        for (int n = 1; n <= 5; n++) {
            dialog.findViewById(smiles[n - 1]).performClick();
            for (int i = 0; i < 5; i++) {
                // Choosing n fills smileys 1..n with their own fill images and leaves the rest on
                // unfill_1; e.g. n = 2 gives fill_1, fill_2, then three unfill_1.
                assertEquals("rating " + n + ", smiley " + (i + 1), i < n ? fills[i] : R.drawable.unfill_1, drawableOf(dialog, smiles[i]));
            }
            if (n == 3) {
                assertEquals("Thank You For given Review..", ShadowToast.getTextOfLatestToast());
            }
            // Ratings of 4 and 5 open the store page of this app's own package; lower ratings
            // start nothing.
            assertEquals(n >= 4 ? "market://details?id=com.almevan.hdvideo.projector" : null, next(back));
        }
    }

    @Test
    public void yesThanksAndClosesTheApp() {
        BackActivity back = Robolectric.setupActivity(BackActivity.class);
        back.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.img_exit_yes).performClick();
        assertEquals(ThankYouActivity.class.getName(), next(back));
        // The started screen is not launched for real, so it is set up here to run its timer.
        ThankYouActivity thanks = Robolectric.setupActivity(ThankYouActivity.class);
        // Two seconds of fake time let its 2000 ms delayed close run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(thanks.isFinishing());
    }

    @Test
    public void noReturnsToTheStartScreen() {
        BackActivity back = Robolectric.setupActivity(BackActivity.class);
        back.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.img_exit_no).performClick();
        // No starts the start screen afresh and finishes the exit screen.
        assertEquals(StartActivity.class.getName(), next(back));
        assertTrue(back.isFinishing());
    }
}
