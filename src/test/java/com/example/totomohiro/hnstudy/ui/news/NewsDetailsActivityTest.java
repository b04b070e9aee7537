/*
 * Opens the news detail screen with an int "cmsId" extra and waits for the backend answer before
 * asserting. Article 12 fills the title, click count and description, and shows a related list
 * whose first row reopens this same screen for article 11. An unknown id, 999, hides the header
 * and shows the backend's error message as a toast.
 */
package com.example.totomohiro.hnstudy.ui.news;

import static com.example.totomohiro.hnstudy.ui.MediaTests.idleUntil;
import static com.example.totomohiro.hnstudy.ui.MediaTests.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.totomohiro.hnstudy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailsActivityTest {

    /**
     * Builds the Intent with only the id, so any other extra the screen reads gets its default.
     */
    private NewsDetailsActivity open(int cmsId) {
        Intent intent = new Intent().putExtra("cmsId", cmsId);
        return Robolectric.buildActivity(NewsDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheArticleAndOpensARelatedOne() {
        BackendServer.reset();
        NewsDetailsActivity activity = open(12);
        TextView title = activity.findViewById(R.id.tv_title);
        RecyclerView related = activity.findViewById(R.id.recycler_view_news);
        // Waits for more than one related item so that row 0 exists and the list has finished
        // loading.
        idleUntil(() -> title.getText().length() > 0 && related.getAdapter().getItemCount() > 1);

        assertEquals("期末考试安排", title.getText().toString());
        // Opening the article counted one more click.
        assertEquals("21", ((TextView) activity.findViewById(R.id.tv_clicks)).getText().toString());
        assertEquals("考试时间表", ((TextView) activity.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_recycler_title).getVisibility());

        // A related row opens the same activity class with the row's own id, so details can chain
        // from one article to the next.
        row(related, 0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(11, next.getIntExtra("cmsId", 0));
    }

    @Test
    public void anUnknownArticleHidesTheHeaderWithTheServersMessage() {
        BackendServer.reset();
        NewsDetailsActivity activity = open(999);
        TextView title = activity.findViewById(R.id.tv_title);
        // The title hides only after the failed lookup returns, so its visibility is the signal to
        // wait on.
        idleUntil(() -> title.getVisibility() == View.GONE);

        assertEquals(View.GONE, activity.findViewById(R.id.tv_clicks).getVisibility());
        // The toast text comes from the stub backend's reply for a missing record.
        assertEquals("记录不存在", ShadowToast.getTextOfLatestToast());
    }
}
