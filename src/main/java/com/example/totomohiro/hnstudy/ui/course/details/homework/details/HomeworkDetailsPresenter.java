/*
 * Issues the network requests behind the homework details screen: it fetches an existing answer,
 * submits a new answer or updates one, and uploads image files in a single batch. Each method
 * builds its request and passes the response to the attached view, and failures go to the view's
 * onError as a message. Uploading is separate from submitting; insertOrUpdateHomework receives the
 * answer URL as a string the caller has already built.
 */
package com.example.totomohiro.hnstudy.ui.course.details.homework.details;

import com.example.totomohiro.hnstudy.utils.PhoneUtils;
import com.yz.base.mvp.BasePresenterImpl;
import com.yz.base.util.GsonUtil;
import com.yz.base.util.KLog;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.homework.AnswerDetailBean;
import com.yz.net.callback.NetWorkCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeworkDetailsPresenter extends BasePresenterImpl<HomeworkDetailsContract.View> implements HomeworkDetailsContract.Presenter
{

    @Override
    public void getAnswer(int homeworkAnswerId)
    {
        Map<String, String> params = new HashMap<>();
        // The id is sent as a string query parameter, and getAnswerSuccess receives the whole
        // response body rather than just its data.
        params.put("homeworkAnswerId", homeworkAnswerId + "");
        NetWorkRequest.getInstance().get("https://service.courses.example/haip-biz/homeworkanswer/info", params, new NetWorkCallBack<AnswerDetailBean>()
        {
            @Override
            public void onSuccess(NetWorkBody<AnswerDetailBean> netWorkBody)
            {
                if (mView != null)
                {
                    mView.getAnswerSuccess(netWorkBody);
                }
            }

            @Override
            public void onError(NetWorkBody<AnswerDetailBean> netWorkBody)
            {
                if (mView != null)
                {
                    mView.onError(netWorkBody.getMessage());
                }
            }
        });
    }

    @Override
    public void insertOrUpdateHomework(int type, int homeworkId, JSONObject answerDetail, String answerUrl, int homeworkAnswerId)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("homeworkId", homeworkId);
            jsonObject.put("answerDetail", answerDetail);
            jsonObject.put("answerUrl", answerUrl);
            // An id of 0 leaves answerId out of the body entirely.
            if (homeworkAnswerId != 0)
            {
                jsonObject.put("answerId", homeworkAnswerId);
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        KLog.json(GsonUtil.toJsonString(jsonObject));

        // Type 1 posts to the insert endpoint; any other value, such as 2, posts the same body to
        // the update endpoint.
        String url = "https://service.courses.example/haip-biz/homeworkanswer/insert";
        if (type != 1)
        {
            url = "https://service.courses.example/haip-biz/homeworkanswer/update";
        }
        NetWorkRequest.getInstance().postJson(url, jsonObject, new NetWorkCallBack<String>()
        {
            @Override
            public void onSuccess(NetWorkBody<String> baseNetWorkBody)
            {
                if (mView != null)
                {
                    // On success only the server's message is passed on, and the data payload is
                    // ignored.
                    mView.insertOrUpdateHomeworkSuccess(baseNetWorkBody.getMessage());
                }
            }

            @Override
            public void onError(NetWorkBody<String> baseNetWorkBody)
            {
                if (mView != null)
                {
                    mView.onError(baseNetWorkBody.getMessage());
                }
            }
        });
    }

    @Override
    public void upImgList(List<File> list)
    {
        // All files go up in one upload request with no extra parameters, and on success the view
        // receives the response data as a list of strings.
        NetWorkRequest.getInstance().uploadMany("https://upload.courses.example/upload-many", null, list, new NetWorkCallBack<List<String>>()
        {
            @Override
            public void onSuccess(NetWorkBody<List<String>> netWorkBody)
            {
                if (mView != null)
                {
                    mView.upImgSuccess(netWorkBody.getData());
                }
            }

            @Override
            public void onError(NetWorkBody<List<String>> netWorkBody)
            {
                String msg = netWorkBody.getMessage();
                // Before the view is told, the failure is also recorded through
                // PhoneUtils.errorSave, with first argument 2 and the endpoint address followed by
                // the message.
                PhoneUtils.errorSave(2, "https://upload.courses.example/upload-many" + msg);
                if (mView != null)
                {
                    mView.onError(msg);
                }
            }
        });
    }
}
