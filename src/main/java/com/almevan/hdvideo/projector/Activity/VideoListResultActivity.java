/*
 * Plays one chosen video in two VideoFragment panes over a background picture with an animated
 * light, and lists the video files found on external storage so that tapping one plays it instead.
 * onCreate fills the picture lists and wires the views. It starts a background scan that ends by
 * posting adapters for both RecyclerViews to the main thread, then places the two fragments using
 * the path in SelectedVideoHolder. onItemClick repeats that fragment setup with a scanned path.
 * currentIndex selects the same position in backgroundIds and mobileIconIds. One play/pause button
 * drives both fragments and the light together.
 */
package com.almevan.hdvideo.projector.Activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.almevan.hdvideo.projector.R;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import adapter.PreviewAdapter;
import androidx.fragment.app.FragmentTransaction;
import data.SelectedVideoHolder;
import fragment.VideoFragment;

public class VideoListResultActivity extends AppCompatActivity implements View.OnClickListener, PreviewAdapter.PreviewItemListener {
    public ImageView previousButton,nextButton,playPauseButton;
    public ImageView mobileImage;
    public LinearLayout videoPanelOne,videoPanelTwo;
    public ImageView screenImage,lightImage;
    /**
     * Only ever appended to, by scanVideoFiles on the scan thread. Each adapter gets a copy of it
     * as it stood then, so an index reported to onItemClick points to the same path here.
     */
    public ArrayList<String> videoPaths = new ArrayList<>();

    /**
     * Stops both fragments and the light animation before the default back handling. It relies on
     * onCreate having set both fragment fields.
     */
    public void onBackPressed() {
        if(playPauseButton.getVisibility()==View.VISIBLE){
            playPauseButton.setVisibility(View.GONE);
        }
        videoFragment1.videoView.stopPlayback();
        videoFragment2.videoView.stopPlayback();
        lightAnimation.stop();
        super.onBackPressed();
    }
    public LinearLayout panelTwo,panelOne;
    /**
     * backgroundIds (13 entries) and mobileIconIds (14 entries) are read at the same currentIndex,
     * so each background is paired with the mobile icon at the same position.
     */
    public ArrayList<Integer> backgroundIds;
    public ArrayList<Integer> mobileIconIds;
    public int currentIndex;

    /**
     * Frame animation taken from the movie_light background of lightImage. It is started and
     * stopped together with playback.
     */
    public AnimationDrawable lightAnimation;
    public RecyclerView previewList;
    public RecyclerView thumbnailList;
    public GridLayoutManager previewLayoutManager;
    public GridLayoutManager thumbnailLayoutManager;

    /**
     * Both adapters stay null until the scan posts its first result to the main thread.
     */
    public PreviewAdapter previewAdapter;
    public PreviewAdapter thumbnailAdapter;

    /**
     * Reassigned by onItemClick. The click handlers read these fields when they run, so they
     * always act on the fragments currently shown.
     */
    public VideoFragment videoFragment1;
    public VideoFragment videoFragment2;

