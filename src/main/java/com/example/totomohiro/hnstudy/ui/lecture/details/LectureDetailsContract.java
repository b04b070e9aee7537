/*
 * Declares the details screen's MVP pair: the presenter requests a lecture by id, and the view
 * receives either the lecture on success or an error message.
 */
package com.example.totomohiro.hnstudy.ui.lecture.details;

import com.yz.base.mvp.BasePresenter;
import com.yz.base.mvp.BaseView;
import com.yz.net.bean.course.lecture.LectureBean;

public class LectureDetailsContract {
    interface View extends BaseView {
        void onGetLectureDetailsSuccess(LectureBean lectureBean);
        void onGetLectureDetailsError(String message);
    }
    interface Presenter extends BasePresenter<View> {
        void getLectureDetails(int lectureId);
    }
}
