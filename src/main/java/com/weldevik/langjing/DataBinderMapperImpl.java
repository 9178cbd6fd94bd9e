/*
 * Resolves the app module's twenty data-binding layouts to their Impl classes for the data-binding
 * runtime. A layout resource id goes through INTERNAL_LAYOUT_ID_LOOKUP to a local index from 1 to
 * 20. The switch in getDataBinder picks the class for that index, and it also requires the root
 * view's tag to name the same layout. getLayoutId goes the other way, from a tag to a resource id
 * through LayoutIdMap, and convertBrIdToString reads BindingNames. collectDependencies hands the
 * runtime the library modules' mappers so their layouts resolve too.
 */
package com.weldevik.langjing;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.BindingNames;
import app.binding.LayoutIdMap;

import com.weldevik.langjing.databinding.ActivityMainBindingImpl;
import com.weldevik.langjing.databinding.ActivitySplashBindingImpl;
import com.weldevik.langjing.databinding.DialogAutostartPermissionBindingImpl;
import com.weldevik.langjing.databinding.DialogNzRecieveBindingImpl;
import com.weldevik.langjing.databinding.DialogNzRecieveSxBindingImpl;
import com.weldevik.langjing.databinding.DialogTagEditBindingImpl;
import com.weldevik.langjing.databinding.DialogTimerDeleteConfirmBindingImpl;
import com.weldevik.langjing.databinding.FragmentAddNoteBindingImpl;
import com.weldevik.langjing.databinding.FragmentAddNzBindingImpl;
import com.weldevik.langjing.databinding.FragmentMineBindingImpl;
import com.weldevik.langjing.databinding.FragmentPhotoPickerBindingImpl;
import com.weldevik.langjing.databinding.FragmentTab1BindingImpl;
import com.weldevik.langjing.databinding.FragmentTab2BindingImpl;
import com.weldevik.langjing.databinding.FragmentTab3BindingImpl;
import com.weldevik.langjing.databinding.ItemAlarmBindingImpl;
import com.weldevik.langjing.databinding.ItemNoteBindingImpl;
import com.weldevik.langjing.databinding.ItemTimerRecordBindingImpl;
import com.weldevik.langjing.databinding.ItemVipGoodsBindingImpl;
import com.weldevik.langjing.databinding.MiaobiaoBindingImpl;
import com.weldevik.langjing.databinding.TimerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the app's binding layouts to their binding classes; layouts it does not know yield null or
 * 0 so other mappers can answer instead.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes only have to be unique and nonzero, because SparseIntArray.get reports a missing
   * key as 0. They do not follow alphabetical order: FRAGMENTADDNOTE is 17, after TIMER at 16.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ACTIVITYSPLASH = 2;

  private static final int LAYOUT_DIALOGAUTOSTARTPERMISSION = 3;

  private static final int LAYOUT_DIALOGNZRECIEVE = 4;

  private static final int LAYOUT_DIALOGNZRECIEVESX = 5;

  private static final int LAYOUT_DIALOGTAGEDIT = 6;

  private static final int LAYOUT_DIALOGTIMERDELETECONFIRM = 7;

  private static final int LAYOUT_FRAGMENTPHOTOPICKER = 8;

  private static final int LAYOUT_FRAGMENTTAB1 = 9;

  private static final int LAYOUT_FRAGMENTTAB2 = 10;

  private static final int LAYOUT_FRAGMENTTAB3 = 11;

  private static final int LAYOUT_ITEMALARM = 12;

  private static final int LAYOUT_ITEMNOTE = 13;

  private static final int LAYOUT_ITEMTIMERRECORD = 14;

  private static final int LAYOUT_MIAOBIAO = 15;

  private static final int LAYOUT_TIMER = 16;

  /**
   * A new layout needs three things: an index here, a put in the static block and a case in
   * getDataBinder. Without the put, getDataBinder returns null for that layout even if its case
   * exists.
   */
  private static final int LAYOUT_FRAGMENTADDNOTE = 17;

  private static final int LAYOUT_FRAGMENTADDNZ = 18;

  private static final int LAYOUT_FRAGMENTMINE = 19;

  private static final int LAYOUT_ITEMVIPGOODS = 20;

  /**
   * The capacity of 20 is one slot per put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(20);

  static {
    // Keys are resource ids from R and values are the local indexes above; any id left out reads
    // back as 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_autostart_permission, LAYOUT_DIALOGAUTOSTARTPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_nz_recieve, LAYOUT_DIALOGNZRECIEVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_nz_recieve_sx, LAYOUT_DIALOGNZRECIEVESX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_tag_edit, LAYOUT_DIALOGTAGEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_timer_delete_confirm, LAYOUT_DIALOGTIMERDELETECONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_photo_picker, LAYOUT_FRAGMENTPHOTOPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tab1, LAYOUT_FRAGMENTTAB1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tab2, LAYOUT_FRAGMENTTAB2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tab3, LAYOUT_FRAGMENTTAB3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_alarm, LAYOUT_ITEMALARM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_note, LAYOUT_ITEMNOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_timer_record, LAYOUT_ITEMTIMERRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.miaobiao, LAYOUT_MIAOBIAO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.timer, LAYOUT_TIMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_note, LAYOUT_FRAGMENTADDNOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_nz, LAYOUT_FRAGMENTADDNZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_vip_goods, LAYOUT_ITEMVIPGOODS);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The base adapters mapper plus the biz and permission module mappers, which fills the
    // capacity of 3. The permission mapper in turn lists the common module's mapper, so common
    // layouts are reached through it.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ixvivan.biz.DataBinderMapperImpl());
    result.add(new com.ixvivan.permission.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // BindingNames holds the app's variable names by id.
    return (String) BindingNames.names.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // A resource id from another module reads 0 here, so that layout skips the tag check and gets
    // the null at the end, and a dependency mapper can answer instead.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Checked only for this module's layouts: a tagless root of one of them is an error rather
      // than a null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Each case accepts only the exact tag layout/<name>_0 for its own layout and throws on
        // any other tag, so a view is never bound by a class meant for a different layout.
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGAUTOSTARTPERMISSION: {
          if("layout/dialog_autostart_permission_0".equals(tag)) {
            return new DialogAutostartPermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_autostart_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNZRECIEVE: {
          if("layout/dialog_nz_recieve_0".equals(tag)) {
            return new DialogNzRecieveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_nz_recieve is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNZRECIEVESX: {
          if("layout/dialog_nz_recieve_sx_0".equals(tag)) {
            return new DialogNzRecieveSxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_nz_recieve_sx is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTAGEDIT: {
          if("layout/dialog_tag_edit_0".equals(tag)) {
            return new DialogTagEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_tag_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTIMERDELETECONFIRM: {
          if("layout/dialog_timer_delete_confirm_0".equals(tag)) {
            return new DialogTimerDeleteConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_timer_delete_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHOTOPICKER: {
          if("layout/fragment_photo_picker_0".equals(tag)) {
            return new FragmentPhotoPickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_photo_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTAB1: {
          if("layout/fragment_tab1_0".equals(tag)) {
            return new FragmentTab1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tab1 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTAB2: {
          if("layout/fragment_tab2_0".equals(tag)) {
            return new FragmentTab2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tab2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTAB3: {
          if("layout/fragment_tab3_0".equals(tag)) {
            return new FragmentTab3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tab3 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMALARM: {
          if("layout/item_alarm_0".equals(tag)) {
            return new ItemAlarmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_alarm is invalid. Received: " + tag);
        }
        // For example, R.layout.item_note looks up to 13. A root tagged layout/item_note_0 yields
        // ItemNoteBindingImpl, and any other tag ends in the IllegalArgumentException below.
        case  LAYOUT_ITEMNOTE: {
          if("layout/item_note_0".equals(tag)) {
            return new ItemNoteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_note is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTIMERRECORD: {
          if("layout/item_timer_record_0".equals(tag)) {
            return new ItemTimerRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_timer_record is invalid. Received: " + tag);
        }
        case  LAYOUT_MIAOBIAO: {
          if("layout/miaobiao_0".equals(tag)) {
            return new MiaobiaoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for miaobiao is invalid. Received: " + tag);
        }
        case  LAYOUT_TIMER: {
          if("layout/timer_0".equals(tag)) {
            return new TimerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for timer is invalid. Received: " + tag);
        }
        // Cases are matched by local index, so their order in the switch has no effect.
        case  LAYOUT_FRAGMENTADDNOTE: {
          if("layout/fragment_add_note_0".equals(tag)) {
            return new FragmentAddNoteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_note is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDNZ: {
          if("layout/fragment_add_nz_0".equals(tag)) {
            return new FragmentAddNzBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_nz is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIPGOODS: {
          if("layout/item_vip_goods_0".equals(tag)) {
            return new ItemVipGoodsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vip_goods is invalid. Received: " + tag);
        }
      }
    }
    // Null for any resource id not put into INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before LayoutIdMap is read.
    if (tag == null) {
      return 0;
    }
    // An unknown tag gives 0, the value the runtime reads as "not found here". The cast expects
    // LayoutIdMap to hold Integer values.
    Integer tmpVal = (Integer) LayoutIdMap.layouts.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same lookup as the single-view form, so another module's layout returns null
    // without any tag being read.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. No case builds a binding here, so every call that
      // does not throw returns null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
