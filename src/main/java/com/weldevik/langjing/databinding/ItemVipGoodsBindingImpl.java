/*
 * Concrete goods-row binding. The constructor maps the root LinearLayout and the two text views.
 * invalidateAll sets flag 0x2 and setItem sets 0x1, and each requests a rebind. executeBindings
 * takes and clears the flags under the lock. If either flag was set, it writes the goods name, the
 * price after a "¥" prefix and a background colour chosen by the selected state. setVariable
 * routes only BR.item to setItem.
 */
package com.weldevik.langjing.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixvivan.biz.data.VipGoodsData;
import com.ixvivan.biz.data.VipGoodsWrapper;
import com.weldevik.langjing.BR;
import com.weldevik.langjing.R;

/**
 * Binds item: the goods' name and price, and the row's background marks the selected goods.
 */
public class ItemVipGoodsBindingImpl extends ItemVipGoodsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvName, 1);
        sViewsWithIds.put(R.id.tvPrice, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemVipGoodsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root at 0, tvName at 1 and tvPrice at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemVipGoodsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag after mapping, and setRootTag then records this binding on the
        // root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full invalidation. executeBindings tests the mask 0x3, so a full
                // invalidation redraws the same views as an item change.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id leaves variableSet false, which tells the caller this layout has
        // no such variable.
        if (BR.item == variableId) {
            // The cast throws ClassCastException when something other than a VipGoodsWrapper is
            // passed for BR.item.
            setItem((VipGoodsWrapper) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable VipGoodsWrapper Item) {
        this.mItem = Item;
        // The flag is set under the same lock that executeBindings uses to read and clear flags.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of the item property are told before the rebind runs.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one locked step. A setItem that arrives during
            // the view writes sets a fresh bit and leads to another pass, so it is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VipGoodsWrapper item = mItem;
        String itemGoodsName = null;
        String itemGoodsPrice = null;
        boolean itemIsSelected = false;
        // Under mask 0x3, a dirty value of 0x1 from setItem or 0x2 from invalidateAll both pass. A
        // value of 0 skips every view write.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null item the defaults stay in place: the name is set to null and the
            // unselected background is used.
            if (item != null) {
                VipGoodsData itemGoods = item.getGoods();
                itemGoodsName = itemGoods.getName();
                itemGoodsPrice = itemGoods.getPrice();
                itemIsSelected = item.isSelected();
            }
            // @{item.goods.name}, @{"¥" + item.goods.price},
            // @{item.isSelected ? #FFFFE0B2 : #FFF5F5F5}
            this.tvName.setText(itemGoodsName);
            this.tvPrice.setText("¥" + itemGoodsPrice);
            // Both colours are fully opaque ARGB values, with alpha FF.
            this.mboundView0.setBackgroundColor(itemIsSelected ? 0xFFFFE0B2 : 0xFFF5F5F5);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
