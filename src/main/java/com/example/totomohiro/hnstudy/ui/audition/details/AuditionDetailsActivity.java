/*
 * Shows a trial lesson as a video player above two tabbed pages: a details page and a video list.
 * On start, the presenter fetches the lesson by trialId. On success, the detail text goes to the
 * details page and the title goes to the top bar; on failure, the screen shows a toast and closes.
 * Picking an item in the video list loads it into the player. The first pick only prepares the
 * video, and later picks start playback. Player callbacks and pause() keep the list's playing mark
 * in step with selectPosition, and the player is stopped and released on destroy.
 */
package com.example.totomohiro.hnstudy.ui.audition.details;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import cn.jzvd.JZMediaExo;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import cn.jzvd.MyJzvdStd2;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.adapter.MyViewPagerAdapter;
import com.example.totomohiro.hnstudy.glide.ShowImageUtils;
import com.example.totomohiro.hnstudy.ui.audition.details.content.AuditionContentFragment;
import com.example.totomohiro.hnstudy.ui.audition.details.video.AuditionVideoFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.yz.base.BaseFragment;
import com.yz.base.dialog.ProgressLoadingDialog;
import com.yz.base.dialog.WarnDialog;
import com.yz.base.mvp.BaseMVPActivity;
import com.yz.base.util.KLog;
import com.yz.base.util.SpUtil;
import com.yz.base.util.ToastUtil;
import com.yz.net.bean.live.LiveBean;
import com.yz.net.bean.live.LiveVideoListBean;

import java.util.ArrayList;
import java.util.List;

