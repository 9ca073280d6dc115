/*
 * Declares handles to the two views of fragment_follow and the static inflate and bind factories.
 * The shorter inflate overloads supply the default component, a null parent or no attachment, then
 * delegate. So every path reaches DataBindingUtil.inflate with this layout id.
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
 * Typed handles to the id'd views of fragment_follow. The refresh layout is the root.
 */
public abstract class FragmentFollowBinding extends ViewDataBinding {
  /**
   * The root of fragment_follow, the same object getRoot returns.
   */
  @NonNull
  public final SmartRefreshLayout frgFollowRefresh;

  /**
   * The list inside the refresh layout, taken from slot 1 by the subclass.
   */
  @NonNull
  public final RecyclerView frgFollowRv;

  /**
   * Parameters come in field order, refresh layout then list, matching slots 0 and 1 in the
   * subclass.
   */
  protected FragmentFollowBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      SmartRefreshLayout frgFollowRefresh, RecyclerView frgFollowRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frgFollowRefresh = frgFollowRefresh;
    this.frgFollowRv = frgFollowRv;
  }

  @NonNull
  public static FragmentFollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent means the root's XML layout params are not applied. The cast depends on this
    // layout id mapping to this type.
    return (FragmentFollowBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_follow, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // When attachToRoot is true, the tree is added under root, yet the binding wraps the refresh
    // layout.
    return (FragmentFollowBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_follow, root, attachToRoot, bindingComponent);
  }

  public static FragmentFollowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentFollowBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // view should be the refresh layout inflated from fragment_follow.
    return (FragmentFollowBinding)bind(bindingComponent, view, R.layout.fragment_follow);
  }
}
