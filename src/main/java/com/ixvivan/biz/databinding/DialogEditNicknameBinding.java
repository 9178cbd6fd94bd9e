/*
 * Gives typed access to the EditText and the two TextViews of dialog_edit_nickname. All inflate
 * paths go through ViewDataBinding.inflateInternal and all bind paths through
 * ViewDataBinding.bind. The generated DialogEditNicknameBindingImpl calls this constructor with
 * views from bindings slots 1 to 3 and expects a LinearLayout root.
 */
package com.ixvivan.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvivan.biz.R;

/**
 * Binding for dialog_edit_nickname.
 */
public abstract class DialogEditNicknameBinding extends ViewDataBinding {
  /**
   * The EditText read for the nickname input; it is slot 1 in the Impl's bindings array.
   */
  @NonNull
  public final EditText etNickname;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  /**
   * The parameter order must match the Impl's super call: etNickname, then tvCancel, then
   * tvConfirm, from slots 1, 2 and 3. The Impl passes 0 as _localFieldCount because nothing is
   * observed.
   */
  public DialogEditNicknameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etNickname,
      TextView tvCancel,
      TextView tvConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etNickname = etNickname;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @NonNull
  public static DialogEditNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls back to DataBindingUtil's default component, which is null unless one was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogEditNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflated with no parent and not attached.
    return ViewDataBinding.<DialogEditNicknameBinding>inflateInternal(inflater, R.layout.dialog_edit_nickname, null, false, bindingComponent);
  }

  @NonNull
  public static DialogEditNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and forwards to the deprecated overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogEditNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Resolved through the data binding mapper; the inflated root must carry this layout's tag.
    return ViewDataBinding.<DialogEditNicknameBinding>inflateInternal(inflater, R.layout.dialog_edit_nickname, root, attachToRoot, bindingComponent);
  }

  public static DialogEditNicknameBinding bind(@NonNull View view) {
    // Reuses an already inflated view; the same default component applies.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogEditNicknameBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view's tag must be "layout/dialog_edit_nickname_0" or binding throws.
    return (DialogEditNicknameBinding)bind(bindingComponent, view, R.layout.dialog_edit_nickname);
  }
}
