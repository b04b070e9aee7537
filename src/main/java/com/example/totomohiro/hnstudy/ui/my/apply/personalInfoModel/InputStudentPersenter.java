/*
 * Presenter between the student-info screen and InputStudentInfoInteractor. Request methods pass
 * `this` as the listener, and the overrides relay each result unchanged to the view method of the
 * same name. Both collaborators are final and set once in the constructor. The lookup methods
 * declare JSONException from the interactor's parameter building, so callers must handle it.
 * getStudentInfo, saveStudentInfo and updataStudentInfo do not declare it.
 */
package com.example.totomohiro.hnstudy.ui.my.apply.personalInfoModel;

import com.yz.net.bean.DictBean;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.city.CityBean;
import com.yz.net.bean.user.BindUserInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

public class InputStudentPersenter implements InputStudentInfoInteractor.OnInputStudentInfoInteractorListener {
    private final InputStudentInfoInteractor inputStudentInfoInteractor;
    private final InputStudentInfoView inputStudentInfoView;

    public InputStudentPersenter(InputStudentInfoInteractor inputStudentInfoInteractor, InputStudentInfoView inputStudentInfoView) {
        this.inputStudentInfoInteractor=inputStudentInfoInteractor;
        this.inputStudentInfoView=inputStudentInfoView;
    }

    public void getStudentInfo(){
        inputStudentInfoInteractor.getStudentInfo(this);
    }


    /**
     * A successful save already triggers a bind inside the interactor. Calling bindStudent after
     * this sends a second bind request.
     */
    public void saveStudentInfo(JSONObject jsonObject){
        inputStudentInfoInteractor.saveStudentInfo(jsonObject,this);
    }

    /**
     * Calls the interactor without a listener. The bind result is only logged or toasted and never
     * reaches the view.
     */
    public void bindStudent(JSONObject params) throws JSONException {
        inputStudentInfoInteractor.bindStudent(params);
    }
    /**
     * The result comes back on onUpdateSuccess or onUpdateError. No bind follows an update.
     */
    public void updataStudentInfo(JSONObject jsonObject){
        inputStudentInfoInteractor.updataStudentInfo(jsonObject,this);
    }


    public void getProvince() throws JSONException {
        inputStudentInfoInteractor.getProvinceData(this);
    }
    /**
     * Pass the id of the chosen province to get its cities through getCitySuccess. Passing null
     * makes the request the same as getProvince, but the answer still arrives on getCitySuccess.
     */
    public void getCity(String parentAreaId) throws JSONException {
        inputStudentInfoInteractor.getCityData(parentAreaId,this);
    }

    /**
     * The id given here is sent under parentAreaId as well. The answer arrives on
     * getCountySuccess.
     */
    public void getCounty(String parentAreaId) throws JSONException {
        inputStudentInfoInteractor.getCountyData(parentAreaId,this);
    }

    public void getCountry() throws JSONException {
        inputStudentInfoInteractor.getCountryData(this);
    }

    public void getEducation() throws JSONException {
        inputStudentInfoInteractor.getEducationData(this);
    }

    public void getWorkingLife() throws JSONException {
        inputStudentInfoInteractor.getWorkingLifeData(this);
    }

    public void getChannelCode() throws JSONException {
        inputStudentInfoInteractor.getChannelCode(this);
    }
    /**
     * Of the lookups here, only this one can end in an error callback (getMajorListError).
     */
    public void getMajorList() throws JSONException {
        inputStudentInfoInteractor.getMajorList(this);
    }


    /**
     * No JSONException can occur on these callbacks. They only forward values that the interactor
     * already parsed.
     */
    @Override
    public void getStudentInfoSuccess(BindUserInfoBean bean) {
        inputStudentInfoView.getStudentInfoSuccess(bean);
    }

    @Override
    public void getStudentInfoError(String err) {
        inputStudentInfoView.getStudentInfoError(err);
    }

    @Override
    public void onSaveSuccess(String result) {
        inputStudentInfoView.onSaveSuccess(result);
    }

    @Override
    public void onSaveError(String err) {
        inputStudentInfoView.onSaveError(err);
    }

    @Override
    public void onUpdateSuccess(String result) {
        inputStudentInfoView.onUpdateSuccess(result);
    }

    @Override
    public void onUpdateError(String err) {
        inputStudentInfoView.onUpdateError(err);
    }




    /**
     * The education, working-life and channel lists reach the view only on success. Their failures
     * stop at the interactor's toast.
     */
    @Override
    public void getEducationSuccess(PageInfo<DictBean> data) {
        inputStudentInfoView.getEducationSuccess(data);
    }

    @Override
    public void getWorkingLifeSuccess(PageInfo<DictBean> data) {
        inputStudentInfoView.getWorkingLifeSuccess(data);
    }

    @Override
    public void getChannelCodeSuccess(PageInfo<DictBean> data) {
        inputStudentInfoView.getChannelCodeSuccess(data);
    }

    @Override
    public void getMajorListSuccess(PageInfo<DictBean> data) {
        inputStudentInfoView.getMajorListSuccess(data);
    }

    /**
     * The only forwarded error for a dictionary list.
     */
    @Override
    public void getMajorListError(String err) {
        inputStudentInfoView.getMajorListError(err);
    }

    /**
     * The province, city and county results all arrive as PageInfo of CityBean. The view tells
     * them apart only by which method is called.
     */
    @Override
    public void getProvinceSuccess(PageInfo<CityBean> data) {
        inputStudentInfoView.getProvinceSuccess(data);
    }

    @Override
    public void getCitySuccess(PageInfo<CityBean> data) {
        inputStudentInfoView.getCitySuccess(data);
    }

    @Override
    public void getCountySuccess(PageInfo<CityBean> data) {
        inputStudentInfoView.getCountySuccess(data);
    }

    /**
     * The country list reaches the view only on success.
     */
    @Override
    public void getCountrySuccess(PageInfo<DictBean> data) {
        inputStudentInfoView.getCountrySuccess(data);
    }


}
