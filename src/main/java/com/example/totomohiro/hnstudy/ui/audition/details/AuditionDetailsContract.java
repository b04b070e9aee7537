/*
 * Pairs the presenter's getDetails(trialId) request with its two view answers: the lesson on
 * success, or a message on error.
 */
package com.example.totomohiro.hnstudy.ui.audition.details;

import com.yz.base.mvp.BasePresenter;
import com.yz.base.mvp.BaseView;
import com.yz.net.bean.live.LiveBean;

public class AuditionDetailsContract {
    interface View extends BaseView {
        void getDetailsSuccess(LiveBean body);

        void getDetailsError(String message);
    }


    interface Presenter extends BasePresenter<AuditionDetailsContract.View> {
        void getDetails( int trialId);
    }
}
