/*
 * Callback interface for a work-information screen: it receives a page of student work records or
 * an error, a message for each outcome of save, delete and update, and a page of industry
 * dictionary entries.
 */
package com.example.totomohiro.hnstudy.ui.my.apply.workInfoModel;

import com.yz.net.bean.DictBean;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.apply.StudentWorkListBean;

/**
 * 工作信息
 *
 */
public interface InputWorkInfoView {
    void getWorkInfoSuccess(PageInfo<StudentWorkListBean> body);
    void getWorkInfoError(String message);

    void onSaveSuccess(String message);
    void onDeleteSuccess(String message);
    void onUpdateSuccess(String message);

    void onSaveError(String message);
    void onDeleteError(String message);
    void onUpdateError(String message);

    /*获取所属行业*/
    void onIndustrySuccess(PageInfo<DictBean> body);
}
