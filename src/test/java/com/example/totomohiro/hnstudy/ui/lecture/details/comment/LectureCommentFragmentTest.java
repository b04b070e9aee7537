/*
 * Tests the comments tab of the lecture details screen. Comments are written and replied to
 * through popup windows, deletions are confirmed in a dialog, and likes are tapped on a row. Every
 * test starts from a reset server and the two stored comments. Outcomes are checked in the adapter
 * or its rows and in the stub server's "comments" records, which stored() finds by content.
 */
package com.example.totomohiro.hnstudy.ui.lecture.details.comment;

import static com.example.totomohiro.hnstudy.ui.MediaTests.idleUntil;
import static com.example.totomohiro.hnstudy.ui.MediaTests.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.adapter.lecture.LectureCommentAdapter;
import com.example.totomohiro.hnstudy.ui.MediaTests;
import com.example.totomohiro.hnstudy.ui.lecture.details.LectureDetailsActivity;
import com.google.gson.JsonObject;
import com.yz.net.bean.course.lecture.LectureCommentBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import stubserver.BackendServer;

/** The comments tab of lecture 701, signed in as 张三 (userId 1), whose comment 801 has one reply. */
@RunWith(RobolectricTestRunner.class)
public class LectureCommentFragmentTest {

    /**
     * Set in open() for every test, after the two comments have loaded.
     */
    private LectureDetailsActivity activity;
    private RecyclerView comments;
    private BaseQuickAdapter<?, ?> adapter;

    @Before
    public void open() {
        BackendServer.reset();
        MediaTests.signIn();
        Intent intent = new Intent().putExtra("lectureId", 701);
        activity = Robolectric.buildActivity(LectureDetailsActivity.class, intent).setup().get();
        comments = activity.findViewById(R.id.recycler_view);
        adapter = (BaseQuickAdapter<?, ?>) comments.getAdapter();
        // Two comments: row 0 is the signed-in user's own comment, and row 1 is another user's.
        idleUntil(() -> adapter.getData().size() == 2);
    }

    /**
     * Returns the popup the application showed last, whether it is the write-comment popup or the
     * replies popup; callers rely on it being the one just opened.
     */
    private PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * A write-comment popup must be the latest popup, because this types into its comment field
     * and taps its publish button.
     */
    private void publish(String text) {
        View view = popup().getContentView();
        ((EditText) view.findViewById(R.id.et_comment)).setText(text);
        view.findViewById(R.id.bt_write_comment_publish).performClick();
    }

    /**
     * The adapter's element type is a wildcard, so each item is cast to read comment fields.
     */
    private LectureCommentBean shown(int position) {
        return (LectureCommentBean) adapter.getData().get(position);
    }

    /**
     * Returns the first stored comment whose content equals the text, or null if there is none.
     * Tests use the null case to prove a deletion.
     */
    private JsonObject stored(String content) {
        List<JsonObject> all = BackendServer.records("comments");
        return all.stream().filter(c -> c.get("content").getAsString().equals(content)).findFirst().orElse(null);
    }

