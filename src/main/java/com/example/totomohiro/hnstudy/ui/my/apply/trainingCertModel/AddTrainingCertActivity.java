/*
 * Edits one training-certificate record: initView labels the six text fields from HINTS, initData
 * prefills them when a record is passed, and save checks and posts them. recordId and getTime
 * carry the state between these steps. recordId stays 0 for a new record, and that zero is what
 * makes save call insert instead of update. The year-month picker writes getTime, which is sent as
 * epoch milliseconds while the screen shows only its year and month.
 */
package com.example.totomohiro.hnstudy.ui.my.apply.trainingCertModel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.totomohiro.hnstudy.R;
import com.yz.base.BaseActivity;
import com.yz.base.util.BaseUtil;
import com.yz.base.util.DateTimeUtils;
import com.yz.base.util.ToastUtil;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.apply.TrainingCertListBean;
import com.yz.net.callback.NetWorkCallBack;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a 培训认证 record, or edits the one passed under the bundle extra "data". Each empty field
 * is named by a toast of its hint, in screen order.
 */
public class AddTrainingCertActivity extends BaseActivity implements View.OnClickListener {
    /**
     * KEYS, HINTS and FIELDS are matched by index; the order also decides which empty field is
     * reported first.
     */
    private static final String[] KEYS = {"certificationName", "certificationNameEn", "issuingAgency", "issuingAgencyEn", "introduction", "introductionEn"};
    private static final String[] HINTS = {"请输入证书名称", "请输入证书名称(英文)", "请输入颁发机构", "请输入颁发机构(英文)", "请输入证书介绍", "请输入证书介绍(英文)"};
    private static final int[] FIELDS = {R.id.et_name, R.id.et_name_en, R.id.et_agency, R.id.et_agency_en, R.id.et_desc, R.id.et_desc_en};
    private String studentId;
    /**
     * 0 until a record is loaded; the id used for update, and sent as 0 on insert.
     */
    private int recordId;
    private long getTime;
    private TextView tvGetTime;
    private TimePickerView mTimePickerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_record;
    }

    @Override
    protected String setTitle() {
        return "培训认证";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Hints come from HINTS, so the toast for an empty field repeats that field's own prompt.
        for (int i = 0; i < FIELDS.length; i++) {
            ((EditText) findViewById(FIELDS[i])).setHint(HINTS[i]);
        }
        tvGetTime = findViewById(R.id.getTime);
        tvGetTime.setHint("获证时间");
        tvGetTime.setOnClickListener(this);
        findViewById(R.id.bt_save).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        studentId = intent.getStringExtra("studentId");
        // An edited record comes as the serializable "data" inside a bundle extra also named
        // "data"; without it the screen adds a new record for the plain studentId extra.
        Bundle bundle = intent.getBundleExtra("data");
        if (bundle != null) {
            TrainingCertListBean bean = (TrainingCertListBean) bundle.getSerializable("data");
            if (bean != null) {
                // The record's own student id replaces the extra, as a string.
                studentId = bean.getStudentId() + "";
                recordId = bean.getStudentTrainingCertId();
                getTime = bean.getGetTime();
                String[] values = {bean.getCertificationName(), bean.getCertificationNameEn(), bean.getIssuingAgency(), bean.getIssuingAgencyEn(), bean.getIntroduction(), bean.getIntroductionEn()};
                for (int i = 0; i < FIELDS.length; i++) {
                    ((EditText) findViewById(FIELDS[i])).setText(values[i]);
                }
                // Needs initView to have run first, since it writes into tvGetTime and the text
                // fields.
                tvGetTime.setText(DateTimeUtils.timeFormat("yyyy-MM", getTime));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.getTime) {
            // Built once and reused; the layout callbacks reach it through this field.
            if (mTimePickerView == null) {
                mTimePickerView = new TimePickerBuilder(activity, (date, v1) -> {
                    // Only year and month are chosen on this picker; the shown text drops the rest
                    // of the stored value.
                    getTime = date.getTime();
                    tvGetTime.setText(DateTimeUtils.timeFormat("yyyy-MM", getTime));
                }).setType(new boolean[]{true, true, false, false, false, false})
                        .setLabel("年", "月", "", "", "", "")
                        .setRangDate(DateTimeUtils.getStarTime(), DateTimeUtils.getEndTime())
                        .setLayoutRes(R.layout.pickerview_time_custom, view -> {
                            ((TextView) view.findViewById(R.id.tv_title)).setText("获证时间");
                            view.findViewById(R.id.iv_close).setOnClickListener(v1 -> mTimePickerView.dismiss());
                            view.findViewById(R.id.tv_confirm).setOnClickListener(v1 -> {
                                mTimePickerView.returnData();
                                mTimePickerView.dismiss();
                            });
                        }).build();
            }
            // Each opening starts at the current date, not at the stored getTime.
            mTimePickerView.setDate(Calendar.getInstance());
            mTimePickerView.show();
        } else if (v.getId() == R.id.bt_save) {
            save();
        }
    }

    private void save() {
        JSONObject jsonObject = new JSONObject();
        try {
            for (int i = 0; i < FIELDS.length; i++) {
                String text = BaseUtil.getText(findViewById(FIELDS[i]));
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.show(HINTS[i]);
                    return;
                }
                jsonObject.put(KEYS[i], text);
            }
            // Checked by the shown text, which is empty until a date is picked or a record is
            // loaded; getTime itself is not checked.
            if (TextUtils.isEmpty(BaseUtil.getText(tvGetTime))) {
                ToastUtil.show(BaseUtil.getHint(tvGetTime));
                return;
            }
            jsonObject.put("getTime", getTime);
            jsonObject.put("studentId", studentId);
            // Sent on insert too, as 0.
            jsonObject.put("studentTrainingCertId", recordId);
        } catch (JSONException e) {
            e.printStackTrace();
            // No request is sent if the body could not be built.
            return;
        }
        // recordId decides the endpoint: 0 inserts, anything else updates.
        String url = "https://service.example/haip-biz/studentTrainingCert/" + (recordId != 0 ? "update" : "insert");
        NetWorkRequest.getInstance().postJson(url, jsonObject, new NetWorkCallBack<String>() {
            @Override
            public void onSuccess(NetWorkBody<String> result) {
                ToastUtil.show("保存成功");
                // The list screen reloads on resume, so the saved record shows there after this
                // screen closes.
                finish();
            }

            @Override
            public void onError(NetWorkBody<String> result) {
                ToastUtil.show(result.getMessage());
            }
        });
    }
}
