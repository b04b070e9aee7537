/*
 * Lists notices with click-to-open and per-item delete. Every onResume creates a fresh presenter
 * and requests page 1 with a page size of 1000, showing a loading dialog. The success callback
 * replaces messageData in place and notifies the adapter, and the empty view is shown whenever the
 * list ends up empty. Opening an item starts MessageDetailsActivity with the item's fields and
 * asks the presenter to mark it read. Deleting asks the presenter to delete the item, then reloads
 * the list on success.
 */
package com.example.totomohiro.hnstudy.ui.message.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.adapter.message.MessageListAdapter;
import com.example.totomohiro.hnstudy.ui.message.details.MessageDetailsActivity;
import com.yz.base.BaseActivity;
import com.yz.base.dialog.ProgressLoadingDialog;
import com.yz.base.util.DateTimeUtils;
import com.yz.base.util.ToastUtil;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.message.MessageBean;
import com.yz.widget.SlideRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageListActivity extends BaseActivity implements MessageListView
        , MessageListAdapter.OnSelectListener {
    private MessageListAdapter messageListAdapter;
    /**
     * The adapter holds this same list, so it must be changed in place with clear and addAll, not
     * reassigned. A new list would leave the adapter showing the old one.
     */
    private final List<MessageBean> messageData = new ArrayList<>();

    private MessageListPersenter messageListPersenter;
    private ProgressLoadingDialog dialog;
    private LinearLayout mLlEmpty;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected String setTitle() {
        return "消息中心";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTopBarBackgroundWhite();
        SlideRecyclerView recyclerView = findViewById(R.id.recyclerMessage);
        mLlEmpty = findViewById(R.id.ll_empty_message);
        dialog = new ProgressLoadingDialog(activity);
        messageListAdapter = new MessageListAdapter(messageData, activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(messageListAdapter);
        messageListAdapter.setOnSelectListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Built in onResume rather than initView, so returning from the details screen reloads the
        // list through a new presenter.
        messageListPersenter = new MessageListPersenter(new MessageListInteractor(), this);
        JSONObject params = new JSONObject();
        try {
            params.put("pageNum", "1");
            // One page of up to 1000 items is requested, and no later pages are ever fetched.
            params.put("pageSize", "1000");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dialog.show();
        messageListPersenter.getMessageList(params);
    }

    @Override
    public void onGetMessageListSuccess(PageInfo<MessageBean> pageInfo) {
        dialog.dismiss();
        // The list is cleared before the null checks. A null page or null or empty content
        // therefore leaves the list empty and shows the empty view.
        messageData.clear();
        if (pageInfo != null) {
            List<MessageBean> messageList = pageInfo.getContent();
            if (messageList != null && !messageList.isEmpty()) {
                messageData.addAll(messageList);
            }
        }
        messageListAdapter.notifyDataSetChanged();
        mLlEmpty.setVisibility(messageData.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onGetMessageListError(String msg) {
        dialog.dismiss();
        ToastUtil.show(msg);
        // On error the previous contents stay, so the empty view only appears if nothing had
        // loaded before.
        mLlEmpty.setVisibility(messageData.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The detail and read callbacks leave the screen unchanged.
     */
    @Override
    public void onInfoSuccess(MessageBean messageBean) {

    }

    @Override
    public void onInfoError(String msg) {

    }

    @Override
    public void onReadSuccess(MessageBean messageBean) {

    }

    @Override
    public void onReadError(String msg) {

    }

    @Override
    public void onDeleteSuccess(NetWorkBody<String> data) {
        //刷新
        JSONObject params = new JSONObject();
        try {
            params.put("pageNum", "1");
            params.put("pageSize", "1000");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reloads with the same parameters as onResume, page 1 and size 1000. The dialog shown by
        // itemDeleteListener is dismissed when this reload's success or error callback runs.
        messageListPersenter.getMessageList(params);
    }

    @Override
    public void onDeleteError(String msg) {
        dialog.dismiss();
        ToastUtil.show(msg);
    }

    @Override
    public void itemClickListener(View view, int position) {
        MessageBean messageBean = messageData.get(position);
        Intent intent = new Intent(activity, MessageDetailsActivity.class);
        intent.putExtra("title", messageBean.getTitle());
        // createTime is formatted as a date only, without the time of day.
        intent.putExtra("time", DateTimeUtils.timeFormat("yyyy-MM-dd", messageBean.getCreateTime()));
        intent.putExtra("content", messageBean.getContent());
        intent.putExtra("files", messageBean.getFiles());
        startActivity(intent);
        // The read request is sent after the details screen has been started, and its result does
        // not change this screen.
        messageListPersenter.readMessage(messageBean.getNoticeId());
    }

    @Override
    public void itemDeleteListener(View view, int position) {
        MessageBean messageBean = messageData.get(position);
        // position indexes messageData directly. It matches the adapter's rows because both use
        // the same list.
        messageListPersenter.deleteMessage(messageBean.getNoticeId());
        dialog.show();
    }

}
