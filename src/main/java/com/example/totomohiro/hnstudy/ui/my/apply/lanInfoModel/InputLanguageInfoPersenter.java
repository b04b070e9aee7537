/*
 * Presenter that passes language-info requests from a screen to InputLanguageInfoInteractor and
 * relays every result to InputLanguageInfoView. Each request method hands the interactor `this` as
 * the listener, so answers come back on the overrides below. Each override calls the view method
 * of the same name with the value unchanged. The only state is the two final collaborators fixed
 * in the constructor.
 */
package com.example.totomohiro.hnstudy.ui.my.apply.lanInfoModel;

import com.yz.net.bean.DictBean;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.apply.LanguageInfoListBean;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InputLanguageInfoPersenter implements InputLanguageInfoInteractor.OnInputLanguageInfoListener{
    private final InputLanguageInfoInteractor inputLanguageInfoInteractor;
    private final InputLanguageInfoView inputLanguageInfoView;

    public InputLanguageInfoPersenter(InputLanguageInfoInteractor inputLanguageInfoInteractor, InputLanguageInfoView inputLanguageInfoView) {
        this.inputLanguageInfoInteractor=inputLanguageInfoInteractor;
        this.inputLanguageInfoView=inputLanguageInfoView;
    }
    /**
     * The userId goes to the interactor as given. Any JSONException reaches the caller, unlike in
     * getLanSelectList.
     */
    public void getLanguageInfo(String userId) throws JSONException {
        inputLanguageInfoInteractor.getLanguageInfo(userId,this);
    }

    public void getLanSelectList(){
        // The three dictionary loads share one try block. If the first or second call throws
        // JSONException, the later ones are never started. The exception is only printed, and the
        // view gets no callback.
        try {
            inputLanguageInfoInteractor.getLanCategoryList(this);
            inputLanguageInfoInteractor.getForeignTestList(this);
            inputLanguageInfoInteractor.getLevelList(this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The outcome comes back on onSaveSuccess or onSaveError. No JSONException is declared here,
     * unlike getLanguageInfo.
     */
    public void saveLanguageInfo(JSONObject params) {
        inputLanguageInfoInteractor.saveLanguageInfo(params,this);

    }

    /**
     * The outcome comes back on onUpdateSuccess or onUpdateError.
     */
    public void upDataLanguageInfo(JSONObject params) {
        inputLanguageInfoInteractor.upDataLanguageInfo(params,this);
    }

    /**
     * Deletion goes through the interactor's deleteLanguageInfo with this listener. The result comes
     * back on onDeleteSuccess or onDeleteError.
     */
    public void delLanguageInfo(Map<String, String> map) {
        inputLanguageInfoInteractor.deleteLanguageInfo(map,this);
    }

    @Override
    public void getLanguageInfoSuccess(PageInfo<LanguageInfoListBean> data) {
        inputLanguageInfoView.getLanguageInfoSuccess(data);
    }

    @Override
    public void getLanguageInfoError(String err) {
        inputLanguageInfoView.getLanguageInfoError(err);
    }

    @Override
    public void onSaveSuccess(String result) {
        inputLanguageInfoView.onSaveSuccess(result);
    }

    @Override
    public void onSaveError(String err) {
        inputLanguageInfoView.onSaveError(err);
    }

    @Override
    public void onUpdateSuccess(String result) {
        inputLanguageInfoView.onUpdateSuccess(result);
    }

    @Override
    public void onUpdateError(String err) {
        inputLanguageInfoView.onUpdateError(err);
    }

    /**
     * The category, test-type and level results each have only a success override. The view hears
     * nothing when one of these loads fails.
     */
    @Override
    public void onLanCategorySuccess(PageInfo<DictBean> data) {
        inputLanguageInfoView.onLanCategorySuccess(data);
    }

    @Override
    public void onForeignTestTypSuccess(PageInfo<DictBean> data) {
        inputLanguageInfoView.onForeignTestTypSuccess(data);
    }

    @Override
    public void onLevelSuccess(PageInfo<DictBean> data) {
        inputLanguageInfoView.onLevelSuccess(data);
    }

    @Override
    public void onDeleteSuccess(String result) {
        inputLanguageInfoView.onDeleteSuccess(result);
    }

    @Override
    public void onDeleteError(String err) {
        inputLanguageInfoView.onDeleteError(err);
    }
}
