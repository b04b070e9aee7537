/*
 * Robolectric tests of the school screen. The first test waits for the university row and the
 * end-of-list footer, taps the row, and checks that this opens the web content screen with the
 * school's title and HTML text. The second test points the school record at student 2 on the
 * backend. It then checks that a warn dialog naming the signed-in student appears and that
 * confirming it finishes the screen.
 */
package com.example.totomohiro.hnstudy.ui.my.school;

import static com.example.totomohiro.hnstudy.ui.my.Backend.record;
import static com.example.totomohiro.hnstudy.ui.my.Backend.signIn;
import static com.example.totomohiro.hnstudy.ui.my.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.ui.web.WebContentActivity;
import com.google.gson.JsonObject;
import com.yz.base.dialog.WarnDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MySchoolActivityTest {

    @Test
    public void listsTheUniversityAndOpensItsDescription() {
        signIn("13800000001");
        MySchoolActivity screen = Robolectric.buildActivity(MySchoolActivity.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.recycler_view);
        // The one university and the end-of-list footer.
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("示例职业学院", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // The second child is the footer, not a second university.
        assertEquals("暂没有其他大学了哦", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_foot)).getText().toString());

        rows.getChildAt(0).performClick();

        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebContentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("示例职业学院", intent.getStringExtra("title"));
        assertEquals("<p>示例职业学院简介</p>", intent.getStringExtra("content"));
    }

    @Test
    public void notInAClassClosesTheScreen() {
        signIn("13800000001");
        // The stored school record is changed before the screen is built, so the first load
        // already returns the no-class answer.
        JsonObject school = record("schools", "schoolId", 1);
        school.addProperty("studentId", 2);
        BackendServer.put("schools", school);
        MySchoolActivity screen = Robolectric.buildActivity(MySchoolActivity.class).setup().get();

        // The stand-in answers 2001 when the student is in no class.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof WarnDialog);
        assertEquals("张三，您还没有加入班级",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_warn_message)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_warn_right).performClick();

        // isFinishing is checked right after the tap, with no wait, so the confirm button must
        // close the screen directly.
        assertTrue(screen.isFinishing());
    }
}
