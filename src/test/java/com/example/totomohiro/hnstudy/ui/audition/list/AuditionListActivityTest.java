/*
 * Tests the trial list screen against a freshly reset BackendServer. The first test checks that
 * page 1 shows only the two online trials, ends with a footer and has load-more switched off, and
 * that tapping a row opens the details screen with that trial's id. The second test adds twenty
 * copies of a trial so that a second page exists. It then makes one load-more fail offline and
 * checks that the next load-more still brings in the remaining rows.
 */
package com.example.totomohiro.hnstudy.ui.audition.list;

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
import com.example.totomohiro.hnstudy.ui.audition.details.AuditionDetailsActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AuditionListActivityTest {

    @Test
    public void listsOnlineTrialsEndsWithFooterAndOpensDetails() {
        BackendServer.reset();
        AuditionListActivity activity = Robolectric.buildActivity(AuditionListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        idleUntil(() -> adapter.getData().size() == 2);

        // Only the two online trials (lineType 3); both fit on page 1, so the list ends here.
        assertEquals("零基础学编程", ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString());
        assertTrue(adapter.hasFooterLayout());
        // Reads SmartRefreshLayout's private flag by reflection; false means no further page will
        // be requested when the list is scrolled to the end.
        assertFalse((boolean) ReflectionHelpers.getField(activity.findViewById(R.id.smart_refresh_layout), "mEnableLoadMore"));

        row(list, 1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuditionDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The second row carries trial 502, passed under the trialId extra that the details screen
        // is opened with.
        assertEquals(502, next.getIntExtra("trialId", 0));
    }

    @Test
    public void aFailedLoadMoreIsAskedForAgain() {
        BackendServer.reset();
        // 22 online trials: 20 on page 1, 2 on page 2.
        MediaTests.copies("trials", "trialId", 501, 20);
        AuditionListActivity activity = Robolectric.buildActivity(AuditionListActivity.class).setup().get();
        SmartRefreshLayout refresh = activity.findViewById(R.id.smart_refresh_layout);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
        idleUntil(() -> adapter.getData().size() == 20);

        // The offline attempt must leave the list at 20 rows; the plain call that follows has to
        // request page 2 again rather than treat it as done.
        MediaTests.failedLoadMore(() -> activity.onLoadMore(refresh));
        activity.onLoadMore(refresh);
        // 20 + 2 = 22 once the second page has arrived.
        idleUntil(() -> adapter.getData().size() == 22);
        assertEquals(22, adapter.getData().size());
    }
}
