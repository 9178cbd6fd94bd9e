/*
 * Abstract data binding for dialog_permission_above that exposes its three text views as final
 * fields. DialogPermissionAboveBindingImpl fills them in. inflate and bind both go through the
 * data-binding runtime with the default component, and the runtime asks the registered mappers
 * which concrete class to build for R.layout.dialog_permission_above.
 */
package com.ixvivan.permission.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvivan.permission.R;

/**
 * Binding of dialog_permission_above (hand-kept in the data-binding compiler's shape).
 */
public abstract class DialogPermissionAboveBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvPermissionInfo;

  @NonNull
  public final TextView tvSure;

  /**
   * Protected, so only a subclass such as DialogPermissionAboveBindingImpl builds it, passing
   * views it has already found in the layout.
   */
  protected DialogPermissionAboveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCancel, TextView tvPermissionInfo, TextView tvSure) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCancel = tvCancel;
    this.tvPermissionInfo = tvPermissionInfo;
    this.tvSure = tvSure;
  }

  @NonNull
  public static DialogPermissionAboveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The instance comes back from inflateInternal already typed, as chosen by the permission
    // mapper for this layout id.
    return ViewDataBinding.<DialogPermissionAboveBinding>inflateInternal(inflater, R.layout.dialog_permission_above, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds when the mapper returns DialogPermissionAboveBindingImpl, which needs the
   * view's tag to be layout/dialog_permission_above_0.
   */
  public static DialogPermissionAboveBinding bind(@NonNull View view) {
    return (DialogPermissionAboveBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_permission_above);
  }
}
