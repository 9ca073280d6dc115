/*
 * Shows a video's detail block: title, column label, play count, creation time, a collapsible HTML
 * description, like and collect counters, a share button and, when an album id is given, the
 * album's lesson list. The constructor inflates and binds the views, and setData must be called
 * next to fill them and register click listeners. Lessons come back through onVideoListReturned,
 * which builds a LessonListAdapter; a lesson tap goes from the holder to the adapter listener and
 * then to this widget's OnItemClickListener. Like and collect clicks go through StarsPresenter and
 * CollectPresenter, whose start, return and error callbacks share one LoadingDialog and move the
 * local counts by one.
 */
package com.valvador.shixue.video_play.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlatix.lib_base.dialog.BottomDialogFragment;
import com.torlatix.lib_base.helpers.TimeHelper;
import com.torlatix.lib_base.helpers.ToastHelper;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.torlatix.lib_base.ui.widget.WebViewEx;
import com.torlatix.lib_base.views.LoadingDialog;
import com.torlatix.lib_util.CollectionUtil;
import com.torlatix.lib_util.FormatNumberUtil;
import com.torlatix.lib_util.RotateUtils;
import com.valvador.shixue.R;
import com.valvador.shixue.main.view.BottomShareWidget;
import com.valvador.shixue.video_play.iview.ICollectView;
import com.valvador.shixue.video_play.iview.IStarsView;
import com.valvador.shixue.video_play.iview.IVideoListView;
import com.valvador.shixue.video_play.model.CollectResponse;
import com.valvador.shixue.video_play.model.StarsResponse;
import com.valvador.shixue.video_play.model.VideoListResponse;
import com.valvador.shixue.video_play.presenter.CollectPresenter;
import com.valvador.shixue.video_play.presenter.StarsPresenter;
import com.valvador.shixue.video_play.presenter.VideoListPresenter;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class VideoDetailWidget extends LinearLayout implements View.OnClickListener, ICollectView, IStarsView,
        IVideoListView {

    private Context mContext;
    private TextView mTvTitle;
    private ImageView mIvOpen;
    private PlayCountWidget mPlayCountWidget;
    private CreateTimeWidget mCreateTimeWidget;
    private WebViewEx mWebViewContent;
    private ImageView mIvLike;
    private TextView mTvLikeNum;
    private ImageView mIvCollect;
    private TextView mTvCollectNum;

    /**
     * Lesson list state: 0 means collapsed (label shows check_all), 1 means expanded (label shows
     * close_all); only checkOrCloseAll changes it.
     */
    private int mLessonCurrentType = 0;
    /**
     * Description state: 0 hides the WebView and 1 shows it; starting at 0 means setData leaves
     * the description collapsed.
     */
    private int mCurrentType = 0;

    private LoadingDialog mLoadingDialog;
    private StarsPresenter mStarsPresenter;
    private CollectPresenter mCollectPresenter;
    /**
     * Both flags are compared against the server string "1", which means not liked or not
     * collected; any other value, null included, is treated as liked or collected.
     */
    public static final String HAS_NOT_LIKE = "1";
    public static final String HAS_NOT_COLLECT = "1";
    private String mResourceId, mResourceType, mVideoTitle, mVideoContent, mImageUrl;
    private int mStarCount, mCollectCount;
    private FragmentManager mFragmentManager;
    private VideoListPresenter mVideoListPresenter;
    private RecyclerView mRvLesson;
    private LessonListAdapter mLessonListAdapter;
    private View mReExpand;
    private View mTvLessonList;
    private String mAlbumId;
    private ImageView mIvExpand;
    private TextView mTvCheckAll;
    /**
     * Number of lessons visible while collapsed; the expand row appears only when the list is
     * longer than this.
     */
    private static final int NEED_HINT_SHOW_EXPAND_COUNT = 5;
    private TextView mTvLanMu;

    public VideoDetailWidget(Context context) {
        this(context, null);
    }

    public VideoDetailWidget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here; inflating with this as root attaches the layout's
     * children directly, so initView can find them by id.
     */
    public VideoDetailWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_video_content_widget, this);
        initView();

    }

    private void initView() {
        this.setOrientation(VERTICAL);
        mTvTitle = findViewById(R.id.tv_title);
        mIvOpen = findViewById(R.id.iv_arrow_open);
        mTvLanMu = findViewById(R.id.tv_lan_mu);
        mPlayCountWidget = findViewById(R.id.browse_widget);
        mCreateTimeWidget = findViewById(R.id.create_time_widget);
        mWebViewContent = findViewById(R.id.webView);
        mIvLike = findViewById(R.id.iv_like);
        mTvLikeNum = findViewById(R.id.tv_like_num);
        mIvCollect = findViewById(R.id.iv_collect);
        mTvCollectNum = findViewById(R.id.tv_collect_num);
        mRvLesson = findViewById(R.id.rv_lesson);
        mReExpand = findViewById(R.id.re_expand);
        mTvLessonList = findViewById(R.id.tv_lesson_list);
        mTvCheckAll = findViewById(R.id.tv_expand);
        mIvExpand = findViewById(R.id.iv_expand);
    }

    /**
     * starCount and collectCount are the baselines that later like and collect toggles move by
     * one; fm is kept for the share dialog; time must be empty or a decimal millisecond string.
     */
    public void setData(FragmentManager fm, String id, String albumId, String resourceType, String videoTitle,
                        String videoContent
            , String imageUrl, String lanMu, int videoCount, String time, String isLike
            , int starCount, String isCollect, int collectCount) {
        mFragmentManager = fm;
        mResourceId = id;
        mAlbumId = albumId;
        mResourceType = resourceType;
        mVideoTitle = videoTitle;
        mVideoContent = videoContent;
        mImageUrl = imageUrl;
        mStarCount = starCount;
        mCollectCount = collectCount;
        mTvTitle.setText(videoTitle);

        mTvLanMu.setText(lanMu);
        mTvLanMu.setOnClickListener(this);

        mPlayCountWidget.setData(0, videoCount);

        // An empty time becomes "0" so Long.parseLong does not throw; any other non-numeric string
        // would still throw NumberFormatException.
        if (TextUtils.isEmpty(time)) {
            time = "0";
        }
        mCreateTimeWidget.setData(TimeHelper.format(Long.parseLong(time)));

        // 设置详细内容
        if (!TextUtils.isEmpty(videoContent)) {
            // Only non-empty content is wrapped and loaded, so an empty description leaves the
            // WebView untouched.
            videoContent = getHtmlData(videoContent);
            mWebViewContent.loadDataWithBaseURL(null, videoContent, "text/html", "utf-8", null);
        }

        // Applies the initial mCurrentType, which hides the description until the open view is
        // tapped.
        setContentVisible();
        // false shows the counts passed in without adjusting them; only server replies adjust
        // them.
        setStartStatus(isLike, false);
        setCollectStatus(isCollect, false);

        findViewById(R.id.view_open).setOnClickListener(this);
        findViewById(R.id.re_like).setOnClickListener(this);
        findViewById(R.id.re_collect).setOnClickListener(this);
        findViewById(R.id.re_share).setOnClickListener(this);

        // Without an album id all three lesson views are hidden at once; otherwise the list is
        // fetched asynchronously and the views are set when the reply arrives.
        if (!TextUtils.isEmpty(mAlbumId)) {
            getLessonList();
        } else {
            mTvLessonList.setVisibility(GONE);
            mRvLesson.setVisibility(GONE);
            mReExpand.setVisibility(GONE);
        }
    }

    // 获取课时列表
    private void getLessonList() {
        // The presenter is reused unless it was never made or has been detached.
        if (mVideoListPresenter == null || mVideoListPresenter.isDetached()) {
            mVideoListPresenter = new VideoListPresenter(this);
        }
        mVideoListPresenter.videoList(mContext, mAlbumId);
    }

    @Override
    public void onVideoListStart() {

    }

    @Override
    public void onVideoListReturned(VideoListResponse response) {
        // A failed reply or missing data returns early and leaves the lesson views as the layout
        // defined them; only an empty children list hides them.
        if (!response.isOK()) {
            return;
        }
        VideoListResponse.DataBean dataBean = response.getData();
        if (dataBean == null) {
            return;
        }
        List<VideoListResponse.DataBean.ChildrenBean> childrenBeans = dataBean.getChildren();
        if (CollectionUtil.isEmpty(childrenBeans)) {
            mTvLessonList.setVisibility(GONE);
            mRvLesson.setVisibility(GONE);
            mReExpand.setVisibility(GONE);
            return;
        }
        // The expand row's visibility is decided later in dealData, from the list size.
        mRvLesson.setVisibility(VISIBLE);
        mTvLessonList.setVisibility(VISIBLE);
        // 处理数据
        dealData(childrenBeans);
    }

    /**
     * Example with 7 lessons: indices 0 to 4 get show=true, indices 5 and 6 get show=false, and 7
     * - 5 = 2 > 0 makes the expand row visible; with exactly 5 lessons the difference is 0 and the
     * row stays hidden.
     */
    private void dealData(List<VideoListResponse.DataBean.ChildrenBean> lessonList) {
        int size = CollectionUtil.size(lessonList);
        // 只展示前NEED_HINT_SHOW_EXPAND_COUNT条
        for (int i = 0; i < size; i++) {
            final VideoListResponse.DataBean.ChildrenBean dataBean = lessonList.get(i);
            String id = dataBean.getId();
            // Only sets the flag; beans whose ids differ keep whatever select value they arrived
            // with.
            if (TextUtils.equals(mResourceId, id)) {
                dataBean.setSelect(true);
            }
            if (i < NEED_HINT_SHOW_EXPAND_COUNT) {
                dataBean.setShow(true);
            } else {
                dataBean.setShow(false);
            }
        }
        // A new adapter is built on each reply and holds this same list, so later flag changes
        // made here show up after notifyDataSetChanged.
        mLessonListAdapter = new LessonListAdapter(mContext, lessonList);
        mRvLesson.setAdapter(mLessonListAdapter);
        mLessonListAdapter.setOnItemClickListener(new LessonListAdapter.OnItemClickListener() {
            @Override
            public void onClickLesson(VideoListResponse.DataBean.ChildrenBean dataBean) {
                // The widget listener is read at click time, so a listener set after the lessons
                // load still receives taps.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClickLesson(dataBean);
                }
            }
        });

        boolean needHintShowExpand = CollectionUtil.size(lessonList) - NEED_HINT_SHOW_EXPAND_COUNT > 0;
        // Rows past the fifth were just hidden again, so a previously expanded state is flipped
        // back to collapsed to keep the label and arrow in step with the rows.
        if (mLessonCurrentType == 1) {
            checkOrCloseAll();
        }
        mReExpand.setVisibility(needHintShowExpand ? VISIBLE : GONE);
        // Each tap toggles the rows from index 5 on and then flips the label and arrow; the lambda
        // keeps this reply's list.
        mReExpand.setOnClickListener(view -> {
            // 更改数据
            modifyData(lessonList);
            // 切换文案和箭头
            checkOrCloseAll();
        });
    }

    // 更新选中状态的数据
    private void updateData(List<VideoListResponse.DataBean.ChildrenBean> childrenBeans,
                            VideoListResponse.DataBean.ChildrenBean dataBean) {
        // Every bean whose id equals the chosen bean's id is marked selected and all others are
        // cleared, then the whole list is redrawn.
        String selectId = dataBean.getId();
        int size = CollectionUtil.size(childrenBeans);
        for (int i = 0; i < size; i++) {
            VideoListResponse.DataBean.ChildrenBean bean = childrenBeans.get(i);
            String id = bean.getId();
            if (TextUtils.equals(selectId, id)) {
                bean.setSelect(true);
            } else {
                bean.setSelect(false);
            }
        }
        mLessonListAdapter.notifyDataSetChanged();
    }

    /**
     * Example: from 0 the state becomes 1 and the label reads close_all; from 1 it becomes 0 and
     * reads check_all; the arrow is rotated for the new state.
     */
    private void checkOrCloseAll() {
        if (mLessonCurrentType == 0) {
            mLessonCurrentType = 1; // 这里得到的是收起全部
            mTvCheckAll.setText(mContext.getString(R.string.close_all));
        } else if (mLessonCurrentType == 1) {
            mLessonCurrentType = 0;
            mTvCheckAll.setText(mContext.getString(R.string.check_all));
        }
        RotateUtils.rotateArrow(mIvExpand, mLessonCurrentType);
    }

    /**
     * Each row from index 5 on is flipped on its own, so those rows stay in step only while they
     * share the same show value, which dealData gives them.
     */
    private void modifyData(List<VideoListResponse.DataBean.ChildrenBean> childrenBeans) {
        int size = CollectionUtil.size(childrenBeans);
        for (int i = 0; i < size; i++) {
            if (i >= NEED_HINT_SHOW_EXPAND_COUNT) {
                VideoListResponse.DataBean.ChildrenBean dataBean = childrenBeans.get(i);
                if (!dataBean.isShow()) {
                    dataBean.setShow(true);
                } else {
                    dataBean.setShow(false);
                }
            }
        }
        mLessonListAdapter.notifyDataSetChanged();
    }


    @Override
    public void onVideoListError(ApiException e) {

    }

    /**
     * Wraps the body in a fixed page with a device-width, non-zoomable viewport, 16px text, 15px
     * body padding and images capped at full width, so the WebView renders the description at
     * screen width.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <meta http-equiv=\"Content-Security-Policy\" content=\"upgrade-insecure-requests\"><style>*{-webkit-max-logical-width:\u00a0100%;margin:0;padding:0;box-sizing:\u00a0border-box!important;-webkit-box-sizing:\u00a0border-box!important;word-wrap:\u00a0break-word!important;}body{-webkit-touch-callout:none;position:\u00a0absolute;\u00a0width:\u00a0100%;margin:\u00a00;padding:\u00a015px\u00a0!important;font-size:" + 16 + "px;overflow-x:hidden;font-family:'微软雅黑','Microsoft\u00a0YaHei',Arial,sans-serif;background-color:#FFF;line-height:inherit;height:100%;}p{clear:both;margin:0\u00a00;white-space:\u00a0normal;}img{*zoom:1;max-width:100%;*max-width:96%;height:auto\u00a0!important;}ul{padding-left:30px;}</style></head><body>";
        return head + bodyHTML + "</body></html>";
    }

    /**
     * Jsoup.parse adds html, head and body wrappers, and each img's style attribute is replaced
     * outright with width:100%, so any earlier inline style on an image is lost.
     */
    public static String changeImgWidth(String content) {
        Document doc = Jsoup.parse(content);
        Elements elements = doc.getElementsByTag("img");
        if (elements.size() != 0) {
            for (Element element : elements) {
                element.attr("style", "width:100%");
            }
        }
        return doc.toString();
    }

    /**
     * These view-interface callbacks have empty bodies, so toasts, progress and disposables
     * requested through them have no effect; the like and collect flows show their own dialog and
     * toast instead.
     */
    @Override
    public void showToast(int id) {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showLongToast(String msg) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void showProgress(String msg) {

    }

    @Override
    public void showProgress(boolean cancelable) {

    }

    @Override
    public void showProgress(boolean cancelable, String msg) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void close() {

    }

    @Override
    public void addDisposable(Disposable disposable) {

    }

    @Override
    public void addPresenter(BasePresenter presenter) {

    }

    @Override
    public void onClick(View view) {
        // Clicks are dispatched by view id; any id not listed falls through with no action.
        switch (view.getId()) {
            case R.id.view_open:
                openOrClose();
                break;
            case R.id.re_like:
                starOrCancelStar();
                break;
            case R.id.re_collect:
                collectOrCancelCollect();
                break;
            case R.id.re_share:
                showBottomShareWidget();
                break;
        }
    }

    private void showBottomShareWidget() {
        BottomShareWidget bottomShareWidget = new BottomShareWidget(mContext);
        // An empty description is replaced by a hint string and stored back into mVideoContent, so
        // later shares reuse the hint.
        if (TextUtils.isEmpty(mVideoContent)) {
            mVideoContent = mContext.getString(R.string.video_share_content_empty_hint);
        }
        bottomShareWidget.setWidgetData("video", mResourceId, mVideoTitle, mVideoContent, mImageUrl);
        BottomDialogFragment dialogFragment = new BottomDialogFragment.Builder()
                .setView(bottomShareWidget)
                .build();
        // Uses the FragmentManager from setData; the share widget's click listener then dismisses
        // this same dialog.
        dialogFragment.show(mFragmentManager, "TenCentSuperVideoPlayActivity");
        bottomShareWidget.setOnWidgetClickListener(new BottomShareWidget.OnWidgetClickListener() {
            @Override
            public void onWidgetClick() {
                dialogFragment.dismiss();
            }
        });

    }

    /**
     * Flips mCurrentType between 0 and 1, rotates the arrow to match, then applies the WebView
     * visibility.
     */
    private void openOrClose() {
        if (mCurrentType == 0) {
            mCurrentType = 1;
        } else if (mCurrentType == 1) {
            mCurrentType = 0;
        }
        RotateUtils.rotateArrow(mIvOpen, mCurrentType);
        setContentVisible();
    }

    private void setContentVisible() {
        if (mCurrentType == 0) {
            mWebViewContent.setVisibility(GONE);
        } else if (mCurrentType == 1) {
            mWebViewContent.setVisibility(VISIBLE);
        }
    }

    private void starOrCancelStar() {
        if (mStarsPresenter == null || mStarsPresenter.isDetached()) {
            mStarsPresenter = new StarsPresenter(this);
        }
        // The server toggles the like state for this video id and returns the new state; the
        // resource type sent here is always "video".
        mStarsPresenter.likeOrNotLike(mContext, "video", mResourceId);
    }

    @Override
    public void onStarsStart() {
        // Shows the shared blocking dialog until onStarsReturned or onStarsError dismisses it.
        showLoadingDialog(mContext.getString(R.string.changing_state));
    }

    @Override
    public void onStarsReturned(StarsResponse response) {
        dismissLoadingDialog();
        if (!response.isOK()) {
            return;
        }
        StarsResponse.DataBean dataBean = response.getData();
        if (dataBean == null) {
            return;
        }
        // Example: with mStarCount 10, a reply of "1" (not liked) shows 9 and any other value
        // shows 11.
        String isStar = dataBean.getIsStar();
        setStartStatus(isStar, true);

    }

    @Override
    public void onStarsError(ApiException e) {
        dismissLoadingDialog();
        ToastHelper.showCommonToast(mContext, e.getDisplayMessage());
    }

    /**
     * With needChangeNum false the stored count is shown unchanged; with true it moves by one in
     * the direction the new state implies.
     */
    private void setStartStatus(String status, boolean needChangeNum) {
        boolean isNotLike = TextUtils.equals(status, HAS_NOT_LIKE);
        mIvLike.setImageResource(isNotLike ? R.drawable.icon_not_like : R.drawable.icon_liked);
        if (needChangeNum) {
            mStarCount = isNotLike ? mStarCount - 1 : mStarCount + 1;
            mTvLikeNum.setText(FormatNumberUtil.getFormatNumber(mStarCount));
        } else {
            mTvLikeNum.setText(FormatNumberUtil.getFormatNumber(mStarCount));
        }
    }

    private void collectOrCancelCollect() {
        if (mCollectPresenter == null || mCollectPresenter.isDetached()) {
            mCollectPresenter = new CollectPresenter(this);
        }
        // Sends the collect toggle through the presenter's authorInfo using the stored resource
        // type and id; the reply arrives in onCollectReturn.
        mCollectPresenter.authorInfo(mContext, mResourceType, mResourceId);
    }

    @Override
    public void onCollectStart() {
        // Same dialog as the like flow but with an empty title.
        showLoadingDialog("");
    }

    @Override
    public void onCollectReturn(CollectResponse response) {
        dismissLoadingDialog();
        if (!response.isOK()) {
            return;
        }
        CollectResponse.DataBean dataBean = response.getData();
        if (dataBean == null) {
            return;
        }
        String isCollect = dataBean.getIsCollect();
        // Example: with mCollectCount 4, a reply of "1" (not collected) shows 3 and any other
        // value shows 5.
        setCollectStatus(isCollect, true);

    }

    @Override
    public void onCollectError(ApiException e) {
        dismissLoadingDialog();
        ToastHelper.showCommonToast(mContext, e.getDisplayMessage());
    }

    private void setCollectStatus(String isCollect, boolean needChangeNum) {
        // Follows the same rules as setStartStatus, using HAS_NOT_COLLECT and the collect count.
        boolean isNotCollect = TextUtils.equals(isCollect, HAS_NOT_COLLECT);
        mIvCollect.setImageResource(isNotCollect ? R.drawable.icon_not_collect : R.drawable.icon_collected);
        if (needChangeNum) {
            mCollectCount = isNotCollect ? mCollectCount - 1 : mCollectCount + 1;
            mTvCollectNum.setText(FormatNumberUtil.getFormatNumber(mCollectCount));
        } else {
            mTvCollectNum.setText(FormatNumberUtil.getFormatNumber(mCollectCount));
        }
    }

    private void dismissLoadingDialog() {
        // Safe to call before any dialog exists or after it is already closed, since it checks
        // both conditions first.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    private void showLoadingDialog(CharSequence showText) {
        // Built lazily once as non-cancelable, so the user cannot dismiss it while a request runs;
        // later calls only retitle and show it again.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog.Builder(getContext()).setCanceledOnTouchOutside(false)
                    .setCancelable(false).build();
        }
        mLoadingDialog.setTitle(showText);
        mLoadingDialog.show();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * When null, lesson taps are ignored.
     */
    public OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onClickLesson(VideoListResponse.DataBean.ChildrenBean dataBean);
    }

     /**
      * Renders each lesson row from the list shared with the widget; show and select flags on each
      * bean decide visibility and colour.
      */
     static class LessonListAdapter extends RecyclerView.Adapter<LessonListAdapter.LessonHolder> {
        private Context mContext;
        private List<VideoListResponse.DataBean.ChildrenBean> mDataBeans;
        private long mUserId;

        public LessonListAdapter(Context context, List<VideoListResponse.DataBean.ChildrenBean> list) {
            mContext = context;
            mDataBeans = list;
        }

        /**
         * Replaces the list reference and redraws every row.
         */
        public void updateLessonData(List<VideoListResponse.DataBean.ChildrenBean> list) {
            mDataBeans = list;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public LessonHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new LessonHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_item_lesson, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull LessonHolder holder, int position) {
            holder.bindData(position);
        }

        @Override
        public int getItemCount() {
            return CollectionUtil.size(mDataBeans);
        }

        public interface OnItemClickListener {
            void onClickLesson(VideoListResponse.DataBean.ChildrenBean dataBean);
        }

        public OnItemClickListener mOnItemClickListener;

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.mOnItemClickListener = onItemClickListener;
        }

         class LessonHolder extends RecyclerView.ViewHolder {
            private final TextView tvLessonName;
            private final View vLine;

            public LessonHolder(@NonNull View itemView) {
                super(itemView);
                tvLessonName = itemView.findViewById(R.id.tv_lesson_name);
                vLine = itemView.findViewById(R.id.line);
            }

            public void bindData(int position) {
                // Example: position 0 gives "01." and position 11 gives "12."; numbers from 10 up
                // have no leading zero.
                final VideoListResponse.DataBean.ChildrenBean dataBean = mDataBeans.get(position);
                int realPosition = position + 1;
                String str;
                if (realPosition < 10) {
                    str = "0" + realPosition + ".";
                } else {
                    str = realPosition + ".";
                }

                tvLessonName.setText(str + dataBean.getTitle());
                boolean isShow = dataBean.isShow();
                // Hidden lessons keep their row and only hide its text and divider, so
                // getItemCount still counts every lesson.
                tvLessonName.setVisibility(isShow ? VISIBLE : GONE);
                vLine.setVisibility(isShow ? VISIBLE : GONE);
                // The selected lesson uses color_3878F9 and all others use text_2F3B50.
                tvLessonName.setTextColor(dataBean.isSelect() ? mContext.getResources().getColor(R.color.color_3878F9) : mContext.getResources().getColor(R.color.text_2F3B50));
                // The listener captures the bean bound at this position, and each rebind replaces
                // it.
                tvLessonName.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onClickLesson(dataBean);
                        }
                    }
                });
            }


        }
    }

}
