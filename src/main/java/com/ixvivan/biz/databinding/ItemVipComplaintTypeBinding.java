/*
 * Binds one item of the item_vip_complaint_type layout to its single tvLabel text view. The
 * inflate methods build the item and pass its root to bind. bind casts the root to LinearLayout
 * and returns the binding, or throws a NullPointerException naming tvLabel when that view is
 * absent.
 */
package com.ixvivan.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivan.biz.R;

public final class ItemVipComplaintTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLabel;

  private ItemVipComplaintTypeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipComplaintTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipComplaintTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. addView does that when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_vip_complaint_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipComplaintTypeBinding bind(@NonNull View rootView) {
    // With only one view to check, a plain if stands in for the labeled-block pattern, so the id
    // passed to getResourceName below is always R.id.tvLabel.
    TextView tvLabel = ViewBindings.findChildViewById(rootView, R.id.tvLabel);
    if (tvLabel != null) {
      return new ItemVipComplaintTypeBinding((LinearLayout) rootView, tvLabel);
    }

    String missingId = rootView.getResources().getResourceName(R.id.tvLabel);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
