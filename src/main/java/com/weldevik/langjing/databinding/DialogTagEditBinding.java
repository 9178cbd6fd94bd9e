/*
 * Gives the tag edit dialog typed access to its label field, clear icon, and cancel and confirm
 * buttons through androidx data binding. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.dialog_tag_edit, and both bind overloads end in
 * the base class's bind with that id. Overloads that take no component use
 * DataBindingUtil.getDefaultComponent(). The mapper returns the concrete subclass, which finds the
 * four views and passes them in.
 */
package com.weldevik.langjing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldevik.langjing.R;

/**
 * Binding for the dialog_tag_edit layout: the alarm label input.
 */
public abstract class DialogTagEditBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final EditText etTag;

  @NonNull
  public final ImageView ivClear;

  /**
   * Views arrive in alphabetical order (btnCancel, btnConfirm, etTag, ivClear), not in their order
   * in the layout; the subclass passes 0 for _localFieldCount.
   */
  public DialogTagEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCancel,
      TextView btnConfirm,
      EditText etTag,
      ImageView ivClear) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.etTag = etTag;
    this.ivClear = ivClear;
  }

  @NonNull
  public static DialogTagEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogTagEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTagEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides the layout params for the tree's root view.
    return ViewDataBinding.<DialogTagEditBinding>inflateInternal(inflater, R.layout.dialog_tag_edit, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogTagEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The tree comes back unattached, with no parent-built layout params.
    return ViewDataBinding.<DialogTagEditBinding>inflateInternal(inflater, R.layout.dialog_tag_edit, null, false, component);
  }

  public static DialogTagEditBinding bind(@NonNull View view) {
    // The default component may be null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view has to be the root of an inflated dialog_tag_edit hierarchy: the mapper picks the binding
   * by that layout's tag.
   */
  @Deprecated
  public static DialogTagEditBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogTagEditBinding)bind(component, view, R.layout.dialog_tag_edit);
  }
}
