/*
 * Signs in, selects the third bottom tab (index 2) and waits until its three course lists each
 * have items. It then checks the counts, that the trial-course section is visible, and that the
 * see-more link opens MyCourseListActivity.
 */
package com.example.totomohiro.hnstudy.ui.main.course;

import static com.example.totomohiro.hnstudy.ui.main.MainTests.idleUntil;
import static com.example.totomohiro.hnstudy.ui.main.MainTests.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.ui.course.list.MyCourseListActivity;
import com.example.totomohiro.hnstudy.ui.main.MainActivity;
import com.example.totomohiro.hnstudy.ui.main.MainTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CourseKnowledgeFragmentTest {

    @Test
    public void courseTabShowsMyLiveAndTrialCoursesAndSeeMore() {
        BackendServer.reset();
        signIn();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainTests.tabs(activity).getTabAt(2).select();
        // "f2" is the tag under which the page for tab index 2 is found, the same scheme as "f0"
        // and "f3" in the other tests.
        View page = activity.getSupportFragmentManager().findFragmentByTag("f2").getView();
        RecyclerView my = page.findViewById(R.id.rv_my_course);
        RecyclerView live = page.findViewById(R.id.rv_live_course);
        RecyclerView trial = page.findViewById(R.id.rv_audition_course);
        // All three lists must have items before the counts are read, or the asserts would race
        // the replies.
        idleUntil(() -> my.getAdapter().getItemCount() > 0 && live.getAdapter().getItemCount() > 0 && trial.getAdapter().getItemCount() > 0);

        // Three of my courses and three live courses from the seed after reset.
        assertEquals(3, my.getAdapter().getItemCount());
        assertEquals(3, live.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.cl_audition_course).getVisibility());

        // The see-more link on my courses opens the full course list screen.
        page.findViewById(R.id.tv_my_course_see_more).performClick();
        assertEquals(MyCourseListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
