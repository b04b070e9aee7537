/*
 * Checks the image section screen. It blanks one image field of student 1 in BackendServer, opens
 * InputImageInfoActivity, and feeds a file back as if from the image picker. It then checks that
 * the upload and the save land in the server record. Visibility of the re-upload links is the
 * signal that each asynchronous answer has arrived.
 */
package com.example.totomohiro.hnstudy.ui.my.apply;

import static com.example.totomohiro.hnstudy.ui.my.Backend.record;
import static com.example.totomohiro.hnstudy.ui.my.Backend.signIn;
import static com.example.totomohiro.hnstudy.ui.my.Backend.str;
import static com.example.totomohiro.hnstudy.ui.my.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.example.totomohiro.hnstudy.R;
import com.google.gson.JsonObject;
import com.yuyh.library.imgsel.ui.ISListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class InputImageInfoActivityTest {

    @Test
    public void uploadsThePickedIdCardAndSavesIt() throws Exception {
        signIn("13800000001");
        JsonObject student = record("students", "studentId", 1);
        // Clearing idCardOther and putting the record back makes the screen start with no back
        // image; it is done before the activity is built so the load sees it.
        student.addProperty("idCardOther", "");
        BackendServer.put("students", student);
        InputImageInfoActivity screen = Robolectric.buildActivity(InputImageInfoActivity.class).setup().get();
        View studentReUpload = screen.findViewById(R.id.tv_imgStudentImg_re_upload);
        View backReUpload = screen.findViewById(R.id.tv_imgIdCardOther_re_upload);
        // Student 1 has a photo but no ID card back: only the photo's re-upload link shows.
        waitFor(() -> studentReUpload.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, backReUpload.getVisibility());

        screen.findViewById(R.id.imgIdCardOther).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ISListActivity.class.getName(), picker.getComponent().getClassName());
        // The file holds three bytes; only its path goes back through the result extra.
        File photo = File.createTempFile("back", ".png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // The picker result is an ArrayList of paths under the key result, here holding one path.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("result", new ArrayList<>(Collections.singletonList(photo.getAbsolutePath()))));
        // The link shows once the upload answered with the stored key.
        waitFor(() -> backReUpload.getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.bt_save).performClick();

        waitFor(screen::isFinishing);
        // A value beginning with upload/ shows that the key returned by the upload was saved, not
        // the local path.
        assertTrue(str(record("students", "studentId", 1), "idCardOther").startsWith("upload/"));
    }
}
