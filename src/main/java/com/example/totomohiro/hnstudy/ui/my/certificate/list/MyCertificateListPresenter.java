/*
 * Builds a JSON body asking for page 1 with a page size of 1000, posts it to the certificate list
 * endpoint, and forwards the reply to the attached view. The success path passes on the body's
 * data page and the error path passes on the body's message. Both paths check mView first, so a
 * reply that arrives when no view is attached is dropped.
 */
package com.example.totomohiro.hnstudy.ui.my.certificate.list;

import com.yz.base.mvp.BasePresenterImpl;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.course.CourseBean;
import com.yz.net.callback.NetWorkCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCertificateListPresenter extends BasePresenterImpl<MyCertificateListContract.View>
        implements MyCertificateListContract.Presenter {
    @Override
    public void getCertList() {
        JSONObject jsonObject = new JSONObject();
        // Both values are sent as strings. Page 1 with size 1000 returns up to 1000 certificates
        // in one request, and the screen has no further paging.
        try {
            jsonObject.put("pageNum", "1");
            jsonObject.put("pageSize", "1000");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetWorkRequest.getInstance().postJson(
                "https://service.example/haip-biz/app/cert/list", jsonObject,
                new NetWorkCallBack<PageInfo<CourseBean>>() {
                    @Override
                    public void onSuccess(NetWorkBody<PageInfo<CourseBean>> body) {
                        if (mView != null) {
                            mView.onCertListSuccess(body.getData());
                        }
                    }

                    @Override
                    public void onError(NetWorkBody<PageInfo<CourseBean>> body) {
                        if (mView != null) {
                            mView.onCertListError(body.getMessage());
                        }
                    }
                });
    }
}
