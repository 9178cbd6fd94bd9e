/*
 * Abstract data-binding base for a record row with two TextViews, tvRecord and tvTime, which the
 * subclass constructor supplies. Each inflate overload ends in ViewDataBinding.inflateInternal
 * with the item_timer_record layout. Each bind overload ends in the base bind with that same
 * layout. Where no component is passed, DataBindingUtil's default component is used. The object
 * returned is the concrete binding made for the layout, cast to this type.
 */
package com.weldevik.langjing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldevik.langjing.R;

/**
 * Binding for a record row: its name and time.
 */
public abstract class ItemTimerRecordBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvRecord;

  @NonNull
  public final TextView tvTime;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks and is passed straight
   * to ViewDataBinding.
   */
  public ItemTimerRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvRecord,
      TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvRecord = tvRecord;
    this.tvTime = tvTime;
  }

  @NonNull
  public static ItemTimerRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Without a component argument, DataBindingUtil's current default component is used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemTimerRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTimerRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTimerRecordBinding>inflateInternal(inflater, R.layout.item_timer_record, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemTimerRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching: the root comes back detached, and the caller must add it to a
    // view group itself.
    return ViewDataBinding.<ItemTimerRecordBinding>inflateInternal(inflater, R.layout.item_timer_record, null, false, component);
  }

  public static ItemTimerRecordBinding bind(@NonNull View view) {
    // Uses the default component, and the two-argument form's requirement on the view applies here
    // too.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view has to be the root of an inflated item_timer_record hierarchy: the mapper picks the binding
   * by that layout's tag.
   */
  @Deprecated
  public static ItemTimerRecordBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemTimerRecordBinding)bind(component, view, R.layout.item_timer_record);
  }
}
