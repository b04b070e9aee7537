/*
 * Hosts the app's four main pages in a ViewPager2 that the user cannot swipe, so pages change only
 * through the TabLayout listener. A "last watched" course card is filled from the "course"
 * preferences. initView registers for EventBus, builds three parallel lists indexed by tab
 * position, adds the tabs and sets up the card. initData checks for updates and asks the presenter
 * for binding info, which can lead to the contract dialog. EventBean type 1 refreshes the card and
 * types 2 and 3 hide it.
 */
package com.example.totomohiro.hnstudy.ui.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import cn.jzvd.Jzvd;

import com.ahao.videocacheserver.VideoCacheServer;
import com.danikula.videocache.HttpProxyCacheServer;
import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.adapter.MyViewPagerAdapter;
import com.example.totomohiro.hnstudy.glide.ShowImageUtils;
import com.example.totomohiro.hnstudy.ui.course.details.CourseDetailsActivity;
import com.example.totomohiro.hnstudy.ui.login.LoginActivity;
import com.example.totomohiro.hnstudy.ui.main.course.CourseKnowledgeFragment;
import com.example.totomohiro.hnstudy.ui.main.home.HomeFragment;
import com.example.totomohiro.hnstudy.ui.main.learning.LearningPlanFragment;
import com.example.totomohiro.hnstudy.ui.main.mine.MineFragment;
import com.example.totomohiro.hnstudy.ui.my.contract.ElectronicContractActivity;
import com.example.totomohiro.hnstudy.utils.PopupUtils;
import com.example.totomohiro.hnstudy.utils.UpDateUtils;
import com.example.totomohiro.hnstudy.utils.UserUtils;
import com.google.android.material.tabs.TabLayout;
import com.yz.base.BaseFragment;
import com.yz.base.dialog.WarnDialog;
import com.yz.base.mvp.BaseMVPActivity;
import com.yz.base.util.BaseUtil;
import com.yz.base.util.KLog;
import com.yz.base.util.SpUtil;
import com.yz.base.util.ToastUtil;
import com.yz.base.util.click.AntiShake;
import com.yz.net.bean.event.EventBean;
import com.yz.net.bean.user.BindUserInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * app首页
 */

