/*
 * View binding for view_base_title. It wraps the ConstraintLayout root and looks up the back frame
 * and icon, the custom right and title frames, and the title text. bind fetches each child by id
 * in a fixed order and builds the binding only when all five are found; otherwise it throws,
 * naming the first missing id. The inflate overloads create the view and then call bind.
 */
package com.ixvivan.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivan.common.R;

public final class ViewBaseTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same view as rootView, since bind casts the root itself.
   */
  @NonNull
  public final ConstraintLayout baseTitle;

  @NonNull
  public final FrameLayout flBack;

  @NonNull
  public final FrameLayout flCustomRight;

  @NonNull
  public final FrameLayout flCustomTitle;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  private ViewBaseTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout baseTitle, @NonNull FrameLayout flBack,
      @NonNull FrameLayout flCustomRight, @NonNull FrameLayout flCustomTitle,
      @NonNull ImageView ivBack, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.baseTitle = baseTitle;
    this.flBack = flBack;
    this.flCustomRight = flCustomRight;
    this.flCustomTitle = flCustomTitle;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBaseTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBaseTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached by hand below when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_base_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBaseTitleBinding bind(@NonNull View rootView) {
    ConstraintLayout baseTitle = (ConstraintLayout) rootView;
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the first view that was
    // not found.
    missingId: {
      id = R.id.flBack;
      // findChildViewById searches the root's descendants, not only its direct children.
      FrameLayout flBack = ViewBindings.findChildViewById(rootView, id);
      if (flBack == null) {
        break missingId;
      }
      id = R.id.flCustomRight;
      FrameLayout flCustomRight = ViewBindings.findChildViewById(rootView, id);
      if (flCustomRight == null) {
        break missingId;
      }
      id = R.id.flCustomTitle;
      FrameLayout flCustomTitle = ViewBindings.findChildViewById(rootView, id);
      if (flCustomTitle == null) {
        break missingId;
      }
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      return new ViewBaseTitleBinding((ConstraintLayout) rootView, baseTitle, flBack,
          flCustomRight, flCustomTitle, ivBack, tvTitle);
    }
    // Example: if flBack, flCustomRight and flCustomTitle are found but ivBack is not, id is
    // R.id.ivBack, and the message ends with its resource name in the form package:id/ivBack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
