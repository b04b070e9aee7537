/*
 * Writes to logcat at a chosen priority and starts every line with the file, line and method of
 * the code that called the logger. Every public method ends in log. log checks the shared DEBUG
 * switch, builds the prefix from the current stack and joins the messages with spaces. setDEBUG
 * flips that switch for the whole process.
 */
package com.yz.base.util;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Logcat with the caller's class, method and line as the prefix. Silent when DEBUG is off.
 */
public final class KLog {

    private static final String DEFAULT_TAG = "KLog";
    private static boolean DEBUG = true;

    private KLog() {
    }

    public static void setDEBUG(boolean debug) {
        DEBUG = debug;
    }

    public static void v(Object msg) {
        log(Log.VERBOSE, DEFAULT_TAG, msg);
    }

    public static void d(Object msg) {
        log(Log.DEBUG, DEFAULT_TAG, msg);
    }

    /**
     * A single String argument resolves to d(Object), so d("x") logs under the default tag. The
     * tag form needs at least one message after the tag.
     */
    public static void d(String tag, Object... msgs) {
        log(Log.DEBUG, tag, msgs);
    }

    public static void i(String tag, Object... msgs) {
        log(Log.INFO, tag, msgs);
    }

    public static void e() {
        log(Log.ERROR, DEFAULT_TAG, "execute");
    }

    public static void e(Object msg) {
        log(Log.ERROR, DEFAULT_TAG, msg);
    }

    public static void e(String tag, Object... msgs) {
        log(Log.ERROR, tag, msgs);
    }

    public static void json(String json) {
        json(DEFAULT_TAG, json);
    }

    public static void json(String tag, String json) {
        if (!DEBUG) {
            return;
        }
        String text = json;
        try {
            if (json != null && json.startsWith("{")) {
                // Printed with four-space indents. Text that fails to parse, or that starts with
                // neither brace nor bracket, is logged as given.
                text = new JSONObject(json).toString(4);
            } else if (json != null && json.startsWith("[")) {
                text = new JSONArray(json).toString(4);
            }
        } catch (Exception ignored) {
        }
        log(Log.DEBUG, tag, text);
    }

    private static void log(int priority, String tag, Object... msgs) {
        if (!DEBUG) {
            return;
        }
        StringBuilder builder = new StringBuilder(caller());
        for (Object msg : msgs) {
            builder.append(' ');
            builder.append(msg instanceof Throwable ? Log.getStackTraceString((Throwable) msg) : String.valueOf(msg));
        }
        Log.println(priority, tag, builder.toString());
    }

    private static String caller() {
        // Skips the frames of the stack capture itself and of KLog, so the first remaining frame
        // is the caller, e.g. "[MainActivity.java:42#onCreate]".
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            String className = element.getClassName();
            if (!className.equals(KLog.class.getName()) && !className.startsWith("java.lang.Thread")
                    && !className.startsWith("dalvik.") && !className.startsWith("java.lang.reflect")) {
                return "[" + element.getFileName() + ":" + element.getLineNumber() + "#" + element.getMethodName() + "]";
            }
        }
        return "";
    }
}
