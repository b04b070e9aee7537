/*
 * Shows a student's honour records in a list backed by listData, which the adapter reads directly,
 * so each reload clears and refills that list and then notifies the adapter. onResume drives
 * getList, so the list is fetched on first show and again after returning from AddHonorActivity,
 * whether a record was added or edited there. The add button forwards studentId to
 * AddHonorActivity, and a tap forwards the tapped record instead. A confirmed long press calls
 * delete, and a successful delete triggers another getList.
 */
package com.example.totomohiro.hnstudy.ui.my.apply.honorInfoModel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.totomohiro.hnstudy.R;
import com.yz.base.BaseActivity;
import com.yz.base.dialog.WarnDialog;
import com.yz.base.util.DateTimeUtils;
import com.yz.base.util.ToastUtil;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.apply.HonorInfoListBean;
import com.yz.net.callback.NetWorkCallBack;
import com.yz.widget.ExpandRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获奖荣誉: lists the records of the studentId passed in the intent and reloads on every
 * resume. A tap opens a record for editing, a long press offers to delete it.
 */
public class InputHonorInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The adapter is built over this same list, so rows change only after it is edited in place
     * and the adapter is notified.
     */
    private final List<HonorInfoListBean> listData = new ArrayList<>();
    private BaseQuickAdapter<HonorInfoListBean, BaseViewHolder> adapter;
    private String studentId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_record_info;
    }

    @Override
    protected String setTitle() {
        return "获奖荣誉";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.addNewEducation).setOnClickListener(this);
        ExpandRecyclerView recyclerView = findViewById(R.id.recyclerRecord);
        adapter = new BaseQuickAdapter<HonorInfoListBean, BaseViewHolder>(R.layout.item_apply_record, listData) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, HonorInfoListBean bean) {
                // Binds the honour name, the authority and getTime formatted as year-month onto
                // the record row layout.
                holder.setText(R.id.tv_title, bean.getHonorName())
                        .setText(R.id.tv_subtitle, bean.getAuthority())
                        .setText(R.id.tv_time, DateTimeUtils.timeFormat("yyyy-MM", bean.getGetTime()));
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            Bundle bundle = new Bundle();
            // The whole record is passed as a Serializable so the edit screen has it to prefill
            // from.
            bundle.putSerializable("data", listData.get(position));
            startDataBundleActivity(AddHonorActivity.class, bundle);
        });
        adapter.setOnItemLongClickListener((a, view, position) -> {
            new WarnDialog(activity, "确定删除此条经历?")
                    .rightListener(() -> delete(listData.get(position).getStudentHonorId() + "")).show();
            // Returning true marks the long press as handled.
            return true;
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Read once here; both the add button and every getList use it.
        studentId = getIntent().getStringExtra("studentId");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on each return, so changes made on the add or edit screen appear
        // without any extra signalling.
        getList();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.addNewEducation) {
            Intent intent = new Intent(activity, AddHonorActivity.class);
            intent.putExtra("studentId", studentId);
            startActivity(intent);
        }
    }

    private void getList() {
        JSONObject param = new JSONObject();
        try {
            param.put("studentId", studentId);
            // Asks for page 1 with a page size of 10000, so every record comes back in one page as
            // long as the student has no more than that.
            param.put("pageSize", "10000");
            param.put("pageNum", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetWorkRequest.getInstance().postJson("https://service.example/haip-biz/student-honor/list", param, new NetWorkCallBack<PageInfo<HonorInfoListBean>>() {
            @Override
            public void onSuccess(NetWorkBody<PageInfo<HonorInfoListBean>> result) {
                // Cleared before the null check, so a response without a page or content leaves an
                // empty list rather than stale rows.
                listData.clear();
                if (result.getData() != null && result.getData().getContent() != null) {
                    listData.addAll(result.getData().getContent());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(NetWorkBody<PageInfo<HonorInfoListBean>> result) {
                // A failed load only shows a toast; the list keeps its previous rows.
                ToastUtil.show(result.getMessage());
            }
        });
    }

    private void delete(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("studentHonorId", id);
        NetWorkRequest.getInstance().postMap("https://service.example/haip-biz/student-honor/del", map, new NetWorkCallBack<String>() {
            @Override
            public void onSuccess(NetWorkBody<String> result) {
                ToastUtil.show(result.getMessage());
                // Reloads from the server instead of removing the row locally, so the list matches
                // what the server kept.
                getList();
            }

            @Override
            public void onError(NetWorkBody<String> result) {
                ToastUtil.show(result.getMessage());
            }
        });
    }
}