    @Test
    public void writesACommentButNotAnEmptyOne() {
        activity.findViewById(R.id.tv_write_comment).performClick();
        publish("");
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        // The empty comment is refused with a toast, and the popup stays open so the user can type
        // again.
        assertTrue(popup().isShowing());

        publish("很有收获");
        // The new comment is added after the two existing ones, at position 2.
        idleUntil(() -> adapter.getData().size() == 3);

        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        // userId 1 is the signed-in user, so the comment is stored under the author who wrote it.
        assertEquals("1", stored("很有收获").get("userId").getAsString());
        assertEquals("很有收获", ((TextView) row(comments, 2).findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void likesAComment() {
        // Row 1 is 期待下一讲, which starts with no likes.
        TextView count = row(comments, 1).findViewById(R.id.tv_zan_num);
        assertEquals("0", count.getText().toString());
        row(comments, 1).findViewById(R.id.iv_zan).performClick();
        idleUntil(() -> "1".equals(((TextView) row(comments, 1).findViewById(R.id.tv_zan_num)).getText().toString()));

        assertEquals("1", ((TextView) row(comments, 1).findViewById(R.id.tv_zan_num)).getText().toString());
        // The like is stored on the server as well as shown in the row.
        assertEquals(1, stored("期待下一讲").get("diggs").getAsInt());
    }

    @Test
    public void aLikeLandsOnTheCommentTappedAfterTheListChanged() {
        // A comment comes in above the laid-out rows, and the write-comment button is tapped
        // before the like's answer arrives.
        row(comments, 0);
        ((LectureCommentAdapter) adapter).addData(0, new LectureCommentBean());
        // After the insert, 讲得很清楚 has moved from row 0 to row 1, so this like must reach it and
        // not the blank comment now at row 0.
        row(comments, 1).findViewById(R.id.iv_zan).performClick();
        activity.findViewById(R.id.tv_write_comment).performClick();
        // The write-comment tap opens a popup before the like's answer arrives. The count must
        // still land on the comment that was tapped.
        idleUntil(() -> shown(1).getDiggs() == 3);

        assertEquals(3, stored("讲得很清楚").get("diggs").getAsInt());
        assertEquals("3", ((TextView) row(comments, 1).findViewById(R.id.tv_zan_num)).getText().toString());
    }

    @Test
    public void deletesOwnCommentAfterConfirming() {
        // The delete control is hidden on row 1, which belongs to another user. Row 0 is the
        // user's own comment, so it can be deleted.
        assertEquals(View.GONE, row(comments, 1).findViewById(R.id.tv_delete).getVisibility());
        row(comments, 0).findViewById(R.id.tv_delete).performClick();
        // tv_warn_right is the dialog's confirm button; the delete request is sent only after it
        // is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_warn_right).performClick();
        idleUntil(() -> adapter.getData().size() == 1);

        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // 讲得很清楚 was the own comment at row 0, so after deleting it the server has no record of it.
        assertEquals(null, stored("讲得很清楚"));
        assertEquals("期待下一讲", ((TextView) row(comments, 0).findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void aFailedDeleteExpandsNoCommentOnTheNextRefresh() {
        // The comment is deleted meanwhile on another screen, so this screen's delete fails.
        LectureDetailsActivity other = Robolectric.buildActivity(LectureDetailsActivity.class, new Intent().putExtra("lectureId", 701)).setup().get();
        // A second screen on the same lecture deletes the own comment first, so this screen still
        // lists it but the server no longer has it.
        RecyclerView otherComments = other.findViewById(R.id.recycler_view);
        idleUntil(() -> ((BaseQuickAdapter<?, ?>) otherComments.getAdapter()).getData().size() == 2);
        row(otherComments, 0).findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_warn_right).performClick();
        idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));

        row(comments, 0).findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_warn_right).performClick();
        // This screen's delete fails with the server's message for a missing record.
        idleUntil(() -> "记录不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The fragment is read through reflection from the activity field mLectureCommentFragment,
        // and a refresh is triggered by calling onRefresh directly.
        LectureCommentFragment fragment = ReflectionHelpers.getField(activity, "mLectureCommentFragment");
        fragment.onRefresh(null);
        idleUntil(() -> adapter.getData().size() == 1);

        assertEquals("期待下一讲", shown(0).getContent());
        // After the refresh, the remaining comment must not be expanded, even though the failed
        // delete had targeted the comment above it.
        assertFalse(shown(0).getShowSubComment());
    }

    @Test
    public void repliesToAReplyFromTheRepliesPopup() {
        // A reply to the other comment is begun and dropped first.
        row(comments, 1).findViewById(R.id.iv_comment).performClick();
        // The write popup opened for row 1 is closed without publishing, so nothing is stored from
        // it.
        popup().getContentView().findViewById(R.id.iv_write_comment_close).performClick();
        // Row 0, the comment with one reply, offers to expand that reply.
        assertEquals("展开1条回复", ((TextView) row(comments, 0).findViewById(R.id.tv_expand_reply)).getText().toString());
        row(comments, 0).findViewById(R.id.ll_expand_reply).performClick();
        View replies = popup().getContentView();
        TextView title = replies.findViewById(R.id.tv_reply_comment_title);
        // The replies popup now shows the reply count in its title.
        assertEquals("1条回复", title.getText().toString());
        RecyclerView replyList = replies.findViewById(R.id.recycler_view_reply_comment);
        assertEquals("张三", ((TextView) row(replyList, 0).findViewById(R.id.tv_reply_user_name)).getText().toString());

        row(replyList, 0).performClick();
        // Tapping a reply opens a write popup whose hint addresses the author of that reply and
        // states the 300-character limit.
        assertEquals("@13800000002（300字以内）", ((EditText) popup().getContentView().findViewById(R.id.et_comment)).getHint().toString());
        publish("谢谢");
        // The replies title counts the new reply once it has been stored and the list has
        // reloaded.
        idleUntil(() -> "2条回复".contentEquals(title.getText()));

        JsonObject reply = stored("谢谢");
        // The new reply is stored under comment 801 with replyUserId 2.
        assertEquals(801, reply.get("parentId").getAsInt());
        assertEquals("2", reply.get("replyUserId").getAsString());
        // The write popup closes once the reply is published.
        assertFalse(popup().isShowing());

        // Own replies can be deleted from the popup; the list under it reloads.
        row(replyList, 1).findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_warn_right).performClick();
        idleUntil(() -> "1条回复".contentEquals(title.getText()));
        assertEquals(null, stored("谢谢"));
        // After the delete, both the popup title and the comment row are back to one reply.
        assertEquals("展开1条回复", ((TextView) row(comments, 0).findViewById(R.id.tv_expand_reply)).getText().toString());
        // Each reload expands the comment whose replies the popup shows.
        assertTrue(shown(0).getShowSubComment());
        // Only the comment whose replies the popup shows, row 0, is expanded; row 1 stays
        // collapsed.
        assertFalse(shown(1).getShowSubComment());
    }
}
