/*
 * Exposes the four id'd views of the fragment_live_video layout as final fields, and offers static
 * ways to inflate that layout or to wrap a view already inflated from it. Each overload without a
 * component passes DataBindingUtil.getDefaultComponent() on to its sibling. Both component-taking
 * inflate overloads call DataBindingUtil.inflate with the layout id, and bind goes through
 * ViewDataBinding.bind. The fields are set once, through the protected constructor, by
 * FragmentLiveVideoBindingImpl.
 */
package com.valvador.shixue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvador.shixue.R;

/**
 * Typed handles to the id'd views of fragment_live_video: the live list and the badge of upcoming
 * lives.
 */
public abstract class FragmentLiveVideoBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout frgLiveLayoutForecast;

  @NonNull
  public final SmartRefreshLayout frgLiveRefresh;

  @NonNull
  public final RecyclerView frgLiveRv;

  @NonNull
  public final TextView frgLiveTvForecast;

  /**
   * _localFieldCount is how many observable fields the binding tracks.
   * FragmentLiveVideoBindingImpl passes zero, and the four views arrive already cast to their
   * types.
   */
  protected FragmentLiveVideoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      LinearLayout frgLiveLayoutForecast, SmartRefreshLayout frgLiveRefresh,
      RecyclerView frgLiveRv, TextView frgLiveTvForecast) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frgLiveLayoutForecast = frgLiveLayoutForecast;
    this.frgLiveRefresh = frgLiveRefresh;
    this.frgLiveRv = frgLiveRv;
    this.frgLiveTvForecast = frgLiveTvForecast;
  }

  @NonNull
  public static FragmentLiveVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false for attach, so the inflated root gets no layout params from a
    // container and is not added anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLiveVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (FragmentLiveVideoBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_live_video, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentLiveVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true and a non-null root, the view is added to root at once. A fragment's
    // onCreateView normally passes false, because the fragment adds the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLiveVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (FragmentLiveVideoBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_live_video, root, attachToRoot, bindingComponent);
  }

  public static FragmentLiveVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentLiveVideoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of an inflated fragment_live_video. The cast relies on
    // ViewDataBinding.bind returning the binding class for that layout id.
    return (FragmentLiveVideoBinding)bind(bindingComponent, view, R.layout.fragment_live_video);
  }
}
