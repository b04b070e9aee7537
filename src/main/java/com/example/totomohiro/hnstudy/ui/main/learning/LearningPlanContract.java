/*
 * Pairs one request with two success callbacks. getData answers through
 * onGetWeekLatelyCoursesSuccess for the week status and through onGetDataSuccess for the paged
 * statuses, as LearningPlanPresenter routes them. Failures of either kind arrive as a message.
 */
package com.example.totomohiro.hnstudy.ui.main.learning;

import com.yz.base.mvp.BasePresenter;
import com.yz.base.mvp.BaseView;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.course.CourseBean;
import com.yz.net.bean.course.WeekLatelyCourseBean;

/**
 * Contract between a learning-plan page and its presenter.
 */
public class LearningPlanContract {
    interface View extends BaseView {
        void onGetDataSuccess(PageInfo<CourseBean> beanPage);

        void onGetWeekLatelyCoursesSuccess(WeekLatelyCourseBean beanPage);

        void onError(String message);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * @param status "weekCourse" 最近在学, "0" 我在学习, "1" 已完成
         */
        void getData(int pageNum, String status);
    }
}
