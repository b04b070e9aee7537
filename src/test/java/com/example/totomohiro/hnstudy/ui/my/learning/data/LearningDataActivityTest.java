/*
 * Robolectric test that opens the learning data screen, waits until the numbers and the chart are
 * loaded, and checks them. It checks the lesson count, the prefix of the total time label, and
 * that the weekly bar chart has seven entries. data reads the chart's data field by reflection to
 * see what the chart was given.
 */
package com.example.totomohiro.hnstudy.ui.my.learning.data;

import static com.example.totomohiro.hnstudy.ui.my.Backend.signIn;
import static com.example.totomohiro.hnstudy.ui.my.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.example.totomohiro.hnstudy.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class LearningDataActivityTest {

    /** What the chart was given to draw. */
    private static BarData data(BarChart chart) {
        try {
            // getDeclaredField on BarChart.class only finds a field that BarChart itself declares.
            // Otherwise it throws NoSuchFieldException, which is turned into an AssertionError.
            Field f = BarChart.class.getDeclaredField("data");
            f.setAccessible(true);
            return (BarData) f.get(chart);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String text(LearningDataActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsCountsTotalTimeAndTheWeekChart() {
        signIn("13800000001");
        LearningDataActivity screen = Robolectric.buildActivity(LearningDataActivity.class).setup().get();
        BarChart chart = screen.findViewById(R.id.bar_chart_learning_time);
        // All three must hold before checking: the time text is set, the chart has data, and the
        // lesson count is no longer 0. This way the assertions never run against a partly filled
        // screen.
        waitFor(() -> text(screen, R.id.tv_total_learning_time).length() > 0 && data(chart) != null
                && !"0".equals(text(screen, R.id.tv_my_learning_lessons)));

        // One bar for each of the last seven days.
        assertEquals(7, data(chart).getDataSet().getEntries().size());
        assertEquals("3", text(screen, R.id.tv_my_learning_lessons));
        assertTrue(text(screen, R.id.tv_total_learning_time).startsWith("累计学习时长："));
    }
}
