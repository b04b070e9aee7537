/*
 * Callbacks a screen implements to receive education record, dictionary, save, update and delete
 * outcomes from InputEducationInfoPersenter. Successes carry page data or a message text, and
 * errors carry a message string.
 */
package com.example.totomohiro.hnstudy.ui.my.apply.educationModel;

import com.yz.net.bean.DictBean;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.apply.EducationInfoBean;

public interface InputEducationInfoView {
    void getEducationInfoSuccess(PageInfo<EducationInfoBean> data);
    void getEducationInfoError(String err);
    void getEducationSuccess(PageInfo<DictBean> data);
    void onSaveSuccess(String result);
    void onSaveError(String err);
    void onUpdateSuccess(String result);
    void onUpdateError(String err);
    void onDeleteSuccess(String result);
    void onDeleteError(String err);
}
