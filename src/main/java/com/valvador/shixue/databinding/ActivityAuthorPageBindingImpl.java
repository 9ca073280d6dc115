/*
 * Concrete binding for activity_author_page that finds twelve views by id in one pass and hands
 * them to the parent. Nothing is bound by expression, so the dirty-flag cycle only tracks whether
 * a rebind is pending. executeBindings clears the flags and changes no view.
 */
package com.valvador.shixue.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valvador.shixue.R;

public class ActivityAuthorPageBindingImpl extends ActivityAuthorPageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow these puts: ctl_layout is 1 and author_page_vp is 12, with slot 0
        // the root, so mapBindings needs 13 slots.
        sViewsWithIds.put(R.id.ctl_layout, 1);
        sViewsWithIds.put(R.id.author_page_iv_avatar, 2);
        sViewsWithIds.put(R.id.author_page_layout_name, 3);
        sViewsWithIds.put(R.id.author_page_tv_name, 4);
        sViewsWithIds.put(R.id.author_page_iv_flag, 5);
        sViewsWithIds.put(R.id.author_page_tv_desc, 6);
        sViewsWithIds.put(R.id.author_page_cbx_follow, 7);
        sViewsWithIds.put(R.id.author_page_tv_focus, 8);
        sViewsWithIds.put(R.id.author_page_tv_fans, 9);
        sViewsWithIds.put(R.id.author_page_tv_praise, 10);
        sViewsWithIds.put(R.id.author_page_tab, 11);
        sViewsWithIds.put(R.id.author_page_vp, 12);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityAuthorPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityAuthorPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to match the parent's alphabetical parameters; for example, the
        // follow checkbox comes first but sits in slot 7, and ctlLayout comes last but sits in
        // slot 1.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (com.androidkun.xtablayout.XTabLayout) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (androidx.viewpager.widget.ViewPager) bindings[12]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag links this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks the single dirty bit and schedules a rebind through requestRebind.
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
        // Every id is reported as set even though no value is stored.
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so any field change is ignored.
        switch (localFieldId) {
        }
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
