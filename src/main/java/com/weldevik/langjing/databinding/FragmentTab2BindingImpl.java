/*
 * Concrete binding for fragment_tab2 that looks the layout's views up into an array and passes
 * them, by slot, to FragmentTab2Binding. sViewsWithIds gives each view id its slot, and slot 0 is
 * the root. The only mutable state is the dirty-flag word, which is guarded by the instance lock.
 * invalidateAll sets it, hasPendingBindings reads it, and executeBindings clears it.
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
public class FragmentTab2BindingImpl extends FragmentTab2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 8 must match the indices the private constructor reads. The root takes slot 0
        // without an entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llTab1, 1);
        sViewsWithIds.put(R.id.ivTab1Icon, 2);
        sViewsWithIds.put(R.id.ivTab1Line, 3);
        sViewsWithIds.put(R.id.llTab2, 4);
        sViewsWithIds.put(R.id.ivTab2Icon, 5);
        sViewsWithIds.put(R.id.ivTab2Line, 6);
        sViewsWithIds.put(R.id.btnAddAlarm, 7);
        sViewsWithIds.put(R.id.viewPager, 8);
    }

    public FragmentTab2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 9 covers slots 0 through 8, one more than the highest slot in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentTab2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked. The root in slot 0 becomes llContent, and
        // slot 7 becomes btnAddAlarm, per the static map.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.viewpager2.widget.ViewPager2) bindings[8]
            );
        // Clears the layout marker tag on the root before setRootTag stores this binding on it, so
        // that DataBindingUtil.getBinding can find the binding from the view.
        this.llContent.setTag(null);
        setRootTag(root);
        // Starts from a dirty state so the first frame runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit suffices because the layout declares no variables.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it now.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change can mark the binding dirty.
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
