/*
 * Loads the current student and five dictionaries through InputStudentPersenter, which answers on
 * the InputStudentInfoView callbacks below in no fixed order. Both the student callback and each
 * dictionary fill call showDicts, so the dictionary fields get labelled whichever answer arrives
 * last. Typed fields go through the parallel TEXTS and TEXT_KEYS arrays, while picker choices are
 * collected in picked. The area picker is a chain: a tap requests provinces, and each pickArea
 * choice requests the next level until a county is chosen. save merges picked with the typed text
 * and sends an insert or an update depending on whether a student was loaded.
 */
package com.example.totomohiro.hnstudy.ui.my.apply.personalInfoModel;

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
import com.yz.base.util.ToastUtil;
import com.yz.net.bean.DictBean;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.city.CityBean;
import com.yz.net.bean.user.BindUserInfoBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基本信息 (required part of the application): names, sex, ID card, birth, contact data, work and
 * the picked channel, education, country, major, working life, birthplace and home city (province,
 * then city, then county). Saving inserts the student when none exists yet (the insert also binds
 * it to the user), else updates it.
 */
public class InputPersonalInfoActivity extends BaseActivity implements InputStudentInfoView, View.OnClickListener {
    /**
     * Checked in this order on save; the first empty one stops the save and shows its hint as a
     * toast. Each is also in TEXTS, so it is sent with the others.
     */
    private static final int[] REQUIRED = {R.id.studentName, R.id.surname, R.id.theName, R.id.idCard, R.id.mobile};
    /**
     * TEXTS, TEXT_KEYS and the values array in getStudentInfoSuccess are matched by index, so an
     * entry added to one must be added at the same place in the others.
     */
    private static final int[] TEXTS = {R.id.studentName, R.id.surname, R.id.theName, R.id.idCard, R.id.mobile,
            R.id.email, R.id.highSchoolGraduationYear, R.id.contactAddress, R.id.contactAddressEn, R.id.industry,
            R.id.industryEn, R.id.position, R.id.positionEn};
    private static final String[] TEXT_KEYS = {"studentName", "surname", "theName", "idCard", "mobile", "email",
            "highSchoolGraduationYear", "contactAddress", "contactAddressEn", "industry", "industryEn", "position", "positionEn"};

    private InputStudentPersenter inputStudentPersenter;
    private BindUserInfoBean data;
    private TextView tvChannel, tvSex, tvBirth, tvEducation, tvCountry, tvMajor, tvWorkingLife, tvBornCity, tvLiveCity;
    /**
     * Filled by fill from the dictionary callbacks; until then they are empty, and showPicker
     * ignores taps on an empty list.
     */
    private final List<DictBean> channels = new ArrayList<>(), educations = new ArrayList<>(), countries = new ArrayList<>(),
            majors = new ArrayList<>(), workingLives = new ArrayList<>();
    /**
     * Keys picked on this screen, sent as they are named here.
     */
    private final JSONObject picked = new JSONObject();
    /**
     * The area being picked: bornCity or liveCity, and the names chosen so far on its way down.
     */
    private TextView areaTarget;
    /**
     * Names are appended with no separator, so province P, city C and county K end up as "PCK".
     */
    private String areaText = "";
    /**
     * 0 while choosing a province, 1 for a city, 2 for a county; reset together with areaText on
     * each tap of a city field.
     */
    private int areaLevel;

    @Override
    protected String setTitle() {
        return "基本信息";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_personal_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvChannel = findViewById(R.id.channelCode);
        tvSex = findViewById(R.id.studentSex);
        tvBirth = findViewById(R.id.birth);
        tvEducation = findViewById(R.id.education);
        tvCountry = findViewById(R.id.country);
        tvMajor = findViewById(R.id.tempMajor);
        tvWorkingLife = findViewById(R.id.workingLife);
        tvBornCity = findViewById(R.id.bornCity);
        tvLiveCity = findViewById(R.id.liveCity);
        for (TextView tv : new TextView[]{tvChannel, tvSex, tvBirth, tvEducation, tvCountry, tvMajor, tvWorkingLife, tvBornCity, tvLiveCity}) {
            tv.setOnClickListener(this);
        }
        findViewById(R.id.bt_save).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        inputStudentPersenter = new InputStudentPersenter(new InputStudentInfoInteractor(), this);
        // The student load sits outside the try, so it is requested even if a dictionary request
        // throws; inside the try, a throw skips every request after it.
        inputStudentPersenter.getStudentInfo();
        try {
            inputStudentPersenter.getChannelCode();
            inputStudentPersenter.getEducation();
            inputStudentPersenter.getCountry();
            inputStudentPersenter.getMajorList();
            inputStudentPersenter.getWorkingLife();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private interface OnPick {
        void onPick(int index);
    }

    /**
     * Shows a single-column options picker with the custom layout and hands the chosen
     * first-column index to onPick; nothing opens for an empty list. Close dismisses without a
     * choice, while confirm calls returnData, which fires the builder's select listener, before
     * dismissing.
     */
    private <T> void showPicker(String title, List<T> items, OnPick onPick) {
        if (items.isEmpty()) {
            return;
        }
        // A one-element array lets the layout lambdas, created before build returns, reach the
        // picker later when its buttons are pressed.
        OptionsPickerView<T>[] picker = new OptionsPickerView[1];
        picker[0] = new OptionsPickerBuilder(activity, (options1, options2, options3, v) -> onPick.onPick(options1))
                .setLayoutRes(R.layout.pickerview_options_custom, view -> {
                    ((TextView) view.findViewById(R.id.tv_title)).setText(title);
                    view.findViewById(R.id.iv_close).setOnClickListener(v -> picker[0].dismiss());
                    view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
                        picker[0].returnData();
                        picker[0].dismiss();
                    });
                }).build();
        picker[0].setPicker(items);
        picker[0].show();
    }

