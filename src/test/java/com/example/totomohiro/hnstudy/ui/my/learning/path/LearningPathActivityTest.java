package com.example.totomohiro.hnstudy.ui.my.learning.path;

import static com.example.totomohiro.hnstudy.ui.my.Backend.signIn;
import static com.example.totomohiro.hnstudy.ui.my.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.totomohiro.hnstudy.R;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LearningPathActivityTest {

    @Test
    public void stripAndCourseCardsStayInStep() {
        signIn("13800000001");
        LearningPathActivity screen = Robolectric.buildActivity(LearningPathActivity.class).setup().get();
        RecyclerView strip = screen.findViewById(R.id.recycler_view);
        Banner<?, ?> banner = screen.findViewById(R.id.banner);
        waitFor(() -> strip.getChildCount() == 3);
        assertEquals("Java 程序设计", ((TextView) strip.getChildAt(0).findViewById(R.id.tv_course_name)).getText().toString());
        assertEquals("未开课", ((TextView) strip.getChildAt(2).findViewById(R.id.tv_state)).getText().toString());

        strip.getChildAt(1).performClick();

        waitFor(() -> strip.getChildAt(1).isSelected());
        assertEquals(1, banner.getCurrentItem() - 1);
        assertTrue(strip.getChildAt(1).isSelected() && !strip.getChildAt(0).isSelected());
    }
}
