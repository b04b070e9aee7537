/*
 * RegisterActivity serves both new-user sign-up and password reset, and the mode depends on which
 * login-screen link opened it. So every test gets its Intent by clicking that link on a real
 * LoginActivity. A fresh number can be registered and then logged into, and that user, having no
 * student, is sent to the class-binding screen. A password reset overwrites the stored password. A
 * number that is already registered is refused, and so is a submit without a code.
 */
package com.example.totomohiro.hnstudy.ui.register;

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
import com.example.totomohiro.hnstudy.ui.login.LoginActivity;
import com.example.totomohiro.hnstudy.ui.my.bindingclass.BinDingClassActivity;
import com.google.gson.JsonObject;
import com.yz.base.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Before
    public void setUp() {
        // Resets the stub backend so each test starts with the seeded users and no SMS code.
        BackendServer.reset();
    }

    /** Opens the register screen as the login screen's link does. */
    private RegisterActivity open(int linkId) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(linkId).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    private static void type(RegisterActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Steps run in the order a user follows. The phone is typed before the code is requested, and
     * the code exists only once the backend has recorded it. Success is detected by the screen
     * finishing.
     */
    private static void fillAndSubmit(RegisterActivity activity, String phone, String password) {
        type(activity, R.id.et_phone, phone);
        activity.findViewById(R.id.tv_get_verification_code).performClick();
        // lastSmsCode stays null until the backend has sent a code for this test.
        idleUntil(() -> BackendServer.lastSmsCode() != null);
        type(activity, R.id.et_verification_code, BackendServer.lastSmsCode());
        type(activity, R.id.et_password, password);
        activity.findViewById(R.id.bt_submit).performClick();
        idleUntil(activity::isFinishing);
    }

    /**
     * First user with that mobile, or null when none matches.
     */
    private static JsonObject user(String mobile) {
        return BackendServer.records("users").stream()
                .filter(u -> u.get("mobile").getAsString().equals(mobile)).findFirst().orElse(null);
    }

    @Test
    public void registerThenLogInWithTheNewAccount() {
        RegisterActivity activity = open(R.id.tv_new_user_registration);
        assertEquals("新用户注册", ((TextView) activity.findViewById(R.id.tv_top_bar_title)).getText().toString());
        fillAndSubmit(activity, "13900000009", "abc123");

        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // The stub backend keeps the password as typed, so it can be compared directly.
        assertEquals("abc123", user("13900000009").get("password").getAsString());

        // A new login screen, built after registration, reads the stored number on creation.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The new number is filled in already.
        assertEquals("13900000009", ((EditText) login.findViewById(R.id.et_login_phone)).getText().toString());
        ((EditText) login.findViewById(R.id.et_login_password)).setText("abc123");
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        login.findViewById(R.id.bt_login).performClick();
        // The new account has no student yet: the binding screen follows.
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        // Login has succeeded before any next screen starts, so the sign-in flag is already set.
        assertTrue(SpUtil.isSign());
        assertEquals(BinDingClassActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgotPasswordSetsANewOne() {
        RegisterActivity activity = open(R.id.tv_forgot_password);
        // 13800000001 is a seeded user, so the reset has an existing record to change.
        fillAndSubmit(activity, "13800000001", "newpass");

        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass", user("13800000001").get("password").getAsString());
    }

    @Test
    public void registeredNumberAndMissingCodeAreRefused() {
        RegisterActivity activity = open(R.id.tv_new_user_registration);
        type(activity, R.id.et_phone, "13800000001");
        activity.findViewById(R.id.tv_get_verification_code).performClick();
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        // The check for an already registered number happens at code request, before any code is
        // sent.
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.bt_submit).performClick();
        // This is the second toast of the test, raised by the missing code.
        idleUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // A refused submit leaves the screen open.
        assertFalse(activity.isFinishing());
    }
}
