/*
 * Tells the data-binding runtime which binding class to build for the permission module's one
 * binding layout, dialog_permission_above. getLayoutId turns a root view's tag into that layout's
 * resource id. getDataBinder maps the resource id through INTERNAL_LAYOUT_ID_LOOKUP to a local
 * index and builds DialogPermissionAboveBindingImpl when the tag matches. collectDependencies
 * names the base adapters mapper and the common module's mapper so the runtime can ask them about
 * layouts this mapper does not know.
 */
package com.ixvivan.permission;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvivan.permission.databinding.DialogPermissionAboveBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The permission package's data-binding mapper (hand-kept in the data-binding compiler's shape).
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean "not this module's layout".
   */
  private static final int LAYOUT_DIALOGPERMISSIONABOVE = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixvivan.permission.R.layout.dialog_permission_above, LAYOUT_DIALOGPERMISSIONABOVE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ixvivan.common.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id this module does not own reads back 0, skips the tag check and reaches the null
    // return at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A tagless view from this module's own layout is treated as an error instead of returning
      // null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGPERMISSIONABOVE: {
          // The tag must equal this exact string. A view mapped to this layout id but carrying any
          // other tag is rejected rather than bound by the wrong class.
          if ("layout/dialog_permission_above_0".equals(tag)) {
            return new DialogPermissionAboveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_permission_above is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This mapper builds no binding from several root views; it returns null for any input.
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 has a name here; every other id gives null.
    return localId == 0 ? "_all" : null;
  }

  /**
   * Holder class: sKeys is filled the first time getLayoutId reads it, not when the mapper class
   * is loaded.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/dialog_permission_above_0", com.ixvivan.permission.R.layout.dialog_permission_above);
    }
  }
}
