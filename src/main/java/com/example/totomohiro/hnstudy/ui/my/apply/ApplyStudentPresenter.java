/*
 * Fetches the current student record for the certification screen with a GET request that carries
 * no parameters, and relays the reply to the attached view.
 */
package com.example.totomohiro.hnstudy.ui.my.apply;

import com.yz.base.mvp.BasePresenterImpl;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.user.BindUserInfoBean;
import com.yz.net.callback.NetWorkCallBack;

import java.util.HashMap;

public class ApplyStudentPresenter extends BasePresenterImpl<ApplyStudentContract.View> implements ApplyStudentContract.Presenter {

    @Override
    public void getStudentInfo() {
        NetWorkRequest.getInstance().get("https://service.example/haip-biz/student/info", new HashMap<>(),
                new NetWorkCallBack<BindUserInfoBean>() {
            @Override
            public void onSuccess(NetWorkBody<BindUserInfoBean> result) {
                // Replies arriving while no view is attached are dropped; the data passed on may
                // be null, which ApplyStudentActivity ignores.
                if (mView != null) {
                    mView.getStudentInfoSuccess(result.getData());
                }
            }

            @Override
            public void onError(NetWorkBody<BindUserInfoBean> result) {
                if (mView != null) {
                    mView.getStudentInfoError(result.getMessage());
                }
            }
        });
    }
}
