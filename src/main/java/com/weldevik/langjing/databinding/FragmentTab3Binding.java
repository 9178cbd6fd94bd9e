/*
 * Holds typed references to the views of the fragment_tab3 layout, a title bar, an ad slot, a note
 * RecyclerView and an add button, and offers static factories that inflate or bind that layout.
 * The overloads without a component forward with DataBindingUtil.getDefaultComponent(). The others
 * pass R.layout.fragment_tab3 to the ViewDataBinding base, which creates the concrete binding.
 */
package com.weldevik.langjing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.weldevik.langjing.R;

/**
 * Binding for the fragment_tab3 layout: the note list.
 */
public abstract class FragmentTab3Binding extends ViewDataBinding {
  @NonNull
  public final TextView btnAddNote;

  @NonNull
  public final FrameLayout flAd;

  @NonNull
  public final FrameLayout flTitle;

  @NonNull
  public final RecyclerView rvNotes;

  /**
   * flAd and flTitle are both FrameLayouts, so swapping them in a call still compiles but binds
   * the wrong views. Keep the argument order matched to the parameters.
   */
  public FragmentTab3Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnAddNote,
      FrameLayout flAd,
      FrameLayout flTitle,
      RecyclerView rvNotes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddNote = btnAddNote;
    this.flAd = flAd;
    this.flTitle = flTitle;
    this.rvNotes = rvNotes;
  }

  @NonNull
  public static FragmentTab3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTab3Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not resolved against a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTab3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root. The layout id makes the base return this
    // binding type.
    return ViewDataBinding.<FragmentTab3Binding>inflateInternal(inflater, R.layout.fragment_tab3, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentTab3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The returned root is not attached to anything; the caller adds it.
    return ViewDataBinding.<FragmentTab3Binding>inflateInternal(inflater, R.layout.fragment_tab3, null, false, component);
  }

  public static FragmentTab3Binding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view has to be the root of an inflated fragment_tab3 hierarchy: the mapper picks the binding
   * by that layout's tag.
   */
  @Deprecated
  public static FragmentTab3Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base ViewDataBinding result to this type.
    return (FragmentTab3Binding)bind(component, view, R.layout.fragment_tab3);
  }
}
