/*
 * Shows one card per category map, reading "name" and "cover" on bind. A tap passes "id" and
 * "name" to Wallpaper1Activity as string extras.
 */
package ztku.cc.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ui.app.Wallpaper1Activity
import ztku.cc.databinding.ItemWallpaperBinding

/**
 * The adesk categories (cover and name); a tap opens the category's wallpapers.
 */
class MeiTuAdapter(private val list: ArrayList<HashMap<String, Any>>) :
    RecyclerView.Adapter<MeiTuAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemWallpaperBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemWallpaperBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        val item = list[position]
        /**
         * Both visibilities are set on every bind because holders are recycled; the name line is
         * shown and the second line hidden.
         */
        binding.textView.visibility = View.VISIBLE
        binding.textView2.visibility = View.GONE
        binding.textView.text = item["name"].toString()
        Glide.with(binding.imageView).load(item["cover"]).into(binding.imageView)
        binding.cardview.setOnClickListener {
            val intent = Intent(it.context, Wallpaper1Activity::class.java)
            // toString on a missing key gives the text "null" instead of failing, so both extras
            // are always put.
            intent.putExtra("id", item["id"].toString())
            intent.putExtra("name", item["name"].toString())
            it.context.startActivity(intent)
        }
    }

    override fun getItemCount(): Int = list.size
}
