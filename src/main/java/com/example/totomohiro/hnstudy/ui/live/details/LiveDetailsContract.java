/*
 * Declares the live details exchange: the presenter loads a course and sends a follow request. The
 * view receives the course, the whole follow response, or an error message for each call.
 */
package com.example.totomohiro.hnstudy.ui.live.details;

import com.yz.base.mvp.BasePresenter;
import com.yz.base.mvp.BaseView;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.course.CourseBean;

public class LiveDetailsContract {

    interface View extends BaseView {
        void onDetailsSuccess(CourseBean data);

        void onDetailsError(String msg);

        void onFocusSuccess(NetWorkBody<String> result);

        void onFocusError(String msg);
    }

    interface Presenter extends BasePresenter<View> {
        void getDetails(int courseId);

        void setFocus(int courseId);
    }
}
