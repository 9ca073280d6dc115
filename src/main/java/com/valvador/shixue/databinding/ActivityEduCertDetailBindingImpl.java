/*
 * Binds activity_edu_cert_detail in two steps. The public constructor gets a six-slot array from
 * mapBindings, with the root RelativeLayout in slot 0 and the five id'd views in slots 1 to 5. The
 * private constructor casts each slot to its view type and passes them to the superclass.
 * mDirtyFlags holds one pending bit: invalidateAll sets it and asks for a rebind, and
 * executeBindings clears it.
 */
package com.valvador.shixue.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valvador.shixue.R;

/**
 * Maps the views of activity_edu_cert_detail into slots. It has no variables.
 */
public class ActivityEduCertDetailBindingImpl extends ActivityEduCertDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot order here differs from the superclass parameter order. For example, the player
        // sits in slot 1 but is the third argument.
        sViewsWithIds.put(R.id.edu_cert_detail_player, 1);
        sViewsWithIds.put(R.id.edu_cert_detail_web, 2);
        sViewsWithIds.put(R.id.edu_cert_detail_layout_nav, 3);
        sViewsWithIds.put(R.id.edu_cert_detail_iv_back, 4);
        sViewsWithIds.put(R.id.edu_cert_detail_tv_title, 5);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityEduCertDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 covers the root plus the five id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityEduCertDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indices cross over: slot 4 (back arrow) goes first, then 3 (nav), 1 (player), 5
        // (title) and 2 (web view), each cast to its type.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.tencent.liteav.demo.play.SuperPlayerView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.webkit.WebView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the root's plain tag and then setRootTag ties this binding to the root view,
        // which lets bind(view) find it later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with the pending bit set, so the first frame runs one pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The only bit used, since the layout declares no variables.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Guarded by this object's lock, the same lock executeBindings takes to clear the
            // flag.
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
            // Swapping the flags out under the lock means a change flagged mid-pass triggers a new
            // pass.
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
