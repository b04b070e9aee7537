/*
 * Declares the two sides of the lecture list exchange: the presenter fetches a page by number, and
 * the view receives either that page's data or an error message.
 */
package com.example.totomohiro.hnstudy.ui.lecture.list;

import com.yz.base.mvp.BasePresenter;
import com.yz.base.mvp.BaseView;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.course.lecture.LectureBean;

/**
 * 讲堂列表
 */
public class LectureListContract {

    interface View extends BaseView {
        void getLectureListSuccess(PageInfo<LectureBean> data);
        void getLectureListError(String msg);
    }

    interface Presenter extends BasePresenter<View> {
        void getLectureList(int pageNum);
    }
}
