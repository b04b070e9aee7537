/*
 * Drives BaseMVPActivity and BaseMVPFragment subclasses through Robolectric and checks what each
 * lifecycle hook sees. OrderActivity and OrderFragment append one line per hook to steps,
 * recording whether the presenter or host exists and what the top bar shows. The tests then
 * compare that list with the expected order. RawActivity has no type arguments and shows that no
 * presenter is made and that a null title leaves no top bar. It also hosts the fragment test.
 */
package com.yz.base.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.yz.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The onCreate order every screen relies on, the presenter made from the second type argument,
 * and the base top bar.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseMVPActivityTest {

    /**
     * An empty view interface, needed only as the first type argument.
     */
    public interface OrderView extends BaseView {
    }

    /**
     * The presenter type that the base class instantiates from the second type argument; its mView
     * holds the attached view.
     */
    public static class OrderPresenter extends BasePresenterImpl<OrderView> {
    }

    /** Records each step, and what the earlier steps left for it. */
    public static class OrderActivity extends BaseMVPActivity<OrderView, OrderPresenter> implements OrderView {
        final List<String> steps = new ArrayList<>();
        private String title;

        @Override
        protected void getBundle(Intent intent) {
            // getBundle runs before the presenter exists, so the title is kept here for setTitle
            // to return later.
            title = intent.getStringExtra("title");
            steps.add("getBundle presenter=" + (mPresenter != null));
        }

        @Override
        protected String setTitle() {
            // By this step the presenter exists, so setTitle sees the results of both earlier
            // steps.
            steps.add("setTitle presenter=" + (mPresenter != null));
            return title;
        }

        @Override
        protected int getLayoutId() {
            steps.add("getLayoutId");
            return R.layout.layout_empty;
        }

        @Override
        protected void initView(Bundle savedInstanceState) {
            TextView bar = findViewById(R.id.tv_top_bar_title);
            // Records the bar's text, which proves the title was applied before initView. It
            // records null if the layout has no bar.
            steps.add("initView bar=" + (bar == null ? null : bar.getText()));
        }

        @Override
        protected void initData() {
            steps.add("initData");
        }
    }

    /** Like CourseAppendixListActivity: no type arguments. */
    public static class RawActivity extends BaseMVPActivity {
        @Override
        protected void getBundle(Intent intent) {
        }

        @Override
        protected String setTitle() {
            // With a null title the test expects no top bar, so iv_top_bar_left is absent.
            return null;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.layout_empty;
        }

        @Override
        protected void initView(Bundle savedInstanceState) {
        }

        @Override
        protected void initData() {
        }
    }

    public static class OrderFragment extends BaseMVPFragment<OrderView, OrderPresenter> implements OrderView {
        final List<String> steps = new ArrayList<>();

        @Override
        protected int getLayoutRes() {
            return R.layout.layout_empty;
        }

        @Override
        protected void initView(android.view.View view) {
            // By initView the fragment already has both its host activity field and its presenter.
            steps.add("initView activity=" + (activity != null) + " presenter=" + (mPresenter != null));
        }

        @Override
        protected void initData() {
            steps.add("initData");
        }

        @Override
        public void setBundle(Bundle bundle) {
        }
    }

    @Test
    public void onCreateOrderAndTitleBar() {
        Intent intent = new Intent().putExtra("title", "课程附件");
        // setup() drives the activity from onCreate through onResume, so steps is complete when
        // read.
        ActivityController<OrderActivity> controller = Robolectric.buildActivity(OrderActivity.class, intent).setup();
        OrderActivity activity = controller.get();

        assertEquals(List.of("getBundle presenter=false", "setTitle presenter=true", "getLayoutId",
                "initView bar=课程附件", "initData"), activity.steps);
        OrderPresenter presenter = activity.mPresenter;
        // The presenter is attached to the activity itself as its view.
        assertSame(activity, presenter.mView);

        // The bar's left icon finishes the screen.
        activity.findViewById(R.id.iv_top_bar_left).performClick();
        assertTrue(activity.isFinishing());
        controller.destroy();
        // Destroying the activity detaches the view from the presenter, so mView becomes null.
        assertNull(presenter.mView);
    }

    @Test
    public void rawSubclassHasNoPresenterAndNullTitleNoBar() {
        RawActivity activity = Robolectric.buildActivity(RawActivity.class).setup().get();

        assertNull(activity.mPresenter);
        // No top bar is inflated, so its left icon cannot be found.
        assertNull(activity.findViewById(R.id.iv_top_bar_left));
    }

    @Test
    public void fragmentViewThenData() {
        RawActivity host = Robolectric.buildActivity(RawActivity.class).setup().get();
        OrderFragment fragment = new OrderFragment();
        // commitNow runs the fragment's creation synchronously, so steps is filled before the
        // assertion.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertEquals(List.of("initView activity=true presenter=true", "initData"), fragment.steps);
        // The fragment, not its host activity, is attached as the presenter's view.
        assertSame(fragment, fragment.mPresenter.mView);
    }
}
