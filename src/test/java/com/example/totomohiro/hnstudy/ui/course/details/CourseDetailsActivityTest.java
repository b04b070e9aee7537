/*
 * Tests the course details screen with the seeded student signed in through CourseTests.signIn,
 * which also resets BackendServer. Each test opens a course with open(), which sends the same
 * extras as the course list and waits until the title shows the expected video. The test then acts
 * on the screen or calls the player callbacks directly. It checks the screen, the records
 * BackendServer now holds, or the saved preferences, and log() finds those records by one integer
 * field.
 */
package com.example.totomohiro.hnstudy.ui.course.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.ui.course.CourseTests;
import com.example.totomohiro.hnstudy.ui.my.certificate.detail.CertificateActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yz.base.util.SpUtil;
import com.yz.base.util.click.AntiShake;
import com.yz.base.util.click.LimitQueue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import cn.jzvd.MyJzvdStd;
import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CourseDetailsActivityTest {

    private ActivityController<CourseDetailsActivity> controller;
    private CourseDetailsActivity activity;
    private TextView tvTitle;

    @Before
    public void setUp() {
        // Resets the backend and stores the student's token, id, name and birth date before any
        // screen is built.
        CourseTests.signIn();
        // AntiShake keeps its taps for the whole run: a tap in one test is no repeat of another's.
        ((LimitQueue<?>) ReflectionHelpers.getStaticField(AntiShake.class, "queue")).getArrayList().clear();
    }

    /** Opens the course as MyCourseListActivity does and waits for the resumed video. */
    private void open(int courseId, String title, String videoTitle) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CourseDetailsActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseCoverUrl", "img/cover-blue.png");
        intent.putExtra("courseSource", 0);
        intent.putExtra("title", title);
        // setup() runs create, start and resume; the controller is kept so a test can drive the
        // later lifecycle steps.
        controller = Robolectric.buildActivity(CourseDetailsActivity.class, intent).setup();
        activity = controller.get();
        tvTitle = activity.findViewById(R.id.tv_title);
        // contentEquals compares against the CharSequence from getText without converting it; the
        // wait ends only when the resumed video's title shows.
        CourseTests.waitUntil(() -> videoTitle.contentEquals(tvTitle.getText()));
    }

    private JsonObject log(String collection, String key, int value) {
        // Returns the first record in the collection whose key holds this integer, or null when
        // none does. Records without the key are skipped, so getAsInt is never called on a missing
        // member.
        return BackendServer.records(collection).stream()
                .filter(l -> l.has(key) && l.get(key).getAsInt() == value).findFirst().orElse(null);
    }

    @Test
    public void resumesTheLastWatchedVideo() {
        open(101, "Java 程序设计", "第二课 面向对象");

        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // Course 101 resumes on its second video, so the middle one of three tabs is selected, and
        // the player will seek to 450 000 ms (7.5 minutes) once it starts.
        assertEquals(3, tabs.getTabCount());
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals(450000, ((MyJzvdStd) activity.findViewById(R.id.video_player)).seekToInAdvance);
        assertEquals("查看附件(1)", ((TextView) activity.findViewById(R.id.tv_appendix)).getText().toString());
        // The course is finished, so its certificate icon shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_top_bar_right).getVisibility());
    }

    @Test
    public void completionSavesProgressAndPlaysTheNextVideo() {
        open(102, "Python 数据分析", "第一课 pandas 入门");

        // Calls the completion callback directly; the screen must save the finished video's
        // progress and then move on to the next video.
        activity.onStateAutoComplete();

        CourseTests.waitUntil(() -> "第二课 图表".contentEquals(tvTitle.getText()));
        // Video 1004's record must reach a currentTime of 1 200 000 ms, which is 20 minutes.
        CourseTests.waitUntil(() -> log("videoLogs", "courseVideoId", 1004).get("currentTime").getAsLong() == 1200000);
    }

    @Test
    public void resumeAfterPauseIsLogged() {
        open(101, "Java 程序设计", "第二课 面向对象");

        // A pause followed by a play counts as a resume, which must be logged with operateType 1
        // for the current video 1002.
        activity.onStatePause();
        activity.onStatePlaying();

        CourseTests.waitUntil(() -> log("operateLogs", "operateType", 1) != null);
        assertEquals(1002, log("operateLogs", "operateType", 1).get("courseVideoId").getAsInt());
    }

    @Test
    public void fullScreenPickerSwitchesTheVideo() {
        open(101, "Java 程序设计", "第二课 面向对象");

        ((MyJzvdStd) activity.findViewById(R.id.video_player)).mIvSelectVideo.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.recycler_view);
        // Waits until the dialog's list has laid out its first row before tapping it.
        CourseTests.waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        CourseTests.waitUntil(() -> "第一课 环境搭建".contentEquals(tvTitle.getText()));
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void pickerOpensForACourseWithoutName() {
        // A course record with no name and a single video, so the screen is opened with a null
        // title.
        BackendServer.put("courses", JsonParser.parseString("{\"courseId\": 105, \"courseSource\": 0, \"cert\": 0}").getAsJsonObject());
        BackendServer.put("courseVideos", JsonParser.parseString("{\"courseVideoId\": 1007, \"courseId\": 105, \"videoType\": \"1\","
                + " \"videoTitle\": \"第一课\", \"videoUrl\": \"video/x.mp4\", \"totalTime\": 60000}").getAsJsonObject());
        open(105, null, "第一课");

        ((MyJzvdStd) activity.findViewById(R.id.video_player)).mIvSelectVideo.performClick();

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void leavingRecordsTheLastWatchedCourse() {
        open(101, "Java 程序设计", "第二课 面向对象");

        // Running the rest of the lifecycle makes the screen save the last course id and video
        // name in the course preferences.
        controller.pause().stop().destroy();

        assertEquals("101", SpUtil.getSp("course").getString("courseId", ""));
        assertEquals("第二课 面向对象", SpUtil.getSp("course").getString("videoName", ""));
    }

    @Test
    public void certificateShowsTheCourseAndStudent() {
        open(101, "Java 程序设计", "第二课 面向对象");

        activity.findViewById(R.id.iv_top_bar_right).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Builds the certificate screen from the intent that the icon tap started, so it shows
        // exactly what was passed in.
        CertificateActivity certificate = Robolectric.buildActivity(CertificateActivity.class, intent).setup().get();

        assertEquals("Java 程序设计", ((TextView) certificate.findViewById(R.id.courseNameText)).getText().toString());
        assertEquals("Holder:张三", ((TextView) certificate.findViewById(R.id.nameText2)).getText().toString());
        assertEquals("Born on 2000-01-01", ((TextView) certificate.findViewById(R.id.birthTimeText)).getText().toString());
        // lastTime only has to be positive here.
        assertTrue(intent.getLongExtra("lastTime", 0) > 0);
    }
}
