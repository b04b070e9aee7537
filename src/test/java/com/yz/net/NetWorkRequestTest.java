package com.yz.net;

import static com.example.totomohiro.hnstudy.ui.MediaTests.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.test.core.app.ApplicationProvider;

import com.yz.base.util.SpUtil;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.callback.NetWorkCallBack;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import stubserver.BackendServer;

/** NetWorkRequest's own rules, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetWorkRequestTest {
    private static final String BIND = "https://service.edu-platform.example/haip-biz/user-student/bind";
    private static final String STUDENT_INFO = "https://service.example/haip-biz/student/info";

    /** What reached the callback: "ok" or "error", with the body. */
    private static final class Result implements NetWorkCallBack<String> {
        String outcome;
        NetWorkBody<String> body;

        @Override
        public void onSuccess(NetWorkBody<String> response) {
            outcome = "ok";
            body = response;
        }

        @Override
        public void onError(NetWorkBody<String> error) {
            outcome = "error";
            body = error;
        }
    }

    private static void signIn(String token) {
        SpUtil.getUser().edit().putString("token", token).commit();
    }

    @Test
    public void code2000IsASuccessOnlyForThe2000Requests() throws Exception {
        BackendServer.reset();
        signIn(BackendServer.tokenFor("13800000002"));
        JSONObject unknownStudent = new JSONObject().put("idCard", "000").put("studentName", "无名");

        Result plain = new Result();
        NetWorkRequest.getInstance().postJson(BIND, unknownStudent, plain);
        idleUntil(() -> plain.outcome != null);
        assertEquals("error", plain.outcome);
        assertEquals(2000, plain.body.getCode());
        assertEquals("未找到学员信息，是否新建学员并绑定？", plain.body.getMessage());

        Result accepting = new Result();
        NetWorkRequest.getInstance().postJson2000(BIND, unknownStudent, accepting);
        idleUntil(() -> accepting.outcome != null);
        assertEquals("ok", accepting.outcome);
        assertEquals(2000, accepting.body.getCode());
    }

    @Test
    public void a401LogsOutOnlyWhenTheRequestMayExpireTheLogin() {
        BackendServer.reset();
        signIn("expired");
        Map<String, String> params = new HashMap<>();
        params.put("studentId", "1");

        // get never logs out: the 401 reaches onError with the HTTP status as the code.
        Result read = new Result();
        NetWorkRequest.getInstance().get(STUDENT_INFO, params, read);
        idleUntil(() -> read.outcome != null);
        assertEquals("error", read.outcome);
        assertEquals(401, read.body.getCode());
        assertTrue(SpUtil.isSign());

        // A form post that carried the token logs out, and no callback is called.
        Result post = new Result();
        NetWorkRequest.getInstance().postMap(STUDENT_INFO, params, post);
        idleUntil(() -> !SpUtil.isSign());
        assertFalse(SpUtil.isSign());
        idleUntil(() -> post.outcome != null);
        assertNull(post.outcome);
    }

    @Test
    public void offlineNothingIsSentAndTheNetworkMessageArrives() {
        Context context = ApplicationProvider.getApplicationContext();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);

        Result result = new Result();
        NetWorkRequest.getInstance().get(STUDENT_INFO, null, result);
        idleUntil(() -> result.outcome != null);
        assertEquals("error", result.outcome);
        assertEquals(context.getString(R.string.network_error), result.body.getMessage());
    }
}
