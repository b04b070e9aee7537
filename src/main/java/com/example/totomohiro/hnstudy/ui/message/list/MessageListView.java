/*
 * Callbacks a notice list screen implements. MessageListPersenter reports list, read and delete
 * results through them, with successes carrying data and errors carrying a message string.
 */
package com.example.totomohiro.hnstudy.ui.message.list;

import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.message.MessageBean;

public interface MessageListView {
    void onGetMessageListSuccess(PageInfo<MessageBean> pageInfo);

    void onGetMessageListError(String msg);

    void onInfoSuccess(MessageBean messageBean);

    void onInfoError(String msg);

    void onReadSuccess(MessageBean messageBean);

    void onReadError(String msg);

    void onDeleteSuccess(NetWorkBody<String> data);

    void onDeleteError(String msg);
}
