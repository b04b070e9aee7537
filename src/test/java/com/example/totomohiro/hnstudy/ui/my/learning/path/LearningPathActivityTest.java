/*
 * Robolectric tests of the learning path screen, which shows a course strip above a banner of
 * course cards. The first test checks the strip's three courses and that tapping one selects it
 * and moves the banner to the same course. It also checks that the card of the course not yet open
 * shows its description. The second test removes the login token, before or after the course list
 * is requested, and checks that the loading dialog closes and a sign-in toast appears.
 */
package com.example.totomohiro.hnstudy.ui.my.learning.path;

import static com.example.totomohiro.hnstudy.ui.my.Backend.signIn;
import static com.example.totomohiro.hnstudy.ui.my.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.totomohiro.hnstudy.R;
import com.youth.banner.Banner;
import com.yz.base.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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
        // The banner's current item is one more than the strip index. Tapping index 1 gives item
        // 2, so the item minus 1 equals 1.
        assertEquals(1, banner.getCurrentItem() - 1);
        assertTrue(strip.getChildAt(1).isSelected() && !strip.getChildAt(0).isSelected());

        // The course not open yet shows its description.
        strip.getChildAt(2).performClick();
        // The ViewPager2's first child is its internal RecyclerView, which gives access to the
        // card views by adapter position.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        // Adapter position 3 holds the card of the third course, index 2, again offset by one.
        waitFor(() -> pages.findViewHolderForAdapterPosition(3) != null);
        View page = pages.findViewHolderForAdapterPosition(3).itemView;
        assertEquals(View.VISIBLE, page.findViewById(R.id.completeLayout2).getVisibility());
        assertEquals("课程简介：\nHTML、CSS 与 JavaScript", ((TextView) page.findViewById(R.id.courseDescText)).getText().toString());
    }

    @Test
    public void failedLoadsCloseTheLoadingDialog() {
        // Signed out: the course list is refused.
        signIn("13800000001");
        // The token is removed after sign-in and before the screen is built, so the course list
        // request goes out without it.
        SpUtil.getEditor("user").remove("token").commit();
        Robolectric.buildActivity(LearningPathActivity.class).setup();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        // Signed out after the course list was asked for: the status list is refused.
        signIn("13800000001");
        // Only create() is called, not setup(), and the token is removed just after. This lets the
        // course list request go out signed in while the later status request is refused.
        Robolectric.buildActivity(LearningPathActivity.class).create();
        SpUtil.getEditor("user").remove("token").commit();
        // The toast from the first half is cleared, so the next assertion can only pass on a new
        // toast.
        ShadowToast.reset();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }
}
