/*
 * Tests the full-screen image viewer. It is given two image URLs and starts on the second, and the
 * "current/total" counter must follow the pager. Tapping download then writes exactly one
 * non-empty file into an "xczf" folder under external storage and shows a toast. No
 * ACTION_MEDIA_MOUNTED broadcast may be sent along the way.
 */
package com.example.totomohiro.hnstudy.ui.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.ui.course.CourseTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShowImageActivityTest {

    /**
     * Shared prefix of the image URLs; each test appends a file name to it.
     */
    private static final String URL = "https://service.vendor.example/haip-file/download?fileUrl=img/";

    @Test
    public void pagesWithACounterAndSavesTheShownImage() {
        CourseTests.signIn();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ShowImageActivity.class);
        // "url" picks the starting image. It is the second entry of urlList, which is why the
        // counter first reads 2/2.
        intent.putExtra("url", URL + "cover-green.png");
        intent.putStringArrayListExtra("urlList", new ArrayList<>(Arrays.asList(URL + "cover-blue.png", URL + "cover-green.png")));
        ShowImageActivity activity = Robolectric.buildActivity(ShowImageActivity.class, intent).setup().get();
        TextView tvNum = activity.findViewById(R.id.tv_num);
        CourseTests.waitUntil(() -> "2/2".contentEquals(tvNum.getText()));

        ((ViewPager2) activity.findViewById(R.id.viewpager)).setCurrentItem(0, false);
        CourseTests.waitUntil(() -> "1/2".contentEquals(tvNum.getText()));

        activity.findViewById(R.id.downloadImage).performClick();
        // Folder the saved image is expected in; listFiles below counts what the download wrote.
        File dir = new File(Environment.getExternalStorageDirectory(), "xczf");
        // The message comes once the file is written.
        CourseTests.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("图片已保存到本地", ShadowToast.getTextOfLatestToast());
        // One file, because only one image was saved in this test.
        assertEquals(1, dir.listFiles().length);
        assertTrue(dir.listFiles()[0].length() > 0);
        // An app may not send the protected media-mounted broadcast.
        for (Intent sent : shadowOf(activity.getApplication()).getBroadcastIntents()) {
            assertNotEquals(Intent.ACTION_MEDIA_MOUNTED, sent.getAction());
        }
    }
}
