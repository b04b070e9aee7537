/*
 * Callbacks through which SignInPersenter hands SignInActivity the course list, the sign-in,
 * sign-out and leave outcomes, and the leave reasons.
 */
package com.example.totomohiro.hnstudy.ui.my.signin;

import com.yz.net.bean.DictBean;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.SignInListBean;

/**
 * 描述： 签到
 */
public interface SignInView {
    void getCurriculumSuccess(PageInfo<SignInListBean> data);

    void getCurriculumError(String message);

    void signInSuccess();

    void signInError(String message);

    void signBackSuccess();

    void signBackError(String message);

    void leaveSuccess();

    void leaveError(String message);

    void leaveExcuse(PageInfo<DictBean> data);
}
