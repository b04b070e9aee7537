/*
 * Fetches one trial lesson with a GET request whose query carries trialId and passes no extra
 * parameters. The outcome goes to the attached view: the body's data on success, or the body's
 * message on error.
 */
package com.example.totomohiro.hnstudy.ui.audition.details;

import com.yz.base.mvp.BasePresenterImpl;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.live.LiveBean;
import com.yz.net.callback.NetWorkCallBack;

public class AuditionDetailsPresenter extends BasePresenterImpl<AuditionDetailsContract.View> implements AuditionDetailsContract.Presenter {


    @Override
    public void getDetails( int trialId) {
        NetWorkRequest.getInstance()
                .get("https://service.learning.example/haip-biz/videoOnlineTrial/info?trialId=" + trialId, null,
                        new NetWorkCallBack<LiveBean>() {
                            @Override
                            public void onSuccess(NetWorkBody<LiveBean> body) {
                                // When mView is null at reply time, the result is dropped instead
                                // of being delivered.
                                if (mView != null) {
                                    mView.getDetailsSuccess(body.getData());
                                }
                            }

                            @Override
                            public void onError(NetWorkBody<LiveBean> body) {
                                if (mView != null) {
                                    mView.getDetailsError(body.getMessage());
                                }
                            }
                        });

    }
}
