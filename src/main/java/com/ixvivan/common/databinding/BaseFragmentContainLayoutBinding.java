/*
 * View binding for base_fragment_contain_layout, whose only bound view is the FrameLayout root
 * itself.
 */
package com.ixvivan.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvivan.common.R;

public final class BaseFragmentContainLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout appRoot;

  private BaseFragmentContainLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout appRoot) {
    this.rootView = rootView;
    this.appRoot = appRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseFragmentContainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseFragmentContainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent only supplies layout params; attaching is
    // done next by hand. With attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.base_fragment_contain_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseFragmentContainLayoutBinding bind(@NonNull View rootView) {
    // A null view fails at once with a NullPointerException that names rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // appRoot and rootView are the same object; a root that is not a FrameLayout throws
    // ClassCastException here.
    FrameLayout appRoot = (FrameLayout) rootView;

    return new BaseFragmentContainLayoutBinding((FrameLayout) rootView, appRoot);
  }
}
