/*
 * Wraps the inflated crash-log screen, a LinearLayout root holding a BaseTitleLayout and a
 * TextView, so callers can reach both views without repeated lookups. Both inflate overloads build
 * the view tree and pass it to bind. Only bind checks the views and creates the object, so a
 * missing view makes the whole bind fail instead of leaving a null field.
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
import com.ixvivan.common.base.BaseTitleLayout;

/**
 * Binding for activity_xh_crash_log: the title bar and the crash text.
 */
public final class ActivityXhCrashLogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseTitleLayout title;

  @NonNull
  public final TextView tvCrashLog;

  /**
   * Private so that every instance comes through bind, which has already found all three views.
   */
  private ActivityXhCrashLogBinding(@NonNull LinearLayout rootView, @NonNull BaseTitleLayout title, @NonNull TextView tvCrashLog) {
    this.rootView = rootView;
    this.title = title;
    this.tvCrashLog = tvCrashLog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityXhCrashLogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a parent and is attached
    // to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityXhCrashLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, and the parent only supplies layout
    // parameters; the explicit addView below does the attaching, so attachToParent set to true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_xh_crash_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityXhCrashLogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.title;
      BaseTitleLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvCrashLog;
      TextView tvCrashLog = ViewBindings.findChildViewById(rootView, id);
      if (tvCrashLog == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityXhCrashLogBinding((LinearLayout) rootView, title, tvCrashLog);
    }
    // For example, if the title is found but tvCrashLog is not, id still holds R.id.tvCrashLog, so
    // the exception names that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
