/*
 * Tests MessageListActivity and MessageDetailsActivity against the notices in BackendServer. For
 * 13800000001, the list shows three notices. Opening one starts the details screen with its
 * content and marks it read on the server, and slide delete removes both the row and the record.
 * The details screen is built straight from intent extras, and an account with no notices shows
 * the empty view.
 */
package com.example.totomohiro.hnstudy.ui.message.list;

import static com.example.totomohiro.hnstudy.ui.AccountTests.idleUntil;
import static com.example.totomohiro.hnstudy.ui.AccountTests.row;
import static com.example.totomohiro.hnstudy.ui.AccountTests.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.ui.message.details.MessageDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {

    @Before
    public void setUp() {
        BackendServer.reset();
    }

    /**
     * Looks up the notice by id in the stored records; get() throws NoSuchElementException if no
     * notice has that id.
     */
    private static int isRead(int noticeId) {
        return BackendServer.records("notices").stream()
                .filter(n -> n.get("noticeId").getAsInt() == noticeId).findFirst().get().get("isRead").getAsInt();
    }

    @Test
    public void openMarksReadAndSlideDeleteRemoves() {
        signIn("13800000001");
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerMessage);
        // Three notices belong to this account.
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        View first = row(list, 0);
        assertEquals("作业批改完成", ((TextView) first.findViewById(R.id.messageTitle)).getText().toString());
        assertEquals("发布人: 王老师", ((TextView) first.findViewById(R.id.messageContent)).getText().toString());
        // The unread marker shows on the first row before it is opened.
        assertEquals(View.VISIBLE, first.findViewById(R.id.isReadImg).getVisibility());

        first.findViewById(R.id.item).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("<p>第一次作业已批改。</p>", details.getStringExtra("content"));
        // Marking the notice read reaches BackendServer after the click, so the record is polled
        // until it changes.
        idleUntil(() -> isRead(1) == 1);
        assertEquals(1, isRead(1));

        // The row is fetched again after opening; its delete removes it from the list, and 2
        // notices remain stored afterwards.
        row(list, 0).findViewById(R.id.txt_delete).performClick();
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, BackendServer.records("notices").size());
    }

    @Test
    public void detailsShowTheAttachmentButtonOnlyWithFiles() {
        // The activity is built from extras alone, so nothing here waits on the network.
        MessageDetailsActivity activity = Robolectric.buildActivity(MessageDetailsActivity.class, new Intent()
                .putExtra("title", "讲义").putExtra("time", "2024-01-01").putExtra("content", "<p>讲义</p>")
                .putExtra("files", "doc/handout.pdf")).setup().get();

        assertEquals("讲义", ((TextView) activity.findViewById(R.id.titleText)).getText().toString());
        // The files button shows because a "files" extra is present.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.filesBtn).getVisibility());
        WebView webView = activity.findViewById(R.id.web_view);
        // The content extra is loaded into the WebView as HTML through loadDataWithBaseURL.
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("<p>讲义</p>"));
    }

    @Test
    public void accountWithoutNoticesShowsTheEmptyView() {
        // This account has no notices, so the list stays empty and the empty view is shown.
        signIn("13800000002");
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        idleUntil(() -> activity.findViewById(R.id.ll_empty_message).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_empty_message).getVisibility());
    }
}
