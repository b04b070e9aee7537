/*
 * Tests the course search screen for a signed-in user. Earlier searches sit in the "search"
 * preferences under "record" as one comma-terminated string with the newest last. Setup waits for
 * the four hot-search tags so that every test starts after that load. The tests cover the history
 * view, a search by pressing Enter, result taps chosen by live status, and the toasts for empty
 * input and for no result.
 */
package com.example.totomohiro.hnstudy.ui.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.adapter.course.CourseKnowledgeMyCourseAdapter;
import com.example.totomohiro.hnstudy.ui.course.CourseTests;
import com.example.totomohiro.hnstudy.ui.live.details.LiveDetailsActivity;
import com.google.gson.JsonParser;
import com.yz.base.util.SpUtil;
import com.yz.widget.flowlayout.TagFlowLayout;

import android.os.Looper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private SearchActivity activity;
    private TagFlowLayout history;
    /**
     * Result adapter, cast so tests can read the course items directly.
     */
    private CourseKnowledgeMyCourseAdapter adapter;

    @Before
    public void setUp() {
        CourseTests.signIn();
        // Twelve earlier searches, the newest last.
        SpUtil.getEditor("search").putString("record", "s1,s2,s3,s4,s5,s6,s7,s8,s9,s10,s11,s12,").apply();
        activity = Robolectric.setupActivity(SearchActivity.class);
        history = activity.findViewById(R.id.tfl_historical_search);
        adapter = (CourseKnowledgeMyCourseAdapter) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
        TagFlowLayout hot = activity.findViewById(R.id.tfl_hot_search);
        // Waiting here keeps the hot-tag load from finishing in the middle of a test and changing
        // the layout under its assertions.
        CourseTests.waitUntil(() -> hot.getChildCount() == 4);
    }

    private String tag(TagFlowLayout layout, int index) {
        // Each tag child is taken to be a TextView.
        return ((TextView) layout.getChildAt(index)).getText().toString();
    }

    private void search(String text) {
        EditText etSearch = activity.findViewById(R.id.et_search);
        etSearch.setText(text);
        // Only a key-down Enter is sent, which is enough to start the search the way the keyboard
        // does.
        etSearch.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void historyShowsTheTenNewestTerms() {
        // Of twelve stored terms only ten show, newest first: s12 at index 0 down to s3 at index
        // 9, while s1 and s2 are left out.
        assertEquals(10, history.getChildCount());
        assertEquals("s12", tag(history, 0));
        assertEquals("s3", tag(history, 9));
        assertEquals("Java", tag(activity.findViewById(R.id.tfl_hot_search), 0));
    }

    @Test
    public void searchShowsResultsAndKeepsTheTerm() {
        search("Java");

        CourseTests.waitUntil(() -> !adapter.getData().isEmpty());
        assertEquals("Java 程序设计", adapter.getData().get(0).getCourseTitle());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.smart_refresh_layout).getVisibility());
        // The searched term moves to the front of the history.
        assertEquals("Java", tag(history, 0));
    }

    @Test
    public void anUpcomingLiveResultOpensLiveDetails() {
        // This term matches an upcoming live item in the seed, so tapping it goes to live details.
        search("面试");
        RecyclerView results = activity.findViewById(R.id.recycler_view);
        CourseTests.waitUntil(() -> results.findViewHolderForAdapterPosition(0) != null);

        results.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertEquals(LiveDetailsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aResultWithoutLiveStatusOpensTheCourse() {
        // A course with no live-status fields, so a tap must fall back to opening the course
        // itself by its id, 104.
        BackendServer.put("courses", JsonParser.parseString("{\"courseId\": 104, \"courseName\": \"Go 入门\", \"courseTitle\": \"Go 入门\","
                + " \"courseSource\": 0, \"begin_enable\": 1, \"progressData\": {\"finish_count\": 0, \"total_count\": 1}}").getAsJsonObject());
        search("Go");
        RecyclerView results = activity.findViewById(R.id.recycler_view);
        CourseTests.waitUntil(() -> results.findViewHolderForAdapterPosition(0) != null);

        results.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertEquals(104, shadowOf(activity).getNextStartedActivity().getIntExtra("courseId", 0));
    }

    @Test
    public void emptyTextIsNotSearched() {
        search("");
        // An empty search shows its toast on the main looper, so the looper is idled before the
        // toast is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noResultSaysSo() {
        search("量子力学");

        CourseTests.waitUntil(() -> "没有搜索到对应内容".equals(ShadowToast.getTextOfLatestToast()));
        // A search with no result leaves the adapter empty.
        assertEquals(0, adapter.getData().size());
    }
}
