package com.example.totomohiro.hnstudy.ui.my.apply.lanInfoModel;

import com.yz.net.bean.DictBean;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.apply.LanguageInfoListBean;

/**
 * The language category, foreign test type and level lists have only success callbacks. A failed load of
 * one of them never reaches the view.
 */
public interface InputLanguageInfoView {
    void getLanguageInfoSuccess(PageInfo<LanguageInfoListBean> data);
    void getLanguageInfoError(String err);
    void onSaveSuccess(String result);
    void onSaveError(String err);
    void onUpdateSuccess(String result);
    void onUpdateError(String err);
    void onLanCategorySuccess(PageInfo<DictBean> data);
    void onForeignTestTypSuccess(PageInfo<DictBean> data);
    void onLevelSuccess(PageInfo<DictBean> data);
    void onDeleteSuccess(String result);
    void onDeleteError(String err);
}
