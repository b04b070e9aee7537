/*
 * Declares the presenter and view pair for the course details screen: the presenter loads a course
 * by id and posts playback progress and operation logs, and the view receives either the loaded
 * course or an error message.
 */
package com.example.totomohiro.hnstudy.ui.course.details;

import com.yz.base.mvp.BasePresenter;
import com.yz.base.mvp.BaseView;
import com.yz.net.bean.course.CourseBean;

import org.json.JSONObject;

public class CourseDetailsContract {
    public interface Presenter extends BasePresenter<View> {

        void getCourseDetails(int courseId);

        void upVideoCurrentTime(int courseVideoId, long currentTime, long totalTime, long watchTime);

        void insertVideoLog(JSONObject body);

    }

    public interface View extends BaseView {

        void onGetCourseDetailsSuccess(CourseBean body);

        void onGetCourseDetailsError(String message);
    }
}
