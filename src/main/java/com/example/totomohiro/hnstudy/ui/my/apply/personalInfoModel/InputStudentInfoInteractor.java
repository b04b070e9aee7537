/*
 * Sends the network requests behind a student-info form through the NetWorkRequest singleton and
 * reports results to a listener passed with each call. Each method builds its parameters and then
 * issues a GET or a JSON POST. An anonymous NetWorkCallBack turns onSuccess and onError into
 * listener calls. A successful save chains a second bind request with the same body. Area and
 * dictionary lookups all ask for page 1 with page size 1000. Apart from the major list, they show
 * failures in a toast instead of telling the listener.
 */
package com.example.totomohiro.hnstudy.ui.my.apply.personalInfoModel;

import com.yz.base.util.KLog;
import com.yz.base.util.ToastUtil;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.DictBean;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.city.CityBean;
import com.yz.net.bean.user.BindUserInfoBean;
import com.yz.net.callback.NetWorkCallBack;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * No fields are kept, so one instance can serve any number of calls. Each call carries its own
 * listener.
 */
public class InputStudentInfoInteractor {



    /**
     * Sends a GET with an empty parameter map. On success the listener gets the body's data. On
     * error it gets the body's message.
     */
    public void getStudentInfo(final OnInputStudentInfoInteractorListener onInputStudentInfoInteractorListener){
        NetWorkRequest.getInstance().get("https://service.study.example/haip-biz/student/info", new HashMap<String, String>(), new NetWorkCallBack<BindUserInfoBean>() {
            @Override
            public void onSuccess(NetWorkBody<BindUserInfoBean> result) {
                onInputStudentInfoInteractorListener.getStudentInfoSuccess(result.getData());
            }

            @Override
            public void onError(NetWorkBody<BindUserInfoBean> result) {
                onInputStudentInfoInteractorListener.getStudentInfoError(result.getMessage());
            }
        });
    }

