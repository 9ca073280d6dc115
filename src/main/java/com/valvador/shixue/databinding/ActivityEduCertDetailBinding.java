/*
 * Abstract base for the activity_edu_cert_detail binding. It holds one final field for each id'd
 * view: back arrow, nav bar, video player, title and web view. A subclass constructor fills these
 * fields once. The inflate overloads all end in DataBindingUtil.inflate with this layout, while
 * the bind overloads attach to a tree that is already inflated. The overloads without a component
 * parameter use DataBindingUtil's default component.
 */
package com.valvador.shixue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.liteav.demo.play.SuperPlayerView;
import com.valvador.shixue.R;

/**
 * Typed handles to the id'd views of activity_edu_cert_detail. The web view sits directly in the
 * root RelativeLayout, so its layout params are RelativeLayout.LayoutParams.
 */
public abstract class ActivityEduCertDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView eduCertDetailIvBack;

  @NonNull
  public final RelativeLayout eduCertDetailLayoutNav;

  @NonNull
  public final SuperPlayerView eduCertDetailPlayer;

  @NonNull
  public final TextView eduCertDetailTvTitle;

  @NonNull
  public final WebView eduCertDetailWeb;

  /**
   * The parameter order here does not follow the layout's id-table order, so a subclass must match
   * each view to its parameter by type and role.
   */
  protected ActivityEduCertDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView eduCertDetailIvBack, RelativeLayout eduCertDetailLayoutNav,
      SuperPlayerView eduCertDetailPlayer, TextView eduCertDetailTvTitle, WebView eduCertDetailWeb) {
    // _localFieldCount sets how many observable-field slots the superclass reserves.
    super(_bindingComponent, _root, _localFieldCount);
    this.eduCertDetailIvBack = eduCertDetailIvBack;
    this.eduCertDetailLayoutNav = eduCertDetailLayoutNav;
    this.eduCertDetailPlayer = eduCertDetailPlayer;
    this.eduCertDetailTvTitle = eduCertDetailTvTitle;
    this.eduCertDetailWeb = eduCertDetailWeb;
  }

  @NonNull
  public static ActivityEduCertDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // The inflated root has no parent, so its XML layout_width and layout_height are not applied
    // until a caller adds it to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityEduCertDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With a null parent and attachToRoot false, the new tree stays detached and the caller must
    // add it somewhere.
    return (ActivityEduCertDetailBinding) DataBindingUtil.inflate(inflater, R.layout.activity_edu_cert_detail, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityEduCertDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the overload below, using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityEduCertDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // When attachToRoot is true, the tree is added to root. The returned binding still refers to
    // the layout's own root view, not to root.
    return (ActivityEduCertDetailBinding) DataBindingUtil.inflate(inflater, R.layout.activity_edu_cert_detail, root, attachToRoot, bindingComponent);
  }

  public static ActivityEduCertDetailBinding bind(@NonNull View view) {
    // Same as the overload below, using the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityEduCertDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of an inflated activity_edu_cert_detail tree, because the cast relies
    // on the binding created for that layout id.
    return (ActivityEduCertDetailBinding)bind(bindingComponent, view, R.layout.activity_edu_cert_detail);
  }
}
