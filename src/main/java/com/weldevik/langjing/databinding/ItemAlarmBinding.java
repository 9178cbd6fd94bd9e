/*
 * Abstract data binding for an alarm list row. It holds typed references to the item_alarm views
 * and two bindable variables, the alarm and its position. The setters are abstract and the
 * concrete subclass writes the protected fields, which the getters return unchanged. The static
 * factories without a component forward with DataBindingUtil.getDefaultComponent(). The others
 * pass R.layout.item_alarm to the ViewDataBinding base, which builds the concrete binding.
 */
package com.weldevik.langjing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.weldevik.langjing.R;
import com.weldevik.langjing.model.AlarmItem;

/**
 * Binding for an alarm row; its content slides over the delete button.
 */
public abstract class ItemAlarmBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout clContent;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final View ivLine;

  @NonNull
  public final SwitchMaterial switchAlarm;

  @NonNull
  public final TextView tvAlarmDays;

  @NonNull
  public final TextView tvAlarmLabel;

  @NonNull
  public final TextView tvAlarmTime;

  @NonNull
  public final TextView tvAmPm;

  /**
   * Written only by the subclass's setAlarm; null until the first set.
   */
  @Bindable
  protected AlarmItem mAlarm;

  /**
   * Boxed so it can be null. It stays null until setPosition is called.
   */
  @Bindable
  protected Integer mPosition;

  /**
   * Four TextViews are passed in a row, so a misordered call compiles but puts text in the wrong
   * view. Keep the order matched to the parameters.
   */
  public ItemAlarmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout clContent,
      ImageView ivDelete,
      View ivLine,
      SwitchMaterial switchAlarm,
      TextView tvAlarmDays,
      TextView tvAlarmLabel,
      TextView tvAlarmTime,
      TextView tvAmPm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContent = clContent;
    this.ivDelete = ivDelete;
    this.ivLine = ivLine;
    this.switchAlarm = switchAlarm;
    this.tvAlarmDays = tvAlarmDays;
    this.tvAlarmLabel = tvAlarmLabel;
    this.tvAlarmTime = tvAlarmTime;
    this.tvAmPm = tvAmPm;
  }

  /**
   * Implemented by the concrete subclass, which stores the value in mAlarm.
   */
  public abstract void setAlarm(@Nullable AlarmItem alarm);

  @Nullable
  public AlarmItem getAlarm() {
    // Returns the last value given to setAlarm, or null before any call.
    return mAlarm;
  }

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    // Null before any setPosition call, so a caller that unboxes the result to an int gets a
    // NullPointerException.
    return mPosition;
  }

  @NonNull
  public static ItemAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the row's XML layout params are not resolved against the list.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the row to root. The layout id makes the base return this binding
    // type.
    return ViewDataBinding.<ItemAlarmBinding>inflateInternal(inflater, R.layout.item_alarm, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The returned row is unattached; the caller adds it.
    return ViewDataBinding.<ItemAlarmBinding>inflateInternal(inflater, R.layout.item_alarm, null, false, component);
  }

  public static ItemAlarmBinding bind(@NonNull View view) {
    // Binds an already inflated row using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view has to be the root of an inflated item_alarm hierarchy: the mapper picks the binding
   * by that layout's tag.
   */
  @Deprecated
  public static ItemAlarmBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base ViewDataBinding result to this type.
    return (ItemAlarmBinding)bind(component, view, R.layout.item_alarm);
  }
}
