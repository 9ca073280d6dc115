/*
 * Gives typed access to the two views of the fragment_master_lesson layout, a refresh container
 * and the list it holds, and produces that binding either by inflating the layout or by attaching
 * to a view already inflated from it. Each inflate overload ends in DataBindingUtil.inflate with
 * the same layout id, and the overloads without a component fill in the default one. Both bind
 * overloads go through the inherited bind with that id. A concrete subclass finds the two views
 * and hands them to the protected constructor, which keeps them in final fields.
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

public abstract class FragmentMasterLessonBinding extends ViewDataBinding {
  @NonNull
  public final SmartRefreshLayout frgMasterLessonRefresh;

  @NonNull
  public final RecyclerView frgMasterLessonRv;

  protected FragmentMasterLessonBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      SmartRefreshLayout frgMasterLessonRefresh, RecyclerView frgMasterLessonRv) {
    // The local field count is the number of observed fields; the implementation passes zero
    // because this layout declares none.
    super(_bindingComponent, _root, _localFieldCount);
    this.frgMasterLessonRefresh = frgMasterLessonRefresh;
    this.frgMasterLessonRv = frgMasterLessonRv;
  }

  @NonNull
  public static FragmentMasterLessonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMasterLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent and attachToRoot false, the root comes back detached and gets no layout
    // parameters from a parent, so the caller must attach it.
    return (FragmentMasterLessonBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_master_lesson, null, false, component);
  }

  @NonNull
  public static FragmentMasterLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMasterLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (FragmentMasterLessonBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_master_lesson, root, attachToRoot, component);
  }

  public static FragmentMasterLessonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentMasterLessonBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The result is cast, so view should be the root of a fragment_master_lesson layout for this
    // to succeed.
    return (FragmentMasterLessonBinding)bind(component, view, R.layout.fragment_master_lesson);
  }
}
