/*
 * Robolectric tests of the screen that adds a work record. The first test opens it from the work
 * list, fills every text field and confirms the industry, start and end pickers. It saves and
 * checks that the backend holds a second work record linked to student 1. The second test saves a
 * blank form and checks the toast asking for a company name. pick drives the dialog pickers the
 * screen opens.
 */
package com.example.totomohiro.hnstudy.ui.my.apply.workInfoModel;

import static com.example.totomohiro.hnstudy.ui.my.Backend.signIn;
import static com.example.totomohiro.hnstudy.ui.my.Backend.str;
import static com.example.totomohiro.hnstudy.ui.my.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.example.totomohiro.hnstudy.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AddWorkActivityTest {

    /** Taps the view until its picker opens (the industry one waits for its dictionary), confirms the first entry. */
    private static void pick(AddWorkActivity screen, int viewId) {
        // The current latest dialog is captured first, so a newly opened picker can be told apart
        // from one left over from an earlier pick.
        Dialog before = ShadowDialog.getLatestDialog();
        waitFor(() -> {
            // The view is clicked again on each check only while no new dialog has appeared. A tap
            // made before the industry dictionary is ready is retried, and tapping stops once a
            // picker opens.
            if (ShadowDialog.getLatestDialog() == before) {
                screen.findViewById(viewId).performClick();
            }
            // Both conditions are needed: a dialog that differs from the one captured before, and
            // that is actually showing.
            return ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing();
        });
        // The wheels are not moved, so confirming accepts the entry each picker starts on.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void addsAWorkRecordFromTheList() {
        signIn("13800000001");
        InputWorkInfoActivity list = Robolectric.buildActivity(InputWorkInfoActivity.class,
                new Intent().putExtra("studentId", "1")).setup().get();
        list.findViewById(R.id.addNewEducation).performClick();
        AddWorkActivity screen = Robolectric.buildActivity(AddWorkActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();

        int[] fields = {R.id.companyName, R.id.companyNameEn, R.id.departmentName, R.id.industryTypeEn, R.id.positionName,
                R.id.positionNameEn, R.id.workDescribe, R.id.workDescribeEn};
        // Each field gets a distinct value built from its resource id, so no field is left empty.
        // companyName is then overwritten with a known value the checks can look for.
        for (int field : fields) {
            ((EditText) screen.findViewById(field)).setText("值" + field);
        }
        ((EditText) screen.findViewById(R.id.companyName)).setText("新公司");
        pick(screen, R.id.industryType);
        pick(screen, R.id.startTime);
        pick(screen, R.id.endTime);
        screen.findViewById(R.id.bt_save).performClick();

        waitFor(screen::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        List<JsonObject> works = BackendServer.records("works");
        // Two records are expected, the one already on the backend plus the new one. The new one
        // is read at index 1.
        assertEquals(2, works.size());
        assertEquals("新公司", str(works.get(1), "companyName"));
        assertEquals("1", str(works.get(1), "studentId"));
    }

    @Test
    public void emptyCompanyIsNamed() {
        signIn("13800000001");
        // The screen is built straight from an intent, not via the list, since only the validation
        // path is exercised.
        AddWorkActivity screen = Robolectric.buildActivity(AddWorkActivity.class,
                new Intent().putExtra("studentId", "1")).setup().get();

        screen.findViewById(R.id.bt_save).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("请输入公司名称", ShadowToast.getTextOfLatestToast());
    }
}
