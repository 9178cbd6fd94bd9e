/*
 * Concrete binding for item_alarm. It maps the row's views into an array by slot, keeps the root
 * FrameLayout in its own field, and implements the two variable setters. setVariable dispatches a
 * numeric variable id to setAlarm or setPosition. The dirty-flag word is guarded by the instance
 * lock: invalidateAll sets it, hasPendingBindings reads it, and executeBindings clears it. The
 * setters leave the flags alone.
 */
package com.weldevik.langjing.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldevik.langjing.R;

/**
 * No expressions are bound here: setting a variable only stores it, and executeBindings only clears
 * the flags.
 */
public class ItemAlarmBindingImpl extends ItemAlarmBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 8 must match the indices the private constructor reads. The root FrameLayout
        // takes slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivDelete, 1);
        sViewsWithIds.put(R.id.clContent, 2);
        sViewsWithIds.put(R.id.ivLine, 3);
        sViewsWithIds.put(R.id.tvAlarmTime, 4);
        sViewsWithIds.put(R.id.tvAmPm, 5);
        sViewsWithIds.put(R.id.tvAlarmLabel, 6);
        sViewsWithIds.put(R.id.tvAlarmDays, 7);
        sViewsWithIds.put(R.id.switchAlarm, 8);
    }
    /**
     * The root is kept only here because ItemAlarmBinding has no field for it.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ItemAlarmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 covers slots 0 through 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemAlarmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes clContent and slot 1 ivDelete, so the content and the delete view are
        // separate children of the root.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[3]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's layout marker tag before setRootTag stores this binding on the row.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the flag invalidateAll uses. Neither setter sets a flag.
                mDirtyFlags = 0x4L;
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
        // Id 1 goes to setAlarm and id 4 to setPosition. Any other id leaves variableSet false, so
        // the caller learns the layout has no such variable.
        if (1 == variableId) {
            // A value of the wrong type fails this cast with a ClassCastException.
            setAlarm((com.weldevik.langjing.model.AlarmItem) variable);
        }
        else if (4 == variableId) {
            // An int passed through Object arrives boxed, so this cast accepts it.
            setPosition((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAlarm(@Nullable com.weldevik.langjing.model.AlarmItem Alarm) {
        // Only stores the value. The flags are not touched, so hasPendingBindings does not change
        // and no rebind is requested.
        this.mAlarm = Alarm;
    }

    @Override
    public void setPosition(@Nullable java.lang.Integer Position) {
        // Same as setAlarm: the field changes but the flags and views do not.
        this.mPosition = Position;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change here marks the row dirty.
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
