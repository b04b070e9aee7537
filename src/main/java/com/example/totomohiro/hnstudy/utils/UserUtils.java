package com.example.totomohiro.hnstudy.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.yz.base.util.SpUtil;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.callback.NetWorkCallBack;

import org.json.JSONObject;

/**
 * The signed-in user's profile and login log.
 */
public class UserUtils {

    /**
     * Fetches the profile and keeps "userId" and "className" in the user preferences, where the
     * comment and error reports read them.
     */
    public static void getUserInfo() {
        NetWorkRequest.getInstance().get("https://service.example/haip-auth-server/oapi/user-detail", null, new NetWorkCallBack<JsonObject>() {
            @Override
            public void onSuccess(NetWorkBody<JsonObject> body) {
                JsonObject data = body.getData();
                if (data != null) {
                    SpUtil.getUser().edit()
                            .putString("userId", string(data.get("userId")))
                            .putString("className", string(data.get("className")))
                            .apply();
                }
            }

            @Override
            public void onError(NetWorkBody<JsonObject> body) {
            }
        });
    }

    private static String string(JsonElement element) {
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    /**
     * Records a login of the signed-in user; the answer is not read.
     */
    public static void insertLoginLog() {
        NetWorkRequest.getInstance().postJson("https://service.example/haip-biz/userLoginLog/insert", new JSONObject(), null);
    }
}
