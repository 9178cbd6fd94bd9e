/*
 * View binding for activity_permission. bind looks up seven text views under the root by id and
 * hands them to the private constructor, and both inflate overloads create the hierarchy and then
 * call bind. A missing view stops bind with a NullPointerException that names its resource, so
 * every field of a built binding is non-null.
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
 * View binding for the permission page: a granted badge and a settings entry per permission.
 */
public final class ActivityPermissionBinding implements ViewBinding {
  /**
   * getRoot returns this root with the LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAlarmBadge;

  @NonNull
  public final TextView tvAlarmSetting;

  @NonNull
  public final TextView tvAutoStartSetting;

  @NonNull
  public final TextView tvBatteryBadge;

  @NonNull
  public final TextView tvBatterySetting;

  @NonNull
  public final TextView tvNotifyBadge;

  @NonNull
  public final TextView tvNotifySetting;

  /**
   * Only bind calls this, once all seven views were found.
   */
  private ActivityPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAlarmBadge,
      @NonNull TextView tvAlarmSetting,
      @NonNull TextView tvAutoStartSetting,
      @NonNull TextView tvBatteryBadge,
      @NonNull TextView tvBatterySetting,
      @NonNull TextView tvNotifyBadge,
      @NonNull TextView tvNotifySetting) {
    this.rootView = rootView;
    this.tvAlarmBadge = tvAlarmBadge;
    this.tvAlarmSetting = tvAlarmSetting;
    this.tvAutoStartSetting = tvAutoStartSetting;
    this.tvBatteryBadge = tvBatteryBadge;
    this.tvBatterySetting = tvBatterySetting;
    this.tvNotifyBadge = tvNotifyBadge;
    this.tvNotifySetting = tvNotifySetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever the caller asked, so the root is added once below. A
    // given parent still supplies layout params during inflation.
    View root = inflater.inflate(R.layout.activity_permission, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves the block with id naming the view that is missing.
    missingId: {
      // Lookups run in field order. If tvAlarmBadge and tvNotifySetting are both missing, the
      // message names tvAlarmBadge, the first one checked.
      id = R.id.tvAlarmBadge;
      TextView tvAlarmBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmBadge == null) {
        break missingId;
      }

      id = R.id.tvAlarmSetting;
      TextView tvAlarmSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmSetting == null) {
        break missingId;
      }

      id = R.id.tvAutoStartSetting;
      TextView tvAutoStartSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoStartSetting == null) {
        break missingId;
      }

      id = R.id.tvBatteryBadge;
      TextView tvBatteryBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryBadge == null) {
        break missingId;
      }

      id = R.id.tvBatterySetting;
      TextView tvBatterySetting = ViewBindings.findChildViewById(rootView, id);
      if (tvBatterySetting == null) {
        break missingId;
      }

      id = R.id.tvNotifyBadge;
      TextView tvNotifyBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifyBadge == null) {
        break missingId;
      }

      id = R.id.tvNotifySetting;
      TextView tvNotifySetting = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifySetting == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityPermissionBinding((LinearLayout) rootView, tvAlarmBadge, tvAlarmSetting,
          tvAutoStartSetting, tvBatteryBadge, tvBatterySetting, tvNotifyBadge, tvNotifySetting);
    }
    // Reached only through break missingId, with id still set to the view that failed.
    // getResourceName gives its full name, such as com.weldevik.langjing:id/tvNotifySetting.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
