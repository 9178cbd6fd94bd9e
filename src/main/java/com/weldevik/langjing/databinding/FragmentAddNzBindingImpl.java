/*
 * Builds the add-alarm binding by resolving all its views in one pass and keeping a dirty-flag
 * word guarded by the instance lock. The static sViewsWithIds table gives each view id a slot in
 * the array that mapBindings fills. The constructor reads those slots in the parent's parameter
 * order and keeps slot 0 as the root LinearLayout. invalidateAll sets a flag and requests a
 * rebind, and executeBindings only clears the flags. Setting the view model stores it and does
 * nothing more.
 */
package com.weldevik.langjing.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldevik.langjing.R;

public class FragmentAddNzBindingImpl extends FragmentAddNzBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots are numbered in layout order, not in the parent's parameter order; slot 0 is kept
        // for the root, so mapBindings needs 16 slots for these 15 ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleView, 1);
        sViewsWithIds.put(R.id.wheel_view_hour, 2);
        sViewsWithIds.put(R.id.wheel_view_minute, 3);
        sViewsWithIds.put(R.id.tvDay1, 4);
        sViewsWithIds.put(R.id.tvDay2, 5);
        sViewsWithIds.put(R.id.tvDay3, 6);
        sViewsWithIds.put(R.id.tvDay4, 7);
        sViewsWithIds.put(R.id.tvDay5, 8);
        sViewsWithIds.put(R.id.tvDay6, 9);
        sViewsWithIds.put(R.id.tvDay7, 10);
        sViewsWithIds.put(R.id.llTag, 11);
        sViewsWithIds.put(R.id.tvTagValue, 12);
        sViewsWithIds.put(R.id.switchVibration, 13);
        sViewsWithIds.put(R.id.switchSnooze, 14);
        sViewsWithIds.put(R.id.switchChallenge, 15);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentAddNzBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentAddNzBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in the parent's parameter order, which differs from slot order: llTag
        // takes slot 11 first, and switchChallenge takes 15 before switchVibration takes 13.
        // Renumbering the table means checking every index here.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[11]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[15]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[14]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[13]
            , (com.ixvivan.common.base.BaseTitleLayout) bindings[1]
            , (com.weldevik.langjing.view.SquareTextView) bindings[4]
            , (com.weldevik.langjing.view.SquareTextView) bindings[5]
            , (com.weldevik.langjing.view.SquareTextView) bindings[6]
            , (com.weldevik.langjing.view.SquareTextView) bindings[7]
            , (com.weldevik.langjing.view.SquareTextView) bindings[8]
            , (com.weldevik.langjing.view.SquareTextView) bindings[9]
            , (com.weldevik.langjing.view.SquareTextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (com.github.gzuliyujiang.wheelview.widget.WheelView) bindings[2]
            , (com.github.gzuliyujiang.wheelview.widget.WheelView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty at once, so a rebind is requested as soon as it exists.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L replaces the all-ones starting value, leaving only bit 1 set;
                // hasPendingBindings reports true until executeBindings zeroes the word.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Only variable id 5 reaches setViewModel; any other id returns false and leaves the
        // binding unchanged.
        if (5 == variableId) {
            setViewModel((com.weldevik.langjing.viewmodel.AlarmViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.weldevik.langjing.viewmodel.AlarmViewModel ViewModel) {
        // Stores the reference without setting a dirty bit or requesting a rebind, so no view
        // reflects the new model.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No view is written here; the only effect is that hasPendingBindings turns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
