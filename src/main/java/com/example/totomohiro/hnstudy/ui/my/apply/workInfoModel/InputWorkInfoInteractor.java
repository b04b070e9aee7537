/*
 * Network layer for work-history records (list, insert, update and delete) plus the industry
 * dictionary. Each method builds a JSON body, or a form map for delete, and posts it through the
 * shared NetWorkRequest instance. Results go to the OnInputWorkInfoListener passed in, which the
 * presenter supplies as itself. Nothing is returned directly.
 */
package com.example.totomohiro.hnstudy.ui.my.apply.workInfoModel;

import com.yz.net.NetWorkRequest;
import com.yz.net.bean.DictBean;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.apply.StudentWorkListBean;
import com.yz.net.callback.NetWorkCallBack;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @说明: 工作履历
 */
public class InputWorkInfoInteractor {
    /**
     * Throws JSONException if the body cannot be built, before any request is sent.
     */
    public void getWorkInfo(String studentId, OnInputWorkInfoListener onInputWorkInfoListener) throws JSONException {
        //获取工作履历列表
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("studentId", studentId);
        // Page 1 with size 10000 fetches the whole list in one response whenever it has at most
        // 10000 records; the paging values go as strings.
        jsonObject.put("pageSize", "10000");
        jsonObject.put("pageNum", "1");
        NetWorkRequest.getInstance().postJson("https://service.example/haip-biz/student-work/list", jsonObject,
                new NetWorkCallBack<PageInfo<StudentWorkListBean>>() {
                    @Override
                    public void onSuccess(NetWorkBody<PageInfo<StudentWorkListBean>> netWorkBody) {
                        // Hands the page on unchanged; the view decides how to treat null or empty
                        // content.
                        onInputWorkInfoListener.getWorkInfoSuccess(netWorkBody.getData());
                    }

                    @Override
                    public void onError(NetWorkBody<PageInfo<StudentWorkListBean>> netWorkBody) {
                        onInputWorkInfoListener.getWorkInfoError(netWorkBody.getMessage());
                    }
                });
    }

    public void saveWorkInfo(JSONObject jsonObject, OnInputWorkInfoListener onInputWorkInfoListener) {
        //新增工作履历
        NetWorkRequest.getInstance().postJson("https://service.example/haip-biz/student-work/insert", jsonObject,
                new NetWorkCallBack<String>() {
                    @Override
                    public void onSuccess(NetWorkBody<String> netWorkBody) {
                        // The success text is a fixed string rather than the server's message;
                        // failures pass on the server's message.
                        onInputWorkInfoListener.onSaveSuccess("保存成功");
                    }

                    @Override
                    public void onError(NetWorkBody<String> netWorkBody) {
                        onInputWorkInfoListener.onSaveError(netWorkBody.getMessage());
                    }
                });
    }
    /**
     * Sends the edited record; the caller puts the record's studentWorkId into the payload.
     */
    public void upDataWorkInfo(JSONObject jsonObject, OnInputWorkInfoListener onInputWorkInfoListener) {
        //修改工作履历
        NetWorkRequest.getInstance().postJson("https://service.example/haip-biz/student-work/update", jsonObject,
                new NetWorkCallBack<String>() {
                    @Override
                    public void onSuccess(NetWorkBody<String> netWorkBody) {
                        onInputWorkInfoListener.onSaveSuccess("保存成功");
                    }

                    @Override
                    public void onError(NetWorkBody<String> netWorkBody) {
                        onInputWorkInfoListener.onSaveError(netWorkBody.getMessage());
                    }
                });
    }

    /**
     * @param onInputWorkInfoListener 回调
     */
    public void getIndustryList( OnInputWorkInfoListener onInputWorkInfoListener) throws JSONException {
        //获取行业字典
        JSONObject jsonObject = new JSONObject();
        // Asks for the trade_detail dictionary: the first page, with up to 1000 entries.
        jsonObject.put("dictType", "trade_detail");
        jsonObject.put("pageNum", "1");
        jsonObject.put("pageSize", "1000");
        NetWorkRequest.getInstance().postJson("https://service.example/haip-biz/dict/list", jsonObject,
                new NetWorkCallBack<PageInfo<DictBean>>() {
                    @Override
                    public void onSuccess(NetWorkBody<PageInfo<DictBean>> netWorkBody) {
                        // The page feeds the industry picker data in the view.
                        onInputWorkInfoListener.onIndustrySuccess(netWorkBody.getData());
                    }
                    @Override
                    public void onError(NetWorkBody<PageInfo<DictBean>> netWorkBody) {

                    }
                });
    }

    /**
     * 删除工作履历
     */
    public void deleteWorkInfo(Map<String, String> params, OnInputWorkInfoListener onInputWorkInfoListener) {
        // Sent as form parameters rather than JSON; success forwards the server's own message.
        NetWorkRequest.getInstance().postMap("https://service.example/haip-biz/student-work/del", params,
                new NetWorkCallBack<String>() {
                    @Override
                    public void onSuccess(NetWorkBody<String> netWorkBody) {
                        onInputWorkInfoListener.onDeleteSuccess(netWorkBody.getMessage());
                    }
                    @Override
                    public void onError(NetWorkBody<String> netWorkBody) {
                        onInputWorkInfoListener.onDeleteError(netWorkBody.getMessage());
                    }
                });
    }

    /**
     * Callback contract shared by the presenter and the views; each request reports through one
     * success and one error method, except the dictionary request, which has only a success
     * method.
     */
    interface OnInputWorkInfoListener {
        void getWorkInfoSuccess(PageInfo<StudentWorkListBean> pageInfo);

        void getWorkInfoError(String msg);

        void onSaveSuccess(String msg);

        void onSaveError(String msg);

        void onUpdateSuccess(String msg);

        void onUpdateError(String msg);

        void onIndustrySuccess(PageInfo<DictBean> pageInfo);

        void onDeleteSuccess(String msg);

        void onDeleteError(String msg);
    }
}
