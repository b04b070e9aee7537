/*
 * Turns the search screen's requests into network calls and hands the results back to the attached
 * view. search posts a JSON body with courseName, pageNum and a fixed page size of 15, then
 * forwards the page or the error message. getSearchWord fetches the hot-word list with a GET and
 * forwards it only on success. Each callback checks mView first, so a response that arrives after
 * the view is gone is dropped.
 */
package com.example.totomohiro.hnstudy.ui.search;

import com.yz.base.mvp.BasePresenterImpl;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.course.CourseBean;
import com.yz.net.bean.search.SearchWordBean;
import com.yz.net.callback.NetWorkCallBack;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchPresenter extends BasePresenterImpl<SearchContract.View> implements SearchContract.Presenter {

    @Override
    public void search(String searchKey, int pageNum) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("courseName", searchKey);
            jsonObject.put("pageNum", pageNum);
            // Page size is fixed here, so every page holds at most 15 courses.
            jsonObject.put("pageSize", 15);
        } catch (JSONException e) {
            // If putting a field fails, the request still goes out with whatever fields were set.
            e.printStackTrace();
        }
        NetWorkRequest.getInstance().postJson("https://service.example/haip-biz/mycourse/list", jsonObject,
                new NetWorkCallBack<PageInfo<CourseBean>>() {
                    @Override
                    public void onSuccess(NetWorkBody<PageInfo<CourseBean>> body) {
                        if (mView != null) {
                            // getData() may be null; onSearchSuccess handles that case.
                            mView.onSearchSuccess(body.getData());
                        }
                    }

                    @Override
                    public void onError(NetWorkBody<PageInfo<CourseBean>> body) {
                        if (mView != null) {
                            // The view shows this message and steps pageNum back for later pages.
                            mView.onSearchError(body.getMessage());
                        }
                    }
                });
    }

    @Override
    public void getSearchWord() {
        // A GET with no parameters; the whole list comes back in one response.
        NetWorkRequest.getInstance().get("https://service.example/haip-biz/searchWord/wordList", null,
                new NetWorkCallBack<List<SearchWordBean>>() {
                    @Override
                    public void onSuccess(NetWorkBody<List<SearchWordBean>> body) {
                        if (mView != null) {
                            mView.onSearchWordSuccess(body.getData());
                        }
                    }

                    @Override
                    public void onError(NetWorkBody<List<SearchWordBean>> body) {

                    }
                });
    }
}
