/*
 * Wraps a saved-timer row whose root LinearLayout holds flContent, llContent, tvDuration and
 * tvName. Each inflate creates the hierarchy detached, optionally attaches it, and then calls
 * bind. bind looks up the four children by id in a fixed order and builds the binding only when
 * all are found. Otherwise it throws a NullPointerException naming the first id that was not
 * found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldevik.langjing.R;

/**
 * View binding for a saved timer row: name and duration, and its start button.
 */
public final class ItemTimerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvName;

  private ItemTimerBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flContent,
      @NonNull LinearLayout llContent,
      @NonNull TextView tvDuration,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.llContent = llContent;
    this.tvDuration = tvDuration;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the row's root LinearLayout, not the parent, so bind
    // receives the right view.
    View root = inflater.inflate(R.layout.item_timer, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimerBinding bind(@NonNull View rootView) {
    // One id variable is shared by every lookup, so the code after the labelled block knows which
    // lookup failed.
    int id;
    // A failed lookup leaves the block with id naming the view that is missing.
    missingId: {
      id = R.id.flContent;
      // findChildViewById returns null when no view under rootView carries this id, which sends
      // control past the block.
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails with
      // ClassCastException.
      return new ItemTimerBinding((LinearLayout) rootView, flContent, llContent, tvDuration,
          tvName);
    }
    // getResourceName gives the full name in the form package:type/entry, so a missing tvDuration
    // is reported with a name ending in id/tvDuration.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
