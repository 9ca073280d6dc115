/*
 * Concrete binding for activity_live_advance. The static id table gives seven views slots 1 to 7,
 * and mapBindings fills an 8-entry array from the inflated tree with the root at slot 0. The
 * constructor then casts each slot into the matching parent field. There is one dirty flag:
 * invalidateAll sets it and requests a rebind, and executeBindings clears it under the same lock
 * without changing any view.
 */
package com.valvador.shixue.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvador.shixue.R;

public class ActivityLiveAdvanceBindingImpl extends ActivityLiveAdvanceBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots start at 1 because mapBindings puts the root at slot 0.
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(R.id.rv_calendar, 2);
        sViewsWithIds.put(R.id.calendar_container, 3);
        sViewsWithIds.put(R.id.iv_calendar, 4);
        sViewsWithIds.put(R.id.refresh_offline, 5);
        sViewsWithIds.put(R.id.rv_offline, 6);
        sViewsWithIds.put(R.id.empty_view, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityLiveAdvanceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array size: the root plus the seven ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityLiveAdvanceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical parameter order, not slot order.
        // calendarContainer is slot 3 but comes first, and rvCalendar, slot 2, comes sixth.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[3]
            , (com.torlatix.lib_base.views.EmptyView) bindings[7]
            , (com.torlatix.lib_base.header.LeftIconHeader) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            );
        // The root LinearLayout at slot 0 has no public field. Its tag is cleared, and setRootTag
        // records this binding on root.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 so that a first pass is pending after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Stores nothing and reports true for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the pending flag under the lock; no view is changed.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
