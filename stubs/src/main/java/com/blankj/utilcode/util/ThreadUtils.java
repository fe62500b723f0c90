package com.blankj.utilcode.util;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Stand-in for the copy of utilcode's pool table that app.utils.AppUtils.init uses (the served
 * utilcodex keeps TYPE_PRIORITY_POOLS private): pools by type, then by thread priority.
 */
public final class ThreadUtils {
    public static final Map<Integer, Map<Integer, ExecutorService>> TYPE_PRIORITY_POOLS = new HashMap<>();

    private ThreadUtils() {
    }
}
