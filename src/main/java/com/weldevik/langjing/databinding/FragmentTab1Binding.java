/*
 * Holds typed references to the twelve views of the fragment_tab1 layout and provides static
 * inflate and bind methods. The views include ImageViews named for hours, minutes and seconds,
 * time and date texts, a permission banner and the alarm RecyclerView. Overloads without a
 * component fill in DataBindingUtil's default and forward to the overloads that take one, which
 * pass R.layout.fragment_tab1 to inflateInternal or bind. The subclass supplies the views in
 * constructor parameter order.
 */
package com.weldevik.langjing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.weldevik.langjing.R;

/**
 * Binding for the fragment_tab1 layout: the clock face, the next-alarm countdown and the alarm
 * list.
 */
public abstract class FragmentTab1Binding extends ViewDataBinding {
  @NonNull
  public final TextView btnAddAlarm;

  @NonNull
  public final FrameLayout flPermission;

  @NonNull
  public final ImageView ivHours;

  @NonNull
  public final ImageView ivMinute;

  @NonNull
  public final ImageView ivSeconds;

  /**
   * Unlike the other fields, the subclass fills this with the layout's root from slot 0, not with
   * a child found by id.
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RecyclerView rvAlarms;

  @NonNull
  public final TextView tvClockTime;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvGoPermission;

  @NonNull
  public final TextView tvPermissionInfo;

  @NonNull
  public final TextView tvTime;

  /**
   * Parameters follow the alphabetical order of the field names, not their positions in the
   * layout. Callers must match this order exactly, because swapping two TextViews would still
   * compile but bind the wrong views.
   */
  public FragmentTab1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnAddAlarm,
      FrameLayout flPermission,
      ImageView ivHours,
      ImageView ivMinute,
      ImageView ivSeconds,
      LinearLayout llContent,
      RecyclerView rvAlarms,
      TextView tvClockTime,
      TextView tvDate,
      TextView tvGoPermission,
      TextView tvPermissionInfo,
      TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddAlarm = btnAddAlarm;
    this.flPermission = flPermission;
    this.ivHours = ivHours;
    this.ivMinute = ivMinute;
    this.ivSeconds = ivSeconds;
    this.llContent = llContent;
    this.rvAlarms = rvAlarms;
    this.tvClockTime = tvClockTime;
    this.tvDate = tvDate;
    this.tvGoPermission = tvGoPermission;
    this.tvPermissionInfo = tvPermissionInfo;
    this.tvTime = tvTime;
  }

  @NonNull
  public static FragmentTab1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Attaches to root only when attachToRoot is true; the binding is returned either way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTab1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTab1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTab1Binding>inflateInternal(inflater, R.layout.fragment_tab1, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentTab1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns an unattached root, since no parent is given.
    return ViewDataBinding.<FragmentTab1Binding>inflateInternal(inflater, R.layout.fragment_tab1, null, false, component);
  }

  public static FragmentTab1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view has to be the root of an inflated fragment_tab1 hierarchy: the mapper picks the binding
   * by that layout's tag.
   */
  @Deprecated
  public static FragmentTab1Binding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTab1Binding)bind(component, view, R.layout.fragment_tab1);
  }
}
