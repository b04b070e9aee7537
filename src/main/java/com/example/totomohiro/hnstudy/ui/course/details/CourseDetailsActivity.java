/*
 * Runs a course's detail screen, with a video player on top and tabbed pages below: details, the
 * lesson list, and a homework page when courseSource is 0. getBundle reads the course from the
 * Intent, initData shows a loading dialog and asks the presenter for details, and
 * onGetCourseDetailsSuccess fills the header and builds the tabs through setTab. The video
 * fragment hands back the lesson list through onGetVideoList and a chosen lesson through
 * onChangeVideo, and the selection dialog does the same through onChangeVideoAfterFullScreen; each
 * choice goes to play, which saves the old lesson's progress, stops the player and sets up the new
 * lesson. Player callbacks update shared timing fields (watchTime, pauseTime,
 * startTrackingTouchTime, firstSpeetTime), which saveProgress and the log uploads send to the
 * presenter. Two Handler runnables count seconds watched and upload the position every three
 * minutes.
 */
package com.example.totomohiro.hnstudy.ui.course.details;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import cn.jzvd.JZMediaExo;
import cn.jzvd.Jzvd;
import cn.jzvd.MyJzvdStd;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.adapter.MyViewPagerAdapter;
import com.example.totomohiro.hnstudy.glide.ShowImageUtils;
import com.example.totomohiro.hnstudy.ui.course.SelectCourseDialog;
import com.example.totomohiro.hnstudy.ui.course.details.appendix.CourseAppendixListActivity;
import com.example.totomohiro.hnstudy.ui.course.details.content.ContentFragment;
import com.example.totomohiro.hnstudy.ui.course.details.homework.HomeworkFragment;
import com.example.totomohiro.hnstudy.ui.course.details.video.VideoFragment;
import com.example.totomohiro.hnstudy.ui.my.certificate.detail.CertificateActivity;
import com.example.totomohiro.hnstudy.utils.PhoneUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.yz.base.BaseFragment;
import com.yz.base.dialog.ProgressLoadingDialog;
import com.yz.base.mvp.BaseMVPActivity;
import com.yz.base.util.BaseUtil;
import com.yz.base.util.KLog;
import com.yz.base.util.SpUtil;
import com.yz.base.util.ToastUtil;
import com.yz.base.util.click.AntiShake;
import com.yz.net.bean.course.CourseBean;
import com.yz.net.bean.course.VideoBean;
import com.yz.net.bean.course.VideoLogBean;
import com.yz.net.bean.course.VideoPositionBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the player listener and both fragment callbacks itself, so every playback event and
 * lesson change lands in this one object and works on the same fields.
 */
