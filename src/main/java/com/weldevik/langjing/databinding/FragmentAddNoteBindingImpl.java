/*
 * Builds the add-note binding by resolving its views once and keeping a dirty-flag word guarded by
 * the instance lock. The static sViewsWithIds table maps each view id to a slot in the array that
 * mapBindings fills. The constructor hands slots 1 to 4 to the parent's fields and keeps slot 0 as
 * the root LinearLayout. invalidateAll sets a flag and requests a rebind; executeBindings only
 * clears the flags and writes nothing to any view.
 */
package com.weldevik.langjing.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldevik.langjing.R;

public class FragmentAddNoteBindingImpl extends FragmentAddNoteBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots here must match the indexes read in the private constructor; slot 0 is kept for
        // the root, which is why mapBindings is asked for 5 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleView, 1);
        sViewsWithIds.put(R.id.etTitle, 2);
        sViewsWithIds.put(R.id.etContent, 3);
        sViewsWithIds.put(R.id.rvImages, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentAddNoteBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentAddNoteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of zero means no observable is tracked, so onFieldChange is never
        // given anything to react to.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[3]
            , (com.noober.background.view.BLEditText) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.ixvivan.common.base.BaseTitleLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty at once, so a rebind is requested as soon as the binding exists.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L replaces the all-ones starting value, leaving only bit 1 set, and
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
        // Only variable id 5 reaches setViewModel; any other id changes nothing and returns false,
        // so the caller knows the value was not taken.
        if (5 == variableId) {
            setViewModel((com.weldevik.langjing.viewmodel.NoteViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.weldevik.langjing.viewmodel.NoteViewModel ViewModel) {
        // Only stores the reference: no dirty bit is set and no rebind is requested, so swapping
        // models changes nothing on screen.
        this.mViewModel = ViewModel;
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
