/*
 * Tests the "my" tab (index 3, fragment "f3") of MainActivity. mine() builds a fresh MainActivity
 * on each call and keeps it in activity, so a later shadowOf(activity) reads that instance. The
 * tests cover a bound student's profile figures, daily sign-in with its popup and repeat toast,
 * and picking an avatar through an activity result so it is uploaded and saved. They also cover
 * rows that send a signed-out user to login and an unbound one to class binding.
 */
package com.example.totomohiro.hnstudy.ui.main.mine;

import static com.example.totomohiro.hnstudy.ui.main.MainTests.idleUntil;
import static com.example.totomohiro.hnstudy.ui.main.MainTests.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.ui.login.LoginActivity;
import com.example.totomohiro.hnstudy.ui.main.MainActivity;
import com.example.totomohiro.hnstudy.ui.main.MainTests;
import com.example.totomohiro.hnstudy.ui.my.bindingclass.BinDingClassActivity;
import com.yz.base.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    /**
     * The activity built by the latest mine() call; each call replaces it.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        BackendServer.reset();
    }

    private View mine() {
        // Each call builds a new activity, so sign-in changes made before the call take effect.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainTests.tabs(activity).getTabAt(3).select();
        return activity.getSupportFragmentManager().findFragmentByTag("f3").getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void boundStudentSeesProfileBubblesAndSignsInOnce() throws Exception {
        signIn();
        View page = mine();
        // The sign-in status (whose count the popup shows) comes at the end of the page's chain of requests.
        idleUntil(() -> MainTests.quiet() && text(page, R.id.tv_sign_in).equals("签到") && page.findViewById(R.id.bl_learning_achievements_certificate).getVisibility() == View.VISIBLE);
        // Name, student number, certificate count, study duration and unread count all come from
        // the seed for userId 1.
        assertEquals("张三", text(page, R.id.tv_name));
        assertEquals("学号：S2024001", text(page, R.id.tv_student_no));
        assertEquals("1张", text(page, R.id.tv_learning_achievements_certificate_data));
        assertEquals("1小时", text(page, R.id.tv_learning_achievements_data_duration));
        assertEquals("2", text(page, R.id.tv_un_read_msg_num));

        page.findViewById(R.id.tv_sign_in).performClick();
        // Signing in switches the label, and the popup then shows the count 3.
        idleUntil(() -> text(page, R.id.tv_sign_in).equals("已签到"));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("3", ((TextView) popup.getContentView().findViewById(R.id.text)).getText().toString());
        Thread.sleep(1000); // the click filter drops a repeat within a second
        page.findViewById(R.id.tv_sign_in).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A second tap on the same day only toasts that sign-in is done.
        assertEquals("今日已签到", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickedAvatarIsUploadedAndSavedOnTheProfile() throws Exception {
        signIn();
        // The mobile is stored alongside the token, as a password login also stores it.
        SpUtil.getUser().edit().putString("mobile", "13800000001").commit();
        View page = mine();
        page.findViewById(R.id.iv_head).performClick();
        // The avatar tap starts a picker for a result; its intent is kept so receiveResult answers
        // that request.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;

        File image = File.createTempFile("head", ".png");
        Files.write(image.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        ArrayList<String> result = new ArrayList<>(List.of(image.getPath()));
        // The picker's reply carries the chosen file paths as a string list under "result".
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", result));
        idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The first user record's headPic now points under "upload/".
        assertTrue(BackendServer.records("users").get(0).get("headPic").getAsString().startsWith("upload/"));
    }

    @Test
    public void rowsSendSignedOutToLoginAndUnboundToBinding() {
        // No signIn, so tapping a row sends the user to the login screen.
        View page = mine();
        page.findViewById(R.id.tv_my_school).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // 13800000002 is bound to no student, so the rebuilt page shows "未绑定学员" and rows lead to
        // binding.
        SpUtil.getUser().edit().putString("token", BackendServer.tokenFor("13800000002")).commit();
        page = mine();
        // page is reassigned, so the lambda captures this effectively final copy instead.
        View unbound = page;
        idleUntil(() -> text(unbound, R.id.tv_student_no).equals("未绑定学员"));
        page.findViewById(R.id.tv_my_major).performClick();
        assertEquals(BinDingClassActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
