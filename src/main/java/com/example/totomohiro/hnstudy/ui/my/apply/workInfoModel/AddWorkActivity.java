/*
 * Form screen for adding or editing one work-history record. If the launching intent carries a
 * bundle under "data" with a StudentWorkListBean, initData fills every field from it and switches
 * to edit mode. Otherwise only the studentId extra is read, and a new record is created. The
 * industry dictionary is fetched through the presenter and arrives later in onIndustrySuccess,
 * which feeds the industry picker and sets the label for an already chosen trade key. onClick
 * opens the three pickers or validates and posts the form, and the success callbacks close the
 * screen.
 */
package com.example.totomohiro.hnstudy.ui.my.apply.workInfoModel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.totomohiro.hnstudy.R;
import com.yz.base.BaseActivity;
import com.yz.base.util.BaseUtil;
import com.yz.base.util.DateTimeUtils;
import com.yz.base.util.SoftKeyBoardListener;
import com.yz.base.util.ToastUtil;
import com.yz.net.bean.DictBean;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.apply.StudentWorkListBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @说明: 工作履历
 */
public class AddWorkActivity extends BaseActivity implements InputWorkInfoView, View.OnClickListener {
    /**
     * Chinese and English text inputs; the one named industryTypeEn is loaded from, and saved as,
     * the English department.
     */
    private EditText companyName, companyNameEn,
            departmentName, industryTypeEn,
            positionName, positionNameEn, workDescribe, workDescribeEn;
    /**
     * Display-only fields filled by the pickers or by a loaded record; save validation reads their
     * visible text.
     */
    private TextView startTime, endTime,
            industryType;
    /**
     * Epoch milliseconds of the chosen start and end months, sent unchanged in the payload; both
     * stay 0 until a picker confirms or an edited record supplies them.
     */
    private long beginTimeLong, endTimeLong;
    /**
     * Industry display names in the same order as content, so picker index i names content.get(i).
     */
    private final List<String> listIndustryData = new ArrayList<>();//行业
    /**
     * Dictionary entries from the last non-empty industry response; a null or empty response keeps
     * the previous entries.
     */
    private final List<DictBean> content = new ArrayList<>();
    /**
     * Null in add mode until an industry is picked; in edit mode it also decides which label
     * onIndustrySuccess shows.
     */
    private String trade; //所属行业key 传给服务器
    private String studentId;

    /**
     * Start-month picker, built on the first tap and reused afterwards; mTimePickerView does the
     * same for the end month.
     */
    private TimePickerView mStartTimePickerView;

    private TimePickerView mTimePickerView;

    /**
     * Server id of the record being edited; it stays 0 when adding and is still sent in the
     * payload.
     */
    private int studentWorkId;

    private InputWorkInfoPersenter inputWorkInfoPersenter;
    private OptionsPickerView mOptionsPickerView;
    /**
     * Decides whether saving calls update or insert.
     */
    private boolean isUpData = false; //是否是修改工作经历 false 为添加

