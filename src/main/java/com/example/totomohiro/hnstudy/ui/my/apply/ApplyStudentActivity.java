/*
 * Hub screen for filling in student certification details. It reloads the student record through
 * the presenter every time it resumes and uses the reply to decide which sections may be opened.
 * Data flows from onResume to ApplyStudentPresenter.getStudentInfo and then to
 * getStudentInfoSuccess or getStudentInfoError, which set ifEntry and studentId. onClick reads
 * those two fields to route to the section screens. The personal-information and declaration
 * entries always open, while the seven optional sections open only once an ID card number is on
 * record, and signature image references returned to onActivityResult are kept for the declaration
 * dialog.
 */
package com.example.totomohiro.hnstudy.ui.my.apply;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.ui.my.apply.declare.IDeclareActivity;
import com.example.totomohiro.hnstudy.ui.my.apply.educationModel.InputEducationInfoActivity;
import com.example.totomohiro.hnstudy.ui.my.apply.honorInfoModel.InputHonorInfoActivity;
import com.example.totomohiro.hnstudy.ui.my.apply.lanInfoModel.InputLanguageInfoActivity;
import com.example.totomohiro.hnstudy.ui.my.apply.personalInfoModel.InputPersonalInfoActivity;
import com.example.totomohiro.hnstudy.ui.my.apply.personalInfoModel.InputPersonalOtherInfoActivity;
import com.example.totomohiro.hnstudy.ui.my.apply.trainingCertModel.InputTrainingCertInfoActivity;
import com.example.totomohiro.hnstudy.ui.my.apply.workInfoModel.InputWorkInfoActivity;
import com.yz.base.mvp.BaseMVPActivity;
import com.yz.base.util.KLog;
import com.yz.base.util.ToastUtil;
import com.yz.base.util.click.AntiShake;
import com.yz.net.bean.user.BindUserInfoBean;

/**
 * 学生认证填写信息
 */
