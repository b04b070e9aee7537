/*
 * Fetches one lecture's details with a GET request, where the id is appended as a query parameter,
 * and forwards the response data or its message to the attached view.
 */
package com.example.totomohiro.hnstudy.ui.lecture.details;

import com.yz.base.mvp.BasePresenterImpl;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.course.lecture.LectureBean;
import com.yz.net.callback.NetWorkCallBack;

public class LectureDetailsPresenter extends BasePresenterImpl<LectureDetailsContract.View> implements LectureDetailsContract.Presenter {


    @Override
    public void getLectureDetails(int lectureId) {
        // No parameter map is passed, so the id travels only in the query string. Each callback
        // checks mView first, which means a response is dropped when no view is attached.
        NetWorkRequest.getInstance().get("https://service.videohost.example/haip-biz/videoLecture/info" + "?lectureId=" + lectureId, null, new NetWorkCallBack<LectureBean>() {
            @Override
            public void onSuccess(NetWorkBody<LectureBean> body) {
                if (mView != null) {
                    mView.onGetLectureDetailsSuccess(body.getData());
                }
            }

            @Override
            public void onError(NetWorkBody<LectureBean> body) {
                if (mView != null) {
                    mView.onGetLectureDetailsError(body.getMessage());
                }
            }
        });
    }
}
