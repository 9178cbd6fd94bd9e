/*
 * Holds the add-timer page's name field, title and hour, minute and second wheels, looked up by id
 * in an inflated activity_timer_add tree. inflate creates the tree unattached, attaches it itself
 * if asked, and passes it to bind. bind checks the five ids in field order and returns a binding
 * only when every one is present. Otherwise it throws with the resource name of the first missing
 * id.
 */
package com.weldevik.langjing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.gzuliyujiang.wheelview.widget.WheelView;
import com.ixvivan.common.base.BaseTitleLayout;
import com.weldevik.langjing.R;

/**
 * View binding for the add-timer page: name and the hour, minute and second wheels.
 */
public final class ActivityTimerAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etName;

  /**
   * The view with id title must be a BaseTitleLayout; otherwise the typed assignment in bind fails
   * with a ClassCastException.
   */
  @NonNull
  public final BaseTitleLayout title;

  /**
   * Underscored ids such as wheel_view_hour become the camel-case field names used here.
   */
  @NonNull
  public final WheelView wheelViewHour;

  @NonNull
  public final WheelView wheelViewMinute;

  @NonNull
  public final WheelView wheelViewSecond;

  private ActivityTimerAddBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etName,
      @NonNull BaseTitleLayout title,
      @NonNull WheelView wheelViewHour,
      @NonNull WheelView wheelViewMinute,
      @NonNull WheelView wheelViewSecond) {
    this.rootView = rootView;
    this.etName = etName;
    this.title = title;
    this.wheelViewHour = wheelViewHour;
    this.wheelViewMinute = wheelViewMinute;
    this.wheelViewSecond = wheelViewSecond;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimerAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimerAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching is left to the step below, so the
    // view is never added twice.
    View root = inflater.inflate(R.layout.activity_timer_add, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimerAddBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so if wheel_view_minute is missing, etName, title
    // and wheel_view_hour pass and the exception names wheel_view_minute.
    int id;
    // A failed lookup leaves the block with id naming the view that is missing.
    missingId: {
      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.title;
      BaseTitleLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.wheel_view_hour;
      WheelView wheelViewHour = ViewBindings.findChildViewById(rootView, id);
      if (wheelViewHour == null) {
        break missingId;
      }

      id = R.id.wheel_view_minute;
      WheelView wheelViewMinute = ViewBindings.findChildViewById(rootView, id);
      if (wheelViewMinute == null) {
        break missingId;
      }

      id = R.id.wheel_view_second;
      WheelView wheelViewSecond = ViewBindings.findChildViewById(rootView, id);
      if (wheelViewSecond == null) {
        break missingId;
      }

      // All five views were found; the root must be a LinearLayout or the cast throws.
      return new ActivityTimerAddBinding((LinearLayout) rootView, etName, title, wheelViewHour,
          wheelViewMinute, wheelViewSecond);
    }
    // getResourceName turns the integer id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
