/*
 * Abstract binding for the activity_ad_web layout that holds its navigation bar and a frame
 * container as final fields. The inflate overloads funnel into the four-argument version, which
 * calls DataBindingUtil.inflate with the layout id; the shorter ones supply the default component.
 * The bind overloads attach to a view that is already inflated.
 */
package com.valvador.shixue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvador.shixue.R;
import com.valvador.shixue.widget.NavBarWidget;

public abstract class ActivityAdWebBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adWebContent;

  @NonNull
  public final NavBarWidget adWebNav;

  /**
   * Called by the concrete subclass with the views it found; the fields are final, so they cannot
   * be swapped later.
   */
  protected ActivityAdWebBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adWebContent, NavBarWidget adWebNav) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adWebContent = adWebContent;
    this.adWebNav = adWebNav;
  }

  @NonNull
  public static ActivityAdWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAdWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null root with attachToRoot false leaves the inflated view without a parent; the caller
    // must add it.
    return (ActivityAdWebBinding) DataBindingUtil.inflate(inflater, R.layout.activity_ad_web, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityAdWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAdWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only when the layout id maps to this binding.
    return (ActivityAdWebBinding) DataBindingUtil.inflate(inflater, R.layout.activity_ad_web, root, attachToRoot, bindingComponent);
  }

  public static ActivityAdWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityAdWebBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Uses the view passed in instead of inflating anything.
    return (ActivityAdWebBinding)bind(bindingComponent, view, R.layout.activity_ad_web);
  }
}
