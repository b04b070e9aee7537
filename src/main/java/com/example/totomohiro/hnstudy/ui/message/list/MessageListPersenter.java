/*
 * Sends each of the three notice requests to the interactor with itself as the listener, then
 * forwards each interactor callback to the view method of the same name. It keeps no state besides
 * the two references given at construction, so replies from overlapping requests are not told
 * apart.
 */
package com.example.totomohiro.hnstudy.ui.message.list;

import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.message.MessageBean;

import org.json.JSONObject;

/**
 * Passes the view's requests to the interactor and every result back to the view unchanged.
 */
public class MessageListPersenter implements MessageListInteractor.OnMessageListListener {
    /**
     * Both are set once in the constructor and are never reassigned. The view is first
     * dereferenced only when a reply arrives, so it must stay usable until then.
     */
    private final MessageListInteractor messageListInteractor;
    private final MessageListView messageListView;

    public MessageListPersenter(MessageListInteractor messageListInteractor, MessageListView messageListView) {
        this.messageListInteractor = messageListInteractor;
        this.messageListView = messageListView;
    }

    public void getMessageList(JSONObject params) {
        messageListInteractor.getMessageList(params, this);
    }

    public void readMessage(int noticeId) {
        messageListInteractor.readMessage(noticeId, this);
    }

    public void deleteMessage(int noticeId) {
        messageListInteractor.deleteMessage(noticeId, this);
    }

    @Override
    public void onGetMessageListSuccess(PageInfo<MessageBean> pageInfo) {
        messageListView.onGetMessageListSuccess(pageInfo);
    }

    @Override
    public void onGetMessageListError(String msg) {
        messageListView.onGetMessageListError(msg);
    }

    @Override
    public void onReadSuccess(MessageBean messageBean) {
        messageListView.onReadSuccess(messageBean);
    }

    @Override
    public void onReadError(String msg) {
        messageListView.onReadError(msg);
    }

    @Override
    public void onDeleteSuccess(NetWorkBody<String> data) {
        messageListView.onDeleteSuccess(data);
    }

    @Override
    public void onDeleteError(String msg) {
        messageListView.onDeleteError(msg);
    }
}
