/*
 * Lists a student's education records and routes to the add/edit form. Records are fetched by
 * student id through the presenter in initData and again in every onResume, so changes made in
 * AddEducationActivity show on return. getEducationInfoSuccess replaces listData, which the
 * adapter shares. A tap opens the form with that record in a "data" bundle, the add button opens
 * it with only the student id, and a long press confirms, then deletes by record id and reloads.
 */
package com.example.totomohiro.hnstudy.ui.my.apply.educationModel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.adapter.apply.EducationListAdapter;
import com.yz.base.BaseActivity;
import com.yz.base.dialog.WarnDialog;
import com.yz.base.util.ToastUtil;
import com.yz.net.bean.DictBean;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.apply.EducationInfoBean;
import com.yz.widget.ExpandRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class InputEducationInfoActivity extends BaseActivity implements InputEducationInfoView, View.OnClickListener, EducationListAdapter.OnSelectListener {

    private EducationListAdapter educationListAdapter;
    /**
     * Shared with EducationListAdapter; it is modified in place and then the adapter is notified,
     * never replaced.
     */
    private final List<EducationInfoBean> listData = new ArrayList<>();
    private InputEducationInfoPersenter inputEducationInfoPersenter;
    private String studentId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_education_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.addNewEducation).setOnClickListener(this);
        ExpandRecyclerView recyclerView = findViewById(R.id.recyclerEducation);
        educationListAdapter = new EducationListAdapter(activity, listData);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(educationListAdapter);
        educationListAdapter.setOnSelectListener(this);
    }

    @Override
    protected void initData() {
        // Kept for reloads and passed on to the add form, which needs it to create a record.
        studentId = getIntent().getStringExtra("studentId");
        inputEducationInfoPersenter = new InputEducationInfoPersenter(new InputEducationInfoInteractor(), this);
        try {
            inputEducationInfoPersenter.getEducationInfo(studentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String setTitle() {
        return "教育背景";
    }

    @Override
    protected void onResume() {
        // Refetching here brings back records added or edited in AddEducationActivity after it
        // finishes.
        super.onResume();
        try {
            inputEducationInfoPersenter.getEducationInfo(studentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.addNewEducation) {
            Intent intent = new Intent(activity, AddEducationActivity.class);
            intent.putExtra("studentId", studentId);
            startActivity(intent);
        }
    }

    @Override
    public void getEducationInfoSuccess(PageInfo<EducationInfoBean> bean) {
        // Cleared first so a null or empty response shows an empty list instead of stale rows.
        listData.clear();
        if (bean != null) {
            List<EducationInfoBean> educationInfoBeans = bean.getContent();
            if (educationInfoBeans != null&&!educationInfoBeans.isEmpty()) {
                listData.addAll(educationInfoBeans);
            }
        }
        educationListAdapter.notifyDataSetChanged();
    }

    @Override
    public void getEducationInfoError(String errStr) {

    }

    @Override
    public void getEducationSuccess(PageInfo<DictBean> dictPageInfo) {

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
        try {
            // Reloads the list so the deleted row disappears.
            inputEducationInfoPersenter.getEducationInfo(studentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDeleteError(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void itemListener(View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", listData.get(position));
        // AddEducationActivity switches to update mode when it finds a "data" bundle; no studentId
        // is passed here because updates do not send it.
        startDataBundleActivity(AddEducationActivity.class, bundle);
    }

    @Override
    public void itemLongListener(View view, int position) {
        new WarnDialog(activity, "确定删除此条经历?")
                .rightListener(() -> {
                    Map<String, String> map = new HashMap<>();
                    // The record id is read when the user confirms; the id is sent as a string
                    // under "studentEducationId".
                    map.put("studentEducationId", listData.get(position).getStudentEducationId() + "");
                    inputEducationInfoPersenter.delEducation(map);
                }).show();
    }
}
