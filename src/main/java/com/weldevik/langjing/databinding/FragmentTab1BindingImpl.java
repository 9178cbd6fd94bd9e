/*
 * Concrete binding for fragment_tab1. mapBindings collects twelve slots, the root LinearLayout in
 * slot 0 and eleven views with ids in slots 1 to 11, and the constructor reorders them into the
 * parent's alphabetical parameter list. It keeps no separate root field, because the root is
 * passed up as llContent. The dirty flag only records that a rebind is pending.
 */
package com.weldevik.langjing.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldevik.langjing.R;

/**
 * No expressions are bound here: executeBindings only clears the flags.
 */
public class FragmentTab1BindingImpl extends FragmentTab1Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots follow the order of the ids here, from tvTime at 1 to btnAddAlarm at 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTime, 1);
        sViewsWithIds.put(R.id.tvDate, 2);
        sViewsWithIds.put(R.id.ivHours, 3);
        sViewsWithIds.put(R.id.ivMinute, 4);
        sViewsWithIds.put(R.id.ivSeconds, 5);
        sViewsWithIds.put(R.id.tvClockTime, 6);
        sViewsWithIds.put(R.id.flPermission, 7);
        sViewsWithIds.put(R.id.tvPermissionInfo, 8);
        sViewsWithIds.put(R.id.tvGoPermission, 9);
        sViewsWithIds.put(R.id.rvAlarms, 10);
        sViewsWithIds.put(R.id.btnAddAlarm, 11);
    }

    public FragmentTab1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots are needed: the root at 0 plus the eleven views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentTab1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are reordered here: the first view argument, btnAddAlarm, is bindings[11],
        // llContent is the root from bindings[0], and the last, tvTime, is bindings[1].
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[11]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the root's layout tag through the parent field, because llContent is the root
        // here.
        this.llContent.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, which only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id and keeps nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
