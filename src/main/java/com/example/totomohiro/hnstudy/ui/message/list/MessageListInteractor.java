/*
 * Sends the notice list, read and delete requests through the shared NetWorkRequest singleton and
 * turns each asynchronous reply into one listener call. List and read successes pass on the
 * reply's data, while delete hands over the whole body. Failures pass on only the reply's message.
 * Nothing is kept between calls, so the listener given with a request is the one notified for that
 * request.
 */
package com.example.totomohiro.hnstudy.ui.message.list;

import com.yz.net.NetWorkRequest;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.message.MessageBean;
import com.yz.net.callback.NetWorkCallBack;
import com.yz.net.config.Urls;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Notice requests; each result goes to the given listener.
 */
public class MessageListInteractor {
    /**
     * MessageListPersenter implements this. Each request ends in its own success or error method
     * here.
     */
    interface OnMessageListListener {
        void onGetMessageListSuccess(PageInfo<MessageBean> pageInfo);

        void onGetMessageListError(String msg);

        void onReadSuccess(MessageBean messageBean);

        void onReadError(String msg);

        void onDeleteSuccess(NetWorkBody<String> data);

        void onDeleteError(String msg);
    }

    /**
     * params is posted unchanged as the JSON body, so the caller supplies any paging or filter
     * keys.
     */
    public void getMessageList(JSONObject params, OnMessageListListener listener) {
        NetWorkRequest.getInstance().postJson(Urls.NOTICE_LIST, params, new NetWorkCallBack<PageInfo<MessageBean>>() {
            @Override
            public void onSuccess(NetWorkBody<PageInfo<MessageBean>> body) {
                listener.onGetMessageListSuccess(body.getData());
            }

            @Override
            public void onError(NetWorkBody<PageInfo<MessageBean>> body) {
                listener.onGetMessageListError(body.getMessage());
            }
        });
    }

    public void readMessage(int noticeId, OnMessageListListener listener) {
        // NOTICE_READ ends with "?": the pair is appended to it.
        NetWorkRequest.getInstance().get(Urls.NOTICE_READ + "noticeId=" + noticeId, null, new NetWorkCallBack<MessageBean>() {
            @Override
            public void onSuccess(NetWorkBody<MessageBean> body) {
                listener.onReadSuccess(body.getData());
            }

            @Override
            public void onError(NetWorkBody<MessageBean> body) {
                listener.onReadError(body.getMessage());
            }
        });
    }

    /**
     * The body is the single pair "noticeId": id. If put fails, the catch only logs and the
     * request is still sent with the empty object.
     */
    public void deleteMessage(int noticeId, OnMessageListListener listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("noticeId", noticeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetWorkRequest.getInstance().postJson(Urls.NOTICE_DEL, jsonObject, new NetWorkCallBack<String>() {
            @Override
            public void onSuccess(NetWorkBody<String> body) {
                // Unlike the list and read successes, the whole body is passed on rather than
                // body.getData().
                listener.onDeleteSuccess(body);
            }

            @Override
            public void onError(NetWorkBody<String> body) {
                listener.onDeleteError(body.getMessage());
            }
        });
    }
}
