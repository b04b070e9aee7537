/*
 * Robolectric tests of the learning situation screen. The first test waits for the figures and a
 * two-point learning time chart, then checks each figure and the chart's values and date labels.
 * It then switches to the yearly period and checks that the chart holds one point labelled with
 * the year, in minutes. The second test signs in as an unbound user and waits for the server's
 * message as a toast. chart reads named private fields of LineChartView by reflection.
 */
package com.example.totomohiro.hnstudy.ui.my.learning.situation;

import static com.example.totomohiro.hnstudy.ui.my.Backend.signIn;
import static com.example.totomohiro.hnstudy.ui.my.Backend.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.example.totomohiro.hnstudy.R;
import com.yz.widget.chart.LineChartView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LearningSituationActivityTest {

    /** What the chart was given to draw. */
    private static Object chart(LineChartView view, String field) {
        try {
            // Only fields that LineChartView itself declares can be read this way, and a wrong
            // name becomes an AssertionError.
            Field f = LineChartView.class.getDeclaredField(field);
            f.setAccessible(true);
            return f.get(view);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String text(LearningSituationActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheFiguresAndSwitchesThePeriod() {
        signIn("13800000001");
        LearningSituationActivity screen = Robolectric.buildActivity(LearningSituationActivity.class).setup().get();
        LineChartView learningTime = screen.findViewById(R.id.lcv_learning_time);
        // Waiting on both the completion rate and the chart size keeps the checks from running
        // while only part of the data has arrived.
        waitFor(() -> "50".equals(text(screen, R.id.tv_completion_rate_of_required_courses))
                && ((List<?>) chart(learningTime, "values")).size() == 2);

        assertEquals("20", text(screen, R.id.tv_learning_today));
        assertEquals("1", text(screen, R.id.tv_cumulative_viewing_time_hour_num));
        // Cumulative viewing time is shown as separate hour and minute numbers, 1 and 30 here.
        assertEquals("30", text(screen, R.id.tv_cumulative_viewing_time_minute_num));
        assertEquals("2", text(screen, R.id.tv_continuous_learning));
        assertEquals(Arrays.asList(30, 50), chart(learningTime, "values"));
        // Dates run newest first, 12-15 then 12-14, matching the values 30 then 50.
        assertEquals(Arrays.asList("12-15", "12-14"), chart(learningTime, "dateList"));

        screen.findViewById(R.id.rb_learning_time_year).performClick();
        // Matching the whole one-element list also shows that the earlier two-point values were
        // replaced, not appended to.
        waitFor(() -> Arrays.asList(90).equals(chart(learningTime, "values")));
        assertEquals(Arrays.asList("2024"), chart(learningTime, "dateList"));
        assertEquals("分钟", chart(learningTime, "valueText"));
    }

    @Test
    public void unboundUserSeesTheServerMessage() {
        signIn("13800000002");
        Robolectric.buildActivity(LearningSituationActivity.class).setup();

        // The test relies on this wait alone to check the toast; no assertion follows.
        waitFor(() -> "未绑定学员信息".equals(ShadowToast.getTextOfLatestToast()));
    }
}
