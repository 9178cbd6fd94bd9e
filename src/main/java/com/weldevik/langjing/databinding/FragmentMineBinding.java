/*
 * Gives typed access to the mine tab's views: an ad container, a content column, a permission text
 * and a version text. Its one data binding variable is the TabMineFragment itself, set through the
 * abstract setPage, so the layout can refer to the fragment. The short inflate and bind overloads
 * add DataBindingUtil's default component and call the overloads that take one. Those pass
 * R.layout.fragment_mine to ViewDataBinding, which creates the concrete subclass.
 */
package com.weldevik.langjing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.noober.background.view.BLTextView;
import com.weldevik.langjing.R;
import com.weldevik.langjing.fragment.TabMineFragment;

public abstract class FragmentMineBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flAd;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final BLTextView tvPermission;

  @NonNull
  public final TextView tvVersion;

  /**
   * Protected so the implementing subclass can assign it; getPage returns null until setPage has
   * run.
   */
  @Bindable
  protected TabMineFragment mPage;

  /**
   * The views arrive already resolved; the constructor only keeps references and forwards the
   * component, root and tracked field count.
   */
  public FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flAd, LinearLayout llContent, BLTextView tvPermission, TextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flAd = flAd;
    this.llContent = llContent;
    this.tvPermission = tvPermission;
    this.tvVersion = tvVersion;
  }

  /**
   * Each subclass decides whether setting the page also schedules a rebind.
   */
  public abstract void setPage(@Nullable TabMineFragment page);

  @Nullable
  public TabMineFragment getPage() {
    return mPage;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false gives a detached hierarchy for the caller to add.
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, null, false, component);
  }

  public static FragmentMineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMineBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding belongs to this view; the result is
    // narrowed to this type.
    return (FragmentMineBinding)bind(component, view, R.layout.fragment_mine);
  }
}
