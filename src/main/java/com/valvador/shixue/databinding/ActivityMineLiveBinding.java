/*
 * Gives callers typed handles to the three id'd views of activity_mine_live: a NavBarWidget, a
 * SmartRefreshLayout and a RecyclerView. ActivityMineLiveBindingImpl supplies them once through
 * the protected constructor. Callers get an instance through the static factories, where the
 * shorter overloads add DataBindingUtil's default component and forward to the four-argument
 * inflate or the two-argument bind, all keyed to R.layout.activity_mine_live.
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
import com.valvador.shixue.widget.NavBarWidget;

/**
 * Abstract, so instances come only from the inflate and bind factories, which return the concrete
 * binding for this layout.
 */
public abstract class ActivityMineLiveBinding extends ViewDataBinding {
  /**
   * Holds the layout's NavBarWidget by its own type, so callers need no cast.
   */
  @NonNull
  public final NavBarWidget mineLiveNav;

  /**
   * The SmartRefreshLayout for mine_live_refresh; it is final, so it keeps pointing at this
   * inflated tree.
   */
  @NonNull
  public final SmartRefreshLayout mineLiveRefresh;

  @NonNull
  public final RecyclerView mineLiveRv;

  /**
   * Stores the three views unchanged; the subclass reads them from slots 1, 2 and 3 in this
   * parameter order.
   */
  protected ActivityMineLiveBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      NavBarWidget mineLiveNav, SmartRefreshLayout mineLiveRefresh, RecyclerView mineLiveRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mineLiveNav = mineLiveNav;
    this.mineLiveRefresh = mineLiveRefresh;
    this.mineLiveRv = mineLiveRv;
  }

  @NonNull
  public static ActivityMineLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMineLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With a null parent and attachToRoot false, the tree is returned detached for the caller to
    // attach.
    return (ActivityMineLiveBinding) DataBindingUtil.inflate(inflater, R.layout.activity_mine_live, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityMineLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and forwards.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMineLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // When attachToRoot is true, the tree is added to root; when false, a non-null root only
    // supplies layout parameters.
    return (ActivityMineLiveBinding) DataBindingUtil.inflate(inflater, R.layout.activity_mine_live, root, attachToRoot, bindingComponent);
  }

  public static ActivityMineLiveBinding bind(@NonNull View view) {
    // Forwards with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityMineLiveBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Expects a view inflated from activity_mine_live, since that layout id goes to
    // ViewDataBinding's protected bind.
    return (ActivityMineLiveBinding)bind(bindingComponent, view, R.layout.activity_mine_live);
  }
}
