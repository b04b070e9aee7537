/*
 * Declares the contract for loading the trial-course list one page at a time: the presenter takes
 * a page number, and the view receives either the page or an error message.
 */
package com.example.totomohiro.hnstudy.ui.audition.list;

import com.yz.base.mvp.BasePresenter;
import com.yz.base.mvp.BaseView;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.live.LiveBean;

public class AuditionListContract {

    interface View extends BaseView {

        void getAuditionListSuccess(PageInfo<LiveBean> pageInfo);

        void getAuditionListError(String message);

    }


    interface Presenter extends BasePresenter<AuditionListContract.View> {

        // 获取试听列表 lineType = 3
        void getAuditionList(int pageNum);

    }

}
