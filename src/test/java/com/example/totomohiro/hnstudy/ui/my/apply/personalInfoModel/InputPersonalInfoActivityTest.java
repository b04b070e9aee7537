/*
 * Tests the personal info screen. The helpers click a field until a new dialog appears and confirm
 * whichever picker is newest. The tests fill fields, save, and check the student record or the
 * toast that answers. Dialogs are compared by identity with the previous one, so each step passes
 * on the picker it last confirmed.
 */
package com.example.totomohiro.hnstudy.ui.my.apply.personalInfoModel;

import static com.example.totomohiro.hnstudy.ui.my.Backend.record;
import static com.example.totomohiro.hnstudy.ui.my.Backend.signIn;
import static com.example.totomohiro.hnstudy.ui.my.Backend.str;
import static com.example.totomohiro.hnstudy.ui.my.Backend.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.totomohiro.hnstudy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InputPersonalInfoActivityTest {

    /** Clicks the field until its picker opens (its dictionary arrives on a request of its own). */
    private static void open(View field, Dialog before) {
        // The click sits inside the condition, so it is retried on each poll until a dialog other
        // than before appears.
        waitFor(() -> {
            field.performClick();
            return ShadowDialog.getLatestDialog() != before;
        });
    }

    /** Waits for a picker newer than before and confirms its first entry. */
    private static Dialog confirmNext(Dialog before) {
        // isShowing is also required, so a dialog that exists but was already dismissed is not
        // taken as the next picker.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.tv_confirm).performClick();
        return picker;
    }

    @Test
    public void updatesTheLoadedStudentWithPickedValues() {
        signIn("13800000001");
        InputPersonalInfoActivity screen = Robolectric.buildActivity(InputPersonalInfoActivity.class).setup().get();
        TextView name = screen.findViewById(R.id.studentName);
        // The name field filled from the loaded record is the sign that the student has loaded.
        waitFor(() -> "张三".contentEquals(name.getText()));

        ((EditText) screen.findViewById(R.id.email)).setText("new@example.com");
        // Whatever dialog is latest now is the baseline the first open compares against.
        Dialog picker = ShadowDialog.getLatestDialog();
        open(screen.findViewById(R.id.channelCode), picker);
        picker = confirmNext(picker);
        assertEquals("网站", ((TextView) screen.findViewById(R.id.channelCode)).getText().toString());
        open(screen.findViewById(R.id.tempMajor), picker);
        picker = confirmNext(picker);
        // Province, then city, then county, one picker after the other.
        // Each click asks for the provinces, so this one is clicked once.
        screen.findViewById(R.id.liveCity).performClick();
        // Each call waits for a picker newer than the one returned by the call inside it, so the
        // three are confirmed in the order they open.
        picker = confirmNext(confirmNext(confirmNext(picker)));
        assertEquals("北京市北京市朝阳区", ((TextView) screen.findViewById(R.id.liveCity)).getText().toString());
        screen.findViewById(R.id.bt_save).performClick();

        waitFor(() -> screen.isFinishing());
        assertEquals("new@example.com", str(record("students", "studentId", 1), "email"));
        assertEquals("web", str(record("students", "studentId", 1), "channelCode"));
        // The label joins the picked names, while the record holds a code for the same place, so
        // the two checks differ.
        assertEquals("110105", str(record("students", "studentId", 1), "liveCity"));
        // Kept as the bind screen keeps it, and shown when the screen is opened again.
        assertEquals("软件开发", str(record("students", "studentId", 1), "tempMajor"));
        // A fresh instance loads from the server again, so this shows the stored value is
        // displayed, not one kept in memory.
        InputPersonalInfoActivity again = Robolectric.buildActivity(InputPersonalInfoActivity.class).setup().get();
        TextView major = again.findViewById(R.id.tempMajor);
        waitFor(() -> "软件开发".contentEquals(major.getText()));
    }

    @Test
    public void aBindRefusedAfterTheSaveIsShown() {
        signIn("13800000002");
        InputPersonalInfoActivity screen = Robolectric.buildActivity(InputPersonalInfoActivity.class).setup().get();
        // Student 1's name and id card: the save is taken, the bind refused (another account has it).
        String[] values = {"张三", "张", "三", "110101200001011234", "13800000002"};
        int[] fields = {R.id.studentName, R.id.surname, R.id.theName, R.id.idCard, R.id.mobile};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) screen.findViewById(fields[i])).setText(values[i]);
        }
        screen.findViewById(R.id.bt_save).performClick();

        // The test waits for this exact toast text, not for any toast, since other toasts may show
        // first.
        waitFor(() -> "该学员已被其他账号绑定".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void emptyRequiredFieldIsNamed() {
        signIn("13800000002");
        InputPersonalInfoActivity screen = Robolectric.buildActivity(InputPersonalInfoActivity.class).setup().get();

        screen.findViewById(R.id.bt_save).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);

        // With nothing entered, the first check to fail is the Chinese name.
        assertEquals("请输入姓名(中文)", ShadowToast.getTextOfLatestToast());
    }
}
