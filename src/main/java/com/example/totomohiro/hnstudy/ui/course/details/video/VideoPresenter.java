/*
 * Sends the video screen's three requests and passes the results to the attached view.
 * getVideoList asks for page 1 with up to 1000 videos of one type. The two position methods post
 * to the same log endpoint, one with every id in the current list and one with a single id, and
 * both hand their reply to onVideoPosition. Only the list-wide lookup reports failure, through
 * onVideoPositionError; a failed single-id lookup calls no view method.
 */
package com.example.totomohiro.hnstudy.ui.course.details.video;

import com.yz.base.mvp.BasePresenterImpl;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.course.VideoBean;
import com.yz.net.bean.course.VideoPositionBean;
import com.yz.net.callback.NetWorkCallBack;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoPresenter extends BasePresenterImpl<VideoContract.View> implements VideoContract.Presenter
{

    @Override
    public void getVideoList(String courseId, String videoType)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("pageNum", 1);
            jsonObject.put("pageSize", 1000);
            jsonObject.put("courseId", courseId);
            jsonObject.put("videoType", videoType);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        NetWorkRequest.getInstance().postJson("https://service.courses.example/haip-biz/course-video/list_v1", jsonObject, new NetWorkCallBack<PageInfo<VideoBean>>()
        {
            @Override
            public void onSuccess(NetWorkBody<PageInfo<VideoBean>> netWorkBody)
            {
                // The page is passed on as it is, even when null, because the view handles both
                // null and empty content.
                if (mView != null)
                {
                    mView.onGetVideoListSuccess(netWorkBody.getData());
                }
            }

            @Override
            public void onError(NetWorkBody<PageInfo<VideoBean>> netWorkBody)
            {
                if (mView != null)
                {
                    mView.onGetVideoListError(netWorkBody.getMessage());
                }
            }
        });
    }

    @Override
    public void getVideoListPosition(List<VideoBean> videoBeanList)
    {
        JSONObject jsonObject = new JSONObject();
        // Each id is followed by a comma, so ids 5, 8 and 13 become "5,8,13,", and an empty list
        // sends an empty string.
        StringBuilder s = new StringBuilder();
        for (VideoBean videoBean : videoBeanList)
        {
            s.append(videoBean.getCourseVideoId()).append(",");
        }
        // As in the other requests, a JSONException is only logged and the request still goes out.
        try
        {
            jsonObject.put("courseVideoIds", s.toString());
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        NetWorkRequest.getInstance().postJson("https://service.courses.example/haip-biz/course-video-log/list", jsonObject, new NetWorkCallBack<List<VideoPositionBean>>()
        {
            @Override
            public void onSuccess(NetWorkBody<List<VideoPositionBean>> netWorkBody)
            {
                // Each callback drops the reply when no view is attached.
                if (mView != null)
                {
                    mView.onVideoPosition(netWorkBody.getData());
                }
            }

            @Override
            public void onError(NetWorkBody<List<VideoPositionBean>> netWorkBody)
            {
                if (mView != null)
                {
                    mView.onVideoPositionError(netWorkBody.getMessage());
                }
            }
        });
    }

    @Override
    public void getVideoPosition(int courseVideoId)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            // Uses the same trailing-comma format as the list request, so id 42 is sent as "42,".
            jsonObject.put("courseVideoIds", courseVideoId + ",");
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        NetWorkRequest.getInstance().postJson("https://service.courses.example/haip-biz/course-video-log/list", jsonObject, new NetWorkCallBack<List<VideoPositionBean>>()
        {
            @Override
            public void onSuccess(NetWorkBody<List<VideoPositionBean>> netWorkBody)
            {
                if (mView != null)
                {
                    mView.onVideoPosition(netWorkBody.getData());
                }
            }

            // A failure here reaches no view method.
            @Override
            public void onError(NetWorkBody<List<VideoPositionBean>> netWorkBody)
            {

            }
        });
    }
}
