/*
 * Lets a student add a Chinese and an English signature and a statement date, save them, and then
 * ask the server to check the application before it is submitted. On start the presenter loads the
 * student record and the education and working-life lists; its callbacks fill this activity's
 * fields, and the record's signatures and date prefill the screen. New signatures come back from
 * AutographActivity through onActivityResult as one comma-joined pair. Saving sends the student
 * id, both signature values and the date text through the presenter, and a successful update
 * closes the screen. The submit button posts a check for the same student id and reacts to the
 * response code.
 */
package com.example.totomohiro.hnstudy.ui.my.apply.declare;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.glide.ShowImageUtils;
import com.example.totomohiro.hnstudy.ui.my.apply.autograph.AutographActivity;
import com.example.totomohiro.hnstudy.ui.my.apply.personalInfoModel.InputStudentInfoInteractor;
import com.example.totomohiro.hnstudy.ui.my.apply.personalInfoModel.InputStudentInfoView;
import com.example.totomohiro.hnstudy.ui.my.apply.personalInfoModel.InputStudentPersenter;
import com.yz.base.BaseActivity;
import com.yz.base.dialog.ProgressLoadingDialog;
import com.yz.base.dialog.WarnDialog;
import com.yz.base.util.BaseUtil;
import com.yz.base.util.DateTimeUtils;
import com.yz.base.util.KLog;
import com.yz.base.util.SpUtil;
import com.yz.base.util.ToastUtil;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.DictBean;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.apply.CheckInfoBean;
import com.yz.net.bean.city.CityBean;
import com.yz.net.bean.user.BindUserInfoBean;
import com.yz.net.callback.NetWorkCallBack;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IDeclareActivity extends BaseActivity implements InputStudentInfoView, View.OnClickListener {
    private InputStudentPersenter inputStudentPersenter;
    /**
     * Last student record from the presenter, or null until getStudentInfoSuccess runs with data;
     * getEmptyFields reads it.
     */
    private BindUserInfoBean infoData;
    /**
     * One loading dialog shared by the submit flow: onClick shows it and both checkInfo callbacks
     * dismiss it.
     */
    private ProgressLoadingDialog dialog;
    private ImageView autographImg, autographImgEn;
    private TextView dateEdit, reSign;
    /**
     * Built on the first date tap and reused, so its range, labels and layout are set up once.
     */
    private TimePickerView mTimePickerView;
    private final List<DictBean> educationContent = new ArrayList<>();
    private final List<DictBean> workingContent = new ArrayList<>();
    /**
     * declarant and declarantEn are the values ShowImageUtils loads into the two signature images.
     * They come from the loaded record or from the signing screen's result, and submitData needs
     * both. studentId is read from the launching intent.
     */
    private String declarant, declarantEn, studentId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_i_declare;
    }

    @Override
    protected String setTitle() {
        return "学员声明";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        dialog = new ProgressLoadingDialog(activity);
        findViewById(R.id.bt_save).setOnClickListener(this);
        findViewById(R.id.submitStudentBtn).setOnClickListener(this);
        dateEdit = findViewById(R.id.dateEdit);
        dateEdit.setOnClickListener(this);
        reSign = findViewById(R.id.reSign);
        reSign.setOnClickListener(this);
        autographImg = findViewById(R.id.autographImg);
        autographImgEn = findViewById(R.id.autographImgEn);
    }

    @Override
    protected void initData() {
        // getStudentInfo, getEducation and getWorkingLife report back through the view callbacks
        // below, which fill infoData and the two lists.
        inputStudentPersenter = new InputStudentPersenter(new InputStudentInfoInteractor(), this);
        inputStudentPersenter.getStudentInfo();
        try {
            inputStudentPersenter.getEducation();
            inputStudentPersenter.getWorkingLife();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // studentId is read after the requests start, but it is only used later by the save and
        // check actions, which need it to be set.
        studentId = getIntent().getStringExtra("studentId");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.reSign) {
            // Request code 100 is the one onActivityResult matches to take the returned signature
            // pair.
            startActivityForResult(new Intent(activity, AutographActivity.class), 100);
        } else if (id == R.id.dateEdit) {
            // The builder runs only when no picker exists yet, so the listeners below are bound to
            // the single shared picker instance.
            if (mTimePickerView == null) {
                mTimePickerView = new TimePickerBuilder(activity, (date, v1) -> {
                    // Writes the picked date in the same year-month-day pattern
                    // getStudentInfoSuccess uses, so a loaded date and a picked date look the same
                    // to submitData.
                    dateEdit.setText(DateTimeUtils.dateToTime("yyyy年MM月dd日", date));
                }).setType(new boolean[]{true, true, true, false, false, false})
                        .setLabel("年", "月", "日", "", "", "")
                        .setRangDate(DateTimeUtils.getStarTime(), DateTimeUtils.getEndTime())
                        .setLayoutRes(R.layout.pickerview_time_custom, layoutView -> {
                            ((TextView) layoutView.findViewById(R.id.tv_title)).setText("声明日期");
                            layoutView.findViewById(R.id.iv_close).setOnClickListener((ve) -> mTimePickerView.dismiss());
                            layoutView.findViewById(R.id.tv_confirm).setOnClickListener((ve) -> {
                                // returnData hands the selected date to the select listener above,
                                // which fills dateEdit; dismiss runs after it so the value is
                                // written before the picker closes.
                                mTimePickerView.returnData();
                                mTimePickerView.dismiss();
                            });
                        }).build();
            }
            // Reset to the current date on every open, so the picker does not start on the date
            // chosen last time.
            mTimePickerView.setDate(Calendar.getInstance());
            mTimePickerView.show();
        } else if (id == R.id.bt_save) {
            try {
                submitData();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (id == R.id.submitStudentBtn) {
            // The dialog is shown before the asynchronous request and dismissed in whichever
            // callback comes back.
            dialog.show();
            checkInfo();
        }
    }

    // 信息提交前检验
    private void checkInfo() {
        NetWorkRequest.getInstance().postMap2000("https://service.example/haip-biz/student/checkInfo?studentId=" + studentId, null, new NetWorkCallBack<List<CheckInfoBean>>() {
            @Override
            public void onSuccess(NetWorkBody<List<CheckInfoBean>> body) {
                dialog.dismiss();
                // Code 1000 shows the server message in a warning whose close button ends this
                // activity. Code 2000 opens DeclareDialog with the returned check items and
                // records "isSubmit" = true in the "apply" preferences. Any other code only shows
                // the message as a toast.
                if (body.getCode() == 1000) {
                    new WarnDialog(activity, body.getMessage()).rightText("关闭", () -> finish()).show();
                } else if (body.getCode() == 2000) {
                    new DeclareDialog(activity, body.getData()).show();

                    SpUtil.getEditor("apply").putBoolean("isSubmit", true).apply();
                } else {
                    ToastUtil.show(body.getMessage());
                }
            }

            @Override
            public void onError(NetWorkBody<List<CheckInfoBean>> body) {
                dialog.dismiss();
                ToastUtil.show(body.getMessage());
            }
        });
    }

    /**
     * Checks that both signatures and a date are present, then builds the update body from them.
     * Example: declarant "a", declarantEn "b", date "2020年01月02日" gives {"studentId":…,
     * "declarant":"a", "declarantEn":"b", "statementDate":"2020年01月02日"}. The date is sent as the
     * shown text, not as a number. The JSON put calls are what can throw JSONException.
     */
    private void submitData() throws JSONException {
        String date = BaseUtil.getText(dateEdit);
        // A value that is blank in any one of the three stops the save with a toast and sends
        // nothing.
        if (TextUtils.isEmpty(declarant) || TextUtils.isEmpty(declarantEn) || TextUtils.isEmpty(date)) {
            ToastUtil.show("请填写申明人和日期");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("studentId", studentId);
        jsonObject.put("declarant", declarant);
        jsonObject.put("declarantEn", declarantEn);
        jsonObject.put("statementDate", date);
        // The result comes back through onUpdateSuccess, which closes the screen, or
        // onUpdateError, which only shows the message.
        inputStudentPersenter.updataStudentInfo(jsonObject);
    }

    /**
     * 数据是否为空
     */
    private List<String> getEmptyFields() {
        // Collects the labels of required fields that are blank, in the fixed order of the checks
        // below. The record is skipped when infoData is null.
        List<String> strings = new ArrayList<>();
        if (infoData != null) {
            if (TextUtils.isEmpty(infoData.getStudentNo())) {
                strings.add("学号");
            }
            if (TextUtils.isEmpty(infoData.getChannelCode())) {
                strings.add("学员编号");
            }
            if (TextUtils.isEmpty(infoData.getStudentName())) {
                strings.add("姓名(中文)");
            }
            if (TextUtils.isEmpty(infoData.getSurname())) {
                strings.add("姓氏(英文)");
            }
            if (TextUtils.isEmpty(infoData.getTheName())) {
                strings.add("名字(英文)");
            }
            if (TextUtils.isEmpty(infoData.getStudentSex())) {
                strings.add("性别");
            }
            if (TextUtils.isEmpty(infoData.getEducation())) {
                strings.add("最高学历");
            }
            if (TextUtils.isEmpty(infoData.getHighSchoolGraduationYear())) {
                strings.add("高中毕业年份");
            }
            if (TextUtils.isEmpty(infoData.getBirth())) {
                strings.add("生日");
            }
            if (TextUtils.isEmpty(infoData.getCountry())) {
                strings.add("国籍");
            }
            if (TextUtils.isEmpty(infoData.getBornCityText())) {
                strings.add("出生地址");
            }
            if (TextUtils.isEmpty(infoData.getLiveCityText())) {
                strings.add("居住城市");
            }
            if (TextUtils.isEmpty(infoData.getMobile())) {
                strings.add("手机");
            }
            if (TextUtils.isEmpty(infoData.getIdCard())) {
                strings.add("身份证号码");
            }
            if (TextUtils.isEmpty(infoData.getContactAddress())) {
                strings.add("通讯地址(中文)");
            }
            if (TextUtils.isEmpty(infoData.getContactAddressEn())) {
                strings.add("通讯地址(英文)");
            }
            if (TextUtils.isEmpty(infoData.getIndustry())) {
                strings.add("所在行业(中文)");
            }
            if (TextUtils.isEmpty(infoData.getIndustryEn())) {
                strings.add("所在行业(英文)");
            }
            if (TextUtils.isEmpty(infoData.getEmail())) {
                strings.add("Email");
            }
            if (TextUtils.isEmpty(infoData.getWorkingLife())) {
                strings.add("工作年限");
            }
            if (TextUtils.isEmpty(infoData.getPosition())) {
                strings.add("职位(中文)");
            }
            if (TextUtils.isEmpty(infoData.getPositionEn())) {
                strings.add("职位(英文)");
            }
            if (TextUtils.isEmpty(infoData.getUrgentContact())) {
                strings.add("紧急联络人(中文)");
            }
            if (TextUtils.isEmpty(infoData.getUrgentContactSurname())) {
                strings.add("紧急联络人(英文)");
            }
            if (TextUtils.isEmpty(infoData.getUrgentContactRelationship())) {
                strings.add("与本人关系(中文)");
            }
            if (TextUtils.isEmpty(infoData.getUrgentContactRelationshipEn())) {
                strings.add("与本人关系(英文)");
            }
            if (TextUtils.isEmpty(infoData.getUrgentContactMobile())) {
                strings.add("联络人手机");
            }
            if (TextUtils.isEmpty(infoData.getUrgentContactEmail())) {
                strings.add("联络人邮箱");
            }
            if (TextUtils.isEmpty(infoData.getMotivationLetter())) {
                strings.add("动机信(中文)");
            }
            if (TextUtils.isEmpty(infoData.getMotivationLetterEn())) {
                strings.add("动机信(英文)");
            }
            if (TextUtils.isEmpty(infoData.getApplyReason())) {
                strings.add("个人简介(中文)");
            }
            if (TextUtils.isEmpty(infoData.getApplyReasonEn())) {
                strings.add("个人简介(英文)");
            }
            if (TextUtils.isEmpty(infoData.getIdCardFront())) {
                strings.add("身份证正面");
            }
            if (TextUtils.isEmpty(infoData.getIdCardOther())) {
                strings.add("身份证反面");
            }
            if (TextUtils.isEmpty(infoData.getStudentPic())) {
                strings.add("个人免冠照片");
            }
            if (TextUtils.isEmpty(infoData.getDeclarant())) {
                strings.add("声明人(中文)");
            }
            if (TextUtils.isEmpty(infoData.getDeclarantEn())) {
                strings.add("声明人(英文)");
            }
            // The statement date is numeric, so 0 rather than an empty string marks it as unset.
            if (infoData.getStatementDate() == 0) {
                strings.add("声明日期");
            }
        }
        if (!educationContent.isEmpty()) {
            strings.add("教育背景");
        }
        if (!workingContent.isEmpty()) {
            strings.add("工作履历");
        }
        return strings;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The signature is taken only when the request code is the one the re-sign button used and
        // the result code is 200. Other results leave the current values and images unchanged.
        if (requestCode == 100 && resultCode == 200) {
            String nameImg = data.getStringExtra("nameImg");
            KLog.e("onActivityResult", nameImg);
            // The "nameImg" extra holds two values joined by a comma. The first becomes declarant
            // and the second becomes declarantEn, so "x,y" gives declarant "x" and declarantEn
            // "y". An empty part, as in ",y" or "x,", gives an empty value (the limit keeps a
            // trailing one).
            String[] split = nameImg.split(",", -1);
            declarant = split[0];
            declarantEn = split[1];
            // Each image is reloaded only for a part that is not blank. For ",y" only the English
            // image changes, while declarant becomes empty, so a later save is refused.
            if (!TextUtils.isEmpty(declarant)) {
                ShowImageUtils.showImageView(activity, declarant, autographImg);
            }
            if (!TextUtils.isEmpty(declarantEn)) {
                ShowImageUtils.showImageView(activity, declarantEn, autographImgEn);
            }
        }
    }

    @Override
    public void getStudentInfoError(String msg) {
    }

    @Override
    public void getStudentInfoSuccess(BindUserInfoBean data) {
        // The loaded signatures go into declarant and declarantEn, so saving works without signing
        // again. A null record changes nothing.
        infoData = data;
        if (infoData != null) {
            declarant = infoData.getDeclarant();
            declarantEn = infoData.getDeclarantEn();
            // The statement date is shown in the same pattern the picker writes; 0 means not set
            // and leaves the field empty.
            if (infoData.getStatementDate() != 0) {
                dateEdit.setText(DateTimeUtils.timeFormat("yyyy年MM月dd日", infoData.getStatementDate()));
            }
            // The button label depends only on the Chinese signature being present, so it reads
            // "去签字" until one exists and "重新签字" afterwards.
            if (!TextUtils.isEmpty(declarant)) {
                ShowImageUtils.showImageView(activity, declarant, autographImg);
                reSign.setText("重新签字");
            } else {
                reSign.setText("去签字");
            }
            if (!TextUtils.isEmpty(declarantEn)) {
                ShowImageUtils.showImageView(activity, declarantEn, autographImgEn);
            }
        }
    }

    @Override
    public void getEducationSuccess(PageInfo<DictBean> data) {
        if (null != data) {
            List<DictBean> result = data.getContent();
            // The list is cleared only when a page arrives. A page with null or empty content
            // leaves it empty, and a null page keeps the previous entries.
            educationContent.clear();
            if (result != null && !result.isEmpty()) {
                educationContent.addAll(result);
            }
        }
    }

    @Override
    public void getWorkingLifeSuccess(PageInfo<DictBean> data) {
        if (null != data) {
            List<DictBean> result = data.getContent();
            // Same replace rule as getEducationSuccess, applied to the working-life list.
            workingContent.clear();
            if (result != null && !result.isEmpty()) {
                workingContent.addAll(result);
            }
        }
    }

    /**
     * Left empty, so these presenter results have no effect on this screen.
     */
    @Override
    public void onSaveSuccess(String msg) {

    }

    @Override
    public void getMajorListSuccess(PageInfo<DictBean> data) {

    }

    @Override
    public void getMajorListError(String msg) {

    }

    @Override
    public void getChannelCodeSuccess(PageInfo<DictBean> data) {

    }

    @Override
    public void getChannelCodeError(String msg) {

    }

    @Override
    public void getProvinceSuccess(PageInfo<CityBean> data) {

    }

    @Override
    public void getCitySuccess(PageInfo<CityBean> data) {

    }

    @Override
    public void getCountySuccess(PageInfo<CityBean> data) {

    }

    @Override
    public void getCountrySuccess(PageInfo<DictBean> data) {

    }

    @Override
    public void onSaveError(String msg) {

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
}
