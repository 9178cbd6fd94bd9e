/*
 * Holds typed references to the views of the fragment_tab2 layout and offers static factories that
 * inflate or bind that layout. The overloads that take no component forward to the ones that do,
 * passing DataBindingUtil.getDefaultComponent(). The component-taking overloads pass
 * R.layout.fragment_tab2 to the ViewDataBinding base, which builds the concrete binding and runs
 * this constructor. The view fields are final and set only in the constructor, so each keeps
 * pointing at the view found when the binding was created.
 */
package com.weldevik.langjing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.weldevik.langjing.R;

/**
 * Binding for the fragment_tab2 layout: the timer and stopwatch tabs over their pages.
 */
public abstract class FragmentTab2Binding extends ViewDataBinding {
  @NonNull
  public final TextView btnAddAlarm;

  @NonNull
  public final ImageView ivTab1Icon;

  @NonNull
  public final View ivTab1Line;

  @NonNull
  public final ImageView ivTab2Icon;

  @NonNull
  public final View ivTab2Line;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llTab1;

  @NonNull
  public final LinearLayout llTab2;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Arguments are stored in declaration order. Three LinearLayouts and two ImageViews share types,
   * so a caller that swaps two of them still compiles but binds the wrong views. _localFieldCount
   * tells the base how many observable fields it must track.
   */
  public FragmentTab2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnAddAlarm,
      ImageView ivTab1Icon,
      View ivTab1Line,
      ImageView ivTab2Icon,
      View ivTab2Line,
      LinearLayout llContent,
      LinearLayout llTab1,
      LinearLayout llTab2,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddAlarm = btnAddAlarm;
    this.ivTab1Icon = ivTab1Icon;
    this.ivTab1Line = ivTab1Line;
    this.ivTab2Icon = ivTab2Icon;
    this.ivTab2Line = ivTab2Line;
    this.llContent = llContent;
    this.llTab1 = llTab1;
    this.llTab2 = llTab2;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentTab2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever was last set through DataBindingUtil.setDefaultComponent,
    // or null if nothing was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTab2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the XML are not resolved against any
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTab2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated hierarchy is added to root. The result is cast to
    // this type because the layout id selects this binding.
    return ViewDataBinding.<FragmentTab2Binding>inflateInternal(inflater, R.layout.fragment_tab2, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentTab2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false attach flag leave the caller to add the returned root to a
    // container itself.
    return ViewDataBinding.<FragmentTab2Binding>inflateInternal(inflater, R.layout.fragment_tab2, null, false, component);
  }

  public static FragmentTab2Binding bind(@NonNull View view) {
    // Delegates with the default component, the same way the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view has to be the root of an inflated fragment_tab2 hierarchy: the mapper picks the binding
   * by that layout's tag.
   */
  @Deprecated
  public static FragmentTab2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns ViewDataBinding; the layout id passed here
    // ties the result to this subclass.
    return (FragmentTab2Binding)bind(component, view, R.layout.fragment_tab2);
  }
}
