/*
 * Gives the sum dialog typed access to its question text, answer field, error text and confirm
 * button through androidx data binding. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.dialog_nz_recieve_sx, and both bind overloads end
 * in the base class's bind with that id. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The mapper builds the concrete subclass, which collects
 * the four views and passes them to the constructor.
 */
package com.weldevik.langjing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldevik.langjing.R;

/**
 * Binding for the dialog_nz_recieve_sx layout: the sum to solve before the alarm stops.
 */
public abstract class DialogNzRecieveSxBinding extends ViewDataBinding {
  @NonNull
  public final EditText etAnswer;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvQuestion;

  /**
   * The view parameters come in alphabetical order (etAnswer, tvConfirm, tvError, tvQuestion), not
   * in their order in the layout, so callers must match this order exactly.
   */
  public DialogNzRecieveSxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etAnswer,
      TextView tvConfirm,
      TextView tvError,
      TextView tvQuestion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etAnswer = etAnswer;
    this.tvConfirm = tvConfirm;
    this.tvError = tvError;
    this.tvQuestion = tvQuestion;
  }

  @NonNull
  public static DialogNzRecieveSxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogNzRecieveSxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogNzRecieveSxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the tree to root; false leaves it detached, with root only shaping
    // its layout params.
    return ViewDataBinding.<DialogNzRecieveSxBinding>inflateInternal(inflater, R.layout.dialog_nz_recieve_sx, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogNzRecieveSxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The returned tree is unattached, and its root gets no parent-built params.
    return ViewDataBinding.<DialogNzRecieveSxBinding>inflateInternal(inflater, R.layout.dialog_nz_recieve_sx, null, false, component);
  }

  public static DialogNzRecieveSxBinding bind(@NonNull View view) {
    // The default component may be null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view has to be the root of an inflated dialog_nz_recieve_sx hierarchy: the mapper picks the binding
   * by that layout's tag.
   */
  @Deprecated
  public static DialogNzRecieveSxBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogNzRecieveSxBinding)bind(component, view, R.layout.dialog_nz_recieve_sx);
  }
}
