/*
 * Shows the goods wrappers held in the view model's LiveData list as data-binding rows, binding
 * each item into the layout passed in as itemLayoutId. The list observer feeds submitList, onBind
 * sets the layout's "item" variable through an id found by reflection, and a debounced row click
 * hands that item's goods back to the view model.
 */
package com.ixvivan.biz.fragment

import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import com.ixvivan.biz.data.VipGoodsWrapper
import com.ixvivan.biz.viewmodel.XHVipViewModel
import com.ixvivan.common.base.BaseBindingAdapter
import com.ixvivan.common.utils.CommonUtil

class VipGoodsAdapter(
    @LayoutRes
    private val itemLayoutId: Int,
    internal val viewModel: XHVipViewModel,
    lifecycleOwner: LifecycleOwner
) : BaseBindingAdapter<VipGoodsWrapper, ViewDataBinding>(
    { inflater, parent, attachToParent ->
        DataBindingUtil.inflate(inflater, itemLayoutId, parent, attachToParent)
    }
){

    init {
        // The observer is bound to lifecycleOwner, so each newly posted list replaces the shown
        // list only while that owner is active.
        viewModel.goodsWrapperList.observe(lifecycleOwner) {
            submitList(it)
        }
    }

    // Looks up the variable id in the generated BR class of the binding's module
    private fun findVariableId(binding: ViewDataBinding, variableName: String): Int {
        // For a binding class such as com.ixvivan.biz.databinding.ItemBinding this yields
        // com.ixvivan.biz, whose BR class holds the variable ids.
        val packageName = binding.javaClass.name.substringBefore(".databinding.")
        if (packageName.isEmpty()) return -1
        // Any failure, such as a missing BR class or no field with that name, yields -1 so the
        // caller skips the binding.
        return try {
            val brClassPath = packageName + ".BR"
            val brClass = Class.forName(brClassPath)
            val field = brClass.getField(variableName)
            // BR ids are static int fields, which is why the receiver is null.
            field.getInt(null)
        } catch (_: Exception) {
            -1
        }
    }

    private fun setVariableByName(binding: ViewDataBinding, variableName: String, value: Any): Unit {
        val variableId = findVariableId(binding, variableName)
        // A layout that declares no variable with this name is left unbound without error.
        if (variableId != -1) {
            binding.setVariable(variableId, value)
        }
    }

    override fun ViewDataBinding.onBind(position: Int, item: VipGoodsWrapper?) {
        if (item == null) return
        setVariableByName(this, "item", item)
        // Applies the new item at once rather than on the next frame, so a recycled row does not
        // briefly show its previous item.
        executePendingBindings()
        // The listener captures this position's item and is replaced on every rebind; taps closer
        // together than 500 ms are ignored.
        root.setOnClickListener { view ->
            if(!CommonUtil.isFastClick(view, 500L)){
                viewModel.selectGoods(item.goods)
            }
        }
    }
}