    private void pickDict(String title, List<DictBean> items, TextView target, String key) {
        showPicker(title, items, index -> {
            // Shows the dictionary value but stores its key under the given request key.
            target.setText(items.get(index).getValue());
            put(key, items.get(index).getKey());
        });
    }

    private void put(String key, Object value) {
        try {
            // Overwrites any earlier pick for the same key, so only the last choice is sent.
            picked.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        try {
            if (id == R.id.channelCode) {
                pickDict("学员编号", channels, tvChannel, "channelCode");
            } else if (id == R.id.education) {
                pickDict("最高学历", educations, tvEducation, "education");
            } else if (id == R.id.country) {
                pickDict("国籍", countries, tvCountry, "country");
            } else if (id == R.id.tempMajor) {
                // Sent as its text, as the bind screen sends it.
                showPicker("意向专业", majors, index -> {
                    tvMajor.setText(majors.get(index).getValue());
                    put("tempMajor", majors.get(index).getValue());
                });
            } else if (id == R.id.workingLife) {
                pickDict("工作年限", workingLives, tvWorkingLife, "workingLife");
            } else if (id == R.id.studentSex) {
                List<String> sexes = Arrays.asList("男", "女");
                showPicker("性别", sexes, index -> {
                    tvSex.setText(sexes.get(index));
                    // Index 0 becomes "1" and index 1 becomes "2", the same codes
                    // getStudentInfoSuccess turns back into labels.
                    put("studentSex", String.valueOf(index + 1));
                });
            } else if (id == R.id.birth) {
                TimePickerView[] picker = new TimePickerView[1];
                // Built anew on each tap; the picked date is stored exactly as shown, as
                // yyyy-MM-dd text.
                picker[0] = new TimePickerBuilder(activity, (date, v1) -> {
                    tvBirth.setText(DateTimeUtils.dateToTime("yyyy-MM-dd", date));
                    put("birth", tvBirth.getText().toString());
                }).setType(new boolean[]{true, true, true, false, false, false})
                        .setLabel("年", "月", "日", "", "", "")
                        .setRangDate(DateTimeUtils.getStarTime(), DateTimeUtils.getEndTime())
                        .setLayoutRes(R.layout.pickerview_time_custom, view -> {
                            ((TextView) view.findViewById(R.id.tv_title)).setText("生日");
                            view.findViewById(R.id.iv_close).setOnClickListener(v1 -> picker[0].dismiss());
                            view.findViewById(R.id.tv_confirm).setOnClickListener(v1 -> {
                                picker[0].returnData();
                                picker[0].dismiss();
                            });
                        }).build();
                picker[0].show();
            } else if (id == R.id.bornCity || id == R.id.liveCity) {
                // Remembers which of the two fields started the chain and restarts at the province
                // level, so a chain abandoned midway does not carry over.
                areaTarget = (TextView) v;
                areaText = "";
                areaLevel = 0;
                // The answer arrives in getProvinceSuccess, which opens the first level of
                // pickArea.
                inputStudentPersenter.getProvince();
            } else if (id == R.id.bt_save) {
                save();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void save() throws JSONException {
        for (int required : REQUIRED) {
            EditText editText = findViewById(required);
            // The hint of the first empty field doubles as the error toast.
            if (TextUtils.isEmpty(BaseUtil.getText(editText))) {
                ToastUtil.show(BaseUtil.getHint(editText));
                return;
            }
        }
        // Copied through toString and parsed again, so the text fields below go into a fresh
        // object and picked keeps only picker choices across repeated saves.
        JSONObject jsonObject = new JSONObject(picked.toString());
        for (int i = 0; i < TEXTS.length; i++) {
            // Typed values are put after the copy, so they win over any picked entry with the same
            // key.
            jsonObject.put(TEXT_KEYS[i], BaseUtil.getText(findViewById(TEXTS[i])));
        }
        // A loaded student means an update with its id; with none, because nothing was loaded or
        // the load failed, an insert is sent.
        if (data != null) {
            jsonObject.put("studentId", data.getStudentId());
            inputStudentPersenter.updataStudentInfo(jsonObject);
        } else {
            inputStudentPersenter.saveStudentInfo(jsonObject);
        }
    }

    /**
     * One level of the area choice: province, then its cities, then their counties; the county
     * ends it and its id is stored for the target field.
     */
    private void pickArea(PageInfo<CityBean> page, String title) {
        // A null page or content yields an empty list, and showPicker then shows nothing, which
        // ends the chain at this level.
        List<CityBean> areas = page == null || page.getContent() == null ? new ArrayList<>() : page.getContent();
        showPicker(title, areas, index -> {
            CityBean area = areas.get(index);
            // Names are collected before the level check, so the full path is known by the time
            // the county is picked.
            areaText += area.getAreaName();
            try {
                if (areaLevel == 0) {
                    areaLevel = 1;
                    inputStudentPersenter.getCity(area.getAreaId());
                } else if (areaLevel == 1) {
                    areaLevel = 2;
                    inputStudentPersenter.getCounty(area.getAreaId());
                } else {
                    areaTarget.setText(areaText);
                    // The county's area id goes under bornCity or liveCity, and the joined names
                    // under the same key plus "Text", the form getStudentInfoSuccess reads back
                    // through getBornCityText and getLiveCityText.
                    String key = areaTarget.getId() == R.id.bornCity ? "bornCity" : "liveCity";
                    put(key, area.getAreaId());
                    put(key + "Text", areaText);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void getStudentInfoSuccess(BindUserInfoBean bean) {
        // Stored before the null check, so a null student leaves data null and a later save
        // inserts.
        data = bean;
        if (bean == null) {
            return;
        }
        String[] values = {bean.getStudentName(), bean.getSurname(), bean.getTheName(), bean.getIdCard(), bean.getMobile(),
                bean.getEmail(), bean.getHighSchoolGraduationYear(), bean.getContactAddress(), bean.getContactAddressEn(),
                bean.getIndustry(), bean.getIndustryEn(), bean.getPosition(), bean.getPositionEn()};
        for (int i = 0; i < TEXTS.length; i++) {
            ((EditText) findViewById(TEXTS[i])).setText(values[i]);
        }
        tvBirth.setText(bean.getBirth());
        // Any code other than "1" or "2" shows as empty.
        tvSex.setText("1".equals(bean.getStudentSex()) ? "男" : "2".equals(bean.getStudentSex()) ? "女" : "");
        tvBornCity.setText(bean.getBornCityText());
        tvLiveCity.setText(bean.getLiveCityText());
        tvMajor.setText(bean.getTempMajor());
        // Dictionaries that arrived earlier are applied now; later ones apply themselves through
        // fill.
        showDicts();
    }

    /**
     * Labels the picked fields of the loaded student with the dictionaries loaded so far.
     */
    private void showDicts() {
        // Before the student has loaded there is nothing to label.
        if (data == null) {
            return;
        }
        // Majors are left out because tempMajor already holds its text and is shown directly.
        showDictValue(channels, data.getChannelCode(), tvChannel);
        showDictValue(educations, data.getEducation(), tvEducation);
        showDictValue(countries, data.getCountry(), tvCountry);
        showDictValue(workingLives, data.getWorkingLife(), tvWorkingLife);
    }

    /**
     * Sets the value of the dictionary entry whose key equals the given key; with no match the
     * field keeps its text, and with duplicate keys the last match wins.
     */
    private void showDictValue(List<DictBean> dict, String key, TextView target) {
        for (DictBean dictBean : dict) {
            if (dictBean.getKey() != null && dictBean.getKey().equals(key)) {
                target.setText(dictBean.getValue());
            }
        }
    }

    private void fill(List<DictBean> target, PageInfo<DictBean> page) {
        // Cleared first, so a null page empties the list.
        target.clear();
        if (page != null && page.getContent() != null) {
            target.addAll(page.getContent());
        }
        showDicts();
    }

    /**
     * Nothing is shown; data stays null, so a later save inserts.
     */
    @Override
    public void getStudentInfoError(String err) {
    }

    @Override
    public void onSaveSuccess(String result) {
        ToastUtil.show(result);
        // Closes the screen only after the server accepted the data; on errors it stays open with
        // the input kept.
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

    @Override
    public void getProvinceSuccess(PageInfo<CityBean> page) {
        pickArea(page, "省份");
    }

    @Override
    public void getCitySuccess(PageInfo<CityBean> page) {
        pickArea(page, "城市");
    }

    @Override
    public void getCountySuccess(PageInfo<CityBean> page) {
        pickArea(page, "区县");
    }

    @Override
    public void getCountrySuccess(PageInfo<DictBean> page) {
        fill(countries, page);
    }

    @Override
    public void getEducationSuccess(PageInfo<DictBean> page) {
        fill(educations, page);
    }

    @Override
    public void getWorkingLifeSuccess(PageInfo<DictBean> page) {
        fill(workingLives, page);
    }

    @Override
    public void getChannelCodeSuccess(PageInfo<DictBean> page) {
        fill(channels, page);
    }

    /**
     * Ignored: channels stays as it was, possibly empty, and its picker then does not open.
     */
    @Override
    public void getChannelCodeError(String err) {
    }

    @Override
    public void getMajorListSuccess(PageInfo<DictBean> page) {
        fill(majors, page);
    }

    @Override
    public void getMajorListError(String err) {
        ToastUtil.show(err);
    }
}
