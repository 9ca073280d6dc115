/*
 * Holds final references to sixteen views of activity_live_pull_landscape, filled once through the
 * protected constructor by ActivityLivePullLandscapeBindingImpl after it has located them. Callers
 * get an instance only through the static inflate or bind overloads. The shorter overloads supply
 * DataBindingUtil's default component and forward, so inflation ends in the four-argument inflate
 * and binding in the two-argument bind, both keyed to R.layout.activity_live_pull_landscape. Its
 * constructor takes the same sequence of view types that ActivityLivePullBindingImpl passes to its
 * own base class.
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

/**
 * Typed handles to the id'd views of activity_live_pull_landscape. The fields are the same as
 * ActivityLivePullBinding's: video and time on the left, anchor, chat and bottom bar on the right.
 */
public abstract class ActivityLivePullLandscapeBinding extends ViewDataBinding {
  /**
   * Typed as CheckBox, so callers can read and set its checked state directly.
   */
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

  /**
   * A RelativeLayout distinct from liveIvBack; each has its own id and slot in the subclass.
   */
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
   * A CheckBox, not a TextView, despite its name; the subclass casts slot 16 to CheckBox to match.
   */
  @NonNull
  public final CheckBox liveTvThumb;

  @NonNull
  public final TextView liveTvTip;

  /**
   * Parameters arrive in the order the subclass reads its slots, which differs from the layout
   * order. Each is stored unchanged, and none can be reassigned later because every field is
   * final.
   */
  protected ActivityLivePullLandscapeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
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
  public static ActivityLivePullLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLivePullLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With a null parent and attachToRoot false, the tree comes back detached, and the caller must
    // attach getRoot().
    return (ActivityLivePullLandscapeBinding) DataBindingUtil.inflate(inflater, R.layout.activity_live_pull_landscape, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityLivePullLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component so the call ends in the four-argument overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLivePullLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // When attachToRoot is false, a non-null root only supplies layout parameters; when true, the
    // inflated tree is also added to root.
    return (ActivityLivePullLandscapeBinding) DataBindingUtil.inflate(inflater, R.layout.activity_live_pull_landscape, root, attachToRoot, bindingComponent);
  }

  public static ActivityLivePullLandscapeBinding bind(@NonNull View view) {
    // Forwards with the default component to the two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityLivePullLandscapeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Works on a view already inflated from activity_live_pull_landscape, using ViewDataBinding's
    // protected bind with this layout id.
    return (ActivityLivePullLandscapeBinding)bind(bindingComponent, view, R.layout.activity_live_pull_landscape);
  }
}
