/*
 * Tests the account-removal screen as it is reached from the security screen, for a user signed in
 * as 13800000002 against the stub backend. One test removes the account with the SMS code the
 * backend sent, then checks that the backend record, the sign-in flag and the stored phone are all
 * gone and that the home screen follows. The other test checks which toast each wrong input
 * raises, in order.
 */
package com.example.totomohiro.hnstudy.ui.my.setting.security.remove;

import static com.example.totomohiro.hnstudy.ui.AccountTests.idleUntil;
import static com.example.totomohiro.hnstudy.ui.AccountTests.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.ui.my.setting.security.SecurityActivity;
import com.yz.base.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RemoveAccountActivityTest {
    /**
     * Built in setUp from the Intent the security screen really starts, so it gets the same extras
     * a user's tap would give it.
     */
    private RemoveAccountActivity activity;

    @Before
    public void setUp() {
        // Resets the stub backend first so the users list still holds 13800000002 and no SMS code
        // is left over.
        BackendServer.reset();
        signIn("13800000002");
        // The stored phone is written so the later check can see removal clear it; commit makes
        // the write land before any screen reads it.
        SpUtil.getEditor("phone").putString("phone", "13800000002").commit();
        // Reached from 账户与安全, which shows the signed-in number.
        SecurityActivity security = Robolectric.buildActivity(SecurityActivity.class).setup().get();
        assertEquals("13800000002", ((TextView) security.findViewById(R.id.tv_phone)).getText().toString());
        security.findViewById(R.id.tv_remove_account).performClick();
        Intent intent = shadowOf(security).getNextStartedActivity();
        // Building from the captured Intent, rather than a bare one, ties this test to what
        // SecurityActivity passes along.
        activity = Robolectric.buildActivity(RemoveAccountActivity.class, intent).setup().get();
    }

    /**
     * Sets the text directly, with no key events, which is enough for screens that read the field
     * on click.
     */
    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void removeWithTheSentCodeClearsEverythingAndGoesHome() {
        type(R.id.et_phone, "13800000002");
        activity.findViewById(R.id.tv_get_verification_code).performClick();
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());

        // The code is read back from the stub backend, so the test never has to know how codes are
        // made.
        type(R.id.et_verification_code, BackendServer.lastSmsCode());
        activity.findViewById(R.id.bt_cancellation).performClick();
        // Removal only goes ahead after the warning dialog's right-hand button confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_warn_right).performClick();
        idleUntil(() -> "注销成功".equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(BackendServer.records("users").stream().noneMatch(u -> u.get("mobile").getAsString().equals("13800000002")));
        assertFalse(SpUtil.isSign());
        // The default is the empty string, so this passes whether the key was removed or set to
        // empty.
        assertEquals("", SpUtil.getSp("phone").getString("phone", ""));
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.totomohiro.hnstudy.ui.main.MainActivity", home.getComponent().getClassName());
    }

    @Test
    public void phoneAndCodeAreChecked() {
        // No phone has been typed yet, so the code request is refused before any backend call.
        activity.findViewById(R.id.tv_get_verification_code).performClick();
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());

        // Ten digits starting with 2, so the number fails the phone check and not the empty check.
        type(R.id.et_phone, "2380000000");
        activity.findViewById(R.id.bt_cancellation).performClick();
        // Robolectric counts toasts per test, so waiting for the second toast waits for the reply
        // to this click.
        idleUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        type(R.id.et_phone, "13800000002");
        activity.findViewById(R.id.bt_cancellation).performClick();
        idleUntil(() -> ShadowToast.shownToastCount() == 3);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Only the checks ran and nothing was submitted, so the user must still be signed in.
        assertTrue(SpUtil.isSign());
    }
}
