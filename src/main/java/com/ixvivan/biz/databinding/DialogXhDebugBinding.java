/*
 * Exposes the ten views of dialog_xh_debug as final fields: a LinearLayout container, eight state
 * text views, and the confirm and reset text views. The static inflate and bind overloads pass
 * this layout's id to the data binding library. The library's mapper builds the concrete subclass,
 * which finds each view by id and passes it to the constructor in a fixed order. Overloads without
 * a component argument use DataBindingUtil.getDefaultComponent(), which stays null unless a
 * default was registered.
 */
package com.ixvivan.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvivan.biz.R;

/**
 * Binding for dialog_xh_debug: the override badges, the splash rows' container and the two buttons.
 */
public abstract class DialogXhDebugBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llSplashContainer;

  @NonNull
  public final TextView tvAllAdState;

  @NonNull
  public final TextView tvAuditState;

  @NonNull
  public final TextView tvBannerState;

  @NonNull
  public final TextView tvChannelState;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvInterState;

  @NonNull
  public final TextView tvNativeState;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvRewardState;

  /**
   * Parameters are positional. The subclass fills them from slots 1 to 10 of its bindings array,
   * so reordering them here means reordering those slots too, or views land in the wrong fields.
   */
  public DialogXhDebugBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llSplashContainer,
      TextView tvAllAdState,
      TextView tvAuditState,
      TextView tvBannerState,
      TextView tvChannelState,
      TextView tvConfirm,
      TextView tvInterState,
      TextView tvNativeState,
      TextView tvReset,
      TextView tvRewardState) {
    // _localFieldCount sizes the base class's table of observed fields and is passed through as
    // given.
    super(_bindingComponent, _root, _localFieldCount);
    this.llSplashContainer = llSplashContainer;
    this.tvAllAdState = tvAllAdState;
    this.tvAuditState = tvAuditState;
    this.tvBannerState = tvBannerState;
    this.tvChannelState = tvChannelState;
    this.tvConfirm = tvConfirm;
    this.tvInterState = tvInterState;
    this.tvNativeState = tvNativeState;
    this.tvReset = tvReset;
    this.tvRewardState = tvRewardState;
  }

  @NonNull
  public static DialogXhDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, so the result is the same as calling the component
    // overload with DataBindingUtil.getDefaultComponent().
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogXhDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent means the root's layout_ attributes get no LayoutParams. The result is
    // unattached and must be added to a container by the caller.
    return ViewDataBinding.<DialogXhDebugBinding>inflateInternal(inflater, R.layout.dialog_xh_debug, null, false, bindingComponent);
  }

  @NonNull
  public static DialogXhDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is true, root must be non-null so the inflated view has somewhere to go.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogXhDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Resolved through the data binding mapper; the inflated root must carry this layout's tag.
    return ViewDataBinding.<DialogXhDebugBinding>inflateInternal(inflater, R.layout.dialog_xh_debug, root, attachToRoot, bindingComponent);
  }

  public static DialogXhDebugBinding bind(@NonNull View view) {
    // Use this when the layout was inflated some other way, for example by a dialog's own
    // setContentView path. The view passed must be the layout's root.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogXhDebugBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view's tag must be "layout/dialog_xh_debug_0" or binding throws.
    return (DialogXhDebugBinding)bind(bindingComponent, view, R.layout.dialog_xh_debug);
  }
}
