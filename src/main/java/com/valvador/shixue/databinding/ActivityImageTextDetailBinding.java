/*
 * Gives typed access to the views of the activity_image_text_detail layout. These include a
 * header, a scroll area with title, browse and time widgets, person info, two web views, like,
 * collect and share buttons with their counts, and lesson, comment, practice and recommend
 * sections with lists and a refresh layout. Callers get an instance from an inflate method, which
 * inflates the layout, or from a bind method, which wraps a view already inflated from it. Both go
 * through the data-binding library, whose concrete subclass passes each found view to the
 * protected constructor. The fields are final and set once there, so views can be read right after
 * creation without any lookup by id.
 */
package com.valvador.shixue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torlatix.lib_base.header.LeftIconRightIconHeader;
import com.torlatix.lib_base.ui.widget.WebViewEx;
import com.valvador.shixue.R;
import com.valvador.shixue.imageText.widget.LessonWidget;
import com.valvador.shixue.video_play.widget.CommentAndGetLessonWidget;
import com.valvador.shixue.video_play.widget.CreateTimeWidget;
import com.valvador.shixue.video_play.widget.PersonInfoWidget;
import com.valvador.shixue.video_play.widget.PlayCountWidget;

/**
 * Abstract and built only through its protected constructor, which receives every view already
 * found in the inflated tree.
 */
public abstract class ActivityImageTextDetailBinding extends ViewDataBinding {
  /**
   * The fields run in alphabetical order of name, and the constructor parameters follow the same
   * order. A subclass must pass views in this order, because neighbouring parameters of the same
   * type, such as the LinearLayouts, could be swapped without a compile error.
   */
  @NonNull
  public final PlayCountWidget browseWidget;

  @NonNull
  public final LinearLayout btnContainer;

  @NonNull
  public final LinearLayout commentContainer;

  @NonNull
  public final CommentAndGetLessonWidget commentWidget;

  @NonNull
  public final CreateTimeWidget createTimeWidget;

  @NonNull
  public final FrameLayout frameSubmit;

  @NonNull
  public final LeftIconRightIconHeader header;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LessonWidget lessonWidget;

  @NonNull
  public final NestedScrollView nestScroll;

  @NonNull
  public final PersonInfoWidget personInfoWidget;

  @NonNull
  public final LinearLayout practiceContainer;

  @NonNull
  public final RelativeLayout reCollect;

  @NonNull
  public final RelativeLayout reLike;

  @NonNull
  public final RelativeLayout reShare;

  @NonNull
  public final LinearLayout recommendContainer;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvComment;

  @NonNull
  public final RecyclerView rvRecommendImageText;

  @NonNull
  public final LinearLayout scrollHeightContain;

  @NonNull
  public final TextView tvCollectNum;

  /**
   * tvCommentCount, tvPractice and tvRecommend are AppCompatTextView while the other text fields
   * are plain TextView, so AppCompat-only methods are available on just these three.
   */
  @NonNull
  public final AppCompatTextView tvCommentCount;

  @NonNull
  public final TextView tvDetailTitle;

  @NonNull
  public final TextView tvLikeNum;

  @NonNull
  public final AppCompatTextView tvPractice;

  @NonNull
  public final AppCompatTextView tvRecommend;

  @NonNull
  public final TextView tvShare;

  /**
   * viewCommentCount, viewPractice and viewRecommend are typed only as View, so only base View
   * methods can be called on them without a cast.
   */
  @NonNull
  public final View viewCommentCount;

  @NonNull
  public final View viewPractice;

  @NonNull
  public final View viewRecommend;

  @NonNull
  public final WebViewEx webPractice;

  @NonNull
  public final WebViewEx webView;

  /**
   * _localFieldCount tells the base class how many observable fields to track. The view parameters
   * must arrive in the same order as the fields so each view lands in the right one.
   */
  protected ActivityImageTextDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      PlayCountWidget browseWidget, LinearLayout btnContainer, LinearLayout commentContainer,
      CommentAndGetLessonWidget commentWidget, CreateTimeWidget createTimeWidget,
      FrameLayout frameSubmit, LeftIconRightIconHeader header, ImageView ivCollect, ImageView ivLike,
      ImageView ivShare, LessonWidget lessonWidget, NestedScrollView nestScroll,
      PersonInfoWidget personInfoWidget, LinearLayout practiceContainer, RelativeLayout reCollect,
      RelativeLayout reLike, RelativeLayout reShare, LinearLayout recommendContainer,
      SmartRefreshLayout refreshLayout, RecyclerView rvComment, RecyclerView rvRecommendImageText,
      LinearLayout scrollHeightContain, TextView tvCollectNum, AppCompatTextView tvCommentCount,
      TextView tvDetailTitle, TextView tvLikeNum, AppCompatTextView tvPractice,
      AppCompatTextView tvRecommend, TextView tvShare, View viewCommentCount, View viewPractice,
      View viewRecommend, WebViewEx webPractice, WebViewEx webView) {
    // Only the component, the root view and the field count go to the base class; the view
    // references are kept in this class.
    super(_bindingComponent, _root, _localFieldCount);
    this.browseWidget = browseWidget;
    this.btnContainer = btnContainer;
    this.commentContainer = commentContainer;
    this.commentWidget = commentWidget;
    this.createTimeWidget = createTimeWidget;
    this.frameSubmit = frameSubmit;
    this.header = header;
    this.ivCollect = ivCollect;
    this.ivLike = ivLike;
    this.ivShare = ivShare;
    this.lessonWidget = lessonWidget;
    this.nestScroll = nestScroll;
    this.personInfoWidget = personInfoWidget;
    this.practiceContainer = practiceContainer;
    this.reCollect = reCollect;
    this.reLike = reLike;
    this.reShare = reShare;
    this.recommendContainer = recommendContainer;
    this.refreshLayout = refreshLayout;
    this.rvComment = rvComment;
    this.rvRecommendImageText = rvRecommendImageText;
    this.scrollHeightContain = scrollHeightContain;
    this.tvCollectNum = tvCollectNum;
    this.tvCommentCount = tvCommentCount;
    this.tvDetailTitle = tvDetailTitle;
    this.tvLikeNum = tvLikeNum;
    this.tvPractice = tvPractice;
    this.tvRecommend = tvRecommend;
    this.tvShare = tvShare;
    this.viewCommentCount = viewCommentCount;
    this.viewPractice = viewPractice;
    this.viewRecommend = viewRecommend;
    this.webPractice = webPractice;
    this.webView = webView;
  }

  /**
   * Inflates into an optional parent, filling in the library's default binding component.
   */
  @NonNull
  public static ActivityImageTextDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The library inflates activity_image_text_detail and attaches it to root only when attachToRoot
   * is true. It returns the binding made for the layout's root view, cast to this type.
   */
  @NonNull
  public static ActivityImageTextDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ActivityImageTextDetailBinding)DataBindingUtil.inflate(inflater, R.layout.activity_image_text_detail, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, using the default component.
   */
  @NonNull
  public static ActivityImageTextDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityImageTextDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null root and false attachToRoot mean the returned root view is in no view group, so the
    // caller has to place it, for example with setContentView.
    return (ActivityImageTextDetailBinding)DataBindingUtil.inflate(inflater, R.layout.activity_image_text_detail, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static ActivityImageTextDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityImageTextDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Asks the library for this layout's binding of the given view, passing the layout id, and
    // casts the result to this type.
    return (ActivityImageTextDetailBinding)bind(component, view, R.layout.activity_image_text_detail);
  }
}
