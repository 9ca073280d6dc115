/*
 * Exposes final references to eight views of activity_off_line_training: two ImageViews, two
 * RecyclerViews, a FrameLayout, a LinearLayout, an EmptyView and a SmartRefreshLayout. They are
 * set once by the protected constructor. All factories funnel into the four-argument inflate or
 * the two-argument bind, keyed to R.layout.activity_off_line_training, after the shorter overloads
 * add DataBindingUtil's default component.
 */
package com.valvador.shixue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torlatix.lib_base.views.EmptyView;
import com.valvador.shixue.R;

/**
 * Typed handles to the id'd views of activity_off_line_training: the title bar, the date strip with
 * its calendar button, and the course list with its empty view.
 */
public abstract class ActivityOffLineTrainingBinding extends ViewDataBinding {
  /**
   * An ImageView field named back; like every field here, it is final and assigned only in the
   * constructor.
   */
  @NonNull
  public final ImageView back;

  /**
   * A FrameLayout that contains no field of its own here; any children must be reached through it.
   */
  @NonNull
  public final FrameLayout calendarContainer;

  @NonNull
  public final LinearLayout collapseContainer;

  /**
   * Typed as the library EmptyView, so callers need no cast.
   */
  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final ImageView ivCollapse;

  @NonNull
  public final SmartRefreshLayout refreshOffline;

  /**
   * One of two RecyclerViews; rvCalendar and rvOffline are separate fields, so each can take its
   * own adapter.
   */
  @NonNull
  public final RecyclerView rvCalendar;

  @NonNull
  public final RecyclerView rvOffline;

  /**
   * Stores each view unchanged; a subclass must pass them in this exact parameter order.
   */
  protected ActivityOffLineTrainingBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView back, FrameLayout calendarContainer, LinearLayout collapseContainer,
      EmptyView emptyView, ImageView ivCollapse, SmartRefreshLayout refreshOffline,
      RecyclerView rvCalendar, RecyclerView rvOffline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.calendarContainer = calendarContainer;
    this.collapseContainer = collapseContainer;
    this.emptyView = emptyView;
    this.ivCollapse = ivCollapse;
    this.refreshOffline = refreshOffline;
    this.rvCalendar = rvCalendar;
    this.rvOffline = rvOffline;
  }

  @NonNull
  public static ActivityOffLineTrainingBinding inflate(@NonNull LayoutInflater inflater) {
    // Adds the default component and forwards.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityOffLineTrainingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With a null parent and attachToRoot false, the tree comes back detached until the caller
    // attaches getRoot().
    return (ActivityOffLineTrainingBinding) DataBindingUtil.inflate(inflater, R.layout.activity_off_line_training, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityOffLineTrainingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and forwards to the four-argument inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityOffLineTrainingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // When attachToRoot is true, the tree is added to root; when false, a non-null root only
    // supplies layout parameters.
    return (ActivityOffLineTrainingBinding) DataBindingUtil.inflate(inflater, R.layout.activity_off_line_training, root, attachToRoot, bindingComponent);
  }

  public static ActivityOffLineTrainingBinding bind(@NonNull View view) {
    // Forwards with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityOffLineTrainingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Expects a view inflated from activity_off_line_training, since that layout id goes to
    // ViewDataBinding's protected bind.
    return (ActivityOffLineTrainingBinding)bind(bindingComponent, view, R.layout.activity_off_line_training);
  }
}
