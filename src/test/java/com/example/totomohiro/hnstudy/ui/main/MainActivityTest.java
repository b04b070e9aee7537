/*
 * Launches MainActivity under Robolectric and checks the four bottom tabs, the last-watched course
 * card, the contract prompt for a bound student, the festival popup, and EventBus cleanup on
 * destroy. A session comes from MainTests.signIn, which writes the token and userId before launch;
 * tests that skip it run signed out. launch() also gives the window focus, which the festival
 * popup tests rely on. Results of network replies are awaited with MainTests.idleUntil.
 */
package com.example.totomohiro.hnstudy.ui.main;

import static com.example.totomohiro.hnstudy.ui.main.MainTests.idleUntil;
import static com.example.totomohiro.hnstudy.ui.main.MainTests.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.ui.course.details.CourseDetailsActivity;
import com.example.totomohiro.hnstudy.ui.login.LoginActivity;
import com.example.totomohiro.hnstudy.ui.my.contract.ElectronicContractActivity;
import com.google.android.material.tabs.TabLayout;
import com.yz.base.util.SpUtil;

import org.greenrobot.eventbus.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        BackendServer.reset();
    }

    static MainActivity launch() {
        // setup() takes the activity through create, start and resume; windowFocusChanged(true)
        // then delivers the first window focus.
        return Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
    }

    @Test
    public void fourTabsAndSignedOutLearningPlanOpensLogin() {
        MainActivity activity = launch();
        TabLayout tabs = MainTests.tabs(activity);
        // Expected labels by tab position 0–3; tab 1 is the learning plan tab selected below.
        String[] names = {"首页", "学习计划", "课程知识", "我的"};
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.home_text)).getText().toString());
        }
        // When signed out, selecting tab 1 starts LoginActivity instead of showing the plan.
        tabs.getTabAt(1).select();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lastWatchedCardOpensTheCourseAndHides() {
        signIn();
        // Written before launch so the card reads these values at start; commit() writes
        // synchronously.
        SpUtil.getEditor("course").putString("courseId", "101").putString("courseName", "Java 程序设计")
                .putString("videoName", "第二讲").putInt("courseSource", 0).commit();
        MainActivity activity = launch();
        View card = activity.findViewById(R.id.lastPlayLayout);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("第二讲", ((TextView) activity.findViewById(R.id.courseTime)).getText().toString());

        card.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The courseId stored as the string "101" reaches the course screen as the int extra 101.
        assertEquals(101, next.getIntExtra("courseId", 0));
        // After the tap, the card hides and courseId is cleared to "", so the card has nothing to
        // show next time.
        assertEquals(View.GONE, card.getVisibility());
        assertEquals("", SpUtil.getSp("course").getString("courseId", ""));
    }

    @Test
    public void boundStudentIsAskedToSignTheContractAndLoginIsLogged() {
        signIn();
        MainActivity activity = launch();
        // The dialog appears only after replies arrive, so the wait is for it to exist and be
        // showing.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您还未签署协议，是否前往签署电子协议？", ((TextView) dialog.findViewById(R.id.tv_warn_message)).getText().toString());

        dialog.findViewById(R.id.tv_warn_right).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && !ElectronicContractActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals("contract/c1.pdf", next.getStringExtra("contractPdf"));
        // One login log is recorded for this launch of a signed-in student.
        assertEquals(1, BackendServer.records("loginLogs").size());
    }

    @Test
    public void festivalPopupShowsOnceOnFirstFocus() {
        launch();
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.closeBtn).performClick();
        // Closing the popup records festival id "1" in the festivalId string set of the "setting"
        // preferences.
        assertTrue(SpUtil.getSp("setting").getStringSet("festivalId", null).contains("1"));
    }

    @Test
    public void noFestivalPopupOnAClosedMainScreen() {
        // Finished right after launch; after the network goes quiet, no popup window may have been
        // created.
        launch().finish();
        idleUntil(MainTests::quiet);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void aDestroyedMainScreenAndItsPagesLeaveEventBus() {
        signIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        List<Object> subscribers = new ArrayList<>();
        subscribers.add(activity);
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            subscribers.add(page);
            subscribers.addAll(page.getChildFragmentManager().getFragments());
        }
        // Keeps only the activity, pages and child pages that are actually registered on the
        // default EventBus.
        subscribers.removeIf(s -> !EventBus.getDefault().isRegistered(s));
        // Five of them are expected to be registered.
        assertEquals(5, subscribers.size());

        // After pause, stop and destroy, each collected subscriber must be off the bus; the assert
        // message names the class that stayed.
        controller.pause().stop().destroy();

        for (Object subscriber : subscribers) {
            assertFalse(subscriber.getClass().getSimpleName(), EventBus.getDefault().isRegistered(subscriber));
        }
    }
}
