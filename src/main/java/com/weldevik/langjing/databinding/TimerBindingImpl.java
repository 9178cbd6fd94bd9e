/*
 * Builds the timer binding from a view tree. mapBindings walks the root and fills a 12-slot array,
 * placing each view whose ID appears in sViewsWithIds at its mapped index, and the private
 * constructor casts those slots into the TimerBinding fields. No fields are observed, so the
 * dirty-flag cycle is short: invalidateAll marks the binding dirty and requests a rebind, and
 * executeBindings only clears the flag. invalidateAll, hasPendingBindings and executeBindings read
 * or write mDirtyFlags only under the instance lock.
 */
package com.weldevik.langjing.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.gzuliyujiang.wheelview.widget.WheelView;
import com.noober.background.view.BLFrameLayout;
import com.weldevik.langjing.R;
import com.weldevik.langjing.view.CircleProgressView;

/**
 * 计时器视图绑定实现类。
 */
public class TimerBindingImpl extends TimerBinding {

    /**
     * null means the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is left for the root LinearLayout. These IDs fill slots 1 to 11, which must match
        // the indices cast in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llWheel, 1);
        sViewsWithIds.put(R.id.wheel_view_hour, 2);
        sViewsWithIds.put(R.id.wheel_view_minute, 3);
        sViewsWithIds.put(R.id.wheel_view_second, 4);
        sViewsWithIds.put(R.id.flStart, 5);
        sViewsWithIds.put(R.id.llTimer, 6);
        sViewsWithIds.put(R.id.circleProgress, 7);
        sViewsWithIds.put(R.id.tvTimerStatus, 8);
        sViewsWithIds.put(R.id.btnStart, 9);
        sViewsWithIds.put(R.id.btnCancel, 10);
        sViewsWithIds.put(R.id.rvRecords, 11);
    }

    /**
     * 根布局。
     */
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * 待执行绑定的脏标记，0 表示无待执行绑定。
     */
    private long mDirtyFlags = -1L;

    public TimerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array size: the root plus the 11 mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private TimerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows TimerBinding's constructor, not slot order; for example,
        // btnCancel comes first and is taken from slot 10.
        super(bindingComponent, root, 0
                , (ImageView) bindings[10]
                , (ImageView) bindings[9]
                , (CircleProgressView) bindings[7]
                , (BLFrameLayout) bindings[5]
                , (LinearLayout) bindings[6]
                , (LinearLayout) bindings[1]
                , (RecyclerView) bindings[11]
                , (TextView) bindings[8]
                , (WheelView) bindings[2]
                , (WheelView) bindings[3]
                , (WheelView) bindings[4]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag links this binding to root so it can be found from the view later.
        setRootTag(root);
        // Marks the binding dirty right away so that a rebind is scheduled for the new views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the initial -1 with 1; any non-zero value counts as pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until executeBindings has run.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the constructor registered 0 local fields, so no field change
        // leads to a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There is nothing to push into the views, so executing only clears the flag and
            // hasPendingBindings becomes false.
            mDirtyFlags = 0;
        }
    }

}
