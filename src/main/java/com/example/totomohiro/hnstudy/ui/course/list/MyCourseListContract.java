/*
 * Declares the view and presenter pair for the course list: the presenter takes a page number and
 * answers the view with either the page data or an error message.
 */
package com.example.totomohiro.hnstudy.ui.course.list;

import com.yz.base.mvp.BasePresenter;
import com.yz.base.mvp.BaseView;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.course.CourseBean;

public class MyCourseListContract {

    interface View extends BaseView {

        void getMyCourseListSuccess(PageInfo<CourseBean> bodyData);

        void getMyCourseListError(String message);
    }

    interface Presenter extends BasePresenter<View> {
        void getMyCourseList(int pageNum);
    }
}
