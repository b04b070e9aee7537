/*
 * Tests the live course list against the stub server's three courses. Row 0 is live, row 1 is
 * upcoming with a follow button, and row 2 is a playback. The tests check following a course,
 * which screen each kind of row opens, a load-more retried after a failure, and the search box.
 */
package com.example.totomohiro.hnstudy.ui.live.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.adapter.live.LiveCourseListAdapter;
import com.example.totomohiro.hnstudy.ui.MediaTests;
import com.example.totomohiro.hnstudy.ui.course.CourseTests;
import com.example.totomohiro.hnstudy.ui.course.details.CourseDetailsActivity;
import com.example.totomohiro.hnstudy.ui.live.details.LiveDetailsActivity;
import com.example.totomohiro.hnstudy.ui.search.SearchActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LiveListActivityTest {

    /**
     * These fields are set in setUp after the three courses have loaded.
     */
    private LiveListActivity activity;
    private RecyclerView recyclerView;

    @Before
    public void setUp() {
        CourseTests.signIn();
        activity = Robolectric.setupActivity(LiveListActivity.class);
        recyclerView = activity.findViewById(R.id.recycler_view);
        LiveCourseListAdapter adapter = (LiveCourseListAdapter) recyclerView.getAdapter();
        CourseTests.waitUntil(() -> adapter.getData().size() == 3);
    }

    /**
     * Finds a view in a laid-out row; it fails if that row has no view holder yet.
     */
    private TextView row(int position, int id) {
        return recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void followsALiveCourse() {
        assertEquals("直播中", row(0, R.id.tv_live_status).getText().toString());
        assertEquals("3人已经关注", row(1, R.id.tv_focus_num).getText().toString());

        row(1, R.id.tv_focus_on).performClick();
        // The button's text turns to 已关注 once the follow succeeds; the test waits for that before
        // checking the toast.
        CourseTests.waitUntil(() -> "已关注".contentEquals(row(1, R.id.tv_focus_on).getText()));

        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // Following sets isFocus to 1 on course 202's record in the stub server.
        assertEquals(1, BackendServer.records("courses").stream()
                .filter(c -> c.get("courseId").getAsInt() == 202).findFirst().get().get("isFocus").getAsInt());
    }

    @Test
    public void upcomingCourseOpensLiveDetails() {
        // Row 1 is upcoming course 202, which opens the live details screen.
        recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(202, intent.getIntExtra("courseId", 0));
    }

    @Test
    public void playbackOpensTheCourse() {
        // Row 2 may not be laid out yet, so it is scrolled into view and the test waits for its
        // holder.
        recyclerView.scrollToPosition(2);
        CourseTests.waitUntil(() -> recyclerView.findViewHolderForAdapterPosition(2) != null);
        recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(203, intent.getIntExtra("courseId", 0));
        // A playback opens the course's study screen with courseSource 1.
        assertEquals(1, intent.getIntExtra("courseSource", 0));
    }

    @Test
    public void aFailedLoadMoreIsAskedForAgain() {
        // 16 live courses: 15 on page 1, 1 on page 2.
        MediaTests.copies("courses", "courseId", 201, 13);
        SmartRefreshLayout refresh = activity.findViewById(R.id.smart_refresh_layout);
        LiveCourseListAdapter adapter = (LiveCourseListAdapter) recyclerView.getAdapter();
        // setUp loaded the list before the copies existed, so it is refreshed to fetch page 1
        // again with 15 courses.
        activity.onRefresh(refresh);
        CourseTests.waitUntil(() -> adapter.getData().size() == 15);

        // The first load-more runs inside MediaTests.failedLoadMore; the next call must still
        // reach page 2 and add the 16th course.
        MediaTests.failedLoadMore(() -> activity.onLoadMore(refresh));
        activity.onLoadMore(refresh);
        CourseTests.waitUntil(() -> adapter.getData().size() == 16);
    }

    @Test
    public void searchBoxOpensSearch() {
        activity.findViewById(R.id.tv_search).performClick();

        // The search box opens the search screen on the tap itself.
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
