/*
 * Wraps fragment_order_list with view binding: a BaseTitleLayout header and a RecyclerView for
 * orders under a LinearLayout root. inflate builds the view tree and optionally adds it to a
 * parent before calling bind. bind looks up both views by id and constructs the binding, or throws
 * a NullPointerException naming the first missing id.
 */
package com.ixvivan.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivan.biz.R;
import com.ixvivan.common.base.BaseTitleLayout;

/**
 * Binding for fragment_order_list.
 */
public final class FragmentOrderListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseTitleLayout baseTitle;

  @NonNull
  public final RecyclerView rvOrder;

  /**
   * Reached only from bind, so both views are known to exist in the tree.
   */
  private FragmentOrderListBinding(@NonNull LinearLayout rootView, @NonNull BaseTitleLayout baseTitle, @NonNull RecyclerView rvOrder) {
    this.rootView = rootView;
    this.baseTitle = baseTitle;
    this.rvOrder = rvOrder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root rather than parent because attach is false. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // baseTitle is tried first, then rvOrder. id always names the most recent lookup, so it names
    // the one that failed.
    missingId: {
      id = R.id.baseTitle;
      BaseTitleLayout baseTitle = ViewBindings.findChildViewById(rootView, id);
      if (baseTitle == null) {
        break missingId;
      }

      id = R.id.rvOrder;
      // Cast to RecyclerView on assignment. A view of another class under this id throws
      // ClassCastException.
      RecyclerView rvOrder = ViewBindings.findChildViewById(rootView, id);
      if (rvOrder == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast fails.
      return new FragmentOrderListBinding((LinearLayout) rootView, baseTitle, rvOrder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resource name, such as package:id/rvOrder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
