/*
 * Gives typed access to the five views with ids in the fragment_photo_picker layout, plus static
 * methods that inflate the layout or bind an existing root. Overloads without a component use
 * DataBindingUtil's default component and delegate to the overloads that take one. Those call
 * inflateInternal or bind with R.layout.fragment_photo_picker, and a subclass looks up the views
 * and passes them to the constructor.
 */
package com.weldevik.langjing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.weldevik.langjing.R;

/**
 * Binding for the fragment_photo_picker layout: the photo grid, its empty text and the limit tip.
 */
public abstract class FragmentPhotoPickerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final RecyclerView rvPhotos;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvLimitTip;

  /**
   * Stores the views in parameter order; nothing here checks which view arrives in which position,
   * so a subclass must pass them in the order of these names.
   */
  public FragmentPhotoPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack,
      ImageView ivConfirm,
      RecyclerView rvPhotos,
      TextView tvEmpty,
      TextView tvLimitTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivConfirm = ivConfirm;
    this.rvPhotos = rvPhotos;
    this.tvEmpty = tvEmpty;
    this.tvLimitTip = tvLimitTip;
  }

  @NonNull
  public static FragmentPhotoPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Attaches the inflated root to root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPhotoPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPhotoPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPhotoPickerBinding>inflateInternal(inflater, R.layout.fragment_photo_picker, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentPhotoPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so no parent's layout params are applied and
    // the root comes back unattached.
    return ViewDataBinding.<FragmentPhotoPickerBinding>inflateInternal(inflater, R.layout.fragment_photo_picker, null, false, component);
  }

  public static FragmentPhotoPickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view has to be the root of an inflated fragment_photo_picker hierarchy: the mapper picks the binding
   * by that layout's tag.
   */
  @Deprecated
  public static FragmentPhotoPickerBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPhotoPickerBinding)bind(component, view, R.layout.fragment_photo_picker);
  }
}
