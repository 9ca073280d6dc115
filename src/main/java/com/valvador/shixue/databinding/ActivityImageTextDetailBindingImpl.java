/*
 * Builds the concrete binding for activity_image_text_detail. A static table gives each view id a
 * slot, mapBindings walks the inflated tree and fills a 35-entry array by that table, and the
 * constructor casts each slot into the matching field of ActivityImageTextDetailBinding. There are
 * no variables or observed fields, so the binding cycle tracks one dirty flag. invalidateAll sets
 * it and asks for a rebind, hasPendingBindings reports it, and executeBindings clears it without
 * touching any view. Each of these reads or writes the flag inside synchronized(this).
 */
package com.valvador.shixue.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvador.shixue.R;

public class ActivityImageTextDetailBindingImpl extends ActivityImageTextDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings treats the tree as a single layout.
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root
        // view, so the ids take slots 1 to 34.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(R.id.nest_scroll, 2);
        sViewsWithIds.put(R.id.tv_detail_title, 3);
        sViewsWithIds.put(R.id.browse_widget, 4);
        sViewsWithIds.put(R.id.create_time_widget, 5);
        sViewsWithIds.put(R.id.person_info_widget, 6);
        sViewsWithIds.put(R.id.scroll_height_contain, 7);
        sViewsWithIds.put(R.id.webView, 8);
        sViewsWithIds.put(R.id.btn_container, 9);
        sViewsWithIds.put(R.id.re_like, 10);
        sViewsWithIds.put(R.id.iv_like, 11);
        sViewsWithIds.put(R.id.tv_like_num, 12);
        sViewsWithIds.put(R.id.re_collect, 13);
        sViewsWithIds.put(R.id.iv_collect, 14);
        sViewsWithIds.put(R.id.tv_collect_num, 15);
        sViewsWithIds.put(R.id.re_share, 16);
        sViewsWithIds.put(R.id.iv_share, 17);
        sViewsWithIds.put(R.id.tv_share, 18);
        sViewsWithIds.put(R.id.lesson_widget, 19);
        sViewsWithIds.put(R.id.comment_container, 20);
        sViewsWithIds.put(R.id.tv_comment_count, 21);
        sViewsWithIds.put(R.id.view_comment_count, 22);
        sViewsWithIds.put(R.id.practice_container, 23);
        sViewsWithIds.put(R.id.tv_practice, 24);
        sViewsWithIds.put(R.id.view_practice, 25);
        sViewsWithIds.put(R.id.recommend_container, 26);
        sViewsWithIds.put(R.id.tv_recommend, 27);
        sViewsWithIds.put(R.id.view_recommend, 28);
        sViewsWithIds.put(R.id.refresh_layout, 29);
        sViewsWithIds.put(R.id.rv_comment, 30);
        sViewsWithIds.put(R.id.rv_recommend_image_text, 31);
        sViewsWithIds.put(R.id.web_practice, 32);
        sViewsWithIds.put(R.id.comment_widget, 33);
        // 34 is the highest slot, which is why the public constructor asks mapBindings for an
        // array of 35.
        sViewsWithIds.put(R.id.frame_submit, 34);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityImageTextDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once, storing the root at slot 0 and each view whose id appears
        // in sViewsWithIds at its slot. The private constructor then reads that array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private ActivityImageTextDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the observed field count, then the views in the parent's alphabetical
        // parameter order rather than slot order. For example, webView is slot 8 but the last
        // argument, and webPractice is slot 32 but the one before it. A wrong index throws a
        // ClassCastException when the types differ, or silently binds the wrong view when they
        // match.
        super(bindingComponent, root, 0
            , (com.valvador.shixue.video_play.widget.PlayCountWidget) bindings[4]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[20]
            , (com.valvador.shixue.video_play.widget.CommentAndGetLessonWidget) bindings[33]
            , (com.valvador.shixue.video_play.widget.CreateTimeWidget) bindings[5]
            , (android.widget.FrameLayout) bindings[34]
            , (com.torlatix.lib_base.header.LeftIconRightIconHeader) bindings[1]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[17]
            , (com.valvador.shixue.imageText.widget.LessonWidget) bindings[19]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (com.valvador.shixue.video_play.widget.PersonInfoWidget) bindings[6]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[26]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[29]
            , (androidx.recyclerview.widget.RecyclerView) bindings[30]
            , (androidx.recyclerview.widget.RecyclerView) bindings[31]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            , (android.widget.TextView) bindings[18]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[28]
            , (com.torlatix.lib_base.ui.widget.WebViewEx) bindings[32]
            , (com.torlatix.lib_base.ui.widget.WebViewEx) bindings[8]
            );
        // Slot 0 is the root LinearLayout, which has no public field and is kept only here.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared, and setRootTag then records this binding on root so the
        // library can find it from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The dirty flag field starts as all ones, and this call sets it to 1. hasPendingBindings
        // therefore reports true until executeBindings has run once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locked like every other access to mDirtyFlags, so a set here and the read-and-clear in
        // executeBindings cannot interleave.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Asks the base class to schedule executeBindings. The flag is set first so that the
        // scheduled pass sees it.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending. After construction only bit 0 is used, so the
            // value is 1 before a pass and 0 after.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing for any variableId and reports true whatever id or value is given.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Observes no fields, so no field change ever marks the binding dirty; this matches the 0
        // field count given to the base class.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flag under the lock. With no expressions to apply, a pass only
        // resets the pending state and changes no view.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
