/*
 * Shows one image card per map, loading the "img" value with Glide and hiding all text views. A
 * tap goes to the lambda given through setOnItemClickListener, with the row's current position.
 */
package ztku.cc.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ztku.cc.databinding.ItemWallpaperBinding

/**
 * Picture grid of the wallpaper feed: each card shows "img"; a tap goes to the click listener.
 */
class WallpaperAdapter(private val list: ArrayList<HashMap<String, Any>>) :
    RecyclerView.Adapter<WallpaperAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemWallpaperBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Stays null until a listener is set, so taps before that do nothing.
     */
    private var onItemClick: ((View, Int) -> Unit)? = null

    fun setOnItemClickListener(l: (View, Int) -> Unit) {
        onItemClick = l
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemWallpaperBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        binding.textView.visibility = View.GONE
        binding.textView2.visibility = View.GONE
        binding.view.visibility = View.GONE
        Glide.with(binding.imageView).load(list[position]["img"]).into(binding.imageView)
        // The position is read at tap time, not bind time, so it follows moves; it can be
        // RecyclerView.NO_POSITION while the holder is being removed.
        binding.cardview.setOnClickListener { onItemClick?.invoke(it, holder.bindingAdapterPosition) }
    }

    override fun getItemCount(): Int = list.size
}
