/*
 * Wraps fragment_feed_back with view binding: a BaseTitleLayout header, an EditText for content
 * and a commit TextView, all under a LinearLayout root. inflate creates the view tree, optionally
 * adds it to a parent, and passes the root to bind. bind resolves the three views by id in field
 * order and builds the binding, or throws a NullPointerException naming the first missing id.
 */
package com.ixvivan.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivan.biz.R;
import com.ixvivan.common.base.BaseTitleLayout;

/**
 * Binding for fragment_feed_back.
 */
public final class FragmentFeedBackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseTitleLayout baseTitle;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final TextView tvCommit;

  /**
   * Private. bind is the only caller, so all three views have been checked non-null before the
   * constructor runs.
   */
  private FragmentFeedBackBinding(@NonNull LinearLayout rootView, @NonNull BaseTitleLayout baseTitle, @NonNull EditText etContent, @NonNull TextView tvCommit) {
    this.rootView = rootView;
    this.baseTitle = baseTitle;
    this.etContent = etContent;
    this.tvCommit = tvCommit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The new root is returned because attach is false. parent only supplies LayoutParams here and
    // must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_feed_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedBackBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The label block lets a single throw site report whichever lookup failed. id is updated
    // before each lookup so it names that view.
    missingId: {
      id = R.id.baseTitle;
      // The assignment casts the found view to BaseTitleLayout. A view of another class under this
      // id throws ClassCastException rather than breaking out.
      BaseTitleLayout baseTitle = ViewBindings.findChildViewById(rootView, id);
      if (baseTitle == null) {
        break missingId;
      }

      id = R.id.etContent;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.tvCommit;
      TextView tvCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvCommit == null) {
        break missingId;
      }

      // All three lookups succeeded at this point. The root itself must be a LinearLayout for the
      // cast.
      return new FragmentFeedBackBinding((LinearLayout) rootView, baseTitle, etContent, tvCommit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout without etContent produces a message ending in :id/etContent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
