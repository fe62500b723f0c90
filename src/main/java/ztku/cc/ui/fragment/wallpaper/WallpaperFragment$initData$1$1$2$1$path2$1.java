/*
 * Gson type token that keeps ArrayList<String> for deserializing string lists.
 */
package ztku.cc.ui.fragment.wallpaper;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class WallpaperFragment$initData$1$1$2$1$path2$1 extends TypeToken<ArrayList<String>> {
}
