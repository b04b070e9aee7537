/*
 * Declares the view callbacks and the presenter request for loading the videos of one trial
 * course: one success path carries a page, and one error path carries a message.
 */
package com.example.totomohiro.hnstudy.ui.audition.details.video;

import com.yz.base.mvp.BasePresenter;
import com.yz.base.mvp.BaseView;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.live.LiveVideoListBean;

public class AuditionVideoContract {

    interface View extends BaseView {

        void getVideoListSuccess(PageInfo<LiveVideoListBean> pageInfo);

        void getVideoListError(String message);

    }


    interface Presenter extends BasePresenter<AuditionVideoContract.View> {

        void getVideoList(int trialId);

    }

}
