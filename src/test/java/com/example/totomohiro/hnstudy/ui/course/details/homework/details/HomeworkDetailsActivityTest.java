/*
 * Robolectric tests that drive the homework detail screen against the stub backend. Each test
 * signs in, opens course 101's study screen, switches to its homework tab, taps a row, and builds
 * the detail activity from the intent that tap started. Results are checked in three places: the
 * toast, the activity finishing, and the "answers" records the stub server holds. The tests cover
 * submitting a new answer with an uploaded picture, updating an earlier answer, and submitting
 * with nothing filled in.
 */
package com.example.totomohiro.hnstudy.ui.course.details.homework.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.adapter.course.homework.HomeworkFileAdapter;
import com.example.totomohiro.hnstudy.ui.course.CourseTests;
import com.example.totomohiro.hnstudy.ui.course.details.CourseDetailsActivity;
import com.google.gson.JsonObject;

import android.os.Looper;
import com.google.android.material.tabs.TabLayout;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.List;

import stubserver.BackendServer;

/**
 * Homework of course 101, reached from its study screen: 301 answered already, 302 not yet.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkDetailsActivityTest {

    @Before
    public void setUp() {
        // Runs before every test, so each screen is built after CourseTests.signIn.
        CourseTests.signIn();
    }

    /** Taps homework row {@code position} on the course's homework tab and opens what it starts. */
    private HomeworkDetailsActivity openHomework(int position) {
        // The extras match what the course list puts in the intent it starts for course 101, so
        // the study screen loads that course.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CourseDetailsActivity.class);
        intent.putExtra("courseId", 101);
        intent.putExtra("courseSource", 0);
        intent.putExtra("title", "Java 程序设计");
        CourseDetailsActivity course = Robolectric.buildActivity(CourseDetailsActivity.class, intent).setup().get();
        // The homework page fragment is looked up by the tag "f2" below, and findFragmentByTag
        // returns null until that page exists, so this waits for it first.
        CourseTests.waitUntil(() -> course.getSupportFragmentManager().findFragmentByTag("f2") != null);
        ((TabLayout) course.findViewById(R.id.tab_layout)).getTabAt(2).select();
        Fragment homework = course.getSupportFragmentManager().findFragmentByTag("f2");
        RecyclerView list = homework.requireView().findViewById(R.id.recycler_view);
        // Both homework rows must have loaded, and row 0 must be laid out, because the next two
        // asserts read views from its holder.
        CourseTests.waitUntil(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null);
        // Row 0 is homework 301, the one already answered, so it shows the submitted status and
        // the teacher's score of 90.
        assertEquals("已提交", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_job_status)).getText().toString());
        assertEquals("老师评分：90", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_teacher_rating)).getText().toString());

        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the row
        // is scrolled into view and the test waits before tapping it.
        list.scrollToPosition(position);
        CourseTests.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Under Robolectric the tap only records the intent. The activity is built from that
        // intent so it gets whatever extras the row put in.
        Intent started = shadowOf(course).getNextStartedActivity();
        return Robolectric.buildActivity(HomeworkDetailsActivity.class, started).setup().get();
    }

    /**
     * Returns every answer record the stub server holds. Tests compare its size before and after a
     * submit to see whether a record was added.
     */
    private List<JsonObject> answers() {
        return BackendServer.records("answers");
    }

    @Test
    public void answersWithAnUploadedFile() {
        // Row 1 is homework 302, which has no answer yet; the assert on homeworkId 302 below
        // confirms the submit went there.
        HomeworkDetailsActivity activity = openHomework(1);
        ((EditText) activity.findViewById(R.id.et_answer)).setText("见截图");
        RecyclerView files = activity.findViewById(R.id.recycler_view_file);
        CourseTests.waitUntil(() -> files.findViewHolderForAdapterPosition(0) != null);
        // Tapping the image of the first file tile starts a picker activity, whose intent is
        // captured on the next line.
        files.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_img).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        Uri uri = Uri.parse("content://picker/answer.png");
        // The content resolver must be able to open the picked URI, so three bytes are registered
        // for it before the result is delivered.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        // Delivers the picker's result as if the user had chosen the file, which makes the
        // activity upload it.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // Uploaded when picked: the tile then shows the file by the name the server gave it.
        HomeworkFileAdapter adapter = (HomeworkFileAdapter) files.getAdapter();
        // The list grows from one entry to two. The upload's name appears at index 1, after the
        // existing tile.
        CourseTests.waitUntil(() -> adapter.getData().size() == 2);
        // The server's name is "upload/", digits, an underscore, then anything ending in
        // answer.png. For example "upload/1700_answer.png" matches.
        assertTrue(adapter.getData().get(1).matches("upload/\\d+_.*answer\\.png"));

        activity.findViewById(R.id.bt_submit).performClick();

        // The activity finishes once the submit has succeeded, so this is the point at which the
        // toast and the stored record can be checked.
        CourseTests.waitUntil(activity::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The newest record is last, so it is the answer this test just submitted.
        JsonObject answer = answers().get(answers().size() - 1);
        assertEquals(302, answer.get("homeworkId").getAsInt());
        assertTrue(answer.get("answerUrl").getAsString().matches("upload/\\d+_.*answer\\.png"));
        assertEquals("见截图", answer.getAsJsonObject("answerDetail").getAsJsonArray("answers")
                .get(0).getAsJsonObject().get("answer").getAsString());
    }

    @Test
    public void anAnswerGivenBeforeIsShownAndUpdated() {
        HomeworkDetailsActivity activity = openHomework(0);
        EditText etAnswer = activity.findViewById(R.id.et_answer);
        // The earlier answer for 301 loads asynchronously into the field; editing before it
        // arrives would be overwritten.
        CourseTests.waitUntil(() -> "Hello World".contentEquals(etAnswer.getText()));

        etAnswer.setText("Hello, World");
        activity.findViewById(R.id.bt_submit).performClick();

        CourseTests.waitUntil(activity::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Still one record: updating the answer to 301 replaces its record instead of adding
        // another.
        assertEquals(1, answers().size());
        assertEquals("Hello, World", answers().get(0).getAsJsonObject("answerDetail").getAsJsonArray("answers")
                .get(0).getAsJsonObject().get("answer").getAsString());
    }

    @Test
    public void nothingToSubmitOnlyToasts() {
        HomeworkDetailsActivity activity = openHomework(1);

        activity.findViewById(R.id.bt_submit).performClick();
        // Idles the main looper so any toast the click posted has been shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请填写作业答案", ShadowToast.getTextOfLatestToast());
        // The one record is the earlier answer to 301; an empty submit adds none.
        assertEquals(1, answers().size());
    }
}
