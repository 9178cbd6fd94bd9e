/*
 * Gives typed access to the add-note screen's views and holds a nullable NoteViewModel for the
 * layout. The short inflate and bind overloads add DataBindingUtil's default component and
 * delegate to the overloads that take a component. Those pass R.layout.fragment_add_note to
 * ViewDataBinding, which creates the concrete binding. The view model can only be written through
 * the abstract setViewModel, so the subclass decides what a new model triggers.
 */
package com.weldevik.langjing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.noober.background.view.BLEditText;
import com.ixvivan.common.base.BaseTitleLayout;
import com.weldevik.langjing.R;
import com.weldevik.langjing.viewmodel.NoteViewModel;

public abstract class FragmentAddNoteBinding extends ViewDataBinding {
  @NonNull
  public final EditText etContent;

  @NonNull
  public final BLEditText etTitle;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final BaseTitleLayout titleView;

  /**
   * Protected so the implementing subclass can assign it in setViewModel; getViewModel only reads
   * it back, so it stays null until a model is set.
   */
  @Bindable
  protected NoteViewModel mViewModel;

  /**
   * The views arrive already resolved from the inflated hierarchy; the constructor just keeps the
   * references and forwards the component, root and tracked field count.
   */
  public FragmentAddNoteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etContent, BLEditText etTitle, RecyclerView rvImages, BaseTitleLayout titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etContent = etContent;
    this.etTitle = etTitle;
    this.rvImages = rvImages;
    this.titleView = titleView;
  }

  public abstract void setViewModel(@Nullable NoteViewModel viewModel);

  @Nullable
  public NoteViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentAddNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAddNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAddNoteBinding>inflateInternal(inflater, R.layout.fragment_add_note, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentAddNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached hierarchy, so the caller must add
    // it to a container.
    return ViewDataBinding.<FragmentAddNoteBinding>inflateInternal(inflater, R.layout.fragment_add_note, null, false, component);
  }

  public static FragmentAddNoteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAddNoteBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding belongs to this view; the result is then
    // narrowed to this type.
    return (FragmentAddNoteBinding)bind(component, view, R.layout.fragment_add_note);
  }
}
