/*
 * Robolectric test that opens the certificate list with name and img extras and waits for the one
 * course row. It taps the row and builds the certificate screen from the intent that was started.
 * There it presses save and checks the success toast. It also checks that exactly one non-empty
 * PNG now sits in the root of external storage.
 */
package com.example.totomohiro.hnstudy.ui.my.certificate.list;

import static com.example.totomohiro.hnstudy.ui.my.Backend.signIn;
import static com.example.totomohiro.hnstudy.ui.my.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.ui.my.certificate.detail.CertificateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MyCertificateListActivityTest {

    @Test
    public void opensTheCertificateOfACourseAndSavesIt() {
        signIn("13800000001");
        // The name extra is what the header shows, as the first assertion on tv_name checks.
        MyCertificateListActivity screen = Robolectric.buildActivity(MyCertificateListActivity.class,
                new Intent().putExtra("name", "张三").putExtra("img", "img/head.png")).setup().get();
        RecyclerView grid = screen.findViewById(R.id.recycler_view);
        // Until the list arrives, its one child is the empty view.
        waitFor(() -> grid.getChildCount() == 1 && grid.getChildAt(0).findViewById(R.id.tv_name) != null);
        assertEquals("张三", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Java 程序设计", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        grid.getChildAt(0).performClick();

        // The click's started intent carries the row's course name as courseName, and the same
        // intent is reused to build the detail screen.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(CertificateActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Java 程序设计", intent.getStringExtra("courseName"));

        CertificateActivity certificate = Robolectric.buildActivity(CertificateActivity.class, intent).setup().get();
        certificate.findViewById(R.id.bt_save).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Only files ending in .png directly in external storage are counted, so one file means
        // one saved image.
        File[] saved = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.endsWith(".png"));
        assertEquals(1, saved.length);
        // A non-zero length shows that image bytes were written, not just an empty file created.
        assertTrue(saved[0].length() > 0);
    }
}
