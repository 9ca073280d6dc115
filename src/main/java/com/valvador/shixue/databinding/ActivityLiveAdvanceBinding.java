/*
 * Gives typed access to the views of the activity_live_advance layout: a header, a calendar list
 * with its container and icon, and an offline list inside a refresh layout with an empty view.
 * Instances come from inflate, which inflates the layout through the data-binding library, or
 * bind, which wraps an already inflated view. The library's concrete subclass hands each found
 * view to the protected constructor, which stores it in a final field.
 */
package com.valvador.shixue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torlatix.lib_base.header.LeftIconHeader;
import com.torlatix.lib_base.views.EmptyView;
import com.valvador.shixue.R;

public abstract class ActivityLiveAdvanceBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout calendarContainer;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final LeftIconHeader header;

  @NonNull
  public final ImageView ivCalendar;

  @NonNull
  public final SmartRefreshLayout refreshOffline;

  @NonNull
  public final RecyclerView rvCalendar;

  @NonNull
  public final RecyclerView rvOffline;

  /**
   * Views must arrive in the alphabetical order of the fields. rvCalendar and rvOffline share a
   * type, so swapping them would compile but bind the wrong list.
   */
  protected ActivityLiveAdvanceBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      FrameLayout calendarContainer, EmptyView emptyView, LeftIconHeader header, ImageView ivCalendar,
      SmartRefreshLayout refreshOffline, RecyclerView rvCalendar, RecyclerView rvOffline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarContainer = calendarContainer;
    this.emptyView = emptyView;
    this.header = header;
    this.ivCalendar = ivCalendar;
    this.refreshOffline = refreshOffline;
    this.rvCalendar = rvCalendar;
    this.rvOffline = rvOffline;
  }

  @NonNull
  public static ActivityLiveAdvanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the library's default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLiveAdvanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The library inflates activity_live_advance, attaching it to root only when attachToRoot is
    // true, and returns the binding for its root view cast to this type.
    return (ActivityLiveAdvanceBinding)DataBindingUtil.inflate(inflater, R.layout.activity_live_advance, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLiveAdvanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLiveAdvanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null root and attachToRoot false, the new view is returned unattached for the caller
    // to place.
    return (ActivityLiveAdvanceBinding)DataBindingUtil.inflate(inflater, R.layout.activity_live_advance, null, false, component);
  }

  public static ActivityLiveAdvanceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityLiveAdvanceBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Asks the library for this layout's binding of an existing view and casts the result to this
    // type.
    return (ActivityLiveAdvanceBinding)bind(component, view, R.layout.activity_live_advance);
  }
}
