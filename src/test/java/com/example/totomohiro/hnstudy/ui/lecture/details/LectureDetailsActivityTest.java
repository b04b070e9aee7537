/*
 * Opens the lecture details screen by lectureId against a freshly reset stub server. Lecture 701
 * must fill in its title, the video player's URL and the WebView description. Lecture 799, which
 * the server does not know, must show the server's message and close the screen.
 */
package com.example.totomohiro.hnstudy.ui.lecture.details;

import static com.example.totomohiro.hnstudy.ui.MediaTests.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.totomohiro.hnstudy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.jzvd.MyJzvdStd2;
import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LectureDetailsActivityTest {

    /**
     * Resets the stub server before each open, so records changed by other tests do not leak into
     * this one.
     */
    private LectureDetailsActivity open(int lectureId) {
        BackendServer.reset();
        Intent intent = new Intent().putExtra("lectureId", lectureId);
        return Robolectric.buildActivity(LectureDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheLectureItsPlayerAndDescription() {
        LectureDetailsActivity activity = open(701);
        TextView title = activity.findViewById(R.id.tv_title);
        // The title starts empty and is filled when the lecture arrives, so a non-empty title
        // means the load finished.
        idleUntil(() -> title.getText().length() > 0);

        assertEquals("如何高效学习", title.getText().toString());
        MyJzvdStd2 player = activity.findViewById(R.id.video_player);
        assertEquals("https://media.videohost.example/video/lecture-1.mp4", player.jzDataSource.getCurrentUrl());
        WebView desc = activity.findViewById(R.id.web_view);
        // The description is loaded into the WebView with loadDataWithBaseURL; the shadow keeps
        // the arguments of the last call so their data can be searched.
        assertTrue(shadowOf(desc).getLastLoadDataWithBaseURL().data.contains("学习方法讲座"));
    }

    @Test
    public void anUnknownLectureShowsTheMessageAndCloses() {
        LectureDetailsActivity activity = open(799);
        // The screen closes itself after the failed load, so the test waits for finishing before
        // reading the toast.
        idleUntil(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals("记录不存在", ShadowToast.getTextOfLatestToast());
    }
}
