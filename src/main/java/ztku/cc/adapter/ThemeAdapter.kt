/*
 * Shows theme cards with an image and title taken from each map's "img" and "title". A tap opens a
 * maker-specific theme launcher when the device maker and the item's "model" agree, and
 * BrowserActivity with the item's "url" otherwise. One special type value hides the title and
 * divider, flattens the stroke, raises the card, and swaps the tap handler for a resdetail deep
 * link.
 */
package ztku.cc.adapter

import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.download.CommonUtils
import app.download.ThemeLauncher
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import app.main.R
import ztku.cc.databinding.ItemWallpaperBinding
import app.ui.activity.BrowserActivity

class ThemeAdapter(private val themes: ArrayList<HashMap<String, Any>>, val type: String = "") : RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder>() {

    inner class ThemeViewHolder(val binding: ItemWallpaperBinding) : RecyclerView.ViewHolder(binding.root)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeViewHolder {
        // 使用 ViewBinding 填充布局
        val binding = ItemWallpaperBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.root.layoutParams = RecyclerView.LayoutParams(-1, -2)
        return ThemeViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return themes.size
    }

    override fun onBindViewHolder(holder: ThemeViewHolder, position: Int) {
        val binding = holder.binding
		val imageView = binding.imageView
		val textview1 = binding.textView
		val textview2 = binding.textView2
		// Visibilities are set again on every bind because the special-type branch below hides the
		// title and divider on views that may be recycled.
		textview1.visibility=View.GONE
		textview2.visibility=View.VISIBLE
        val view1 = binding.view
        view1.visibility=View.VISIBLE
		textview2.text = themes.get(position).get("title").toString()
        binding.cardview.setOnClickListener {
            val _ctx=it.context
            // A tap does nothing unless CommonUtils.checkTaskAccess returns true.
            if (CommonUtils.checkTaskAccess(_ctx)){
                val vendor =  themes.get(position).get("model").toString()
                val url =  themes.get(position).get("url").toString()
                // Each branch needs an exact, case-sensitive Build.MANUFACTURER match as well as
                // the right "model" value; three makers share the "oppo" items and two share the
                // "huawei" items. Any other pairing opens BrowserActivity.
                if ((Build.MANUFACTURER == "Xiaomi") && ("xiaomi" == vendor)) {
                    ThemeLauncher.launchXiaomi(_ctx)
                } else if ((Build.MANUFACTURER == "OPPO") && ("oppo" == vendor)
                    || (Build.MANUFACTURER == "realme") && ("oppo" == vendor)
                    || (Build.MANUFACTURER == "OnePlus") && ("oppo" == vendor)) {
                    ThemeLauncher.launchOppo(_ctx, url)
                } else if ((Build.MANUFACTURER == "vivo") && ("vivo" == vendor)) {
                    ThemeLauncher.launchVivo(_ctx, url)
                } else if ((Build.MANUFACTURER == "HUAWEI") && ("huawei" == vendor)
                    || (Build.MANUFACTURER == "HONOR") && ("huawei" == vendor)) {
                    ThemeLauncher.launchHuawei(_ctx, url)
                } else {
					val intent = Intent(_ctx, BrowserActivity::class.java)
					intent.putExtra("title", themes.get(position).get("title").toString())
					intent.putExtra("url", url)
					_ctx.startActivity(intent)
                }
            }
        }
        val requestOptions = RequestOptions()
            .placeholder(R.drawable.placeholder_image)
            .error(R.drawable.error_image)
            .priority(Priority.IMMEDIATE)
        if (type.equals("vivo")) {
        view1.visibility=View.GONE
        textview2.visibility=View.GONE
        binding.cardview.strokeWidth =0
        // Elevation is 10 times the system display density, rounded to a whole pixel: density 2.75
        // gives (27.5 + 0.5).toInt() = 28.
        binding.cardview.cardElevation =
        (10 * Resources.getSystem().displayMetrics.density + 0.5f).toInt().toFloat()
            var themeUrl = themes.get(position)["url"].toString()
            // This listener replaces the one set above, so cards of this type never go through
            // checkTaskAccess or the maker launchers.
            binding.cardview.setOnClickListener {
                // When the URL has no resId query parameter, or the parameter is blank, the whole
                // URL becomes the id in the deep link.
                var res = getResIdFromUrl(themeUrl)
                if(res==null || res.isBlank())
                {
                    res=themeUrl
                }
                try{
                    // If no activity handles the resdetail scheme, startActivity throws, and the
                    // catch below shows a toast instead.
                    it.context.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("resdetail://resdetailhost?pkg=h5.share&restype=1&id=$res")).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION or Intent.FLAG_ACTIVITY_NEW_TASK)
                    )}
                catch (e: Exception){
                    e.printStackTrace()
                    Toast.makeText(it.context, "非vivo无法使用！", Toast.LENGTH_SHORT).show()
                }
            }
        }
		holder.itemView.getContext().let { it1 -> Glide.with(it1) }
            .load(themes.get(position)["img"])
            .apply(requestOptions)
            .override(imageView.width, imageView.height)
			.into(imageView)
    }
    override fun getItemId(position: Int): Long {
        // The id is the String hash of the "id" value widened to Long, so it stays within Int
        // range, and a missing key hashes the text "null".
        return themes.get(position).get("id").toString().hashCode().toLong()
    }

    fun getResIdFromUrl(url: String): String? {
        val uri = Uri.parse(url)
        return uri.getQueryParameter("resId")
    }
}
