package app.ui.activity

import android.view.View
import app.download.CommonUtils

class WallpaperItemClick(
    val activity: WallpaperActivity,
    val type: Int
) : (View, Int) -> Unit {

    override fun invoke(
        view: View,
        position: Int,
    ) {
        onItemClick(position, view)
    }

    fun onItemClick(
        position: Int,
        view: View,
    ) {
        when(type) {
            // Type 0 applies the entry's "img" value, any other type its "wp" value; position must
            // index maplist.
            0-> { CommonUtils.applyWallpaper(activity, activity.maplist[position]["img"].toString()) }
            else -> { CommonUtils.applyWallpaper(activity, activity.maplist[position]["wp"].toString()) }
        }
    }
}
