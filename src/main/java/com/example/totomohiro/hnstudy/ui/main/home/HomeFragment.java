/*
 * Builds the home screen from five banners and four lists, and sends every tap to another screen.
 * initView wires each banner to a list field it owns and attaches the click handlers. initData
 * then asks the presenter for home info, shop banners, top ads and lecture videos. Each answer
 * arrives in its own HomeContract.View callback, which clears and refills the matching list field
 * and shows or hides its section. Pull-to-refresh, visibility changes and EventBus events all
 * rerun initData. Sign-in state, read through SpUtil.isSign, decides which sections are shown and
 * whether a tap opens content or the login screen.
 */
package com.example.totomohiro.hnstudy.ui.main.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Outline;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.adapter.home.BannerHomeAdapter;
import com.example.totomohiro.hnstudy.adapter.home.BannerHomeLiveAdapter;
import com.example.totomohiro.hnstudy.adapter.home.BannerHomeNewsAdapter;
import com.example.totomohiro.hnstudy.adapter.home.BannerHomeWdAdAdapter;
import com.example.totomohiro.hnstudy.adapter.home.HomeAuditionCourseAdapter;
import com.example.totomohiro.hnstudy.adapter.home.HomeLectureVideoAdapter;
import com.example.totomohiro.hnstudy.adapter.home.HomeMyCourseAdapter;
import com.example.totomohiro.hnstudy.adapter.home.HomeNewsAdapter;
import com.example.totomohiro.hnstudy.ui.audition.details.AuditionDetailsActivity;
import com.example.totomohiro.hnstudy.ui.audition.list.AuditionListActivity;
import com.example.totomohiro.hnstudy.ui.course.details.CourseDetailsActivity;
import com.example.totomohiro.hnstudy.ui.lecture.details.LectureDetailsActivity;
import com.example.totomohiro.hnstudy.ui.lecture.list.LectureListActivity;
import com.example.totomohiro.hnstudy.ui.live.details.LiveDetailsActivity;
import com.example.totomohiro.hnstudy.ui.live.list.LiveListActivity;
import com.example.totomohiro.hnstudy.ui.login.LoginActivity;
import com.example.totomohiro.hnstudy.ui.main.learning.LearningPlanActivity;
import com.example.totomohiro.hnstudy.ui.news.NewsDetailsActivity;
import com.example.totomohiro.hnstudy.ui.news.NewsListActivity;
import com.example.totomohiro.hnstudy.ui.scanCode.ScanCodeActivity;
import com.example.totomohiro.hnstudy.ui.search.SearchActivity;
import com.example.totomohiro.hnstudy.ui.video.VideoActivity;
import com.example.totomohiro.hnstudy.ui.web.ShopWebActivity;
import com.example.totomohiro.hnstudy.ui.web.WebViewActivity;
import com.example.totomohiro.hnstudy.utils.Utils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.RectangleIndicator;
import com.yz.base.mvp.BaseMVPFragment;
import com.yz.base.util.BaseUtil;
import com.yz.base.util.KLog;
import com.yz.base.util.SpUtil;
import com.yz.base.util.ToastUtil;
import com.yz.base.util.click.AntiShake;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.course.CourseBean;
import com.yz.net.bean.course.lecture.LectureBean;
import com.yz.net.bean.event.EventBean;
import com.yz.net.bean.main.home.AdListBean;
import com.yz.net.bean.main.home.BbsVideosBean;
import com.yz.net.bean.main.home.GroupAdsBean;
import com.yz.net.bean.main.home.HomePageInfoBean;
import com.yz.net.bean.main.home.HomeShopBannerBean;
import com.yz.net.bean.news.CmsBean;
import com.yz.widget.scroll.BounceScrollView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class HomeFragment extends BaseMVPFragment<HomeContract.View, HomePresenter>
        implements HomeContract.View, OnItemClickListener, View.OnClickListener, BounceScrollView.ScrollViewListener, OnRefreshListener {
    /**
     * Top banner. A page position is also used as an index into bannerDataList, so bannerList and
     * bannerDataList must keep the same order and length.
     */
    private Banner<String, BannerHomeAdapter> mBannerTop;
    /**
     * Live banner backed by videoOnlines, which onGetHomeInfoSuccess fills with at most one
     * course.
     */
    private Banner<CourseBean, BannerHomeLiveAdapter> mBannerLive;
    private Banner<String, BannerHomeWdAdAdapter> mBannerShop;
    private Banner<BbsVideosBean, BannerHomeNewsAdapter> mBannerNews;
    /**
     * Ad banner backed by bannerAdList. That list is built one-to-one from mGroupAds, so a page
     * position indexes both lists.
     */
    private Banner<String, BannerHomeWdAdAdapter> mBannerWdAd;
    private TextView mTvNewsSubTitle;
    private HomeAuditionCourseAdapter mHomeAuditionCourseAdapter;
    private HomeNewsAdapter mHomeNewsAdapter;
    private TextView mTvRecentlyStudying;
    private HomeMyCourseAdapter mHomeMyCourseAdapter;
    private HomeLectureVideoAdapter mHomeLectureVideoAdapter;
    private SmartRefreshLayout mSmartRefreshLayout;
    private ConstraintLayout mClLive;
    private ConstraintLayout mClAuditionCourse;
    private ConstraintLayout mClMyCourse;
    private ConstraintLayout mClLecture;
    /**
     * Output rectangle reused by getLocalVisibleRect in onScrollChanged. Each call overwrites its
     * starting bounds, so scroll callbacks allocate nothing.
     */
    private Rect mBannerWdAdRect;
    private TextView mTvWdAdTitle;
    /**
     * Top-ad beans whose mobile image URL is non-empty, kept in step with bannerList by
     * onGetAdListSuccess.
     */
    private final List<AdListBean> bannerDataList = new ArrayList<>();
    private final List<HomeShopBannerBean> shopListData = new ArrayList<>();
    /**
     * Shared by the news banner adapter and mBannerNewsPageChangeCallback, which reads a title
     * from it for the selected page.
     */
    private final List<BbsVideosBean> bbsVideos = new ArrayList<>();
    /**
     * Group ads that have a picture. The ad banner's click handler reads a URL from this list by
     * page position.
     */
    private final List<GroupAdsBean> mGroupAds = new ArrayList<>();
    private final List<String> bannerList = new ArrayList<>();
    private final List<String> bannerShopList = new ArrayList<>();
    private final List<String> bannerAdList = new ArrayList<>();
    /**
     * Holds at most one online course, the first one returned by the home-info request.
     */
    private final List<CourseBean> videoOnlines = new ArrayList<>();

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_home;
    }

    @Override
    public void setBundle(Bundle bundle) {

    }

    @Override
    protected void initView(View v) {
        // The isRegistered guard keeps a repeated initView call from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mSmartRefreshLayout = v.findViewById(R.id.smart_refresh_layout);
        BounceScrollView mBounceScrollView = v.findViewById(R.id.scroll_view_home);

        mBannerTop = v.findViewById(R.id.banner_top);
        mClLive = v.findViewById(R.id.cl_live);
        mBannerLive = v.findViewById(R.id.banner_live);
        mClAuditionCourse = v.findViewById(R.id.cl_audition_course);
        RecyclerView mRvAuditionCourse = v.findViewById(R.id.rv_audition_course);

        mBannerShop = v.findViewById(R.id.banner_shop);
        mBannerWdAd = v.findViewById(R.id.banner_wd_ad);
        mTvWdAdTitle = v.findViewById(R.id.tv_wd_ad_title);

        mBannerNews = v.findViewById(R.id.banner_news);
        mTvNewsSubTitle = v.findViewById(R.id.tv_news_sub_title);
        RecyclerView mRvNews = v.findViewById(R.id.rv_news);

        // getDimension returns a float pixel size. The int casts drop the fraction before the
        // sizes are used for indicator height and width.
        int dimensionPixelSize = (int) getResources().getDimension(R.dimen.banner_10);
        int dimensionPixelSizeIndicatorWeight = (int) getResources().getDimension(R.dimen.banner_5);

        mBannerWdAd.setAdapter(new BannerHomeWdAdAdapter(activity, bannerAdList));
        // Looping starts off. onGetHomeInfoSuccess turns it on only once there are at least two ad
        // pages.
        mBannerWdAd.isAutoLoop(false);
        mBannerWdAd.setOnBannerListener((obj, position) -> {
            if (BaseUtil.networkIsNotConnected()) {
                ToastUtil.show(BaseUtil.getResString(R.string.network_error));
                return;
            }
            // The banner position is used directly as an index into mGroupAds (ads with a picture).
            String url = mGroupAds.get(position).getUrl();
            // An ad with an empty URL does nothing, and no click is recorded for it.
            if (!TextUtils.isEmpty(url)) {
                if (mPresenter != null) {
                    mPresenter.addAdClicks(15);
                }
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("url", url);
                KLog.e("link=" + url);
                startActivity(intent);
            }
        });

        mBannerShop.setAdapter(new BannerHomeWdAdAdapter(activity, bannerShopList));
        mBannerShop.setIndicator(v.findViewById(R.id.indicator_shop), false);
        mBannerShop.setIndicatorHeight(dimensionPixelSizeIndicatorWeight);
        mBannerShop.setIndicatorWidth(dimensionPixelSizeIndicatorWeight, dimensionPixelSize);
        mBannerShop.setIndicatorNormalColorRes(R.color.ffd1d7e4);
        mBannerShop.setIndicatorSelectedColorRes(R.color.ffd1d7e4);
        mBannerShop.setLoopTime(5000);
        mBannerShop.start();

        // The shop banner uses neither the page nor its position. Any page opens the shop web
        // screen for a signed-in user and the login screen otherwise.
        mBannerShop.setOnBannerListener((obj, position) -> {
            if (BaseUtil.networkIsNotConnected()) {
                ToastUtil.show(BaseUtil.getResString(R.string.network_error));
                return;
            }
            if (SpUtil.isSign()) {
                startActivity(ShopWebActivity.class);
            } else {
                startActivity(LoginActivity.class);
            }
        });

        mBannerNews.setAdapter(new BannerHomeNewsAdapter(activity, bbsVideos));
        mBannerNews.setIndicator(new RectangleIndicator(activity));
        mBannerNews.setIndicatorGravity(IndicatorConfig.Direction.RIGHT);
        mBannerNews.setIndicatorHeight(dimensionPixelSizeIndicatorWeight);
        mBannerNews.setIndicatorWidth(dimensionPixelSizeIndicatorWeight, dimensionPixelSize);
        mBannerNews.setIndicatorNormalColorRes(R.color.white);
        mBannerNews.setIndicatorSelectedColorRes(R.color.white);
        mBannerNews.setIndicatorMargins(new IndicatorConfig.Margins(10, 10, 20, dimensionPixelSize));
        // Keeps the news subtitle in step with the visible page. onDestroy unregisters this
        // callback before destroying the banner.
        mBannerNews.getViewPager2().registerOnPageChangeCallback(mBannerNewsPageChangeCallback);
        mBannerNews.isAutoLoop(false);
        mBannerNews.setOnBannerListener((obj, position) -> {
            if (BaseUtil.networkIsNotConnected()) {
                ToastUtil.show(BaseUtil.getResString(R.string.network_error));
                return;
            }
            Intent intent = new Intent(activity, VideoActivity.class);
            // The player URL is a fixed host prefix plus the bean's relative video path. The cover
            // and title go along for the player screen.
            intent.putExtra("url", "https://media.app.example/" + obj.getVideoUrl());
            intent.putExtra("imgUrl", obj.getCover());
            intent.putExtra("title", obj.getTitle());
            activity.startActivity(intent);
        });

        mBannerTop.setAdapter(new BannerHomeAdapter(activity, bannerList));
        // 指示器水平居中
        mBannerTop.setIndicator(new RectangleIndicator(activity));
        mBannerTop.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
        mBannerTop.setIndicatorHeight(dimensionPixelSizeIndicatorWeight);
        mBannerTop.setIndicatorWidth(dimensionPixelSizeIndicatorWeight, dimensionPixelSize);
        mBannerTop.setIndicatorNormalColorRes(R.color.white);
        mBannerTop.setIndicatorSelectedColorRes(R.color.white);
        mBannerTop.setIndicatorMargins(new IndicatorConfig.Margins(10, 10, 10, 45));
        mBannerTop.setLoopTime(5000);
        mBannerTop.start();
        mBannerTop.setOnBannerListener((obj, position) -> {
            if (BaseUtil.networkIsNotConnected()) {
                ToastUtil.show(BaseUtil.getResString(R.string.network_error));
                return;
            }
            // The position is valid here only because onGetAdListSuccess adds to bannerList and
            // bannerDataList together, skipping the same entries in both.
            AdListBean adListBean = bannerDataList.get(position);
            String link = adListBean.getLink();
            KLog.d("banner点击Link：" + link);
            if (!TextUtils.isEmpty(link)) {
                if (mPresenter != null) {
                    mPresenter.addAdClicks(adListBean.getAdId());
                }
                Intent intent;
                // The suffix picks the screen. A link ending "m3u8" opens VideoActivity, while one
                // ending ".html" opens WebViewActivity. Both get the link, title and image.
                if (link.endsWith("mp4") || link.endsWith("m3u8")) {
                    intent = new Intent(activity, VideoActivity.class);
                } else {
                    intent = new Intent(activity, WebViewActivity.class);
                }
                intent.putExtra("url", link);
                intent.putExtra("title", adListBean.getTitle());
                intent.putExtra("imgUrl", adListBean.getMobileImgUrl());
                startActivity(intent);
            }
        });

        // Banner设置圆角，如有更圆的弧度，自行修改value
        mBannerTop.setClipToOutline(true);
        mBannerTop.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is computed from the view's current size each time it is asked for,
                // so the rounded corners follow any change in size.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 5);
            }
        });

        mBannerLive.setAdapter(new BannerHomeLiveAdapter(activity, videoOnlines));
        mBannerLive.setIndicator(v.findViewById(R.id.indicator_live), false);
        // This indicator is sized in raw pixel values, 15 and 30, while the other banners use the
        // dimension resources read above.
        mBannerLive.setIndicatorHeight(15);
        mBannerLive.setIndicatorWidth(15, 30);
        mBannerLive.setIndicatorNormalColorRes(R.color.ffd1d7e4);
        mBannerLive.setIndicatorSelectedColorRes(R.color.ffd1d7e4);
        mBannerLive.setLoopTime(5000);
        mBannerLive.start();
        mBannerLive.setOnBannerListener((obj, position) -> {
            if (BaseUtil.networkIsNotConnected()) {
                ToastUtil.show(BaseUtil.getResString(R.string.network_error));
                return;
            }
            // Signed-out users go to login. For signed-in users, a tap that AntiShake.check
            // reports for this course is dropped, and the course is looked up by page position.
            if (SpUtil.isSign()) {
                if (videoOnlines == null || videoOnlines.isEmpty()) return;
                if (AntiShake.check(obj)) return;
                CourseBean courseBean = videoOnlines.get(position);
                int courseId = courseBean.getCourseId();
                Intent intent;
                // A liveStatus of "w" opens the live details screen with only the course id. Any
                // other status opens course details, which also gets the cover, source and title.
                if (courseBean.getLiveStatus().equals("w")) {
                    intent = new Intent(activity, LiveDetailsActivity.class);
                } else {
                    intent = new Intent(activity, CourseDetailsActivity.class);
                    intent.putExtra("courseCoverUrl", courseBean.getCourseCoverUrl());
                    intent.putExtra("courseSource", courseBean.getCourseSource());
                    intent.putExtra("title", courseBean.getCourseName());
                }
                intent.putExtra("courseId", courseId);
                startActivity(intent);
            } else {
                startActivity(LoginActivity.class);
            }
        });
        v.findViewById(R.id.tv_live_see_more).setOnClickListener(this);

        // Audition courses scroll sideways in a single row.
        mRvAuditionCourse.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        mHomeAuditionCourseAdapter = new HomeAuditionCourseAdapter();
        mHomeAuditionCourseAdapter.setOnItemClickListener(this);
        mRvAuditionCourse.setAdapter(mHomeAuditionCourseAdapter);
        v.findViewById(R.id.tv_audition_course_see_more).setOnClickListener(this);

        mRvNews.setLayoutManager(new LinearLayoutManager(activity));
        mHomeNewsAdapter = new HomeNewsAdapter();
        mHomeNewsAdapter.setOnItemClickListener(this);
        mRvNews.setAdapter(mHomeNewsAdapter);
        v.findViewById(R.id.tv_news_see_more).setOnClickListener(this);

        mSmartRefreshLayout.setOnRefreshListener(this);

        // Fills the reused Rect with the display size. Those bounds only matter until the first
        // getLocalVisibleRect call overwrites them.
        Point mPoint = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(mPoint);
        mBannerWdAdRect = new Rect(0, 50, mPoint.x, mPoint.y);
        mBounceScrollView.setScrollViewListener(this);

        mClMyCourse = v.findViewById(R.id.cl_my_course);
        mTvRecentlyStudying = v.findViewById(R.id.tv_recently_studying);
        RecyclerView mRvMyCourse = v.findViewById(R.id.rv_my_course);
        mRvMyCourse.setLayoutManager(new LinearLayoutManager(activity));
        mHomeMyCourseAdapter = new HomeMyCourseAdapter();
        mHomeMyCourseAdapter.setOnItemClickListener(this);
        mRvMyCourse.setAdapter(mHomeMyCourseAdapter);
        v.findViewById(R.id.tv_my_course_see_all).setOnClickListener(this);

        mClLecture = v.findViewById(R.id.cl_lecture);
        RecyclerView mRvLecture = v.findViewById(R.id.rv_lecture);
        // Lecture videos are laid out in a two-column grid.
        mRvLecture.setLayoutManager(new GridLayoutManager(activity, 2));
        mHomeLectureVideoAdapter = new HomeLectureVideoAdapter();
        mHomeLectureVideoAdapter.setOnItemClickListener(this);
        mRvLecture.setAdapter(mHomeLectureVideoAdapter);
        v.findViewById(R.id.tv_lecture_see_all).setOnClickListener(this);

        v.findViewById(R.id.tv_search).setOnClickListener(this);
        v.findViewById(R.id.iv_scan).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Starts four presenter requests, each answered by its own success or error callback
        // below. The my-course list is only requested later, from onGetHomeInfoSuccess.
        if (mPresenter != null) {
            mPresenter.getHomePageInfo();
            mPresenter.getShopBanner();
            mPresenter.getAdList();
            mPresenter.getVideoLectureList();
        }
        // For a signed-out user, the my-course and lecture sections are hidden and emptied at
        // once, without waiting for any response.
        if (!SpUtil.isSign()) {
            mClMyCourse.setVisibility(View.GONE);
            mClLecture.setVisibility(View.GONE);
            mHomeMyCourseAdapter.setNewInstance(null);
        }
    }

    /**
     * Routes a tap by comparing the adapter with the four list adapters. News and audition items
     * open for anyone, while my-course and lecture items need sign-in.
     */
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (AntiShake.check(view)) return;
        if (BaseUtil.networkIsNotConnected()) {
            ToastUtil.show(BaseUtil.getResString(R.string.network_error));
            return;
        }
        if (adapter.equals(mHomeAuditionCourseAdapter)) {
            Intent intent = new Intent(activity, AuditionDetailsActivity.class);
            intent.putExtra("trialId", mHomeAuditionCourseAdapter.getData().get(position).getTrialId());
            activity.startActivity(intent);
        } else if (adapter.equals(mHomeNewsAdapter)) {
            CmsBean cmsBean = mHomeNewsAdapter.getData().get(position);

            Intent intent = new Intent(activity, NewsDetailsActivity.class);
            intent.putExtra("title", cmsBean.getCmsTitle());
            intent.putExtra("content", cmsBean.getCmsContent());
            intent.putExtra("cmsId", cmsBean.getCmsId());
            activity.startActivity(intent);
        } else if (adapter.equals(mHomeMyCourseAdapter)) {
            if (SpUtil.isSign()) {
                CourseBean courseBean = mHomeMyCourseAdapter.getData().get(position);
                // Only a course whose begin_enable is 1 opens. Any other value shows a not-started
                // toast instead.
                if (courseBean.getBegin_enable() == 1) {
                    Intent intent = new Intent(activity, CourseDetailsActivity.class);
                    intent.putExtra("courseId", courseBean.getCourseId());
                    intent.putExtra("courseCoverUrl", courseBean.getCourseCoverUrl());
                    intent.putExtra("courseSource", courseBean.getCourseSource());
                    intent.putExtra("title", courseBean.getCourseName());
                    startActivity(intent);
                } else {
                    ToastUtil.show("该课程未开课");
                }
            } else {
                startActivity(LoginActivity.class);
            }
        } else if (adapter.equals(mHomeLectureVideoAdapter)) {
            if (SpUtil.isSign()) {
                Intent intent = new Intent(activity, LectureDetailsActivity.class);
                intent.putExtra("lectureId", mHomeLectureVideoAdapter.getData().get(position).getLectureId());
                activity.startActivity(intent);
            } else {
                startActivity(LoginActivity.class);
            }
        }
    }

    /**
     * Runs when the fragment is hidden as well as when it is shown, so every visibility change
     * requests all data again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Applies Jzvd's pause handling to the video player whenever the fragment pauses.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases all Jzvd players and stops every banner. The null checks cover banners that
        // initView never assigned.
        Jzvd.releaseAllVideos();
        if (mBannerTop != null) {
            mBannerTop.destroy();
        }
        if (mBannerShop != null) {
            mBannerShop.destroy();
        }
        if (mBannerLive != null) {
            mBannerLive.destroy();
        }
        if (mBannerNews != null) {
            mBannerNews.getViewPager2().unregisterOnPageChangeCallback(mBannerNewsPageChangeCallback);
            mBannerNews.destroy();
        }
        if (mBannerWdAd != null) {
            mBannerWdAd.destroy();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Repeated taps are filtered by view id before the network check, so a filtered tap shows
        // no toast.
        if (AntiShake.check(id)) return;
        if (BaseUtil.networkIsNotConnected()) {
            ToastUtil.show(BaseUtil.getResString(R.string.network_error));
            return;
        }
        if (id == R.id.tv_search) {
            startActivity(SpUtil.isSign() ? SearchActivity.class : LoginActivity.class);
        } else if (id == R.id.tv_live_see_more) {
            startActivity(SpUtil.isSign() ? LiveListActivity.class : LoginActivity.class);
        } else if (id == R.id.tv_audition_course_see_more) {
            startActivity(AuditionListActivity.class);
        } else if (id == R.id.tv_news_see_more) {
            startActivity(NewsListActivity.class);
        } else if (id == R.id.iv_scan) {
            // The camera permission is checked before sign-in. Without it, the permission is
            // requested with code 1001 and nothing else happens. After the user grants it, a new
            // tap goes on to the sign-in check.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                startActivity(SpUtil.isSign() ? ScanCodeActivity.class : LoginActivity.class);
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 1001);
            }
        } else if (id == R.id.tv_my_course_see_all) {
            startActivity(LearningPlanActivity.class);
        } else if (id == R.id.tv_lecture_see_all) {
            startActivity(LectureListActivity.class);
        }
    }

    @Override
    public void onScrollChanged(BounceScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Exposure is only considered once the scroll position passes 750.
        int offset = 750;
        if (y > offset && mBannerWdAd != null && mBannerWdAd.getLocalVisibleRect(mBannerWdAdRect)) {//判断view是否可见
            // Integer percentage of the banner's height on screen. For a 300-pixel banner, 299
            // visible gives 29900 / 300 = 99, so nothing is sent. Only a fully visible banner
            // reaches 100.
            if (mBannerWdAdRect.height() * 100 / mBannerWdAd.getHeight() == 100) {//判断view是否完全可见
                if (mPresenter != null) {
                    // This runs on every scroll callback that meets the conditions; adExposure
                    // sends at most one exposure a day and only counts the later calls.
                    mPresenter.adExposure();
                }
            }
        }
    }

    /**
     * Delivered on the main thread, so initData can update views. Event types 1, 2 and 3 reload
     * every section, and any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBean eventBean) {
        switch (eventBean.getEventType()) {
            case 1:
            case 2:
            case 3:
                initData();
                break;
        }
    }

    @Override
    public void onGetHomeInfoSuccess(HomePageInfoBean homePageInfoBean) {
        // Only the two home-info callbacks call finishRefresh, so the pull-to-refresh indicator
        // ends with that request alone.
        Utils.finishRefresh(mSmartRefreshLayout);
        if (homePageInfoBean != null) {
            // Only the first online video is kept. If three come back, the banner gets one page.
            // If none come back, the live section is hidden.
            List<CourseBean> videoOnlinesTemp = homePageInfoBean.getVideoOnlines();
            videoOnlines.clear();
            if (videoOnlinesTemp != null && !videoOnlinesTemp.isEmpty()) {
                videoOnlines.add(videoOnlinesTemp.get(0));
            }
            mBannerLive.setDatas(videoOnlines);
            mClLive.setVisibility(videoOnlines.isEmpty() ? View.GONE : View.VISIBLE);

            // Clears the old list before choosing a new source. Recent courses come first, then
            // courses in progress, and when both are empty a separate my-course request is sent.
            mHomeMyCourseAdapter.setNewInstance(null);
            if (SpUtil.isSign()) {
                List<CourseBean> weekLatelyCourses = homePageInfoBean.getWeekLatelyCourses();
                if (weekLatelyCourses == null || weekLatelyCourses.isEmpty()) {
                    List<CourseBean> learningCourses = homePageInfoBean.getLearningCourses();
                    if (learningCourses == null || learningCourses.isEmpty()) {
                        // 都为空 请求我的课程
                        if (mPresenter != null) {
                            mPresenter.getMyCourseList();
                        }
                    } else {
                        mHomeMyCourseAdapter.setNewInstance(learningCourses);
                        mTvRecentlyStudying.setText("学习中 (共" + homePageInfoBean.getLearningCourseCount() + "门课程)");
                    }
                } else {
                    mTvRecentlyStudying.setText("最近在学 (共" + homePageInfoBean.getWeekLatelyCourseCount() + "门课程)");
                    mHomeMyCourseAdapter.setNewInstance(weekLatelyCourses);
                }
                // When the my-course request was sent, the adapter is still empty here. The
                // section stays hidden until onGetMyCourseListSuccess fills it.
                mClMyCourse.setVisibility(mHomeMyCourseAdapter.getData().isEmpty() ? View.GONE : View.VISIBLE);
            } else {
                mClMyCourse.setVisibility(View.GONE);
            }

            // The section is hidden whenever the audition list ends up empty.
            mHomeAuditionCourseAdapter.setNewInstance(homePageInfoBean.getVideoAudition());
            mClAuditionCourse.setVisibility(mHomeAuditionCourseAdapter.getData().isEmpty() ? View.GONE : View.VISIBLE);

            List<BbsVideosBean> bbsVideosTemp = homePageInfoBean.getBbsVideos();
            bbsVideos.clear();
            if (bbsVideosTemp != null && !bbsVideosTemp.isEmpty()) {
                bbsVideos.addAll(bbsVideosTemp);
            }
            // With no videos, setDatas is skipped and the subtitle keeps its earlier text.
            if (!bbsVideos.isEmpty()) {
                mTvNewsSubTitle.setText(bbsVideos.get(0).getTitle());
                mBannerNews.setDatas(bbsVideos);
            }
            mHomeNewsAdapter.setNewInstance(homePageInfoBean.getNews());

            // Both ad lists are rebuilt from scratch on each response, so no stale page position
            // can point at an ad from an earlier load.
            bannerAdList.clear();
            mGroupAds.clear();
            List<GroupAdsBean> groupAds = homePageInfoBean.getGroupAds();
            if (groupAds != null && !groupAds.isEmpty()) {
                // Only ads with a picture become banner pages, so a page position indexes mGroupAds.
                for (GroupAdsBean ad : groupAds) if (!TextUtils.isEmpty(ad.getPic())) mGroupAds.add(ad);
            }
            if (!mGroupAds.isEmpty()) {
                for (GroupAdsBean groupAdsBean : mGroupAds) {
                    String pic = groupAdsBean.getPic();
                    if (!TextUtils.isEmpty(pic)) {
                        // Each page URL is a fixed download endpoint with the ad's picture path
                        // appended as the file parameter.
                        bannerAdList.add("https://service.app.example/haip-file/download?fileUrl=" + pic);
                    }
                }
                int size = bannerAdList.size();
                if (size > 0) {
                    mBannerWdAd.setDatas(bannerAdList);
                    // With three pages, the banner auto-loops every 5000 ms. With a single page,
                    // looping stays off, so the page does not move.
                    if (size > 1) {
                        mBannerWdAd.setLoopTime(5000);
                        mBannerWdAd.isAutoLoop(true);
                    } else {
                        mBannerWdAd.isAutoLoop(false);
                    }
                    mBannerWdAd.start();
                    mTvWdAdTitle.setVisibility(View.VISIBLE);
                    mBannerWdAd.setVisibility(View.VISIBLE);
                } else {
                    mTvWdAdTitle.setVisibility(View.GONE);
                    mBannerWdAd.setVisibility(View.GONE);
                }
            } else {
                mTvWdAdTitle.setVisibility(View.GONE);
                mBannerWdAd.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onGetHomeInfoError(String error) {
        // Only the my-course section is hidden. The other sections keep whatever they showed
        // before.
        mClMyCourse.setVisibility(View.GONE);
        Utils.finishRefresh(mSmartRefreshLayout);
    }

    @Override
    public void onGetNewsListSuccess(PageInfo<CmsBean> beanPage) {
    }

    @Override
    public void onGetNewsListError(String error) {
    }

    @Override
    public void onGetVideoLectureListSuccess(PageInfo<LectureBean> lectureBeanPageInfo) {
        // Lectures are shown only to signed-in users with a non-empty list. For everyone else the
        // section stays hidden.
        if (SpUtil.isSign()) {
            mHomeLectureVideoAdapter.setNewInstance(lectureBeanPageInfo.getContent());
            mClLecture.setVisibility(mHomeLectureVideoAdapter.getData().isEmpty() ? View.GONE : View.VISIBLE);
        } else {
            mClLecture.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetVideoLectureListError(String error) {
        mClLecture.setVisibility(View.GONE);
    }

    /**
     * Pull-to-refresh reloads every section through initData. The indicator stops in the home-info
     * callbacks.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        initData();
    }

    @Override
    public void onGetAdListSuccess(List<AdListBean> adListBeans) {
        // Entries with an empty image URL are skipped in both lists. With four ads where the
        // second has no image, three pages are built, and page position 1 maps to the third ad.
        bannerDataList.clear();
        bannerList.clear();
        if (adListBeans != null && !adListBeans.isEmpty()) {
            for (AdListBean adListBean : adListBeans) {
                String mobileImgUrl = adListBean.getMobileImgUrl();
                if (!TextUtils.isEmpty(mobileImgUrl)) {
                    bannerList.add("https://media.app.example/" + mobileImgUrl);
                    bannerDataList.add(adListBean);
                }
            }
        }
        // Called even when the list is empty, so old pages are replaced by nothing.
        mBannerTop.setDatas(bannerList);
    }

    @Override
    public void onGetAdListError(String error) {
    }

    @Override
    public void onGetShopBannerSuccess(List<HomeShopBannerBean> homeShopBannerBeans) {
        // Every shop bean adds its picture value as it is, with no check for empty values.
        bannerShopList.clear();
        shopListData.clear();
        if (homeShopBannerBeans != null && !homeShopBannerBeans.isEmpty()) {
            shopListData.addAll(homeShopBannerBeans);
        }
        for (HomeShopBannerBean homeShopBannerBean : shopListData) {
            bannerShopList.add(homeShopBannerBean.getPic());
        }
        mBannerShop.setDatas(bannerShopList);
    }

    @Override
    public void onGetShopBannerError(String error) {
    }

    @Override
    public void onGetMyCourseListSuccess(PageInfo<CourseBean> courseBeanPageInfo) {
        if (courseBeanPageInfo != null) {
            // The course count in the heading is taken from the page info's getTotalPages value.
            int size = courseBeanPageInfo.getTotalPages();
            mTvRecentlyStudying.setText("全部课程 (共" + size + "门课程)");
            mHomeMyCourseAdapter.setNewInstance(courseBeanPageInfo.getContent());
        }
        // Sign-in is checked again when the response arrives. The section shows only for a
        // signed-in user with a non-empty list, and a null response leaves the adapter's current
        // data as it was.
        mClMyCourse.setVisibility(SpUtil.isSign() && !mHomeMyCourseAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onGetMyCourseListError(String error) {
        // A failed request empties the list and hides the section.
        mHomeMyCourseAdapter.setNewInstance(null);
        mClMyCourse.setVisibility(View.GONE);
    }

    /**
     * Shows the selected video's title under the news banner, reading titles from bbsVideos.
     */
    private final ViewPager2.OnPageChangeCallback mBannerNewsPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            int size = bbsVideos.size();
            if (size > 0 && mTvNewsSubTitle != null) {
                // Caps the position at the list size, subtracts one and floors the result at zero.
                // With three videos, position 2 gives index 1 (the second title), position 5 gives
                // index 2, and position 0 gives index 0. Any exception from the lookup is only
                // printed.
                int index = position > size ? size : position;
                try {
                    index -= 1;
                    if (index < 0) {
                        index = 0;
                    }
                    mTvNewsSubTitle.setText(bbsVideos.get(index).getTitle());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
}
