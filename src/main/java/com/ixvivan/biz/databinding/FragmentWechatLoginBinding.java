/*
 * Binds the fragment_wechat_login layout. The inflate methods build the view tree and hand its
 * root to bind. bind resolves six child views by id in a fixed order: title, logo, app name, login
 * text, privacy text and vCheck. It stops at the first absent view. bind casts the root to
 * LinearLayout, so a root of any other type throws ClassCastException, but only after all six
 * lookups succeed.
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

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.ixvivan.biz.R;
import com.ixvivan.common.base.BaseTitleLayout;

public final class FragmentWechatLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseTitleLayout baseTitle;

  @NonNull
  public final QMUIRadiusImageView ivLogo;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final View vCheck;

  private FragmentWechatLoginBinding(@NonNull LinearLayout rootView,
      @NonNull BaseTitleLayout baseTitle, @NonNull QMUIRadiusImageView ivLogo,
      @NonNull TextView tvAppName, @NonNull TextView tvLogin, @NonNull TextView tvPrivacy,
      @NonNull View vCheck) {
    this.rootView = rootView;
    this.baseTitle = baseTitle;
    this.ivLogo = ivLogo;
    this.tvAppName = tvAppName;
    this.tvLogin = tvLogin;
    this.tvPrivacy = tvPrivacy;
    this.vCheck = vCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWechatLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWechatLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, so parent only provides layout
    // params. The conditional addView attaches it instead and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_wechat_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWechatLoginBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.baseTitle;
      BaseTitleLayout baseTitle = ViewBindings.findChildViewById(rootView, id);
      if (baseTitle == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      QMUIRadiusImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      // vCheck is typed as a plain View, so any widget with this id satisfies the lookup.
      id = R.id.vCheck;
      View vCheck = ViewBindings.findChildViewById(rootView, id);
      if (vCheck == null) {
        break missingId;
      }

      // This line is reached only when all six lookups returned non-null views. The fields are
      // final, so a binding never holds a null view.
      return new FragmentWechatLoginBinding((LinearLayout) rootView, baseTitle, ivLogo, tvAppName,
          tvLogin, tvPrivacy, vCheck);
    }
    // For example, if tvLogin is absent, id still holds R.id.tvLogin, the later lookups are
    // skipped, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
