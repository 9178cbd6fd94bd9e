/*
 * Gives typed access to the Button and three TextViews of dialog_privacy_policy. Each overload
 * delegates to ViewDataBinding. The generated DialogPrivacyPolicyBindingImpl looks the views up by
 * the layout ids btn_submit, tv_disagree, tv_message and tv_title. It passes them in slot order to
 * this constructor and expects a FrameLayout root.
 */
package com.ixvivan.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvivan.biz.R;

/**
 * Binding for dialog_privacy_policy.
 */
public abstract class DialogPrivacyPolicyBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final TextView tvDisagree;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  /**
   * The Impl supplies 0 tracked observable fields and the views from bindings slots 1 to 4, in
   * parameter order. Reordering the parameters would break its casts.
   */
  public DialogPrivacyPolicyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSubmit,
      TextView tvDisagree,
      TextView tvMessage,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.tvDisagree = tvDisagree;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component, which is null unless the app has set one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent and no attaching, so the returned root is free to be placed anywhere.
    return ViewDataBinding.<DialogPrivacyPolicyBinding>inflateInternal(inflater, R.layout.dialog_privacy_policy, null, false, bindingComponent);
  }

  @NonNull
  public static DialogPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and forwards to the deprecated four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Resolved through the data binding mapper; the inflated root must carry this layout's tag.
    return ViewDataBinding.<DialogPrivacyPolicyBinding>inflateInternal(inflater, R.layout.dialog_privacy_policy, root, attachToRoot, bindingComponent);
  }

  public static DialogPrivacyPolicyBinding bind(@NonNull View view) {
    // Binds a view that was already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPrivacyPolicyBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view's tag must be "layout/dialog_privacy_policy_0" or binding throws.
    return (DialogPrivacyPolicyBinding)bind(bindingComponent, view, R.layout.dialog_privacy_policy);
  }
}
