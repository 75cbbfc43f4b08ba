/*
 * Shares one fixed pool of four threads among all callers through a singleton made when the class
 * loads. Extra tasks wait in the queue, and this class never shuts the pool down.
 */
package com.mc.sdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One pool for the SDK's background work, such as starting HTTP requests.
 */
public class ThreadPoolManager {
    private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();
    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
