/*
 * Opens theme screens chosen by phone brand and, for vivo and OPPO, by Android major version. The
 * static block trims Build.VERSION.RELEASE to its major version once at class load. launchVivo and
 * launchOppo parse it on every call into three ranges: 9 or lower, exactly 10, and 11 or higher.
 * Each launcher fills an Intent for ThemeCommonActivity with title, tutorial url, model and
 * optional themeUrl extras. launchXiaomi, launchHuawei and launchVivo start newThemeActivity with
 * a model extra, and launchOppo does the same in its three version ranges.
 */
package app.download;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;
import app.ui.activity.ThemeCommonActivity;
import app.ui.activity.newThemeActivity;

public final class ThemeLauncher {
    /**
     * Holds the text before the first dot of RELEASE. The launchers feed it to Integer.parseInt,
     * so a major part that is not a number makes them throw NumberFormatException.
     */
    public static String majorVersion;

    static {
        String RELEASE = Build.VERSION.RELEASE;
        Intrinsics.checkNotNullExpressionValue(RELEASE, "RELEASE");
        majorVersion = RELEASE;
        // keep only the major version number, e.g. "7.0" -> "7"
        int dot = majorVersion.indexOf('.');
        // A dot at index 0 or no dot at all ("11" gives -1) leaves the whole string as it is, so
        // "11" stays "11".
        if (dot > 0) {
            majorVersion = majorVersion.substring(0, dot);
            Intrinsics.checkNotNullExpressionValue(majorVersion, "substring(...)");
        }
    }

    /**
     * themeUrl must be non-null, and an empty one adds no themeUrl extra. Major version 8 picks
     * vivo1, 10 picks vivo2 and 12 picks vivo3, but the started activity receives only model
     * "vivo".
     */
    public static void launchVivo(Context context, String themeUrl) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(themeUrl, "themeUrl");
        Intent intent = new Intent(context, ThemeCommonActivity.class);
        String model;
        if (Integer.parseInt(majorVersion) <= 9) {
            intent.putExtra("title", "- VIVO/IQOO/安卓9/ios教程 -");
            intent.putExtra("url", "https://sourl.cn/KykEYk");
            model = "vivo1";
        } else if (Integer.parseInt(majorVersion) == 10) {
            intent.putExtra("title", "- VIVO/IQOO/安卓10/ios教程 -");
            intent.putExtra("url", "https://sourl.cn/sD8DbN");
            model = "vivo2";
        } else {
            intent.putExtra("title", "- VIVO/IQOO/安卓11+/ios教程 -");
            intent.putExtra("url", "https://sourl.cn/bntPhG");
            model = "vivo3";
        }
        intent.putExtra("model", model);
        if (!TextUtils.isEmpty(themeUrl)) {
            intent.putExtra("themeUrl", themeUrl);
        }
        Intent intent1 = new Intent(context, newThemeActivity.class);
        intent1.putExtra("model", "vivo");
        context.startActivity(intent1);
    }

    /**
     * There is no version check here; the started activity receives model "xiaomi".
     */
    public static void launchXiaomi(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intent intent = new Intent(context, ThemeCommonActivity.class);
        intent.putExtra("title", "- 小米/红米/主题包 -");
        intent.putExtra("url", "https://sourl.cn/AV7deP");
        intent.putExtra("model", "xiaomi");
        Intent intent1 = new Intent(context, newThemeActivity.class);
        intent1.putExtra("model", "xiaomi");
        context.startActivity(intent1);
    }

    /**
     * Passes an empty themeUrl, which the two-argument overload treats as absent.
     */
    public static void launchOppo(Context context) {
        launchOppo(context, "");
    }

    public static void launchHuawei(Context context) {
        launchHuawei(context, "");
    }

    /**
     * Same pattern as launchVivo without a version split: the started activity gets model
     * "huawei", while huawei1 and any non-empty themeUrl go only onto the ThemeCommonActivity
     * intent.
     */
    public static void launchHuawei(Context context, String themeUrl) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(themeUrl, "themeUrl");
        Intent intent = new Intent(context, ThemeCommonActivity.class);
        intent.putExtra("title", "- 华为/荣耀/主题包 -");
        intent.putExtra("url", "https://sourl.cn/hj8Lji");
        intent.putExtra("model", "huawei1");

        if (!TextUtils.isEmpty(themeUrl)) {
            intent.putExtra("themeUrl", themeUrl);
        }
        Intent intent1 = new Intent(context, newThemeActivity.class);
        intent1.putExtra("model", "huawei");
        context.startActivity(intent1);
    }

    /**
     * The started newThemeActivity gets the same model as the ThemeCommonActivity intent. Version
     * 9 or lower maps to oppo2, 10 to oppo1 and 11 or higher to oppo4, so a device reporting "10"
     * gets oppo1 while "9" gets oppo2.
     */
    public static void launchOppo(Context context, String themeUrl) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(themeUrl, "themeUrl");
        Intent intent = new Intent(context, ThemeCommonActivity.class);
        if (Integer.parseInt(majorVersion) <= 9) {
            intent.putExtra("title", "- OPPO/真我/仿主题教程 -");
            intent.putExtra("url", "https://sourl.cn/G4uCA6");
            intent.putExtra("model", "oppo2");
            Intent intent2 = new Intent(context, newThemeActivity.class);
            intent2.putExtra("model", "oppo2");
            context.startActivity(intent2);
        } else if (Integer.parseInt(majorVersion) == 10) {
            intent.putExtra("title", "- OPPO/真我/仿主题教程 -");
            intent.putExtra("url", "https://sourl.cn/XEvrnf");
            intent.putExtra("model", "oppo1");
            Intent intent3 = new Intent(context, newThemeActivity.class);
            intent3.putExtra("model", "oppo1");
            context.startActivity(intent3);
        } else {
            if (!(Integer.parseInt(majorVersion) >= 11)) {
                if (!TextUtils.isEmpty(themeUrl)) {
                    intent.putExtra("themeUrl", themeUrl);
                }
                context.startActivity(intent);
            } else {
                intent.putExtra("title", "- OPPO/真我/仿主题教程 -");
                intent.putExtra("url", "https://sourl.cn/5BwxFe");
                intent.putExtra("model", "oppo4");
                Intent intent4 = new Intent(context, newThemeActivity.class);
                intent4.putExtra("model", "oppo4");
                context.startActivity(intent4);
            }
        }
    }

}
