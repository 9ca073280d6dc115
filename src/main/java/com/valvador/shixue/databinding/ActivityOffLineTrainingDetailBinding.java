/*
 * Declares typed handles to the id'd views of activity_off_line_training_detail, plus static
 * factories that return them. Every inflate overload funnels into DataBindingUtil.inflate with
 * this layout id. The shorter overloads fill in the default component, a null parent or no
 * attachment when the caller gives none. bind wraps a view that is already inflated. The concrete
 * subclass fills the eight fields through the protected constructor.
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

import com.torlatix.lib_base.header.LeftIconHeader;
import com.torlatix.lib_base.ui.widget.WebViewEx;
import com.valvador.shixue.R;

/**
 * Typed handles to the id'd views of activity_off_line_training_detail: the course text and the
 * buy bar with the price and the sign-up button.
 */
public abstract class ActivityOffLineTrainingDetailBinding extends ViewDataBinding {
  /**
   * Each handle is final and set once in the constructor, so it stays tied to the view found when
   * the binding was made.
   */
  @NonNull
  public final LinearLayout buyContainer;

  @NonNull
  public final LeftIconHeader header;

  @NonNull
  public final TextView ivBaoMing;

  @NonNull
  public final TextView tvDetailTitle;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvMoneyNum;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final WebViewEx webView;

  /**
   * View parameters come in alphabetical field order, and the subclass must pass its casts in
   * exactly this order. _localFieldCount goes straight to ViewDataBinding.
   */
  protected ActivityOffLineTrainingDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      LinearLayout buyContainer, LeftIconHeader header, TextView ivBaoMing, TextView tvDetailTitle,
      TextView tvLocation, TextView tvMoneyNum, TextView tvTime, WebViewEx webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buyContainer = buyContainer;
    this.header = header;
    this.ivBaoMing = ivBaoMing;
    this.tvDetailTitle = tvDetailTitle;
    this.tvLocation = tvLocation;
    this.tvMoneyNum = tvMoneyNum;
    this.tvTime = tvTime;
    this.webView = webView;
  }

  @NonNull
  public static ActivityOffLineTrainingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityOffLineTrainingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With a null parent, the root's XML layout params are not resolved against any container. The
    // cast relies on this layout id mapping to this binding type.
    return (ActivityOffLineTrainingDetailBinding) DataBindingUtil.inflate(inflater, R.layout.activity_off_line_training_detail, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityOffLineTrainingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityOffLineTrainingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // If attachToRoot is true, the tree is added to root, but the binding still wraps the layout's
    // own top view, not root.
    return (ActivityOffLineTrainingDetailBinding) DataBindingUtil.inflate(inflater, R.layout.activity_off_line_training_detail, root, attachToRoot, bindingComponent);
  }

  public static ActivityOffLineTrainingDetailBinding bind(@NonNull View view) {
    // Wraps an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityOffLineTrainingDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // The layout id selects this binding type, so view should come from
    // activity_off_line_training_detail.
    return (ActivityOffLineTrainingDetailBinding)bind(bindingComponent, view, R.layout.activity_off_line_training_detail);
  }
}
