/*
 * Opens the trial details screen for trial 501 after a BackendServer reset, and checks how the
 * video player, the video list and the detail text work together. Every test starts from open(),
 * which waits until both videos are listed and the web view has been given HTML. The tests then
 * tap list rows, call the player's state callbacks directly and swap in a media kernel with a
 * fixed position. They check which video is loaded, which row is marked as playing, the dialog
 * shown at the end, and the seek steps of the back and forward buttons.
 */
package com.example.totomohiro.hnstudy.ui.audition.details;

import static com.example.totomohiro.hnstudy.ui.MediaTests.idleUntil;
import static com.example.totomohiro.hnstudy.ui.MediaTests.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.totomohiro.hnstudy.R;
import com.yz.base.util.SpUtil;
import com.yz.net.bean.live.LiveVideoListBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.jzvd.JZMediaExo;
import cn.jzvd.Jzvd;
import cn.jzvd.MyJzvdStd2;
import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AuditionDetailsActivityTest {

    private AuditionDetailsActivity activity;
    private MyJzvdStd2 player;
    private RecyclerView videos;

    @Before
    public void open() {
        BackendServer.reset();
        Intent intent = new Intent().putExtra("trialId", 501);
        activity = Robolectric.buildActivity(AuditionDetailsActivity.class, intent).setup().get();
        player = activity.findViewById(R.id.video_player);
        videos = activity.findViewById(R.id.recycler_view);
        // Both conditions are needed because the tests read the list rows and the HTML, and these
        // may be filled at different times.
        idleUntil(() -> videos.getAdapter() != null && ((BaseQuickAdapter<?, ?>) videos.getAdapter()).getData().size() == 2
                && html() != null);
    }

    private String html() {
        WebView webView = activity.findViewById(R.id.web_view);
        // Returns null until loadDataWithBaseURL has been called on the web view, so the wait in
        // open() keeps going; after that it returns the data string last passed to it.
        return webView == null || shadowOf(webView).getLastLoadDataWithBaseURL() == null ? null
                : shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    private String videoTitle() {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void firstVideoIsSetUpAndPickingAnotherPlaysIt() {
        assertEquals("零基础学编程", ((TextView) activity.findViewById(R.id.tv_top_bar_title)).getText().toString());
        assertTrue(html().contains("三节试听课"));
        // The first video is prepared, not started.
        assertEquals("试听一：变量", videoTitle());
        assertEquals("https://media.learning.example/video/trial-1.mp4", player.jzDataSource.getCurrentUrl());
        assertEquals(Jzvd.STATE_NORMAL, player.state);

        // row() lays the list out first, so the holder at position 1 exists to be clicked; the
        // click must move the player to preparing the second video.
        row(videos, 1).performClick();
        idleUntil(() -> player.state == Jzvd.STATE_PREPARING);

        assertEquals("试听二：循环", videoTitle());
        assertEquals("https://media.learning.example/video/trial-2.mp4", player.jzDataSource.getCurrentUrl());
        assertEquals(Jzvd.STATE_PREPARING, player.state);
        LiveVideoListBean picked = (LiveVideoListBean) ((BaseQuickAdapter<?, ?>) videos.getAdapter()).getData().get(1);
        assertTrue(picked.isSelect() && picked.isPlaying());
        // The pick re-sends the tab a bundle without the detail; the text stays.
        assertTrue(html().contains("三节试听课"));
    }

    @Test
    public void playingMarksTheRowAndTheEndShowsTheContactDialog() {
        // Stores the number that the end dialog must show after the R.string.online text.
        SpUtil.getUser().edit().putString("teacher", "13900000000").commit();
        row(videos, 1).performClick();
        idleUntil(() -> player.state == Jzvd.STATE_PREPARING);
        LiveVideoListBean picked = (LiveVideoListBean) ((BaseQuickAdapter<?, ?>) videos.getAdapter()).getData().get(1);
        // What the kernel reports once the video runs and when the user pauses it.
        player.onStatePlaying();
        assertTrue(picked.isPlaying());
        player.onStatePause();
        assertFalse(picked.isPlaying());

        // Calls the end-of-video callback directly; the latest dialog must then be showing, with
        // the stored number in its message.
        player.onAutoCompletion();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.online) + "13900000000",
                ((TextView) dialog.findViewById(R.id.tv_warn_message)).getText().toString());
    }

    /** A kernel at 10 s of a 60 s video that records where it is sent. */
    public static class TenSecondsIn extends JZMediaExo {
        /**
         * -1 marks that seekTo has not been called.
         */
        long seekedTo = -1;

        public TenSecondsIn(Jzvd jzvd) {
            super(jzvd);
        }

        @Override
        public long getCurrentPosition() {
            return 10000;
        }

        @Override
        public long getDuration() {
            return 60000;
        }

        @Override
        public void seekTo(long time) {
            seekedTo = time;
        }
    }

    @Test
    public void backOffNeedsFifteenSecondsPlayedAndFastForwardSkipsFifteen() {
        row(videos, 1).performClick();
        idleUntil(() -> player.state == Jzvd.STATE_PREPARING);
        TenSecondsIn kernel = new TenSecondsIn(player);
        // Swaps in the kernel after the pick, so the buttons read the fixed 10 s position and 60 s
        // duration and their seeks are recorded.
        player.mediaInterface = kernel;
        player.onStatePlaying();

        // At 10 000 ms played, backing off is refused and seekedTo stays -1; the test name puts
        // the threshold at 15 s.
        player.mIvBackOff.performClick();
        assertEquals(-1, kernel.seekedTo);
        player.mIvFastForward.performClick();
        // Fast-forward moves 15 s past the reported position: 10 000 + 15 000 = 25 000 ms, still
        // within the 60 000 ms duration.
        assertEquals(25000, kernel.seekedTo);
    }
}
