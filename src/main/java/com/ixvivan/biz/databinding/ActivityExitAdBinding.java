/*
 * Abstract binding for the activity_exit_ad layout, exposing its two views with ids as final
 * fields. The inflate and bind overloads without a component delegate to the ones taking
 * DataBindingUtil's default component, which in turn go through ViewDataBinding.
 * ActivityExitAdBindingImpl, the subclass in this package, looks up the views and passes them to
 * the constructor.
 */
package com.ixvivan.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvivan.biz.R;

/**
 * Binding for activity_exit_ad: the splash ad container and the clearing tip.
 */
public abstract class ActivityExitAdBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout splashAdContainer;

  @NonNull
  public final TextView tvClearingTip;

  /**
   * _localFieldCount goes straight to ViewDataBinding; both views must already be looked up, and
   * the fields are final, so they stay fixed for the binding's life.
   */
  public ActivityExitAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout splashAdContainer,
      TextView tvClearingTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.splashAdContainer = splashAdContainer;
    this.tvClearingTip = tvClearingTip;
  }

  @NonNull
  public static ActivityExitAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityExitAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null root with false means the layout is inflated detached, so no parent supplies its
    // layout parameters.
    return ViewDataBinding.<ActivityExitAdBinding>inflateInternal(inflater, R.layout.activity_exit_ad, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityExitAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityExitAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Resolved through the data binding mapper; the inflated root must carry this layout's tag.
    return ViewDataBinding.<ActivityExitAdBinding>inflateInternal(inflater, R.layout.activity_exit_ad, root, attachToRoot, bindingComponent);
  }

  /**
   * bind does not inflate; it wraps a view hierarchy that already exists.
   */
  public static ActivityExitAdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityExitAdBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view's tag must be "layout/activity_exit_ad_0" or binding throws.
    return (ActivityExitAdBinding)bind(bindingComponent, view, R.layout.activity_exit_ad);
  }
}
