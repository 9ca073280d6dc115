/*
 * Gives typed access to the views of the activity_live_pull layout. These are a preview container,
 * back, close and share icons, an avatar, a follow check box, a message list and several status
 * and count text views. Instances come from inflate, which inflates the layout through the
 * data-binding library, or bind, which wraps a view already inflated from it. Either way, the
 * library supplies an instance of a concrete subclass that passes each view to the protected
 * constructor. All sixteen fields are final, so the same view objects stay in place for the
 * binding's life.
 */
package com.valvador.shixue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valvador.shixue.R;

public abstract class ActivityLivePullBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox liveCbxFollow;

  @NonNull
  public final ImageView liveIvAvatar;

  @NonNull
  public final ImageView liveIvBack;

  @NonNull
  public final ImageView liveIvClose;

  @NonNull
  public final ImageView liveIvShare;

  @NonNull
  public final RelativeLayout liveLayoutBack;

  @NonNull
  public final LinearLayout liveLayoutTime;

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

  /**
   * liveTvThumb is declared as a CheckBox, not a TextView, so like liveCbxFollow it carries a
   * checked state that callers can read or set.
   */
  @NonNull
  public final CheckBox liveTvThumb;

  @NonNull
  public final TextView liveTvTip;

  /**
   * Parameters follow the fields' alphabetical order. Several neighbours share a type, such as the
   * ImageViews and TextViews, so a misordered call would compile but bind the wrong view.
   */
  protected ActivityLivePullBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      CheckBox liveCbxFollow, ImageView liveIvAvatar, ImageView liveIvBack, ImageView liveIvClose,
      ImageView liveIvShare, RelativeLayout liveLayoutBack, LinearLayout liveLayoutTime,
      FrameLayout livePreviewContainer, RecyclerView liveRv, TextView liveTvComment,
      TextView liveTvDuration, TextView liveTvHot, TextView liveTvMsgTip, TextView liveTvStatus,
      CheckBox liveTvThumb, TextView liveTvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.liveCbxFollow = liveCbxFollow;
    this.liveIvAvatar = liveIvAvatar;
    this.liveIvBack = liveIvBack;
    this.liveIvClose = liveIvClose;
    this.liveIvShare = liveIvShare;
    this.liveLayoutBack = liveLayoutBack;
    this.liveLayoutTime = liveLayoutTime;
    this.livePreviewContainer = livePreviewContainer;
    this.liveRv = liveRv;
    this.liveTvComment = liveTvComment;
    this.liveTvDuration = liveTvDuration;
    this.liveTvHot = liveTvHot;
    this.liveTvMsgTip = liveTvMsgTip;
    this.liveTvStatus = liveTvStatus;
    this.liveTvThumb = liveTvThumb;
    this.liveTvTip = liveTvTip;
  }

  @NonNull
  public static ActivityLivePullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the library's default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLivePullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The library inflates activity_live_pull, attaching it to root only when attachToRoot is
    // true, and returns the binding for its root view cast to this type.
    return (ActivityLivePullBinding)DataBindingUtil.inflate(inflater, R.layout.activity_live_pull, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLivePullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLivePullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null root and false attachToRoot leave the new view outside any view group for the caller
    // to place.
    return (ActivityLivePullBinding)DataBindingUtil.inflate(inflater, R.layout.activity_live_pull, null, false, component);
  }

  public static ActivityLivePullBinding bind(@NonNull View view) {
    // Wraps an already inflated view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityLivePullBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Asks the library for this layout's binding of the given view, passing the layout id, and
    // casts the result to this type.
    return (ActivityLivePullBinding)bind(component, view, R.layout.activity_live_pull);
  }
}
