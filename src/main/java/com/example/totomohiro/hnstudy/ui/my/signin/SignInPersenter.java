/*
 * Presenter between SignInActivity and SignInInteractor. Each request method forwards to the
 * interactor with this presenter as the callback. Each callback passes its result unchanged to the
 * SignInView given at construction. It keeps no state beyond those two references.
 */
package com.example.totomohiro.hnstudy.ui.my.signin;

import com.yz.net.bean.DictBean;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.SignInListBean;

import org.json.JSONException;

public class SignInPersenter implements SignInInteractor.OnSignInInteractorListener {
    private final SignInView signInView;
    private final SignInInteractor signInInteractor;

    public SignInPersenter(SignInView signInView, SignInInteractor signInInteractor) {
        this.signInView = signInView;
        this.signInInteractor = signInInteractor;
    }

    public void getCurriculumData(String pageNum, String pageSize) throws JSONException {
        signInInteractor.getCurriculumData(pageNum, pageSize, this);
    }

    public void signIn(String coursePlanId) throws JSONException {
        signInInteractor.signIn(coursePlanId, this);
    }

    public void signBack(String coursePlanId) throws JSONException {
        signInInteractor.signBack(coursePlanId, this);
    }

    /**
     * Unlike signIn and signBack, this takes the id as an int and converts it to the String the
     * interactor sends.
     */
    public void leave(int coursePlanId, String reason) throws JSONException {
        signInInteractor.leave(coursePlanId + "", reason, this);
    }

    /**
     * Starts the leave-reason lookup; the result arrives in leaveExcuse.
     */
    public void getLeave() throws JSONException {
        signInInteractor.getLeaveExcuse(this);
    }


    @Override
    public void getCurriculumSuccess(PageInfo<SignInListBean> data) {
        signInView.getCurriculumSuccess(data);
    }

    @Override
    public void getCurriculumError(String message) {
        signInView.getCurriculumError(message);
    }

    @Override
    public void signInSuccess() {
        signInView.signInSuccess();
    }

    @Override
    public void signInError(String message) {
        signInView.signInError(message);
    }

    @Override
    public void signBackSuccess() {
        signInView.signBackSuccess();
    }

    @Override
    public void signBackError(String message) {
        signInView.signBackError(message);
    }

    @Override
    public void leaveSuccess() {
        signInView.leaveSuccess();
    }

    @Override
    public void leaveError(String message) {
        signInView.leaveError(message);
    }

    @Override
    public void leaveExcuse(PageInfo<DictBean> data) {
        // The reason lookup has no error counterpart here, because the interactor handles that
        // failure itself.
        signInView.leaveExcuse(data);
    }
}
