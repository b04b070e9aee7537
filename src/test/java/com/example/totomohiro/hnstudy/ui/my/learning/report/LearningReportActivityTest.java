/*
 * Robolectric test of the learning report. It waits for the first semester's report and checks the
 * rank, the class size, two radar scores and the ranking progress bar. It then opens the semester
 * picker, sets its first wheel to the second entry and confirms. Finally it checks that the label,
 * rank and grade change to that semester's values.
 */
package com.example.totomohiro.hnstudy.ui.my.learning.report;

import static com.example.totomohiro.hnstudy.ui.my.Backend.signIn;
import static com.example.totomohiro.hnstudy.ui.my.Backend.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.totomohiro.hnstudy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LearningReportActivityTest {

    private static String text(LearningReportActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheFirstSemesterThenThePickedOne() {
        signIn("13800000001");
        LearningReportActivity screen = Robolectric.buildActivity(LearningReportActivity.class).setup().get();
        // The overall grade differs between the two semesters, B then A, so each wait keys on it
        // to know which report is showing.
        waitFor(() -> "B".equals(text(screen, R.id.tv_synthesize_evaluate)));

        assertEquals("学期：2024上半年", text(screen, R.id.tv_select_semester));
        assertEquals("5", text(screen, R.id.tv_my_ranking_2));
        assertEquals("40", text(screen, R.id.tv_all_students));
        // Scores on the radar's 0-100 scale.
        assertEquals("80", text(screen, R.id.tv_learning_enthusiasm));
        assertEquals("85", text(screen, R.id.tv_operation_completion));
        // The ranking bar's progress is 5, the same number as the rank shown above.
        assertEquals(5, ((ProgressBar) screen.findViewById(R.id.progressbar_comprehensive_rating_class_ranking_chart)).getProgress());

        screen.findViewById(R.id.tv_select_semester).performClick();
        // The wheel is found by its options1 tag on the dialog's decor view, and setValue(1) moves
        // it to the second semester.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.getWindow().getDecorView().findViewWithTag("options1")).setValue(1);
        picker.findViewById(R.id.tv_confirm).performClick();

        waitFor(() -> "A".equals(text(screen, R.id.tv_synthesize_evaluate)));
        assertEquals("学期：2024下半年", text(screen, R.id.tv_select_semester));
        assertEquals("3", text(screen, R.id.tv_my_ranking_2));
    }
}