    /**
     * Both the body and the listener are final because the anonymous callback captures them.
     */
    public void saveStudentInfo(final JSONObject jsonObject,final OnInputStudentInfoInteractorListener onInputStudentInfoInteractorListener) {
        NetWorkRequest.getInstance().postJson("https://service.study.example/haip-biz/student/insert", jsonObject, new NetWorkCallBack<String>() {
            @Override
            public void onSuccess(NetWorkBody<String> result) {
                   // The listener is told about the save first, with a fixed message. The bind
                   // request is sent only after that. A bind that fails later never reaches the
                   // listener; it appears only in the log and a toast.
                   onInputStudentInfoInteractorListener.onSaveSuccess("保存成功");
                // onSuccess cannot throw a checked exception, so the JSONException declared by
                // bindStudent is caught here and only printed.
                try {
                    KLog.d("saveStudentInfo","保存成功");
                    bindStudent(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(NetWorkBody<String> result) {
                    onInputStudentInfoInteractorListener.onSaveError(result.getMessage());
            }
        });
    }

    /**
     * The bind outcome is logged, and a failure is shown in a toast; no listener is told. Because
     * of the throws clause, callers must still handle JSONException.
     */
    public void bindStudent(JSONObject params) throws JSONException {
        NetWorkRequest.getInstance().postJson("https://service.study.example/haip-biz/user-student/bind",params, new NetWorkCallBack<String>() {
            @Override
            public void onSuccess(NetWorkBody<String> result) {
                KLog.d("保存成功");
            }

            @Override
            public void onError(NetWorkBody<String> result) {
                KLog.e("绑定失败 "+result.getMessage());
                ToastUtil.show(result.getMessage());
            }
        });
    }

    /**
     * Unlike a save, an update sends no bind request afterward. Success reports a fixed message,
     * and failure reports the body's message.
     */
    public void updataStudentInfo(final JSONObject jsonObject, final OnInputStudentInfoInteractorListener onInputStudentInfoInteractorListener){
        NetWorkRequest.getInstance().postJson("https://service.study.example/haip-biz/student/update", jsonObject, new NetWorkCallBack<String>() {
            @Override
            public void onSuccess(NetWorkBody<String> result) {
                onInputStudentInfoInteractorListener.onUpdateSuccess("保存成功");
            }

            @Override
            public void onError(NetWorkBody<String> result) {
                onInputStudentInfoInteractorListener.onUpdateError(result.getMessage());
            }
        });
    }


    /**
     * No parentAreaId is sent. In the shown code, this is the only difference between the province
     * request and the city and county requests to the same endpoint.
     */
    public void getProvinceData(final OnInputStudentInfoInteractorListener onInputStudentInfoInteractorListener) throws JSONException {
        JSONObject params=new JSONObject();
        // Both numbers are sent as strings through concatenation, so the body holds "1" and
        // "1000". A list longer than 1000 entries arrives truncated to the first page.
        params.put("pageNo",1+"");
        params.put("pageSize",1000+"");
       NetWorkRequest.getInstance().postJson("https://service.study.example/haip-biz/area/list", params, new NetWorkCallBack<PageInfo<CityBean>>() {
           @Override
           public void onSuccess(NetWorkBody<PageInfo<CityBean>> result) {
                onInputStudentInfoInteractorListener.getProvinceSuccess(result.getData());
           }

           @Override
           public void onError(NetWorkBody<PageInfo<CityBean>> result) {
               // A failed province load only shows a toast. The listener gets no call, so a view
               // waiting for provinces is not told.
               ToastUtil.show(result.getMessage());
           }
       });
    }

    /**
     * Sends the area request with parentAreaId, for example a province id to get that province's
     * cities. If parentAreaId is null, org.json's put removes the key, and the request becomes the
     * same as the province request.
     */
    public void getCityData(String parentAreaId, final OnInputStudentInfoInteractorListener onInputStudentInfoInteractorListener) throws JSONException {
        JSONObject params=new JSONObject();
        params.put("pageNo",1+"");
        params.put("parentAreaId",parentAreaId);
        params.put("pageSize",1000+"");
        NetWorkRequest.getInstance().postJson("https://service.study.example/haip-biz/area/list", params, new NetWorkCallBack<PageInfo<CityBean>>() {
            @Override
            public void onSuccess(NetWorkBody<PageInfo<CityBean>> result) {
                onInputStudentInfoInteractorListener.getCitySuccess(result.getData());
            }

            @Override
            public void onError(NetWorkBody<PageInfo<CityBean>> result) {
                ToastUtil.show(result.getMessage());
            }
        });
    }
    /**
     * Builds the same request as getCityData but reports through getCountySuccess. The cityId is
     * sent under the parentAreaId key.
     */
    public void getCountyData(String cityId, final OnInputStudentInfoInteractorListener onInputStudentInfoInteractorListener) throws JSONException {
        JSONObject params=new JSONObject();
        params.put("pageNo",1+"");
        params.put("parentAreaId",cityId);
        params.put("pageSize",1000+"");
        NetWorkRequest.getInstance().postJson("https://service.study.example/haip-biz/area/list", params, new NetWorkCallBack<PageInfo<CityBean>>() {
            @Override
            public void onSuccess(NetWorkBody<PageInfo<CityBean>> result) {
                onInputStudentInfoInteractorListener.getCountySuccess(result.getData());
            }

            @Override
            public void onError(NetWorkBody<PageInfo<CityBean>> result) {
                ToastUtil.show(result.getMessage());
            }
        });
    }
    /**
     * Dictionary requests name the page field pageNum, while the area requests above use pageNo.
     * Each method keeps its own key.
     */
    public void getWorkingLifeData(final OnInputStudentInfoInteractorListener onInputStudentInfoInteractorListener) throws JSONException {
        JSONObject params=new JSONObject();
        // The dictType value selects which dictionary the endpoint lists. The dictionary methods
        // below differ only in this value and in the listener method they call.
        params.put("dictType","working_life");
        params.put("pageNum",1+"");
        params.put("pageSize",1000+"");
        NetWorkRequest.getInstance().postJson("https://service.study.example/haip-biz/dict/list", params, new NetWorkCallBack<PageInfo<DictBean>>() {
            @Override
            public void onSuccess(NetWorkBody<PageInfo<DictBean>> result) {
                onInputStudentInfoInteractorListener.getWorkingLifeSuccess(result.getData());
            }

            @Override
            public void onError(NetWorkBody<PageInfo<DictBean>> result) {
                ToastUtil.show(result.getMessage());
            }
        });
    }
    /**
     * Uses dictType "country_type". Failures are toasted, not reported.
     */
    public void getCountryData(final OnInputStudentInfoInteractorListener onInputStudentInfoInteractorListener) throws JSONException {
        JSONObject params=new JSONObject();
        params.put("dictType","country_type");
        params.put("pageNum",1+"");
        params.put("pageSize",1000+"");
        NetWorkRequest.getInstance().postJson("https://service.study.example/haip-biz/dict/list", params, new NetWorkCallBack<PageInfo<DictBean>>() {
            @Override
            public void onSuccess(NetWorkBody<PageInfo<DictBean>> result) {
                onInputStudentInfoInteractorListener.getCountrySuccess(result.getData());
            }

            @Override
            public void onError(NetWorkBody<PageInfo<DictBean>> result) {
                ToastUtil.show(result.getMessage());
            }
        });
    }

    /**
     * Uses dictType "education_type". Failures are toasted, not reported.
     */
    public void getEducationData(final OnInputStudentInfoInteractorListener onInputStudentInfoInteractorListener) throws JSONException {
        JSONObject params=new JSONObject();
        params.put("dictType","education_type");
        params.put("pageNum",1+"");
        params.put("pageSize",1000+"");
        NetWorkRequest.getInstance().postJson("https://service.study.example/haip-biz/dict/list", params, new NetWorkCallBack<PageInfo<DictBean>>() {
            @Override
            public void onSuccess(NetWorkBody<PageInfo<DictBean>> result) {
                onInputStudentInfoInteractorListener.getEducationSuccess(result.getData());
            }

            @Override
            public void onError(NetWorkBody<PageInfo<DictBean>> result) {
                ToastUtil.show(result.getMessage());
            }
        });
    }

    /**
     * Uses dictType "channel_code". Failures are toasted, and no error callback exists for this
     * list on the listener.
     */
    public void getChannelCode(final OnInputStudentInfoInteractorListener onInputStudentInfoInteractorListener) throws JSONException {
        JSONObject params=new JSONObject();
        params.put("dictType","channel_code");
        params.put("pageNum",1+"");
        params.put("pageSize",1000+"");
        NetWorkRequest.getInstance().postJson("https://service.study.example/haip-biz/dict/list", params, new NetWorkCallBack<PageInfo<DictBean>>() {
            @Override
            public void onSuccess(NetWorkBody<PageInfo<DictBean>> result) {
                onInputStudentInfoInteractorListener.getChannelCodeSuccess(result.getData());
            }

            @Override
            public void onError(NetWorkBody<PageInfo<DictBean>> result) {
                ToastUtil.show(result.getMessage());
            }
        });
    }

    /**
     * Uses dictType "temp_major_type". It is the only dictionary load that reports failure through
     * the listener (getMajorListError) instead of a toast.
     */
    public void getMajorList(final OnInputStudentInfoInteractorListener onInputStudentInfoInteractorListener) throws JSONException {
        JSONObject params=new JSONObject();
        params.put("pageNum",1+"");
        params.put("dictType","temp_major_type");
        params.put("pageSize",1000+"");
        NetWorkRequest.getInstance().postJson("https://service.study.example/haip-biz/dict/list",params,new NetWorkCallBack<PageInfo<DictBean>>(){
            @Override
            public void onSuccess(NetWorkBody<PageInfo<DictBean>> result) {
                onInputStudentInfoInteractorListener.getMajorListSuccess(result.getData());
            }

            @Override
            public void onError(NetWorkBody<PageInfo<DictBean>> result) {
                onInputStudentInfoInteractorListener.getMajorListError(result.getMessage());
            }
        });
    }

     /**
      * Package-private listener implemented by InputStudentPersenter. Error callbacks exist only
      * for student info, save, update and the major list.
      */
     interface OnInputStudentInfoInteractorListener {
         void getStudentInfoSuccess(BindUserInfoBean bean);
         void getStudentInfoError(String err);
         void onSaveSuccess(String result);
         void onSaveError(String err);
         void onUpdateSuccess(String result);
         void onUpdateError(String err);
         void getProvinceSuccess(PageInfo<CityBean> data);
         void getCitySuccess(PageInfo<CityBean> data);
         void getCountySuccess(PageInfo<CityBean> data);
         void getCountrySuccess(PageInfo<DictBean> data);
         void getEducationSuccess(PageInfo<DictBean> data);
         void getWorkingLifeSuccess(PageInfo<DictBean> data);
         void getChannelCodeSuccess(PageInfo<DictBean> data);
         void getMajorListSuccess(PageInfo<DictBean> data);
         void getMajorListError(String err);
    }
}
