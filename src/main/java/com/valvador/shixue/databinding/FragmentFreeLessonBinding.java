/*
 * Declares handles to the two views of fragment_free_lesson and static factories that create or
 * attach them. The shorter overloads fill in the default component, a null parent or no
 * attachment, so all inflate calls end in DataBindingUtil.inflate with this layout id. bind wraps
 * an already inflated view.
 */
package com.valvador.shixue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvador.shixue.R;

/**
 * Typed handles to the id'd views of fragment_free_lesson. The refresh layout is the root.
 */
public abstract class FragmentFreeLessonBinding extends ViewDataBinding {
  /**
   * The root of fragment_free_lesson, the same object getRoot returns.
   */
  @NonNull
  public final SmartRefreshLayout frgFreeLessonRefresh;

  /**
   * The list inside the refresh layout, filled from slot 1.
   */
  @NonNull
  public final RecyclerView frgFreeLessonRv;

  /**
   * Parameter order is refresh layout then list, and the subclass passes slots 0 and 1
   * accordingly.
   */
  protected FragmentFreeLessonBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      SmartRefreshLayout frgFreeLessonRefresh, RecyclerView frgFreeLessonRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frgFreeLessonRefresh = frgFreeLessonRefresh;
    this.frgFreeLessonRv = frgFreeLessonRv;
  }

  @NonNull
  public static FragmentFreeLessonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFreeLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With a null parent, the root's XML layout params are not resolved. The cast assumes this
    // layout id maps to this type.
    return (FragmentFreeLessonBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_free_lesson, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentFreeLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFreeLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // attachToRoot true puts the tree under root, but the binding wraps the refresh layout, not
    // root.
    return (FragmentFreeLessonBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_free_lesson, root, attachToRoot, bindingComponent);
  }

  public static FragmentFreeLessonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentFreeLessonBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // view should be the refresh layout inflated from fragment_free_lesson.
    return (FragmentFreeLessonBinding)bind(bindingComponent, view, R.layout.fragment_free_lesson);
  }
}
