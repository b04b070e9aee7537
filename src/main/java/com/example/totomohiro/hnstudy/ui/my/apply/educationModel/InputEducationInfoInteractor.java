/*
 * Wraps five fixed endpoints of the student education service, each an asynchronous request whose
 * reply becomes a listener call. The two reads build their JSON bodies here and declare
 * JSONException. Save and update post a body the caller already built, and delete sends a string
 * map through postMap. Depending on the call, a success is handed on as page data, a fixed "保存成功"
 * text or the server message. Failures of the info, save, update and delete requests pass on the
 * server message.
 */
package com.example.totomohiro.hnstudy.ui.my.apply.educationModel;

import com.yz.net.NetWorkRequest;
import com.yz.net.bean.DictBean;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.apply.EducationInfoBean;
import com.yz.net.callback.NetWorkCallBack;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the education-record and education dictionary requests and passes each result to the
 * given listener.
 */
public class InputEducationInfoInteractor {

    /**
     * A put failure throws JSONException to the caller before any request is sent.
     */
    void getEducationInfo(String studentId, OnInputEducationInfoListener listener) throws JSONException {
        JSONObject param = new JSONObject();
        param.put("studentId", studentId);
        // Asks for page 1 with a page size of 10000, so up to 10000 of the student's records
        // arrive in one page. Both numbers are sent as strings.
        param.put("pageSize", "10000");
        param.put("pageNum", "1");
        NetWorkRequest.getInstance()
                .postJson("https://service.example/haip-biz/student-education/list", param, new NetWorkCallBack<PageInfo<EducationInfoBean>>() {
                    @Override
                    public void onSuccess(NetWorkBody<PageInfo<EducationInfoBean>> result) {
                        listener.getEducationInfoSuccess(result.getData());
                    }

                    @Override
                    public void onError(NetWorkBody<PageInfo<EducationInfoBean>> result) {
                        listener.getEducationInfoError(result.getMessage());
                    }
                });
    }

    void getEducationList(OnInputEducationInfoListener listener) throws JSONException {
        JSONObject param = new JSONObject();
        // Reads page 1, of up to 1000 entries, of the education_type dictionary.
        param.put("dictType", "education_type");
        param.put("pageNum", "1");
        param.put("pageSize", "1000");
        NetWorkRequest.getInstance()
                .postJson("https://service.example/haip-biz/dict/list", param, new NetWorkCallBack<PageInfo<DictBean>>() {
                    @Override
                    public void onSuccess(NetWorkBody<PageInfo<DictBean>> result) {
                        listener.getEducationSuccess(result.getData());
                    }

                    @Override
                    public void onError(NetWorkBody<PageInfo<DictBean>> result) {

                    }
                });
    }

    /**
     * param is posted as-is, so the caller must set every field the record needs.
     */
    void saveEducation(JSONObject param, OnInputEducationInfoListener listener) {
        NetWorkRequest.getInstance()
                .postJson("https://service.example/haip-biz/student-education/insert", param, new NetWorkCallBack<String>() {
                    @Override
                    public void onSuccess(NetWorkBody<String> result) {
                        // Save reports the fixed text 保存成功 instead of the server's message, and
                        // update below does the same.
                        listener.onSaveSuccess("保存成功");
                    }

                    @Override
                    public void onError(NetWorkBody<String> result) {
                        listener.onSaveError(result.getMessage());
                    }
                });
    }

    void upDataEducation(JSONObject param, OnInputEducationInfoListener listener) {
        NetWorkRequest.getInstance()
                .postJson("https://service.example/haip-biz/student-education/update", param, new NetWorkCallBack<String>() {
                    @Override
                    public void onSuccess(NetWorkBody<String> result) {
                        listener.onUpdateSuccess("保存成功");
                    }

                    @Override
                    public void onError(NetWorkBody<String> result) {
                        listener.onUpdateError(result.getMessage());
                    }
                });
    }

    /**
     * Unlike the other calls, this one sends a String map through postMap instead of a JSON body.
     * The caller chooses which keys it holds.
     */
    void delEducation(Map<String, String> map, OnInputEducationInfoListener listener) {
        NetWorkRequest.getInstance()
                .postMap("https://service.example/haip-biz/student-education/del", map, new NetWorkCallBack<String>() {
                    @Override
                    public void onSuccess(NetWorkBody<String> result) {
                        // Delete success passes the server message, whereas save and update pass
                        // the fixed text.
                        listener.onDeleteSuccess(result.getMessage());
                    }

                    @Override
                    public void onError(NetWorkBody<String> result) {
                        listener.onDeleteError(result.getMessage());
                    }
                });
    }

    /**
     * InputEducationInfoPersenter implements this. getEducationInfoSuccess receives the student's
     * record page, and getEducationSuccess receives the dictionary page.
     */
    interface OnInputEducationInfoListener {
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
}
