/*
 * Robolectric test of the screen that edits a student's optional details. It seeds student 1's
 * record on the test backend, opens the screen, edits the qq and urgent contact fields and saves.
 * It then reads the stored record back to check both new values.
 */
package com.example.totomohiro.hnstudy.ui.my.apply.personalInfoModel;

import static com.example.totomohiro.hnstudy.ui.my.Backend.record;
import static com.example.totomohiro.hnstudy.ui.my.Backend.signIn;
import static com.example.totomohiro.hnstudy.ui.my.Backend.str;
import static com.example.totomohiro.hnstudy.ui.my.Backend.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.example.totomohiro.hnstudy.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class InputPersonalOtherInfoActivityTest {

    @Test
    public void savesTheOptionalFieldsToTheStudent() {
        signIn("13800000001");
        JsonObject student = record("students", "studentId", 1);
        // The qq value of 10000 is seeded before the screen is built. The wait below can then tell
        // when the stored record has been loaded into the form, so the edit does not race the
        // load.
        student.addProperty("qq", "10000");
        BackendServer.put("students", student);
        InputPersonalOtherInfoActivity screen = Robolectric.buildActivity(InputPersonalOtherInfoActivity.class).setup().get();
        EditText qq = screen.findViewById(R.id.qq);
        waitFor(() -> "10000".contentEquals(qq.getText()));

        qq.setText("10001");
        ((EditText) screen.findViewById(R.id.urgentContact)).setText("张父");
        screen.findViewById(R.id.bt_save).performClick();

        // The stored record is only read back after the screen starts finishing, which the test
        // takes as the sign that the save has completed.
        waitFor(screen::isFinishing);
        assertEquals("10001", str(record("students", "studentId", 1), "qq"));
        assertEquals("张父", str(record("students", "studentId", 1), "urgentContact"));
    }
}
