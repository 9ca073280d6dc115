/*
 * Abstract base for the activity_famous_teacher binding. It exposes three final view fields, the
 * refresh layout, its RecyclerView and the SideBarView, which the subclass constructor fills once.
 * The inflate overloads all end in DataBindingUtil.inflate with this layout, and the bind
 * overloads attach to a tree that is already inflated. The overloads without a component parameter
 * pass DataBindingUtil's default component.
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
import com.valvador.shixue.widget.SideBarView;

/**
 * Typed handles to the id'd views of activity_famous_teacher: the refresh layout, its list and the
 * letter side bar.
 */
public abstract class ActivityFamousTeacherBinding extends ViewDataBinding {
  @NonNull
  public final SmartRefreshLayout famousTeacherRefresh;

  @NonNull
  public final RecyclerView famousTeacherRv;

  @NonNull
  public final SideBarView famousTeacherSidebar;

  /**
   * Takes the three views in the order refresh layout, list, side bar; a subclass must pass its
   * slots in this order.
   */
  protected ActivityFamousTeacherBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      SmartRefreshLayout famousTeacherRefresh, RecyclerView famousTeacherRv,
      SideBarView famousTeacherSidebar) {
    // _localFieldCount tells the superclass how many observable-field slots to reserve.
    super(_bindingComponent, _root, _localFieldCount);
    this.famousTeacherRefresh = famousTeacherRefresh;
    this.famousTeacherRv = famousTeacherRv;
    this.famousTeacherSidebar = famousTeacherSidebar;
  }

  @NonNull
  public static ActivityFamousTeacherBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the overload below, using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFamousTeacherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // The parent is null and attachToRoot is false, so the root's XML layout params stay
    // unresolved until the caller adds the tree to a container.
    return (ActivityFamousTeacherBinding) DataBindingUtil.inflate(inflater, R.layout.activity_famous_teacher, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityFamousTeacherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the overload below, using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFamousTeacherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true, the tree is added to root, but the returned binding still refers to
    // the layout's own root view.
    return (ActivityFamousTeacherBinding) DataBindingUtil.inflate(inflater, R.layout.activity_famous_teacher, root, attachToRoot, bindingComponent);
  }

  public static ActivityFamousTeacherBinding bind(@NonNull View view) {
    // Same as the overload below, using the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityFamousTeacherBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of an inflated activity_famous_teacher tree, because the cast depends
    // on the binding created for that layout.
    return (ActivityFamousTeacherBinding)bind(bindingComponent, view, R.layout.activity_famous_teacher);
  }
}
