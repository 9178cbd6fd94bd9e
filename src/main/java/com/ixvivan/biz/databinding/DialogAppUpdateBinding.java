/*
 * Gives typed access to the cancel and confirm TextViews of dialog_app_update. The inflate and
 * bind overloads differ only in whether they use the default component and whether they have a
 * parent. Each one hands off to ViewDataBinding. The generated DialogAppUpdateBindingImpl fills
 * the fields through this constructor and expects a FrameLayout root.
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
 * Binding for dialog_app_update.
 */
public abstract class DialogAppUpdateBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSure;

  /**
   * The Impl passes 0 tracked observable fields, because its layout binds nothing, and the two
   * views from bindings slots 1 and 2.
   */
  public DialogAppUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCancel,
      TextView tvSure) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCancel = tvCancel;
    this.tvSure = tvSure;
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component from DataBindingUtil may be null; in that case inflation proceeds with
    // no component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent and no attaching, so the caller adds the root to a window or container.
    return ViewDataBinding.<DialogAppUpdateBinding>inflateInternal(inflater, R.layout.dialog_app_update, null, false, bindingComponent);
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, so the deprecated four-argument overload does the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Resolved through the data binding mapper; the inflated root must carry this layout's tag.
    return ViewDataBinding.<DialogAppUpdateBinding>inflateInternal(inflater, R.layout.dialog_app_update, root, attachToRoot, bindingComponent);
  }

  public static DialogAppUpdateBinding bind(@NonNull View view) {
    // For a view inflated elsewhere; bind throws when the view's layout tag does not match.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAppUpdateBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view's tag must be "layout/dialog_app_update_0" or binding throws.
    return (DialogAppUpdateBinding)bind(bindingComponent, view, R.layout.dialog_app_update);
  }
}
