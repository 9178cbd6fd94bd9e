/*
 * Wraps a row layout whose root is a single TextView, so the root and tvTimeZoneItem are the same
 * view. Each inflate builds the view without attaching it, adds it to the parent when asked, and
 * then hands it to bind, which only casts the root.
 */
package com.weldevik.langjing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldevik.langjing.R;

/**
 * View binding for a time-zone list row, a header letter or a zone; the root is the text itself.
 */
public final class ItemTimeZoneBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvTimeZoneItem;

  private ItemTimeZoneBinding(@NonNull TextView rootView,
      @NonNull TextView tvTimeZoneItem) {
    this.rootView = rootView;
    this.tvTimeZoneItem = tvTimeZoneItem;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimeZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimeZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes the inflater return the layout's own root rather than the parent,
    // which is what bind needs; attaching is then done by hand.
    View root = inflater.inflate(R.layout.item_time_zone, parent, false);
    if (attachToParent) {
      // parent is declared nullable, so attachToParent true with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimeZoneBinding bind(@NonNull View rootView) {
    // No child lookup is done, and a root that is not a TextView fails with ClassCastException.
    TextView tvTimeZoneItem = (TextView) rootView;
    return new ItemTimeZoneBinding((TextView) rootView, tvTimeZoneItem);
  }
}
