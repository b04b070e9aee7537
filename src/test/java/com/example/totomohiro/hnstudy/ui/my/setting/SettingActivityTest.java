/*
 * Robolectric tests of the settings screen. The signed-in test clears the cache, turns off the
 * store-while-broadcasting switch, and opens the security and about screens. It then confirms safe
 * exit, which must sign the user out, post one event of type 2 and finish the screen. The test
 * instance itself is the EventBus subscriber that collects event types. The signed-out test checks
 * that the account and exit entries are hidden.
 */
package com.example.totomohiro.hnstudy.ui.my.setting;

import static com.example.totomohiro.hnstudy.ui.AccountTests.idleUntil;
import static com.example.totomohiro.hnstudy.ui.AccountTests.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.ui.my.setting.about.AboutUsActivity;
import com.example.totomohiro.hnstudy.ui.my.setting.security.SecurityActivity;
import com.yz.base.util.SpUtil;
import com.yz.net.bean.event.EventBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * JUnit 4 creates a new test instance for each test, so this list starts empty every time.
     */
    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventBean event) {
        events.add(event.getEventType());
    }

    private static String next(SettingActivity activity) {
        // Each call consumes the next started intent, so every click must be followed by its own
        // check, in order.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void settingsOfASignedInUserUpToSafeExit() {
        BackendServer.reset();
        signIn("13800000001");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        activity.findViewById(R.id.tv_cache).performClick();
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());

        // The switch starts checked, and one tap must store false under isSave in the setting
        // preferences. getBoolean defaults to true, so a missing key also fails the check.
        SwitchCompat store = activity.findViewById(R.id.switch_store_while_broadcasting);
        assertTrue(store.isChecked());
        store.performClick();
        assertFalse(SpUtil.getSp("setting").getBoolean("isSave", true));

        activity.findViewById(R.id.tv_account_and_security).performClick();
        assertEquals(SecurityActivity.class.getName(), next(activity));
        activity.findViewById(R.id.tv_about_us).performClick();
        assertEquals(AboutUsActivity.class.getName(), next(activity));

        // Registering only around the exit keeps events from the earlier steps out of the list.
        EventBus.getDefault().register(this);
        activity.findViewById(R.id.tv_safe_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_warn_right).performClick();
        EventBus.getDefault().unregister(this);
        assertFalse(SpUtil.isSign());
        assertEquals(List.of(2), events);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signedOutHidesAccountAndExit() {
        // No sign-in is done in this test, so the screen is built for a signed-out user.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        assertEquals(View.GONE, activity.findViewById(R.id.tv_account_and_security).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_safe_exit).getVisibility());
    }
}
