/*
 * Gives typed access to the two views of the fragment_recommend layout, a refresh container and
 * its list, and creates the binding by inflating that layout or by attaching to a view already
 * inflated from it. Each inflate overload funnels into DataBindingUtil.inflate with the
 * fragment_recommend id, and the overloads without a component use the default one. The bind
 * overloads pass that same id to the inherited bind. The concrete subclass locates both views and
 * passes them to the protected constructor, which stores them in final fields.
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

public abstract class FragmentRecommendBinding extends ViewDataBinding {
  @NonNull
  public final SmartRefreshLayout frgRcmdRefresh;

  @NonNull
  public final RecyclerView frgRcmdRv;

  protected FragmentRecommendBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      SmartRefreshLayout frgRcmdRefresh, RecyclerView frgRcmdRv) {
    // The local field count is the number of observed fields; the implementation passes zero since
    // none are declared.
    super(_bindingComponent, _root, _localFieldCount);
    this.frgRcmdRefresh = frgRcmdRefresh;
    this.frgRcmdRv = frgRcmdRv;
  }

  @NonNull
  public static FragmentRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with attachToRoot false returns a detached root that has no layout parameters
    // from a parent; the caller attaches it.
    return (FragmentRecommendBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_recommend, null, false, component);
  }

  @NonNull
  public static FragmentRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (FragmentRecommendBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_recommend, root, attachToRoot, component);
  }

  public static FragmentRecommendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentRecommendBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The returned binding is cast, so view is expected to be the root of a fragment_recommend
    // layout.
    return (FragmentRecommendBinding)bind(component, view, R.layout.fragment_recommend);
  }
}
