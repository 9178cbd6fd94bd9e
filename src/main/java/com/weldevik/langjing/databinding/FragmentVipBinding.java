/*
 * Looks up the fragment_vip views by id and holds typed references to them without any
 * data-binding expressions. bind checks the required children in a fixed order. The first one not
 * found stops the search, and bind throws a NullPointerException naming its resource. inflate
 * always inflates with attachToRoot false and then adds the root to parent itself when asked, so
 * the binding's root is always the inflated view.
 */
package com.weldevik.langjing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivan.common.base.BaseTitleLayout;
import com.weldevik.langjing.R;

/**
 * View binding for the VIP page: goods list, pay channels, agreement box and pay button.
 */
public final class FragmentVipBinding implements ViewBinding {
  /**
   * Private, so callers get the root only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final CheckBox cbAgreement;

  @NonNull
  public final RadioGroup rgPayChannel;

  @NonNull
  public final RecyclerView rvGoods;

  @NonNull
  public final BaseTitleLayout title;

  private FragmentVipBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnPay,
      @NonNull CheckBox cbAgreement,
      @NonNull RadioGroup rgPayChannel,
      @NonNull RecyclerView rvGoods,
      @NonNull BaseTitleLayout title) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.cbAgreement = cbAgreement;
    this.rgPayChannel = rgPayChannel;
    this.rvGoods = rvGoods;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout params from the XML are not applied against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets parent supply the LayoutParams while still returning
    // the inflated view rather than parent.
    View root = inflater.inflate(R.layout.fragment_vip, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVipBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still naming the view that was missing, so later views
    // are not searched.
    missingId: {
      id = R.id.btnPay;
      // findChildViewById searches below rootView and returns null when the id is absent.
      Button btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.cbAgreement;
      CheckBox cbAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreement == null) {
        break missingId;
      }

      id = R.id.rgPayChannel;
      RadioGroup rgPayChannel = ViewBindings.findChildViewById(rootView, id);
      if (rgPayChannel == null) {
        break missingId;
      }

      id = R.id.rvGoods;
      RecyclerView rvGoods = ViewBindings.findChildViewById(rootView, id);
      if (rvGoods == null) {
        break missingId;
      }

      id = R.id.title;
      BaseTitleLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the hierarchy is not a LinearLayout.
      return new FragmentVipBinding((LinearLayout) rootView, btnPay, cbAgreement, rgPayChannel,
          rvGoods, title);
    }
    // getResourceName gives the full name. For btnPay that is the package name, then ":id/btnPay".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
