/*
 * Concrete binding for item_note. It maps the row's views into an array by slot and implements
 * setNote. setVariable dispatches a numeric variable id to setNote. The dirty-flag word is guarded
 * by the instance lock: invalidateAll sets it, hasPendingBindings reads it, and executeBindings
 * clears it. setNote leaves it alone.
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
public class ItemNoteBindingImpl extends ItemNoteBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 6 must match the indices the private constructor reads. The root
        // SlideItemView takes slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llNoteRoot, 1);
        sViewsWithIds.put(R.id.tvNoteDateInfo, 2);
        sViewsWithIds.put(R.id.tvNoteTitle, 3);
        sViewsWithIds.put(R.id.tvNoteContent, 4);
        sViewsWithIds.put(R.id.rvNoteImages, 5);
        sViewsWithIds.put(R.id.ivDelete, 6);
    }

    public ItemNoteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 covers slots 0 through 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemNoteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, becomes slideView; slot 6 becomes ivDelete, and slots 2 to 4 become
        // the date, title and content views.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.weldevik.langjing.view.SlideItemView) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // slideView is the root, so this clears the root's layout marker tag before setRootTag
        // stores this binding on it.
        this.slideView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the flag invalidateAll uses. setNote sets no flag.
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
        // Only id 2 goes to setNote. Any other id returns false, so the caller learns the layout
        // has no such variable.
        if (2 == variableId) {
            // A value that is not a NoteItem fails this cast with a ClassCastException.
            setNote((com.weldevik.langjing.model.NoteItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNote(@Nullable com.weldevik.langjing.model.NoteItem Note) {
        // Only stores the value. The flags are not changed and no rebind is requested, so the
        // views stay as they are.
        this.mNote = Note;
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