public class AuditionDetailsActivity extends BaseMVPActivity<AuditionDetailsContract.View, AuditionDetailsPresenter>
        implements AuditionDetailsContract.View,
        TabLayoutMediator.TabConfigurationStrategy,
        AuditionVideoFragment.SelectVideoListener,
        MyJzvdStd2.OnVideoListener,
        View.OnClickListener {

    /**
     * Parallel lists: the fragment at index i is the page shown under the tab titled by listString
     * at index i, so both lists must be filled in the same order.
     */
    private final List<BaseFragment> listFragment = new ArrayList<>();
    private final List<String> listString = new ArrayList<>();
    private ProgressLoadingDialog mDialog;

    private final AuditionContentFragment mAuditionContentFragment = new AuditionContentFragment();

    private final AuditionVideoFragment mAuditionVideoFragment = new AuditionVideoFragment();

    private MyJzvdStd2 mVideoPlayer;
    private TextView mTvTitle;
    /**
     * Read from the launching intent in getBundle; it is 0 when the extra is absent.
     */
    private int trialId;
    private TabLayout mTabLayout;

    @Override
    public void getDetailsSuccess(LiveBean body) {
        mDialog.dismiss();
        // Replaces the details page's bundle with one that also carries the lesson's detail text,
        // then uses the lesson title for the top bar.
        Bundle bundle = new Bundle();
        bundle.putString("trialDetail", body.getTrialDetail());
        bundle.putInt("trialId", trialId);
        mAuditionContentFragment.setBundle(bundle);
        setTopBarTitle(body.getTrialTitle());
    }

    @Override
    public void getDetailsError(String message) {
        // Any load failure dismisses the dialog, shows the message and ends the screen.
        mDialog.dismiss();
        KLog.e(message);
        ToastUtil.show(message);
        finish();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Hides the navigation bar by writing the flag into the window's layout params.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        getWindow().setAttributes(params);
        mDialog = new ProgressLoadingDialog(activity);
        mVideoPlayer = findViewById(R.id.video_player);
        mTvTitle = findViewById(R.id.tv_title);
        mTabLayout = findViewById(R.id.tab_layout);
        ViewPager2 viewPager2 = findViewById(R.id.view_pager);
        mTabLayout.addOnTabSelectedListener(mOnTabSelectedListener);
        listString.add(getString(R.string.details));
        // Both pages receive this same bundle object, which holds only trialId as it stands now,
        // so getBundle must already have filled that field.
        Bundle bundle = new Bundle();
        bundle.putInt("trialId", trialId);
        mAuditionContentFragment.setBundle(bundle);
        listFragment.add(mAuditionContentFragment);

        listString.add(getString(R.string.video));
        mAuditionVideoFragment.setSelectVideoListener(this);
        mAuditionVideoFragment.setBundle(bundle);
        listFragment.add(mAuditionVideoFragment);


        viewPager2.setAdapter(new MyViewPagerAdapter(listFragment, activity));
        // With swiping off, pages change only through the tabs. An offscreen limit equal to the
        // page count keeps both pages alive.
        viewPager2.setUserInputEnabled(false);
        viewPager2.setOffscreenPageLimit(listFragment.size());
        //绑定
        new TabLayoutMediator(mTabLayout, viewPager2, true, this).attach();

        //默认视频课程
        mTabLayout.selectTab(mTabLayout.getTabAt(1));
        // The player reports play, pause and completion back to this activity. Its select-video
        // button is hidden, and the two skip buttons are routed to onClick.
        mVideoPlayer.setOnVideoListener(this);
        mVideoPlayer.mIvSelectVideo.setVisibility(View.GONE);
        mVideoPlayer.mIvFastForward.setOnClickListener(this);
        mVideoPlayer.mIvBackOff.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        if (mPresenter != null)
            mPresenter.getDetails(trialId);
    }

    @Override
    protected void getBundle(Intent intent) {
        trialId = intent.getIntExtra("trialId", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audition_details;
    }

    @Override
    protected String setTitle() {
        return "";
    }

    /**
     * Rebuilds a tab's custom view whenever its selection changes. The selected tab gets a white
     * icon and text on the selected background; the deselected tab gets the gray look.
     */
    private final TabLayout.OnTabSelectedListener mOnTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            tab.setCustomView(null);
            View view = initMyTab(true, tab.getPosition(), tab.getText());
            tab.setCustomView(view);

        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            tab.setCustomView(null);
            View view = initMyTab(false, tab.getPosition(), tab.getText());
            tab.setCustomView(view);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }

    };


    /**
     * Inflates a fresh tab view on each call. Position picks the icon (0 details, 1 video, 2
     * homework) and isSelect picks white or gray styling; a position outside 0 to 2 leaves the
     * icon unset.
     */
    private View initMyTab(boolean isSelect, int position, CharSequence text) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_course_details_tab, null, false);
        ImageView ivIcon = view.findViewById(R.id.iv_icon);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(text);

        if (isSelect) {
            switch (position) {
                case 0:
                    ivIcon.setImageResource(R.mipmap.ic_my_course_desc_white);
                    break;

                case 1:
                    ivIcon.setImageResource(R.mipmap.ic_my_course_video_white);
                    break;

                case 2:
                    ivIcon.setImageResource(R.mipmap.ic_my_course_homework_white);
                    break;
            }
            tvTitle.setTextColor(getResources().getColor(R.color.white));
            view.setBackgroundResource(R.drawable.bg_rb_course_details_select);
        } else {
            switch (position) {
                case 0:
                    ivIcon.setImageResource(R.mipmap.ic_my_course_desc_gray);
                    break;

                case 1:
                    ivIcon.setImageResource(R.mipmap.ic_my_course_video_gray);
                    break;

                case 2:
                    ivIcon.setImageResource(R.mipmap.ic_my_course_homework_gray);
                    break;
            }
            tvTitle.setTextColor(getResources().getColor(R.color.ff666666));
            view.setBackgroundResource(R.drawable.bg_rb_course_details_un_select);
        }
        return view;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Hands pause handling to the Jzvd library first, then pauses this player and clears the
        // list's playing mark.
        Jzvd.goOnPlayOnPause();
        pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the tab listener, stops and releases this player, then releases every Jzvd
        // player.
        mTabLayout.removeOnTabSelectedListener(mOnTabSelectedListener);
        stop();
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        String s = listString.get(position);
        tab.setText(s);
        View view = initMyTab(false, position, s);
        tab.setCustomView(view);
    }

    /**
     * 播放视频
     *
     * @param videoListBean 视频信息
     */
    @Override
    public void selectVideo(LiveVideoListBean videoListBean, int position) {
        // Records the picked index so that player callbacks and pause() mark the right list item.
        selectPosition = position;
        // Gives the details page a new bundle that holds only trialId.
        Bundle bundle = new Bundle();
        bundle.putInt("trialId", trialId);
        mAuditionContentFragment.setBundle(bundle);
        String title = videoListBean.getOnlineTitle();
        mTvTitle.setText(title);
        //停止视频
        stop();

        //设置视频信息
        mVideoPlayer.setUp("https://media.learning.example/" + videoListBean.getOnlineUrl(), title, JzvdStd.SCREEN_NORMAL, JZMediaExo.class);
        //设置封面
        String onlineCoverUrl = videoListBean.getOnlineCoverUrl();
        // The cover value is passed to the file-download helper as a file id. When there is no
        // cover, the thumbnail is left unchanged.
        if (!TextUtils.isEmpty(onlineCoverUrl)) {
            ShowImageUtils.showImageView(activity, onlineCoverUrl, mVideoPlayer.thumbImageView);
        }
        KLog.e("isFirst=" + isFirst);
        //开始播放
        if (!isFirst) {
            // Only picks after the first one start playback: startVideo is posted 50 ms after
            // setUp and the item is marked playing. The first pick just prepares the video and
            // leaves its item unmarked. isFirst is then cleared on every call.
            mHandler.postDelayed(mVideoPlayer::startVideo, 50);
            mAuditionVideoFragment.setSelectPlaying(selectPosition, true);
        } else mAuditionVideoFragment.setSelectPlaying(selectPosition, false);
        isFirst = false;
    }

    @Override
    public void startVideo() {
        KLog.d("startVideo");
    }

    @Override
    public void onStatePlaying() {
        // Player state callbacks move the playing mark in the list to match the real player state.
        mAuditionVideoFragment.setSelectPlaying(selectPosition, true);
        KLog.d("onStatePlaying");
    }

    @Override
    public void onStatePause() {
        mAuditionVideoFragment.setSelectPlaying(selectPosition, false);
        KLog.d("onStatePause");
    }

    @Override
    public void onStateAutoComplete() {
        KLog.d("onStateAutoComplete");
        // On completion, shows a single-button dialog that joins the online string with the stored
        // user's teacher value, or with empty text when none is stored.
        String teacher = SpUtil.getUser().getString("teacher", "");
        new WarnDialog(activity, getString(R.string.online) + teacher)
                .showSingle()
                .show();
    }

    /**
     * 是否首次播放
     */
    private boolean isFirst = true;

    @Override
    protected void onStop() {
        super.onStop();
        pause();
    }

    /**
     * Pauses the media engine if one exists, moves the player UI to its paused state, then unmarks
     * the selected list item. Each player step has its own try, so a failure in one step still
     * lets the rest run.
     */
    private void pause() {
        try {
            if (mVideoPlayer.mediaInterface != null) {
                mVideoPlayer.mediaInterface.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mVideoPlayer.onStatePause();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mAuditionVideoFragment.setSelectPlaying(selectPosition, false);
    }

    /**
     * Pauses, resets the player and releases its media engine, each step in its own try so an
     * exception does not skip later steps. A null player makes the whole call a no-op.
     */
    private void stop() {
        try {
            if (mVideoPlayer != null) {
                pause();
                try {
                    mVideoPlayer.reset();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (mVideoPlayer.mediaInterface != null) {
                        mVideoPlayer.mediaInterface.release();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bound to the looper of the thread that creates the activity; the delayed startVideo runs
     * there.
     */
    private final Handler mHandler = new Handler(Looper.myLooper());

    /**
     * 选中视频
     **/
    private int selectPosition = 0;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Skips ahead 15000 only when more than 15000 remain. At position 10000 of 30000, 20000
        // remain, so it seeks to 25000; at 20000 of 30000, it does nothing.
        if (id == mVideoPlayer.mIvFastForward.getId()) {
            long position = mVideoPlayer.getCurrentPositionWhenPlaying();
            long duration = mVideoPlayer.getDuration();
            long remaining = duration - position;
            if (remaining > 15000) {
                long seekTo = position + 15000;
                mVideoPlayer.mediaInterface.seekTo(seekTo);
            }
        } else if (id == mVideoPlayer.mIvBackOff.getId()) {
            long position = mVideoPlayer.getCurrentPositionWhenPlaying();
            // Steps back 15000 only when the position is past 15000. At 40000 it seeks to 25000;
            // at 12000 it does nothing rather than going to 0.
            if (position > 15000) {
                long seekTo = position - 15000;
                mVideoPlayer.mediaInterface.seekTo(seekTo);
            }
        }
    }
}
