/*
 * Fetches the semester list and then one semester's report, both as JSON POSTs through the
 * NetWorkRequest singleton. getLearnDays sends an empty body, and getLearnReport wraps the
 * semester in a body with one field. Each reply reaches the view only while mView is non-null, as
 * the raw data or the server's message.
 */
package com.example.totomohiro.hnstudy.ui.my.learning.report;

import com.yz.base.mvp.BasePresenterImpl;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.study.studyData.LearnDaysBean;
import com.yz.net.bean.study.studyData.LearnReportBean;
import com.yz.net.callback.NetWorkCallBack;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LearningReportPresenter extends BasePresenterImpl<LearningReportContract.View>
        implements LearningReportContract.Presenter {

    @Override
    public void getLearnDays() {
        NetWorkRequest.getInstance().postJson("https://service.learning.example/haip-biz/app/learnReport/getSemester", new JSONObject(),
                new NetWorkCallBack<List<LearnDaysBean>>() {
                    @Override
                    public void onSuccess(NetWorkBody<List<LearnDaysBean>> netWorkBody) {
                        if (mView != null) {
                            // The list from getData() is passed on as is, so an empty list is the
                            // view's to handle.
                            mView.onGetLearnDaysSuccess(netWorkBody.getData());
                        }
                    }

                    @Override
                    public void onError(NetWorkBody<List<LearnDaysBean>> netWorkBody) {
                        if (mView != null) {
                            mView.onGetLearnDaysError(netWorkBody.getMessage());
                        }
                    }
                });
    }

    /**
     * @param semester a halfYear from getLearnDays
     */
    @Override
    public void getLearnReport(String semester) {
        // The body is {"semester": semester}. A null semester makes JSONObject.put remove the key,
        // so the request goes out as an empty object.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("semester", semester);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetWorkRequest.getInstance().postJson("https://service.learning.example/haip-biz/app/learnReport", jsonObject,
                new NetWorkCallBack<LearnReportBean>() {
                    @Override
                    public void onSuccess(NetWorkBody<LearnReportBean> netWorkBody) {
                        if (mView != null) {
                            mView.onGetLearnReportSuccess(netWorkBody.getData());
                        }
                    }

                    @Override
                    public void onError(NetWorkBody<LearnReportBean> netWorkBody) {
                        if (mView != null) {
                            mView.onGetLearnReportError(netWorkBody.getMessage());
                        }
                    }
                });
    }
}
