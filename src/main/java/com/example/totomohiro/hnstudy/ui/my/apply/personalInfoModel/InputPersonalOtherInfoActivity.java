/*
 * Loads the current student through InputStudentPersenter and fills thirteen text fields from it,
 * remembering the loaded bean to choose between update and insert. The save button reads the same
 * fields through the parallel TEXTS and TEXT_KEYS arrays and sends them as one JSON body. Results
 * come back through the InputStudentInfoView callbacks, and the screen closes only when the save
 * or update succeeds.
 */
package com.example.totomohiro.hnstudy.ui.my.apply.personalInfoModel;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.example.totomohiro.hnstudy.R;
import com.yz.base.BaseActivity;
import com.yz.base.util.BaseUtil;
import com.yz.base.util.ToastUtil;
import com.yz.net.bean.DictBean;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.city.CityBean;
import com.yz.net.bean.user.BindUserInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 其他信息 (optional): emergency contact, motivation letter, introduction and messenger ids. Every
 * field is optional; saving updates the loaded student, or inserts one when none was loaded.
 */
public class InputPersonalOtherInfoActivity extends BaseActivity implements InputStudentInfoView, View.OnClickListener {
    /**
     * Matched by index with TEXT_KEYS and with the values array in getStudentInfoSuccess; keep all
     * three in the same order.
     */
    private static final int[] TEXTS = {R.id.urgentContact, R.id.urgentContactSurname, R.id.urgentContactTheName,
            R.id.urgentContactRelationship, R.id.urgentContactRelationshipEn, R.id.urgentContactMobile,
            R.id.urgentContactEmail, R.id.motivationLetter, R.id.motivationLetterEn, R.id.applyReason,
            R.id.applyReasonEn, R.id.qq, R.id.weixin};
    private static final String[] TEXT_KEYS = {"urgentContact", "urgentContactSurname", "urgentContactTheName",
            "urgentContactRelationship", "urgentContactRelationshipEn", "urgentContactMobile", "urgentContactEmail",
            "motivationLetter", "motivationLetterEn", "applyReason", "applyReasonEn", "qq", "weixin"};

    private InputStudentPersenter inputStudentPersenter;
    private BindUserInfoBean data;

    @Override
    protected String setTitle() {
        return "其他信息";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_personal_other_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.bt_save).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        inputStudentPersenter = new InputStudentPersenter(new InputStudentInfoInteractor(), this);
        // The only request made here; the area and dictionary callbacks below stay empty because
        // nothing on this screen asks for them.
        inputStudentPersenter.getStudentInfo();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_save) {
            // A fresh body each time; there is no required check, so every field's text is sent as
            // it stands, empty ones included.
            JSONObject jsonObject = new JSONObject();
            try {
                for (int i = 0; i < TEXTS.length; i++) {
                    jsonObject.put(TEXT_KEYS[i], BaseUtil.getText(findViewById(TEXTS[i])));
                }
                // With a loaded student this updates by its id, otherwise it inserts.
                if (data != null) {
                    jsonObject.put("studentId", data.getStudentId());
                    inputStudentPersenter.updataStudentInfo(jsonObject);
                } else {
                    inputStudentPersenter.saveStudentInfo(jsonObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getStudentInfoSuccess(BindUserInfoBean bean) {
        // Kept even when null, so save falls back to insert.
        data = bean;
        if (bean != null) {
            String[] values = {bean.getUrgentContact(), bean.getUrgentContactSurname(), bean.getUrgentContactTheName(),
                    bean.getUrgentContactRelationship(), bean.getUrgentContactRelationshipEn(), bean.getUrgentContactMobile(),
                    bean.getUrgentContactEmail(), bean.getMotivationLetter(), bean.getMotivationLetterEn(),
                    bean.getApplyReason(), bean.getApplyReasonEn(), bean.getQq(), bean.getWeixin()};
            for (int i = 0; i < TEXTS.length; i++) {
                ((EditText) findViewById(TEXTS[i])).setText(values[i]);
            }
        }
    }

    /**
     * Ignored: data stays null and the fields stay empty, so the next save inserts.
     */
    @Override
    public void getStudentInfoError(String err) {
    }

    @Override
    public void onSaveSuccess(String result) {
        ToastUtil.show(result);
        // Closing only on success keeps the entered text on screen after a failure.
        finish();
    }

    @Override
    public void onSaveError(String err) {
        ToastUtil.show(err);
    }

    @Override
    public void onUpdateSuccess(String result) {
        ToastUtil.show(result);
        finish();
    }

    @Override
    public void onUpdateError(String err) {
        ToastUtil.show(err);
    }

    /**
     * Required by InputStudentInfoView; unused because no area or dictionary request is made here.
     */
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
    public void getEducationSuccess(PageInfo<DictBean> data) {
    }

    @Override
    public void getWorkingLifeSuccess(PageInfo<DictBean> data) {
    }

    @Override
    public void getChannelCodeSuccess(PageInfo<DictBean> data) {
    }

    @Override
    public void getChannelCodeError(String err) {
    }

    @Override
    public void getMajorListSuccess(PageInfo<DictBean> data) {
    }

    @Override
    public void getMajorListError(String err) {
    }
}
