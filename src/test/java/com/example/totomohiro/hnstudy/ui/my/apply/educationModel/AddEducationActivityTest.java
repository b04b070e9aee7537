/*
 * Tests the education section. One test opens the list screen and follows its only row into
 * AddEducationActivity. It checks that saving without the degree certificate is refused, uploads
 * one through a picker result, and saves a changed school name. The other test saves an empty form
 * and checks the first validation message. BackendServer records confirm what was stored.
 */
package com.example.totomohiro.hnstudy.ui.my.apply.educationModel;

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
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.totomohiro.hnstudy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AddEducationActivityTest {

    @Test
    public void editsARecordFromTheList() throws Exception {
        signIn("13800000001");
        InputEducationInfoActivity list = Robolectric.buildActivity(InputEducationInfoActivity.class,
                new Intent().putExtra("studentId", "1")).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerEducation);
        // A child count of one means the seeded record for student 1 has been bound to the list.
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("示例中学", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        rows.getChildAt(0).performClick();
        // The row click only records the started intent; it is reused to build
        // AddEducationActivity by hand.
        Intent edit = shadowOf(list).getNextStartedActivity();
        AddEducationActivity screen = Robolectric.buildActivity(AddEducationActivity.class, edit).setup().get();
        TextView education = screen.findViewById(R.id.education);
        // Waiting on the education field makes sure the record has loaded before the save
        // validates it.
        waitFor(() -> "高中".contentEquals(education.getText()));

        // The record has no 学位证书 yet.
        screen.findViewById(R.id.bt_save).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请上传学位证书", ShadowToast.getTextOfLatestToast());

        File photo = File.createTempFile("diploma", ".png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        screen.findViewById(R.id.certificateImg2).performClick();
        // The intent the screen started for the picker is handed straight back with a one-path
        // result list.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("result", new ArrayList<>(Collections.singletonList(photo.getAbsolutePath()))));
        // The delete icon for this image turns visible once the upload has answered, so the save
        // after it sends the uploaded key.
        waitFor(() -> screen.findViewById(R.id.iv_delete_certificateImg2).getVisibility() == View.VISIBLE);
        ((EditText) screen.findViewById(R.id.schoolName)).setText("示例第二中学");
        screen.findViewById(R.id.bt_save).performClick();

        waitFor(screen::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The same studentEducationId 1 now holds the new name, so the save edited the record
        // instead of adding one.
        assertEquals("示例第二中学", str(record("educations", "studentEducationId", 1), "schoolName"));
        assertTrue(str(record("educations", "studentEducationId", 1), "diploma").startsWith("upload/"));
    }

    @Test
    public void emptySchoolNameIsNamed() {
        signIn("13800000001");
        AddEducationActivity screen = Robolectric.buildActivity(AddEducationActivity.class,
                new Intent().putExtra("studentId", "1")).setup().get();

        screen.findViewById(R.id.bt_save).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("请输入学校名称", ShadowToast.getTextOfLatestToast());
    }
}
