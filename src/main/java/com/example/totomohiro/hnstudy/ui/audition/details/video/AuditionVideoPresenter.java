/*
 * Builds the request for one trial's video list, posts it as JSON, and hands either the page or
 * the error message back to the attached view.
 */
package com.example.totomohiro.hnstudy.ui.audition.details.video;

import com.yz.base.mvp.BasePresenterImpl;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.live.LiveVideoListBean;
import com.yz.net.callback.NetWorkCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class AuditionVideoPresenter extends BasePresenterImpl<AuditionVideoContract.View>
        implements AuditionVideoContract.Presenter {

    // 获取视频列表
    @Override
    public void getVideoList(int trialId) {
        JSONObject object = new JSONObject();
        try {
            object.put("trialId", trialId);
            // Always asks for page 1 with a page size of 1000, so the view gets a single page and
            // the contract offers no way to request a later one.
            object.put("pageNum", 1);
            object.put("pageSize", 1000);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetWorkRequest.getInstance().postJson("https://service.coursehub.example/haip-biz/video-online/videolist",
                object,
                new NetWorkCallBack<PageInfo<LiveVideoListBean>>() {
                    @Override
                    public void onSuccess(NetWorkBody<PageInfo<LiveVideoListBean>> netWorkBody) {
                        // mView is checked in each callback because the reply arrives later and
                        // the view may be null by then.
                        if (mView != null) {
                            mView.getVideoListSuccess(netWorkBody.getData());
                        }
                    }

                    @Override
                    public void onError(NetWorkBody<PageInfo<LiveVideoListBean>> netWorkBody) {
                        if (mView != null) {
                            mView.getVideoListError(netWorkBody.getMessage());
                        }
                    }
                });
    }
}
