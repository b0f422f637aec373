/*
 * Plays a chosen video on a projector-style screen. The user first picks a backdrop, then browses
 * the videos found in two linked preview lists, then taps one to play it in two panels at once.
 * onCreate builds the backdrop and phone-icon tables, reads the starting backdrop index from the
 * intent and wires the controls. It also starts a background thread that walks external storage;
 * scanDirectory appends matching paths to videoPaths and rebinds both lists on the main thread. A
 * list tap reaches onItemClick, which hides the menus and puts two VideoFragment instances on the
 * same path, after which the play/pause button, Back and onPause act on both players and the light
 * animation together.
 */
package com.almevan.hdvideo.projector.Activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.almevan.hdvideo.projector.R;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;

import adapter.PreviewAdapter;
import fragment.VideoFragment;
import androidx.fragment.app.FragmentTransaction;

public class ProjectorActivity extends AppCompatActivity implements View.OnClickListener, PreviewAdapter.PreviewItemListener {

    public RecyclerView primaryList;
    public RecyclerView secondaryList;
    /**
     * Screen images chosen by backgroundIndex; it holds 14 entries, the same count as
     * mobileIconIds, so one index is valid in both lists.
     */
    public ArrayList<Integer> backgroundIds;
    /**
     * Every readable video path found so far; the scan thread appends to it, and onItemClick
     * indexes it with a tapped list position.
     */
    public ArrayList<String> videoPaths;
    /**
     * Phone icons shown with the screen, indexed by backgroundIndex in step with backgroundIds;
     * after the eighth entry the same drawables repeat from ic_mob0.
     */
    public ArrayList<Integer> mobileIconIds;
    /**
     * Current backdrop, kept within 0 to 13; it starts from the intent extra and moves by one in
     * onClick.
     */
    public int backgroundIndex;
    public LinearLayout llMenu2;

    public LinearLayout videoPanel1;
    public LinearLayout videoPanel2;
    public GridLayoutManager primaryLayoutManager;
    public GridLayoutManager secondaryLayoutManager;
    public PreviewAdapter primaryAdapter;
    public PreviewAdapter secondaryAdapter;
    public ImageView screenView;
    public ImageView lightBView;
    public ImageView mobileView;
    public ImageView previousButton;
    public ImageView nextButton;
    /**
     * Both players stay null until the first onItemClick creates them.
     */
    public VideoFragment leftPlayer;
    public VideoFragment rightPlayer;
    public ImageView playPauseButton;
    public AnimationDrawable lightAnimation;
    /**
     * True while a hide timer from OverlayClickListener is waiting, so repeated taps do not queue
     * more timers.
     */
    public boolean overlayPending = false;

    public LinearLayout menuPanel1;

