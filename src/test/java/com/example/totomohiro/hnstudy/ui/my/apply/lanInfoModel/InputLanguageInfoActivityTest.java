package com.example.totomohiro.hnstudy.ui.my.apply.lanInfoModel;

import static com.example.totomohiro.hnstudy.ui.my.Backend.record;
import static com.example.totomohiro.hnstudy.ui.my.Backend.signIn;
import static com.example.totomohiro.hnstudy.ui.my.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.totomohiro.hnstudy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InputLanguageInfoActivityTest {

    @Test
    public void deletesTheLastRecordAfterConfirmation() {
        signIn("13800000001");
        InputLanguageInfoActivity list = Robolectric.buildActivity(InputLanguageInfoActivity.class,
                new Intent().putExtra("studentId", "1")).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerLanguage);
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("英语", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        rows.getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_warn_right).performClick();

        waitFor(() -> record("lans", "studentLanId", 1) == null && rows.getChildCount() == 0);
        assertNull(record("lans", "studentLanId", 1));
    }
}
