/*
 * Plain data holder for one installed app; it has public mutable fields and no behaviour, and
 * callers fill and read them directly.
 */
package ztku.cc.ui.app.utils;

import android.graphics.drawable.Drawable;

/** One installed app of the app manager: its APK path, label, version and icon. */
public final class ApkInfo {
    public String path;
    public String name;
    public String version;
    public String packageName;
    public Drawable icon;
}
