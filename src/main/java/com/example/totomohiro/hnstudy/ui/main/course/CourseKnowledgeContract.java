/*
 * Declares the two sides of the course-knowledge screen: the Presenter issues three independent
 * list requests and the View receives one success or failure callback for each. Each request is
 * paired with its own callback pair, so the three sections load and fail separately.
 */
package com.example.totomohiro.hnstudy.ui.main.course;

import com.yz.base.mvp.BasePresenter;
import com.yz.base.mvp.BaseView;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.course.CourseBean;
import com.yz.net.bean.live.LiveBean;

/**
 * 课程-知识契约接口
 */
public class CourseKnowledgeContract {

    /**
     * Callbacks take either the fetched page or a failure message; live and my-course pages carry
     * CourseBean while the audition page carries LiveBean.
     */
    interface View extends BaseView {

        /**
         * 获取我的课程成功
         *
         * @param pageInfo pageInfo
         */
        void onGetMyCourseListSuccess(PageInfo<CourseBean> pageInfo);

        /**
         * 获取我的课程失败
         *
         * @param message message
         */
        void onGetMyCourseListError(String message);

        /**
         * 获取直播课程列表成功
         *
         * @param pageInfo pageInfo
         */
        void onGetLiveCourseListSuccess(PageInfo<CourseBean> pageInfo);

        /**
         * 获取直播课程列表失败
         *
         * @param message message
         */
        void onGetLiveCourseListError(String message);

        /**
         * 获取试听课程列表成功
         *
         * @param pageInfo pageInfo
         */
        void onGetAuditionCourseListSuccess(PageInfo<LiveBean> pageInfo);

        /**
         * 获取试听课程列表失败
         *
         * @param message message
         */
        void onGetAuditionCourseListError(String message);
    }

    /**
     * Each method only starts a request; results come back through the matching View callback.
     */
    interface Presenter extends BasePresenter<CourseKnowledgeContract.View> {

        /**
         * 获取我的课程
         */
        void getMyCourseList();

        /**
         * 获取直播课程列表
         */
        void getLiveCourseList();

        /**
         * 获取试听课程列表
         */
        void getAuditionCourseList();
    }
}
