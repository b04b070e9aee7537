/*
 * Tests the live course details screen for course 202. Signed in, the screen loads the title and a
 * follower count of 3; tapping the follow button raises the count to 4 and hides the button.
 * Signed out, the same tap opens the login screen instead.
 */
package com.example.totomohiro.hnstudy.ui.live.details;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.ui.course.CourseTests;
import com.example.totomohiro.hnstudy.ui.login.LoginActivity;
import com.yz.base.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveDetailsActivityTest {

    @Before
    public void setUp() {
        CourseTests.signIn();
    }

    private LiveDetailsActivity start() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), LiveDetailsActivity.class);
        // Course 202 is the upcoming live course, which the list shows with three followers.
        intent.putExtra("courseId", 202);
        return Robolectric.buildActivity(LiveDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheCourseAndFollowsIt() {
        LiveDetailsActivity activity = start();
        TextView title = activity.findViewById(R.id.titleText);
        TextView num = activity.findViewById(R.id.numText);
        // The title is empty until the course loads, so a non-empty title shows the count is ready
        // too.
        CourseTests.waitUntil(() -> title.getText().length() > 0);
        assertEquals("直播：面试技巧", title.getText().toString());
        assertEquals("3", num.getText().toString());

        activity.findViewById(R.id.liveBtn).performClick();
        CourseTests.waitUntil(() -> "4".contentEquals(num.getText()));

        // Once followed, the button is hidden so the course cannot be followed twice.
        assertEquals(View.GONE, activity.findViewById(R.id.liveBtn).getVisibility());
    }

    @Test
    public void followingSignedOutOpensLogin() {
        LiveDetailsActivity activity = start();
        // Signing out after the screen is built means only the follow tap sees the signed-out
        // state.
        SpUtil.logout();

        activity.findViewById(R.id.liveBtn).performClick();

        // The login screen is started right on the tap, with no request to wait for.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
