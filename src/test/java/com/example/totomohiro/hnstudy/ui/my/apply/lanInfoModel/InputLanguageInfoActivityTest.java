/*
 * Tests the language list and add screen against BackendServer. One test long-presses the seeded
 * row, confirms the warning dialog, and checks that both the record and the row are gone. The
 * other fills each picker of AddLanguageActivity and saves. It then checks that the list, after a
 * resume, shows the new record second.
 */
package com.example.totomohiro.hnstudy.ui.my.apply.lanInfoModel;

import static com.example.totomohiro.hnstudy.ui.my.Backend.record;
import static com.example.totomohiro.hnstudy.ui.my.Backend.signIn;
import static com.example.totomohiro.hnstudy.ui.my.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.totomohiro.hnstudy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InputLanguageInfoActivityTest {

    @Test
    public void deletesTheLastRecordAfterConfirmation() {
        signIn("13800000001");
        InputLanguageInfoActivity list = Robolectric.buildActivity(InputLanguageInfoActivity.class,
                new Intent().putExtra("studentId", "1")).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerLanguage);
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("英语", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        // The long press opens the warning dialog, and tv_warn_right is the button the test
        // presses to confirm the delete.
        rows.getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_warn_right).performClick();

        // The wait covers both the server record and the list, which change at different moments.
        waitFor(() -> record("lans", "studentLanId", 1) == null && rows.getChildCount() == 0);
        assertNull(record("lans", "studentLanId", 1));
    }

    @Test
    public void anAddedRecordIsListedWithItsLanguage() {
        signIn("13800000001");
        ActivityController<InputLanguageInfoActivity> controller = Robolectric.buildActivity(InputLanguageInfoActivity.class,
                new Intent().putExtra("studentId", "1")).setup();
        InputLanguageInfoActivity list = controller.get();
        list.findViewById(R.id.addNewEducation).performClick();
        AddLanguageActivity screen = Robolectric.buildActivity(AddLanguageActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // Each picker confirms its first entry, once its dictionary has arrived on a request of its own.
        for (int field : new int[]{R.id.languageType, R.id.examinationSubjects, R.id.level, R.id.time}) {
            TextView view = screen.findViewById(field);
            // Clicking and confirming inside the condition repeats both on every poll, up to the
            // waitFor limit, until the field shows a value.
            waitFor(() -> {
                view.performClick();
                ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
                return view.length() > 0;
            });
        }
        ((EditText) screen.findViewById(R.id.schoolNameEn)).setText("600");
        screen.findViewById(R.id.bt_save).performClick();
        waitFor(screen::isFinishing);

        // Pause and resume make the list fetch again, so the new record appears as the second row
        // after the seeded one.
        controller.pause().resume();
        RecyclerView rows = list.findViewById(R.id.recyclerLanguage);
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("英语", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
    }
}
