package com.example.totomohiro.hnstudy.ui.my;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.yz.base.util.SpUtil;

import java.util.function.BooleanSupplier;

import stubserver.BackendServer;

/**
 * Test setup for the "my" screens: fresh seed data, a signed-in user, and waiting for answers that
 * arrive on OkHttp threads.
 */
public final class Backend {

    private Backend() {
    }

    /** Reloads the seed and signs in the account with this mobile (13800000001 is student 1). */
    public static void signIn(String mobile) {
        BackendServer.reset();
        SpUtil.getEditor("user").putString("token", BackendServer.tokenFor(mobile)).putString("name", "张三").commit();
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not met in time");
    }

    /** The stand-in's record of this collection whose idKey is id, or null. */
    public static JsonObject record(String collection, String idKey, long id) {
        for (JsonObject r : BackendServer.records(collection)) {
            if (r.has(idKey) && r.get(idKey).getAsLong() == id) {
                return r;
            }
        }
        return null;
    }

    public static String str(JsonObject record, String key) {
        return record == null || !record.has(key) || record.get(key).isJsonNull() ? "" : record.get(key).getAsString();
    }
}
