package com.blankj.utilcode.util;

/**
 * Stand-in for the preload task of the utilcode copy that app.utils.AppUtils.init starts (not in
 * the served utilcodex). What it preloaded is not known; it does nothing.
 */
public final class PreloadRunnable implements Runnable {
    public final int type;

    public PreloadRunnable(int type) {
        this.type = type;
    }

    @Override
    public void run() {
    }
}
