/*
 * Abstract binding for the activity_author_page layout. It exposes twelve views as final fields:
 * avatar and flag images, name, description and count texts, a follow checkbox, the tab layout,
 * the view pager and the collapsing toolbar. Each inflate overload ends in DataBindingUtil.inflate
 * with this layout id, using the default component when none is given. The bind overloads wrap a
 * hierarchy that already exists.
 */
package com.valvador.shixue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.valvador.shixue.R;

public abstract class ActivityAuthorPageBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox authorPageCbxFollow;

  @NonNull
  public final ImageView authorPageIvAvatar;

  @NonNull
  public final ImageView authorPageIvFlag;

  @NonNull
  public final LinearLayout authorPageLayoutName;

  @NonNull
  public final XTabLayout authorPageTab;

  @NonNull
  public final TextView authorPageTvDesc;

  @NonNull
  public final TextView authorPageTvFans;

  @NonNull
  public final TextView authorPageTvFocus;

  @NonNull
  public final TextView authorPageTvName;

  @NonNull
  public final TextView authorPageTvPraise;

  @NonNull
  public final ViewPager authorPageVp;

  @NonNull
  public final CollapsingToolbarLayout ctlLayout;

  /**
   * The parameters are in alphabetical field order, ending with ctlLayout; subclasses must pass
   * the views in exactly this order because several share a type. For example, swapping the two
   * ImageView arguments would silently put the avatar in the flag field.
   */
  protected ActivityAuthorPageBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      CheckBox authorPageCbxFollow, ImageView authorPageIvAvatar, ImageView authorPageIvFlag,
      LinearLayout authorPageLayoutName, XTabLayout authorPageTab, TextView authorPageTvDesc,
      TextView authorPageTvFans, TextView authorPageTvFocus, TextView authorPageTvName,
      TextView authorPageTvPraise, ViewPager authorPageVp, CollapsingToolbarLayout ctlLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authorPageCbxFollow = authorPageCbxFollow;
    this.authorPageIvAvatar = authorPageIvAvatar;
    this.authorPageIvFlag = authorPageIvFlag;
    this.authorPageLayoutName = authorPageLayoutName;
    this.authorPageTab = authorPageTab;
    this.authorPageTvDesc = authorPageTvDesc;
    this.authorPageTvFans = authorPageTvFans;
    this.authorPageTvFocus = authorPageTvFocus;
    this.authorPageTvName = authorPageTvName;
    this.authorPageTvPraise = authorPageTvPraise;
    this.authorPageVp = authorPageVp;
    this.ctlLayout = ctlLayout;
  }

  @NonNull
  public static ActivityAuthorPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAuthorPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // The view is inflated without a parent and left unattached, so the caller decides where it
    // goes.
    return (ActivityAuthorPageBinding) DataBindingUtil.inflate(inflater, R.layout.activity_author_page, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityAuthorPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil.getDefaultComponent() and keeps the caller's root and attach
    // choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAuthorPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only when the layout id maps to this binding type.
    return (ActivityAuthorPageBinding) DataBindingUtil.inflate(inflater, R.layout.activity_author_page, root, attachToRoot, bindingComponent);
  }

  public static ActivityAuthorPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityAuthorPageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Looks up the binding for a view that is already inflated rather than creating new views.
    return (ActivityAuthorPageBinding)bind(bindingComponent, view, R.layout.activity_author_page);
  }
}
