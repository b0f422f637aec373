/*
 * Stand-in for the ad service, which is not rebuilt here. It shows no ads: the native ad slots
 * stay empty and showAd calls onComplete at once. getAppList gives a short fixed list of promoted
 * apps for the exit screen.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.List;

import v7.AppInfo;

public class AdManager {
    public static final String nativeAdId = "native";
    public static final String placement = "native";

    private static final AdManager instance = new AdManager();

    public interface AdCallback {
        void onComplete();
    }

    public static AdManager getInstance(Context context) {
        return instance;
    }

    public void loadNativeAd(ViewGroup container, String adId, String tag) {
    }

    public void loadSmallNativeAd(ViewGroup container, String adId, String tag) {
    }

    public void showNative(ViewGroup container, String placement, String tag) {
    }

    public void showAd(Activity activity, AdCallback callback) {
        callback.onComplete();
    }

    public List<AppInfo> getAppList() {
        return Arrays.asList(
                new AppInfo("Music Player", "com.example.musicplayer"),
                new AppInfo("Photo Editor", "com.example.photoeditor"),
                new AppInfo("File Manager", "com.example.filemanager"));
    }
}