    /**
     * videoPaths is created here, before onCreate runs, so it already exists when the scan thread
     * starts appending to it.
     */
    public ProjectorActivity() {
        this.videoPaths = new ArrayList();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_projector);
        this.backgroundIds = new ArrayList<>();
        this.backgroundIds.add(R.drawable.img_1);
        this.backgroundIds.add(R.drawable.img_2);
        this.backgroundIds.add(R.drawable.img_3);
        this.backgroundIds.add(R.drawable.img_4);
        this.backgroundIds.add(R.drawable.img_5);
        this.backgroundIds.add(R.drawable.img_6);
        this.backgroundIds.add(R.drawable.img_7);
        this.backgroundIds.add(R.drawable.img_8);
        this.backgroundIds.add(R.drawable.img_9);
        this.backgroundIds.add(R.drawable.img_10);
        this.backgroundIds.add(R.drawable.img_11);
        this.backgroundIds.add(R.drawable.img_12);
        this.backgroundIds.add(R.drawable.img_13);
        this.backgroundIds.add(R.drawable.img_14);
        this.mobileIconIds = new ArrayList<>();
        this.mobileIconIds.add(R.drawable.ic_mob0);
        this.mobileIconIds.add(R.drawable.ic_mob1);
        this.mobileIconIds.add(R.drawable.ic_mob2);
        this.mobileIconIds.add(R.drawable.ic_mob3);
        this.mobileIconIds.add(R.drawable.ic_mob4);
        this.mobileIconIds.add(R.drawable.ic_mob5);
        this.mobileIconIds.add(R.drawable.ic_mob6);
        this.mobileIconIds.add(R.drawable.ic_mob7);
        this.mobileIconIds.add(R.drawable.ic_mob0);
        this.mobileIconIds.add(R.drawable.ic_mob1);
        this.mobileIconIds.add(R.drawable.ic_mob2);
        this.mobileIconIds.add(R.drawable.ic_mob3);
        this.mobileIconIds.add(R.drawable.ic_mob4);
        this.mobileIconIds.add(R.drawable.ic_mob5);
        this.menuPanel1 = (LinearLayout) findViewById(R.id.ll1);
        this.llMenu2 = (LinearLayout) findViewById(R.id.ll2);
        this.videoPanel1 = (LinearLayout) findViewById(R.id.llVideo1);
        this.videoPanel2 = (LinearLayout) findViewById(R.id.llVideo2);
        this.screenView = (ImageView) findViewById(R.id.ivScreen);
        this.lightBView = (ImageView) findViewById(R.id.ivLightB);
        this.previousButton = (ImageView) findViewById(R.id.ivPrevious);
        this.nextButton = (ImageView) findViewById(R.id.ivNext);
        this.previousButton.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);
        // The extra defaults to 0; a value outside 0..13 would make both get calls below throw,
        // and ThemeListActivity passes a position from its own 14-entry list.
        this.backgroundIndex = getIntent().getIntExtra("background", 0);
        this.screenView.setImageResource(this.backgroundIds.get(this.backgroundIndex).intValue());
        this.lightBView.setBackgroundResource(R.drawable.movie_light);
        // The light drawable is set as a background and read back as an AnimationDrawable, which
        // is then started and stopped together with playback.
        this.lightAnimation = (AnimationDrawable) this.lightBView.getBackground();
        // One column, vertical orientation, not reversed; the secondary manager uses the same
        // settings.
        this.primaryLayoutManager = new GridLayoutManager(this, 1, RecyclerView.VERTICAL, false);
        this.secondaryList = (RecyclerView) findViewById(R.id.rvImage1);
        this.primaryList = (RecyclerView) findViewById(R.id.rvImage);
        this.secondaryLayoutManager = new GridLayoutManager(this, 1, RecyclerView.VERTICAL, false);
        // Scroll events of the secondary list are only printed; the two lists are linked by the
        // layout listener added below.
        this.secondaryList.addOnScrollListener(new ScrollLogger());
        this.mobileView = (ImageView) findViewById(R.id.ivSmobile);
        this.mobileView.setImageResource(this.mobileIconIds.get(this.backgroundIndex).intValue());
        this.primaryList.setOnTouchListener(new TouchBlocker());
        // On each layout pass of the secondary list, the primary list is moved to match; together
        // with TouchBlocker, this makes the primary list only ever follow the secondary one.
        this.secondaryList.getViewTreeObserver().addOnGlobalLayoutListener(new ListSyncLayoutListener());
        // Walks the whole external storage tree off the main thread; the lists fill as it goes.
        new Thread(new Runnable() {
            public void run() {
                ProjectorActivity.this.scanDirectory(Environment.getExternalStorageDirectory());
            }
        }).start();
        this.playPauseButton = (ImageView) findViewById(R.id.ivPlayPause);
        this.playPauseButton.setOnClickListener(new PlayPauseClickListener());
        // Tapping the second video panel reveals the play/pause control.
        this.videoPanel2.setOnClickListener(new OverlayClickListener());
    }

    // Swallows all touches so the primary list can only be moved programmatically.
    public class TouchBlocker implements View.OnTouchListener {
        TouchBlocker() {
        }

        public boolean onTouch(View view, MotionEvent motionEvent) {
            return true;
        }
    }

    /**
     * Toggles both players together, using the left player's state to choose the direction, and
     * keeps the light animation and the button icon in step.
     */
    class PlayPauseClickListener implements View.OnClickListener {
        PlayPauseClickListener() {
        }

        public void onClick(View view) {
            // While playing, both players pause, the light stops and the play icon shows;
            // otherwise both start, the light runs and the pause icon shows.
            if (ProjectorActivity.this.leftPlayer.isPlaying()) {
                if (ProjectorActivity.this.leftPlayer != null) {
                    ProjectorActivity.this.leftPlayer.videoView.pause();
                }
                if (ProjectorActivity.this.rightPlayer != null) {
                    ProjectorActivity.this.rightPlayer.videoView.pause();
                }
                ProjectorActivity.this.lightAnimation.stop();
                ProjectorActivity.this.playPauseButton.setImageResource(R.drawable.bvp_action_play);
                return;
            }
            ProjectorActivity.this.leftPlayer.videoView.start();
            ProjectorActivity.this.rightPlayer.videoView.start();
            ProjectorActivity.this.lightAnimation.start();
            ProjectorActivity.this.playPauseButton.setImageResource(R.drawable.bvp_action_pause);
        }
    }

    // Shows the play/pause button and hides it again after three seconds.
    class OverlayClickListener implements View.OnClickListener {
        OverlayClickListener() {
        }

        public void onClick(View view) {
        	ProjectorActivity.this.playPauseButton.setVisibility(View.VISIBLE);
            if (!ProjectorActivity.this.overlayPending) {
                ProjectorActivity.this.overlayPending = true;
                // The Handler is created on the click's thread, the main thread, so the hide also
                // runs there. Later taps do not restart the timer: after a tap at 0 s and another
                // at 2 s, the button still hides at 3 s.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                    	ProjectorActivity.this.playPauseButton.setVisibility(View.GONE);
                        // The icon is set to match the left player's state while the button is
                        // hidden, so it is correct at the next reveal.
                        if (ProjectorActivity.this.leftPlayer.isPlaying()) {
                        	ProjectorActivity.this.playPauseButton.setImageResource(R.drawable.bvp_action_pause);
                        } else {
                        	ProjectorActivity.this.playPauseButton.setImageResource(R.drawable.bvp_action_play);
                        }
                        // The flag is cleared last, so the first tap after the hide can schedule a
                        // new timer.
                        ProjectorActivity.this.overlayPending = false;
                    }
                }, 3000);
            }
        }
    }

    // Keeps the primary list scrolled to the position shown by the secondary list.
    class ListSyncLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        ListSyncLayoutListener() {
        }

        /**
         * For example, if the secondary list's first visible item is 0, the primary list goes to
         * 0; if items 3 to 5 are visible, it goes to 5, the last visible one.
         */
        public void onGlobalLayout() {
            if (ProjectorActivity.this.secondaryLayoutManager.findFirstVisibleItemPosition() == 0) {
                ProjectorActivity.this.primaryList.scrollToPosition(ProjectorActivity.this.secondaryLayoutManager.findFirstVisibleItemPosition());
            } else {
            	ProjectorActivity.this.primaryList.scrollToPosition(ProjectorActivity.this.secondaryLayoutManager.findLastVisibleItemPosition());
            }
        }
    }

    public void onBackPressed() {
        // While either video panel shows, Back stops playback and returns to
        // the menus instead of leaving the screen.
        if (this.videoPanel1.getVisibility() == View.VISIBLE || this.videoPanel2.getVisibility() == View.VISIBLE) {
            if (this.playPauseButton.getVisibility() == View.VISIBLE) {
                this.playPauseButton.setVisibility(View.GONE);
            }
            // Both players and the light are shut down before the menus return, so nothing keeps
            // playing behind them.
            this.leftPlayer.videoView.stopPlayback();
            this.rightPlayer.videoView.stopPlayback();
            this.lightAnimation.stop();
            this.lightBView.setVisibility(View.GONE);
            this.videoPanel1.setVisibility(View.GONE);
            this.videoPanel2.setVisibility(View.GONE);
            this.menuPanel1.setVisibility(View.VISIBLE);
            this.llMenu2.setVisibility(View.VISIBLE);
            // Both lists are redrawn now that the menus show again.
            this.primaryList.invalidate();
            this.secondaryList.invalidate();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onItemClick(int item) {
        this.videoPanel1.setVisibility(View.VISIBLE);
        this.videoPanel2.setVisibility(View.VISIBLE);
        this.menuPanel1.setVisibility(View.GONE);
        this.llMenu2.setVisibility(View.GONE);
        this.lightBView.setVisibility(View.VISIBLE);
        this.leftPlayer = new VideoFragment(true);
        this.rightPlayer = new VideoFragment(false);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        bundle.putString("path", this.videoPaths.get(item));
        this.leftPlayer.setArguments(bundle);
        // A fresh Bundle is used so that setting type to 1 cannot alter the arguments already
        // given to the left player.
        bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putString("path", this.videoPaths.get(item));
        this.rightPlayer.setArguments(bundle);
        // Each panel's fragment goes in through its own transaction, and replace drops whatever
        // fragment an earlier tap left in that container.
        FragmentTransaction leftTransaction = getSupportFragmentManager().beginTransaction();

        leftTransaction.replace(R.id.llVideo1, this.leftPlayer);
        leftTransaction.commit();


        FragmentTransaction rightTransaction = getSupportFragmentManager().beginTransaction();

        rightTransaction.replace(R.id.llVideo2, this.rightPlayer);
        rightTransaction.commit();
    }

    /**
     * Leaving the screen stops each player that exists, since both are null until a video is
     * chosen; the light animation is stopped in every case.
     */
    public void onPause() {
        super.onPause();
        if (this.leftPlayer != null) {
            this.leftPlayer.videoView.stopPlayback();
        }
        if (this.rightPlayer != null) {
            this.rightPlayer.videoView.stopPlayback();
        }
        this.lightAnimation.stop();
    }

    /**
     * Logs scroll events of the secondary list.
     */
    public class ScrollLogger extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                System.out.println("The RecyclerView is not scrolling");
            } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                System.out.println("Scrolling now");
            } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                System.out.println("Scroll Settling");
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // A dy above zero keeps the default downward text; zero or below picks the upward text
            // or the no-vertical text.
            String str = "Scrolled Downwards";
            String str2 = dx > 0 ? "Scrolled Right" : dx < 0 ? "Scrolled Left" : "No Horizontal Scrolled";
            System.out.println(str2);
            if (dy <= 0) {
                str = dy < 0 ? "Scrolled Upwards" : "No Vertical Scrolled";
            }
            System.out.println(str);
        }
    }

    // Recursively collects readable video files and (re)binds both preview lists.
    public void scanDirectory(File file) {
        // Only existing directories are walked, and a null listing, which listFiles returns when a
        // directory cannot be read, is skipped.
        if (file != null && file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File file2 : files) {
                    if (file2.isDirectory()) {
                        // Subdirectories are scanned depth first, and each one with a listing
                        // posts its own update, so the lists are rebuilt once per readable
                        // directory visited.
                        scanDirectory(file2);
                    } else if (file2.exists() && file2.canRead()) {
                        String name = file2.getName();
                        int lastIndexOf = name.lastIndexOf('.');
                        // The extension is the text after the last dot, lower-cased; a dot at the
                        // start or at the end gives null. For example, "Clip.MP4" gives "mp4",
                        // while ".mp4" and "clip." give null, which never matches the list below.
                        String substring = (lastIndexOf <= 0 || lastIndexOf >= name.length() - 1) ? null : name.substring(lastIndexOf + 1).toLowerCase();
                        ArrayList arrayList = new ArrayList();
                        arrayList.add("avi");
                        arrayList.add("rmvb");
                        arrayList.add("wmv");
                        arrayList.add("mkv");
                        arrayList.add("mp4");
                        arrayList.add("3gp");
                        // Files are matched by extension only; their content is not checked.
                        if (arrayList.contains(substring)) {
                            this.videoPaths.add(file2.getPath());
                        }
                    }
                }
                // The lists are set on the main thread, from a copy of the paths found so far.
                final ArrayList<String> found = new ArrayList<>(this.videoPaths);
                runOnUiThread(new Runnable() {
                    public void run() {
                        ProjectorActivity.this.primaryList.setVisibility(View.VISIBLE);
                        // Both adapters share the same copy of the paths and differ only in the
                        // last argument (0 for primary, 1 for secondary).
                        ProjectorActivity.this.primaryAdapter = new PreviewAdapter(ProjectorActivity.this, ProjectorActivity.this, found, 0);
                        ProjectorActivity.this.primaryList.setLayoutManager(ProjectorActivity.this.primaryLayoutManager);
                        ProjectorActivity.this.primaryList.setAdapter(ProjectorActivity.this.primaryAdapter);
                        ProjectorActivity.this.secondaryList.setVisibility(View.VISIBLE);
                        ProjectorActivity.this.secondaryAdapter = new PreviewAdapter(ProjectorActivity.this, ProjectorActivity.this, found, 1);
                        ProjectorActivity.this.secondaryList.setLayoutManager(ProjectorActivity.this.secondaryLayoutManager);
                        ProjectorActivity.this.secondaryList.setAdapter(ProjectorActivity.this.secondaryAdapter);
                    }
                });
            }
        }
    }

    /**
     * Forwards to onBackPressed, so this method acts exactly like the Back key.
     */
    public void Back(View v) {
        onBackPressed();
    }

    /**
     * Next and previous move backgroundIndex by one within 0..size-1 and update both the screen
     * and the phone image; at index 13 next does nothing, and at 0 previous does nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivNext:
                if (this.backgroundIndex < this.backgroundIds.size() - 1) {
                    this.backgroundIndex++;
                    this.screenView.setImageResource(this.backgroundIds.get(this.backgroundIndex).intValue());
                    this.mobileView.setImageResource(this.mobileIconIds.get(this.backgroundIndex).intValue());
                    return;
                }
                return;
            case R.id.ivPrevious:
                if (this.backgroundIndex > 0) {
                    this.backgroundIndex--;
                    this.screenView.setImageResource(this.backgroundIds.get(this.backgroundIndex).intValue());
                    this.mobileView.setImageResource(this.mobileIconIds.get(this.backgroundIndex).intValue());
                    return;
                }
                return;
            default:
                return;
        }
    }
}
