/*
 * Shows a student's foreign-language records and lets the user add, edit or delete them. Records
 * load through the presenter in initData, on every onResume and after each delete, replacing
 * listData and refreshing the adapter. The add button opens AddLanguageActivity with only the
 * studentId, so it inserts. A tap on an item passes that record in a bundle, so the form updates
 * it. A long press asks for confirmation and deletes by studentLanId. Only the list and delete
 * callbacks act; the rest are empty.
 */
package com.example.totomohiro.hnstudy.ui.my.apply.lanInfoModel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.adapter.apply.LanguageListAdapter;
import com.yz.base.BaseActivity;
import com.yz.base.dialog.WarnDialog;
import com.yz.base.util.ToastUtil;
import com.yz.net.bean.DictBean;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.apply.LanguageInfoListBean;
import com.yz.widget.ExpandRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class InputLanguageInfoActivity extends BaseActivity implements InputLanguageInfoView,
        View.OnClickListener, LanguageListAdapter.OnSelectListener {

    private InputLanguageInfoPersenter inputLanguageInfoPersenter;
    /**
     * Shared with the adapter, so adapter positions index straight into this list.
     */
    private final List<LanguageInfoListBean> listData = new ArrayList<>();
    private String studentId;

    private LanguageListAdapter languageListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_language_info;
    }

    @Override
    protected String setTitle() {
        return "外语水平";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.addNewEducation).setOnClickListener(this);
        languageListAdapter = new LanguageListAdapter(activity, listData);
        ExpandRecyclerView recyclerView = findViewById(R.id.recyclerLanguage);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(languageListAdapter);
        languageListAdapter.setOnSelectListener(this);
    }

    @Override
    protected void initData() {
        try {
            Intent intent = getIntent();
            // Sent with every list request and passed on to the add screen.
            studentId = intent.getStringExtra("studentId");
            inputLanguageInfoPersenter = new InputLanguageInfoPersenter(new InputLanguageInfoInteractor(), this);
            inputLanguageInfoPersenter.getLanguageInfo(studentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // Reloads when the user comes back from the add or edit form, which finishes after a
        // successful save.
        super.onResume();
        try {
            inputLanguageInfoPersenter.getLanguageInfo(studentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.addNewEducation) {
            Intent intent = new Intent(activity, AddLanguageActivity.class);
            intent.putExtra("studentId", studentId);
            startActivity(intent);
        }
    }

    @Override
    public void getLanguageInfoSuccess(PageInfo<LanguageInfoListBean> bean) {
        // A null result leaves the list as it was; a result with null or empty content clears it.
        if (bean != null) {
            listData.clear();
            List<LanguageInfoListBean> dataList = bean.getContent();
            if (dataList != null && !dataList.isEmpty()) {
                listData.addAll(dataList);
            }
            languageListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getLanguageInfoError(String msg) {

    }

    @Override
    public void onSaveSuccess(String msg) {

    }

    @Override
    public void onSaveError(String msg) {

    }

    @Override
    public void onUpdateSuccess(String msg) {

    }

    @Override
    public void onUpdateError(String msg) {

    }

    @Override
    public void onLanCategorySuccess(PageInfo<DictBean> bean) {

    }

    @Override
    public void onForeignTestTypSuccess(PageInfo<DictBean> bean) {

    }

    @Override
    public void onLevelSuccess(PageInfo<DictBean> bean) {

    }

    @Override
    public void onDeleteSuccess(String msg) {
        ToastUtil.show(msg);
        try {
            inputLanguageInfoPersenter.getLanguageInfo(studentId);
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
        // The record goes under the key "data", the key AddLanguageActivity reads to switch into
        // update mode; studentId is not passed, and the form takes it from the record.
        bundle.putSerializable("data", listData.get(position));
        startDataBundleActivity(AddLanguageActivity.class, bundle);
    }

    @Override
    public void onItemLongListener(View view, int position) {
        // Deletion is sent only when the user confirms the dialog.
        new WarnDialog(activity, "确定删除此条经历?")
                .rightListener(() -> {
                    Map<String, String> map = new HashMap<>();
                    // The id is converted to a String because the delete request is sent as a form
                    // map.
                    map.put("studentLanId", listData.get(position).getStudentLanId() + "");
                    inputLanguageInfoPersenter.delLanguageInfo(map);
                })
                .show();
    }
}
