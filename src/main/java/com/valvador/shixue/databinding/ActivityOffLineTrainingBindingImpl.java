/*
 * Collects the root LinearLayout and the eight id'd views of activity_off_line_training into a
 * nine-slot array in one walk of the inflated tree, then passes them, cast to their view types, up
 * to the parent's fields. The static id-to-slot table decides which slot each view lands in.
 * Binding state is one dirty-flag word guarded by this object's lock. Construction sets it and
 * requests a rebind, and executeBindings only clears it, because no value is written into the
 * views.
 */
package com.valvador.shixue.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valvador.shixue.R;

/**
 * Maps the views of activity_off_line_training into slots. It has no variables.
 */
public class ActivityOffLineTrainingBindingImpl extends ActivityOffLineTrainingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each index must equal the bindings[] index that the private constructor casts for that
        // view, or the cast fails or a field gets the wrong view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.collapse_container, 2);
        sViewsWithIds.put(R.id.iv_collapse, 3);
        sViewsWithIds.put(R.id.rv_calendar, 4);
        sViewsWithIds.put(R.id.calendar_container, 5);
        sViewsWithIds.put(R.id.refresh_offline, 6);
        sViewsWithIds.put(R.id.rv_offline, 7);
        sViewsWithIds.put(R.id.empty_view, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityOffLineTrainingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 9 is the root in slot 0 plus slots 1 through 8 from the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityOffLineTrainingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: slot 1 (back) comes first
        // and slot 5 (calendar_container) second. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (com.torlatix.lib_base.views.EmptyView) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the root's mapping tag, and setRootTag then stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, and hasPendingBindings reports true until executeBindings
                // resets the word.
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
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and reset share invalidateAll's lock, so each mark is either consumed here or
            // left for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
