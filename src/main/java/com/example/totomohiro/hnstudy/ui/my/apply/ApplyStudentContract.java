/*
 * Contract pairing the student-certification screen with its presenter: the presenter's
 * getStudentInfo request answers through the view's success or error callback.
 */
package com.example.totomohiro.hnstudy.ui.my.apply;

import com.yz.base.mvp.BasePresenter;
import com.yz.base.mvp.BaseView;
import com.yz.net.bean.user.BindUserInfoBean;

/**
 * 学生认证填写信息
 */
public class ApplyStudentContract {
    interface View extends BaseView {
        void getStudentInfoSuccess(BindUserInfoBean data);//获取学生信息成功
        void getStudentInfoError(String err);//获取学生信息失败


    }

    interface Presenter extends BasePresenter<View> {
        void getStudentInfo();//获取学生信息


    }
}
