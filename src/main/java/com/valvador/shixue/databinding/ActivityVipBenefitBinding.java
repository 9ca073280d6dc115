/*
 * Declares typed handles to the three id'd views of activity_vip_benefit, plus the static inflate
 * and bind factories. The shorter overloads fill in the default binding component, a null parent
 * or no attachment, then delegate. So every inflate path ends in DataBindingUtil.inflate with this
 * layout id.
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
import com.torlatix.lib_base.header.LeftIconRightTextHeader;
import com.valvador.shixue.R;

/**
 * Typed handles to the id'd views of activity_vip_benefit.
 */
public abstract class ActivityVipBenefitBinding extends ViewDataBinding {
  /**
   * Set once by the subclass constructor from mapped slots and never reassigned afterwards.
   */
  @NonNull
  public final LinearLayout vipBenefitContent;

  @NonNull
  public final LeftIconRightTextHeader vipBenefitHeader;

  @NonNull
  public final SmartRefreshLayout vipBenefitRefresh;

  /**
   * The three view parameters are in alphabetical field order, and the subclass passes slots 3, 1
   * and 2 to match.
   */
  protected ActivityVipBenefitBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      LinearLayout vipBenefitContent, LeftIconRightTextHeader vipBenefitHeader,
      SmartRefreshLayout vipBenefitRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vipBenefitContent = vipBenefitContent;
    this.vipBenefitHeader = vipBenefitHeader;
    this.vipBenefitRefresh = vipBenefitRefresh;
  }

  @NonNull
  public static ActivityVipBenefitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVipBenefitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Without a parent, the root's XML layout params are ignored. The result is cast on the
    // assumption that this layout maps to this binding type.
    return (ActivityVipBenefitBinding) DataBindingUtil.inflate(inflater, R.layout.activity_vip_benefit, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityVipBenefitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVipBenefitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true, the new tree joins root, but the binding wraps the layout's own top
    // view.
    return (ActivityVipBenefitBinding) DataBindingUtil.inflate(inflater, R.layout.activity_vip_benefit, root, attachToRoot, bindingComponent);
  }

  public static ActivityVipBenefitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityVipBenefitBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // The layout id picks the binding type, so view should be the root inflated from
    // activity_vip_benefit.
    return (ActivityVipBenefitBinding)bind(bindingComponent, view, R.layout.activity_vip_benefit);
  }
}
