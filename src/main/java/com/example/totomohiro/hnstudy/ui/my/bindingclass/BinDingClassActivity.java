/*
 * Screen for binding the current user to a student record. The user types an ID code and a name
 * and picks a major from a list loaded through the presenter. initData asks for the major list,
 * and the presenter hands the entries back through getMajorList, which fills mMajorList. Tapping
 * the major field either asks for the list again while it is still empty or opens a picker over
 * it. The bind button checks that all three fields are filled and passes them to the presenter's
 * bindClass.
 */
package com.example.totomohiro.hnstudy.ui.my.bindingclass;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.totomohiro.hnstudy.R;
import com.yz.base.mvp.BaseMVPActivity;
import com.yz.base.util.BaseUtil;
import com.yz.base.util.SoftKeyBoardListener;
import com.yz.base.util.ToastUtil;
import com.yz.net.bean.DictBean;

import java.util.ArrayList;
import java.util.List;

public class BinDingClassActivity extends BaseMVPActivity<BinDingClassContract.View, BinDingClassPresenter> implements BinDingClassContract.View, View.OnClickListener {

    /**
     * Built on the first tap of the major field once majors are loaded, then reused for every
     * later tap.
     */
    private OptionsPickerView mOptionsPickerView;
    /**
     * Display names of the majors. The picker's selection index points into this list, so the text
     * shown in the picker and the text written back come from the same entries.
     */
    private final List<String> mMajorList = new ArrayList<>();

    private EditText bindCode;
    private EditText nameText;
    private TextView majorText;

    @Override
    protected String setTitle() {
        return getString(R.string.bind_students);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bin_ding_class;
    }

    @Override
    protected void getBundle(Intent extras) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTopBarBackgroundWhite();
        findViewById(R.id.bindBtn).setOnClickListener(this);
        majorText = findViewById(R.id.majorText);
        majorText.setOnClickListener(this);

        bindCode = findViewById(R.id.bindCode);
        nameText = findViewById(R.id.nameText);
    }

    @Override
    protected void initData() {
        // The presenter can be absent, so each call into it is guarded; if it is missing, the list
        // stays empty until a later tap finds a presenter.
        if (mPresenter != null) {
            mPresenter.getMajorList();
        }
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden first so that it does not cover the picker or the result toast.
        SoftKeyBoardListener.hideSoftKeyboard(v);
        int id = v.getId();
        if (id == R.id.bindBtn) {
            String code = BaseUtil.getText(bindCode);
            String name = BaseUtil.getText(nameText);
            String major = BaseUtil.getText(majorText);
            // A single toast covers any missing field. The major can only be filled through the
            // picker, because majorText is a TextView.
            if (TextUtils.isEmpty(code) || TextUtils.isEmpty(name) || TextUtils.isEmpty(major)) {
                ToastUtil.show(getString(R.string.infornull));
                return;
            }
            if (mPresenter != null) {
                // The argument order is name, code, major; the presenter sends the code as the
                // ID-card number.
                mPresenter.bindClass(activity, name, code, major);
            }
        } else if (id == R.id.majorText) {
            // An empty list means the first load failed or returned nothing, so tapping retries
            // the request instead of opening an empty picker.
            if (mMajorList.isEmpty()) {
                if (mPresenter != null) {
                    mPresenter.getMajorList();
                }
            } else {
                if (mOptionsPickerView == null) {
                    // The selection callback writes mMajorList.get(options1) into the field, so
                    // the list must not change between setPicker and confirm.
                    mOptionsPickerView = new OptionsPickerBuilder(activity, (options1, option2, options3, v1) -> majorText.setText(mMajorList.get(options1)))
                            .setLayoutRes(R.layout.pickerview_options_custom, layoutView -> {
                                TextView tvTitle = layoutView.findViewById(R.id.tv_title);
                                tvTitle.setText("请选择专业");

                                // 监听取消
                                layoutView.findViewById(R.id.iv_close).setOnClickListener(v1 -> mOptionsPickerView.dismiss());
                                // 监听确定
                                layoutView.findViewById(R.id.tv_confirm).setOnClickListener(v12 -> {
                                    // The custom layout has its own confirm button, so returnData
                                    // has to be called here to fire the selection callback before
                                    // the picker closes.
                                    mOptionsPickerView.returnData();
                                    mOptionsPickerView.dismiss();
                                });

                            })
                            .setOutSideCancelable(false)
                            .build();
                }
                // The picker is given the list again on every show, so a list reloaded after the
                // picker was built is still what gets displayed.
                mOptionsPickerView.setPicker(mMajorList);
                mOptionsPickerView.show();
            }
        }
    }

    @Override
    public void getMajorList(List<DictBean> list) {
        // Only the display value of each dictionary entry is kept; that text is what gets sent as
        // the major. A second load replaces the first.
        mMajorList.clear();
        for (DictBean dictBean : list) {
            mMajorList.add(dictBean.getValue());
        }
    }
}