    /**
     * True while a hide of the play/pause button is pending, so repeated taps post only one
     * delayed hide.
     */
    public boolean hideScheduled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Fullscreen is set on the window before setContentView inflates the layout.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_list_result);
        backgroundIds = new ArrayList<>();

        backgroundIds.add(R.drawable.img_1);
        backgroundIds.add(R.drawable.img_2);
        backgroundIds.add(R.drawable.img_3);
        backgroundIds.add(R.drawable.img_4);
        backgroundIds.add(R.drawable.img_5);
        backgroundIds.add(R.drawable.img_6);
        backgroundIds.add(R.drawable.img_7);
        backgroundIds.add(R.drawable.img_8);
        backgroundIds.add(R.drawable.img_9);
        backgroundIds.add(R.drawable.img_10);
        backgroundIds.add(R.drawable.img_11);
        backgroundIds.add(R.drawable.img_12);
        backgroundIds.add(R.drawable.img_13);
        mobileIconIds = new ArrayList<>();

        mobileIconIds.add(R.drawable.ic_mob0);
        mobileIconIds.add(R.drawable.ic_mob1);
        mobileIconIds.add(R.drawable.ic_mob2);
        mobileIconIds.add(R.drawable.ic_mob3);
        mobileIconIds.add(R.drawable.ic_mob4);
        mobileIconIds.add(R.drawable.ic_mob5);
        mobileIconIds.add(R.drawable.ic_mob6);
        mobileIconIds.add(R.drawable.ic_mob7);
        mobileIconIds.add(R.drawable.ic_mob0);
        mobileIconIds.add(R.drawable.ic_mob1);
        mobileIconIds.add(R.drawable.ic_mob2);
        mobileIconIds.add(R.drawable.ic_mob3);
        mobileIconIds.add(R.drawable.ic_mob4);
        mobileIconIds.add(R.drawable.ic_mob5);
        panelOne = findViewById(R.id.ll1);
        panelTwo = findViewById(R.id.ll2);
        videoPanelOne = findViewById(R.id.llVideo1);
        videoPanelTwo = findViewById(R.id.llVideo2);
        screenImage = findViewById(R.id.ivScreen);
        lightImage = findViewById(R.id.ivLightB);
        previousButton = findViewById(R.id.ivPrevious);
        nextButton = findViewById(R.id.ivNext);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // The "background" extra is used directly as an index into both picture lists, so a caller
        // must pass a value from 0 to 12.
        currentIndex = getIntent().getIntExtra("background", 0);
        screenImage.setImageResource(backgroundIds.get(currentIndex));
        lightImage.setBackgroundResource(R.drawable.movie_light);
        // The cast holds because getBackground returns the movie_light drawable set on the line
        // above.
        lightAnimation = (AnimationDrawable) lightImage.getBackground();
        // Both lists use a one-column vertical grid, which lays out like a plain vertical list.
        thumbnailLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        previewList = (RecyclerView)findViewById(R.id.rvImage1);
        thumbnailList = (RecyclerView)findViewById(R.id.rvImage);

        previewLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        // These listeners only print scroll state and direction; they change nothing.
        previewList.addOnScrollListener(new ScrollListener());
        thumbnailList.addOnScrollListener(new ScrollListener());
        mobileImage = (ImageView)findViewById(R.id.ivSmobile);
        mobileImage.setImageResource(mobileIconIds.get(currentIndex));
        // Must start after both lists and both layout managers are created, because the scan
        // attaches adapters to them when it finishes. It walks the storage off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                scanVideoFiles(Environment.getExternalStorageDirectory());
            }
        }).start();
        videoPanelOne.setVisibility(View.VISIBLE);
        videoPanelTwo.setVisibility(View.VISIBLE);
        panelOne.setVisibility(View.GONE);
        panelTwo.setVisibility(View.GONE);
        lightImage.setVisibility(View.VISIBLE);
        // The two fragments differ only in the constructor flag and the "type" argument (0 or 1).
        videoFragment1 = new VideoFragment(true);
        videoFragment2 = new VideoFragment(false);
        Bundle argument1=new Bundle();
        argument1.putInt("type",0);
        // Both fragments get the same path and differ only in the constructor flag and "type".
        // Concatenating with "" turns a null selectedUri into the text "null".
        argument1.putString("path",""+ SelectedVideoHolder.selectedUri);
        videoFragment1.setArguments(argument1);
        Bundle argument2=new Bundle();
        argument2.putInt("type",1);
        argument2.putString("path",""+SelectedVideoHolder.selectedUri);
        videoFragment2.setArguments(argument2);
        // commit() schedules each replacement rather than running it at once. The two panes are
        // filled by separate transactions.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.llVideo1, videoFragment1);
        transaction.commit();
        FragmentTransaction transaction1 = getSupportFragmentManager().beginTransaction();
        transaction1.replace(R.id.llVideo2, videoFragment2);
        transaction1.commit();

        playPauseButton = (ImageView)findViewById(R.id.ivPlayPause);
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Play state is read from the first fragment only. Both are always paused or
                // started together, so that one check stands for both.
                if (videoFragment1.isPlaying()) {
                    if(videoFragment1!=null)
                        videoFragment1.videoView.pause();
                    if(videoFragment2!=null)
                        videoFragment2.videoView.pause();
                    lightAnimation.stop();
                    // The icon shows the action a tap will take next: play while paused, pause
                    // while playing.
                    playPauseButton.setImageResource(R.drawable.bvp_action_play);
                } else {
                    videoFragment1.videoView.start();
                    videoFragment2.videoView.start();
                    lightAnimation.start();
                    playPauseButton.setImageResource(R.drawable.bvp_action_pause);
                }
            }
        });

        videoPanelTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap shows the button, but only the first tap in a window schedules the
                // hide. Example: taps at 0 s and 2 s both show it, and it hides at 3 s, not at 5
                // s.
                playPauseButton.setVisibility(View.VISIBLE);


                if (!hideScheduled) {
                    hideScheduled = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playPauseButton.setVisibility(View.GONE);
                            // The icon is refreshed from the first fragment just as the button
                            // hides, so it is correct the next time it is shown.
                            if (videoFragment1.isPlaying()) {
                                playPauseButton.setImageResource(R.drawable.bvp_action_pause);
                            } else {
                                playPauseButton.setImageResource(R.drawable.bvp_action_play);
                            }
                            hideScheduled = false;
                        }
                    }, 3000);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops both players and the light, the same as onBackPressed.
        videoFragment1.videoView.stopPlayback();
        videoFragment2.videoView.stopPlayback();
        lightAnimation.stop();
    }
    @Override
    public void onItemClick(int index) {
        videoPanelOne.setVisibility(View.VISIBLE);
        videoPanelTwo.setVisibility(View.VISIBLE);
        panelOne.setVisibility(View.GONE);
        panelTwo.setVisibility(View.GONE);
        lightImage.setVisibility(View.VISIBLE);
        videoFragment1 = new VideoFragment(true);
        videoFragment2 = new VideoFragment(false);
        Bundle argument1=new Bundle();
        argument1.putInt("type",0);
        argument1.putString("path",videoPaths.get(index));
        videoFragment1.setArguments(argument1);
        Bundle argument2=new Bundle();
        argument2.putInt("type",1);
        argument2.putString("path",videoPaths.get(index));
        videoFragment2.setArguments(argument2);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.llVideo1, videoFragment1);
        transaction.commit();
        FragmentTransaction transaction1 = getSupportFragmentManager().beginTransaction();
        transaction1.replace(R.id.llVideo2, videoFragment2);
        transaction1.commit();
    }

    /**
     * Only logs scroll state and direction to standard output; it holds no state.
     */
    public class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            switch (newState) {
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    System.out.println("Scrolling now");
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    System.out.println("Scroll Settling");
                    break;
                case RecyclerView.SCROLL_STATE_IDLE:
                    System.out.println("The RecyclerView is not scrolling");
                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Horizontal and vertical movement are reported separately. Example: dx=0, dy=12
            // prints "No Horizontal Scrolled" and then "Scrolled Downwards".
            String scrollDirection;
            if (dx > 0) {
                scrollDirection = "Scrolled Right";
            } else if (dx < 0) {
                scrollDirection = "Scrolled Left";
            } else {
                scrollDirection = "No Horizontal Scrolled";
            }
            System.out.println(scrollDirection);
            if (dy > 0) {
                scrollDirection = "Scrolled Downwards";
            } else if (dy < 0) {
                scrollDirection = "Scrolled Upwards";
            } else {
                scrollDirection = "No Vertical Scrolled";
            }
            System.out.println(scrollDirection);
        }
    }

    // Walks the directory tree recursively, then attaches the adapters to both lists.
    public void scanVideoFiles(File directory) {
        String[] allowedVideoExtensions = {"avi", "rmvb", "wmv", "mkv","mp4","3gp"};
        // A null, missing or non-directory argument ends the call without posting anything.
        if (directory == null || !directory.exists() || !directory.isDirectory()) {
            return;
        }
        File[] files = directory.listFiles();
        // listFiles returns null when the directory cannot be listed, for example without read
        // access.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // The recursive call also ends by posting adapters. Adapters are therefore rebuilt
                // once per directory visited, each time with every path found so far. The
                // top-level call posts last, with the full list.
                scanVideoFiles(file);
            } else {
                if (!file.exists() || !file.canRead()) {
                    continue;
                }
                String fileName = file.getName();
                String fileExtension = "";
                // The extension is the text after the last dot, lowercased. Examples: "clip.MP4"
                // gives "mp4". ".mp4" (dot at index 0) and "clip." both keep "", which matches no
                // allowed extension.
                int dotIndex = fileName.lastIndexOf('.');
                if (dotIndex > 0 && dotIndex < fileName.length() - 1) {
                    fileExtension = fileName.substring(dotIndex + 1).toLowerCase();
                }

                // The same six-entry list is rebuilt for each file, so the check is a plain
                // membership test.
                List<String> allowedExtensionsList = new ArrayList<>();
                for (String ext : allowedVideoExtensions) {
                    allowedExtensionsList.add(ext);
                }
                if (allowedExtensionsList.contains(fileExtension)) {
                    // The full path is stored, and onItemClick passes it on to the fragments.
                    videoPaths.add(file.getPath());
                }
            }
        }
        // The lists are set on the main thread, from a copy of the paths found so far.
        final ArrayList<String> found = new ArrayList<>(videoPaths);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                thumbnailList.setVisibility(View.VISIBLE);
                // Both adapters share the same copy of the paths and differ only in the last
                // argument, 0 here and 1 for the preview list.
                thumbnailAdapter = new PreviewAdapter(VideoListResultActivity.this,VideoListResultActivity.this, found,0);
                thumbnailList.setLayoutManager(thumbnailLayoutManager);
                // The thumbnail list gets mode 0 and its own layout manager. A layout manager can
                // serve only one RecyclerView.
                thumbnailList.setAdapter(thumbnailAdapter);

                previewList.setVisibility(View.VISIBLE);
                previewAdapter = new PreviewAdapter(VideoListResultActivity.this,VideoListResultActivity.this, found,1);
                previewList.setLayoutManager(previewLayoutManager);
                previewList.setAdapter(previewAdapter);
            }
        });
    }
    /**
     * Takes a View so it can act as a click handler, and forwards to onBackPressed so playback is
     * stopped the same way.
     */
    public void Back(View view) {
        onBackPressed();
    }

    @Override
    public void onClick(View v) {

        // Only the next and previous buttons are registered with this listener.
        switch (v.getId()) {
            case R.id.ivNext:
                // Clamped to the background list. Example: at index 12 next does nothing, and at 0
                // previous does nothing. Both pictures change from the same index.
                if (currentIndex < backgroundIds.size() - 1) {
                    currentIndex++;
                    screenImage.setImageResource(backgroundIds.get(currentIndex));
                    mobileImage.setImageResource(mobileIconIds.get(currentIndex));
                }

                break;

            case R.id.ivPrevious:
                if (currentIndex > 0) {
                    currentIndex--;
                    screenImage.setImageResource(backgroundIds.get(currentIndex));
                    mobileImage.setImageResource(mobileIconIds.get(currentIndex));
                }
                break;
        }
    }
}
