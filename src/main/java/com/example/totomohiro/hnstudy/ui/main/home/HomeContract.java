/*
 * Defines the home screen contract between the view and the presenter. The presenter starts six
 * loads: home info, my courses, video lectures, news, ads and shop banners. The view gets a
 * success callback with the parsed page wrapper or list, or an error callback with a message.
 */
package com.example.totomohiro.hnstudy.ui.main.home;

import com.yz.base.mvp.BasePresenter;
import com.yz.base.mvp.BaseView;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.course.CourseBean;
import com.yz.net.bean.course.lecture.LectureBean;
import com.yz.net.bean.main.home.AdListBean;
import com.yz.net.bean.main.home.HomePageInfoBean;
import com.yz.net.bean.main.home.HomeShopBannerBean;
import com.yz.net.bean.news.CmsBean;

import java.util.List;

public class HomeContract {
    interface View extends BaseView {
        void onGetHomeInfoSuccess(HomePageInfoBean bean);

        void onGetHomeInfoError(String message);

        void onGetMyCourseListSuccess(PageInfo<CourseBean> beanPage);

        void onGetMyCourseListError(String message);

        void onGetVideoLectureListSuccess(PageInfo<LectureBean> beanPage);

        void onGetVideoLectureListError(String message);

        void onGetNewsListSuccess(PageInfo<CmsBean> beanPage);

        void onGetNewsListError(String message);

        void onGetAdListSuccess(List<AdListBean> list);

        void onGetAdListError(String message);

        void onGetShopBannerSuccess(List<HomeShopBannerBean> list);

        void onGetShopBannerError(String message);
    }

    /**
     * addAdClicks and adExposure have no matching View callbacks, so their results never reach the
     * screen.
     */
    interface Presenter extends BasePresenter<View> {
        void getHomePageInfo();

        void getMyCourseList();

        void getVideoLectureList();

        void getNewsList();

        void getAdList();

        void getShopBanner();

        void addAdClicks(long adId);

        void adExposure();
    }
}
