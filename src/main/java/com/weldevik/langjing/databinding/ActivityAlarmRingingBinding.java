/*
 * View binding for activity_alarm_ringing. inflate creates the hierarchy and hands its root to
 * bind, which looks up the four text views by id and keeps them in final fields. If any view is
 * absent, bind throws a NullPointerException naming the missing id, so a built binding never holds
 * a null view.
 */
package com.weldevik.langjing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldevik.langjing.R;

/**
 * View binding for the ringing screen: the alarm time and label, snooze and dismiss.
 */
public final class ActivityAlarmRingingBinding implements ViewBinding {
  /**
   * getRoot returns this root with the LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAlarmLabel;

  @NonNull
  public final TextView tvAlarmTime;

  @NonNull
  public final TextView tvDismiss;

  @NonNull
  public final TextView tvSnooze;

  /**
   * Private, so instances come only from bind, after all four views were found.
   */
  private ActivityAlarmRingingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAlarmLabel,
      @NonNull TextView tvAlarmTime,
      @NonNull TextView tvDismiss,
      @NonNull TextView tvSnooze) {
    this.rootView = rootView;
    this.tvAlarmLabel = tvAlarmLabel;
    this.tvAlarmTime = tvAlarmTime;
    this.tvDismiss = tvDismiss;
    this.tvSnooze = tvSnooze;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlarmRingingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmRingingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to inflate even when attaching and adds the root by hand below. A given parent
    // still supplies the root's layout params during inflation.
    View root = inflater.inflate(R.layout.activity_alarm_ringing, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlarmRingingBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves the block with id naming the view that is missing.
    missingId: {
      // Lookups run in this order, so when several views are missing the message names the first
      // one checked, starting with tvAlarmLabel.
      id = R.id.tvAlarmLabel;
      TextView tvAlarmLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmLabel == null) {
        break missingId;
      }

      id = R.id.tvAlarmTime;
      TextView tvAlarmTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmTime == null) {
        break missingId;
      }

      id = R.id.tvDismiss;
      TextView tvDismiss = ViewBindings.findChildViewById(rootView, id);
      if (tvDismiss == null) {
        break missingId;
      }

      id = R.id.tvSnooze;
      TextView tvSnooze = ViewBindings.findChildViewById(rootView, id);
      if (tvSnooze == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityAlarmRingingBinding((LinearLayout) rootView, tvAlarmLabel, tvAlarmTime,
          tvDismiss, tvSnooze);
    }
    // getResourceName turns the failed id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
