/*
 * Tests the lecture list against the stub server. With the three stored lectures, the list fits
 * one page, shows the end footer, turns load-more off, and a tapped row opens the lecture's
 * details. With 13 copies added there are 16 lectures: 15 arrive on page 1, and page 2 must still
 * load after an earlier load-more has failed.
 */
package com.example.totomohiro.hnstudy.ui.lecture.list;

import static com.example.totomohiro.hnstudy.ui.MediaTests.idleUntil;
import static com.example.totomohiro.hnstudy.ui.MediaTests.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.ui.MediaTests;
import com.example.totomohiro.hnstudy.ui.lecture.details.LectureDetailsActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LectureListActivityTest {

    @Test
    public void listsLecturesEndsWithFooterAndOpensDetails() {
        BackendServer.reset();
        LectureListActivity activity = Robolectric.buildActivity(LectureListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        idleUntil(() -> adapter.getData().size() == 3);

        assertEquals("如何高效学习", ((TextView) row(list, 0).findViewById(R.id.videoTitle)).getText().toString());
        assertEquals("周老师", ((TextView) row(list, 0).findViewById(R.id.videoAddress)).getText().toString());
        // All three lectures came on page 1, so the list ends with the footer.
        assertTrue(adapter.hasFooterLayout());
        // mEnableLoadMore is a private field of SmartRefreshLayout, so it is read through
        // reflection; false means no further page will be requested.
        assertFalse((boolean) ReflectionHelpers.getField(activity.findViewById(R.id.smart_refresh_layout), "mEnableLoadMore"));

        row(list, 2).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LectureDetailsActivity.class.getName(), next.getComponent().getClassName());
        // Row 2 is lecture 703, and its id is passed to the details screen.
        assertEquals(703, next.getIntExtra("lectureId", 0));
    }

    @Test
    public void aFailedLoadMoreIsAskedForAgain() {
        BackendServer.reset();
        // 16 lectures: 15 on page 1, 1 on page 2.
        MediaTests.copies("lectures", "lectureId", 703, 13);
        LectureListActivity activity = Robolectric.buildActivity(LectureListActivity.class).setup().get();
        SmartRefreshLayout refresh = activity.findViewById(R.id.smart_refresh_layout);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
        // The first page holds 15 lectures.
        idleUntil(() -> adapter.getData().size() == 15);

        // The first load-more runs inside MediaTests.failedLoadMore. The plain call after it must
        // still fetch page 2, so a failed load must neither advance the page nor stop loading.
        MediaTests.failedLoadMore(() -> activity.onLoadMore(refresh));
        activity.onLoadMore(refresh);
        idleUntil(() -> adapter.getData().size() == 16);
        assertEquals(16, adapter.getData().size());
    }
}
