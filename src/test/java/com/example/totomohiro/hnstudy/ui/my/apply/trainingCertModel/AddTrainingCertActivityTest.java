/*
 * Robolectric test that opens the certificate list for student 1 and taps its single row. It
 * builds the edit screen from the intent the list started, so the editor gets exactly the extras
 * the list passes. It saves once with an empty name to check the toast asking for a certificate
 * name. It then saves again with a new name and checks that the stored certificate with id 1
 * changed.
 */
package com.example.totomohiro.hnstudy.ui.my.apply.trainingCertModel;

import static com.example.totomohiro.hnstudy.ui.my.Backend.record;
import static com.example.totomohiro.hnstudy.ui.my.Backend.signIn;
import static com.example.totomohiro.hnstudy.ui.my.Backend.str;
import static com.example.totomohiro.hnstudy.ui.my.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.example.totomohiro.hnstudy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddTrainingCertActivityTest {

    @Test
    public void editsACertificateAndNamesAnEmptyField() {
        signIn("13800000001");
        InputTrainingCertInfoActivity list = Robolectric.buildActivity(InputTrainingCertInfoActivity.class,
                new Intent().putExtra("studentId", "1")).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerRecord);
        // The list must hold exactly one row before its first child is clicked; earlier there is
        // no row to click.
        waitFor(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        AddTrainingCertActivity edit = Robolectric.buildActivity(AddTrainingCertActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        EditText name = edit.findViewById(R.id.et_name);
        // The editor opens prefilled from the chosen record, so the existing certificate name is
        // already in the field.
        assertEquals("计算机一级", name.getText().toString());

        name.setText("");
        edit.findViewById(R.id.bt_save).performClick();
        // The empty-name save is refused without closing the editor, so the same instance is
        // reused for the second save.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请输入证书名称", ShadowToast.getTextOfLatestToast());

        name.setText("计算机二级");
        edit.findViewById(R.id.bt_save).performClick();
        waitFor(edit::isFinishing);
        assertEquals("计算机二级", str(record("trainingCerts", "studentTrainingCertId", 1), "certificationName"));
    }
}
