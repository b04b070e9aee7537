/*
 * Runs submitted tasks on one process-wide cached pool, which reuses idle threads and adds threads
 * when all are busy.
 */
package com.yz.base.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPool {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private ThreadPool() {
    }

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
