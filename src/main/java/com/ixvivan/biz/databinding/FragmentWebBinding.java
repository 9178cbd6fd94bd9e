/*
 * Binds the fragment_web layout to typed fields. The inflate methods build the view tree and pass
 * its root to bind, which looks up the title layout, progress view and web view by id. If one of
 * them is absent, bind throws a NullPointerException that names the first missing one. Callers may
 * also call bind directly on a root they have already inflated, but that root must be a
 * RelativeLayout, since bind casts it.
 */
package com.ixvivan.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivan.biz.R;
import com.ixvivan.biz.widget.BaseWebView;
import com.ixvivan.biz.widget.WebProgressView;
import com.ixvivan.common.base.BaseTitleLayout;

public final class FragmentWebBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BaseTitleLayout baseTitle;

  @NonNull
  public final WebProgressView progressView;

  @NonNull
  public final BaseWebView webView;

  private FragmentWebBinding(@NonNull RelativeLayout rootView, @NonNull BaseTitleLayout baseTitle,
      @NonNull WebProgressView progressView, @NonNull BaseWebView webView) {
    this.rootView = rootView;
    this.baseTitle = baseTitle;
    this.progressView = progressView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is passed false so it never attaches the view; the parent only supplies layout
    // parameters, and the addView call below does any attaching. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.baseTitle;
      BaseTitleLayout baseTitle = ViewBindings.findChildViewById(rootView, id);
      if (baseTitle == null) {
        break missingId;
      }

      id = R.id.progressView;
      WebProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.webView;
      BaseWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentWebBinding((RelativeLayout) rootView, baseTitle, progressView, webView);
    }
    // getResourceName turns the id left set at the break into a full name, such as
    // package:id/progressView, for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
