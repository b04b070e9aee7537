/*
 * Loads a course's homework with one JSON POST that asks for the first page of up to 1000 items,
 * and passes the result to the attached view. A reply counts as success only when both the page
 * and its content list are present. In any other case, and when the request fails, the server's
 * message goes to onGetHomeWorkError.
 */
package com.example.totomohiro.hnstudy.ui.course.details.homework;

import com.yz.base.mvp.BasePresenterImpl;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.homework.HomeWorkListBean;
import com.yz.net.callback.NetWorkCallBack;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeworkPresenter extends BasePresenterImpl<HomeworkContract.View> implements HomeworkContract.Presenter
{
    @Override
    public void getHomeWorkList(int courseId)
    {
        JSONObject jsonObject = new JSONObject();
        // A JSONException from put is only logged, and the request still goes out with whichever
        // fields were already set.
        try
        {
            jsonObject.put("pageNum", 1);
            jsonObject.put("pageSize", "1000");
            jsonObject.put("courseId", courseId);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        NetWorkRequest.getInstance().postJson("https://service.courses.example/haip-biz/homework/mylist", jsonObject, new NetWorkCallBack<PageInfo<HomeWorkListBean>>()
        {
            @Override
            public void onSuccess(NetWorkBody<PageInfo<HomeWorkListBean>> netWorkBody)
            {
                // A null page or a null content list is treated as an error, but an empty list
                // still reaches onGetHomeWorkSuccess.
                PageInfo<HomeWorkListBean> pageInfo = netWorkBody.getData();
                if (pageInfo != null)
                {
                    List<HomeWorkListBean> homeWorkListBeans = pageInfo.getContent();
                    if (homeWorkListBeans != null)
                    {
                        // Every callback checks mView first and drops the result when no view is
                        // attached.
                        if (mView != null)
                        {
                            mView.onGetHomeWorkSuccess(homeWorkListBeans);
                        }
                    } else
                    {
                        if (mView != null)
                        {
                            mView.onGetHomeWorkError(netWorkBody.getMessage());
                        }
                    }
                } else
                {
                    if (mView != null)
                    {
                        mView.onGetHomeWorkError(netWorkBody.getMessage());
                    }
                }
            }

            @Override
            public void onError(NetWorkBody<PageInfo<HomeWorkListBean>> netWorkBody)
            {
                if (mView != null)
                {
                    mView.onGetHomeWorkError(netWorkBody.getMessage());
                }
            }
        });
    }
}
