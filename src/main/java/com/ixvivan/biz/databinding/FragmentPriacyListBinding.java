/*
 * Wraps fragment_priacy_list with view binding: a Switch and three text views under a LinearLayout
 * root. inflate creates the view tree and optionally adds it to a parent, then hands the root to
 * bind. bind finds all four views by id in field order. It returns the binding when every view is
 * present and otherwise throws a NullPointerException naming the first id it could not find.
 */
package com.ixvivan.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivan.biz.R;

/**
 * Binding for fragment_priacy_list: the protocol entries and the recommendation switch.
 */
public final class FragmentPriacyListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A Switch, so its checked state and change listener are read and set through this field.
   */
  @NonNull
  public final Switch swRecommend;

  @NonNull
  public final TextView tvChildPrivacy;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvUser;

  /**
   * Private. bind calls it only after all four views are found non-null.
   */
  private FragmentPriacyListBinding(@NonNull LinearLayout rootView, @NonNull Switch swRecommend, @NonNull TextView tvChildPrivacy, @NonNull TextView tvPrivacy, @NonNull TextView tvUser) {
    this.rootView = rootView;
    this.swRecommend = swRecommend;
    this.tvChildPrivacy = tvChildPrivacy;
    this.tvPrivacy = tvPrivacy;
    this.tvUser = tvUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPriacyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPriacyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false keeps the return value as the inflated root. Attaching afterwards requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_priacy_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPriacyListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Order is swRecommend, tvChildPrivacy, tvPrivacy, tvUser. If tvPrivacy and tvUser are both
    // missing, only tvPrivacy is reported.
    missingId: {
      id = R.id.swRecommend;
      // The found view must be a Switch; a different class under this id throws ClassCastException
      // here.
      Switch swRecommend = ViewBindings.findChildViewById(rootView, id);
      if (swRecommend == null) {
        break missingId;
      }

      id = R.id.tvChildPrivacy;
      TextView tvChildPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvChildPrivacy == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tvUser;
      TextView tvUser = ViewBindings.findChildViewById(rootView, id);
      if (tvUser == null) {
        break missingId;
      }

      // Requires the layout's root to be a LinearLayout.
      return new FragmentPriacyListBinding((LinearLayout) rootView, swRecommend, tvChildPrivacy, tvPrivacy, tvUser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the readable form, for example ending in :id/tvUser, instead of the
    // numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
