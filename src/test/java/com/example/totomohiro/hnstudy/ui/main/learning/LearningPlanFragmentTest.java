/*
 * Exercises the learning plan both as tab 1 of MainActivity and inside LearningPlanActivity. The
 * plan fragment has its own pager: child "f0" lists recent courses and child "f1", a
 * LearningPlanChildFragment, lists courses in study, each in a recycler_view. Tests wait for the
 * child fragment to exist, then for the network to be quiet and the adapter to hold a given count.
 * They then measure and lay out the RecyclerView by hand so that rows exist to click. The third
 * test covers paging of 15 rows, a class-switch EventBean of type 3 that empties the list, and
 * asking again for a page that failed.
 */
package com.example.totomohiro.hnstudy.ui.main.learning;

import static com.example.totomohiro.hnstudy.ui.main.MainTests.idleUntil;
import static com.example.totomohiro.hnstudy.ui.main.MainTests.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.ui.MediaTests;
import com.example.totomohiro.hnstudy.ui.main.MainActivity;
import com.example.totomohiro.hnstudy.ui.main.MainTests;
import com.example.totomohiro.hnstudy.ui.my.signin.SignInActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.yz.net.bean.event.EventBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LearningPlanFragmentTest {

    @Test
    public void planTabListsRecentAndLearningCoursesLockedOneToasts() {
        BackendServer.reset();
        signIn();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Signed in, selecting tab 1 shows the plan instead of starting the login screen.
        MainTests.tabs(activity).getTabAt(1).select();
        // The pagers make their pages on their next layout.
        idleUntil(() -> {
            // "f1" is the plan page in the main pager, and its own "f0" is the first child page.
            Fragment shown = activity.getSupportFragmentManager().findFragmentByTag("f1");
            return shown != null && shown.getChildFragmentManager().findFragmentByTag("f0") != null;
        });
        Fragment plan = activity.getSupportFragmentManager().findFragmentByTag("f1");
        View page = plan.getView();

        // 最近在学: the one course watched this week.
        RecyclerView recent = plan.getChildFragmentManager().findFragmentByTag("f0").getView().findViewById(R.id.recycler_view);
        // The empty view also counts as one item until the list arrives.
        idleUntil(() -> MainTests.quiet() && recent.getAdapter().getItemCount() == 1);
        // Robolectric does not lay out this list on its own, so without this measure and layout
        // getChildAt(0) has no row to read.
        recent.measure(0, 0);
        recent.layout(0, 0, 1080, 2000);
        assertEquals("Java 程序设计", ((TextView) recent.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        // 我在学习: courses 102, 103 (not started yet), 201 and 202.
        ((TabLayout) page.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The second child page is created only after its tab is selected.
        idleUntil(() -> plan.getChildFragmentManager().findFragmentByTag("f1") != null);
        RecyclerView learning = plan.getChildFragmentManager().findFragmentByTag("f1").getView().findViewById(R.id.recycler_view);
        // Four courses; row 1 is the one not started yet, so tapping it only toasts.
        idleUntil(() -> learning.getAdapter().getItemCount() == 4);
        learning.measure(0, 0);
        learning.layout(0, 0, 1080, 2000);
        learning.getChildAt(1).performClick();
        // Idles the main looper so the toast posted by the click is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("该课程未开课", ShadowToast.getTextOfLatestToast());

        // The sign-in info link opens SignInActivity.
        page.findViewById(R.id.tv_sign_in_info).performClick();
        assertEquals(SignInActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void seeAllFromHomeShowsThePlanUnderItsOwnTopBar() {
        BackendServer.reset();
        signIn();
        // The plan is opened on its own screen with its own top bar title.
        LearningPlanActivity activity = Robolectric.buildActivity(LearningPlanActivity.class).setup().get();
        assertEquals("学习计划", ((TextView) activity.findViewById(R.id.tv_top_bar_title)).getText().toString());
        // Here the plan fragment sits in the fl_learning_plan container, so it is found by id
        // rather than by a pager tag.
        Fragment plan = activity.getSupportFragmentManager().findFragmentById(R.id.fl_learning_plan);
        idleUntil(() -> plan.getChildFragmentManager().findFragmentByTag("f0") != null);
        RecyclerView recent = plan.getChildFragmentManager().findFragmentByTag("f0").getView().findViewById(R.id.recycler_view);
        idleUntil(() -> MainTests.quiet() && recent.getAdapter().getItemCount() == 1);
        // The data size confirms the single item is a real course, not the empty view.
        assertEquals(1, ((BaseQuickAdapter<?, ?>) recent.getAdapter()).getData().size());
    }

    @Test
    public void learningRowsGoOnAClassSwitchAndAFailedPageIsAskedAgain() {
        BackendServer.reset();
        signIn();
        // 16 courses in study: 15 on page 1, one on page 2.
        JsonObject course = BackendServer.records("courses").get(1);
        for (int id = 301; id <= 312; id++) {
            course.addProperty("courseId", id);
            BackendServer.put("courses", course);
        }
        LearningPlanActivity activity = Robolectric.buildActivity(LearningPlanActivity.class).setup().get();
        Fragment plan = activity.getSupportFragmentManager().findFragmentById(R.id.fl_learning_plan);
        idleUntil(() -> plan.getChildFragmentManager().findFragmentByTag("f0") != null);
        ((TabLayout) plan.getView().findViewById(R.id.tab_layout)).getTabAt(1).select();
        idleUntil(() -> plan.getChildFragmentManager().findFragmentByTag("f1") != null);
        LearningPlanChildFragment learning = (LearningPlanChildFragment) plan.getChildFragmentManager().findFragmentByTag("f1");
        RecyclerView list = learning.getView().findViewById(R.id.recycler_view);
        // The first page brings 15 rows; the 16th is left for load-more.
        idleUntil(() -> MainTests.quiet() && list.getAdapter().getItemCount() == 15);

        // A class switch empties the list; a row still on screen then opens nothing.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        // Type 3 is the class switch; row 0 was laid out before the post and is clicked after it,
        // and no activity may start from it.
        EventBus.getDefault().post(new EventBean(3));
        list.getChildAt(0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The list then reloads its first page of 15.
        idleUntil(() -> MainTests.quiet() && list.getAdapter().getItemCount() == 15);

        // Page 2 fails offline; the next load-more asks for it again.
        MediaTests.failedLoadMore(() -> learning.onLoadMore(null));
        // After the failed call, the next load-more must fetch page 2 again; reaching 16 rows
        // shows it did.
        learning.onLoadMore(null);
        idleUntil(() -> list.getAdapter().getItemCount() == 16);
        assertEquals(16, list.getAdapter().getItemCount());
    }
}
