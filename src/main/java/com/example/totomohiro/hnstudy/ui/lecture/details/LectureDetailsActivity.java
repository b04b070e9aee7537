/*
 * Shows one lecture: a video player on top and, below it, two tabs for the description and the
 * comments, each backed by a fragment in a ViewPager2 that cannot be swiped. The lecture id from
 * the launching intent goes to the comment fragment during view setup and to the presenter in
 * initData. The presenter's success callback fills the title, cover, video source and the
 * description fragment's bundle, while its error callback closes the screen. A loading dialog
 * covers the request, each tab selection change inflates a new tab view, and the player is paused
 * in onPause and torn down in onDestroy.
 */
package com.example.totomohiro.hnstudy.ui.lecture.details;

import android.content.Intent;
import android.os.Bundle;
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
import cn.jzvd.MyJzvdStd2;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.adapter.MyViewPagerAdapter;
import com.example.totomohiro.hnstudy.glide.ShowImageUtils;
import com.example.totomohiro.hnstudy.ui.lecture.details.comment.LectureCommentFragment;
import com.example.totomohiro.hnstudy.ui.lecture.details.desc.LectureDescFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.yz.base.BaseFragment;
import com.yz.base.dialog.ProgressLoadingDialog;
import com.yz.base.mvp.BaseMVPActivity;
import com.yz.base.util.KLog;
import com.yz.base.util.ToastUtil;
import com.yz.net.bean.course.lecture.LectureBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own video state listener, tab configurer for the mediator and click handler for
 * the player's fast-forward and back buttons.
 */
public class LectureDetailsActivity extends BaseMVPActivity<LectureDetailsContract.View, LectureDetailsPresenter> implements LectureDetailsContract.View, MyJzvdStd2.OnVideoListener, TabLayoutMediator.TabConfigurationStrategy , View.OnClickListener {


    /**
     * Set by getBundle from the intent, and 0 when the extra is absent; it is used for both the
     * comment fragment's bundle and the details request.
     */
    private int mLectureId;


    private MyJzvdStd2 mVideoPlayer;
    private TextView mTvTitle;
    private TabLayout mTabLayout;


    /**
     * These two lists run in parallel: index i of listFragment is page i and index i of listString
     * is that page's tab title, so entries must be added to both in the same order.
     */
    private final List<BaseFragment> listFragment = new ArrayList<>();
    private final List<String> listString = new ArrayList<>();


    private final LectureDescFragment mLectureDescFragment = new LectureDescFragment();
    private final LectureCommentFragment mLectureCommentFragment = new LectureCommentFragment();


    /**
     * Shown in initData and dismissed by whichever presenter callback arrives.
     */
    private ProgressLoadingDialog mDialog;




    @Override
    protected String setTitle() {
        return getString(R.string.vip_lecture_hall);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //全屏
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        getWindow().setAttributes(lp);//隐藏虚拟导航键
        mDialog = new ProgressLoadingDialog(activity);


        mVideoPlayer = findViewById(R.id.video_player);
        mTvTitle = findViewById(R.id.tv_title);
        mTabLayout = findViewById(R.id.tab_layout);


        ViewPager2 viewPager = findViewById(R.id.view_pager);
        listString.add("详情");
        listFragment.add(mLectureDescFragment);
        // The bundle copies mLectureId's value at this moment, so getBundle must already have set
        // it; a later change would not reach the comment fragment.
        Bundle bundle = new Bundle();
        bundle.putInt("lectureId", mLectureId);
        mLectureCommentFragment.setBundle(bundle);
        listFragment.add(mLectureCommentFragment);
        listString.add("评论");
        MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter(listFragment, activity);
        viewPager.setAdapter(myViewPagerAdapter);
        // Swiping is turned off, so pages change only when a tab is tapped through the mediator.
        viewPager.setUserInputEnabled(false);
        // With two fragments the limit is 2, which keeps both pages alive instead of recreating
        // one when switching.
        viewPager.setOffscreenPageLimit(listFragment.size());
        // The listener is registered before attach, so any selection made while the mediator
        // builds the tabs also gets restyled.
        mTabLayout.addOnTabSelectedListener(mOnTabSelectedListener);
        new TabLayoutMediator(mTabLayout, viewPager, true, this).attach();

        // Selecting a tab that is already selected only reaches onTabReselected, which is empty
        // and leaves its look unchanged.
        mTabLayout.selectTab(mTabLayout.getTabAt(0));


        mVideoPlayer.setOnVideoListener(this);
        // Only the fast-forward and back buttons stay active here, and both route to onClick.
        mVideoPlayer.mIvSelectVideo.setVisibility(View.GONE);
        mVideoPlayer.mIvFastForward.setOnClickListener(this);
        mVideoPlayer.mIvBackOff.setOnClickListener(this);

    }

