/*
 * Holds the time-zone picker's search field, clear icon, index strip and list, found by id in an
 * inflated activity_time_zone tree. inflate always inflates without attaching, adds the root to
 * the parent itself when asked, and then hands the root to bind. bind looks the four views up in a
 * fixed order. It either builds the binding from all of them or throws a NullPointerException
 * naming the first id it could not find.
 */
package com.weldevik.langjing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldevik.langjing.R;

/**
 * View binding for the time-zone picker: search box, zone list and the letter index strip.
 */
public final class ActivityTimeZoneBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, as the ViewBinding interface expects.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etTimeZoneSearch;

  @NonNull
  public final ImageView ivTimeZoneClear;

  @NonNull
  public final LinearLayout llTimeZoneIndex;

  @NonNull
  public final RecyclerView rvTimeZone;

  private ActivityTimeZoneBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etTimeZoneSearch,
      @NonNull ImageView ivTimeZoneClear,
      @NonNull LinearLayout llTimeZoneIndex,
      @NonNull RecyclerView rvTimeZone) {
    this.rootView = rootView;
    this.etTimeZoneSearch = etTimeZoneSearch;
    this.ivTimeZoneClear = ivTimeZoneClear;
    this.llTimeZoneIndex = llTimeZoneIndex;
    this.rvTimeZone = rvTimeZone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimeZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimeZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it; attaching stays
    // false here, so the addView below is the one attach step.
    View root = inflater.inflate(R.layout.activity_time_zone, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimeZoneBinding bind(@NonNull View rootView) {
    // Set before every lookup so that, after a break, it names the failing view; e.g. if
    // rvTimeZone is absent, the three earlier lookups pass, id holds R.id.rvTimeZone, and the
    // message ends with that resource name.
    int id;
    // A failed lookup leaves the block with id naming the view that is missing.
    missingId: {
      id = R.id.etTimeZoneSearch;
      // findChildViewById searches the descendants of rootView, not rootView itself.
      EditText etTimeZoneSearch = ViewBindings.findChildViewById(rootView, id);
      if (etTimeZoneSearch == null) {
        break missingId;
      }

      id = R.id.ivTimeZoneClear;
      ImageView ivTimeZoneClear = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeZoneClear == null) {
        break missingId;
      }

      id = R.id.llTimeZoneIndex;
      LinearLayout llTimeZoneIndex = ViewBindings.findChildViewById(rootView, id);
      if (llTimeZoneIndex == null) {
        break missingId;
      }

      id = R.id.rvTimeZone;
      RecyclerView rvTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (rvTimeZone == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityTimeZoneBinding((LinearLayout) rootView, etTimeZoneSearch, ivTimeZoneClear,
          llTimeZoneIndex, rvTimeZone);
    }
    // Reached only through a break. The label and this local can share the name missingId because
    // Java keeps labels apart from variables.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
