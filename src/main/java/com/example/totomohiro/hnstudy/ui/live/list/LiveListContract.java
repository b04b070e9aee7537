/*
 * Links the live course list screen to its presenter: the presenter fetches a page or sets focus
 * on a course, and reports each outcome through one of the four View callbacks.
 */
package com.example.totomohiro.hnstudy.ui.live.list;

import com.yz.base.mvp.BasePresenter;
import com.yz.base.mvp.BaseView;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.course.CourseBean;

public class LiveListContract {
    interface View extends BaseView {
        void getLiveCourseListSuccess(PageInfo<CourseBean> pageInfo);

        void getLiveCourseListError(String error);

        void setFocusSuccess(int position);

        void setFocusError();
    }

    interface Presenter extends BasePresenter<View> {
        void getLiveCourseList(int pageNum);

        void setFocus(int courseId, int position);
    }
}
