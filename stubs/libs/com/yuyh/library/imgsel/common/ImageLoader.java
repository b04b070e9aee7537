// Stand-in for the ImageSelector library (com.yuyh.library.imgsel), which no registry here serves.
package com.yuyh.library.imgsel.common;

import android.content.Context;
import android.widget.ImageView;

/** How the app shows an image file in a view; given to ISNav.init. */
public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
