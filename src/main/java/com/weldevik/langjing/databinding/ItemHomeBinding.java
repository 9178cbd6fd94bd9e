/*
 * Looks up the item_home row views by id and holds typed references to them without data-binding
 * expressions. The root must be a SlideItemView, and it is exposed twice, through getRoot and
 * through slideView. bind checks the children in order and throws a NullPointerException naming
 * the first one that is missing. inflate always inflates with attachToRoot false and adds the row
 * to parent itself when asked.
 */
package com.weldevik.langjing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldevik.langjing.R;
import com.weldevik.langjing.view.SlideItemView;

/**
 * View binding for a world-clock row; the root is the swipe container that reveals the delete
 * button.
 */
public final class ItemHomeBinding implements ViewBinding {
  /**
   * The same object as slideView. It is private and reached through getRoot.
   */
  @NonNull
  private final SlideItemView rootView;

  @NonNull
  public final ImageView ivDelete;

  /**
   * Refers to the root itself, not to a child found by id.
   */
  @NonNull
  public final SlideItemView slideView;

  @NonNull
  public final TextView tvHomeCity;

  @NonNull
  public final TextView tvHomeOffset;

  @NonNull
  public final TextView tvHomeTime;

  private ItemHomeBinding(@NonNull SlideItemView rootView,
      @NonNull ImageView ivDelete,
      @NonNull SlideItemView slideView,
      @NonNull TextView tvHomeCity,
      @NonNull TextView tvHomeOffset,
      @NonNull TextView tvHomeTime) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.slideView = slideView;
    this.tvHomeCity = tvHomeCity;
    this.tvHomeOffset = tvHomeOffset;
    this.tvHomeTime = tvHomeTime;
  }

  @Override
  @NonNull
  public SlideItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row's XML layout params are not resolved against any list.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets parent supply the LayoutParams while returning the row
    // itself.
    View root = inflater.inflate(R.layout.item_home, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves the block with id naming the view that is missing.
    missingId: {
      id = R.id.ivDelete;
      // findChildViewById searches below the root and returns null when the id is absent.
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      // The cast runs after ivDelete is found and before the text views are looked up. If the root
      // is not a SlideItemView it throws ClassCastException, not the missing-view error.
      SlideItemView slideView = (SlideItemView) rootView;

      id = R.id.tvHomeCity;
      TextView tvHomeCity = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeCity == null) {
        break missingId;
      }

      id = R.id.tvHomeOffset;
      TextView tvHomeOffset = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeOffset == null) {
        break missingId;
      }

      id = R.id.tvHomeTime;
      TextView tvHomeTime = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeTime == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as slideView.
      return new ItemHomeBinding((SlideItemView) rootView, ivDelete, slideView, tvHomeCity,
          tvHomeOffset, tvHomeTime);
    }
    // For a missing tvHomeCity, the message ends with the package name followed by
    // ":id/tvHomeCity".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
