/*
 * Loads the learning-situation figures: one time-data request with no parameters and four analyses
 * by period, all POSTed as JSON under the shared URL prefix. Each public analysis method only
 * picks a path suffix and a kind number and hands them to analysis. analysis builds the body,
 * sends it, and uses kind to route the reply to the matching view callback. Nothing is kept
 * between calls, and each callback captures its own kind, so several analyses can be in flight at
 * once.
 */
package com.example.totomohiro.hnstudy.ui.my.learning.situation;

import com.yz.base.mvp.BasePresenterImpl;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.study.studyData.LearnSituationTimeDataBean;
import com.yz.net.bean.study.studyData.LearnStituationBean;
import com.yz.net.callback.NetWorkCallBack;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The four analyses share one request shape ({"period": …}) and differ in path and callback.
 */
public class LearningSituationPresenter extends BasePresenterImpl<LearningSituationContract.View>
        implements LearningSituationContract.Presenter {

    /**
     * Shared prefix. Every request appends a relative path directly, so the prefix needs its
     * trailing slash.
     */
    private static final String URL = "https://service.learning.example/haip-biz/app/";

    @Override
    public void getLearnSituationTimeData() {
        NetWorkRequest.getInstance().postJson(URL + "learnSituation/timeData", new JSONObject(),
                new NetWorkCallBack<LearnSituationTimeDataBean>() {
                    @Override
                    public void onSuccess(NetWorkBody<LearnSituationTimeDataBean> netWorkBody) {
                        if (mView != null) {
                            mView.getLearnSituationTimeDataSuccess(netWorkBody.getData());
                        }
                    }

                    @Override
                    public void onError(NetWorkBody<LearnSituationTimeDataBean> netWorkBody) {
                        if (mView != null) {
                            mView.getLearnSituationTimeDataError(netWorkBody.getMessage());
                        }
                    }
                });
    }

    @Override
    public void getWatchTimeAanalysis(String period) {
        // Kind 0 sends both success and error to the watch-time callbacks. The numbers passed here
        // must stay in step with the branches in analysis.
        analysis("watchTimeAanalysis", period, 0);
    }

    @Override
    public void getLearnDaysAanalysis(String period) {
        analysis("learnDaysAanalysis", period, 1);
    }

    @Override
    public void getWatchLiveTimesAanalysis(String period) {
        analysis("watchLiveTimesAanalysis", period, 2);
    }

    @Override
    public void getFinishNumAanalysis(String period) {
        analysis("finishNumAanalysis", period, 3);
    }

    /**
     * kind: 0 watch time, 1 learn days, 2 live sessions, 3 finished courses.
     */
    private void analysis(String path, String period, int kind) {
        // The body is {"period": period}. The period is not checked here, so the server decides
        // what an unknown value means.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("period", period);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetWorkRequest.getInstance().postJson(URL + path, jsonObject, new NetWorkCallBack<List<LearnStituationBean>>() {
            @Override
            public void onSuccess(NetWorkBody<List<LearnStituationBean>> netWorkBody) {
                // Checked once, before routing, so a reply that arrives after the view detaches is
                // discarded for every kind.
                if (mView == null) {
                    return;
                }
                List<LearnStituationBean> data = netWorkBody.getData();
                // Kinds 0, 1 and 2 map to their own callbacks, and every other value, 3 included,
                // reaches the finished-courses callback. For example, kind 7 would also land on
                // getFinishNumAanalysisSuccess. The error branch below uses the same mapping.
                if (kind == 0) {
                    mView.getWatchTimeAanalysisSuccess(data);
                } else if (kind == 1) {
                    mView.getLearnDaysAanalysisSuccess(data);
                } else if (kind == 2) {
                    mView.getWatchLiveTimesAanalysisSuccess(data);
                } else {
                    mView.getFinishNumAanalysisSuccess(data);
                }
            }

            @Override
            public void onError(NetWorkBody<List<LearnStituationBean>> netWorkBody) {
                if (mView == null) {
                    return;
                }
                String message = netWorkBody.getMessage();
                if (kind == 0) {
                    mView.getWatchTimeAanalysisError(message);
                } else if (kind == 1) {
                    mView.getLearnDaysAanalysisError(message);
                } else if (kind == 2) {
                    mView.getWatchLiveTimesAanalysisError(message);
                } else {
                    mView.getFinishNumAanalysisError(message);
                }
            }
        });
    }
}
