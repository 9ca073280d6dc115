/*
 * Declares handles to the two views of fragment_author_works and static factories that return
 * them. Each inflate overload ends in DataBindingUtil.inflate with this layout id. The default
 * component, a null parent or no attachment is supplied where the caller omits them.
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
 * Typed handles to the id'd views of fragment_author_works. The refresh layout is the root.
 */
public abstract class FragmentAuthorWorksBinding extends ViewDataBinding {
  /**
   * This is the layout's root view, so it is the same object getRoot returns.
   */
  @NonNull
  public final SmartRefreshLayout frgAuthorWorksRefresh;

  @NonNull
  public final RecyclerView frgAuthorWorksRv;

  /**
   * Parameters come in field order, the refresh layout and then the list, and the subclass passes
   * slots 0 and 1.
   */
  protected FragmentAuthorWorksBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      SmartRefreshLayout frgAuthorWorksRefresh, RecyclerView frgAuthorWorksRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frgAuthorWorksRefresh = frgAuthorWorksRefresh;
    this.frgAuthorWorksRv = frgAuthorWorksRv;
  }

  @NonNull
  public static FragmentAuthorWorksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAuthorWorksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent is given, so the root's XML layout params are not resolved. The cast assumes this
    // layout maps to this type.
    return (FragmentAuthorWorksBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_author_works, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentAuthorWorksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAuthorWorksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // attachToRoot true adds the tree to root, but the binding still wraps the refresh layout
    // itself.
    return (FragmentAuthorWorksBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_author_works, root, attachToRoot, bindingComponent);
  }

  public static FragmentAuthorWorksBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentAuthorWorksBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // view is expected to be the refresh layout inflated from fragment_author_works.
    return (FragmentAuthorWorksBinding)bind(bindingComponent, view, R.layout.fragment_author_works);
  }
}
