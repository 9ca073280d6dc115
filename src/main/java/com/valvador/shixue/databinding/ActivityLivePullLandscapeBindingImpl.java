/*
 * Finds the sixteen id'd views of activity_live_pull_landscape and passes them to
 * ActivityLivePullLandscapeBinding's constructor, keeping the LinearLayout root privately.
 * mapBindings fills a 17-entry array by the static id-to-slot table, and the private constructor
 * casts each slot to the type expected at that argument position. With no variables or observed
 * fields, the only state is a dirty flag that invalidateAll sets and executeBindings clears, both
 * under the instance lock.
 */
package com.valvador.shixue.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valvador.shixue.R;

/**
 * Maps the views of activity_live_pull_landscape into slots. It has no variables.
 */
public class ActivityLivePullLandscapeBindingImpl extends ActivityLivePullLandscapeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // This table differs from ActivityLivePullBindingImpl's: live_layout_time is slot 5 here
        // and 9 there, and live_cbx_follow is 9 here and 7 there. Slot numbers therefore cannot be
        // copied between the two classes.
        sViewsWithIds.put(R.id.live_preview_container, 1);
        sViewsWithIds.put(R.id.live_tv_status, 2);
        sViewsWithIds.put(R.id.live_layout_back, 3);
        sViewsWithIds.put(R.id.live_iv_back, 4);
        sViewsWithIds.put(R.id.live_layout_time, 5);
        sViewsWithIds.put(R.id.live_tv_duration, 6);
        sViewsWithIds.put(R.id.live_iv_avatar, 7);
        sViewsWithIds.put(R.id.live_tv_hot, 8);
        sViewsWithIds.put(R.id.live_cbx_follow, 9);
        sViewsWithIds.put(R.id.live_iv_close, 10);
        sViewsWithIds.put(R.id.live_tv_tip, 11);
        sViewsWithIds.put(R.id.live_rv, 12);
        sViewsWithIds.put(R.id.live_tv_msg_tip, 13);
        sViewsWithIds.put(R.id.live_tv_comment, 14);
        sViewsWithIds.put(R.id.live_iv_share, 15);
        sViewsWithIds.put(R.id.live_tv_thumb, 16);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityLivePullLandscapeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 covers slot 0 for the root plus the sixteen ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityLivePullLandscapeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument reads the slot this table gives its id, e.g. liveCbxFollow from
        // bindings[9] and liveLayoutTime from bindings[5]. Changing a table entry without its cast
        // here breaks the cast or misassigns a view.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.CheckBox) bindings[16]
            , (android.widget.TextView) bindings[11]
            );
        // The root here is a LinearLayout, whereas the portrait layout's root is a FrameLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the fields and root tag are set, so the first rebind sees a complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with 0x1, the only bit this class sets.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value means a rebind was requested and has not yet run.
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
            dirtyFlags = mDirtyFlags;
            // Clearing the flag is the whole rebind; there are no expressions to apply to the
            // views.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for any id, since 0 local fields were registered and nothing is observed.
        switch (localFieldId) {
        }
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
