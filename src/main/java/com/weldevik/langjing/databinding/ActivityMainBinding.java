/*
 * Abstract data binding for activity_main that exposes the tab bar LinearLayout and the
 * ViewPager2; the concrete class comes from the app mapper. Every inflate overload ends in
 * inflateInternal with R.layout.activity_main, and every bind ends in the runtime's bind. The
 * runtime asks the mappers for a class by layout id and the root's tag. Overloads without a
 * component pass DataBindingUtil's default component.
 */
package com.weldevik.langjing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.weldevik.langjing.R;

/**
 * Binding for the activity_main layout: the tab pages and the bottom tab bar.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutTabs;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Called by ActivityMainBindingImpl with views it found through mapBindings, passing a local
   * field count of 0.
   */
  public ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutTabs,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTabs = layoutTabs;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated four-argument overload, which does the inflating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the four-argument form with no parent and no attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The runtime inflates activity_main and builds the binding through the mapper, so the
    // result's concrete type is ActivityMainBindingImpl.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view has to be the root of an inflated activity_main hierarchy: the mapper picks the binding
   * by that layout's tag.
   */
  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds when the mapper returns ActivityMainBindingImpl, as the app mapper does for
    // activity_main.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
