/*
 * Abstract base for the activity_follow_more binding. It exposes the refresh layout and its
 * RecyclerView as final fields, which the subclass constructor fills once. The inflate overloads
 * all end in DataBindingUtil.inflate with this layout, and the bind overloads attach to a tree
 * that is already inflated. The overloads without a component parameter use DataBindingUtil's
 * default component.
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
 * Typed handles to the id'd views of activity_follow_more.
 */
public abstract class ActivityFollowMoreBinding extends ViewDataBinding {
  @NonNull
  public final SmartRefreshLayout followMoreRefresh;

  @NonNull
  public final RecyclerView followMoreRv;

  /**
   * Takes the refresh layout first and the list second; a subclass must pass its slots in that
   * order.
   */
  protected ActivityFollowMoreBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      SmartRefreshLayout followMoreRefresh, RecyclerView followMoreRv) {
    // _localFieldCount sets how many observable-field slots the superclass reserves.
    super(_bindingComponent, _root, _localFieldCount);
    this.followMoreRefresh = followMoreRefresh;
    this.followMoreRv = followMoreRv;
  }

  @NonNull
  public static ActivityFollowMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the overload below, using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFollowMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent and no attach, so the root's XML layout params are not applied until the caller
    // places the tree.
    return (ActivityFollowMoreBinding) DataBindingUtil.inflate(inflater, R.layout.activity_follow_more, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityFollowMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the overload below, using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFollowMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true, the tree joins root, and the returned binding still refers to the
    // layout's own root view.
    return (ActivityFollowMoreBinding) DataBindingUtil.inflate(inflater, R.layout.activity_follow_more, root, attachToRoot, bindingComponent);
  }

  public static ActivityFollowMoreBinding bind(@NonNull View view) {
    // Same as the overload below, using the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityFollowMoreBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of an inflated activity_follow_more tree, because the cast relies on
    // the binding created for that layout.
    return (ActivityFollowMoreBinding)bind(bindingComponent, view, R.layout.activity_follow_more);
  }
}