public class ApplyStudentActivity extends BaseMVPActivity<ApplyStudentContract.View, ApplyStudentPresenter>
        implements ApplyStudentContract.View, View.OnClickListener {

    /**
     * Set only by the student-info callbacks: true when the loaded record has a non-empty ID card
     * number, false for an empty one or a load error, so optional sections stay locked until a
     * successful reload says otherwise.
     */
    private boolean ifEntry = false;//是否填写了基本信息

    /**
     * Empty until the first successful load; it is forwarded as the "studentId" extra to five
     * section screens and the declaration screen, so opening one of those before the load returns
     * sends an empty string.
     */
    private String studentId = "";//学生id

    /**
     * Chinese and English signature image references, filled only by onActivityResult and handed
     * to DeclareAgreementDialog; both stay empty until such a result arrives.
     */
    private String nameImg = "";
    private String nameEnImg = "";


    @Override
    protected String setTitle() {
        return getString(R.string.student_information);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_student;
    }

    @Override
    protected void getBundle(Intent intent) {

    }

    @Override
    protected void initView(Bundle bundle) {
        findViewById(R.id.tv_personal_information).setOnClickListener(this);
        findViewById(R.id.tv_other_information_optional).setOnClickListener(this);
        findViewById(R.id.tv_graphic_data_optional).setOnClickListener(this);
        findViewById(R.id.tv_educational_background_optional).setOnClickListener(this);
        findViewById(R.id.tv_work_experience_optional).setOnClickListener(this);
        findViewById(R.id.tv_foreign_language_proficiency_optional).setOnClickListener(this);
        findViewById(R.id.tv_honors_won_optional).setOnClickListener(this);
        findViewById(R.id.tv_training_certification_optional).setOnClickListener(this);
        findViewById(R.id.tv_i_declare).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        // Reloading on every resume lets the gate reflect changes made in the section screens
        // after returning; the reply is asynchronous, so clicks made meanwhile still see the
        // previous ifEntry.
        super.onResume();
        if (mPresenter != null) {
            mPresenter.getStudentInfo();
        }
    }

    @Override
    public void onClick(View view) {
        // A true result from AntiShake.check drops the click before any routing happens.
        if (AntiShake.check(view)) {
            return;
        }
        int id = view.getId();
        // The required basic-information section is reachable regardless of ifEntry.
        if (id == R.id.tv_personal_information) {//必填
            startActivity(InputPersonalInfoActivity.class);
        } else {
            // Each optional branch below repeats the same gate: open the screen when ifEntry is
            // true, otherwise show a toast asking for basic information first; other information
            // and image data get no extra, the remaining five pass studentId.
            if (id == R.id.tv_other_information_optional) {//选填
                if (ifEntry) {
                    startActivity(InputPersonalOtherInfoActivity.class);
                } else {
                    ToastUtil.show("请先填写基本信息");
                }
            } else if (id == R.id.tv_graphic_data_optional) {//图文资料
                if (ifEntry) {
                    startActivity(InputImageInfoActivity.class);
                } else {
                    ToastUtil.show("请先填写基本信息");
                }
            } else if (id == R.id.tv_educational_background_optional) {//学历背景
                if (ifEntry) {
                    Intent intent = new Intent(activity, InputEducationInfoActivity.class);
                    intent.putExtra("studentId", studentId);
                    startActivity(intent);
                } else {
                    ToastUtil.show("请先填写基本信息");
                }
            } else if (id == R.id.tv_work_experience_optional) {//工作经历
                if (ifEntry) {
                    Intent intent = new Intent(activity, InputWorkInfoActivity.class);
                    intent.putExtra("studentId", studentId);
                    startActivity(intent);
                } else {
                    ToastUtil.show("请先填写基本信息");
                }
            } else if (id == R.id.tv_foreign_language_proficiency_optional) {//外语经历
                if (ifEntry) {
                    Intent intent = new Intent(activity, InputLanguageInfoActivity.class);
                    intent.putExtra("studentId", studentId);
                    startActivity(intent);
                } else {
                    ToastUtil.show("请先填写基本信息");
                }
            } else if (id == R.id.tv_honors_won_optional) {//获奖荣誉
                if (ifEntry) {
                    Intent intent = new Intent(activity, InputHonorInfoActivity.class);
                    intent.putExtra("studentId", studentId);
                    startActivity(intent);
                } else {
                    ToastUtil.show("请先填写基本信息");
                }
            } else if (id == R.id.tv_training_certification_optional) {//培训认证
                if (ifEntry) {
                    Intent intent = new Intent(activity, InputTrainingCertInfoActivity.class);
                    intent.putExtra("studentId", studentId);
                    startActivity(intent);
                } else {
                    ToastUtil.show("请先填写基本信息");
                }
            } else if (id == R.id.tv_i_declare) {//我声明
                Intent intent = new Intent(activity, IDeclareActivity.class);
                intent.putExtra("studentId", studentId);
                startActivity(intent);
            }
        }
    }

    @Override
    public void getStudentInfoSuccess(BindUserInfoBean data) {
        // A null record leaves ifEntry and studentId as the previous load left them.
        if (data != null) {
            // Turned into text by concatenation so it can travel as a String extra in the section
            // Intents.
            studentId = "" + data.getStudentId();
            //已填基本信息
            String idCard = data.getIdCard();
            // A non-empty ID card number is the only test for whether basic information exists.
            if (!TextUtils.isEmpty(idCard)) {
                ifEntry = true;//已填
                // With basic info present but no declarant the agreement dialog opens; since this
                // runs on every resume, it reappears each time the screen returns while the
                // declarant stays empty, using whatever signature references are stored at that
                // moment.
                if (TextUtils.isEmpty(data.getDeclarant())) {
                    new DeclareAgreementDialog(activity, nameImg, nameEnImg, studentId).show();
                }
            } else {
                ifEntry = false;//未填
            }
        }
    }

    @Override
    public void getStudentInfoError(String msg) {
        // Any load failure locks the optional sections again, even if an earlier load had unlocked
        // them.
        ifEntry = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 answered with result code 200 and a non-null Intent is handled;
        // every other result is ignored.
        if (requestCode == 100 && resultCode == 200 && data != null) {
            nameImg = data.getStringExtra("nameImg");
            KLog.d("nameImg=" + nameImg);
            //有中英文的签名图片
            String[] strings = nameImg.split(",");
            nameImg = strings[0];
            nameEnImg = strings[1];
        }
    }
}
