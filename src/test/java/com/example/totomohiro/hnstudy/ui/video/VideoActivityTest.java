package com.example.totomohiro.hnstudy.ui.video;

import static org.junit.Assert.assertEquals;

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

import java.io.File;

import cn.jzvd.JZMediaExo;
import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    /** Starts the video the home page's news banner hands over (the seed's video/campus.mp4). */
    private static JzvdStd play() {
        Intent intent = new Intent()
                .putExtra("url", "https://media.app.example/video/campus.mp4")
                .putExtra("imgUrl", "img/cover-blue.png")
                .putExtra("title", "校园风采");
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        assertEquals("校园风采", ((TextView) activity.findViewById(R.id.tv_top_bar_title)).getText().toString());
        return activity.findViewById(R.id.video_player);
    }

    @Test
    public void playsTheVideoTheHomePageHandsOver() {
        JzvdStd player = play();
        assertEquals("https://media.app.example/video/campus.mp4", player.jzDataSource.getCurrentUrl());
        assertEquals(Jzvd.STATE_PREPARING, player.state);
        assertEquals(JZMediaExo.class, player.mediaInterface.getClass());
    }

    /** Bytes in the files below this folder. */
    private static long size(File file) {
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
        for (boolean save : new boolean[]{false, true}) {
            SpUtil.getEditor("setting").putBoolean("isSave", save).commit();
            JzvdStd player = play();
            // The system hands the player a new surface once the view is drawn.
            JZMediaInterface.SAVED_SURFACE = null;
            player.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
            // Once past preparing, the player has read the whole file (2149 bytes).
            MediaTests.idleUntil(() -> player.state != Jzvd.STATE_PREPARING && (!save || size(cache) == 2149));
            assertEquals(save ? 2149 : 0, size(cache));
            player.mediaInterface.release();
        }
    }
}
