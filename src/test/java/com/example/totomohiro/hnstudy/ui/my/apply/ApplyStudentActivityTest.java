/*
 * Drives ApplyStudentActivity under Robolectric against the BackendServer seed. Each test signs in
 * through Backend.signIn, builds the activity, then clicks section links and dialogs. It then
 * checks the started intents, the toast, or the records the server holds afterwards. Answers
 * arrive on other threads, so every check that depends on one goes through Backend.waitFor.
 */
package com.example.totomohiro.hnstudy.ui.my.apply;

import static com.example.totomohiro.hnstudy.ui.my.Backend.record;
import static com.example.totomohiro.hnstudy.ui.my.Backend.signIn;
import static com.example.totomohiro.hnstudy.ui.my.Backend.str;
import static com.example.totomohiro.hnstudy.ui.my.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.ui.my.apply.autograph.AutographActivity;
import com.example.totomohiro.hnstudy.ui.my.apply.workInfoModel.InputWorkInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ApplyStudentActivityTest {

    @Test
    public void opensSectionsAndSavesTheSignedDeclaration() {
        signIn("13800000001");
        // setup() runs create, start and resume. The controller is kept so the test can pause and
        // resume later around delivering an activity result.
        ActivityController<ApplyStudentActivity> controller = Robolectric.buildActivity(ApplyStudentActivity.class).setup();
        ApplyStudentActivity hub = controller.get();
        // Student 1 has basic info but no declarant yet: the declaration prompt opens.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DeclareAgreementDialog);
        // Kept so the later wait can tell the second prompt from this one by identity.
        Dialog prompt = ShadowDialog.getLatestDialog();

        hub.findViewById(R.id.tv_work_experience_optional).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(InputWorkInfoActivity.class.getName(), next.getComponent().getClassName());
        // The extra is a String, so student 1's id arrives as "1".
        assertEquals("1", next.getStringExtra("studentId"));

        prompt.findViewById(R.id.tv_sign).performClick();
        Intent sign = shadowOf(hub).getNextStartedActivityForResult().intent;
        assertEquals(AutographActivity.class.getName(), sign.getComponent().getClassName());
        // Pausing before receiveResult and resuming after it mirrors a return from the signing
        // screen.
        controller.pause();
        // nameImg holds two keys joined by a comma; the assertions below expect the first in
        // declarant and the second in declarantEn.
        shadowOf(hub).receiveResult(sign, 200, new Intent().putExtra("nameImg", "img/cn.png,img/en.png"));
        controller.resume();
        // The fetch on resume opens the prompt again, now with the signatures to submit.
        waitFor(() -> ShadowDialog.getLatestDialog() != prompt && ShadowDialog.getLatestDialog() instanceof DeclareAgreementDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_submit).performClick();
        // Polls the stored record, not the UI, because the submit is answered asynchronously and
        // str yields "" until declarant is set.
        waitFor(() -> !str(record("students", "studentId", 1), "declarant").isEmpty());
        assertEquals("img/cn.png", str(record("students", "studentId", 1), "declarant"));
        assertEquals("img/en.png", str(record("students", "studentId", 1), "declarantEn"));
    }

    @Test
    public void sectionsWaitForBasicInfo() {
        signIn("13800000002");
        ApplyStudentActivity hub = Robolectric.buildActivity(ApplyStudentActivity.class).setup().get();

        // The second seed account has no basic info, so this click must only toast and start no
        // activity.
        hub.findViewById(R.id.tv_graphic_data_optional).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("请先填写基本信息", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(hub).getNextStartedActivity());
    }
}
