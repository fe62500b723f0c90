/*
 * Keeps two static values in u6e5u6e1u6ecu6e4_2: a weak reference to the last resumed activity and
 * a count of started activities. It uses them to show or hide each registered floating window
 * according to its config's show pattern. On resume, windows react to the new foreground activity.
 * On stop, windows tied to a finishing activity are dismissed, and once no started activity
 * remains, windows switch to their background visibility.
 */
package app.floatwindow.events;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.Window;

import com.bumptech.glide.u6e5u6e1u6ecu6e4_2;
import com.lzf.easyfloat.data.FloatConfig;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Map;

import app.io.u6e6u6d7u6eb_2;
import u6e6u6e1u6e2.u6e6u6d6u6eb_2;

import app.floatwindow.FloatWindowInfo;
import app.floatwindow.FloatWindowRegistry;

public final class FloatLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public final void onActivityResumed(Activity activity) {
        if (activity == null) {
            return;
        }
        // The previous reference is cleared before being replaced, so only the newest resumed
        // activity is held, and only weakly.
        Reference<?> reference = u6e5u6e1u6ecu6e4_2.ۦۗۜ;
        if (reference != null) {
            reference.clear();
        }
        u6e5u6e1u6ecu6e4_2.ۦۗۜ = new WeakReference<>(activity);
        boolean z = true;
        for (Map.Entry entry : FloatWindowRegistry.floatWindows.entrySet()) {
            String str = (String) entry.getKey();
            FloatConfig floatConfig = ((FloatWindowInfo) entry.getValue()).config;
            // Windows bound to the current activity are never touched on resume.
            if (floatConfig.getShowPattern() == u6e6u6d6u6eb_2.CURRENT_ACTIVITY) {
                continue;
            } else {
                // Background-only windows are hidden whenever an activity comes to the front.
                if (floatConfig.getShowPattern() == u6e6u6d6u6eb_2.BACKGROUND) {
                    z = false;
                } else if (!floatConfig.getNeedShow$easyfloat_release()) {
                    continue;
                } else {
                    // The window shows unless this activity's class name is in the filter set; a
                    // filtered class gives z false, and the window gets visibility 8 (GONE).
                    String className = activity.getComponentName().getClassName();
                    z = !floatConfig.getFilterSet().contains(className);
                }
                boolean z2 = true;
                // The registry is read again to get the second argument, which defaults to true if
                // the entry has gone.
                FloatWindowInfo floatWindowInfo = (FloatWindowInfo) FloatWindowRegistry.floatWindows.get(str);
                if (floatWindowInfo != null && (floatConfig = floatWindowInfo.config) != null) {
                    z2 = floatConfig.getNeedShow$easyfloat_release();
                }
                FloatWindowInfo find = FloatWindowRegistry.find(str);
                if (find != null) {
                    find.setVisibility(z ? 0 : 8, z2);
                }
            }
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        if (activity != null) {
            // Every start is counted, and onActivityStopped lowers the count again.
            u6e5u6e1u6ecu6e4_2.ۦۗۛ++;
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        View decorView;
        if (activity != null) {
            u6e5u6e1u6ecu6e4_2.ۦۗۛ--;
            // Work is done only when the stopped activity is finishing or the count has fallen to
            // zero or below.
            if (activity.isFinishing() || !(u6e5u6e1u6ecu6e4_2.ۦۗۛ > 0)) {
                for (Map.Entry entry : FloatWindowRegistry.floatWindows.entrySet()) {
                    String str = (String) entry.getKey();
                    FloatWindowInfo floatWindowInfo = (FloatWindowInfo) entry.getValue();
                    if (activity.isFinishing()) {
                        IBinder iBinder = floatWindowInfo.getParams().token;
                        if (iBinder != null) {
                            Window window = activity.getWindow();
                            // The window's token is checked against the activity's decor window
                            // token, or null when the activity has no window or decor view; if the
                            // check passes, that window is dismissed.
                            if (u6e6u6d7u6eb_2.ۦۖ۠(iBinder, (window == null || (decorView = window.getDecorView()) == null) ? null : decorView.getWindowToken())) {
                                FloatWindowRegistry.dismiss(str, true);
                            }
                        }
                    }
                    FloatConfig floatConfig = floatWindowInfo.config;
                    // With no started activity left, every window not bound to the current
                    // activity takes its background visibility.
                    if (!(u6e5u6e1u6ecu6e4_2.ۦۗۛ > 0) && floatConfig.getShowPattern() != u6e6u6d6u6eb_2.CURRENT_ACTIVITY) {
                        // Shown only if the pattern is not foreground-only and needShow is set;
                        // for example, a FOREGROUND window gets z2 false and visibility 8.
                        boolean z2 = floatConfig.getShowPattern() != u6e6u6d6u6eb_2.FOREGROUND && floatConfig.getNeedShow$easyfloat_release();
                        FloatWindowInfo floatWindowInfo2 = (FloatWindowInfo) FloatWindowRegistry.floatWindows.get(str);
                        boolean needShow$easyfloat_release = (floatWindowInfo2 == null || (floatConfig = floatWindowInfo2.config) == null) ? true : floatConfig.getNeedShow$easyfloat_release();
                        FloatWindowInfo find = FloatWindowRegistry.find(str);
                        if (find != null) {
                            find.setVisibility(z2 ? 0 : 8, needShow$easyfloat_release);
                        }
                    }
                }
            }
        }
    }

    /**
     * Only start, stop and resume change state; the other callbacks do nothing.
     */
    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }
}
