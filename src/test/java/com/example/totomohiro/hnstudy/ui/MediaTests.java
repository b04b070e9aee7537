package com.example.totomohiro.hnstudy.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.yz.base.util.SpUtil;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.BackendServer;

/** Shared steps of the trial, lecture and video screen tests, and of the lists' paging. */
public final class MediaTests {

    private MediaTests() {
    }

    /**
     * Lets the main looper run, its clock going on 20 ms a turn (for posted delays), until the
     * condition holds (answers arrive on OkHttp threads), at most 10 s.
     */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in the seed's student 张三 (userId 1) as the login screen leaves it. */
    public static void signIn() {
        SpUtil.getUser().edit()
                .putString("token", BackendServer.tokenFor("13800000001"))
                .putString("userId", "1")
                .commit();
    }

    /** Puts count copies of a stand-in record under the ids id + 1000, id + 1001, ... (later pages). */
    public static void copies(String collection, String idKey, int id, int count) {
        JsonObject record = BackendServer.records(collection).stream()
                .filter(r -> r.get(idKey).getAsInt() == id).findFirst().get();
        for (int i = 0; i < count; i++) {
            record.addProperty(idKey, id + 1000 + i);
            BackendServer.put(collection, record);
        }
    }

    /** A load-more made offline: its request fails and the error reaches the screen. */
    public static void failedLoadMore(Runnable loadMore) {
        ConnectivityManager network = (ConnectivityManager) ApplicationProvider.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        loadMore.run();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(network).setActiveNetworkInfo(online);
    }

    /** The laid-out row at an adapter position. */
    public static View row(RecyclerView recyclerView, int position) {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 4000);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }
}
