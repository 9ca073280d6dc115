/*
 * Abstract binding for the activity_ad_pic_list layout that exposes its navigation bar, refresh
 * layout and content container as final fields. Every inflate overload ends in
 * DataBindingUtil.inflate with that layout id, and the shorter overloads fill in
 * DataBindingUtil.getDefaultComponent(). The bind overloads wrap a view that is already inflated
 * instead. Callers receive the concrete subclass but use it through this type.
 */
package com.valvador.shixue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvador.shixue.R;
import com.valvador.shixue.widget.NavBarWidget;

public abstract class ActivityAdPicListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout adPicContent;

  @NonNull
  public final NavBarWidget adPicNav;

  @NonNull
  public final SmartRefreshLayout adPicRefresh;

  /**
   * Only subclasses call this, passing the views they looked up, and the references never change
   * afterwards.
   */
  protected ActivityAdPicListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adPicContent, NavBarWidget adPicNav, SmartRefreshLayout adPicRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adPicContent = adPicContent;
    this.adPicNav = adPicNav;
    this.adPicRefresh = adPicRefresh;
  }

  @NonNull
  public static ActivityAdPicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAdPicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes a null parent and attachToRoot false, so the returned root is not added to any view
    // group.
    return (ActivityAdPicListBinding) DataBindingUtil.inflate(inflater, R.layout.activity_ad_pic_list, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityAdPicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAdPicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The cast relies on the layout id belonging to this binding type.
    return (ActivityAdPicListBinding) DataBindingUtil.inflate(inflater, R.layout.activity_ad_pic_list, root, attachToRoot, bindingComponent);
  }

  public static ActivityAdPicListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityAdPicListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Wraps the existing view hierarchy rather than inflating a new one.
    return (ActivityAdPicListBinding)bind(bindingComponent, view, R.layout.activity_ad_pic_list);
  }
}
