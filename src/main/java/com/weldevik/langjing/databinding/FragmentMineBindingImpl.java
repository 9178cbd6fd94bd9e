/*
 * Binds the twelve clickable rows of the mine page to a TabMineFragment held in mPage, and passes
 * four views found by id to the parent's fields. Both setPage and setVariable with id 3 store the
 * page, set dirty bit 0x1 and request a rebind; invalidateAll sets bit 0x2 instead.
 * executeBindings reads and clears the flags under the lock. When either bit is set, it creates or
 * reuses one listener object per row, points it at the page and installs it on that row's view.
 * Each listener class forwards onClick to a single page method, so the fragment must keep all
 * twelve of those methods.
 */
package com.weldevik.langjing.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldevik.langjing.R;
import com.weldevik.langjing.fragment.TabMineFragment;

/**
 * The page variable is bound to the entry rows: each row's click calls the page's onClick method of
 * the same name. The four views with ids are looked up only.
 */
public class FragmentMineBindingImpl extends FragmentMineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 12 are the rows tagged binding_1 to binding_12; the ids follow them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llContent, 13);
        sViewsWithIds.put(R.id.tvPermission, 14);
        sViewsWithIds.put(R.id.tvVersion, 15);
        // Slot 13 is llContent, 14 tvPermission, 15 tvVersion and 16 flAd; these four are the only
        // views passed to the parent.
        sViewsWithIds.put(R.id.flAd, 16);
    }
    /**
     * The root ScrollView in slot 0 is kept only so that its layout tag can be cleared.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * The rows mboundView1 to mboundView12 fill slots 1 to 12, and in executeBindings each one
     * receives exactly one page click listener.
     */
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final TextView mboundView9;
    @NonNull
    private final TextView mboundView10;
    @NonNull
    private final TextView mboundView11;
    @NonNull
    private final TextView mboundView12;

    public FragmentMineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seventeen slots are needed: the root, the twelve tagged rows and the four views with
        // ids, indexed 0 to 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentMineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's parameter order differs from the slot order: flAd from slot 16 comes first,
        // then llContent 13, tvPermission 14 and tvVersion 15. A cast throws ClassCastException if
        // the layout changes that view's type.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[13]
            , (com.noober.background.view.BLTextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Each tagged view has its layout tag reset to null after lookup, so the binding markers
        // don't stay on the views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (TextView) bindings[12];
        this.mboundView12.setTag(null);
        setRootTag(root);
        // Schedules the first bind; until executeBindings runs, the rows have no listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, which is separate from the page bit 0x1. executeBindings
                // tests the mask 0x3, so either bit rebinds all twelve listeners.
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
        // Only id 3 is handled, and it is routed to setPage, so a value that is not a
        // TabMineFragment throws ClassCastException; any other id returns false and changes
        // nothing.
        if (3 == variableId) {
            setPage((TabMineFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPage(@Nullable TabMineFragment Page) {
        // Stores the page outside the lock, then ORs in bit 0x1 under the lock, so a bit already
        // set by invalidateAll is kept.
        this.mPage = Page;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the page property, then schedules executeBindings; a later call
        // with null removes every row's listener on the next bind.
        notifyPropertyChanged(com.weldevik.langjing.BR.page);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a setPage that arrives during the
        // bind leaves a new pending rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads mPage once, so all twelve listeners get the same page even if setPage runs at the
        // same time.
        TabMineFragment page = mPage;
        View.OnClickListener pageOnClickLogin = null;
        View.OnClickListener pageOnClickVip = null;
        View.OnClickListener pageOnClickUpdateUserInfo = null;
        View.OnClickListener pageOnClickOrderList = null;
        View.OnClickListener pageOnClickFeedBack = null;
        View.OnClickListener pageOnClickVipComplaint = null;
        View.OnClickListener pageOnClickPrivacyList = null;
        View.OnClickListener pageOnClickClearCache = null;
        View.OnClickListener pageOnClickComment = null;
        View.OnClickListener pageOnClickContact = null;
        View.OnClickListener pageOnClickUpdate = null;
        View.OnClickListener pageOnClickAboutUs = null;

        // Example: after only setPage, dirtyFlags is 0x1, and 0x1 & 0x3 is 1, so the block runs;
        // with flags of 0 no row is touched.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null page leaves every row without a listener.
            if (page != null) {
                // Each listener field is created on first use and reused afterwards; setValue
                // stores the page and returns the same object, so one instance per row lasts
                // across rebinds.
                pageOnClickLogin = ((mPageOnClickLoginAndroidViewViewOnClickListener == null) ? (mPageOnClickLoginAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mPageOnClickLoginAndroidViewViewOnClickListener).setValue(page);
                pageOnClickVip = ((mPageOnClickVipAndroidViewViewOnClickListener == null) ? (mPageOnClickVipAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mPageOnClickVipAndroidViewViewOnClickListener).setValue(page);
                pageOnClickUpdateUserInfo = ((mPageOnClickUpdateUserInfoAndroidViewViewOnClickListener == null) ? (mPageOnClickUpdateUserInfoAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mPageOnClickUpdateUserInfoAndroidViewViewOnClickListener).setValue(page);
                pageOnClickOrderList = ((mPageOnClickOrderListAndroidViewViewOnClickListener == null) ? (mPageOnClickOrderListAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mPageOnClickOrderListAndroidViewViewOnClickListener).setValue(page);
                pageOnClickFeedBack = ((mPageOnClickFeedBackAndroidViewViewOnClickListener == null) ? (mPageOnClickFeedBackAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mPageOnClickFeedBackAndroidViewViewOnClickListener).setValue(page);
                pageOnClickVipComplaint = ((mPageOnClickVipComplaintAndroidViewViewOnClickListener == null) ? (mPageOnClickVipComplaintAndroidViewViewOnClickListener = new OnClickListenerImpl5()) : mPageOnClickVipComplaintAndroidViewViewOnClickListener).setValue(page);
                pageOnClickPrivacyList = ((mPageOnClickPrivacyListAndroidViewViewOnClickListener == null) ? (mPageOnClickPrivacyListAndroidViewViewOnClickListener = new OnClickListenerImpl6()) : mPageOnClickPrivacyListAndroidViewViewOnClickListener).setValue(page);
                pageOnClickClearCache = ((mPageOnClickClearCacheAndroidViewViewOnClickListener == null) ? (mPageOnClickClearCacheAndroidViewViewOnClickListener = new OnClickListenerImpl7()) : mPageOnClickClearCacheAndroidViewViewOnClickListener).setValue(page);
                pageOnClickComment = ((mPageOnClickCommentAndroidViewViewOnClickListener == null) ? (mPageOnClickCommentAndroidViewViewOnClickListener = new OnClickListenerImpl8()) : mPageOnClickCommentAndroidViewViewOnClickListener).setValue(page);
                pageOnClickContact = ((mPageOnClickContactAndroidViewViewOnClickListener == null) ? (mPageOnClickContactAndroidViewViewOnClickListener = new OnClickListenerImpl9()) : mPageOnClickContactAndroidViewViewOnClickListener).setValue(page);
                pageOnClickUpdate = ((mPageOnClickUpdateAndroidViewViewOnClickListener == null) ? (mPageOnClickUpdateAndroidViewViewOnClickListener = new OnClickListenerImpl10()) : mPageOnClickUpdateAndroidViewViewOnClickListener).setValue(page);
                pageOnClickAboutUs = ((mPageOnClickAboutUsAndroidViewViewOnClickListener == null) ? (mPageOnClickAboutUsAndroidViewViewOnClickListener = new OnClickListenerImpl11()) : mPageOnClickAboutUsAndroidViewViewOnClickListener).setValue(page);
            }
            // Each row gets the listener built for it; when page was null, every variable is still
            // null and the call clears that row's listener.
            this.mboundView1.setOnClickListener(pageOnClickLogin);
            this.mboundView2.setOnClickListener(pageOnClickVip);
            this.mboundView3.setOnClickListener(pageOnClickUpdateUserInfo);
            this.mboundView4.setOnClickListener(pageOnClickOrderList);
            this.mboundView5.setOnClickListener(pageOnClickFeedBack);
            this.mboundView6.setOnClickListener(pageOnClickVipComplaint);
            this.mboundView7.setOnClickListener(pageOnClickPrivacyList);
            this.mboundView8.setOnClickListener(pageOnClickClearCache);
            this.mboundView9.setOnClickListener(pageOnClickComment);
            this.mboundView10.setOnClickListener(pageOnClickContact);
            this.mboundView11.setOnClickListener(pageOnClickUpdate);
            this.mboundView12.setOnClickListener(pageOnClickAboutUs);
        }
    }
    /**
     * Created on the first bind with a non-null page and never cleared; each of these fields holds
     * the single listener instance for its row.
     */
    private OnClickListenerImpl mPageOnClickLoginAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mPageOnClickVipAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mPageOnClickUpdateUserInfoAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mPageOnClickOrderListAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mPageOnClickFeedBackAndroidViewViewOnClickListener;
    private OnClickListenerImpl5 mPageOnClickVipComplaintAndroidViewViewOnClickListener;
    private OnClickListenerImpl6 mPageOnClickPrivacyListAndroidViewViewOnClickListener;
    private OnClickListenerImpl7 mPageOnClickClearCacheAndroidViewViewOnClickListener;
    private OnClickListenerImpl8 mPageOnClickCommentAndroidViewViewOnClickListener;
    private OnClickListenerImpl9 mPageOnClickContactAndroidViewViewOnClickListener;
    private OnClickListenerImpl10 mPageOnClickUpdateAndroidViewViewOnClickListener;
    private OnClickListenerImpl11 mPageOnClickAboutUsAndroidViewViewOnClickListener;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Installed on mboundView1; a click calls the page's onClickLogin with the clicked view. The
     * eleven classes below follow the same pattern, each tied to one row and one page method.
     */
    public static class OnClickListenerImpl implements View.OnClickListener{
        private TabMineFragment value;
        public OnClickListenerImpl setValue(TabMineFragment value) {
            this.value = value;
            // Returns null for a null page, so the caller installs no listener instead of one
            // whose click would dereference null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Relies on setValue having stored a non-null page; executeBindings installs this
            // listener only in that case.
            this.value.onClickLogin(arg0);
        }
    }

    /**
     * Installed on mboundView2; a click calls the page's onClickVip.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener{
        private TabMineFragment value;
        public OnClickListenerImpl1 setValue(TabMineFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onClickVip(arg0);
        }
    }

    /**
     * Installed on mboundView3; a click calls onClickUpdateUserInfo.
     */
    public static class OnClickListenerImpl2 implements View.OnClickListener{
        private TabMineFragment value;
        public OnClickListenerImpl2 setValue(TabMineFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onClickUpdateUserInfo(arg0);
        }
    }

    /**
     * Installed on mboundView4; a click calls onClickOrderList.
     */
    public static class OnClickListenerImpl3 implements View.OnClickListener{
        private TabMineFragment value;
        public OnClickListenerImpl3 setValue(TabMineFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onClickOrderList(arg0);
        }
    }

    /**
     * Installed on mboundView5; a click calls onClickFeedBack.
     */
    public static class OnClickListenerImpl4 implements View.OnClickListener{
        private TabMineFragment value;
        public OnClickListenerImpl4 setValue(TabMineFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onClickFeedBack(arg0);
        }
    }

    /**
     * Installed on mboundView6; a click calls onClickVipComplaint.
     */
    public static class OnClickListenerImpl5 implements View.OnClickListener{
        private TabMineFragment value;
        public OnClickListenerImpl5 setValue(TabMineFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onClickVipComplaint(arg0);
        }
    }

    /**
     * Installed on mboundView7; a click calls onClickPrivacyList.
     */
    public static class OnClickListenerImpl6 implements View.OnClickListener{
        private TabMineFragment value;
        public OnClickListenerImpl6 setValue(TabMineFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onClickPrivacyList(arg0);
        }
    }

    /**
     * Installed on mboundView8; a click calls onClickClearCache.
     */
    public static class OnClickListenerImpl7 implements View.OnClickListener{
        private TabMineFragment value;
        public OnClickListenerImpl7 setValue(TabMineFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onClickClearCache(arg0);
        }
    }

    /**
     * Installed on mboundView9; a click calls onClickComment.
     */
    public static class OnClickListenerImpl8 implements View.OnClickListener{
        private TabMineFragment value;
        public OnClickListenerImpl8 setValue(TabMineFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onClickComment(arg0);
        }
    }

    /**
     * Installed on mboundView10; a click calls onClickContact.
     */
    public static class OnClickListenerImpl9 implements View.OnClickListener{
        private TabMineFragment value;
        public OnClickListenerImpl9 setValue(TabMineFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onClickContact(arg0);
        }
    }

    /**
     * Installed on mboundView11; a click calls onClickUpdate.
     */
    public static class OnClickListenerImpl10 implements View.OnClickListener{
        private TabMineFragment value;
        public OnClickListenerImpl10 setValue(TabMineFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onClickUpdate(arg0);
        }
    }

    /**
     * Installed on mboundView12; a click calls the page's onClickAboutUs. This is the last of the
     * twelve row listeners.
     */
    public static class OnClickListenerImpl11 implements View.OnClickListener{
        private TabMineFragment value;
        public OnClickListenerImpl11 setValue(TabMineFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onClickAboutUs(arg0);
        }
    }
}
