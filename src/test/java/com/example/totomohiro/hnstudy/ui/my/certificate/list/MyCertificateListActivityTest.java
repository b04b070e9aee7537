package com.example.totomohiro.hnstudy.ui.my.certificate.list;

import static com.example.totomohiro.hnstudy.ui.my.Backend.signIn;
import static com.example.totomohiro.hnstudy.ui.my.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.ui.my.certificate.detail.CertificateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyCertificateListActivityTest {

    @Test
    public void opensTheCertificateOfACourse() {
        signIn("13800000001");
        MyCertificateListActivity screen = Robolectric.buildActivity(MyCertificateListActivity.class,
                new Intent().putExtra("name", "张三").putExtra("img", "img/head.png")).setup().get();
        RecyclerView grid = screen.findViewById(R.id.recycler_view);
        waitFor(() -> grid.getChildCount() == 1);
        assertEquals("张三", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Java 程序设计", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        grid.getChildAt(0).performClick();

        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(CertificateActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Java 程序设计", intent.getStringExtra("courseName"));
    }
}
