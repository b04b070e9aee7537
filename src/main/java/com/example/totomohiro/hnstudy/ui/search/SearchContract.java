/*
 * Declares the calls between the search screen and its presenter. The presenter starts course
 * searches and the hot-word fetch, and reports back through the View callbacks.
 */
package com.example.totomohiro.hnstudy.ui.search;

import com.yz.base.mvp.BasePresenter;
import com.yz.base.mvp.BaseView;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.course.CourseBean;
import com.yz.net.bean.search.SearchWordBean;

import java.util.List;

public class SearchContract {

    interface Presenter extends BasePresenter<View> {

        /**
         * 搜索
         */
        void search(String searchKey, int pageNum);


        /**
         * 获取热搜词
         */
        void getSearchWord();
    }

    interface View extends BaseView {
        /**
         * data may be null; the screen then treats the result as empty with no more pages.
         */
        void onSearchSuccess(PageInfo<CourseBean> data);
        void onSearchError(String message);

        void onSearchWordSuccess(List<SearchWordBean> data);


    }
}
