package com.example.totomohiro.hnstudy.ui.video;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.example.totomohiro.hnstudy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.jzvd.JZMediaExo;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    @Test
    public void playsTheVideoTheHomePageHandsOver() {
        // As the home page's news banner starts it.
        Intent intent = new Intent()
                .putExtra("url", "https://media.app.example/video/news-1.mp4")
                .putExtra("imgUrl", "img/cover-blue.png")
                .putExtra("title", "校园新闻");
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();

        assertEquals("校园新闻", ((TextView) activity.findViewById(R.id.tv_top_bar_title)).getText().toString());
        JzvdStd player = activity.findViewById(R.id.video_player);
        assertEquals("https://media.app.example/video/news-1.mp4", player.jzDataSource.getCurrentUrl());
        assertEquals(Jzvd.STATE_PREPARING, player.state);
        assertEquals(JZMediaExo.class, player.mediaInterface.getClass());
    }
}
