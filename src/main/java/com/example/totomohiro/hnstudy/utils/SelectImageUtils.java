package com.example.totomohiro.hnstudy.utils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;

/**
 * Opens the image picker (album with camera). The chosen paths come back to the caller's
 * onActivityResult with RESULT_OK as the string list extra "result".
 */
public class SelectImageUtils {

    public static void showSelectDialog(AppCompatActivity activity, int maxCount, int requestCode) {
        ISNav.getInstance().toListActivity(activity, config(maxCount), requestCode);
    }

    /**
     * For a fragment that reads the result in its own onActivityResult.
     */
    public static void showSelectDialog(Fragment fragment, int maxCount, int requestCode) {
        ISNav.getInstance().toListActivity(fragment, config(maxCount), requestCode);
    }

    private static ISListConfig config(int maxCount) {
        return new ISListConfig.Builder().maxNum(maxCount).needCamera(true).build();
    }
}
