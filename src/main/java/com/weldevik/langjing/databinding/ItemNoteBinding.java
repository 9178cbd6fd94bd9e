/*
 * Abstract data binding for a note list row. It holds typed references to the item_note views and
 * one bindable variable, the note. The root is the SlideItemView, and slideView points to it.
 * setNote is abstract; the concrete subclass writes mNote, which getNote returns. The factories
 * without a component forward with DataBindingUtil.getDefaultComponent(). The others pass
 * R.layout.item_note to the ViewDataBinding base, which builds the concrete binding.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.weldevik.langjing.R;
import com.weldevik.langjing.model.NoteItem;
import com.weldevik.langjing.view.SlideItemView;

/**
 * Binding for a note row; the root is the swipe container that reveals the delete button.
 */
public abstract class ItemNoteBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final LinearLayout llNoteRoot;

  @NonNull
  public final RecyclerView rvNoteImages;

  /**
   * Holds the row's root view, which the subclass takes from slot 0.
   */
  @NonNull
  public final SlideItemView slideView;

  @NonNull
  public final TextView tvNoteContent;

  @NonNull
  public final TextView tvNoteDateInfo;

  @NonNull
  public final TextView tvNoteTitle;

  /**
   * Written only by the subclass's setNote; null until the first call.
   */
  @Bindable
  protected NoteItem mNote;

  /**
   * Three TextViews are passed in a row, so a misordered call compiles but shows title, content
   * and date in the wrong places. Keep the order matched to the parameters.
   */
  public ItemNoteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDelete,
      LinearLayout llNoteRoot,
      RecyclerView rvNoteImages,
      SlideItemView slideView,
      TextView tvNoteContent,
      TextView tvNoteDateInfo,
      TextView tvNoteTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDelete = ivDelete;
    this.llNoteRoot = llNoteRoot;
    this.rvNoteImages = rvNoteImages;
    this.slideView = slideView;
    this.tvNoteContent = tvNoteContent;
    this.tvNoteDateInfo = tvNoteDateInfo;
    this.tvNoteTitle = tvNoteTitle;
  }

  /**
   * Implemented by the concrete subclass, which stores the value in mNote.
   */
  public abstract void setNote(@Nullable NoteItem note);

  @Nullable
  public NoteItem getNote() {
    // Returns the last value given to setNote, or null before any call.
    return mNote;
  }

  @NonNull
  public static ItemNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the row's XML layout params are not resolved against the list.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the row to root. The layout id makes the base return this binding
    // type.
    return ViewDataBinding.<ItemNoteBinding>inflateInternal(inflater, R.layout.item_note, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The returned row is unattached; the caller adds it.
    return ViewDataBinding.<ItemNoteBinding>inflateInternal(inflater, R.layout.item_note, null, false, component);
  }

  public static ItemNoteBinding bind(@NonNull View view) {
    // Binds an already inflated row using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view has to be the root of an inflated item_note hierarchy: the mapper picks the binding
   * by that layout's tag.
   */
  @Deprecated
  public static ItemNoteBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base ViewDataBinding result to this type.
    return (ItemNoteBinding)bind(component, view, R.layout.item_note);
  }
}
