/*
 * Tests a course's attachment list and what a tap on each kind of file does. openList builds the
 * list screen from an intent and waits for its first row, and tap clicks the row at a position.
 * The first test goes from course 101's attachment link through the list to the details screen,
 * then waits for the PDF to be downloaded into the app's own files folder. The second test passes
 * a comma-separated attach extra directly and checks that an image opens the image viewer and a
 * Word file opens the web viewer.
 */
package com.example.totomohiro.hnstudy.ui.course.details.appendix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.ui.course.CourseTests;
import com.example.totomohiro.hnstudy.ui.course.details.CourseDetailsActivity;
import com.example.totomohiro.hnstudy.ui.image.ShowImageActivity;
import com.example.totomohiro.hnstudy.ui.web.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CourseAppendixListActivityTest {

    @Before
    public void setUp() {
        CourseTests.signIn();
    }

    private CourseAppendixListActivity openList(Intent intent) {
        CourseAppendixListActivity list = Robolectric.buildActivity(CourseAppendixListActivity.class, intent).setup().get();
        RecyclerView recyclerView = list.findViewById(R.id.recycler_view);
        // findViewHolderForAdapterPosition returns null until the list has bound and laid out that
        // row, so this waits for both the data and the layout.
        CourseTests.waitUntil(() -> recyclerView.findViewHolderForAdapterPosition(0) != null);
        return list;
    }

    private void tap(CourseAppendixListActivity list, int position) {
        RecyclerView recyclerView = list.findViewById(R.id.recycler_view);
        recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void aPdfAttachmentIsDownloadedForTheViewer() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CourseDetailsActivity.class);
        intent.putExtra("courseId", 101);
        intent.putExtra("title", "Java 程序设计");
        CourseDetailsActivity course = Robolectric.buildActivity(CourseDetailsActivity.class, intent).setup().get();
        // Waits until the attachment link is shown on screen before tapping it.
        CourseTests.waitUntil(() -> course.findViewById(R.id.tv_appendix).isShown());
        course.findViewById(R.id.tv_appendix).performClick();
        // Builds the list screen from the intent that the link tap started, so it gets the extras
        // the course screen sends.
        CourseAppendixListActivity list = openList(shadowOf(course).getNextStartedActivity());

        tap(list, 0);
        Intent details = shadowOf(list).getNextStartedActivity();
        // The first attachment is titled 附件1 in the details intent.
        assertEquals("附件1", details.getStringExtra("title"));
        CourseAppendixDetailsActivity activity = Robolectric.buildActivity(CourseAppendixDetailsActivity.class, details).setup().get();
        // Storage permission is refused (as recent versions do): the app's own folder takes the file.
        activity.onRequestPermissionsResult(123, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});

        // The PDF renderer is native and cannot load here: the test ends with the downloaded file.
        File file = new File(activity.getExternalFilesDir(null), "bbsContract/handout.pdf");
        // Waits until the file exists and has content; length() is 0 for a missing file.
        CourseTests.waitUntil(() -> file.length() > 0);
    }

    @Test
    public void imagesOpenTheImageViewerAndOfficeFilesTheWebViewer() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CourseAppendixListActivity.class);
        // Three comma-separated paths: a PDF at position 0, an image at 1 and a Word document at
        // 2.
        intent.putExtra("attach", "doc/handout.pdf,img/cover-blue.png,doc/plan.docx");
        CourseAppendixListActivity list = openList(intent);

        tap(list, 1);

        Intent viewer = shadowOf(list).getNextStartedActivity();
        assertEquals(ShowImageActivity.class.getName(), viewer.getComponent().getClassName());
        // The image path is appended, unchanged, to the download service URL as its fileUrl
        // parameter.
        assertEquals("https://service.vendor.example/haip-file/download?fileUrl=img/cover-blue.png",
                viewer.getStringArrayListExtra("urlList").get(0));

        tap(list, 2);

        Intent web = shadowOf(list).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The Word file's full media URL is passed as the src parameter of the office-document
        // viewer URL.
        assertEquals("http://view.officeapps.live.com/op/view.aspx?src=https://media.vendor.example/doc/plan.docx", web.getStringExtra("url"));
    }
}
