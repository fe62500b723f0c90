package com.blankj.utilcode.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the pool factory of the utilcode copy that app.utils.AppUtils.init uses (not in
 * the served utilcodex).
 */
public final class ThreadPoolCreator {
    private ThreadPoolCreator() {
    }

    public static ExecutorService createCachedPool() {
        return Executors.newCachedThreadPool();
    }
}
