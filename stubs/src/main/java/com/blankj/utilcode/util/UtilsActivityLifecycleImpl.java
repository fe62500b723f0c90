package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;

/**
 * Stand-in for the copy of utilcode's activity tracker that app.utils.AppUtils.init registers
 * (AppUtils imports it under this name; the served utilcodex keeps INSTANCE, mActivityList and
 * getActivityThread package-private or private). Tracks the created activities, newest last.
 */
public final class UtilsActivityLifecycleImpl implements Application.ActivityLifecycleCallbacks {
    public static final UtilsActivityLifecycleImpl INSTANCE = new UtilsActivityLifecycleImpl();

    public final LinkedList<Activity> mActivityList = new LinkedList<>();

    private UtilsActivityLifecycleImpl() {
    }

    /** The process's ActivityThread, or null when it can't be reached. */
    public static Object getActivityThread() {
        try {
            return Class.forName("android.app.ActivityThread").getMethod("currentActivityThread").invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivityList.remove(activity);
        mActivityList.addLast(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    /**
     * Resuming leaves the list order unchanged here, whereas utilcode's tracker makes a resumed
     * activity its top activity.
     */
    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivityList.remove(activity);
    }
}
