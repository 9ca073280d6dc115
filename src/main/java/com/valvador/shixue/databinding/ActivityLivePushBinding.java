/*
 * Gives callers final references to sixteen views of activity_live_push, filled once through the
 * protected constructor by ActivityLivePushBindingImpl. Every inflate overload ends in the
 * four-argument inflate and every bind overload in the two-argument bind; the shorter ones only
 * add DataBindingUtil's default component. The field set overlaps the pull layouts' but is not the
 * same. It adds liveCbxForbid, liveIvBeauty, liveTvTitle and liveTvWatchCount, and has no
 * liveCbxFollow, liveIvBack, liveLayoutBack or liveTvThumb. This class also extends
 * ViewDataBinding directly, so code written for the pull bindings cannot take it.
 */
package com.valvador.shixue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valvador.shixue.R;

/**
 * Typed handles to the id'd views of activity_live_push: the camera preview, the anchor's top bar,
 * the live time, the chat and the bottom bar with room mute, beauty and share.
 */
public abstract class ActivityLivePushBinding extends ViewDataBinding {
  /**
   * The one CheckBox in this binding; callers read and set its checked state through it.
   */
  @NonNull
  public final CheckBox liveCbxForbid;

  @NonNull
  public final ImageView liveIvAvatar;

  @NonNull
  public final ImageView liveIvBeauty;

  @NonNull
  public final ImageView liveIvClose;

  @NonNull
  public final ImageView liveIvShare;

  @NonNull
  public final LinearLayout liveLayoutTime;

  /**
   * Final like every field here, so it always refers to the container in the tree this binding was
   * inflated with.
   */
  @NonNull
  public final FrameLayout livePreviewContainer;

  @NonNull
  public final RecyclerView liveRv;

  @NonNull
  public final TextView liveTvComment;

  @NonNull
  public final TextView liveTvDuration;

  @NonNull
  public final TextView liveTvHot;

  @NonNull
  public final TextView liveTvMsgTip;

  @NonNull
  public final TextView liveTvStatus;

  @NonNull
  public final TextView liveTvTip;

  /**
   * Present only in this binding, not in ActivityLivePullLandscapeBinding.
   */
  @NonNull
  public final TextView liveTvTitle;

  @NonNull
  public final TextView liveTvWatchCount;

  /**
   * Parameters are stored unchanged in matching fields; the subclass must pass them in exactly
   * this order, which it does by reading out-of-sequence slots.
   */
  protected ActivityLivePushBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      CheckBox liveCbxForbid, ImageView liveIvAvatar, ImageView liveIvBeauty,
      ImageView liveIvClose, ImageView liveIvShare, LinearLayout liveLayoutTime,
      FrameLayout livePreviewContainer, RecyclerView liveRv, TextView liveTvComment,
      TextView liveTvDuration, TextView liveTvHot, TextView liveTvMsgTip, TextView liveTvStatus,
      TextView liveTvTip, TextView liveTvTitle, TextView liveTvWatchCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.liveCbxForbid = liveCbxForbid;
    this.liveIvAvatar = liveIvAvatar;
    this.liveIvBeauty = liveIvBeauty;
    this.liveIvClose = liveIvClose;
    this.liveIvShare = liveIvShare;
    this.liveLayoutTime = liveLayoutTime;
    this.livePreviewContainer = livePreviewContainer;
    this.liveRv = liveRv;
    this.liveTvComment = liveTvComment;
    this.liveTvDuration = liveTvDuration;
    this.liveTvHot = liveTvHot;
    this.liveTvMsgTip = liveTvMsgTip;
    this.liveTvStatus = liveTvStatus;
    this.liveTvTip = liveTvTip;
    this.liveTvTitle = liveTvTitle;
    this.liveTvWatchCount = liveTvWatchCount;
  }

  @NonNull
  public static ActivityLivePushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLivePushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With a null parent and attachToRoot false, the returned tree is detached until the caller
    // adds getRoot() somewhere.
    return (ActivityLivePushBinding) DataBindingUtil.inflate(inflater, R.layout.activity_live_push, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityLivePushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and forwards to the four-argument inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLivePushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // When attachToRoot is true, the tree is added to root; when false, a non-null root only
    // supplies layout parameters.
    return (ActivityLivePushBinding) DataBindingUtil.inflate(inflater, R.layout.activity_live_push, root, attachToRoot, bindingComponent);
  }

  public static ActivityLivePushBinding bind(@NonNull View view) {
    // Forwards with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityLivePushBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Expects a view inflated from activity_live_push, since the layout id is passed to
    // ViewDataBinding's protected bind.
    return (ActivityLivePushBinding)bind(bindingComponent, view, R.layout.activity_live_push);
  }
}
