/*
 * Abstract binding for the activity_edu_cert layout that holds a navigation bar, a banner and a
 * RecyclerView as final fields. The inflate overloads either pass a parent and attach flag through
 * or default to no parent, and every path ends in DataBindingUtil.inflate with this layout id.
 * When no component is supplied, DataBindingUtil.getDefaultComponent() is used. The bind overloads
 * wrap a view that is already inflated instead of creating one.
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

import com.valvador.shixue.R;
import com.valvador.shixue.widget.NavBarWidget;
import com.youth.banner.Banner;

public abstract class ActivityEduCertBinding extends ViewDataBinding {
  @NonNull
  public final NavBarWidget adPicNav;

  @NonNull
  public final Banner eduCertBanner;

  @NonNull
  public final RecyclerView eduCertRv;

  /**
   * Only subclasses call this; adPicNav keeps its name as given even though the layout is
   * activity_edu_cert.
   */
  protected ActivityEduCertBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      NavBarWidget adPicNav, Banner eduCertBanner, RecyclerView eduCertRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adPicNav = adPicNav;
    this.eduCertBanner = eduCertBanner;
    this.eduCertRv = eduCertRv;
  }

  @NonNull
  public static ActivityEduCertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityEduCertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With a null parent and attachToRoot false, the returned root is detached and must be added
    // by the caller.
    return (ActivityEduCertBinding) DataBindingUtil.inflate(inflater, R.layout.activity_edu_cert, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityEduCertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityEduCertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only when the layout id maps to this binding type.
    return (ActivityEduCertBinding) DataBindingUtil.inflate(inflater, R.layout.activity_edu_cert, root, attachToRoot, bindingComponent);
  }

  public static ActivityEduCertBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityEduCertBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Binds to the existing view tree, so no new views are created.
    return (ActivityEduCertBinding)bind(bindingComponent, view, R.layout.activity_edu_cert);
  }
}
