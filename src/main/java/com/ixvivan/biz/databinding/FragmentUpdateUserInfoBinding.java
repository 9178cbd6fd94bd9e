/*
 * Wraps fragment_update_user_info with view binding, exposing eleven views under a LinearLayout
 * root: a BaseTitleLayout header, a save Button, three ImageViews, three LinearLayouts and three
 * TextViews. inflate creates the view tree, optionally adds it to a parent, and passes the root to
 * bind. bind looks up the views one by one in field order and builds the binding only if every
 * lookup succeeds. Otherwise it throws a NullPointerException naming the first id it could not
 * find.
 */
package com.ixvivan.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivan.biz.R;
import com.ixvivan.common.base.BaseTitleLayout;

/**
 * Binding for fragment_update_user_info.
 */
public final class FragmentUpdateUserInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseTitleLayout baseTitle;

  @NonNull
  public final Button btnSave;

  /**
   * An ImageView, not a CompoundButton, so it has no checked state of its own. Any selected look
   * has to be set through its image or other view properties.
   */
  @NonNull
  public final ImageView cbFemale;

  /**
   * Same type as cbFemale, so it likewise has no checked state of its own.
   */
  @NonNull
  public final ImageView cbMale;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * A LinearLayout field, so it can take its own click listener separately from the image inside
   * it.
   */
  @NonNull
  public final LinearLayout llFemale;

  @NonNull
  public final LinearLayout llMale;

  @NonNull
  public final LinearLayout llNickname;

  @NonNull
  public final TextView tvChangeAvatar;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvUserId;

  /**
   * Arguments follow the order of the lookups in bind. Every one is non-null, because bind breaks
   * out before calling this if any is missing.
   */
  private FragmentUpdateUserInfoBinding(@NonNull LinearLayout rootView, @NonNull BaseTitleLayout baseTitle, @NonNull Button btnSave, @NonNull ImageView cbFemale, @NonNull ImageView cbMale, @NonNull ImageView ivAvatar, @NonNull LinearLayout llFemale, @NonNull LinearLayout llMale, @NonNull LinearLayout llNickname, @NonNull TextView tvChangeAvatar, @NonNull TextView tvNickname, @NonNull TextView tvUserId) {
    this.rootView = rootView;
    this.baseTitle = baseTitle;
    this.btnSave = btnSave;
    this.cbFemale = cbFemale;
    this.cbMale = cbMale;
    this.ivAvatar = ivAvatar;
    this.llFemale = llFemale;
    this.llMale = llMale;
    this.llNickname = llNickname;
    this.tvChangeAvatar = tvChangeAvatar;
    this.tvNickname = tvNickname;
    this.tvUserId = tvUserId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root bind was called with, typed as LinearLayout.
    return rootView;
  }

  @NonNull
  public static FragmentUpdateUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpdateUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the new root is returned rather than parent. parent only
    // supplies LayoutParams and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_update_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpdateUserInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Eleven lookups run in field order. If btnSave and tvUserId are both missing, the message
    // names btnSave, because the block exits at the first failure.
    missingId: {
      id = R.id.baseTitle;
      // BaseTitleLayout comes from another package. A view under this id that is not that class
      // throws ClassCastException on assignment.
      BaseTitleLayout baseTitle = ViewBindings.findChildViewById(rootView, id);
      if (baseTitle == null) {
        break missingId;
      }

      id = R.id.btnSave;
      // Cast to Button. A plain TextView under this id would fail the cast rather than return
      // null.
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.cbFemale;
      ImageView cbFemale = ViewBindings.findChildViewById(rootView, id);
      if (cbFemale == null) {
        break missingId;
      }

      id = R.id.cbMale;
      ImageView cbMale = ViewBindings.findChildViewById(rootView, id);
      if (cbMale == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.llFemale;
      // Cast to LinearLayout, so a different container class in the layout under this id throws
      // ClassCastException.
      LinearLayout llFemale = ViewBindings.findChildViewById(rootView, id);
      if (llFemale == null) {
        break missingId;
      }

      id = R.id.llMale;
      LinearLayout llMale = ViewBindings.findChildViewById(rootView, id);
      if (llMale == null) {
        break missingId;
      }

      id = R.id.llNickname;
      LinearLayout llNickname = ViewBindings.findChildViewById(rootView, id);
      if (llNickname == null) {
        break missingId;
      }

      id = R.id.tvChangeAvatar;
      TextView tvChangeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeAvatar == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tvUserId;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      // Needs the layout's root to be a LinearLayout for the cast to succeed.
      return new FragmentUpdateUserInfoBinding((LinearLayout) rootView, baseTitle, btnSave, cbFemale, cbMale, ivAvatar, llFemale, llMale, llNickname, tvChangeAvatar, tvNickname, tvUserId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resource name of the failed lookup, for example :id/tvNickname.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
