/*
 * Gives typed access to the add-alarm screen's views and holds a nullable AlarmViewModel. The
 * screen has hour and minute wheels, seven day tiles, a tag row with its value text, three
 * switches and a title bar, each exposed as a final field. The short inflate and bind overloads
 * add DataBindingUtil's default component and call the overloads that take a component. Those pass
 * R.layout.fragment_add_nz to ViewDataBinding, which creates the concrete subclass. The view model
 * is written only through the abstract setViewModel and read back by getViewModel.
 */
package com.weldevik.langjing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.gzuliyujiang.wheelview.widget.WheelView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.ixvivan.common.base.BaseTitleLayout;
import com.weldevik.langjing.R;
import com.weldevik.langjing.view.SquareTextView;
import com.weldevik.langjing.viewmodel.AlarmViewModel;

public abstract class FragmentAddNzBinding extends ViewDataBinding {
  /**
   * The tag row container; its displayed value is in tvTagValue, a separate field.
   */
  @NonNull
  public final LinearLayout llTag;

  @NonNull
  public final SwitchMaterial switchChallenge;

  @NonNull
  public final SwitchMaterial switchSnooze;

  @NonNull
  public final SwitchMaterial switchVibration;

  @NonNull
  public final BaseTitleLayout titleView;

  /**
   * The seven day tiles are separate fields, tvDay1 to tvDay7, and are not in an array, so code
   * that walks the week must list each one.
   */
  @NonNull
  public final SquareTextView tvDay1;

  @NonNull
  public final SquareTextView tvDay2;

  @NonNull
  public final SquareTextView tvDay3;

  @NonNull
  public final SquareTextView tvDay4;

  @NonNull
  public final SquareTextView tvDay5;

  @NonNull
  public final SquareTextView tvDay6;

  @NonNull
  public final SquareTextView tvDay7;

  @NonNull
  public final TextView tvTagValue;

  /**
   * Hour and minute are two independent wheels, so reading a time means reading both.
   */
  @NonNull
  public final WheelView wheelViewHour;

  @NonNull
  public final WheelView wheelViewMinute;

  /**
   * Protected so the implementing subclass can assign it; it stays null until setViewModel runs.
   */
  @Bindable
  protected AlarmViewModel mViewModel;

  /**
   * Several parameters share a type: three SwitchMaterial, seven SquareTextView and two WheelView.
   * Swapping two of the same type still compiles but leaves a field pointing at the wrong view, so
   * callers must keep this exact order.
   */
  public FragmentAddNzBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llTag, SwitchMaterial switchChallenge, SwitchMaterial switchSnooze,
      SwitchMaterial switchVibration, BaseTitleLayout titleView, SquareTextView tvDay1,
      SquareTextView tvDay2, SquareTextView tvDay3, SquareTextView tvDay4, SquareTextView tvDay5,
      SquareTextView tvDay6, SquareTextView tvDay7, TextView tvTagValue, WheelView wheelViewHour,
      WheelView wheelViewMinute) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llTag = llTag;
    this.switchChallenge = switchChallenge;
    this.switchSnooze = switchSnooze;
    this.switchVibration = switchVibration;
    this.titleView = titleView;
    this.tvDay1 = tvDay1;
    this.tvDay2 = tvDay2;
    this.tvDay3 = tvDay3;
    this.tvDay4 = tvDay4;
    this.tvDay5 = tvDay5;
    this.tvDay6 = tvDay6;
    this.tvDay7 = tvDay7;
    this.tvTagValue = tvTagValue;
    this.wheelViewHour = wheelViewHour;
    this.wheelViewMinute = wheelViewMinute;
  }

  public abstract void setViewModel(@Nullable AlarmViewModel viewModel);

  @Nullable
  public AlarmViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentAddNzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAddNzBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddNzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated hierarchy joins root; root may also be null when
    // nothing is attached.
    return ViewDataBinding.<FragmentAddNzBinding>inflateInternal(inflater, R.layout.fragment_add_nz, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentAddNzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached hierarchy that the caller must add
    // to a container.
    return ViewDataBinding.<FragmentAddNzBinding>inflateInternal(inflater, R.layout.fragment_add_nz, null, false, component);
  }

  public static FragmentAddNzBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAddNzBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding belongs to this view; the result is
    // narrowed to this type.
    return (FragmentAddNzBinding)bind(component, view, R.layout.fragment_add_nz);
  }
}
