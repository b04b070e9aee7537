/*
 * Loads the home page's data and records ad statistics for the view held in mView. Each getter
 * builds a request and sends it through the shared NetWorkRequest singleton. An anonymous
 * NetWorkCallBack then passes the reply's data or message to the matching View callback. Every
 * callback checks mView for null first, so a reply that arrives while no view is attached is
 * dropped. The ad click and exposure calls pass a null callback, so their replies are ignored.
 * adExposure also keeps per-day counters in the user SharedPreferences, which it loads into mUser
 * on first use.
 */
package com.example.totomohiro.hnstudy.ui.main.home;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.yz.base.mvp.BasePresenterImpl;
import com.yz.base.util.SpUtil;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.course.CourseBean;
import com.yz.net.bean.course.lecture.LectureBean;
import com.yz.net.bean.main.home.AdListBean;
import com.yz.net.bean.main.home.HomePageInfoBean;
import com.yz.net.bean.main.home.HomeShopBannerBean;
import com.yz.net.bean.news.CmsBean;
import com.yz.net.callback.NetWorkCallBack;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePresenter extends BasePresenterImpl<HomeContract.View>
        implements HomeContract.Presenter {
    /**
     * 用户SP
     */
    private SharedPreferences mUser;

    /**
     * 获取首页信息
     */
    @Override
    public void getHomePageInfo() {
        // Posts an empty JSON body, so the request carries no paging or filter fields.
        NetWorkRequest.getInstance().postJson("https://service.learning.example/haip-biz/app/index/info", new JSONObject(),
                new NetWorkCallBack<HomePageInfoBean>() {
                    @Override
                    public void onSuccess(NetWorkBody<HomePageInfoBean> body) {
                        if (mView != null) {
                            // The payload is passed on as is, with no null check here, so the view
                            // must handle a missing one.
                            mView.onGetHomeInfoSuccess(body.getData());
                        }
                    }

                    @Override
                    public void onError(NetWorkBody<HomePageInfoBean> body) {
                        if (mView != null) {
                            mView.onGetHomeInfoError(body.getMessage());
                        }
                    }
                });
    }

    /**
     * 广告点击数加一
     */
    @Override
    public void addAdClicks(long adId) {
        // The id is sent as a decimal string form field; for example, adId 42 becomes "42".
        Map<String, String> map = new HashMap<>();
        map.put("adId", adId + "");
        // The null callback means the view is never told whether the click count was recorded.
        NetWorkRequest.getInstance().postMap("https://service.learning.example/haip-biz/ad/addClicks", map, null);
    }

    /**
     * 获取新闻
     */
    @Override
    public void getNewsList() {
        JSONObject object = new JSONObject();
        try {
            // Asks for page 1 with three entries of cms category 1, so the home page gets only the
            // first three items.
            object.put("pageNum", 1);
            object.put("pageSize", 3);
            object.put("cmsCategory", 1);
        } catch (JSONException e) {
            // JSONObject.put throws JSONException only for a null key, so this catch is not
            // reached with these constant keys.
            e.printStackTrace();
        }
        NetWorkRequest.getInstance().postJson("https://service.learning.example/haip-biz/cms/list", object,
                new NetWorkCallBack<PageInfo<CmsBean>>() {
                    @Override
                    public void onSuccess(NetWorkBody<PageInfo<CmsBean>> body) {
                        if (mView != null) {
                            mView.onGetNewsListSuccess(body.getData());
                        }
                    }

                    @Override
                    public void onError(NetWorkBody<PageInfo<CmsBean>> body) {
                        if (mView != null) {
                            mView.onGetNewsListError(body.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取商城的banner
     */
    @Override
    public void getShopBanner() {
        // Uses GET on another host with no parameters, and the reply is a plain list rather than a
        // page wrapper.
        NetWorkRequest.getInstance().get("https://shop.learning.example/api/front/index/banners", null,
                new NetWorkCallBack<List<HomeShopBannerBean>>() {
                    @Override
                    public void onSuccess(NetWorkBody<List<HomeShopBannerBean>> body) {
                        if (mView != null) {
                            mView.onGetShopBannerSuccess(body.getData());
                        }
                    }

                    @Override
                    public void onError(NetWorkBody<List<HomeShopBannerBean>> body) {
                        if (mView != null) {
                            mView.onGetShopBannerError(body.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取视频讲解列表
     */
    @Override
    public void getVideoLectureList() {
        // A signed-out user triggers no request. The view gets the error callback directly with a
        // fixed message, the same path as a failed request.
        if (SpUtil.isSign()) {
            JSONObject object = new JSONObject();
            try {
                // Asks for the first page of four lectures.
                object.put("pageNum", 1);
                object.put("pageSize", 4);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            NetWorkRequest.getInstance().postJson("https://service.learning.example/haip-biz/videoLecture/list", object,
                    new NetWorkCallBack<PageInfo<LectureBean>>() {
                        @Override
                        public void onSuccess(NetWorkBody<PageInfo<LectureBean>> body) {
                            if (mView != null) {
                                mView.onGetVideoLectureListSuccess(body.getData());
                            }
                        }

                        @Override
                        public void onError(NetWorkBody<PageInfo<LectureBean>> body) {
                            if (mView != null) {
                                mView.onGetVideoLectureListError(body.getMessage());
                            }
                        }
                    });
        } else {
            if (mView != null) {
                mView.onGetVideoLectureListError("未登录，请先登录");
            }
        }
    }

    /**
     * 广告每天首次曝光统计
     */
    @Override
    public void adExposure() {
        // Runs only for a signed-in user with a non-empty stored userId; otherwise nothing is read
        // or written.
        if (SpUtil.isSign()) {
            // The user preferences are fetched once and reused on later calls.
            if (mUser == null) {
                mUser = SpUtil.getUser();
            }
            String userId = mUser.getString("userId", null);
            if (!TextUtils.isEmpty(userId)) {
                SharedPreferences.Editor edit = mUser.edit();
                // Missing keys default to 0, and a day of year is always 1 to 366. So on first run
                // lastDay never matches and the first exposure is sent.
                int frequency = mUser.getInt("frequency", 0);
                int lastDay = mUser.getInt("lastDay", 0);
                // 今天的日期, read on each call. Example: lastDay 44 and today 45 stores lastDay 45
                // and frequency 1, and sends one exposure.
                int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                // Only the day of year is compared, so the same day number in a later year counts
                // as the same day.
                if (today != lastDay) {
                    // The counters are saved with apply() before the request is sent, so a failed
                    // request is not retried that day.
                    edit.putInt("lastDay", today).putInt("frequency", 1).apply();
                    JSONObject object = new JSONObject();
                    try {
                        // The body carries only the user id, under distinct_id.
                        object.put("distinct_id", userId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    NetWorkRequest.getInstance().postJson(
                            "https://crm.learning.example/custom/dynamic/v1/crm/dynamicSave?schemaName=\u6d77\u7eb3\u6613\u5b66\u5e7f\u544a\u66dd\u5149",
                            object, null);
                } else if (frequency < 3) {
                    // On the same day the count rises to at most 3 without sending anything; for
                    // example, 2 becomes 3, and later calls leave it at 3.
                    edit.putInt("lastDay", lastDay).putInt("frequency", frequency + 1).apply();
                }
            }
        }
    }

    /**
     * 获取广告
     */
    @Override
    public void getAdList() {
        // Posts an empty body, and the reply is a plain list of ads.
        NetWorkRequest.getInstance().postJson("https://service.learning.example/haip-biz/ad/getAdList", new JSONObject(),
                new NetWorkCallBack<List<AdListBean>>() {
                    @Override
                    public void onSuccess(NetWorkBody<List<AdListBean>> body) {
                        if (mView != null) {
                            mView.onGetAdListSuccess(body.getData());
                        }
                    }

                    @Override
                    public void onError(NetWorkBody<List<AdListBean>> body) {
                        if (mView != null) {
                            mView.onGetAdListError(body.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取我的课程列表
     */
    @Override
    public void getMyCourseList() {
        JSONObject object = new JSONObject();
        try {
            // Asks for the first page of three of the user's courses, with courseSourse fixed at
            // 0.
            object.put("pageNum", 1);
            object.put("pageSize", 3);
            object.put("courseSourse", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetWorkRequest.getInstance().postJson("https://service.learning.example/haip-biz/mycourse/list", object,
                new NetWorkCallBack<PageInfo<CourseBean>>() {
                    @Override
                    public void onSuccess(NetWorkBody<PageInfo<CourseBean>> body) {
                        if (mView != null) {
                            mView.onGetMyCourseListSuccess(body.getData());
                        }
                    }

                    @Override
                    public void onError(NetWorkBody<PageInfo<CourseBean>> body) {
                        if (mView != null) {
                            mView.onGetMyCourseListError(body.getMessage());
                        }
                    }
                });
    }
}
