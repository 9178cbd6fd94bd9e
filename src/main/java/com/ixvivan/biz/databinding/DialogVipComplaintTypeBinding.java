/*
 * Gives typed access to the one RecyclerView in the dialog_vip_complaint_type layout through the
 * data binding library. Each static inflate and bind overload hands this layout's id to
 * ViewDataBinding.inflateInternal or bind. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The library's mapper picks the concrete subclass, which
 * finds the RecyclerView in the inflated tree and passes it to the constructor.
 */
package com.ixvivan.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvivan.biz.R;

/**
 * Binding for dialog_vip_complaint_type: the list of complaint types.
 */
public abstract class DialogVipComplaintTypeBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvType;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged and sizes its table of observed fields.
   * rvType must be the view already found in the inflated tree, because the field is final and
   * never reassigned.
   */
  public DialogVipComplaintTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvType = rvType;
  }

  @NonNull
  public static DialogVipComplaintTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component is null unless one was registered with
    // DataBindingUtil.setDefaultComponent, so this usually passes null on.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogVipComplaintTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent, the root's layout_ attributes get no LayoutParams to fill. Use the
    // ViewGroup overload when the view is going into a known container.
    return ViewDataBinding.<DialogVipComplaintTypeBinding>inflateInternal(inflater, R.layout.dialog_vip_complaint_type, null, false, bindingComponent);
  }

  @NonNull
  public static DialogVipComplaintTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogVipComplaintTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Resolved through the data binding mapper; the inflated root must carry this layout's tag.
    return ViewDataBinding.<DialogVipComplaintTypeBinding>inflateInternal(inflater, R.layout.dialog_vip_complaint_type, root, attachToRoot, bindingComponent);
  }

  public static DialogVipComplaintTypeBinding bind(@NonNull View view) {
    // The view must be the root of an inflated dialog_vip_complaint_type, not one of its children.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogVipComplaintTypeBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view's tag must be "layout/dialog_vip_complaint_type_0" or binding throws.
    return (DialogVipComplaintTypeBinding)bind(bindingComponent, view, R.layout.dialog_vip_complaint_type);
  }
}
