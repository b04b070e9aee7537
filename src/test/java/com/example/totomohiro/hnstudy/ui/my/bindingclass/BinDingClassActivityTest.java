/*
 * Robolectric tests of the class-binding screen, run as user 13800000002 against a reset test
 * backend. setUp opens the screen and waits until its private mMajorList is non-empty, because
 * fill needs a populated major picker. One test covers a known ID that binds the existing student
 * to the user. Another covers an unknown ID that creates a student after a confirmation dialog and
 * then opens the application screen with isShow set. The last covers a form missing name and
 * major, which is refused with a toast while the screen stays open.
 */
package com.example.totomohiro.hnstudy.ui.my.bindingclass;

import static com.example.totomohiro.hnstudy.ui.AccountTests.idleUntil;
import static com.example.totomohiro.hnstudy.ui.AccountTests.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.ui.my.apply.ApplyStudentActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class BinDingClassActivityTest {
    private BinDingClassActivity activity;

    @Before
    public void setUp() {
        // The backend is reset before signing in, so students bound in an earlier test do not
        // change what these tests see.
        BackendServer.reset();
        signIn("13800000002");
        activity = Robolectric.buildActivity(BinDingClassActivity.class).setup().get();
        // The private field is read by reflection as the wait condition. Renaming or retyping
        // mMajorList in the screen breaks this wait.
        idleUntil(() -> !((List<?>) ReflectionHelpers.getField(activity, "mMajorList")).isEmpty());
    }

    /** Types ID number and name and picks the first major in the picker. */
    private void fill(String idCard, String name) {
        ((EditText) activity.findViewById(R.id.bindCode)).setText(idCard);
        ((EditText) activity.findViewById(R.id.nameText)).setText(name);
        // The picker's title and the text copied back into majorText together show that the first
        // major, 软件开发, was confirmed.
        activity.findViewById(R.id.majorText).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertEquals("请选择专业", ((TextView) picker.findViewById(R.id.tv_title)).getText().toString());
        picker.findViewById(R.id.tv_confirm).performClick();
        assertEquals("软件开发", ((TextView) activity.findViewById(R.id.majorText)).getText().toString());
    }

    /**
     * Returns the first student record whose studentName equals the given name, or null if none
     * does. A null result then fails with a NullPointerException at the first get.
     */
    private static JsonObject student(String name) {
        return BackendServer.records("students").stream()
                .filter(s -> s.get("studentName").getAsString().equals(name)).findFirst().orElse(null);
    }

    @Test
    public void knownStudentIsBound() {
        fill("BD2024002", "李四");
        activity.findViewById(R.id.bindBtn).performClick();
        idleUntil(activity::isFinishing);

        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // The existing record for this name now carries userId 2, so the student was bound rather
        // than created.
        assertEquals(2, student("李四").get("userId").getAsInt());
    }

    @Test
    public void unknownStudentIsCreatedAfterConfirmThenApplicationOpens() {
        fill("BD2024099", "王五");
        activity.findViewById(R.id.bindBtn).performClick();
        // The condition only holds once the latest dialog has the tv_warn_right button, which is
        // how the confirmation dialog is told apart here.
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_warn_right) != null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation message must quote the ID number that was typed.
        assertTrue(((TextView) confirm.findViewById(R.id.tv_warn_message)).getText().toString().contains("身份证号：BD2024099"));

        confirm.findViewById(R.id.tv_warn_right).performClick();
        idleUntil(activity::isFinishing);

        JsonObject created = student("王五");
        assertEquals("软件开发", created.get("tempMajor").getAsString());
        assertEquals(2, created.get("userId").getAsInt());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApplyStudentActivity.class.getName(), next.getComponent().getClassName());
        // The application screen is started with isShow set to true; false is only the default
        // used when reading the extra.
        assertTrue(next.getBooleanExtra("isShow", false));
    }

    @Test
    public void emptyFieldIsRefused() {
        ((EditText) activity.findViewById(R.id.bindCode)).setText("BD2024002");
        activity.findViewById(R.id.bindBtn).performClick();
        idleUntil(() -> ShadowToast.getLatestToast() != null);

        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
