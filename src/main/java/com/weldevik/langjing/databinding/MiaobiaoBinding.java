/*
 * Abstract binding for the miaobiao layout that holds the tvTime text, btnReset, btnLap, the
 * btnStart image, tvLapCount, the rvLaps list and the flAd frame. The constructor only stores the
 * views it is given; the concrete subclass supplies them from its mapped array. The inflate and
 * bind overloads resolve the miaobiao layout through ViewDataBinding. They use DataBindingUtil's
 * default component when none is passed.
 */
package com.weldevik.langjing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.weldevik.langjing.R;

/**
 * Binding for the miaobiao (stopwatch) layout: the running time, its buttons and the laps.
 */
public abstract class MiaobiaoBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnLap;

  @NonNull
  public final TextView btnReset;

  @NonNull
  public final ImageView btnStart;

  @NonNull
  public final FrameLayout flAd;

  @NonNull
  public final RecyclerView rvLaps;

  @NonNull
  public final TextView tvLapCount;

  @NonNull
  public final TextView tvTime;

  /**
   * Parameters follow the alphabetical order of the field names, not the layout order, so a caller
   * must pass each view in its matching position.
   */
  public MiaobiaoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnLap,
      TextView btnReset,
      ImageView btnStart,
      FrameLayout flAd,
      RecyclerView rvLaps,
      TextView tvLapCount,
      TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLap = btnLap;
    this.btnReset = btnReset;
    this.btnStart = btnStart;
    this.flAd = flAd;
    this.rvLaps = rvLaps;
    this.tvLapCount = tvLapCount;
    this.tvTime = tvTime;
  }

  @NonNull
  public static MiaobiaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Without a component argument, DataBindingUtil's current default component is used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MiaobiaoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MiaobiaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MiaobiaoBinding>inflateInternal(inflater, R.layout.miaobiao, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MiaobiaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching: the root comes back detached for the caller to add.
    return ViewDataBinding.<MiaobiaoBinding>inflateInternal(inflater, R.layout.miaobiao, null, false, component);
  }

  public static MiaobiaoBinding bind(@NonNull View view) {
    // Uses the default component, and the two-argument form's requirement on the view applies here
    // too.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view has to be the root of an inflated miaobiao hierarchy: the mapper picks the binding
   * by that layout's tag.
   */
  @Deprecated
  public static MiaobiaoBinding bind(@NonNull View view, @Nullable Object component) {
    return (MiaobiaoBinding)bind(component, view, R.layout.miaobiao);
  }
}
