/*
 * Shows avatar cards with a name, an optional date tag and an image, and opens Avatar1Activity
 * when a card is tapped. Each row is a string-keyed map read by "name", "topDate" and "img" when
 * bound. A tap hands the adapter and position to the static ItemClick, which reads "name", "img"
 * and "url" from the adapter's current list. set_data swaps the list that binding, the item count
 * and ItemClick all read.
 */
package ztku.cc.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestBuilder
import com.google.android.material.card.MaterialCardView
import com.haozhang.lib.SlantedTextView
import app.main.R
import app.utils.AppUtils
import ui.app.Avatar1Activity

class AvatarAdapter(private var _data: ArrayList<HashMap<String, Any>>) : RecyclerView.Adapter<AvatarAdapter.ViewHolder>() {

	inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
	}
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvatarAdapter.ViewHolder {
		val _v = (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.item_avatar, null)
        // Rows fill the parent's width and are half of the screen width less
        // AppUtils.dpToPixel(20f) tall; if that call gave 60 on a 1080px screen, each row would be
        // (1080 - 60) / 2 = 510px.
        _v.layoutParams = RecyclerView.LayoutParams(-1, (parent.context.resources.displayMetrics.widthPixels - (AppUtils.dpToPixel(parent.context, 20f))) / 2)
		return ViewHolder(_v)
	}

	override fun onBindViewHolder(_holder: ViewHolder, _position: Int) {
		val _view = _holder.itemView
        val _ctx = _view.context
		val cardCl = _view.findViewById<MaterialCardView>(R.id.cardCl)!!
		val tvName = _view.findViewById<TextView>(R.id.tvName)!!
		val topTag = _view.findViewById<SlantedTextView>(R.id.topTag)!!
		val imgView = _view.findViewById<ImageView>(R.id.imgView)!!
		tvName.text = _data[_position]["name"].toString()
		// A recycled row may show an earlier item's tag, so the tag is hidden again when this item has no date.
		if (!_data[_position]["topDate"]?.toString().isNullOrBlank()) {
			topTag.visibility = View.VISIBLE
		} else {
			topTag.visibility = View.GONE
		}
		
		// A missing key becomes the text "null" here, but the tag has already been hidden in that
		// case.
		topTag.text = _data[_position]["topDate"].toString()
		topTag.postInvalidate()
        (Glide.with(_ctx)
        .let { app.utils.Helpers.load(_data.get(_position), "img", it) } as RequestBuilder<*>)
        .priority(Priority.IMMEDIATE)
        .into(imgView)
		// The listener keeps the position from bind time, and ItemClick reads the row at that
		// index.
		cardCl.setOnClickListener {
			ItemClick(_ctx, this, _position, it)
		}
		
	}
	
	override fun getItemCount(): Int {
		return _data.size
	}
	
	fun get_data(): ArrayList<HashMap<String, Any>> {
		return _data
	}
	
	fun set_data(_arr: ArrayList<HashMap<String, Any>>) {
		_data = _arr
	}

	companion object {
		/**
		 * The values are cast to String?, so a non-string value under these keys throws, while a
		 * missing key becomes a null extra.
		 */
		@JvmStatic
		fun ItemClick(_ctx: Context, adapter: AvatarAdapter, _position: Int, view: View) {
			val _data = adapter._data
			val i = Intent(_ctx, Avatar1Activity::class.java)
			i.putExtra("name", _data.get(_position)["name"] as String?)
			i.putExtra("img", _data.get(_position)["img"] as String?)
			i.putExtra("url", _data.get(_position)["url"] as String?)
			_ctx.startActivity(i)
		}
	}

}
