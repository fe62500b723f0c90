/*
 * Turns ToolsItemData entries into the shared card layout for a BaseQuickAdapter list. VH inflates
 * ItemCardviewBinding. Each bind sets the title, hides cover2 and cover3, and loads the icon and a
 * single image with one Glide options object.
 */
package ztku.cc.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter4.BaseQuickAdapter

import app.main.R
import ztku.cc.data.ToolsItemData
import ztku.cc.databinding.ItemCardviewBinding

/**
 * BaseQuickAdapter owns the item list and its updates; this class only creates and binds rows.
 */
class ToolsAdapter : BaseQuickAdapter<ToolsItemData, ToolsAdapter.VH>() {
    /**
     * The binding is built in a default argument, so onCreateViewHolder passes only the parent.
     * attachToParent is false because RecyclerView adds the row itself.
     */
    class VH(
        parent: ViewGroup,
        val binding: ItemCardviewBinding = ItemCardviewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int) = VH(parent)

    /**
     * data is nullable in BaseQuickAdapter's signature, and every use below goes through ?. so a
     * null item binds without a null dereference.
     */
    override fun onBindViewHolder(holder: VH, position: Int, data: ToolsItemData?) {
        val binding = holder.binding
        /**
         * Holders are recycled, so the extra covers are hidden on every bind. This layout shows
         * only cover1.
         */
        binding.cover2.visibility = View.GONE
        binding.cover3.visibility = View.GONE

        /**
         * With null data the title is set to null and shows as empty.
         */
        binding.title.text = data?.title

        /**
         * One options object serves both loads, so icon and cover share the same placeholder,
         * error drawable and priority.
         */
        val options = RequestOptions()
            .placeholder(R.drawable.rounded_corners)
            .error(R.drawable.ic_white)
            .priority(Priority.IMMEDIATE)
            .dontAnimate()

        /**
         * The target size is whatever the icon view measures at bind time.
         */
        Glide.with(context)
            .load(data?.icon)
            .apply(options)
            .override(binding.icon.width, binding.icon.height)
            .into(binding.icon)

        /**
         * Only cover1 is loaded; cover2 and cover3 stay hidden.
         */
        Glide.with(context)
            .load(data?.img)
            .apply(options)
            .override(binding.cover1.width, binding.cover1.height)
            .into(binding.cover1)
    }
}
