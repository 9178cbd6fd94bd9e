/*
 * Gives typed access to the cancel and confirm TextViews of dialog_exit_confirm. The inflate and
 * bind overloads delegate to ViewDataBinding. The generated DialogExitConfirmBindingImpl passes in
 * the views it found and expects a FrameLayout root. It has no variables, so its executeBindings
 * only clears dirty flags and this type works purely as a view holder.
 */
package com.ixvivan.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvivan.biz.R;

/**
 * Binding for dialog_exit_confirm.
 */
public abstract class DialogExitConfirmBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Called by the Impl with 0 tracked observable fields and the views from bindings slots 1 and 2,
   * in that order.
   */
  public DialogExitConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCancel,
      TextView tvConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @NonNull
  public static DialogExitConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // DataBindingUtil's default component is null unless the app installed one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogExitConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Detached inflation with no parent, so the root keeps its own layout parameters.
    return ViewDataBinding.<DialogExitConfirmBinding>inflateInternal(inflater, R.layout.dialog_exit_confirm, null, false, bindingComponent);
  }

  @NonNull
  public static DialogExitConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogExitConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Resolved through the data binding mapper; the inflated root must carry this layout's tag.
    return ViewDataBinding.<DialogExitConfirmBinding>inflateInternal(inflater, R.layout.dialog_exit_confirm, root, attachToRoot, bindingComponent);
  }

  public static DialogExitConfirmBinding bind(@NonNull View view) {
    // Binds an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogExitConfirmBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view's tag must be "layout/dialog_exit_confirm_0" or binding throws.
    return (DialogExitConfirmBinding)bind(bindingComponent, view, R.layout.dialog_exit_confirm);
  }
}
