/*
 * Wraps fragment_account_manager with view binding, giving final fields for its logout and tvZx
 * text views under a LinearLayout root. inflate creates the view tree and optionally adds it to a
 * parent, then calls bind. bind finds both views by id and constructs the binding, or throws
 * naming the missing id.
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

/**
 * Binding for fragment_account_manager: the logout and account-destroy entries.
 */
public final class FragmentAccountManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvZx;

  /**
   * Instances are made only by bind, so both views are non-null once a binding exists.
   */
  private FragmentAccountManagerBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLogout, @NonNull TextView tvZx) {
    this.rootView = rootView;
    this.tvLogout = tvLogout;
    this.tvZx = tvZx;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that the inflated root, not parent, is returned. Attaching is
    // done separately through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_account_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountManagerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // tvLogout is checked first. If both views are absent, the exception names tvLogout.
    missingId: {
      id = R.id.tvLogout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tvZx;
      TextView tvZx = ViewBindings.findChildViewById(rootView, id);
      if (tvZx == null) {
        break missingId;
      }

      // A root of any other class than LinearLayout fails here with ClassCastException.
      return new FragmentAccountManagerBinding((LinearLayout) rootView, tvLogout, tvZx);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric id into a readable package:id/name string for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
