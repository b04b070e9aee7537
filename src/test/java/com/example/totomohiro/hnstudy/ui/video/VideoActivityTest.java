/*
 * Tests VideoActivity started with the url, cover and title extras that the home banner passes.
 * The player must take that url through JZMediaExo and stay preparing until a surface is handed
 * over. A second player must get past preparing, without error, after the first one is destroyed.
 * Whether the played file is written to cache/video depends on the "isSave" setting.
 */
package com.example.totomohiro.hnstudy.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.widget.TextView;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.ui.MediaTests;
import com.yz.base.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import cn.jzvd.JZMediaExo;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    /** Starts the video the home page's news banner hands over (the seed's video/campus.mp4). */
    private static ActivityController<VideoActivity> open() {
        // Returns the controller, not the activity, so callers can drive the lifecycle, and checks
        // the title on the way.
        Intent intent = new Intent()
                .putExtra("url", "https://media.app.example/video/campus.mp4")
                .putExtra("imgUrl", "img/cover-blue.png")
                .putExtra("title", "校园风采");
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        assertEquals("校园风采", ((TextView) controller.get().findViewById(R.id.tv_top_bar_title)).getText().toString());
        return controller;
    }

    /**
     * Returns only the player; its controller is dropped, so that activity is never destroyed.
     */
    private static JzvdStd play() {
        return open().get().findViewById(R.id.video_player);
    }

    @Test
    public void aSecondVideoPlaysAfterTheFirstHasPlayedAndClosed() {
        // Two rounds, each destroying its screen, show that a closed first player does not keep
        // the second stuck in preparing.
        for (int i = 0; i < 2; i++) {
            ActivityController<VideoActivity> controller = open();
            JzvdStd player = controller.get().findViewById(R.id.video_player);
            // The system hands each new player view its own surface once it is drawn.
            player.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
            MediaTests.idleUntil(() -> player.state != Jzvd.STATE_PREPARING);
            assertNotEquals(Jzvd.STATE_PREPARING, player.state);
            // Leaving preparing through an error also ends the wait, so error is ruled out on its
            // own.
            assertNotEquals(Jzvd.STATE_ERROR, player.state);
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void playsTheVideoTheHomePageHandsOver() {
        JzvdStd player = play();
        assertEquals("https://media.app.example/video/campus.mp4", player.jzDataSource.getCurrentUrl());
        // No surface is handed over here, so the player stays in preparing.
        assertEquals(Jzvd.STATE_PREPARING, player.state);
        assertEquals(JZMediaExo.class, player.mediaInterface.getClass());
    }

    /** Bytes in the files below this folder. */
    private static long size(File file) {
        // listFiles gives null for a plain file or a missing path. A file then counts its length,
        // and a missing path counts 0, since File.length is 0 for it.
        File[] children = file.listFiles();
        long size = children == null ? file.length() : 0;
        for (int i = 0; children != null && i < children.length; i++) {
            size += size(children[i]);
        }
        return size;
    }

    @Test
    public void storesTheVideoWhilePlayingOnlyWhenSwitchedOn() {
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "video");
        // The false round runs first because the cache is not cleared between rounds. If the order
        // were reversed, the false round would find the 2149 bytes the true round wrote.
        for (boolean save : new boolean[]{false, true}) {
            // commit makes the setting land before the player is built and reads it.
            SpUtil.getEditor("setting").putBoolean("isSave", save).commit();
            JzvdStd player = play();
            // The system hands the player a new surface once the view is drawn.
            player.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
            // Once past preparing, the player has read the whole file (2149 bytes).
            MediaTests.idleUntil(() -> player.state != Jzvd.STATE_PREPARING && (!save || size(cache) == 2149));
            // The cache holds the whole file only when saving is on, and is still empty otherwise.
            assertEquals(save ? 2149 : 0, size(cache));
            // Releasing the player stops it before the next round builds another.
            player.mediaInterface.release();
        }
    }
}