public class CourseDetailsActivity extends BaseMVPActivity<CourseDetailsContract.View, CourseDetailsPresenter>
        implements CourseDetailsContract.View, View.OnClickListener, MyJzvdStd.OnVideoListener, TabLayoutMediator.TabConfigurationStrategy, VideoFragment.GetVideoListListener, SelectCourseDialog.ChangeVideoAfterFullScreenListener, VideoFragment.ChangeVideoListener {

    //TAG内容页、视频列表页、作业页
    private final ContentFragment mContentFragment = new ContentFragment();//内容页
    /**
     * Reports the lesson list and the chosen lesson back here, and is told which row is selected,
     * which row is playing and which courseVideoId was last saved.
     */
    private final VideoFragment mVideoFragment = new VideoFragment();//视频页
    /**
     * Added to the pager only in setTab and only when courseSource is 0, so it is always the third
     * page when present.
     */
    private final HomeworkFragment mHomeworkFragment = new HomeworkFragment();//作业页
    private TabLayout mTabLayout;
    private ViewPager2 mViewPager;
    private ProgressLoadingDialog mDialog;//加载中弹框
    private MyJzvdStd mVideoPlayer;
    private TextView mTvTitle;//标题
    private TextView mTvAppendix;//附件

    /**
     * Filled by onGetVideoList. Its indexes match selectPosition, and onStateAutoComplete reads
     * the next entry from it by index.
     */
    private final List<VideoBean> mVideoBeanList = new ArrayList<>();//视频列表
    /**
     * One object reused by every log upload. courseId is put once after details load, and each
     * later upload overwrites the other keys, so a request carries the newest value of every key.
     */
    private final JSONObject videoLogJson = new JSONObject();//视频播放日志
    private String mVideoUrl;//当前播放视频地址
    /**
     * Index into mVideoBeanList of the lesson last passed to play.
     */
    private int selectPosition; //当前播放下表
    /**
     * Set to size minus one, so an empty list gives -1 and a single lesson gives 0, which stops
     * auto-advance at once.
     */
    private int mLastPosition;//最后一个视频下表
    private String detailsContent;
    private String courseCoverUrl;//封面地址
    private String videoTitle;//当前正在观看的视频的名称

    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that creates the
     * activity, and both runnables run on that thread.
     */
    private final Handler mHandler = new Handler();
    //Fragment适配器
    private final List<BaseFragment> listFragment = new ArrayList<>();
    /**
     * Tab titles kept in the same order as listFragment; onConfigureTab looks a title up by page
     * position, so the two lists must grow together.
     */
    private final List<String> listString = new ArrayList<>();
    private String title = "";//课程标题
    private long finishTime = 0;//颁发证书时间
    /**
     * Falls back to 0 when the Intent carries no "courseId" extra.
     */
    private int courseId = 0;
    private int courseVideoId = 0;
    /**
     * getLayoutId chooses the layout from this value, and the server value replaces it once
     * details load. A value of 0 adds the homework tab and limits fast-forward to the part already
     * watched.
     */
    private int courseSource = 0;//课程来源

    private long currentPositionWhenPlaying;//当前播放的时间
    /**
     * Lesson position in milliseconds; the logs send isFirst as 0 when it is 0 and as 1 otherwise.
     */
    private long currentTime;//观看课程时间，单位毫秒

    private long duration = 0;//视频总时长
    private boolean isPause = false;
    private long pauseTime;//暂停时间戳，用于计算暂停后再次播放的间隔，播放后更新为当前时间
    private long startTrackingTouchTime;//记录点击进度条时的播放位置，用于拖动进度条时计算
    private boolean isFirstSpeet = false;//记录是否点击走的快进，用于记录快进日志
    private long firstSpeetTime;//记录快进第一时间
    private boolean isFirst = true;//用来控制初始资源加载时不出发保存观看进度
    private boolean isComplete = false;//是否点击走的完成，完成走一次，用于加载下一个视频
    private int screen = Jzvd.SCREEN_NORMAL;//放大缩小状态
    private LayoutInflater layoutInflater;
    /**
     * Counted in seconds by runnable. saveProgress turns it into milliseconds for the upload and
     * then sets it back to 0.
     */
    private long watchTime = 0;//实际看了的时间
    /**
     * First posted by initData with a three-minute delay and then reposts itself, so it runs every
     * 180000 ms until onDestroy removes it.
     */
    private final Runnable runnableSave = new Runnable() {
        @Override
        public void run() {
            try {
                if (mVideoPlayer != null) {
                    mVideoPlayer.getDuration();
                    currentPositionWhenPlaying = mVideoPlayer.getCurrentPositionWhenPlaying();//当前的播放时间戳
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //3分钟记录一次进度，详见接口
            if (currentPositionWhenPlaying > 0 && duration > 0 && mPresenter != null) {
                mPresenter.upVideoCurrentTime(courseVideoId, currentPositionWhenPlaying, duration, 0);
            }
            mHandler.postDelayed(this, 1000 * 60 * 3);
        }
    };

    /**
     * Adds one to watchTime per second by reposting itself. Callers remove it before posting, so
     * only one chain counts at a time, and saveProgress removes it to stop counting.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            watchTime++;
            mHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Presenter callback after getCourseDetails succeeds. It copies cover, description, name,
     * source, certificate time and last watched lesson into fields before calling setTab, because
     * setTab bundles those fields into the fragments.
     */
    @Override
    public void onGetCourseDetailsSuccess(CourseBean courseBean) {
        courseCoverUrl = courseBean.getCourseCoverUrl();
        if (!TextUtils.isEmpty(courseCoverUrl)) {
            ShowImageUtils.showImageView(activity, courseCoverUrl, mVideoPlayer.thumbImageView);
        }
        detailsContent = courseBean.getCourseDetail();
        title = courseBean.getCourseName();
        courseSource = courseBean.getCourseSource();
        if (mVideoPlayer != null) {
            mVideoPlayer.setCourseSource(courseSource);
        }

        //颁发证书时间
        VideoLogBean videoLogBean = courseBean.getProgressData();
        if (videoLogBean != null) {
            finishTime = videoLogBean.getFinish_time();
        }
        VideoPositionBean videoPositionBean = courseBean.getLastWatchInfo();
        if (videoPositionBean != null) {
            // Kept so the bundle that setTab builds for the video fragment carries the last
            // watched lesson id.
            lastCourseVideoId = videoPositionBean.getCourseVideoId();
        }
        //结业证书
        getTopBarView().getIvTopBarRight().setVisibility(courseBean.getCert() == 1 ? View.VISIBLE : View.GONE);
        // When the server returns no name, the title from the Intent stays in the bar and the
        // header.
        if (!TextUtils.isEmpty(title)) {
            setTopBarTitle(title);
            mTvTitle.setText(title);
        }
        try {
            videoLogJson.put("courseId", courseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Builds the pager here and not in initView, because the homework tab depends on the
        // courseSource returned by the server.
        setTab();
        //附件
        mAttach = courseBean.getAttach();
        if (TextUtils.isEmpty(mAttach)) {
            mTvAppendix.setVisibility(View.GONE);
        } else {
            mTvAppendix.setVisibility(View.VISIBLE);
            // Counts attachments by splitting on commas: "a.pdf,b.pdf" gives 2 and a string with
            // no comma gives 1. Java's split drops trailing empty pieces, so "a,b," also gives 2.
            mTvAppendix.setText(BaseUtil.getResString(R.string.view_d_attachments, String.valueOf(mAttach.contains(",") ? mAttach.split(",").length : 1)));
        }

        // Closed only after all views are filled.
        mDialog.dismiss();

    }

    /**
     * On failure the dialog is closed, the message is shown and the screen closes.
     */
    @Override
    public void onGetCourseDetailsError(String msg) {
        mDialog.dismiss();
        ToastUtil.show(msg);
        finish();
    }

    @Override
    protected int getLayoutId() {
        // A courseSource of 1 selects the second layout; every other value uses the default one.
        return courseSource == 1 ? R.layout.activity_course_details2 : R.layout.activity_course_details;
    }

    @Override
    protected String setTitle() {
        // A missing "title" extra leaves title null, so the bar gets an empty string instead.
        return title == null ? "" : title;
    }

    /**
     * Finds the views and wires the player buttons and listeners. Only the first two tab titles
     * and pages are added here; setTab may add homework later.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // SYSTEM_UI_FLAG_HIDE_NAVIGATION hides the on-screen navigation bar for this window.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        getWindow().setAttributes(params);//隐藏底部手机虚拟按钮

        mDialog = new ProgressLoadingDialog(activity);
        findViewById(R.id.iv_top_bar_left).setOnClickListener(this);

        mVideoPlayer = findViewById(R.id.video_player);
        mTvTitle = findViewById(R.id.tv_title);
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.view_pager);

        getTopBarView().setTopBarIvRightClick(R.drawable.certificate_icon, this);//结业证书
        // Stays hidden until the course details report cert equal to 1.
        getTopBarView().getIvTopBarRight().setVisibility(View.GONE);
        mVideoPlayer.mIvSelectVideo.setOnClickListener(this);
        mVideoPlayer.mIvFastForward.setOnClickListener(this);
        mVideoPlayer.mIvBackOff.setOnClickListener(this);
        mVideoPlayer.setOnVideoListener(this);
        layoutInflater = LayoutInflater.from(activity);//自定义Tab布局
        // Registered before the mediator is attached, so the first selection already swaps in the
        // white tab view.
        mTabLayout.addOnTabSelectedListener(mOnTabSelectedListener);

        //设置Tab
        listString.add(getString(R.string.details));
        listFragment.add(mContentFragment);

        listString.add(getString(R.string.video));
        // The fragment calls back onGetVideoList and onChangeVideo on this activity.
        mVideoFragment.setGetVideoListListener(this);
        mVideoFragment.setChangeVideoListener(this);
        listFragment.add(mVideoFragment);

        mTvAppendix = findViewById(R.id.tv_appendix);
        mTvAppendix.setOnClickListener(this);

    }


    /**
     * Swaps each tab's custom view between the white selected style and the gray unselected style;
     * the old view is cleared with null before the new one is set.
     */
    private final TabLayout.OnTabSelectedListener mOnTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            tab.setCustomView(null);
            tab.setCustomView(initMyTab(true, tab.getPosition(), tab.getText()));
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            tab.setCustomView(null);
            tab.setCustomView(initMyTab(false, tab.getPosition(), tab.getText()));
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * Inflates the tab layout with no parent. Positions 0, 1 and 2 choose the details, video and
     * homework icons, and any other position keeps the layout's default icon.
     */
    private View initMyTab(boolean isSelect, int position, CharSequence text) {
        View view = layoutInflater.inflate(R.layout.item_course_details_tab, null, false);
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
    protected void initData() {
        // With no presenter, no request is made and the dialog is never shown.
        if (mPresenter != null) {
            mDialog.show();
            mPresenter.getCourseDetails(courseId);
        }
        //180秒记录一次进度
        mHandler.postDelayed(runnableSave, 1000 * 60 * 3);

    }

    //设置Viewpager
    private void setTab() {
        //内容
        Bundle bundle = new Bundle();
        // Each fragment reads its data from the bundle under these keys.
        bundle.putString("content", detailsContent);
        mContentFragment.setBundle(bundle);

        //视频
        Bundle videoBundle = new Bundle();
        // The video fragment gets the course, its source and the last watched lesson.
        videoBundle.putInt("courseId", courseId);
        videoBundle.putInt("courseSource", courseSource);
        videoBundle.putInt("lastCourseVideoId", lastCourseVideoId);
        mVideoFragment.setBundle(videoBundle);

        //作业
        if (courseSource == 0) {
            // Appended third in both lists, which matches the homework icons at position 2 in
            // initMyTab.
            listString.add(getString(R.string.homework));
            Bundle homeworkBundle = new Bundle();
            homeworkBundle.putInt("courseId", courseId);
            mHomeworkFragment.setBundle(homeworkBundle);
            listFragment.add(mHomeworkFragment);
        }

        //适配器
        MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter(listFragment, activity);
        mViewPager.setAdapter(myViewPagerAdapter);
        // Swiping is off, so pages change only through the tabs.
        mViewPager.setUserInputEnabled(false);//取消滑动
        // Keeps every page alive, two or three of them, so switching tabs does not rebuild the
        // fragments.
        mViewPager.setOffscreenPageLimit(listFragment.size());

        //关联TabLayout与ViewPager
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(mTabLayout, mViewPager, true, this);
        // attach creates the tabs and calls onConfigureTab once for each page.
        tabLayoutMediator.attach();
        // Opens on the video page, at index 1.
        mTabLayout.selectTab(mTabLayout.getTabAt(1));
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // This local title hides the course title field inside this method.
        String title = listString.get(position);
        tab.setText(title);
        // Every tab starts gray, and the selection listener then turns the selected one white.
        tab.setCustomView(initMyTab(false, position, title));

    }

    @Override
    protected void getBundle(Intent intent) {
        // Missing extras give courseId 0, courseSource 0 and null strings.
        courseId = intent.getIntExtra("courseId", 0);
        courseCoverUrl = intent.getStringExtra("courseCoverUrl");
        courseSource = intent.getIntExtra("courseSource", 0);
        title = intent.getStringExtra("title");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A true result from AntiShake.check drops the click.
        if (AntiShake.check(id)) {
            return;
        }
        if (id == R.id.iv_top_bar_left) {//返回
            finish();
        } else if (id == R.id.iv_top_bar_right) {//结业证书

            // Sends the certificate time as "lastTime" and the course name as "courseName".
            Intent intent = new Intent(activity, CertificateActivity.class);
            intent.putExtra("courseName", title);
            intent.putExtra("lastTime", finishTime);
            startActivity(intent);
        } else if (id == mVideoPlayer.mIvSelectVideo.getId()) {//切换视频
            // The selection dialog opens only once a lesson list has arrived.
            if (!mVideoBeanList.isEmpty()) {
                new SelectCourseDialog(activity, title, mVideoBeanList, this).show();
            }
        } else if (id == mVideoPlayer.mIvFastForward.getId()) {//快进
            // Jumps 15 s ahead. With courseSource 0 the jump is also limited to the watched range:
            // if max is 60000 and position is 40000, the gap is 20000 and a 100000 lesson seeks to
            // 55000, but at position 50000 the gap is 10000 and a toast is shown.
            long position = mVideoPlayer.getCurrentPositionWhenPlaying();
            KLog.e("快进" + position + "，" + duration);
            if (courseSource == 0) {
                //没有看过的地方不能随意快进
                if (mVideoPlayer.currentPositionWhenMax - position > 15000) {//如果最大观看时间大于当前时间15秒,则可以快进
                    if (duration - position > 15000 && mVideoPlayer.mediaInterface != null) {//剩余时间大于15秒
                        mVideoPlayer.mediaInterface.seekTo(position + 15000);
                    }
                } else {
                    ToastUtil.show("未观看的区域不可快进");
                }
            } else {
                if (duration - position > 15000 && mVideoPlayer.mediaInterface != null) {//剩余时间大于15秒
                    mVideoPlayer.mediaInterface.seekTo(position + 15000);
                }
            }
        } else if (id == mVideoPlayer.mIvBackOff.getId()) {//快退
            long position = mVideoPlayer.getCurrentPositionWhenPlaying();
            KLog.e("快退" + position + "，" + duration);
            // Jumps back 15 s only when more than 15000 ms have played; at 10000 nothing happens,
            // and the position is not clamped to 0.
            if (position > 15000 && mVideoPlayer.mediaInterface != null) {//已播放时间大于15秒
                mVideoPlayer.mediaInterface.seekTo(position - 15000);
            }
        } else if (id == R.id.tv_appendix) {
            // Passes the comma-separated attachment string to the list screen unchanged.
            Intent intent = new Intent(activity, CourseAppendixListActivity.class);
            intent.putExtra("attach", mAttach);
            startActivity(intent);
        }
    }

    /**
     * Saves progress and pauses when the screen leaves the foreground. If the player has no media
     * interface left, setUp is called again with the current lesson's URL and screen mode.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.goOnPlayOnPause();
        //记录当前播放进度
        saveProgress();
        pause();

        try {
            if (mVideoPlayer.mediaInterface == null) {
                mVideoPlayer.setUp("https://videos.example/"+mVideoUrl, title, screen, JZMediaExo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each step has its own try, so a failure in one still lets the next run, and the lesson row
     * is always marked as not playing.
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
        mVideoFragment.setSelectPlaying(selectPosition, false);
    }

    /**
     * Stops both runnables and any pending delayed start, releases the player, and stores the
     * course, video name, cover and source in the "course" preferences.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //移除Handler
        mHandler.removeCallbacks(runnable);//移除录制当前观看课时的Handler
        mHandler.removeCallbacks(runnableSave);//移除每3分钟记录观看进度的Handler
        // Passing null removes every pending callback on this Handler, including the delayed
        // startVideo posted by play.
        mHandler.removeCallbacksAndMessages(null);
        //移除滑动监听
        mTabLayout.removeOnTabSelectedListener(mOnTabSelectedListener);

        //停止播放
        stop();
        try {
            mVideoPlayer.mediaInterface = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Jzvd.releaseAllVideos();

        //记录最后一次观看课程
        SpUtil.getEditor("course")
                .putString("courseId", courseId + "")
                .putString("courseName", title)
                .putString("videoName", videoTitle)
                .putString("courseCoverUrl", courseCoverUrl)
                .putInt("courseSource", courseSource)
                .apply();
        KLog.e("上次观看", "courseId:" + courseId + ",courseName:" + title + ",videoName:" + videoTitle);
    }

    @Override
    public void startVideo() {
        // A new start clears the completion flag, so a later save reports the real position.
        isComplete = false;
        KLog.e("开始");
    }

    @Override
    public void onStatePause() {
        KLog.e("暂停");
        //保存进度
        saveProgress();
        // onStatePlaying uses this flag to send a resume log with operateType 1.
        isPause = true;
        pauseTime = System.currentTimeMillis();
        mVideoFragment.setSelectPlaying(selectPosition, false);
    }

    @Override
    public void onStateError() {
        KLog.e("失败");
        //保存进度
        saveProgress();
    }

    @Override
    public void onStateAutoComplete() {
        KLog.e("完成");
        //保存进度
        isComplete = true;
        saveProgress();
        //开始下一个视频
        if (selectPosition != mLastPosition) {
            // Cleared before play, whose own saveProgress call then reports the player's position
            // and not the full duration.
            isComplete = false;
            selectPosition++;
            VideoBean videoBean = mVideoBeanList.get(selectPosition);
            if (!TextUtils.isEmpty(videoBean.getVideoUrl())) {
                mVideoFragment.setSelectPosition(selectPosition);
                play(videoBean, selectPosition);
            }
        }

    }

    @Override
    public void onSelectSpeed(int speed) {
        if (isFirstSpeet) {
            KLog.e("快进");
            //上传快进日志信息
            try {
                videoLogJson.put("totalTime", duration);//视频总时长(毫秒)
                videoLogJson.put("courseVideoId", courseVideoId);//课时id
                videoLogJson.put("operateType", 2);//操作类型：1点击暂停按钮,2点击快进按钮,3拖动进度条
                videoLogJson.put("fastSpeed", speed);//快进速度
                videoLogJson.put("currentTime", mVideoPlayer.getCurrentPositionWhenPlaying());//操作后 新的播放到达时间点
                videoLogJson.put("skipTime", "");//调整的时间(例如，拖动滑块到达的时间点)选填
                videoLogJson.put("watchTime", System.currentTimeMillis() - firstSpeetTime);//实际看了的时间，（暂停播放的差值）(毫秒)
                videoLogJson.put("isFirst", currentTime == 0 ? 0 : 1);//本次操作前，是否已经播放过本视频，0未播放过、1播放过
            } catch (JSONException e) {
                e.printStackTrace();
            }
            firstSpeetTime = System.currentTimeMillis();
            if (mPresenter != null) {
                mPresenter.insertVideoLog(videoLogJson);
            }
        } else {
            firstSpeetTime = System.currentTimeMillis();
        }
        isFirstSpeet = true;
    }

    /**
     * Starts a fresh per-second counter. When resuming after a pause, it also logs operateType 1
     * with watchTime equal to the time since pauseTime, then sets pauseTime to now.
     */
    @Override
    public void onStatePlaying() {
        //每秒记录观看时长
        mHandler.removeCallbacks(runnable);//移除录制当前观看课时的Handler
        mHandler.post(runnable);
        KLog.e("开始播放");
        if (isPause) {//记录播放日志
            mVideoPlayer.getCurrentPositionWhenPlaying();
            currentTime = mVideoPlayer.getCurrentPositionWhenPlaying();
            //课时id
            try {
                videoLogJson.put("courseVideoId", courseVideoId);
                videoLogJson.put("currentTime", mVideoPlayer.getCurrentPositionWhenPlaying());
                videoLogJson.put("fastSpeed", "");//快进速度
                videoLogJson.put("operateType", 1);//操作类型：1点击暂停按钮,2点击快进按钮,3拖动进度条
                videoLogJson.put("skipTime", "");//调整的时间(例如，拖动滑块到达的时间点) 选填
                videoLogJson.put("totalTime", duration);//视频总时长(毫秒)
                videoLogJson.put("watchTime", System.currentTimeMillis() - pauseTime);//实际看了的时间，（暂停播放的差值）(毫秒)
                videoLogJson.put("isFirst", currentTime == 0 ? 0 : 1);//本次操作前，是否已经播放过本视频，0未播放过、1播放过
            } catch (JSONException e) {
                e.printStackTrace();
            }
            pauseTime = System.currentTimeMillis();
            if (mPresenter != null) {
                mPresenter.insertVideoLog(videoLogJson);
            }
            isPause = false;
        }
        // Marks the current lesson row as playing in the list.
        mVideoFragment.setSelectPlaying(selectPosition, true);
    }

    /**
     * Stores the position where the drag starts, which onStopTrackingTouch uses as the base, and
     * saves progress before the seek.
     */
    @Override
    public void onStartTrackingTouch() {//快进开始
        //每秒记录观看时长
        mHandler.removeCallbacks(runnable);//移除录制当前观看课时的Handler
        mHandler.post(runnable);
        //记录点击快进第一时间
        startTrackingTouchTime = mVideoPlayer.getCurrentPositionWhenPlaying();
        KLog.e("准备快进:" + startTrackingTouchTime);
        //保存进度
        saveProgress();
    }

    /**
     * Uploads a drag log with operateType 3 and the target position as skipTime.
     */
    @Override
    public void onStopTrackingTouch(long currentTime) {//快进停止(进度条位置变化)
        //每秒记录观看时长
        mHandler.removeCallbacks(runnable);//移除录制当前观看课时的Handler
        mHandler.post(runnable);
        KLog.e("快进到了:" + currentTime);
        // Replaces the field with the drag target, so isFirst is sent as 1 unless the drag ends at
        // 0.
        this.currentTime = currentTime;
        mVideoPlayer.getCurrentPositionWhenPlaying();
        //上传快进日志信息
        try {
            videoLogJson.put("courseVideoId", courseVideoId);//课时id
            videoLogJson.put("currentTime", mVideoPlayer.getCurrentPositionWhenPlaying());//新的播放到达时间点
            videoLogJson.put("fastSpeed", "");//快进速度
            videoLogJson.put("operateType", 3);//操作类型：1点击暂停按钮,2点击快进按钮,3拖动进度条
            videoLogJson.put("skipTime", currentTime);//调整的时间(例如，拖动滑块到达的时间点) 选填
            videoLogJson.put("totalTime", duration);//视频总时长(毫秒)
            // Target minus start position: a drag from 30000 to 90000 gives 60000, and a drag back
            // to 10000 gives -20000.
            videoLogJson.put("watchTime", currentTime - startTrackingTouchTime);//实际看了的时间，（暂停播放的差值）(毫秒)
            videoLogJson.put("isFirst", this.currentTime == 0 ? 0 : 1);//本次操作前，是否已经播放过本视频，0未播放过、1播放过
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (mPresenter != null) {
            mPresenter.insertVideoLog(videoLogJson);
        }
    }

    @Override
    public void onScreenFullscreen(int screen) {
        // play and onPause pass this saved mode to setUp, so a new lesson keeps the current screen
        // size.
        this.screen = screen;
    }

    //开始播放出错
    @Override
    public void onError(String error) {
        // Sends the course, lesson, error text and last saved position to PhoneUtils.errorSave.
        PhoneUtils.errorSave(1, title, videoTitle, error, currentPositionWhenPlaying);
    }

    //保存进度
    private void saveProgress() {
        mHandler.removeCallbacks(runnable);//移除计时任务
        //保存进度记录，详见接口
        mVideoPlayer.getCurrentPositionWhenPlaying();
        currentPositionWhenPlaying = mVideoPlayer.getCurrentPositionWhenPlaying();
        // Values below 0 or above 10000000000000000 are reset to 0 before the conversion.
        if (watchTime < 0 || watchTime > 10000000000000000L) {
            watchTime = 0;
        }
        // Seconds to milliseconds: 45 counted seconds become 45000.
        watchTime = watchTime * 1000;
        if (mPresenter != null) {
            //播放完成时按总时长保存进度
            if (isComplete) {
                mPresenter.upVideoCurrentTime(courseVideoId, duration, duration, watchTime);
            } else if (currentPositionWhenPlaying > 0 && duration > 0) {
                mPresenter.upVideoCurrentTime(courseVideoId, currentPositionWhenPlaying, duration, watchTime);
            }
        }
        //清空实际看了的
        watchTime = 0;
        // Tells the list which lesson was just saved.
        mVideoFragment.setCourseVideoId(courseVideoId);
    }

    //播放视频
    private void play(VideoBean videoBean, int selectPosition) {
        //保存进度记录，详见接口
        if (!isFirst) {//首次加载时不保存进度
            saveProgress();
        }
        this.selectPosition = selectPosition;
        stop();
        courseVideoId = videoBean.getCourseVideoId();//课时id
        currentTime = videoBean.getLastCurrentTime();//当前观看的,从头算
        duration = videoBean.getTotalTime();//总时间
        // A lesson watched to the end restarts: lastCurrentTime 120000 with totalTime 120000 gives
        // a start of 0.
        if (currentTime >= duration) {//当当前观看时长大于或等于课程总时长时，表示观看完成了
            currentTime = 0;
        }
        //当前播放视频名称
        String title = videoBean.getVideoTitle();
        // videoTitle changes only for a non-empty title, while the header text is set even when
        // the title is empty.
        if (!TextUtils.isEmpty(title)) {
            videoTitle = title;
        }

        //设置标题
        mTvTitle.setText(title);
        //当前播放视频地址
        mVideoUrl = videoBean.getVideoUrl();

        // The lesson's stored URL is appended to a fixed host prefix.
        mVideoPlayer.setUp("https://videos.example/"+mVideoUrl, title, screen, JZMediaExo.class);
        if (!TextUtils.isEmpty(videoBean.getVideoCoverUrl())) {
            courseCoverUrl = videoBean.getVideoCoverUrl();
            ShowImageUtils.showImageView(activity, courseCoverUrl, mVideoPlayer.thumbImageView);
        }
        // Limit for fast-forward when courseSource is 0: a 600000 ms lesson with ratio 0.5 allows
        // 300000.
        mVideoPlayer.currentPositionWhenMax = (long) (duration * videoBean.getViewRatio());//设置进度条可拖动位置
        //设置上次观看位置，准备中
        mVideoPlayer.seekToInAdvance = currentTime;
        mVideoPlayer.getDuration();
        KLog.e("isFirst=" + isFirst);
        if (!isFirst) {
            // Later lessons start after a 50 ms delay on the Handler. The first lesson is only
            // prepared, and its row is shown as not playing.
            mHandler.postDelayed(mVideoPlayer::startVideo, 50);//延迟毫秒
            mVideoFragment.setSelectPlaying(this.selectPosition, true);
        } else {
            mVideoFragment.setSelectPlaying(this.selectPosition, false);
        }
        isFirst = false;
    }

    //停止播放
    private void stop() {
        // Pauses, resets and releases the player, each step guarded on its own so one failure does
        // not skip the rest.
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

    @Override
    public void onGetVideoList(List<VideoBean> videoList) {
        // Replaces the list instead of appending to it, so repeated deliveries do not duplicate
        // lessons.
        mVideoBeanList.clear();
        mVideoBeanList.addAll(videoList);
        //设置自动播放模式下最后一个播放位置，自动播放到最后一节就不自动播放了
        mLastPosition = mVideoBeanList.size() - 1;
    }

    @Override
    public void onChangeVideoAfterFullScreen(VideoBean videoBean, int position) {
        // The dialog path also moves the fragment's selection; the fragment's own onChangeVideo
        // path does not need to.
        mVideoFragment.setSelectPosition(position);
        play(videoBean, position);
    }

    @Override
    public void onChangeVideo(VideoBean videoBean, int position) {
        play(videoBean, position);
    }

    private String mAttach;

    private int lastCourseVideoId = 0;
}
