package com.example.totomohiro.hnstudy.ui.course;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yz.base.util.SpUtil;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.BackendServer;

/**
 * Shared by the course area's tests: a fresh stand-in with the seeded student signed in, and a
 * bounded wait for answers that arrive on OkHttp threads.
 */
public final class CourseTests {

    public static final String PHONE = "13800000001";

    private CourseTests() {
    }

    public static void signIn() {
        BackendServer.reset();
        SpUtil.getUser().edit().putString("token", BackendServer.tokenFor(PHONE))
                .putInt("studentId", 1).putString("name", "张三").putString("birth", "2000-01-01").apply();
        SpUtil.getEditor("phone").putString("phone", PHONE).apply();
    }

    /**
     * Runs the main looper (and its layout frames) until the condition holds; fails after 10 s.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("timed out waiting for the screen");
    }
}
