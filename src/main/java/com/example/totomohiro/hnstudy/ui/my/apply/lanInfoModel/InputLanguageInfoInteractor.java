/*
 * Runs the network calls for language records and their selection dictionaries. Each method posts
 * through the shared NetWorkRequest instance and forwards the response to an
 * OnInputLanguageInfoListener. The list and dictionary requests ask for page 1 with a large page
 * size, so a single page is expected to hold every entry. Delete sends a form map instead of JSON.
 * Dictionary request failures are not forwarded, so the listener hears nothing when one fails.
 */
package com.example.totomohiro.hnstudy.ui.my.apply.lanInfoModel;

import com.yz.net.NetWorkRequest;
import com.yz.net.bean.DictBean;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.apply.LanguageInfoListBean;
import com.yz.net.callback.NetWorkCallBack;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InputLanguageInfoInteractor {

    void getLanguageInfo(String studentId, OnInputLanguageInfoListener onInputLanguageInfoListener) throws JSONException {
        JSONObject param = new JSONObject();
        param.put("studentId", studentId);
        // Page 1 with size 10000 fetches a student's records in one response instead of paging.
        param.put("pageSize", "10000");
        param.put("pageNum", "1");
        NetWorkRequest.getInstance()
                .postJson("https://service.example/haip-biz/student-lan/list", param, new NetWorkCallBack<PageInfo<LanguageInfoListBean>>() {
                    @Override
                    public void onSuccess(NetWorkBody<PageInfo<LanguageInfoListBean>> result) {
                        // result.getData() may be null, which is why the list screen null-checks
                        // the bean.
                        onInputLanguageInfoListener.getLanguageInfoSuccess(result.getData());
                    }

                    @Override
                    public void onError(NetWorkBody<PageInfo<LanguageInfoListBean>> result) {
                        onInputLanguageInfoListener.getLanguageInfoError(result.getMessage());
                    }
                });
    }

    void saveLanguageInfo(JSONObject param, OnInputLanguageInfoListener onInputLanguageInfoListener) {
        NetWorkRequest.getInstance()
                .postJson("https://service.example/haip-biz/student-lan/insert", param, new NetWorkCallBack<String>() {
                    @Override
                    public void onSuccess(NetWorkBody<String> result) {
                        // A successful insert reports through onUpdateSuccess with a fixed
                        // message, and the form handles both the same way: toast, then finish.
                        onInputLanguageInfoListener.onUpdateSuccess("保存成功");
                    }

                    @Override
                    public void onError(NetWorkBody<String> result) {
                        // Failures of both insert and update are reported through onSaveError with
                        // the server message.
                        onInputLanguageInfoListener.onSaveError(result.getMessage());
                    }
                });
    }

    void upDataLanguageInfo(JSONObject param, OnInputLanguageInfoListener onInputLanguageInfoListener) {
        NetWorkRequest.getInstance()
                .postJson("https://service.example/haip-biz/student-lan/update", param, new NetWorkCallBack<String>() {
                    @Override
                    public void onSuccess(NetWorkBody<String> result) {
                        onInputLanguageInfoListener.onUpdateSuccess("保存成功");
                    }

                    @Override
                    public void onError(NetWorkBody<String> result) {
                        onInputLanguageInfoListener.onSaveError(result.getMessage());
                    }
                });
    }

    /**
     * The three dictionary loaders differ only in the dictType sent and the success callback
     * invoked; each asks for up to 1000 entries on page 1.
     */
    void getLanCategoryList(OnInputLanguageInfoListener onInputLanguageInfoListener) throws JSONException {
        JSONObject param = new JSONObject();
        param.put("dictType", "ForeignLSort");
        param.put("pageNum", "1");
        param.put("pageSize", "1000");
        NetWorkRequest.getInstance()
                .postJson("https://service.example/haip-biz/dict/list", param, new NetWorkCallBack<PageInfo<DictBean>>() {
                    @Override
                    public void onSuccess(NetWorkBody<PageInfo<DictBean>> result) {
                        onInputLanguageInfoListener.onLanCategorySuccess(result.getData());
                    }

                    @Override
                    public void onError(NetWorkBody<PageInfo<DictBean>> result) {

                    }
                });
    }

    void getForeignTestList(OnInputLanguageInfoListener onInputLanguageInfoListener) throws JSONException {
        JSONObject param = new JSONObject();
        param.put("dictType", "foreign_test_type");
        param.put("pageNum", "1");
        param.put("pageSize", "1000");
        NetWorkRequest.getInstance()
                .postJson("https://service.example/haip-biz/dict/list", param, new NetWorkCallBack<PageInfo<DictBean>>() {
                    @Override
                    public void onSuccess(NetWorkBody<PageInfo<DictBean>> result) {
                        onInputLanguageInfoListener.onForeignTestTypSuccess(result.getData());
                    }

                    @Override
                    public void onError(NetWorkBody<PageInfo<DictBean>> result) {

                    }
                });
    }

    void getLevelList(OnInputLanguageInfoListener onInputLanguageInfoListener) throws JSONException {
        JSONObject param = new JSONObject();
        param.put("dictType", "language_Level");
        param.put("pageNum", "1");
        param.put("pageSize", "1000");
        NetWorkRequest.getInstance()
                .postJson("https://service.example/haip-biz/dict/list", param, new NetWorkCallBack<PageInfo<DictBean>>() {
                    @Override
                    public void onSuccess(NetWorkBody<PageInfo<DictBean>> result) {
                        onInputLanguageInfoListener.onLevelSuccess(result.getData());
                    }

                    @Override
                    public void onError(NetWorkBody<PageInfo<DictBean>> result) {

                    }
                });
    }

    /**
     * Posts the id map as a form; on success the server's message is passed on, so the toast shows
     * the server's text rather than a fixed one.
     */
    public void deleteLanguageInfo(Map<String, String> map, OnInputLanguageInfoListener onInputLanguageInfoListener) {
        NetWorkRequest.getInstance()
                .postMap("https://service.example/haip-biz/student-lan/del", map, new NetWorkCallBack<String>() {
                    @Override
                    public void onSuccess(NetWorkBody<String> result) {
                        onInputLanguageInfoListener.onDeleteSuccess(result.getMessage());
                    }

                    @Override
                    public void onError(NetWorkBody<String> result) {
                        onInputLanguageInfoListener.onDeleteError(result.getMessage());
                    }
                });
    }

    /**
     * The callbacks these requests report to, one call per finished request; each activity fills
     * only the ones it needs.
     */
    interface OnInputLanguageInfoListener {
        void getLanguageInfoSuccess(PageInfo<LanguageInfoListBean> bean);

        void getLanguageInfoError(String msg);

        void onSaveSuccess(String msg);

        void onSaveError(String msg);

        void onUpdateSuccess(String msg);

        void onUpdateError(String msg);

        void onLanCategorySuccess(PageInfo<DictBean> bean);

        void onForeignTestTypSuccess(PageInfo<DictBean> bean);

        void onLevelSuccess(PageInfo<DictBean> bean);

        void onDeleteSuccess(String msg);

        void onDeleteError(String msg);
    }
}
