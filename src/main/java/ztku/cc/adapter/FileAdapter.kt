/*
 * Lists FileItem entries by name and size, and passes a tapped row's item to the
 * FileItemClickListener. The adapter keeps a mutable list, and addFiles appends to it and
 * announces only the new range.
 */
package ztku.cc.adapter

import android.annotation.SuppressLint
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ztku.cc.data.FileItem
import ztku.cc.databinding.FileItemBinding

class FileAdapter(
    private val listener: FileItemClickListener,
	private val fileList: MutableList<FileItem>
) : RecyclerView.Adapter<FileAdapter.FileViewHolder>() {

    class FileViewHolder(
        parent: ViewGroup,
        val binding: FileItemBinding = FileItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ) : RecyclerView.ViewHolder(binding.root)

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
		return FileViewHolder(parent)
	}

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
		val file = fileList[position]
		
		// Size is divided by 1024 twice, e.g. 1572864 becomes 1.5 and is shown as "1.50 mb";
		// String.format uses the default locale, so the decimal mark may be a comma.
		val mb = file.size / 1024.0 / 1024.0
		holder.binding.fileName.text = file.name;
        holder.binding.fileSize.text = String.format("%.2f mb", mb)
        
        Log.d("FileAdapter", "Binding file: ${file.name}")

		// 点击事件处理：通知 listener
		holder.binding.root.setOnClickListener {
			listener.onItemClick(file)
		}
    }

    fun addFiles(newFiles: List<FileItem>) {
        val oldSize = fileList.size
        fileList.addAll(newFiles)
        // The insert starts at the size before the append, so the rows already shown keep their
        // positions; an empty list announces a range of zero.
        notifyItemRangeInserted(oldSize, newFiles.size)
    }

	override fun getItemCount(): Int {
		return fileList.size
	}
}