    /**
     * Builds a new tab view rather than restyling the current one; position 0 gets the description
     * icon and position 1 the comment icon, and any other position keeps the layout's default
     * icon. The view is inflated with no parent, because the tab attaches it itself.
     */
    private View initMyTab(boolean isSelect, int position, CharSequence title) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_course_details_tab, null, false);
        ImageView ivIcon = view.findViewById(R.id.iv_icon);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        if (isSelect) {//选中
            switch (position) {
                case 0:
                    ivIcon.setImageResource(R.mipmap.ic_my_course_desc_white);
                    break;
                case 1:
                    ivIcon.setImageResource(R.mipmap.ic_lecture_comment_select);
                    break;
            }
            tvTitle.setTextColor(getResources().getColor(R.color.white));
            view.setBackgroundResource(R.drawable.bg_rb_course_details_select);
        } else {//未选中
            switch (position) {
                case 0:
                    ivIcon.setImageResource(R.mipmap.ic_my_course_desc_gray);
                    break;
                case 1:
                    ivIcon.setImageResource(R.mipmap.ic_lecture_comment_un_select);
                    break;
            }

            tvTitle.setTextColor(getResources().getColor(R.color.ff666666));
            view.setBackgroundResource(R.drawable.bg_rb_course_details_un_select);
        }
        return view;
    }

    private final TabLayout.OnTabSelectedListener mOnTabSelectedListener = new TabLayout.OnTabSelectedListener() {

        @Override
        public void onTabSelected(@NonNull TabLayout.Tab tab) {
            // The old custom view is cleared before the replacement is set, so each selection
            // change swaps in a newly inflated view.
            tab.setCustomView(null);
            tab.setCustomView(initMyTab(true, tab.getPosition(), tab.getText()));
        }

        @Override
        public void onTabUnselected(@NonNull TabLayout.Tab tab) {
            tab.setCustomView(null);
            tab.setCustomView(initMyTab(false, tab.getPosition(), tab.getText()));
        }

        @Override
        public void onTabReselected(@NonNull TabLayout.Tab tab) {

        }
    };

    @Override
    protected void initData() {
        // With no presenter no request is sent, but the dialog below is still shown.
        if (mPresenter != null) {
            mPresenter.getLectureDetails(mLectureId);
        }
        mDialog.show();
    }

    @Override
    public void onGetLectureDetailsSuccess(LectureBean lectureBean) {
        // A null bean leaves the title, player and description untouched, and only the dialog is
        // dismissed.
        if (null != lectureBean) {
            String lectureName = lectureBean.getLectureName();
            mTvTitle.setText(lectureName);
            String lectureCoverUrl = lectureBean.getLectureCoverUrl();
            if (!TextUtils.isEmpty(lectureCoverUrl)) {
                ShowImageUtils.showImageView(activity, lectureCoverUrl, mVideoPlayer.thumbImageView);
            }
            // Resetting first clears any earlier source before the new one is set.
            mVideoPlayer.reset();
            // The playable address is a fixed prefix joined with the bean's relative lectureUrl,
            // and it is played through the ExoPlayer-backed media class.
            mVideoPlayer.setUp("https://media.videohost.example/" + lectureBean.getLectureUrl(), lectureName, Jzvd.SCREEN_NORMAL, JZMediaExo.class);//设置视频地址
            Bundle bundle = new Bundle();
            bundle.putString("lectureDesc", lectureBean.getLectureDesc());
            // The description reaches its fragment only through this bundle, after the response
            // arrives.
            mLectureDescFragment.setBundle(bundle);
        }
        mDialog.dismiss();
    }

    @Override
    public void onGetLectureDetailsError(String message) {
        mDialog.dismiss();
        KLog.e(message);
        ToastUtil.show(message);
        // A failed load closes the screen after the message is shown.
        finish();
    }

    /**
     * The player's state callbacks only log and have no other effect on this screen.
     */
    @Override
    public void startVideo() {
        KLog.d("startVideo");
    }

    @Override
    public void onStatePlaying() {
        KLog.d("onStatePlaying");
    }

    @Override
    public void onStatePause() {
        KLog.d("onStatePause");
    }

    @Override
    public void onStateAutoComplete() {
        KLog.d("onStateAutoComplete");
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // The mediator calls this once per page; the title comes from listString by position and
        // starts with the unselected look.
        String title = listString.get(position);
        tab.setText(title);
        tab.setCustomView(initMyTab(false, position, title));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any exception from pausing the media interface directly is printed and swallowed, so
        // onPause always finishes.
        Jzvd.goOnPlayOnPause();
        try {
            mVideoPlayer.mediaInterface.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTabLayout.removeOnTabSelectedListener(mOnTabSelectedListener);
        if (mVideoPlayer != null) {
            try {
                // The order is reset, then pause, then release; all three share one try, so a
                // failure skips the rest of them.
                mVideoPlayer.reset();
                mVideoPlayer.mediaInterface.pause();
                mVideoPlayer.mediaInterface.release();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // This sits outside the try, so it runs even when the calls above throw.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == mVideoPlayer.mIvFastForward.getId()) {//快进
            long currentPositionWhenPlaying = mVideoPlayer.getCurrentPositionWhenPlaying();
            long duration = mVideoPlayer.getDuration();
            // Times are in milliseconds. For example, a duration of 100000 at position 90000
            // leaves 10000, which is not above 15000, so there is no seek, while position 20000
            // seeks to 35000.
            if ((duration - currentPositionWhenPlaying) > 15 * 1000) {//剩余不足十五秒时不快进
                mVideoPlayer.mediaInterface.seekTo(currentPositionWhenPlaying + 15 * 1000);
            }
        } else if (vId == mVideoPlayer.mIvBackOff.getId()) {//快退
            long currentPositionWhenPlaying = mVideoPlayer.getCurrentPositionWhenPlaying();
            // Position 10000 does not move, while position 40000 seeks to 25000, so a back step
            // never goes below zero.
            if (currentPositionWhenPlaying > 15 * 1000) {// 退回15秒
                mVideoPlayer.mediaInterface.seekTo(currentPositionWhenPlaying - 15 * 1000);
            }
        }
    }

    @Override
    protected void getBundle(Intent intent) {
        mLectureId = intent.getIntExtra("lectureId", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lecture_details;
    }


}
