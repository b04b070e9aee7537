/*
 * Tests IDeclareActivity. One test feeds signature results back as AutographActivity would and
 * picks a date, then saves and checks the student record. The other presses submit on an
 * incomplete application and inspects the check dialog and the apply preferences. The loaded state
 * is awaited through the reSign label before anything is clicked.
 */
package com.example.totomohiro.hnstudy.ui.my.apply.declare;

import static com.example.totomohiro.hnstudy.ui.my.Backend.record;
import static com.example.totomohiro.hnstudy.ui.my.Backend.signIn;
import static com.example.totomohiro.hnstudy.ui.my.Backend.str;
import static com.example.totomohiro.hnstudy.ui.my.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.ui.my.apply.autograph.AutographActivity;
import com.yz.base.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IDeclareActivityTest {

    @Test
    public void savesTheSignaturesAndDate() {
        signIn("13800000001");
        IDeclareActivity screen = Robolectric.buildActivity(IDeclareActivity.class,
                new Intent().putExtra("studentId", "1")).setup().get();
        TextView reSign = screen.findViewById(R.id.reSign);
        // The reSign label taking this text is the signal that the student has loaded.
        waitFor(() -> "去签字".contentEquals(reSign.getText()));
        // The stand-in's student has no statement date (0).
        assertEquals("", ((TextView) screen.findViewById(R.id.dateEdit)).getText().toString());

        reSign.performClick();
        Intent sign = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(AutographActivity.class.getName(), sign.getComponent().getClassName());
        // An empty English part is asked for again.
        shadowOf(screen).receiveResult(sign, 200, new Intent().putExtra("nameImg", "img/cn.png,"));
        // Saving now must toast and keep the screen open, since the date is blank and the English
        // key empty.
        screen.findViewById(R.id.bt_save).performClick();
        waitFor(() -> "请填写申明人和日期".equals(ShadowToast.getTextOfLatestToast()));
        reSign.performClick();
        sign = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(sign, 200, new Intent().putExtra("nameImg", "img/cn.png,img/en.png"));
        screen.findViewById(R.id.dateEdit).performClick();
        // Confirming the date picker with its default fills dateEdit, which the statementDate
        // assertion below relies on.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        screen.findViewById(R.id.bt_save).performClick();

        waitFor(screen::isFinishing);
        assertEquals("img/cn.png", str(record("students", "studentId", 1), "declarant"));
        assertEquals("img/en.png", str(record("students", "studentId", 1), "declarantEn"));
        // Only a positive value is checked; the exact date comes from the picker's default.
        assertTrue(record("students", "studentId", 1).get("statementDate").getAsLong() > 0);
    }

    @Test
    public void incompleteApplicationListsTheCheck() {
        signIn("13800000001");
        IDeclareActivity screen = Robolectric.buildActivity(IDeclareActivity.class,
                new Intent().putExtra("studentId", "1")).setup().get();

        screen.findViewById(R.id.submitStudentBtn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DeclareDialog);

        LinearLayout rows = ShadowDialog.getLatestDialog().findViewById(R.id.layout_items);
        // Six check rows are listed, and the sixth is the personal declaration, shown as not
        // filled in for the seeded student.
        assertEquals(6, rows.getChildCount());
        assertEquals("个人声明", ((TextView) rows.getChildAt(5).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("未填写", ((TextView) rows.getChildAt(5).findViewById(R.id.tv_message)).getText().toString());
        // The isSubmit flag in the apply preferences is set even though the application is
        // incomplete.
        assertTrue(SpUtil.getSp("apply").getBoolean("isSubmit", false));
    }
}
