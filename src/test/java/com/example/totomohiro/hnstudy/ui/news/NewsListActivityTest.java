/*
 * Tests paging in the school-news list, with the page size of 15 set by the stub backend. The test
 * seeds 16 items, so page 1 fills the list and page 2 brings the last one, which shows the footer
 * and turns load-more off. A failed load-more must not move the page forward. A refresh goes back
 * to page 1, and a row tap opens the detail screen with that row's id.
 */
package com.example.totomohiro.hnstudy.ui.news;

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
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class NewsListActivityTest {

    @Test
    public void pagesToTheEndShowsTheFooterAndOpensAnArticle() {
        BackendServer.reset();
        // 6 seeded school news plus 10 more: page 1 holds 15, page 2 the last one.
        for (int i = 0; i < 10; i++) {
            // Each extra item uses category "2" and the same creation time, so it lands in the
            // same list as the six seeded items.
            JsonObject cms = new JsonObject();
            cms.addProperty("cmsId", 100 + i);
            cms.addProperty("cmsCategory", "2");
            cms.addProperty("cmsTitle", "通知" + i);
            cms.addProperty("createTime", 1700000000000L);
            BackendServer.put("cms", cms);
        }
        NewsListActivity activity = Robolectric.buildActivity(NewsListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        SmartRefreshLayout refresh = activity.findViewById(R.id.smart_refresh_layout);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        idleUntil(() -> adapter.getData().size() == 15);
        // No footer while more pages may remain.
        assertFalse(adapter.hasFooterLayout());
        // mEnableLoadMore is private to SmartRefreshLayout and is read by reflection to see
        // whether the list still offers load-more.
        assertTrue((boolean) ReflectionHelpers.getField(refresh, "mEnableLoadMore"));
        assertEquals("新学期开学通知", ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString());

        // A load-more that fails asks for page 2 again next time.
        MediaTests.failedLoadMore(() -> activity.onLoadMore(refresh));
        // This retry must bring page 2, which adds one item: 15 plus 1 gives 16.
        activity.onLoadMore(refresh);
        idleUntil(() -> adapter.getData().size() == 16);
        // A short last page shows the footer and turns load-more off.
        assertTrue(adapter.hasFooterLayout());
        assertFalse((boolean) ReflectionHelpers.getField(refresh, "mEnableLoadMore"));

        // A refresh replaces the data with page 1, so the count drops back from 16 to 15.
        activity.onRefresh(refresh);
        idleUntil(() -> adapter.getData().size() == 15);

        // Row 1 of the refreshed list is article 12 in the seed order.
        row(list, 1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(12, next.getIntExtra("cmsId", 0));
    }
}
