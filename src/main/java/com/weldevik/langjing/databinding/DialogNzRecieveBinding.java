/*
 * Binds the dialog_nz_recieve layout, which has no views with ids, so the binding exposes no view
 * fields of its own. The four inflate overloads reach ViewDataBinding.inflateInternal with
 * R.layout.dialog_nz_recieve, and the two bind overloads reach the base class's bind with that id.
 * Overloads without a component use DataBindingUtil.getDefaultComponent(). The mapper returns the
 * concrete subclass.
 */
package com.weldevik.langjing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldevik.langjing.R;

/**
 * Binding for the dialog_nz_recieve layout, which no screen looks into.
 */
public abstract class DialogNzRecieveBinding extends ViewDataBinding {
  /**
   * Takes no view arguments because the layout declares no ids; the subclass passes 0 for
   * _localFieldCount.
   */
  public DialogNzRecieveBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DialogNzRecieveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogNzRecieveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogNzRecieveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params for the tree's root view.
    return ViewDataBinding.<DialogNzRecieveBinding>inflateInternal(inflater, R.layout.dialog_nz_recieve, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogNzRecieveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogNzRecieveBinding>inflateInternal(inflater, R.layout.dialog_nz_recieve, null, false, component);
  }

  public static DialogNzRecieveBinding bind(@NonNull View view) {
    // The default component may be null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view has to be the root of an inflated dialog_nz_recieve hierarchy: the mapper picks the binding
   * by that layout's tag.
   */
  @Deprecated
  public static DialogNzRecieveBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogNzRecieveBinding)bind(component, view, R.layout.dialog_nz_recieve);
  }
}