    @Override
    protected String setTitle() {
        return "工作履历";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.bt_save).setOnClickListener(this);
        setTopBarBackgroundWhite();
        industryType = findViewById(R.id.industryType);
        industryType.setOnClickListener(this);
        startTime = findViewById(R.id.startTime);
        startTime.setOnClickListener(this);
        endTime = findViewById(R.id.endTime);
        endTime.setOnClickListener(this);
        // 输入框
        companyName = findViewById(R.id.companyName);
        companyNameEn = findViewById(R.id.companyNameEn);
        departmentName = findViewById(R.id.departmentName);
        industryTypeEn = findViewById(R.id.industryTypeEn);
        positionName = findViewById(R.id.positionName);
        positionNameEn = findViewById(R.id.positionNameEn);
        workDescribe = findViewById(R.id.workDescribe);
        workDescribeEn = findViewById(R.id.workDescribeEn);

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Add mode depends on this extra; in edit mode the record's own studentId replaces it
        // below.
        studentId = intent.getStringExtra("studentId");
        //行业
        inputWorkInfoPersenter = new InputWorkInfoPersenter(new InputWorkInfoInteractor(), this);
        try {
            // The response lands in onIndustrySuccess, which looks up the label from trade as it
            // stands at that moment; initData never sets the industry text itself.
            inputWorkInfoPersenter.getIndustryList();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Bundle bundle = intent.getBundleExtra("data");
        if (bundle != null) {
            StudentWorkListBean workListBean = (StudentWorkListBean) bundle.getSerializable("data");

            if (workListBean != null) {
                // In edit mode the record's studentId wins over any intent extra; concatenating
                // with an empty string turns it into a String.
                studentId = workListBean.getStudentId() + "";
                isUpData = true;
                studentWorkId = workListBean.getStudentWorkId();
                companyName.setText(workListBean.getCompanyName());
                companyNameEn.setText(workListBean.getCompanyNameEn());
                departmentName.setText(workListBean.getDepartment());
                trade = workListBean.getTrade(); //所属行业code
                industryTypeEn.setText(workListBean.getDepartmentEn());
                positionName.setText(workListBean.getPosition());
                positionNameEn.setText(workListBean.getPositionEn());
                // Keeps the raw timestamps so that saving an unchanged record resends them; the
                // labels below show only year and month.
                endTimeLong = workListBean.getEndTime();
                beginTimeLong = workListBean.getBeginTime();
                startTime.setText(DateTimeUtils.timeFormat("yyyy-MM", workListBean.getBeginTime()));
                endTime.setText(DateTimeUtils.timeFormat("yyyy-MM", workListBean.getEndTime()));
                workDescribe.setText(workListBean.getWorkDesc());
                workDescribeEn.setText(workListBean.getWorkDescEn());
            }
        }else {
            isUpData = false;
        }

        inputWorkInfoPersenter = new InputWorkInfoPersenter(new InputWorkInfoInteractor(), this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_work;
    }


    @Override
    public void onClick(View v) {
        //关了键盘
        SoftKeyBoardListener.hideSoftKeyboard(v);
        int viewID = v.getId();
        if (viewID == R.id.industryType) {
            // Until the dictionary has loaded, a tap does nothing.
            if (!content.isEmpty()) {
                if (mOptionsPickerView == null) {
                    // Built once. The select callback maps the wheel index to both the display
                    // name and the dictionary key, which depends on listIndustryData and content
                    // sharing one order.
                    mOptionsPickerView = new OptionsPickerBuilder(activity, (options1, option2, options3, v1) -> {
                        //返回的分别是三个级别的选中位置
                        String industryName = listIndustryData.get(options1);
                        industryType.setText(industryName);
                        trade = content.get(options1).getKey();
                    })
                            .setLayoutRes(R.layout.pickerview_options_custom, v2 -> {
                                TextView tv_title = v2.findViewById(R.id.tv_title);
                                tv_title.setText("所属行业");
                                View iv_close = v2.findViewById(R.id.iv_close);
                                //点击关闭选择器
                                iv_close.setOnClickListener(v3 -> mOptionsPickerView.dismiss());
                                View tv_confirm = v2.findViewById(R.id.tv_confirm);
                                //点击更新数据
                                tv_confirm.setOnClickListener(v4 -> {
                                    // returnData fires the select callback above with the current
                                    // wheel position before closing; closing through iv_close
                                    // skips it, so nothing changes.
                                    mOptionsPickerView.returnData();
                                    mOptionsPickerView.dismiss();
                                });
                            })
                            .setOutSideCancelable(false)
                            .build();
                }
                // Re-applied on every opening so that a dictionary arriving after the first build
                // is offered.
                mOptionsPickerView.setPicker(listIndustryData);
                mOptionsPickerView.show();
            }
        } else if (viewID == R.id.startTime) {
            if (mStartTimePickerView == null) {
                // Month precision only: the type array enables the year and month wheels and hides
                // day through second.
                mStartTimePickerView = new TimePickerBuilder(activity, (date, v12) -> {
                    // Stores the picked Date as epoch millis; the label keeps only the year and
                    // month.
                    beginTimeLong = date.getTime();
                    startTime.setText(DateTimeUtils.timeFormat("yyyy-MM", date.getTime()));
                }).setType(new boolean[]{true, true, false, false, false, false})
                        .setLabel("年", "月", "", "", "", "")
                        .setRangDate(DateTimeUtils.getStarTime(),DateTimeUtils.getEndTime())
                        .setLayoutRes(R.layout.pickerview_time_custom, v1 -> {
                            TextView tv_title = v1.findViewById(R.id.tv_title);
                            tv_title.setText("入职时间");
                            View iv_close = v1.findViewById(R.id.iv_close);
                            //点击关闭选择器
                            iv_close.setOnClickListener(v2 -> mStartTimePickerView.dismiss());
                            View tv_confirm = v1.findViewById(R.id.tv_confirm);
                            //点击更新数据
                            tv_confirm.setOnClickListener(v2 -> {
                                mStartTimePickerView.returnData();
                                mStartTimePickerView.dismiss();
                            });
                        }).build();
            }
            //默认选中当前时间
            mStartTimePickerView.setDate(Calendar.getInstance());
            // Every opening starts at the current month, not the last chosen or loaded one.
            mStartTimePickerView.show();
        } else if (viewID == R.id.endTime) {
            if (mTimePickerView == null) {
                // Mirrors the start picker but writes endTimeLong and the endTime label.
                mTimePickerView = new TimePickerBuilder(activity, (date, v14) -> {
                    endTimeLong = date.getTime();
                    endTime.setText(DateTimeUtils.timeFormat("yyyy-MM", date.getTime()));
                }).setType(new boolean[]{true, true, false, false, false, false})
                        .setLabel("年", "月", "", "", "", "")
                        .setRangDate(DateTimeUtils.getStarTime(),DateTimeUtils.getEndTime())
                        .setLayoutRes(R.layout.pickerview_time_custom, v13 -> {
                    TextView tv_title = v13.findViewById(R.id.tv_title);
                    tv_title.setText("离职时间");
                    View iv_close = v13.findViewById(R.id.iv_close);
                    //点击关闭选择器
                    iv_close.setOnClickListener(v2 -> mTimePickerView.dismiss());
                    View tv_confirm = v13.findViewById(R.id.tv_confirm);
                    //点击更新数据
                    tv_confirm.setOnClickListener(v1 -> {
                        mTimePickerView.returnData();
                        mTimePickerView.dismiss();
                    });
                }).build();
            }
            //默认选中当前时间
            mTimePickerView.setDate(Calendar.getInstance());
            mTimePickerView.show();

        } else if (viewID == R.id.bt_save) {

            // Read once here; the same values are validated below and reused in the payload.
            String companyName1 = BaseUtil.getText(companyName);
            String companyNameEn1 = BaseUtil.getText(companyNameEn);
            String departmentName1 = BaseUtil.getText(departmentName);
            String industryTypeEn1 = BaseUtil.getText(industryTypeEn);
            String positionName1 = BaseUtil.getText(positionName);
            String positionNameEn1 = BaseUtil.getText(positionNameEn);
            String workDescribe1 = BaseUtil.getText(workDescribe);
            String workDescribeEn1 = BaseUtil.getText(workDescribeEn);

            // Fields are checked top to bottom, and only the first empty one reports, with that
            // field's hint as the message. For example, a filled company name with an empty
            // English name yields the companyNameEn hint.
            String error = "";
            if (TextUtils.isEmpty(companyName1)) {
                error = BaseUtil.getHint(companyName);
            } else if (TextUtils.isEmpty(companyNameEn1)) {
                error = BaseUtil.getHint(companyNameEn);
            } else if (TextUtils.isEmpty(BaseUtil.getText(industryType))) {
                error = BaseUtil.getHint(industryType);
            } else if (TextUtils.isEmpty(departmentName1)) {
                error = BaseUtil.getHint(departmentName);
            } else if (TextUtils.isEmpty(industryTypeEn1)) {
                error = BaseUtil.getHint(industryTypeEn);
            } else if (TextUtils.isEmpty(positionName1)) {
                error = BaseUtil.getHint(positionName);
            } else if (TextUtils.isEmpty(positionNameEn1)) {
                error = BaseUtil.getHint(positionNameEn);
            } else if (TextUtils.isEmpty(BaseUtil.getText(startTime))) {
                error = BaseUtil.getHint(startTime);
            } else if (TextUtils.isEmpty(BaseUtil.getText(endTime))) {
                error = BaseUtil.getHint(endTime);
            } else if (TextUtils.isEmpty(workDescribe1)) {
                error = BaseUtil.getHint(workDescribe);
            } else if (TextUtils.isEmpty(workDescribeEn1)) {
                error = BaseUtil.getHint(workDescribeEn);
            }
            // An empty error means every check passed.
            if (TextUtils.isEmpty(error)) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("studentId", studentId);
                    // Sent as 0 in add mode.
                    jsonObject.put("studentWorkId", studentWorkId);
                    jsonObject.put("companyName", companyName1); //公司名称（中文）
                    jsonObject.put("companyNameEn", companyNameEn1); //公司名称（英文）
                    jsonObject.put("trade", trade); //所属行业
                    jsonObject.put("department", departmentName1); //部门
                    // The English department comes from the industryTypeEn input.
                    jsonObject.put("departmentEn", industryTypeEn1); //部门英文
                    jsonObject.put("position", positionName1); //	职位（中文）
                    jsonObject.put("positionEn", positionNameEn1); //	职位（英文）
                    jsonObject.put("beginTime", beginTimeLong); //	开始时间
                    jsonObject.put("endTime", endTimeLong); //	结束时间
                    jsonObject.put("workDesc", workDescribe1); //	工作描述（中文）
                    jsonObject.put("workDescEn", workDescribeEn1); //	工作描述（英文）
                    // Edit mode goes to update and add mode to insert; both paths end in a
                    // callback that shows a message and, on success, closes this screen.
                    if (isUpData) {
                        inputWorkInfoPersenter.onUpDataWork(jsonObject);
                    } else {
                        inputWorkInfoPersenter.onSaveWork(jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Shows the hint of the first empty field and keeps the screen open.
                ToastUtil.show(error);
            }
        }
    }

    @Override
    public void getWorkInfoSuccess(PageInfo<StudentWorkListBean> pageInfo) {

    }

    @Override
    public void getWorkInfoError(String msg) {

    }

    /**
     * Closing returns to the launching screen; the list screen reloads its records in onResume.
     */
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

    }

    @Override
    public void onDeleteError(String msg) {

    }

    /**
     * Rebuilds the picker names from content and, if trade matches a key, shows that entry's name.
     * With no match, as in add mode before a pick, the label is left as it was.
     */
    @Override
    public void onIndustrySuccess(PageInfo<DictBean> pageInfo) {
        listIndustryData.clear();
        if (pageInfo != null) {
            List<DictBean> list = pageInfo.getContent();
            if (list != null && !list.isEmpty()) {
                content.clear();
                content.addAll(list);
            }
        }
        // Names are appended in content order, which keeps the index mapping the picker relies on.
        for (DictBean dic : content) {
            listIndustryData.add(dic.getValue());
        }
        for (DictBean dic : content) {
            if (dic.getKey() != null && dic.getKey().equals(trade)) {
                industryType.setText(dic.getValue());
            }
        }

    }
}
