/*
 * Tests the attendance list of a signed-in user who has three course plans in the stub backend:
 * 901 is running, 902 is upcoming and 903 is finished. It checks both the buttons shown on each
 * row and the attendance records the backend stores. Signing in and then out of 901 is one flow.
 * Asking for leave on 902 goes through a popup whose grid lists the leave reasons.
 */
package com.example.totomohiro.hnstudy.ui.my.signin;

import static com.example.totomohiro.hnstudy.ui.AccountTests.idleUntil;
import static com.example.totomohiro.hnstudy.ui.AccountTests.row;
import static com.example.totomohiro.hnstudy.ui.AccountTests.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.totomohiro.hnstudy.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {
    /**
     * Screen under test, rebuilt for each test after the backend reset.
     */
    private SignInActivity activity;
    /**
     * Attendance list, with one row per course plan.
     */
    private RecyclerView list;

    @Before
    public void setUp() {
        BackendServer.reset();
        signIn("13800000001");
        activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        list = activity.findViewById(R.id.recyclerSignIn);
        // Waits for both the three rows and the private leave-reason list, read by reflection. The
        // popup grid is built from those reasons, so opening it any earlier could show none.
        idleUntil(() -> list.getAdapter().getItemCount() == 3
                && !((List<?>) ReflectionHelpers.getField(activity, "listExcuseData")).isEmpty());
    }

    /**
     * Returns the first attendance record for the plan, or null when there is none, which would
     * make the callers' get calls throw.
     */
    private static JsonObject attendance(int coursePlanId) {
        return BackendServer.records("attendance").stream()
                .filter(a -> a.get("coursePlanId").getAsInt() == coursePlanId).findFirst().orElse(null);
    }

    @Test
    public void signInThenSignOutOfTheRunningCourse() {
        // Row 0 is the running course 901, the only one that may be signed in and out.
        View running = row(list, 0);
        assertEquals("Java 面授课", ((TextView) running.findViewById(R.id.title)).getText().toString());
        assertEquals("直播中", ((TextView) running.findViewById(R.id.liveingTitle)).getText().toString());
        // The finished course 903 was signed in and out: no buttons.
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.signInBtn).getVisibility());

        running.findViewById(R.id.signInBtn).performClick();
        // Waits for the toast and also for the row to be redrawn, because the button hides only
        // after the list updates.
        idleUntil(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()) && row(list, 0).findViewById(R.id.signInBtn).getVisibility() == View.GONE);
        assertEquals(1, attendance(901).get("isFirstSign").getAsInt());

        row(list, 0).findViewById(R.id.signBackBtn).performClick();
        idleUntil(() -> "签退成功".equals(ShadowToast.getTextOfLatestToast()) && row(list, 0).findViewById(R.id.signBackBtn).getVisibility() == View.GONE);
        assertEquals(1, attendance(901).get("isLastSign").getAsInt());
        // Once signed out, the course can no longer be asked for leave, so that button hides too.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.leaveBtnIcon).getVisibility());
    }

    @Test
    public void askForLeaveWithAReasonFromTheGrid() {
        View coming = row(list, 1);
        assertEquals("请假", ((TextView) coming.findViewById(R.id.leaveBtnIcon)).getText().toString());
        coming.findViewById(R.id.leaveBtnIcon).performClick();
        // The popup is taken from the application shadow as the latest one shown, since the screen
        // holds no field the test can read.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = popup.getContentView().findViewById(R.id.gridLeave);
        assertEquals(2, grid.getAdapter().getCount());

        // Passes a row view built with no recycled view, for grid position 1 and id 1, which
        // selects the second reason.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        popup.getContentView().findViewById(R.id.submit).performClick();
        idleUntil(() -> "请假成功".equals(ShadowToast.getTextOfLatestToast()) && row(list, 1).findViewById(R.id.leaveBtnIcon).getVisibility() == View.GONE);
        // A course on leave can no longer be signed in to.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.signInBtn).getVisibility());

        JsonObject leave = attendance(902);
        assertEquals(1, leave.get("isLeave").getAsInt());
        // Grid position 1 maps to the stored reason "事假".
        assertEquals("事假", leave.get("reason").getAsString());
    }
}
