/*
 * Gives callers a typed reference to the one FrameLayout in activity_free_lesson, plus static
 * factories that create or attach the binding. The shorter inflate and bind overloads only add
 * DataBindingUtil's default component and forward. As a result, inflation always ends in the
 * four-argument inflate and binding in the two-argument bind, both keyed to
 * R.layout.activity_free_lesson. The concrete subclass finds the view and passes it to the
 * protected constructor.
 */
package com.valvador.shixue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvador.shixue.R;

/**
 * Typed handle to the fragment container of activity_free_lesson.
 */
public abstract class ActivityFreeLessonBinding extends ViewDataBinding {
  /**
   * Final and assigned once in the constructor, so it stays tied to the view tree it was inflated
   * with.
   */
  @NonNull
  public final FrameLayout freeLessonContainer;

  /**
   * _localFieldCount sizes ViewDataBinding's table of observed fields;
   * ActivityFreeLessonBindingImpl passes 0.
   */
  protected ActivityFreeLessonBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      FrameLayout freeLessonContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.freeLessonContainer = freeLessonContainer;
  }

  @NonNull
  public static ActivityFreeLessonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFreeLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With a null parent and attachToRoot false, the view tree comes back detached, so the caller
    // must attach getRoot() itself.
    return (ActivityFreeLessonBinding) DataBindingUtil.inflate(inflater, R.layout.activity_free_lesson, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityFreeLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFreeLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // When attachToRoot is false, a non-null root only supplies layout parameters; when true, the
    // inflated tree is also added to root.
    return (ActivityFreeLessonBinding) DataBindingUtil.inflate(inflater, R.layout.activity_free_lesson, root, attachToRoot, bindingComponent);
  }

  public static ActivityFreeLessonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityFreeLessonBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Uses ViewDataBinding's protected bind with this layout id, so the view passed in is expected
    // to come from activity_free_lesson.
    return (ActivityFreeLessonBinding)bind(bindingComponent, view, R.layout.activity_free_lesson);
  }
}
