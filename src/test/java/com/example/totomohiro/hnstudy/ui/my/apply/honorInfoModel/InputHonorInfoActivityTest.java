/*
 * Tests the honor list and its add screen. It waits for the seeded honor, opens AddHonorActivity
 * from the list's add link, fills every text field, picks a date and saves. It then checks the
 * BackendServer honors collection and the list after a resume.
 */
package com.example.totomohiro.hnstudy.ui.my.apply.honorInfoModel;

import static com.example.totomohiro.hnstudy.ui.my.Backend.signIn;
import static com.example.totomohiro.hnstudy.ui.my.Backend.str;
import static com.example.totomohiro.hnstudy.ui.my.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.totomohiro.hnstudy.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class InputHonorInfoActivityTest {

    @Test
    public void addsAnHonorAndListsIt() {
        signIn("13800000001");
        ActivityController<InputHonorInfoActivity> controller = Robolectric.buildActivity(InputHonorInfoActivity.class,
                new Intent().putExtra("studentId", "1")).setup();
        InputHonorInfoActivity list = controller.get();
        RecyclerView rows = list.findViewById(R.id.recyclerRecord);
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("三好学生", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        list.findViewById(R.id.addNewEducation).performClick();
        AddHonorActivity add = Robolectric.buildActivity(AddHonorActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        int[] fields = {R.id.et_name, R.id.et_name_en, R.id.et_agency, R.id.et_agency_en, R.id.et_desc, R.id.et_desc_en};
        for (int field : fields) {
            ((EditText) add.findViewById(field)).setText("优秀学员");
        }
        add.findViewById(R.id.getTime).performClick();
        // Confirming the picker with its default fills the time.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        add.findViewById(R.id.bt_save).performClick();
        waitFor(add::isFinishing);

        List<JsonObject> honors = BackendServer.records("honors");
        // One seeded honor plus the new one; the new one is second and carries student 1's id as
        // the string "1".
        assertEquals(2, honors.size());
        assertEquals("1", str(honors.get(1), "studentId"));
        // Pausing and resuming makes the list fetch again; the wait then expects both rows.
        controller.pause().resume();
        waitFor(() -> rows.getChildCount() == 2);
    }
}
