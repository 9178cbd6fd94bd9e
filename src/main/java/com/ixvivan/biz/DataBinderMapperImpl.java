/*
 * Maps this module's nine data-binding layouts to their generated binding classes. A static
 * SparseIntArray turns each R.layout id into a local constant from 1 to 9. getDataBinder switches
 * on that constant, checks the root view's tag against the expected "layout/<name>_0" string and
 * constructs the matching BindingImpl. getLayoutId does the reverse lookup, from tag to resource
 * id. collectDependencies returns the two other mappers this one is paired with, and
 * convertBrIdToString knows only BR id 0.
 */
package com.ixvivan.biz;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvivan.biz.databinding.ActivityExitAdBindingImpl;
import com.ixvivan.biz.databinding.DialogAccountDestroyBindingImpl;
import com.ixvivan.biz.databinding.DialogAppUpdateBindingImpl;
import com.ixvivan.biz.databinding.DialogEditNicknameBindingImpl;
import com.ixvivan.biz.databinding.DialogExitConfirmBindingImpl;
import com.ixvivan.biz.databinding.DialogPrivacyNotAgreeTipBindingImpl;
import com.ixvivan.biz.databinding.DialogPrivacyPolicyBindingImpl;
import com.ixvivan.biz.databinding.DialogVipComplaintTypeBindingImpl;
import com.ixvivan.biz.databinding.DialogXhDebugBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so in
   * getDataBinder a 0 means the layout is not one of this module's.
   */
  private static final int LAYOUT_ACTIVITYEXITAD = 1;

  private static final int LAYOUT_DIALOGACCOUNTDESTROY = 2;

  private static final int LAYOUT_DIALOGAPPUPDATE = 3;

  private static final int LAYOUT_DIALOGEDITNICKNAME = 4;

  private static final int LAYOUT_DIALOGEXITCONFIRM = 5;

  private static final int LAYOUT_DIALOGPRIVACYNOTAGREETIP = 6;

  private static final int LAYOUT_DIALOGPRIVACYPOLICY = 7;

  private static final int LAYOUT_DIALOGVIPCOMPLAINTTYPE = 8;

  private static final int LAYOUT_DIALOGXHDEBUG = 9;

  /**
   * Keys are R.layout ids and values are the LAYOUT_ constants; the capacity of 9 matches the nine
   * entries put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_exit_ad, LAYOUT_ACTIVITYEXITAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_account_destroy, LAYOUT_DIALOGACCOUNTDESTROY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_app_update, LAYOUT_DIALOGAPPUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_edit_nickname, LAYOUT_DIALOGEDITNICKNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_exit_confirm, LAYOUT_DIALOGEXITCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_privacy_not_agree_tip, LAYOUT_DIALOGPRIVACYNOTAGREETIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_privacy_policy, LAYOUT_DIALOGPRIVACYPOLICY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_vip_complaint_type, LAYOUT_DIALOGVIPCOMPLAINTTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_xh_debug, LAYOUT_DIALOGXHDEBUG);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for the two dependency mappers added below: the base adapters mapper and the one from
    // com.ixvivan.common.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ixvivan.common.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 ("_all") is registered in InnerBrLookup, so any other id, for example BR.viewModel
    // (5), gives null from SparseArray.get.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // A layout id missing from the table, for example one owned by a dependency module, yields 0
    // here and skips straight to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is the only thing telling which layout the view came from, so a known layout id
      // with a null tag is treated as an error rather than a miss.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYEXITAD: {
          // Each case accepts only its layout's "_0" tag. Any other tag for a known layout id,
          // such as "layout/activity_exit_ad_1", throws IllegalArgumentException quoting the
          // received tag.
          if("layout/activity_exit_ad_0".equals(tag)) {
            return new ActivityExitAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_exit_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGACCOUNTDESTROY: {
          if("layout/dialog_account_destroy_0".equals(tag)) {
            return new DialogAccountDestroyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_account_destroy is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGAPPUPDATE: {
          if("layout/dialog_app_update_0".equals(tag)) {
            return new DialogAppUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_app_update is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEDITNICKNAME: {
          if("layout/dialog_edit_nickname_0".equals(tag)) {
            return new DialogEditNicknameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_edit_nickname is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEXITCONFIRM: {
          if("layout/dialog_exit_confirm_0".equals(tag)) {
            return new DialogExitConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_exit_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPRIVACYNOTAGREETIP: {
          if("layout/dialog_privacy_not_agree_tip_0".equals(tag)) {
            return new DialogPrivacyNotAgreeTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_privacy_not_agree_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPRIVACYPOLICY: {
          if("layout/dialog_privacy_policy_0".equals(tag)) {
            return new DialogPrivacyPolicyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_privacy_policy is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGVIPCOMPLAINTTYPE: {
          if("layout/dialog_vip_complaint_type_0".equals(tag)) {
            return new DialogVipComplaintTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_vip_complaint_type is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGXHDEBUG: {
          if("layout/dialog_xh_debug_0".equals(tag)) {
            return new DialogXhDebugBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_xh_debug is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for unknown layout ids, since every local id from 1 to 9 has a case that either
    // returns a binding or throws.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value given for an unrecognised tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes the stored resource id; an unknown tag returns 0 instead of failing on null
    // unboxing.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Multi-view variant: a null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    // None of the nine layouts has a case here. A known id whose first view has a tag still ends
    // in null, while a known id with an untagged first view throws.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse map from BR ids to variable names for convertBrIdToString; it is sized 1 and holds
   * only _all at 0.
   */
  public static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }

    private InnerBrLookup() {
    }
  }

  /**
   * Tag-to-layout-id map used by getLayoutId. Its keys are the same "layout/<name>_0" strings that
   * getDataBinder checks, so adding a layout means updating this map, INTERNAL_LAYOUT_ID_LOOKUP
   * and the switch together.
   */
  public static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/activity_exit_ad_0", R.layout.activity_exit_ad);
      sKeys.put("layout/dialog_account_destroy_0", R.layout.dialog_account_destroy);
      sKeys.put("layout/dialog_app_update_0", R.layout.dialog_app_update);
      sKeys.put("layout/dialog_edit_nickname_0", R.layout.dialog_edit_nickname);
      sKeys.put("layout/dialog_exit_confirm_0", R.layout.dialog_exit_confirm);
      sKeys.put("layout/dialog_privacy_not_agree_tip_0", R.layout.dialog_privacy_not_agree_tip);
      sKeys.put("layout/dialog_privacy_policy_0", R.layout.dialog_privacy_policy);
      sKeys.put("layout/dialog_vip_complaint_type_0", R.layout.dialog_vip_complaint_type);
      sKeys.put("layout/dialog_xh_debug_0", R.layout.dialog_xh_debug);
    }

    private InnerLayoutIdLookup() {
    }
  }
}
