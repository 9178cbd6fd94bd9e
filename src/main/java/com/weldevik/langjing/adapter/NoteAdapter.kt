/*
 * Shows NoteItem entries in a RecyclerView through ListAdapter, and NoteDiffCallback decides how
 * the list updates. Each bound row gets a date line built from createTime, and its title and
 * content are hidden when they are empty. It also gets a horizontal image strip run by
 * NoteImageAdapter, and NoteClickListener instances on the row and on the delete icon. The
 * onItemClick and onDeleteClick lambdas are kept as public fields, and the image strip calls
 * onItemClick when tapped.
 */
package com.weldevik.langjing.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.adapter.NoteClickListener
import app.adapter.NoteDiffCallback
import app.adapter.NoteImageAdapter
import app.adapter.NoteViewHolder
import com.weldevik.langjing.databinding.ItemNoteBinding
import com.weldevik.langjing.model.NoteItem
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class NoteAdapter(
    val onItemClick: (NoteItem) -> Unit,
    val onDeleteClick: (NoteItem) -> Unit
) : ListAdapter<NoteItem, RecyclerView.ViewHolder>(NoteDiffCallback()) {

    val dateFormat = SimpleDateFormat("MM-dd", Locale.CHINA)
    val timeFormat = SimpleDateFormat("HH:mm", Locale.CHINA)
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one. SUNDAY is 1, so Sunday maps to index 0 and
     * Saturday (7) maps to 6.
     */
    val weekdayNames = arrayOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemNoteBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NoteViewHolder(this, binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // The cast holds because onCreateViewHolder only ever creates a NoteViewHolder.
        val binding = (holder as NoteViewHolder).binding

        binding.note = item
        // 日期和时间格式化
        val dateTime = Date(item.createTime)
        val calendar = Calendar.getInstance().apply { time = dateTime }
        val weekday = weekdayNames[calendar.get(Calendar.DAY_OF_WEEK) - 1]
        val dateStr = dateFormat.format(dateTime)
        val timeStr = timeFormat.format(dateTime)
        binding.tvNoteDateInfo.text = "$dateStr $weekday $timeStr"
        // 设置标题和内容
        binding.tvNoteTitle.text = item.title
        binding.tvNoteTitle.visibility = if (item.title.isEmpty()) View.GONE else View.VISIBLE
        binding.tvNoteContent.text = item.content
        binding.tvNoteContent.visibility =
            if (item.content.isEmpty()) View.GONE else View.VISIBLE
        // 设置图片列表
        if (item.images.isEmpty()) {
            binding.rvNoteImages.visibility = View.GONE
        } else {
            binding.rvNoteImages.visibility = View.VISIBLE
            // A fresh layout manager and image adapter are set on each bind, because the holder
            // may have been recycled from another note.
            binding.rvNoteImages.layoutManager = LinearLayoutManager(
                binding.rvNoteImages.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            binding.rvNoteImages.adapter =
                NoteImageAdapter(item.images) { onItemClick(item) }
        }

        // The listeners are attached again on each bind so that they capture the current item and
        // holder.
        binding.llNoteRoot.setOnClickListener(NoteClickListener(this, item, holder))
        // 设置删除按钮点击事件
        binding.ivDelete.setOnClickListener(NoteClickListener(holder, this, item))
    }
}
