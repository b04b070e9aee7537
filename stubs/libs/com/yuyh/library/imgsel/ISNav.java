// Stand-in for the ImageSelector library (com.yuyh.library.imgsel), which no registry here serves.
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ui.ISListActivity;

/**
 * Opens the picker. Its answer comes to the source's onActivityResult: RESULT_OK with the chosen
 * file paths in the string-array extra "result".
 */
public class ISNav {
    private static final ISNav INSTANCE = new ISNav();

    public static ISNav getInstance() {
        return INSTANCE;
    }

    /** Nothing to keep: this picker lists file names and shows no thumbnails, so it needs no loader. */
    public void init(ImageLoader imageLoader) {
    }

    /** source is the Activity or androidx Fragment whose onActivityResult gets the answer. */
    public void toListActivity(Object source, ISListConfig config, int requestCode) {
        if (source instanceof Fragment) {
            Fragment fragment = (Fragment) source;
            fragment.startActivityForResult(ISListActivity.intent(fragment.requireContext(), config.maxNum), requestCode);
        } else {
            Activity activity = (Activity) source;
            activity.startActivityForResult(ISListActivity.intent(activity, config.maxNum), requestCode);
        }
    }
}
