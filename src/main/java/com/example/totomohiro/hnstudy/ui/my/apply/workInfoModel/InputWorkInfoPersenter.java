/*
 * Presenter that links the work-history screens to InputWorkInfoInteractor. Requests go from the
 * view to the interactor with this presenter as the listener. Each interactor callback is relayed
 * unchanged to the same-named method of the InputWorkInfoView given at construction. getWorkInfo
 * is the only method that starts two requests.
 */
package com.example.totomohiro.hnstudy.ui.my.apply.workInfoModel;

import com.yz.net.bean.DictBean;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.apply.StudentWorkListBean;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @说明: 工作履历
 */
public class InputWorkInfoPersenter implements InputWorkInfoInteractor.OnInputWorkInfoListener {
    private final InputWorkInfoInteractor inputWorkInfoInteractor;
    private final InputWorkInfoView inputWorkInfoView;

    public InputWorkInfoPersenter(InputWorkInfoInteractor inputWorkInfoInteractor, InputWorkInfoView inputWorkInfoView) {
        this.inputWorkInfoInteractor = inputWorkInfoInteractor;
        this.inputWorkInfoView = inputWorkInfoView;
    }

    /**
     * Starts the list request, then the industry dictionary request. A JSONException from the
     * first propagates and skips the second; one from the second is caught and printed.
     */
    public void getWorkInfo(String studentId) throws JSONException {
        inputWorkInfoInteractor.getWorkInfo(studentId, this);
        try {
            inputWorkInfoInteractor.getIndustryList(this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取行业
     */
    public void getIndustryList() throws JSONException {
        inputWorkInfoInteractor.getIndustryList(this);

    }

    /**
     * 保存工作履历信息
     */
    public void onSaveWork(JSONObject jsonObject) {
        inputWorkInfoInteractor.saveWorkInfo(jsonObject, this);
    }

    public void onUpDataWork(JSONObject jsonObject){
        inputWorkInfoInteractor.upDataWorkInfo(jsonObject,this);
    }

    /**
     * params is expected to hold studentWorkId, as the list screen builds it.
     */
    public void onDelWork(Map<String, String> params){
        inputWorkInfoInteractor.deleteWorkInfo(params,this);
    }

    /**
     * The callbacks below only relay, so any null handling lies with the view.
     */
    @Override
    public void getWorkInfoSuccess(PageInfo<StudentWorkListBean> pageInfo) {
        inputWorkInfoView.getWorkInfoSuccess(pageInfo);
    }

    @Override
    public void getWorkInfoError(String msg) {
        inputWorkInfoView.getWorkInfoError(msg);
    }

    @Override
    public void onSaveSuccess(String msg) {
        inputWorkInfoView.onSaveSuccess(msg);
    }

    @Override
    public void onSaveError(String msg) {
        inputWorkInfoView.onSaveError(msg);
    }

    @Override
    public void onUpdateSuccess(String msg) {
        inputWorkInfoView.onUpdateSuccess(msg);
    }

    @Override
    public void onUpdateError(String msg) {
        inputWorkInfoView.onUpdateError(msg);
    }

    @Override
    public void onIndustrySuccess(PageInfo<DictBean> pageInfo) {
        inputWorkInfoView.onIndustrySuccess(pageInfo);
    }

    @Override
    public void onDeleteSuccess(String msg) {
        inputWorkInfoView.onDeleteSuccess(msg);
    }

    @Override
    public void onDeleteError(String msg) {
        inputWorkInfoView.onDeleteError(msg);
    }
}
