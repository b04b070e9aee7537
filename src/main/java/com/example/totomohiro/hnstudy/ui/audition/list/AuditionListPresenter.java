/*
 * Posts the trial-course list request for one page and forwards the result to the attached view.
 */
package com.example.totomohiro.hnstudy.ui.audition.list;

import com.yz.base.mvp.BasePresenterImpl;
import com.yz.base.util.ToastUtil;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.live.LiveBean;
import com.yz.net.callback.NetWorkCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class AuditionListPresenter extends BasePresenterImpl<AuditionListContract.View>
        implements AuditionListContract.Presenter {

    // 获取试听列表 lineType = 3
    @Override
    public void getAuditionList(int pageNum) {
        JSONObject object = new JSONObject();
        try {
            object.put("pageNum", pageNum);
            // Twenty items per page with line type 3; the page number comes from the activity,
            // which starts it at 1 and raises it on each load-more.
            object.put("pageSize", 20);
            object.put("lineType", "3");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetWorkRequest.getInstance().postJson("https://service.coursehub.example/haip-biz/videoOnlineTrial/list", object, new NetWorkCallBack<PageInfo<LiveBean>>() {
            @Override
            public void onSuccess(NetWorkBody<PageInfo<LiveBean>> netWorkBody) {
                if (mView != null) {
                    mView.getAuditionListSuccess(netWorkBody.getData());
                }
            }

            @Override
            public void onError(NetWorkBody<PageInfo<LiveBean>> netWorkBody) {
                String message = netWorkBody.getMessage();

                if (mView != null) {
                    mView.getAuditionListError(netWorkBody.getMessage());
                }

                // The error toast is shown whether or not a view is still attached, unlike the
                // success path, which does nothing without a view.
                ToastUtil.show(message);
            }
        });
    }
}
