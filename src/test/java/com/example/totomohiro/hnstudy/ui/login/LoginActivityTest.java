/*
 * Drives LoginActivity under Robolectric against BackendServer by typing into its fields, ticking
 * the agreement box and pressing login, then checking toasts, stored session values, EventBus
 * posts and the next started activity. Each test starts from BackendServer.reset() and a freshly
 * set-up activity. The test instance registers on the default EventBus before the activity is
 * built, so every EventBean posted during the test lands in events. tearDown unregisters it.
 * Replies arrive asynchronously, so each check first waits with idleUntil for a visible outcome.
 */
package com.example.totomohiro.hnstudy.ui.login;

import static com.example.totomohiro.hnstudy.ui.AccountTests.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.ui.my.bindingclass.BinDingClassActivity;
import com.yz.base.util.SpUtil;
import com.yz.net.bean.event.EventBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Event types of the EventBeans posted while this test is registered; a password login must
     * leave exactly [1] here.
     */
    private final List<Integer> events = new ArrayList<>();
    private LoginActivity activity;

    @Subscribe
    public void onEvent(EventBean event) {
        events.add(event.getEventType());
    }

    @Before
    public void setUp() {
        // Reset comes before the activity is built, so accounts and records start from the seed in
        // every test.
        BackendServer.reset();
        // Registered before setup() so that nothing posted while the activity is being created is
        // missed.
        EventBus.getDefault().register(this);
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The default bus is process-wide; a still-registered old instance would keep collecting
        // events into a stale list.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Replaces the whole text of the EditText in one step; no key events are sent.
     */
    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Ticks the agreement box before every click, so callers pass the agreement check; the test of
     * that check clicks bt_login directly instead.
     */
    private void login() {
        ((CheckBox) activity.findViewById(R.id.cb_protocol)).setChecked(true);
        activity.findViewById(R.id.bt_login).performClick();
    }

    @Test
    public void passwordLoginStoresTokenPostsEventAndOpensBinding() {
        type(R.id.et_login_phone, "138 0000 0002");
        type(R.id.et_login_password, "123456");
        login();
        // peek leaves the started intent queued, so getNextStartedActivity below can still read
        // it.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertTrue(SpUtil.isSign());
        assertEquals("13800000002", SpUtil.getUser().getString("mobile", ""));
        assertEquals("13800000002", SpUtil.getSp("phone").getString("phone", ""));
        // Exactly one event of type 1; a second post or no post fails.
        assertEquals(List.of(1), events);
        assertTrue(activity.isFinishing());
        // 13800000002 is bound to no student, so the binding screen follows.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BinDingClassActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void agreementAndFieldsAreCheckedBeforeSending() {
        // Nothing is ticked and both fields are empty, so the agreement toast must come before any
        // field check.
        activity.findViewById(R.id.bt_login).performClick();
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请先阅读并同意《服务协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());

        login();
        // The wait is on the toast count, not on the latest toast, because the previous toast
        // stays the latest until the new one shows; the count goes 1, 2, 3, 4 across the four
        // checks.
        idleUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());

        // Seven digits, short of the 11 in "13800000001", give the wrong-format toast instead of
        // the empty-phone one.
        type(R.id.et_login_phone, "1380000");
        login();
        idleUntil(() -> ShadowToast.shownToastCount() == 3);
        assertEquals("请输入正确手机号码", ShadowToast.getTextOfLatestToast());

        type(R.id.et_login_phone, "13800000001");
        login();
        idleUntil(() -> ShadowToast.shownToastCount() == 4);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // None of the four rejected attempts stores a sign-in.
        assertFalse(SpUtil.isSign());
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() {
        type(R.id.et_login_phone, "13800000001");
        // The same account logs in with 123456 in the last test, so this password is rejected.
        type(R.id.et_login_password, "654321");
        login();
        idleUntil(() -> ShadowToast.getLatestToast() != null);

        // This text comes from the server's reply rather than from a local field check.
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(SpUtil.isSign());
        // A failed login leaves the screen open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void smsLoginWithTheSentCode() {
        // Switches the same activity into code mode; the title check confirms the switch happened.
        activity.findViewById(R.id.tv_sms_quick_login).performClick();
        assertEquals("验证码登录", ((TextView) activity.findViewById(R.id.tv_login_title)).getText().toString());
        type(R.id.et_login_phone, "13800000001");
        TextView getCode = activity.findViewById(R.id.tv_get_verification_code);
        getCode.performClick();
        idleUntil(() -> BackendServer.lastSmsCode() != null && ShadowToast.getLatestToast() != null);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // After sending, the button shows a countdown and stops taking clicks.
        assertTrue(getCode.getText().toString().endsWith("秒后重新获取"));
        assertFalse(getCode.isClickable());

        login();
        // With no code typed, login is refused with a second toast.
        idleUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        // Types the code BackendServer last issued.
        type(R.id.et_login_verification_code, BackendServer.lastSmsCode());
        login();
        idleUntil(activity::isFinishing);
        assertTrue(SpUtil.isSign());
    }

    @Test
    public void backFromSmsModeLogsInWithThePasswordAgain() {
        activity.findViewById(R.id.tv_sms_quick_login).performClick();
        // In code mode, back returns to password mode instead of closing the activity, as the next
        // assert checks.
        activity.findViewById(R.id.iv_back).performClick();
        assertFalse(activity.isFinishing());
        type(R.id.et_login_phone, "13800000001");
        type(R.id.et_login_password, "123456");
        login();
        idleUntil(activity::isFinishing);

        assertTrue(SpUtil.isSign());
    }
}
