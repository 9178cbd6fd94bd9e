/*
 * Abstract data-binding type for base_layout_loading that holds the loading container, the
 * QMUILoadingView and the message TextView. The inflate overloads go through
 * ViewDataBinding.inflateInternal and the bind overloads through the static ViewDataBinding.bind.
 * Both pass the layout id, so the module's mapper creates the concrete binding. Overloads without
 * a component use DataBindingUtil's default one.
 */
package com.ixvivan.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qmuiteam.qmui.widget.QMUILoadingView;
import com.ixvivan.common.R;

public abstract class BaseLayoutLoadingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout loadingContainer;

  @NonNull
  public final QMUILoadingView pbLoading;

  @NonNull
  public final TextView stateViewMsg;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks;
   * BaseLayoutLoadingBindingImpl passes 0.
   */
  public BaseLayoutLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout loadingContainer, QMUILoadingView pbLoading, TextView stateViewMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingContainer = loadingContainer;
    this.pbLoading = pbLoading;
    this.stateViewMsg = stateViewMsg;
  }

  @NonNull
  public static BaseLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BaseLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passes a null root and false, so the view is inflated detached; the four-argument form below
    // applies a root and attachToRoot.
    return ViewDataBinding.<BaseLayoutLoadingBinding>inflateInternal(inflater, R.layout.base_layout_loading, null, false, bindingComponent);
  }

  @NonNull
  public static BaseLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BaseLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<BaseLayoutLoadingBinding>inflateInternal(inflater, R.layout.base_layout_loading, root, attachToRoot, bindingComponent);
  }

  public static BaseLayoutLoadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseLayoutLoadingBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Fails if the view's tag is not the one the mapper expects for this layout, as
    // DataBinderMapperImpl.getDataBinder checks.
    return (BaseLayoutLoadingBinding)bind(bindingComponent, view, R.layout.base_layout_loading);
  }
}
