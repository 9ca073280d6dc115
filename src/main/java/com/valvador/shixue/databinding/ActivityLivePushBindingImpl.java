/*
 * Finds the sixteen id'd views of activity_live_push and passes them to ActivityLivePushBinding's
 * constructor, keeping the FrameLayout root privately. The static table maps each view id to a
 * slot, mapBindings fills a 17-entry array by it, and the private constructor casts the slots in
 * the base constructor's parameter order. No variables or observed fields exist, so the dirty flag
 * only tracks whether a rebind is pending.
 */
package com.valvador.shixue.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valvador.shixue.R;

/**
 * Maps the views of activity_live_push into slots. It has no variables.
 */
public class ActivityLivePushBindingImpl extends ActivityLivePushBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow this table: live_cbx_forbid is 14, so the first constructor argument reads
        // bindings[14]. Any change here needs the matching cast below changed too.
        sViewsWithIds.put(R.id.live_preview_container, 1);
        sViewsWithIds.put(R.id.live_tv_status, 2);
        sViewsWithIds.put(R.id.live_iv_avatar, 3);
        sViewsWithIds.put(R.id.live_tv_title, 4);
        sViewsWithIds.put(R.id.live_tv_hot, 5);
        sViewsWithIds.put(R.id.live_tv_watch_count, 6);
        sViewsWithIds.put(R.id.live_iv_close, 7);
        sViewsWithIds.put(R.id.live_layout_time, 8);
        sViewsWithIds.put(R.id.live_tv_duration, 9);
        sViewsWithIds.put(R.id.live_tv_tip, 10);
        sViewsWithIds.put(R.id.live_rv, 11);
        sViewsWithIds.put(R.id.live_tv_msg_tip, 12);
        sViewsWithIds.put(R.id.live_tv_comment, 13);
        sViewsWithIds.put(R.id.live_cbx_forbid, 14);
        sViewsWithIds.put(R.id.live_iv_beauty, 15);
        sViewsWithIds.put(R.id.live_iv_share, 16);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityLivePushBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the root's slot 0 plus the sixteen ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityLivePushBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments must match ActivityLivePushBinding's parameter order. For example,
        // liveIvBeauty comes from slot 15 and liveTvTitle from slot 4; a wrong slot fails the cast
        // or binds the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[14]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        // The FrameLayout root is cast from slot 0 and kept only in this class.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the fields and root tag are set, so the first scheduled rebind sees a
        // finished binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets 0x1, the only bit this class uses, replacing the all-ones starting value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means a rebind is still pending; the lock matches the one used by the
            // writers.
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears under the lock; with no expressions, nothing is pushed into the
            // views.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every id because no fields are observed.
        switch (localFieldId) {
        }
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
