/*
 * Exposes the two text buttons of the dialog_timer_delete_confirm layout as typed fields, and
 * offers static methods that inflate that layout or bind an existing root to it. Each inflate and
 * bind overload without a component argument passes DataBindingUtil's default component and
 * forwards to the overload that takes one. That overload calls ViewDataBinding.inflateInternal or
 * bind with R.layout.dialog_timer_delete_confirm, and the concrete subclass looks up the views and
 * hands them to the constructor.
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
 * Binding for the dialog_timer_delete_confirm layout.
 */
public abstract class DialogTimerDeleteConfirmBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  /**
   * Takes the two button views the subclass has already looked up, and passes _localFieldCount to
   * ViewDataBinding unchanged.
   */
  public DialogTimerDeleteConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCancel,
      TextView btnConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
  }

  @NonNull
  public static DialogTimerDeleteConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Attaches the new root to root only when attachToRoot is true; the binding returned is the
    // same either way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogTimerDeleteConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTimerDeleteConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogTimerDeleteConfirmBinding>inflateInternal(inflater, R.layout.dialog_timer_delete_confirm, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogTimerDeleteConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root is detached and the caller
    // must add it to a window or dialog itself.
    return ViewDataBinding.<DialogTimerDeleteConfirmBinding>inflateInternal(inflater, R.layout.dialog_timer_delete_confirm, null, false, component);
  }

  public static DialogTimerDeleteConfirmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view has to be the root of an inflated dialog_timer_delete_confirm hierarchy: the mapper picks the binding
   * by that layout's tag.
   */
  @Deprecated
  public static DialogTimerDeleteConfirmBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogTimerDeleteConfirmBinding)bind(component, view, R.layout.dialog_timer_delete_confirm);
  }
}
