/*
 * Wraps fragment_vip_complaint with view binding. It holds seven views under a LinearLayout root:
 * a BaseTitleLayout header, a LinearLayout panel, three EditTexts for content, order number and
 * phone, and two TextViews for commit and type. inflate builds the view tree, optionally adds it
 * to a parent, and passes the root to bind. bind resolves each view by id in field order and
 * builds the binding when all are present. Otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package com.ixvivan.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivan.biz.R;
import com.ixvivan.common.base.BaseTitleLayout;

/**
 * Binding for fragment_vip_complaint.
 */
public final class FragmentVipComplaintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseTitleLayout baseTitle;

  /**
   * A LinearLayout field distinct from the root, so the root and this panel are separate objects.
   */
  @NonNull
  public final LinearLayout contentPanel;

  /**
   * The three EditTexts are separate fields, so each input is read from its own view.
   */
  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etOrderNo;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final TextView tvCommit;

  /**
   * A TextView, not an input field, so its text changes only when code sets it.
   */
  @NonNull
  public final TextView tvType;

  /**
   * Private. Its argument order matches the lookups in bind, and bind only reaches it after all
   * seven succeed.
   */
  private FragmentVipComplaintBinding(@NonNull LinearLayout rootView, @NonNull BaseTitleLayout baseTitle, @NonNull LinearLayout contentPanel, @NonNull EditText etContent, @NonNull EditText etOrderNo, @NonNull EditText etPhone, @NonNull TextView tvCommit, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.baseTitle = baseTitle;
    this.contentPanel = contentPanel;
    this.etContent = etContent;
    this.etOrderNo = etOrderNo;
    this.etPhone = etPhone;
    this.tvCommit = tvCommit;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root view passed to bind, which may hold the other fields' views deep in its
    // tree.
    return rootView;
  }

  @NonNull
  public static FragmentVipComplaintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVipComplaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false makes inflate return the new root. When attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.fragment_vip_complaint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVipComplaintBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Seven lookups in field order. With etOrderNo and tvType both absent, the exception names
    // etOrderNo, the earlier one.
    missingId: {
      id = R.id.baseTitle;
      BaseTitleLayout baseTitle = ViewBindings.findChildViewById(rootView, id);
      if (baseTitle == null) {
        break missingId;
      }

      id = R.id.contentPanel;
      // Cast to LinearLayout on assignment. Another container class under this id throws
      // ClassCastException.
      LinearLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.etContent;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.etOrderNo;
      EditText etOrderNo = ViewBindings.findChildViewById(rootView, id);
      if (etOrderNo == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.tvCommit;
      TextView tvCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws before any binding is returned.
      return new FragmentVipComplaintBinding((LinearLayout) rootView, baseTitle, contentPanel, etContent, etOrderNo, etPhone, tvCommit, tvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The fixed prefix is joined with the resource name, giving a message that ends with, for
    // example, :id/etPhone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
