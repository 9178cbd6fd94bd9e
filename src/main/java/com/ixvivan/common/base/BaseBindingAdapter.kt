/*
 * Adapts BaseQuickAdapter to view binding: each holder is built by the inflate function with
 * attachToRoot false, since RecyclerView attaches rows itself, and binding goes to the subclass's
 * onBind extension on that holder's binding.
 */
package com.ixvivan.common.base

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter4.BaseQuickAdapter

abstract class BaseBindingAdapter<T : Any, VB : ViewBinding>(
    private val inflate: (LayoutInflater, parent: ViewGroup, attachToRoot: Boolean) -> VB
) : BaseQuickAdapter<T, BaseBindingAdapter.BindingHolder<VB>>() {

    abstract fun VB.onBind(position: Int, item: T?)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): BindingHolder<VB> {
        return BindingHolder(inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: BindingHolder<VB>, position: Int, item: T?) {
        holder.binding.onBind(position, item)
    }

    /**
     * Keeps the binding so onBindViewHolder can reach views directly.
     */
    class BindingHolder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)
}
