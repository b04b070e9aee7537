/*
 * Declares a two-step exchange. getLearnPath answers through onGetLearnPathSuccess, after which
 * the view calls getLearnPathCInfo with course ids, answered through onGetLearnPathCInfoSuccess.
 * Either request failing reports onGetLearnPathError.
 */
package com.example.totomohiro.hnstudy.ui.my.learning.path;

import com.yz.base.mvp.BasePresenter;
import com.yz.base.mvp.BaseView;
import com.yz.net.bean.course.CourseBean;
import com.yz.net.bean.study.LearnPathInfo;

import java.util.List;

/**
 * 学习路径契约实现
 */
public class LearningPathContract {

    /**
     * Each callback here is driven by one of the two Presenter requests below.
     */
    interface View extends BaseView {

        /**
         * 获取我的课程列表成功回调
         *
         * @param courseBeanList 我的课程列表
         */
        void onGetLearnPathSuccess(List<CourseBean> courseBeanList);

        /**
         * 获取我的课程列表状态列表成功回调
         *
         * @param learnPathInfoList 我的课程列表状态列表
         */
        void onGetLearnPathCInfoSuccess(List<LearnPathInfo> learnPathInfoList);

        /**
         * 获取我的课程列表或其状态列表失败回调（提示已由 presenter 显示）
         */
        void onGetLearnPathError();
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * 获取我的课程列表
         */
        void getLearnPath();

        /**
         * 获取我的课程列表状态列表
         *
         * @param courseIds 课程id列表
         */
        void getLearnPathCInfo(String courseIds);
    }
}
