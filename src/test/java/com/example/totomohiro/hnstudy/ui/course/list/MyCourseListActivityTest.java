/*
 * Tests the signed-in user's course list against the stub server's course records. Setup waits for
 * the first load, then each test checks one of three things: what the list shows, which screen a
 * row opens, or the toast for a course that has not begun.
 */
package com.example.totomohiro.hnstudy.ui.course.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.adapter.course.MyCourseListAdapter;
import com.example.totomohiro.hnstudy.ui.course.CourseTests;
import com.example.totomohiro.hnstudy.ui.course.details.CourseDetailsActivity;

import android.os.Looper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyCourseListActivityTest {

    /**
     * These fields are set afresh in setUp for every test.
     */
    private MyCourseListActivity activity;
    private MyCourseListAdapter adapter;
    private RecyclerView recyclerView;

    @Before
    public void setUp() {
        CourseTests.signIn();
        activity = Robolectric.setupActivity(MyCourseListActivity.class);
        recyclerView = activity.findViewById(R.id.recycler_view);
        adapter = (MyCourseListAdapter) recyclerView.getAdapter();
        // The list fills asynchronously; the tests read both adapter data and view holders, so
        // they must wait for the first page.
        CourseTests.waitUntil(() -> !adapter.getData().isEmpty());
    }

    @Test
    public void listsTheRecordedCoursesAndEndsPaging() {
        // The stub holds three courses, with Java 程序设计 first.
        assertEquals(3, adapter.getData().size());
        assertEquals("Java 程序设计", adapter.getData().get(0).getCourseTitle());
        // All three fit one page: the "no more" footer shows.
        assertTrue(adapter.hasFooterLayout());
    }

    @Test
    public void openCourseOpensItsStudyScreen() {
        // Row 0 is course 101, whose id and title should be carried by the started intent.
        recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(101, intent.getIntExtra("courseId", 0));
        assertEquals("Java 程序设计", intent.getStringExtra("title"));
    }

    @Test
    public void courseNotYetBegunOnlyToasts() {
        // Row 2 is the course that has not begun; tapping it shows a toast instead of opening
        // anything.
        recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("该课程未开课", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity returns null when no activity was started, which proves the tap
        // navigated nowhere.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
