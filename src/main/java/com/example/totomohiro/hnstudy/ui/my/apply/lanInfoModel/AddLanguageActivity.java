/*
 * Provides the form for adding or editing one foreign-language record of a student. Three option
 * pickers fill language, exam subject and level from dictionary lists, a year-month picker sets
 * the date, and a text field holds the grade. initData builds the presenter and asks for the
 * selection lists. Each dictionary callback stores its list and then runs getLanguageInfo, which
 * reads the studentId and an optional record from the launching intent. A record prefills the form
 * and sets isUpData, which makes the save button update instead of insert.
 */
package com.example.totomohiro.hnstudy.ui.my.apply.lanInfoModel;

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
import com.yz.net.bean.apply.LanguageInfoListBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddLanguageActivity extends BaseActivity implements InputLanguageInfoView, View.OnClickListener {

    private InputLanguageInfoPersenter inputLanguageInfoPersenter;

    private TextView languageType;
    private TextView examinationSubjects;
    private TextView level;
    private TextView time;
    private EditText schoolNameEn;
    /**
     * Display labels for the language picker, index-aligned with listLanTypeBean so the picked
     * index options1 also finds the matching dictionary key.
     */
    private final List<String> listLanType = new ArrayList<>();
    private final List<DictBean> listLanTypeBean = new ArrayList<>();
    private final List<DictBean> foreignTestType = new ArrayList<>();
    private final List<DictBean> languageLevel = new ArrayList<>();

    /**
     * Epoch milliseconds of the chosen month, set by the time picker or copied from an edited
     * record, and sent as getTime on save.
     */
    private long getTime;
    private String studentId;
    /**
     * Stays 0 for a new record and holds the record's id when editing; it is sent in both cases.
     */
    private int studentLanId;
    private boolean isUpData = false;
    private OptionsPickerView mLevelOptionsPickerView;
    private OptionsPickerView mLanguageTypeOptionsPickerView;
    private OptionsPickerView mExaminationSubjectsOptionsPickerView;
    private TimePickerView mTimePickerView;
    /**
     * Dictionary keys sent to the server, while the TextViews show only the labels; they start
     * empty and are set by a picker callback or by setData.
     */
    private String lanCategory = "";
    private String lanSubject = "";
    private String lanLevel = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_language;
    }

    @Override
    protected String setTitle() {
        return "外语水平";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTopBarBackgroundWhite();

        findViewById(R.id.bt_save).setOnClickListener(this);
        level = findViewById(R.id.level);
        level.setOnClickListener(this);
        languageType = findViewById(R.id.languageType);
        languageType.setOnClickListener(this);
        examinationSubjects = findViewById(R.id.examinationSubjects);
        examinationSubjects.setOnClickListener(this);
        time = findViewById(R.id.time);
        time.setOnClickListener(this);
        schoolNameEn = findViewById(R.id.schoolNameEn);
    }

    @Override
    protected void initData() {
        inputLanguageInfoPersenter = new InputLanguageInfoPersenter(new InputLanguageInfoInteractor(), this);
        inputLanguageInfoPersenter.getLanSelectList();
    }


    @Override
    public void onClick(View v) {
        // Hides the soft keyboard that the grade field may have opened, so it does not stay over a
        // picker.
        SoftKeyBoardListener.hideSoftKeyboard(v);
        int id = v.getId();
        if (id == R.id.languageType) {
            if (mLanguageTypeOptionsPickerView == null) {
                // Each picker is built on first tap and reused; the selection callback receives
                // the row index, which picks both the label and the key from the same position.
                mLanguageTypeOptionsPickerView = new OptionsPickerBuilder(activity, (options1, option2, options3, v1) -> {
                    languageType.setText(listLanType.get(options1));
                    lanCategory = listLanTypeBean.get(options1).getKey();
                })
                        .setLayoutRes(R.layout.pickerview_options_custom, v12 -> {
                            TextView textView = v12.findViewById(R.id.tv_title);
                            textView.setText("外语语种");
                            // The custom layout has its own close and confirm views, so their
                            // handlers must dismiss the picker themselves.
                            v12.findViewById(R.id.iv_close).setOnClickListener(v13 -> mLanguageTypeOptionsPickerView.dismiss());
                            v12.findViewById(R.id.tv_confirm).setOnClickListener(v14 -> {
                                // returnData fires the selection callback above with the current
                                // row, and dismiss then closes the picker; close alone leaves the
                                // old choice in place.
                                mLanguageTypeOptionsPickerView.returnData();
                                mLanguageTypeOptionsPickerView.dismiss();
                            });
                        })
                        .setOutSideCancelable(false)
                        .build();
            }

            // The list is set again on every open so the picker shows the latest loaded
            // dictionary.
            mLanguageTypeOptionsPickerView.setPicker(listLanType);
            mLanguageTypeOptionsPickerView.show();
        } else if (id == R.id.examinationSubjects) {
            if (mExaminationSubjectsOptionsPickerView == null) {
                mExaminationSubjectsOptionsPickerView = new OptionsPickerBuilder(activity, (options1, option2, options3, v1) -> {
                    examinationSubjects.setText(foreignTestType.get(options1).getValue());
                    lanSubject = foreignTestType.get(options1).getKey();
                })
                        .setLayoutRes(R.layout.pickerview_options_custom, v12 -> {
                            TextView textView = v12.findViewById(R.id.tv_title);
                            textView.setText("考试科目");
                            v12.findViewById(R.id.iv_close).setOnClickListener(v13 -> mExaminationSubjectsOptionsPickerView.dismiss());
                            v12.findViewById(R.id.tv_confirm).setOnClickListener(v14 -> {
                                mExaminationSubjectsOptionsPickerView.returnData();
                                mExaminationSubjectsOptionsPickerView.dismiss();
                            });
                        })
                        .setOutSideCancelable(false)
                        .build();
            }

            mExaminationSubjectsOptionsPickerView.setPicker(foreignTestType);
            mExaminationSubjectsOptionsPickerView.show();
        } else if (id == R.id.level) {
            if (mLevelOptionsPickerView == null) {
                mLevelOptionsPickerView = new OptionsPickerBuilder(activity, (options1, option2, options3, v1) -> {
                    level.setText(languageLevel.get(options1).getValue());
                    lanLevel = languageLevel.get(options1).getKey();
                })
                        .setLayoutRes(R.layout.pickerview_options_custom, v12 -> {
                            TextView textView = v12.findViewById(R.id.tv_title);
                            textView.setText("等级情况");
                            v12.findViewById(R.id.iv_close).setOnClickListener(v13 -> mLevelOptionsPickerView.dismiss());
                            v12.findViewById(R.id.tv_confirm).setOnClickListener(v14 -> {
                                mLevelOptionsPickerView.returnData();
                                mLevelOptionsPickerView.dismiss();
                            });
                        })
                        .setOutSideCancelable(false)
                        .build();
            }

            mLevelOptionsPickerView.setPicker(languageLevel);
            mLevelOptionsPickerView.show();
        } else if (id == R.id.time) {
            if (mTimePickerView == null) {
                // The picked Date is kept as milliseconds for the request and shown with the
                // year-month pattern "yyyy-MM".
                mTimePickerView = new TimePickerBuilder(activity, (date, v1) -> {
                    getTime = date.getTime();
                    time.setText(DateTimeUtils.timeFormat("yyyy-MM", date.getTime()));
                })
                        .setType(new boolean[]{true, true, false, false, false, false})
                        .setLabel("年", "月", "", "", "", "")
                        .setRangDate(DateTimeUtils.getStarTime(), DateTimeUtils.getEndTime())
                        .setLayoutRes(R.layout.pickerview_time_custom, v12 -> {
                            TextView textView = v12.findViewById(R.id.tv_title);
                            textView.setText("时间");
                            v12.findViewById(R.id.iv_close).setOnClickListener(v13 -> mTimePickerView.dismiss());
                            v12.findViewById(R.id.tv_confirm).setOnClickListener(v14 -> {
                                mTimePickerView.returnData();
                                mTimePickerView.dismiss();
                            });
                        })
                        .build();
            }
            // Every open starts at the current date, not at the last choice or the edited record's
            // month.
            mTimePickerView.setDate(Calendar.getInstance());
            mTimePickerView.show();
        } else if (id == R.id.bt_save) {
            // The grade is typed, not picked, so it is read straight from the edit field.
            String grade = BaseUtil.getText(schoolNameEn);
            // Stays empty only when every field has text; otherwise it takes the hint of the first
            // empty field, checked in the order language, subject, grade, level, time.
            String check = "";
            if (TextUtils.isEmpty(BaseUtil.getText(languageType))) {
                check = BaseUtil.getHint(languageType);
            } else if (TextUtils.isEmpty(BaseUtil.getText(examinationSubjects))) {
                check = BaseUtil.getHint(examinationSubjects);
            } else if (TextUtils.isEmpty(grade)) {
                check = BaseUtil.getHint(schoolNameEn);
            } else if (TextUtils.isEmpty(BaseUtil.getText(level))) {
                check = BaseUtil.getHint(level);
            } else if (TextUtils.isEmpty(BaseUtil.getText(time))) {
                check = BaseUtil.getHint(time);
            }
            // Example: language and subject chosen but grade blank gives check equal to the grade
            // field's hint, which is toasted, and no request is sent.
            if (TextUtils.isEmpty(check)) {
                try {
                    JSONObject param = new JSONObject();
                    param.put("studentId", studentId);
                    param.put("studentLanId", studentLanId);
                    param.put("lanCategory", lanCategory);
                    param.put("lanSubject", lanSubject);
                    param.put("lanGrade", grade);
                    param.put("lanLevel", lanLevel);
                    param.put("getTime", getTime);
                    // isUpData was set in getLanguageInfo from whether the intent carried a
                    // record.
                    if (isUpData) {
                        inputLanguageInfoPersenter.upDataLanguageInfo(param);
                    } else {
                        inputLanguageInfoPersenter.saveLanguageInfo(param);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.show(check);
            }
        }
    }

    /**
     * Copies the record's ids and keys into the fields and finds each label by scanning the
     * matching dictionary for an equal key. If that dictionary is not loaded yet, the label is
     * left unchanged while the key is still set. With duplicate keys the last match wins.
     */
    private void setData(LanguageInfoListBean data) {
        if (data != null) {
            // Overwrites the studentId taken from the intent with the record's own id, turned into
            // a String.
            studentId = data.getStudentId() + "";
            getTime=data.getGetTime();
            studentLanId = data.getStudentLanId();
            lanCategory = data.getLanCategory();

            for (DictBean dictBean : listLanTypeBean) {
                if (dictBean.getKey().equals(lanCategory)) {
                    languageType.setText(dictBean.getValue());
                }
            }
            lanSubject = data.getLanSubject();
            for (DictBean dictBean : foreignTestType) {
                if (dictBean.getKey().equals(lanSubject)) {
                    examinationSubjects.setText(dictBean.getValue());
                }
            }
            schoolNameEn.setText(data.getLanGrade());
            lanLevel = data.getLanLevel();
            for (DictBean dictBean : languageLevel) {
                if (dictBean.getKey().equals(lanLevel)) {
                    level.setText(dictBean.getValue());
                }
            }
            time.setText(DateTimeUtils.timeFormat("yyyy-MM", getTime));
        }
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
    public void getLanguageInfoSuccess(PageInfo<LanguageInfoListBean> bean) {

    }

    @Override
    public void getLanguageInfoError(String msg) {

    }

    /**
     * Fills the label list and the bean list in the same order, then reruns the prefill.
     */
    @Override
    public void onLanCategorySuccess(PageInfo<DictBean> bean) {
        listLanType.clear();
        if (bean != null) {
            List<DictBean> dictBeanList = bean.getContent();
            if (dictBeanList != null && !dictBeanList.isEmpty()) {
                for (DictBean item : dictBeanList) {
                    listLanType.add(item.getValue());
                    listLanTypeBean.add(item);
                }
            }
        }
        // Prefill runs after each of the three dictionary responses, so whichever arrives last,
        // the final setData sees every list that has loaded by then.
        getLanguageInfo();
    }

    /**
     * Reads studentId from the intent and asks the presenter for the student's records, whose
     * result reaches the empty getLanguageInfoSuccess here. It then checks the "data" bundle: a
     * record means edit mode and prefill, and its absence means insert mode.
     */
    private void getLanguageInfo() {
        Intent intent = getIntent();
        if (intent != null) {
            studentId = intent.getStringExtra("studentId");
            try {
                inputLanguageInfoPersenter.getLanguageInfo(studentId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Bundle bundle = intent.getBundleExtra("data");
            if (bundle != null) {
                LanguageInfoListBean data = (LanguageInfoListBean) bundle.getSerializable("data");
                if (data != null) {
                    isUpData = true;
                    setData(data);
                } else {
                    isUpData = false;
                }
            } else {
                isUpData = false;
            }
        }
    }

    @Override
    public void onForeignTestTypSuccess(PageInfo<DictBean> bean) {
        // Cleared first so a repeated response replaces the list instead of adding to it.
        foreignTestType.clear();
        if (bean != null) {
            List<DictBean> dictBeanList = bean.getContent();
            if (dictBeanList != null && !dictBeanList.isEmpty()) {
                foreignTestType.addAll(dictBeanList);
            }
        }
        getLanguageInfo();
    }

    @Override
    public void onLevelSuccess(PageInfo<DictBean> bean) {
        languageLevel.clear();
        if (bean != null) {
            List<DictBean> dictBeanList = bean.getContent();
            if (dictBeanList != null && !dictBeanList.isEmpty()) {
                languageLevel.addAll(dictBeanList);
            }
        }
        getLanguageInfo();
    }

    @Override
    public void onDeleteSuccess(String msg) {

    }

    @Override
    public void onDeleteError(String msg) {

    }
}
