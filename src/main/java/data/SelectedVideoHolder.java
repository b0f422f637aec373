/*
 * Static, so it is shared across screens for the life of the process; it is null until a video is
 * picked.
 */
package data;

import android.net.Uri;

/**
 * The video picked on the home screen, for the screen that plays it.
 */
public class SelectedVideoHolder {
    public static Uri selectedUri;
}
