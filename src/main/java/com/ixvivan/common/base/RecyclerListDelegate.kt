/*
 * Wraps a RecyclerView with its own adapter over an internal item list. The constructor installs
 * the layout manager (unless null) and the adapter. setData replaces the whole list and redraws,
 * and each row is a binding made by the inflate function and filled by the overridable onBind. Row
 * clicks go to the single listener set by setOnItemClickListener.
 */
package com.ixvivan.common.base

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A plain list on a RecyclerView: one binding layout per row, bound by [onBind].
 */
open class RecyclerListDelegate<T, VB : ViewBinding>(
    recyclerView: RecyclerView,
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB,
    layoutManager: RecyclerView.LayoutManager? = LinearLayoutManager(recyclerView.context),
) {
    private val items = mutableListOf<T>()
    private var itemClick: ((T?, Int) -> Unit)? = null

    private val adapter = object : RecyclerView.Adapter<Holder<VB>>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: Holder<VB>, position: Int) {
            val item = items.getOrNull(position)
            // The position is read at click time rather than captured at bind time, so the
            // listener gets the row's current index. NO_POSITION, as for a row being removed, is
            // ignored.
            holder.binding.root.setOnClickListener {
                val at = holder.bindingAdapterPosition
                if (at != RecyclerView.NO_POSITION) itemClick?.invoke(items.getOrNull(at), at)
            }
            onBind(holder.binding, position, item)
        }
    }

    init {
        // Passing null keeps whatever layout manager the recycler view already has.
        if (layoutManager != null) recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
    }

    open fun onBind(binding: VB, position: Int, item: T?) {}

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<T>) {
        // The items are copied into the delegate's own list, so later changes to the caller's list
        // show only after another setData.
        items.clear()
        items.addAll(list)
        adapter.notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun notifyDataChanged() = adapter.notifyDataSetChanged()

    fun setOnItemClickListener(listener: (T?, Int) -> Unit) {
        itemClick = listener
    }

    class Holder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)
}
