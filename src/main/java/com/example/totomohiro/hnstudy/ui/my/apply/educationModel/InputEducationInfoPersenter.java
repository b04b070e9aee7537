/*
 * Holds one interactor and one view and passes itself as the listener on every interactor call, so
 * each education reply travels interactor, presenter, view along one path. It keeps no per-request
 * state, so nothing but the callback method tells replies from overlapping calls apart. The two
 * read methods let JSONException from building the request body propagate to their caller.
 */
package com.example.totomohiro.hnstudy.ui.my.apply.educationModel;

import com.yz.net.bean.DictBean;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.apply.EducationInfoBean;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter that forwards each request to the interactor and relays every listener callback
 * unchanged to the view.
 */
public class InputEducationInfoPersenter implements InputEducationInfoInteractor.OnInputEducationInfoListener {
    /**
     * Both are set once at construction. The view is called on every reply, so it must stay valid
     * for as long as requests can complete.
     */
    private final InputEducationInfoInteractor inputEducationInfoInteractor;
    private final InputEducationInfoView inputEducationInfoView;

    public InputEducationInfoPersenter(InputEducationInfoInteractor inputEducationInfoInteractor, InputEducationInfoView inputEducationInfoView) {
        this.inputEducationInfoInteractor = inputEducationInfoInteractor;
        this.inputEducationInfoView = inputEducationInfoView;
    }

    /**
     * If the interactor fails to build the body, this throws before anything is sent, and no view
     * callback follows.
     */
    public void getEducationInfo(String studentId) throws JSONException {
        inputEducationInfoInteractor.getEducationInfo(studentId, this);
    }

    public void getEducationList() throws JSONException {
        inputEducationInfoInteractor.getEducationList(this);
    }

    public void saveEducation(JSONObject params) {
        inputEducationInfoInteractor.saveEducation(params, this);
    }

    public void upDataEducation(JSONObject params) {
        inputEducationInfoInteractor.upDataEducation(params, this);
    }

    /**
     * The map goes to the interactor unchanged as the delete request's fields.
     */
    public void delEducation(Map<String, String> map) {
        inputEducationInfoInteractor.delEducation(map, this);
    }

    @Override
    public void getEducationInfoSuccess(PageInfo<EducationInfoBean> data) {
        inputEducationInfoView.getEducationInfoSuccess(data);
    }

    @Override
    public void getEducationInfoError(String err) {
        inputEducationInfoView.getEducationInfoError(err);
    }

    @Override
    public void getEducationSuccess(PageInfo<DictBean> data) {
        inputEducationInfoView.getEducationSuccess(data);
    }

    @Override
    public void onSaveSuccess(String result) {
        inputEducationInfoView.onSaveSuccess(result);
    }

    @Override
    public void onSaveError(String err) {
        inputEducationInfoView.onSaveError(err);
    }

    @Override
    public void onUpdateSuccess(String result) {
        inputEducationInfoView.onUpdateSuccess(result);
    }

    @Override
    public void onUpdateError(String err) {
        inputEducationInfoView.onUpdateError(err);
    }

    /**
     * On delete success, result is the server's message. Save and update success instead carry the
     * fixed 保存成功 text.
     */
    @Override
    public void onDeleteSuccess(String result) {
        inputEducationInfoView.onDeleteSuccess(result);
    }

    @Override
    public void onDeleteError(String err) {
        inputEducationInfoView.onDeleteError(err);
    }
}
