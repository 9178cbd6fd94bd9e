/*
 * Abstract base for a goods row that holds tvName, tvPrice and the bound VipGoodsWrapper in the
 * protected mItem field. setItem is left to the subclass, which stores the item and schedules a
 * rebind; getItem only reads the field. The inflate and bind overloads go through ViewDataBinding
 * with the item_vip_goods layout. They use DataBindingUtil's default component when none is
 * passed.
 */
package com.weldevik.langjing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvivan.biz.data.VipGoodsWrapper;
import com.weldevik.langjing.R;

/**
 * Binding for a goods row of the VIP page: its name and price, marked when selected.
 */
public abstract class ItemVipGoodsBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  @Bindable
  protected VipGoodsWrapper mItem;

  public ItemVipGoodsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvName,
      TextView tvPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
    this.tvPrice = tvPrice;
  }

  /**
   * The implementation must also mark the binding dirty, so the next executeBindings redraws the
   * row from the new item.
   */
  public abstract void setItem(@Nullable VipGoodsWrapper item);

  @Nullable
  public VipGoodsWrapper getItem() {
    // Returns whatever setItem last stored, or null before the first call.
    return mItem;
  }

  @NonNull
  public static ItemVipGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Without a component argument, DataBindingUtil's current default component is used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVipGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVipGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemVipGoodsBinding>inflateInternal(inflater, R.layout.item_vip_goods, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemVipGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching: the root comes back detached for the caller to add.
    return ViewDataBinding.<ItemVipGoodsBinding>inflateInternal(inflater, R.layout.item_vip_goods, null, false, component);
  }

  public static ItemVipGoodsBinding bind(@NonNull View view) {
    // Uses the default component, and the two-argument form's requirement on the view applies here
    // too.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view has to be the root of an inflated item_vip_goods hierarchy: the mapper picks the binding
   * by that layout's tag.
   */
  @Deprecated
  public static ItemVipGoodsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemVipGoodsBinding)bind(component, view, R.layout.item_vip_goods);
  }
}
