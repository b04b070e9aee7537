/*
 * Robolectric test of the class list for student 1. It registers an Events subscriber on the
 * default EventBus, taps the switch on the second class and confirms the warning. It checks that
 * class 2 becomes the default, class 1 does not, and the row shows the current-class label. It
 * also checks that exactly one event, of type 3, was posted.
 */
package com.example.totomohiro.hnstudy.ui.my.myclass;

import static com.example.totomohiro.hnstudy.ui.my.Backend.record;
import static com.example.totomohiro.hnstudy.ui.my.Backend.signIn;
import static com.example.totomohiro.hnstudy.ui.my.Backend.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.totomohiro.hnstudy.R;
import com.yz.net.bean.event.EventBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyClassActivityTest {

    public static class Events {
        final List<Integer> types = new ArrayList<>();

        @Subscribe
        public void on(EventBean event) {
            types.add(event.getEventType());
        }
    }

    @Test
    public void switchesTheDefaultClassAfterConfirmation() {
        signIn("13800000001");
        Events events = new Events();
        // Registered before the screen is built, so no event caused by the switch can be missed.
        EventBus.getDefault().register(events);
        MyClassActivity screen = Robolectric.buildActivity(MyClassActivity.class,
                new Intent().putExtra("studentId", "1")).setup().get();
        RecyclerView rows = screen.findViewById(R.id.recycler_view);
        waitFor(() -> rows.getChildCount() == 3);
        View second = rows.getChildAt(1);
        assertEquals(View.VISIBLE, second.findViewById(R.id.tv_switch_to_this_class).getVisibility());

        second.findViewById(R.id.tv_switch_to_this_class).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_warn_right).performClick();

        // Waits both for the backend record and for the row label, so the data has changed and the
        // list has been redrawn before the checks.
        waitFor(() -> record("classes", "classId", 2).get("isDefault").getAsInt() == 1
                && rows.getChildAt(1).findViewById(R.id.tv_current_class).getVisibility() == View.VISIBLE);
        assertEquals(0, record("classes", "classId", 1).get("isDefault").getAsInt());
        assertEquals(List.of(3), events.types);
        EventBus.getDefault().unregister(events);
    }
}
