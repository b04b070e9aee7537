/*
 * Sends the three news requests through the shared NetWorkRequest instance and forwards each
 * outcome to the attached view. The paged list and the related suggestions both post JSON to the
 * same list endpoint and both report through the view's list callbacks, so a view handles them
 * alike. Details use a GET with the id in a parameter map.
 */
package com.example.totomohiro.hnstudy.ui.news;

import com.yz.base.mvp.BasePresenterImpl;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.news.CmsBean;
import com.yz.net.callback.NetWorkCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsPresenter extends BasePresenterImpl<NewsContract.View> implements NewsContract.Presenter {
    /** 获取新闻列表 **/
    @Override
    public void getNewsList(int page) {
        JSONObject jsonObject = new JSONObject();
        // A JSONException is only printed; the request is still sent with whatever fields were put
        // before it.
        try {
            jsonObject.put("pageNum", page);
            // page goes out as a number, while the page size of 15 and the category go as strings.
            jsonObject.put("pageSize", "15");
            jsonObject.put("cmsCategory", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetWorkRequest.getInstance().postJson2000("https://service.example/haip-biz/cms/list", jsonObject, new NetWorkCallBack<PageInfo<CmsBean>>() {
            @Override
            public void onSuccess(NetWorkBody<PageInfo<CmsBean>> response) {
                // Results are dropped while mView is null, so a response with no attached view
                // reaches no screen.
                if (mView != null) {
                    mView.getNewsListSuccess(response.getData());
                }
            }

            @Override
            public void onError(NetWorkBody<PageInfo<CmsBean>> error) {
                if (mView != null) {
                    mView.getNewsListError(error.getMessage());
                }
            }
        });
    }

    /** 获取相关建议新闻 **/
    @Override
    public void getRelatedSuggestionNews() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Always the first page of five items, with type and source filters that the paged
            // list does not send.
            jsonObject.put("pageNum", "1");
            jsonObject.put("pageSize", "5");
            jsonObject.put("cmsType", "3");
            jsonObject.put("cmsCategory", "2");
            jsonObject.put("source", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetWorkRequest.getInstance().postJson2000("https://service.example/haip-biz/cms/list", jsonObject, new NetWorkCallBack<PageInfo<CmsBean>>() {
            @Override
            public void onSuccess(NetWorkBody<PageInfo<CmsBean>> response) {
                if (mView != null) {
                    // Routed to the list callback, the same one getNewsList uses.
                    mView.getNewsListSuccess(response.getData());
                }
            }

            @Override
            public void onError(NetWorkBody<PageInfo<CmsBean>> error) {
                if (mView != null) {
                    mView.getNewsListError(error.getMessage());
                }
            }
        });
    }

    /** 获取新闻详情 **/
    @Override
    public void getNewsDetails(int cmsId) {
        Map<String,String> params = new HashMap<>();
        // The int id is turned into a string to fit the string parameter map.
        params.put("cmsId", cmsId + "");
        NetWorkRequest.getInstance().get("https://service.example/haip-biz/cms/info", params, new NetWorkCallBack<CmsBean>() {
            @Override
            public void onSuccess(NetWorkBody<CmsBean> response) {
                if (mView != null) {
                    mView.getNewsDetailsSuccess(response.getData());
                }
            }

            @Override
            public void onError(NetWorkBody<CmsBean> error) {
                if (mView != null) {
                    mView.getNewsDetailsError(error.getMessage());
                }
            }
        });
    }
}
