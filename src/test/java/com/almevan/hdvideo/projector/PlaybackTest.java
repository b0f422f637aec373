/*
 * Robolectric tests of the picked-video screen, the theme grid and the projector, all driven
 * through shadows. Screens that scan storage do it on a background thread. Each such test
 * snapshots the running threads before building the activity, joins the new ones, then idles the
 * main looper so the bindings the scan posted run. Players are found as fragments by their
 * container ids. Their sound is checked by firing their prepared listener on a fresh MediaPlayer.
 */
package com.almevan.hdvideo.projector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.almevan.hdvideo.projector.Activity.ProjectorActivity;
import com.almevan.hdvideo.projector.Activity.ThemeListActivity;
import com.almevan.hdvideo.projector.Activity.VideoListResultActivity;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowVideoView;

import data.SelectedVideoHolder;
import fragment.VideoFragment;

/** The picked video, the theme grid and the projector. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    static int shown(Activity activity, int id) {
        // Gives the drawable resource id the ImageView's current image was created from, so
        // screens are compared by resource, not by pixels.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static void click(Activity activity, int id, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(id).performClick();
        }
    }

    static VideoFragment player(AppCompatActivity activity, int id) {
        // The players are fragments placed in these containers, so each container id finds its
        // player.
        return (VideoFragment) activity.getSupportFragmentManager().findFragmentById(id);
    }

    static float volume(VideoFragment player) {
        MediaPlayer media = new MediaPlayer();
        // Starts at full volume, so a muting listener shows as 0 and one that leaves the player
        // alone shows as 1.
        media.setVolume(1f, 1f);
        // The shadow VideoView never prepares on its own, so the listener the fragment set is
        // called directly.
        shadowOf(player.videoView).getOnPreparedListener().onPrepared(media);
        return shadowOf(media).getLeftVolume();
    }

    /** Waits for the storage scan, an unnamed thread of its own, then binds the lists it found. */
    static void awaitScan(Set<Thread> before) throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Joins only threads created after the snapshot that carry Java's default "Thread-"
            // name, waiting at most 5 s for each, so the test runner's own threads are left alone.
            if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
                thread.join(5000);
            }
        }
        // Runs the list bindings the scan thread posted back to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on the phone's video shows play/pause for 3 s; play/pause drives both players and the light. */
    static void checkControls(AppCompatActivity activity) {
        View button = activity.findViewById(R.id.ivPlayPause);
        activity.findViewById(R.id.llVideo2).performClick();
        assertEquals(View.VISIBLE, button.getVisibility());
        // Advances the fake clock by 3 s so the delayed hide runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, button.getVisibility());
        // The light is the AnimationDrawable behind ivLightB; it runs only while the players play.
        AnimationDrawable light = (AnimationDrawable) activity.findViewById(R.id.ivLightB).getBackground();
        button.performClick();
        assertTrue(player(activity, R.id.llVideo1).isPlaying() && player(activity, R.id.llVideo2).isPlaying());
        assertTrue(light.isRunning());
        assertEquals(R.drawable.bvp_action_pause, shown(activity, R.id.ivPlayPause));
        button.performClick();
        assertFalse(player(activity, R.id.llVideo1).isPlaying() || player(activity, R.id.llVideo2).isPlaying());
        assertFalse(light.isRunning());
    }

    @Test
    public void pickedVideoPlaysInBothPlayersOverTheBackgrounds() throws Exception {
        // Set before the screen is built, so the players are loaded with this URI.
        SelectedVideoHolder.selectedUri = Uri.parse("content://media/external/video/media/7");
        File video = new File(Environment.getExternalStorageDirectory(), "a.mp4");
        // One empty file with a video extension makes the scan's result exactly one path.
        video.createNewFile();
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        VideoListResultActivity screen = Robolectric.setupActivity(VideoListResultActivity.class);
        awaitScan(before);
        assertEquals(Arrays.asList(video.getPath()), screen.videoPaths);
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.rvImage1)).getAdapter().getItemCount());
        for (int id : new int[]{R.id.llVideo1, R.id.llVideo2}) {
            assertEquals("content://media/external/video/media/7", shadowOf(player(screen, id).videoView).getVideoPath());
        }
        // llVideo1 keeps the sound; llVideo2, the phone's player, is muted.
        assertEquals(1f, volume(player(screen, R.id.llVideo1)), 0f);
        assertEquals(0f, volume(player(screen, R.id.llVideo2)), 0f);
        assertEquals(R.drawable.img_1, shown(screen, R.id.ivScreen));
        assertEquals(R.drawable.ic_mob0, shown(screen, R.id.ivSmobile));
        // Twenty steps each way: the test expects Next to end on img_13, paired with the phone
        // image ic_mob4, and Previous to come back to img_1.
        click(screen, R.id.ivNext, 20);
        assertEquals(R.drawable.img_13, shown(screen, R.id.ivScreen));
        assertEquals(R.drawable.ic_mob4, shown(screen, R.id.ivSmobile));
        click(screen, R.id.ivPrevious, 20);
        assertEquals(R.drawable.img_1, shown(screen, R.id.ivScreen));
        checkControls(screen);
        // Back stops the players before the screen finishes; the state of llVideo1's view shows
        // this.
        screen.onBackPressed();
        assertEquals(ShadowVideoView.STOP, shadowOf(player(screen, R.id.llVideo1).videoView).getCurrentVideoState());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void themeTapOpensTheProjectorWithThatBackground() {
        ThemeListActivity themes = Robolectric.setupActivity(ThemeListActivity.class);
        RecyclerView grid = themes.findViewById(R.id.rvThemeList);
        // Fourteen themes in two columns. Position 3 is near the top, so its row is laid out and
        // has a holder.
        assertEquals(14, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        ShadowActivity.IntentForResult started = shadowOf(themes).getNextStartedActivityForResult();
        assertEquals(ProjectorActivity.class.getName(), started.intent.getComponent().getClassName());
        // The tapped position itself is passed as the background extra, and the projector is
        // started for a result with code 1010.
        assertEquals(3, started.intent.getIntExtra("background", -1));
        assertEquals(1010, started.requestCode);
    }

    @Test
    public void projectorListsTheVideosOnStorageAndPlaysTheTappedOne() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        new File(root, "sub").mkdirs();
        // Six video files in several extensions and letter cases, one of them in a subfolder, plus
        // names that must be left out: a text file, a file named only ".mp4" and one ending in a
        // bare dot.
        for (String name : new String[]{"a.mp4", "sub/B.MKV", "c.3gp", "d.avi", "e.rmvb", "f.wmv", "notes.txt", ".mp4", "clip."}) {
            new File(root, name).createNewFile();
        }
        // The list sync lays the lists out again after every layout: frames run only as time passes.
        ShadowChoreographer.setPaused(true);
        Intent intent = new Intent().putExtra("background", 13);
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        // The background extra is an index: 13 shows img_14, as checked below.
        ProjectorActivity projector = Robolectric.buildActivity(ProjectorActivity.class, intent).setup().get();
        awaitScan(before);
        // Bindings posted by the scan may wait behind the first frame, and a paused Choreographer
        // draws one frame per clock step: step the clock a frame at a time.
        for (int frame = 0; frame < 6; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        }
        HashSet<String> names = new HashSet<>();
        // Each path is cut to its part below the storage root, e.g. root/sub/B.MKV becomes
        // sub/B.MKV. The paths are compared as a set, since scan order is not fixed.
        for (String path : projector.videoPaths) {
            names.add(path.substring(root.getPath().length() + 1));
        }
        assertEquals(new HashSet<>(Arrays.asList("a.mp4", "sub/B.MKV", "c.3gp", "d.avi", "e.rmvb", "f.wmv")), names);
        RecyclerView phoneList = projector.findViewById(R.id.rvImage1);
        assertEquals(6, phoneList.getAdapter().getItemCount());
        // Both lists, the phone's rvImage1 and the projected rvImage, get every path found.
        assertEquals(6, ((RecyclerView) projector.findViewById(R.id.rvImage)).getAdapter().getItemCount());

        assertEquals(R.drawable.img_14, shown(projector, R.id.ivScreen));
        click(projector, R.id.ivNext, 1);
        // Already at the last background, Next leaves it unchanged.
        assertEquals(R.drawable.img_14, shown(projector, R.id.ivScreen));
        click(projector, R.id.ivPrevious, 20);
        // Twenty Previous steps reach the first background and its phone image.
        assertEquals(R.drawable.img_1, shown(projector, R.id.ivScreen));
        assertEquals(R.drawable.ic_mob0, shown(projector, R.id.ivSmobile));

        phoneList.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Gives the work posted after the tap 100 ms of fake time to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Playback replaces the list layer ll2 with the players and the light.
        assertEquals(View.GONE, projector.findViewById(R.id.ll2).getVisibility());
        assertEquals(View.VISIBLE, projector.findViewById(R.id.llVideo1).getVisibility());
        assertEquals(View.VISIBLE, projector.findViewById(R.id.ivLightB).getVisibility());
        // The tapped row's path is loaded into the phone player, llVideo2.
        assertEquals(projector.videoPaths.get(0), shadowOf(player(projector, R.id.llVideo2).videoView).getVideoPath());
        checkControls(projector);

        // The first back only leaves playback for the list; the second finishes the screen.
        projector.onBackPressed();
        assertEquals(View.VISIBLE, projector.findViewById(R.id.ll2).getVisibility());
        assertEquals(View.GONE, projector.findViewById(R.id.llVideo1).getVisibility());
        assertFalse(projector.isFinishing());
        projector.onBackPressed();
        assertTrue(projector.isFinishing());
    }
}