public class MainActivity extends BaseMVPActivity<MainContract.View, MainPresenter> implements MainContract.View,
        View.OnClickListener {
    /**
     * These three lists stay parallel: index i holds the fragment, title and icon for tab i, and
     * initMyTab reads them by position.
     */
    private final List<BaseFragment> listFragment = new ArrayList<>();
    private final List<String> listString = new ArrayList<>();
    private final List<Integer> listImage = new ArrayList<>();
    private final HomeFragment mHomeFragment = new HomeFragment();
    private final LearningPlanFragment mLearningPlanFragment = new LearningPlanFragment();
    private final CourseKnowledgeFragment mCourseKnowledgeFragment = new CourseKnowledgeFragment();
    private final MineFragment mMineFragment = new MineFragment();
    /**
     * Runs on the main looper and is used to delay showing the contract dialog.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ConstraintLayout lastPlayLayout;
    private ImageView mCourseImg;
    private TextView mCourseTime;
    private TextView mCourseTitle;
    private TabLayout mTabLayout;
    private ViewPager2 mViewPager;
    private LayoutInflater mLayoutInflater;
    /**
     * Kept as the stored string and parsed to an int only when the card is clicked.
     */
    private String courseId;
    private int courseSource;
    private SharedPreferences course;
    /**
     * Stays 0 until the first window focus, so the festival popup shows once per activity
     * instance.
     */
    private int hasFocusNum = 0;
    /**
     * onTrimMemory starts true so that the first signed-in onResume inserts a login log. showLast
     * records whether the card may appear on the home tab.
     */
    private boolean onTrimMemory = true, showLast = false;
    private WarnDialog mSignContractDialog;
    private String mCourseCoverUrl;
    private String mCourseName;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The check keeps the activity from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        findViewById(R.id.closeBtn).setOnClickListener(this);
        lastPlayLayout = findViewById(R.id.lastPlayLayout);
        lastPlayLayout.setOnClickListener(this);
        mCourseImg = findViewById(R.id.courseImg);
        mCourseTime = findViewById(R.id.courseTime);
        mCourseTitle = findViewById(R.id.courseTitle);
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.view_pager);
        mLayoutInflater = LayoutInflater.from(activity);
        course = SpUtil.getSp("course");
        courseId = course.getString("courseId", "");


        // The listener is attached before any tab exists so that selection events during setup
        // reach it.
        mTabLayout.addOnTabSelectedListener(mOnTabSelectedListener);
        listFragment.add(mHomeFragment);
        listString.add(getString(R.string.home_page));
        listImage.add(R.drawable.main_tab_hone_icon);

        listFragment.add(mLearningPlanFragment);
        listString.add(getString(R.string.learning_plan));
        listImage.add(R.drawable.main_tab_learning_plan_icon);

        listFragment.add(mCourseKnowledgeFragment);
        listString.add(getString(R.string.course_knowledge));
        listImage.add(R.drawable.main_tab_course_knowledge_icon);

        listFragment.add(mMineFragment);
        listString.add(getString(R.string.mine));
        listImage.add(R.drawable.main_tab_mine_icon);

        mViewPager.setAdapter(new MyViewPagerAdapter(listFragment, activity));
        // Swiping is off, so setCurrentItem in the tab listener is the only way to change pages.
        mViewPager.setUserInputEnabled(false);


        int size = listFragment.size();
        // The offscreen limit equals the page count (4), so every fragment stays alive.
        mViewPager.setOffscreenPageLimit(size);
        for (int i = 0; i < size; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(listString.get(i)).setCustomView(initMyTab(i)));
        }
        mTabLayout.selectTab(mTabLayout.getTabAt(0));

        // Runs after the tabs exist, because the card's visibility depends on the current page.
        setShowLastData();
    }

    @Override
    protected void initData() {
        UpDateUtils.inspectUpDate("0", activity);
        if (mPresenter != null) mPresenter.getInfoBind();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The counter turns this into a one-shot, so later focus changes do not show the popup
        // again.
        if (hasFocus && hasFocusNum == 0) {
            hasFocusNum = 1;
            KLog.e("onWindowFocusChanged");
            PopupUtils.ShowFestivalAdPopup(activity);
        }
    }

    /**
     * Inflates a fresh tab view for one position and returns null if anything throws.
     */
    private View initMyTab(int position) {
        try {
            View view = mLayoutInflater.inflate(R.layout.item_main_tab, null);
            ImageView imageView = view.findViewById(R.id.home_icon);
            imageView.setImageResource(listImage.get(position));

            TextView tv_name = view.findViewById(R.id.home_text);
            tv_name.setText(listString.get(position));
            return view;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected String setTitle() {
        return null;
    }


    @Override
    protected void getBundle(Intent bundle) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onResume() {
        super.onResume();
        // While signed in, a login log is inserted on the first resume and again after any
        // onTrimMemory. For example: launch logs, a trim sets the flag, and the next resume logs
        // again. When signed out, the card is hidden.
        if (SpUtil.isSign()) {
            //如果是本类被释放之后再次显示时。
            if (onTrimMemory) {
                //执行登录日志插入
                UserUtils.insertLoginLog();
            }
            onTrimMemory = false;
        } else {
            showLast = false;
            if (lastPlayLayout != null) {
                lastPlayLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // When AntiShake.check reports true for this id, the click is dropped.
        if (AntiShake.check(id)) {
            return;
        }
        if (id == R.id.closeBtn) {
            hideLast();
        } else if (id == R.id.lastPlayLayout) {
            // When offline, only a toast is shown and the card stays as it is.
            if (BaseUtil.networkIsNotConnected()) {
                ToastUtil.show(BaseUtil.getResString(R.string.network_error));
                return;
            }
            if (!TextUtils.isEmpty(courseId)) {
                Intent intent = new Intent(activity, CourseDetailsActivity.class);
                // courseId is non-empty here, and the stored string is parsed to an int for the
                // details screen.
                intent.putExtra("courseId", Integer.parseInt(courseId));
                intent.putExtra("courseCoverUrl", mCourseCoverUrl);
                intent.putExtra("courseSource", courseSource);
                intent.putExtra("title", mCourseName);
                startActivity(intent);
            }
            // Opening the course also hides the card and clears the stored id.
            hideLast();
        }
    }

    //隐藏最后的观看记录
    private void hideLast() {
        try {
            lastPlayLayout.setVisibility(View.GONE);
            // Writing null for a key in SharedPreferences removes it, so the next setShowLastData
            // reads "" and keeps the card hidden.
            course.edit().putString("courseId", null).apply();
            showLast = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final TabLayout.OnTabSelectedListener mOnTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            try {
                // The custom view is cleared and rebuilt on both select and unselect, so each
                // tab's view is re-inflated on every change.
                tab.setCustomView(null);
                int position = tab.getPosition();
                tab.setCustomView(initMyTab(position));
                // Position 1 opens LoginActivity when signed out. EventBean 3 is posted either
                // way, and this activity answers it by hiding the card.
                if (position == 1) {
                    if (!SpUtil.isSign()) {
                        startActivity(LoginActivity.class);
                    }
                    EventBus.getDefault().post(new EventBean(3));
                }
                mViewPager.setCurrentItem(position, false);
                // The card is visible only on tab 0, with a network connection, and when showLast
                // is true.
                lastPlayLayout.setVisibility(!BaseUtil.networkIsNotConnected() && position == 0 && showLast ? View.VISIBLE : View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            try {
                tab.setCustomView(null);
                int position = tab.getPosition();
                tab.setCustomView(initMyTab(position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };


    @Override
    public void getUnReadMsgNumber(String number) {

    }

    @Override
    public void getInfoBindSuccess(BindUserInfoBean bindBean) {
        if (bindBean != null) {
            // Binding info with a null body is ignored.
            showContractDialog(bindBean.getContractPdf(), bindBean.getIsSign());
        }
    }

    /**
     * The dialog appears only for a non-empty contractPdf with isSign 0. It is built once and the
     * same instance is reused, then shown 500 ms later through the main handler.
     */
    public void showContractDialog(String contractPdf, int isSign) {
        if (!TextUtils.isEmpty(contractPdf)) {
            if (isSign == 0) {
                if (mSignContractDialog == null) {
                    mSignContractDialog = new WarnDialog(activity, "您还未签署协议，是否前往签署电子协议？")
                            .rightListener(() -> {
                                Intent intent = new Intent(activity, ElectronicContractActivity.class);
                                intent.putExtra("contractPdf", contractPdf);
                                intent.putExtra("isSign", isSign);
                                startActivity(intent);
                            });
                }
                handler.postDelayed(() -> {
                    try {
                        mSignContractDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, 500);
            }
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Sets the flag so the next signed-in onResume inserts a login log again.
        onTrimMemory = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both video cache proxies are shut down and all Jzvd players released when the activity
        // goes away.
        VideoCacheServer.getVideoProxyServer().destroy();
        HttpProxyCacheServer.getProxy().shutdown();

        mTabLayout.removeOnTabSelectedListener(mOnTabSelectedListener);
        Jzvd.releaseAllVideos();
    }

    /**
     * Events are delivered on the main thread, so the handlers can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBean eventBean) {
        int eventType = eventBean.getEventType();
        switch (eventType) {
            case 1:
                setShowLastData();
                break;
            case 2:
            case 3:
                hideLast();
                break;
        }
    }

    private void setShowLastData() {
        // Re-reads courseId, which hideLast clears, so a hidden card does not come back stale.
        courseId = course.getString("courseId", "");
        // The card needs a signed-in user and a stored course id, and it shows only on page 0. For
        // example, signed in with courseId "12" while on page 2 sets showLast true but keeps the
        // card hidden until tab 0 is selected.
        showLast = SpUtil.isSign() && !TextUtils.isEmpty(courseId);
        lastPlayLayout.setVisibility(showLast && mViewPager.getCurrentItem() == 0 ? View.VISIBLE : View.GONE);
        // These fields are cached for the click handler, which puts them in the
        // CourseDetailsActivity intent.
        if (showLast) {
            mCourseName = course.getString("courseName", "");
            mCourseTitle.setText(mCourseName);
            mCourseTime.setText(course.getString("videoName", ""));
            mCourseCoverUrl = course.getString("courseCoverUrl", "");
            courseSource = course.getInt("courseSource", 0);
            ShowImageUtils.showImageView(activity, mCourseCoverUrl, mCourseImg);
        }
    }
}
