/*
 * Robolectric test that opens the major list and waits for two rows. It checks the first row's
 * code, taps it, and checks that the started intent carries the major's title and its HTML
 * description.
 */
package com.example.totomohiro.hnstudy.ui.my.major;

import static com.example.totomohiro.hnstudy.ui.my.Backend.signIn;
import static com.example.totomohiro.hnstudy.ui.my.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.totomohiro.hnstudy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyMajorActivityTest {

    @Test
    public void listsTheMajorAndOpensItsDescription() {
        signIn("13800000001");
        MyMajorActivity screen = Robolectric.buildActivity(MyMajorActivity.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.recycler_view);
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("M01", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());

        rows.getChildAt(0).performClick();

        // The started intent is read, not launched, so only its extras are checked.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals("软件开发", intent.getStringExtra("title"));
        assertEquals("<p>软件开发专业介绍</p>", intent.getStringExtra("content"));
    }
}
