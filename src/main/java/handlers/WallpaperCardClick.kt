/*
 * Implements the Kotlin function type (View, Int) -> Unit, so it can be passed wherever such a
 * click lambda is expected. Every type other than 1 does nothing.
 */
package handlers

import android.content.Intent
import android.view.View
import app.ui.activity.PhotoViewActivity
import app.ui.fragment.main.TabsFragmentWallpaper

/**
 * Click handler of the wallpaper feed's cards, selected by [type]: 1 opens the photo viewer on the
 * clicked picture.
 */
class WallpaperCardClick(private val type: Int, private val fragment: TabsFragmentWallpaper) : (View, Int) -> Unit {
    override fun invoke(view: View, position: Int) {
        when (type) {
            1 -> {
                val intent = Intent(fragment.requireContext(), PhotoViewActivity::class.java)
                // A missing "img" entry becomes the string "null", and a position outside listmap
                // throws.
                intent.putExtra("img", fragment.listmap[position]["img"].toString())
                fragment.startActivity(intent)
            }
        }
    }
}
