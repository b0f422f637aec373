/*
 * Wraps a single VideoView as the fragment's whole view. The arguments bundle must hold a "path"
 * string before the view is created, or getArguments() fails. The owner drives playback through
 * the public videoView.
 */
package fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

/**
 * One player of the pair: loads the "path" argument into its VideoView, which the activity starts,
 * pauses and stops. Only the player made with withSound keeps the sound; the other is muted.
 */
public class VideoFragment extends Fragment {
    public VideoView videoView;
    public boolean withSound;

    public VideoFragment(boolean withSound) {
        this.withSound = withSound;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.videoView = new VideoView(getContext());
        this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                // Muting is done per player through MediaPlayer.setVolume, so the device volume is
                // untouched. It runs on every prepare, so a reloaded path stays muted.
                if (!VideoFragment.this.withSound) {
                    player.setVolume(0f, 0f);
                }
            }
        });
        this.videoView.setVideoPath(getArguments().getString("path"));
        return this.videoView;
    }

    public boolean isPlaying() {
        // Returns false before onCreateView has made the view, so callers can ask at any time.
        return this.videoView != null && this.videoView.isPlaying();
    }
}
