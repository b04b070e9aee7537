/*
 * Reads the video address, cover image and title from the intent extras, then sets up a JzvdStd
 * player on the ExoPlayer engine and starts playback as soon as the view is built. The static Jzvd
 * calls tie playback to the screen's lifecycle: playback pauses and resumes with the activity, the
 * back key goes to the player first, and every player is released on destroy.
 */
package com.example.totomohiro.hnstudy.ui.video;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.glide.ShowImageUtils;
import com.yz.base.BaseActivity;

import cn.jzvd.JZMediaExo;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

/**
 * Plays a single video (news video or an ad link to an mp4/m3u8) under a top bar with its title.
 */
public class VideoActivity extends BaseActivity {

    private String url;
    private String imgUrl;
    private String title;

    @Override
    protected void getBundle(Intent intent) {
        url = intent.getStringExtra("url");
        imgUrl = intent.getStringExtra("imgUrl");
        title = intent.getStringExtra("title");
    }

    @Override
    protected String setTitle() {
        // Returning "" rather than null keeps the top bar, since BaseActivity shows the bare
        // layout only for a null title.
        return title == null ? "" : title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        JzvdStd videoPlayer = findViewById(R.id.video_player);
        videoPlayer.setUp(url, title, Jzvd.SCREEN_NORMAL, JZMediaExo.class);
        if (!TextUtils.isEmpty(imgUrl)) {
            ShowImageUtils.showImageView(activity, imgUrl, videoPlayer.thumbImageView);
        }
        videoPlayer.startVideo();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onBackPressed() {
        // A true result means the player consumed the key itself, so the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Jzvd.releaseAllVideos();
    }
}
