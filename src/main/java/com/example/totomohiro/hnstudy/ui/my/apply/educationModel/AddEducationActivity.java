/*
 * Shows a form that creates or edits one education record for a student. initData asks the
 * presenter for the education-level dictionary. When it arrives, getEducationSuccess builds the
 * picker labels and, if the launching intent carries a "data" bundle, fills the form from that
 * record and switches to update mode. Pickers set the level, the unified-admission flag and the
 * start and end months. The two certificate images are picked, uploaded, and their returned server
 * paths kept in degree and diploma. Save validates the fields in a fixed order and sends a JSON
 * body to the presenter's save or update call, finishing the screen on success.
 */
package com.example.totomohiro.hnstudy.ui.my.apply.educationModel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.glide.ShowImageUtils;
import com.example.totomohiro.hnstudy.utils.SelectImageUtils;
import com.google.android.material.imageview.ShapeableImageView;
import com.yuyh.library.imgsel.ISNav;
import com.yz.base.BaseActivity;
import com.yz.base.dialog.ProgressLoadingDialog;
import com.yz.base.util.BaseUtil;
import com.yz.base.util.DateTimeUtils;
import com.yz.base.util.KLog;
import com.yz.base.util.SoftKeyBoardListener;
import com.yz.base.util.ToastUtil;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.DictBean;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.apply.EducationInfoBean;
import com.yz.net.callback.NetWorkCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddEducationActivity extends BaseActivity implements InputEducationInfoView, View.OnClickListener {

    private ShapeableImageView certificateImg1, certificateImg2;
    private ImageView mIvDeleteCertificateImg1,mIvDeleteCertificateImg2;
    private EditText schoolName, schoolNameEn, major, majorEn;
    private TextView startTime, endTime, educationText, spinnerRecruit;
    /**
     * Read from the intent extra "studentId" in getEducationSuccess and sent only when creating a
     * new record.
     */
    private String studentId;
    /**
     * Epoch milliseconds taken from the time pickers or the loaded record and sent as beginTime
     * and endTime; validation checks the date text views, not these values.
     */
    private long beginTimeLong, endTimeLong;
    /**
     * Kept index-parallel with educationStrList, so the position returned by the education picker
     * selects the matching DictBean here.
     */
    private final ArrayList<DictBean> listEducation = new ArrayList<>();//学历列表
    private final ArrayList<String> educationStrList = new ArrayList<>();//学历字符串列表
    private OptionsPickerView mEducationOptionsPickerView;
    private TimePickerView mStartTimePickerView, mEndTimePickerView;
    private final ArrayList<String> listRecruit = new ArrayList<>();//是否统招列表
    private OptionsPickerView mUnifiedRecruitmentOptionsPickerView;
    private InputEducationInfoPersenter inputEducationInfoPersenter;
    private ProgressLoadingDialog dialog;
    /**
     * Chooses between upDataEducation and saveEducation on save; set in getEducationSuccess from
     * the presence of the "data" bundle.
     */
    private boolean isUpData = false;
    /**
     * Stays 0 when creating, yet is still put into the JSON body in both modes.
     */
    private int studentEducationId;
    /**
     * education holds the dictionary key, not the shown label. degree and diploma hold server
     * paths from upload or the loaded record, and are reset to null by the delete icons. isUnified
     * holds "1" or "2".
     */
    private String education = "", degree, diploma, isUnified = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_education;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTopBarBackgroundWhite();
        findViewById(R.id.bt_save).setOnClickListener(this);
        schoolName = findViewById(R.id.schoolName);
        schoolNameEn = findViewById(R.id.schoolNameEn);
        educationText = findViewById(R.id.education);
        certificateImg1 = findViewById(R.id.certificateImg1);
        certificateImg2 = findViewById(R.id.certificateImg2);
        major = findViewById(R.id.major);
        majorEn = findViewById(R.id.majorEn);
        spinnerRecruit = findViewById(R.id.spinnerRecruit);
        startTime = findViewById(R.id.startTime);
        endTime = findViewById(R.id.endTime);
        dialog = new ProgressLoadingDialog(activity);
        dialog.setTitle("正在上传");

        // Registers ShowImageUtils.showUrlImageView as the image loader of the ISNav image
        // selector.
        ISNav.getInstance().init(ShowImageUtils::showUrlImageView);

        educationText.setOnClickListener(this);
        spinnerRecruit.setOnClickListener(this);
        certificateImg1.setOnClickListener(this);
        certificateImg2.setOnClickListener(this);
        startTime.setOnClickListener(this);
        endTime.setOnClickListener(this);
        mIvDeleteCertificateImg1 = findViewById(R.id.iv_delete_certificateImg1);
        mIvDeleteCertificateImg2 = findViewById(R.id.iv_delete_certificateImg2);
        // The delete icons stay hidden until an upload succeeds or a loaded record already has a
        // path.
        mIvDeleteCertificateImg1.setVisibility(View.GONE);
        mIvDeleteCertificateImg2.setVisibility(View.GONE);
        mIvDeleteCertificateImg1.setOnClickListener(this);
        mIvDeleteCertificateImg2.setOnClickListener(this);
    }

    @Override
    protected String setTitle() {
        return "教育背景";
    }

    @Override
    protected void initData() {
        listRecruit.add("是");
        listRecruit.add("否");

        // Prefilling the form for editing happens only inside getEducationSuccess, so it waits for
        // this dictionary response.
        inputEducationInfoPersenter = new InputEducationInfoPersenter(new InputEducationInfoInteractor(), this);
        try {
            inputEducationInfoPersenter.getEducationList();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard first so it does not cover the picker dialogs opened below.
        SoftKeyBoardListener.hideSoftKeyboard(v);
        int i = v.getId();
        if (i == R.id.education) {
            // Each picker is built once on first click and reused; later clicks only reload its
            // data and show it.
            if (mEducationOptionsPickerView == null) {
                mEducationOptionsPickerView = new OptionsPickerBuilder(activity, (options1, option2, options3, v1) -> {
                    DictBean dictBean = listEducation.get(options1);
                    educationText.setText(dictBean.getValue());
                    // The key is what gets saved; the value is only the label shown to the user.
                    education = dictBean.getKey();
                }).setLayoutRes(R.layout.pickerview_options_custom, view -> {
                    TextView tvTitle = view.findViewById(R.id.tv_title);
                    tvTitle.setText("学历");
                    ImageView ivClose = view.findViewById(R.id.iv_close);
                    ivClose.setOnClickListener(v12 -> mEducationOptionsPickerView.dismiss());
                    TextView tvConfirm = view.findViewById(R.id.tv_confirm);
                    tvConfirm.setOnClickListener(v13 -> {
                        // returnData fires the select callback above with the current wheel
                        // position, then the dialog closes; with outside-cancel off, close and
                        // confirm are the only ways out.
                        mEducationOptionsPickerView.returnData();
                        mEducationOptionsPickerView.dismiss();
                    });
                }).setOutSideCancelable(false).build();
            }

            // Data is set on every show, so labels loaded after the picker was first built still
            // appear.
            mEducationOptionsPickerView.setPicker(educationStrList);
            mEducationOptionsPickerView.show();

        } else if (i == R.id.spinnerRecruit) {
            if (mUnifiedRecruitmentOptionsPickerView == null) {
                mUnifiedRecruitmentOptionsPickerView = new OptionsPickerBuilder(activity, (options1, option2, options3, v1) -> {
                    spinnerRecruit.setText(listRecruit.get(options1));
                    // Evaluated left to right as (options1 + 1) then string, so index 0 ("是")
                    // gives "1" and index 1 ("否") gives "2", matching the 1/2 codes sent to the
                    // server.
                    isUnified = options1 + 1 + "";
                }).setLayoutRes(R.layout.pickerview_options_custom, view -> {
                    TextView tvTitle = view.findViewById(R.id.tv_title);
                    tvTitle.setText("是否统招");
                    ImageView ivClose = view.findViewById(R.id.iv_close);
                    ivClose.setOnClickListener(v12 -> mUnifiedRecruitmentOptionsPickerView.dismiss());
                    TextView tvConfirm = view.findViewById(R.id.tv_confirm);
                    tvConfirm.setOnClickListener(v13 -> {
                        mUnifiedRecruitmentOptionsPickerView.returnData();
                        mUnifiedRecruitmentOptionsPickerView.dismiss();
                    });
                }).setOutSideCancelable(false).build();
            }

            mUnifiedRecruitmentOptionsPickerView.setPicker(listRecruit);
            mUnifiedRecruitmentOptionsPickerView.show();
        } else if (i == R.id.certificateImg1) {
            // Request code 100 routes the picked image to the first certificate in
            // onActivityResult; 200 routes it to the second.
            SelectImageUtils.showSelectDialog(activity, 1, 100);
        } else if (i == R.id.certificateImg2) {
            SelectImageUtils.showSelectDialog(activity, 1, 200);
        } else if (i == R.id.startTime) {
            if (mStartTimePickerView == null) {
                mStartTimePickerView = new TimePickerBuilder(activity, (date, v1) -> {
                    beginTimeLong = date.getTime();
                    startTime.setText(DateTimeUtils.timeFormat("yyyy-MM", date.getTime()));
                }).setType(new boolean[]{true, true, false, false, false, false})
                        .setLabel("年", "月", "", "", "", "")
                        .setRangDate(DateTimeUtils.getStarTime(), DateTimeUtils.getEndTime())
                        .setLayoutRes(R.layout.pickerview_time_custom, view -> {
                            TextView tvTitle = view.findViewById(R.id.tv_title);
                            tvTitle.setText("入学时间");
                            ImageView ivClose = view.findViewById(R.id.iv_close);
                            ivClose.setOnClickListener(v12 -> mStartTimePickerView.dismiss());
                            TextView tvConfirm = view.findViewById(R.id.tv_confirm);
                            tvConfirm.setOnClickListener(v13 -> {
                                mStartTimePickerView.returnData();
                                mStartTimePickerView.dismiss();
                            });
                        }).build();
            }
            // The picker reopens at the current month each time, not at the previously chosen
            // date.
            mStartTimePickerView.setDate(Calendar.getInstance());
            mStartTimePickerView.show();
        } else if (i == R.id.endTime) {
            if (mEndTimePickerView == null) {
                mEndTimePickerView = new TimePickerBuilder(activity, (date, v1) -> {
                    endTimeLong = date.getTime();
                    endTime.setText(DateTimeUtils.timeFormat("yyyy-MM", date.getTime()));
                }).setType(new boolean[]{true, true, false, false, false, false})
                        .setLabel("年", "月", "", "", "", "")
                        .setRangDate(DateTimeUtils.getStarTime(), DateTimeUtils.getEndTime())
                        .setLayoutRes(R.layout.pickerview_time_custom, view -> {
                            TextView tvTitle = view.findViewById(R.id.tv_title);
                            tvTitle.setText("毕业时间");

                            ImageView ivClose = view.findViewById(R.id.iv_close);
                            ivClose.setOnClickListener(v12 -> mEndTimePickerView.dismiss());
                            TextView tvConfirm = view.findViewById(R.id.tv_confirm);
                            tvConfirm.setOnClickListener(v13 -> {
                                mEndTimePickerView.returnData();
                                mEndTimePickerView.dismiss();
                            });
                        }).build();
            }
            mEndTimePickerView.setDate(Calendar.getInstance());
            mEndTimePickerView.show();
        } else if (i == R.id.bt_save) {
            final String sName = BaseUtil.getText(schoolName);
            final String sNameEn = BaseUtil.getText(schoolNameEn);
            final String mName = BaseUtil.getText(major);
            final String mNameEn = BaseUtil.getText(majorEn);
            // Stays empty only if every check passes; otherwise the first missing field's hint,
            // checked top to bottom, is toasted and nothing is sent.
            String hint = "";
            if (TextUtils.isEmpty(sName)) {
                hint = BaseUtil.getHint(schoolName);
            } else if (TextUtils.isEmpty(sNameEn)) {
                hint = BaseUtil.getHint(schoolNameEn);
            } else if (TextUtils.isEmpty(BaseUtil.getText(educationText))) {
                hint = BaseUtil.getHint(educationText);
            } else if (TextUtils.isEmpty(degree)) {
                hint = "请上传学历证书";
            } else if (TextUtils.isEmpty(diploma)) {
                hint = "请上传学位证书";
            } else if (TextUtils.isEmpty(mName)) {
                hint = BaseUtil.getHint(major);
            } else if (TextUtils.isEmpty(mNameEn)) {
                hint = BaseUtil.getHint(majorEn);
            } else if (TextUtils.isEmpty(BaseUtil.getText(startTime))) {
                hint = BaseUtil.getHint(startTime);
            } else if (TextUtils.isEmpty(BaseUtil.getText(endTime))) {
                hint = BaseUtil.getHint(endTime);
            }

            if (TextUtils.isEmpty(hint)) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("studentEducationId", studentEducationId);
                    jsonObject.put("schoolName", sName);
                    jsonObject.put("schoolNameEn", sNameEn);
                    jsonObject.put("isUnified", isUnified);//是否统招：1-是,2-否
                    jsonObject.put("degree", degree);
                    jsonObject.put("education", education);
                    jsonObject.put("diploma", diploma);
                    jsonObject.put("majorName", mName);
                    jsonObject.put("majorNameEn", mNameEn);
                    jsonObject.put("beginTime", beginTimeLong);
                    jsonObject.put("endTime", endTimeLong);
                    // An update identifies the record by studentEducationId alone; a new record
                    // also needs studentId.
                    if (isUpData) {
                        inputEducationInfoPersenter.upDataEducation(jsonObject);
                    } else {
                        jsonObject.put("studentId", studentId);
                        inputEducationInfoPersenter.saveEducation(jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.show(hint);
            }

        } else if (i == R.id.iv_delete_certificateImg1) {
            // Clearing the path makes save fail validation again until a new image uploads, and
            // the placeholder image is restored.
            degree = null;
            certificateImg1.setImageResource(R.mipmap.ic_apply_student_add_file);
            mIvDeleteCertificateImg1.setVisibility(View.GONE);
        } else if (i == R.id.iv_delete_certificateImg2) {
            diploma = null;
            certificateImg2.setImageResource(R.mipmap.ic_apply_student_add_file);
            mIvDeleteCertificateImg2.setVisibility(View.GONE);
        }
    }

    @Override
    public void getEducationInfoSuccess(PageInfo<EducationInfoBean> bean) {

    }

    @Override
    public void getEducationInfoError(String errStr) {

    }

    @Override
    public void getEducationSuccess(PageInfo<DictBean> dictPageInfo) {
        // Cleared first so a null or empty response leaves no levels rather than stale ones.
        listEducation.clear();
        if (dictPageInfo != null) {
            List<DictBean> dictBeanList = dictPageInfo.getContent();
            if (dictBeanList != null&&!dictBeanList.isEmpty()) {
                listEducation.addAll(dictBeanList);
            }
        }
        // Labels are appended in the same order as listEducation, keeping the two lists
        // index-aligned for the picker.
        for (DictBean dictBean : listEducation) {
            educationStrList.add(dictBean.getValue());
        }

        Intent intent = getIntent();
        if (intent != null) {
            studentId = intent.getStringExtra("studentId");
            Bundle extras = intent.getBundleExtra("data");
            if (extras != null) {
                // The presence of the bundle alone marks update mode, even if the record inside is
                // null.
                EducationInfoBean educationInfoBean = (EducationInfoBean) extras.getSerializable("data");
                isUpData = true;
                if (educationInfoBean != null) {
                    degree = educationInfoBean.getDegree();
                    diploma = educationInfoBean.getDiploma();
                    studentEducationId = educationInfoBean.getStudentEducationId();
                    schoolName.setText(educationInfoBean.getSchoolName());
                    schoolNameEn.setText(educationInfoBean.getSchoolNameEn());
                    int unified = educationInfoBean.getIsUnified();
                    isUnified = unified + "";
                    // Any value other than 1 is shown as "否".
                    spinnerRecruit.setText(unified == 1 ? "是" : "否");
                    education = educationInfoBean.getEducation();
                    // Reverse lookup from stored key to label; if no key matches, the text stays
                    // empty and validation asks for the education again.
                    for (DictBean dictBean : listEducation) {
                        if (dictBean.getKey().equals(education)) {
                            educationText.setText(dictBean.getValue());
                        }
                    }
                    // The placeholder resource is passed along with the stored path for the image
                    // view.
                    ShowImageUtils.showImageView(activity, degree, certificateImg1, R.mipmap.ic_apply_student_add_file);
                    mIvDeleteCertificateImg1.setVisibility(TextUtils.isEmpty(degree) ? View.GONE : View.VISIBLE);
                    ShowImageUtils.showImageView(activity, diploma, certificateImg2, R.mipmap.ic_apply_student_add_file);
                    mIvDeleteCertificateImg2.setVisibility(TextUtils.isEmpty(diploma) ? View.GONE : View.VISIBLE);
                    major.setText(educationInfoBean.getMajorName());
                    majorEn.setText(educationInfoBean.getMajorNameEn());
                    beginTimeLong = educationInfoBean.getBeginTime();
                    endTimeLong = educationInfoBean.getEndTime();
                    // Shows only year and month, while the full millisecond values are kept for
                    // saving.
                    startTime.setText(DateTimeUtils.timeFormat("yyyy-MM", beginTimeLong));
                    endTime.setText(DateTimeUtils.timeFormat("yyyy-MM", endTimeLong));
                }
            } else {
                isUpData = false;
            }
        }
    }

    @Override
    public void onSaveSuccess(String msg) {
        ToastUtil.show(msg);
        // Finishing returns to the list screen, which reloads its records in onResume.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The selector's "result" list is read only when the user confirmed and data is present;
        // its first path is used.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            // The loading dialog is dismissed in both upload callbacks.
            dialog.show();
            String path = data.getStringArrayListExtra("result").get(0);
            // The local image is previewed right away, but degree changes only after the upload
            // succeeds, so a failed upload leaves the preview with the old path.
            ShowImageUtils.showUrlImageView(activity, path, certificateImg1);
            upload(path, 1);
        } else if (requestCode == 200 && resultCode == RESULT_OK && data != null) {
            dialog.show();
            String path = data.getStringArrayListExtra("result").get(0);
            ShowImageUtils.showUrlImageView(activity, path, certificateImg2);
            upload(path, 2);
        }
    }

    //1-学历证书,2-学位证书
    private void upload(String imgPath, final int type) {
        NetWorkRequest.getInstance().upload("https://upload.app-service.example/upload", new File(imgPath), new NetWorkCallBack<String>() {
            @Override
            public void onSuccess(NetWorkBody<String> netWorkBody) {
                String filePath = netWorkBody.getData();
                if (!TextUtils.isEmpty(filePath)) {
                    // type 1 fills degree (first image), type 2 fills diploma (second image),
                    // mirroring the request codes 100 and 200.
                    if (type == 1) {
                        degree = filePath;
                        KLog.d("degree=" + degree);
                        mIvDeleteCertificateImg1.setVisibility(View.VISIBLE);
                    } else if (type == 2) {
                        diploma = filePath;
                        KLog.d("diploma=" + diploma);
                        mIvDeleteCertificateImg2.setVisibility(View.VISIBLE);
                    }
                } else {
                    KLog.e(netWorkBody.getMessage());
                    ToastUtil.show(getString(R.string.upImgError));
                }
                dialog.dismiss();
            }

            @Override
            public void onError(NetWorkBody<String> netWorkBody) {
                KLog.e(netWorkBody.getMessage());
                ToastUtil.show(getString(R.string.upImgError));
                dialog.dismiss();
            }
        });
    }
}
