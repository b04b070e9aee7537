package com.example.totomohiro.hnstudy.ui.main;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

import com.yz.base.util.SpUtil;
import com.yz.net.NetWorkRequest;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;

import stubserver.BackendServer;

/** Shared steps of the main-screen and update tests. */
public final class MainTests {

    private MainTests() {
    }

    /**
     * Runs the main looper, its clock moving 50 ms a round (delayed posts come due), until the
     * condition holds; answers arrive on OkHttp threads. At most 10 s.
     */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * True once no request is in flight and the answers' follow-up requests (a chain) have been
     * started and answered too.
     */
    public static boolean quiet() {
        Dispatcher calls = NetWorkRequest.getInstance().getOkHttpClient().dispatcher();
        boolean none = calls.runningCallsCount() + calls.queuedCallsCount() == 0;
        shadowOf(Looper.getMainLooper()).idle();
        return none && calls.runningCallsCount() + calls.queuedCallsCount() == 0;
    }

    /** The main screen's bottom tabs (the learning-plan page has a tab_layout of its own). */
    public static TabLayout tabs(MainActivity activity) {
        return (TabLayout) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
    }

    /** Signs in the seed's bound student 张三 (userId 1) as the login screen leaves it. */
    public static void signIn() {
        SpUtil.getUser().edit().putString("token", BackendServer.tokenFor("13800000001")).putString("userId", "1").commit();
    }
}
