/*
 * List screen for one student's work-history records. The studentId extra is read in initData, and
 * each onResume asks the presenter for the list, so coming back from AddWorkActivity shows fresh
 * data. Tapping a row opens AddWorkActivity in edit mode with that record bundled under "data".
 * The add button opens it with only studentId, and a long press deletes the record after
 * confirmation and then reloads.
 */
package com.example.totomohiro.hnstudy.ui.my.apply.workInfoModel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.adapter.apply.WorkListAdapter;
import com.yz.base.BaseActivity;
import com.yz.base.dialog.WarnDialog;
import com.yz.base.util.ToastUtil;
import com.yz.net.bean.DictBean;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.apply.StudentWorkListBean;
import com.yz.widget.ExpandRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * @说明:  工作履历列表
 */
public class InputWorkInfoActivity extends BaseActivity implements InputWorkInfoView, WorkListAdapter.OnSelectListener, View.OnClickListener {
    private WorkListAdapter workListAdapter;
    /**
     * Backing list handed to the adapter; it is refilled in place, and notifyDataSetChanged
     * follows.
     */
    private final List<StudentWorkListBean> listData = new ArrayList<>();

    private InputWorkInfoPersenter inputWorkInfoPersenter;

    private String studentId;

    @Override
    protected String setTitle() {
        return "工作履历";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.addNewEducation).setOnClickListener(this);

        ExpandRecyclerView recyclerWork = findViewById(R.id.recyclerWork);
        workListAdapter = new WorkListAdapter(activity, listData);
        recyclerWork.setLayoutManager(new LinearLayoutManager(activity));
        recyclerWork.setAdapter(workListAdapter);
        workListAdapter.setOnSelectListener(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        studentId = intent.getStringExtra("studentId");
        // Must exist before onResume calls getWorkInfo.
        inputWorkInfoPersenter = new InputWorkInfoPersenter(new InputWorkInfoInteractor(), this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_work_info;
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Through the presenter this also requests the industry dictionary, whose result this
            // screen ignores.
            inputWorkInfoPersenter.getWorkInfo(studentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int viewID = v.getId();
        if (viewID == R.id.addNewEducation) {
            Intent intent = new Intent(activity, AddWorkActivity.class);
            intent.putExtra("studentId", studentId);
            startActivity(intent);
        }
    }

    @Override
    public void getWorkInfoSuccess(PageInfo<StudentWorkListBean> pageInfo) {
        // A null page keeps the current rows; a page with null or empty content clears them.
        if (pageInfo != null) {
            listData.clear();
            List<StudentWorkListBean> content = pageInfo.getContent();
            if (content != null && !content.isEmpty()) {
                listData.addAll(content);
            }
            workListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getWorkInfoError(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void onIndustrySuccess(PageInfo<DictBean> pageInfo) {

    }

    @Override
    public void onSaveSuccess(String msg) {
        ToastUtil.show(msg);
        finish();
    }

    @Override
    public void onSaveError(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void onUpdateSuccess(String msg) {
        ToastUtil.show(msg);
        finish();
    }

    @Override
    public void onUpdateError(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void onDeleteSuccess(String msg) {
        ToastUtil.show(msg);
        // Reloads so the deleted row disappears.
        try {
            inputWorkInfoPersenter.getWorkInfo(studentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDeleteError(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void onItemListener(View view, int position) {
        Bundle bundle = new Bundle();
        // The key "data" matches what AddWorkActivity.initData reads to enter edit mode.
        bundle.putSerializable("data", listData.get(position));
        startDataBundleActivity(AddWorkActivity.class, bundle);
    }

    @Override
    public void onItemLongListener(View view, int position) {
        new WarnDialog(activity, "确定删除此条经历?")
                .rightListener(() -> {
                    Map<String, String> params = new HashMap<>();
                    params.put("studentWorkId", listData.get(position).getStudentWorkId() + "");
                    inputWorkInfoPersenter.onDelWork(params);
                })
                .show();

    }
}
