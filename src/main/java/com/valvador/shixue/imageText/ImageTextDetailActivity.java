/*
 * Shows one image-text item: its HTML body and optional practice section in WebViews, author info
 * and counters, like and collect toggles, a recommendation list and a paged comment list, plus
 * share, complain and submit actions. initData reads the id and resource type from the launch
 * Intent and starts a chain of requests: the item detail first, then the recommendations once the
 * detail returns or fails, then the first comment page once the recommendations return or fail.
 * The loading dialog opened when the detail request starts is closed by the comment-list
 * callbacks, so it stays up across all three requests. Three tab headers switch which of the
 * comment list, recommendation list or practice view is visible, and pull-up load-more fetches
 * comments only while the comment tab is selected. Each presenter is created lazily and is
 * recreated when it reports itself detached, and like and collect counts are kept locally after
 * the detail loads.
 */
package com.valvador.shixue.imageText;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.torlatix.lib_base.dialog.BottomDialogFragment;
import com.torlatix.lib_base.helpers.TimeHelper;
import com.torlatix.lib_base.helpers.ToastHelper;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.widget.WebViewEx;
import com.torlatix.lib_base.ui.widget.header.BaseHeader;
import com.torlatix.lib_db.db.entity.UserInfo;
import com.torlatix.lib_db.db.table_manager.UserInfoManager;
import com.torlatix.lib_util.CollectionUtil;
import com.torlatix.lib_util.FormatNumberUtil;
import com.torlatix.lib_util.disk_cache.DiskCacheManager;
import com.valvador.shixue.R;
import com.valvador.shixue.base.XShiBaseMvpActivity;
import com.valvador.shixue.databinding.ActivityImageTextDetailBinding;
import com.valvador.shixue.imageText.adapter.ImageTextRecommendAdapter;
import com.valvador.shixue.imageText.iview.IImageTextRecommendView;
import com.valvador.shixue.imageText.presenter.ImageTextRecommendPresenter;
import com.valvador.shixue.imageText.response.ImageTextRecommendResponse;
import com.valvador.shixue.imageText.response.model.Info;
import com.valvador.shixue.imageText.widget.LessonWidget;
import com.valvador.shixue.login.vo.response.DictTypeResponse;
import com.valvador.shixue.main.view.BottomShareWidget;
import com.valvador.shixue.video_play.SubmitVideoActivity;
import com.valvador.shixue.video_play.adpter.CommentListAdapter;
import com.valvador.shixue.video_play.iview.ICollectView;
import com.valvador.shixue.video_play.iview.ICommentListView;
import com.valvador.shixue.video_play.iview.IComplainCommentView;
import com.valvador.shixue.video_play.iview.IInfoView;
import com.valvador.shixue.video_play.iview.IStarsView;
import com.valvador.shixue.video_play.model.CollectResponse;
import com.valvador.shixue.video_play.model.CommentListResponse;
import com.valvador.shixue.video_play.model.ComplainCommentResponse;
import com.valvador.shixue.video_play.model.InfoResponse;
import com.valvador.shixue.video_play.model.StarsResponse;
import com.valvador.shixue.video_play.model.TextLessonResponse;
import com.valvador.shixue.video_play.presenter.CollectPresenter;
import com.valvador.shixue.video_play.presenter.CommentListPresenter;
import com.valvador.shixue.video_play.presenter.ComplainCommentPresenter;
import com.valvador.shixue.video_play.presenter.InfoPresenter;
import com.valvador.shixue.video_play.presenter.StarsPresenter;
import com.valvador.shixue.video_play.widget.CommentAndGetLessonWidget;
import com.valvador.shixue.video_play.widget.ComplainWidget;
import com.valvador.shixue.video_play.widget.CreateTimeWidget;
import com.valvador.shixue.video_play.widget.PersonInfoWidget;
import com.valvador.shixue.video_play.widget.PlayCountWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 图片文字详情
 */
public class ImageTextDetailActivity extends XShiBaseMvpActivity implements
        View.OnClickListener,
        IInfoView,
        ICollectView,
        IStarsView,
        IImageTextRecommendView,
        ICommentListView,
        IComplainCommentView {
    /**
     * Intent extra keys written by start and read back in initData; both values go to the detail
     * and recommendation requests.
     */
    private static final String EXTRA_PRODUCT_ID = "id";
    private static final String EXTRA_RESOURCE_TYPE = "resourceType";
    /**
     * Server flag value meaning the user has not liked or collected; setStartStatus and
     * setCollectStatus treat any other value, null included, as liked or collected.
     */
    public static final String HAS_NOT_LIKE = "1";
    public static final String HAS_NOT_COLLECT = "1";
    /**
     * Tab identifiers stored in mCurrentSelectTab; LESSON_LIST is the practice tab, whose header,
     * indicator and WebView are the practice views.
     */
    private static final int COMMENT_LIST = 0;
    private static final int RECOMMEND_TEXT = 1;
    private static final int LESSON_LIST = 2;


    /**
     * Set in initData and also used as the item id for the comment list, like, collect, share and
     * submit actions.
     */
    private String mProductId;
    private String mResourceType;
    private InfoPresenter mImageTextDetailPresenter;
    private ImageTextRecommendPresenter mImageTextRecommendPresenter;

    /**
     * Generated binding for activity_image_text_detail, cast in initView; every view field below
     * is copied from it there.
     */
    private ActivityImageTextDetailBinding mTempBinding;
    private StarsPresenter mStarsPresenter;
    private CollectPresenter mCollectPresenter;
    private CommentListPresenter mCommentListPresenter;
    private ComplainCommentPresenter mComplainCommentPresenter;

    private CommentListAdapter mCommentListAdapter;
    private NestedScrollView mNestScrollView;
    private TextView mTvDetailTitle;
    private PlayCountWidget mBrowseCountWidget;
    private CreateTimeWidget mCreateTimeWidget;
    private PersonInfoWidget mPersonInfoWidget;
    private WebViewEx mWebViewEx;
    private ImageView mIvLike;
    private TextView mTvLikeNum;
    private ImageView mIvCollect;
    private TextView mTvCollectNum;
    private TextView mTvCommentCount;
    private View mViewCommentCount;
    private CommentAndGetLessonWidget mCommentWidget;
    private LessonWidget mLessonWidget;
    private RecyclerView mRvComment;
    private RecyclerView mRvRecommendImageText;
    private View mViewRecommend;
    private TextView mTvRecommend;

    private TextView mTvPractice;
    private View mViewPractice;
    private WebViewEx mWebPractice;
    private View mFrameSubmit;
    private SmartRefreshLayout mRefreshLayout;

    /**
     * Read by setViewStatus to toggle visibility and by the load-more listener to decide whether
     * to fetch comments.
     */
    private int mCurrentSelectTab = COMMENT_LIST;
    /**
     * Every comment shown: fetched pages appended in order and locally posted comments inserted at
     * the front; created lazily on first use and handed to the adapter.
     */
    private List<CommentListResponse.RowsBean> mResponseRows;
    private String mTitle;
    private String mImageUrl;
    private String mImageTextContent;
    /**
     * Logged-in user read in initData; its id marks the user's own comments in the adapter, and
     * its name and avatar fill locally posted comments.
     */
    private UserInfo mUserInfo;
    private static final int PAGE_SIZE = 10;
    /**
     * Next comment page to request, starting at 1; onCommentListReturned advances it only after a
     * full page of PAGE_SIZE rows arrives.
     */
    private int mPage = 1;

    /**
     * Launches the screen for one item; LessonWidget clicks also use it to open another lesson in
     * a new instance of this screen.
     */
    public static void start(Context context, String id, String resourceType) {
        final Intent intent = new Intent(context, ImageTextDetailActivity.class);
        intent.putExtra(EXTRA_PRODUCT_ID, id);
        intent.putExtra(EXTRA_RESOURCE_TYPE, resourceType);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_image_text_detail;
    }

    @Override
    public boolean useDataBinding() {
        return true;
    }


    @Override
    public void initView() {
        // The code after this dereferences mTempBinding directly, so useDataBinding must keep
        // returning true.
        final ViewDataBinding binding = getDataBinding();
        if (binding != null) {
            mTempBinding = (ActivityImageTextDetailBinding) binding;
        }

        // Left header button goes back; right header button opens the same share sheet as the
        // share row.
        mTempBinding.header.setOnTitleClickListener(new BaseHeader.OnTitleClickListener() {
            @Override
            public void onLeftClick(final View view) {
                onBackPressed();
            }

            @Override
            public void onRightClick(final View view) {
                showBottomShareWidget();
            }
        });
        mNestScrollView = mTempBinding.nestScroll;
        mTvDetailTitle = mTempBinding.tvDetailTitle;
        mBrowseCountWidget = mTempBinding.browseWidget;
        mCreateTimeWidget = mTempBinding.createTimeWidget;
        mPersonInfoWidget = mTempBinding.personInfoWidget;
        mWebViewEx = mTempBinding.webView;

        // Like, collect and share rows route to onClick, which dispatches on the view id.
        mTempBinding.reLike.setOnClickListener(this::onClick);
        mIvLike = mTempBinding.ivLike;
        mTvLikeNum = mTempBinding.tvLikeNum;

        mTempBinding.reCollect.setOnClickListener(this::onClick);
        mIvCollect = mTempBinding.ivCollect;
        mTvCollectNum = mTempBinding.tvCollectNum;

        mTempBinding.reShare.setOnClickListener(this::onClick);
        mRefreshLayout = mTempBinding.refreshLayout;
        // Pull-to-refresh is off and only pull-up load-more is used; it stays active even when the
        // content does not fill the screen, so a short page can still trigger paging.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // On the other tabs the load-more gesture is ended at once so the footer does not
                // keep spinning.
                if (mCurrentSelectTab == COMMENT_LIST) {
                    getComment();
                } else {
                    if (mRefreshLayout.isLoading()) {
                        mRefreshLayout.finishLoadMore();
                    }
                }
            }
        });

        mLessonWidget = mTempBinding.lessonWidget;
        mRvComment = mTempBinding.rvComment;
        mTvCommentCount = mTempBinding.tvCommentCount;
        mViewCommentCount = mTempBinding.viewCommentCount;
        mCommentWidget = mTempBinding.commentWidget;

        mRvRecommendImageText = mTempBinding.rvRecommendImageText;
        mViewRecommend = mTempBinding.viewRecommend;
        mTvRecommend = mTempBinding.tvRecommend;
        mTvPractice = mTempBinding.tvPractice;
        mViewPractice = mTempBinding.viewPractice;
        mWebPractice = mTempBinding.webPractice;
        mFrameSubmit = mTempBinding.frameSubmit;
        // Tab headers and the submit frame share the same onClick handler.
        mTempBinding.commentContainer.setOnClickListener(this);
        mTempBinding.recommendContainer.setOnClickListener(this);
        mTempBinding.practiceContainer.setOnClickListener(this);
        mFrameSubmit.setOnClickListener(this);

        // The comment tab is selected on entry and its visibility applied before any data arrives.
        mCurrentSelectTab = COMMENT_LIST;
        setViewStatus();
    }


    @Override
    public void initData() {
        final Intent intent = getIntent();
        if (intent != null) {
            mProductId = intent.getStringExtra(EXTRA_PRODUCT_ID);
            mResourceType = intent.getStringExtra(EXTRA_RESOURCE_TYPE);
        }

        // The user must be loaded before any comment is shown, since showCommentView and
        // updateCommentData read it.
        mUserInfo = UserInfoManager.getInstance(this).getCurrentLoginUser();
        getImageTextInfo();
    }

    @Override
    public void initEvent() {
        // A successful post is shown by inserting the comment locally rather than refetching the
        // list; the loading dialog wraps the post.
        mCommentWidget.setOnCommentListener(new CommentAndGetLessonWidget.OnCommentListener() {
            @Override
            public void commentStart() {
                showDefaultLoadingDialog(getString(R.string.comment_Loading));
            }

            @Override
            public void commentSuccess(final String content) {
                dismissDefaultLoadingDialog();
                updateCommentData(content);
            }

            @Override
            public void commentFailed() {
                dismissDefaultLoadingDialog();
            }
        });
    }


    /**
     * Builds a comment row from the current user and the posted text, puts it at the top of the
     * list, refreshes the comment views and scrolls the page.
     */
    private void updateCommentData(final String content) {
        final String nickName = mUserInfo.getNickName();
        final long userId = mUserInfo.getUser_id();
        final String headImage = mUserInfo.getHeadImage();

        final CommentListResponse.RowsBean rowsBean = new CommentListResponse.RowsBean();
        // Creation time is the local clock in epoch milliseconds, since no server row comes back
        // for the post.
        rowsBean.setCreateTime(System.currentTimeMillis());
        if (TextUtils.isEmpty(nickName)) {
            final String phone = mUserInfo.getUsername();
            // Builds a masked name from the account name, e.g. "12345678901" becomes
            // "123****8901". An empty or null name, or one shorter than 11 characters, is passed
            // through unchanged.
            final String nickNamePhone = TextUtils.isEmpty(phone) || phone.length() < 11 ? phone : phone.substring(0, 3) + "****" + phone.substring(7, 11);
            rowsBean.setNickName(nickNamePhone);
        } else {
            rowsBean.setNickName(nickName);
        }
        // Only time, name, avatar, text and user id are filled; the row carries no id.
        rowsBean.setHeadUrl(headImage);
        rowsBean.setInfo(content);
        rowsBean.setUserId(userId);
        if (mResponseRows == null) {
            mResponseRows = new ArrayList<>();
        }
        // Index 0 places the new comment above all fetched pages.
        mResponseRows.add(0, rowsBean);
        showCommentView();
        // Posted so the scroll runs after the next layout pass, when scroll_height_contain has its
        // measured height; the page is then scrolled by exactly that height.
        mNestScrollView.post(new Runnable() {
            @Override
            public void run() {
                mNestScrollView.setScrollY($(R.id.scroll_height_contain).getHeight());
            }
        });
    }


    /**
     * Requests page mPage of PAGE_SIZE comments for the item; the result arrives in
     * onCommentListReturned or onCommentListError.
     */
    private void getComment() {
        if (mCommentListPresenter == null || mCommentListPresenter.isDetached()) {
            mCommentListPresenter = new CommentListPresenter(this);
        }
        mCommentListPresenter.commentList(_this(), mProductId, mPage, PAGE_SIZE);
    }

    @Override
    public void onCommentListStart() {
    }

    @Override
    public void onCommentListReturned(final CommentListResponse response) {
        // The first call finds no load-more in progress and so closes the dialog opened in
        // onInfoStart; later calls only end the footer animation.
        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadMore();
        } else {
            dismissDefaultLoadingDialog();
        }
        // A failed response keeps the current rows and leaves load-more and mPage as they were.
        if (!response.isOK()) {
            return;
        }
        List<CommentListResponse.RowsBean> rows = response.getRows();
        if (rows == null) {
            rows = new ArrayList<>();
        }
        // A full page means more may follow. Example: 10 rows turn load-more on and move mPage
        // from 1 to 2; 7 rows turn it off and leave mPage unchanged.
        final boolean loadMore = rows.size() >= PAGE_SIZE;
        mRefreshLayout.setEnableLoadMore(loadMore);
        if (loadMore) {
            mPage++;
        }
        if (mResponseRows == null) {
            mResponseRows = new ArrayList<>();
        }
        // Rows whose id is already held are skipped, so a page fetched twice does not duplicate
        // comments.
        for (final CommentListResponse.RowsBean row : rows) {
            if (!containsComment(row)) {
                mResponseRows.add(row);
            }
        }
        showCommentView();
    }

    /**
     * Linear scan by id, so each page costs rows times held comments; Objects.equals makes two
     * null ids count as equal.
     */
    private boolean containsComment(final CommentListResponse.RowsBean row) {
        for (final CommentListResponse.RowsBean existing : mResponseRows) {
            if (Objects.equals(existing.getId(), row.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same teardown as the success path; rows and mPage stay unchanged, so the next load-more asks
     * for the same page again.
     */
    @Override
    public void onCommentListError(final ApiException e) {
        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadMore();
        } else {
            dismissDefaultLoadingDialog();
        }
    }

    /**
     * Syncs the count label and the list with mResponseRows. The count is the number of rows held,
     * not a server total: two full pages plus one local post show 21.
     */
    private void showCommentView() {
        mRvComment.setVisibility(CollectionUtil.isEmpty(mResponseRows) ? View.GONE : View.VISIBLE);
        if (CollectionUtil.isEmpty(mResponseRows)) {
            mTvCommentCount.setText(getString(R.string.comment_count_zero_hint));
        } else {
            final int commentCount = CollectionUtil.size(mResponseRows);
            mTvCommentCount.setText(getString(R.string.comment_count_hint, commentCount));
        }
        // The adapter is built once with the list and user id; later calls hand the same list back
        // to it.
        if (mCommentListAdapter == null) {
            mCommentListAdapter = new CommentListAdapter(_this(), mUserInfo.getUser_id(), mResponseRows);
            mRvComment.setAdapter(mCommentListAdapter);
        } else {
            mCommentListAdapter.updateCommentData(mUserInfo.getUser_id(), mResponseRows);
        }
        // The item listener is set again on each call; a complain tap opens the reason sheet.
        mCommentListAdapter.setOnItemClickListener(new CommentListAdapter.OnItemClickListener() {
            @Override
            public void onContentComplain(final CommentListResponse.RowsBean rowsBean) {
                showComplainDialog(rowsBean);
            }
        });
    }

    /**
     * Complaint reasons come from a DictTypeResponse cached on disk; with none cached or an empty
     * list, no sheet appears and nothing is reported.
     */
    private void showComplainDialog(final CommentListResponse.RowsBean rowsBean) {
        final DictTypeResponse dictTypeResponse = DiskCacheManager.getInstance().getCacheData(DictTypeResponse.class);
        if (dictTypeResponse == null) {
            return;
        }
        final List<DictTypeResponse.DataBean> data = dictTypeResponse.getData();
        if (CollectionUtil.isEmpty(data)) {
            return;
        }
        final ComplainWidget complainWidget = new ComplainWidget(_this());
        complainWidget.setData(data);
        final BottomDialogFragment bottomDialogFragment = new BottomDialogFragment.Builder()
                .setView(complainWidget)
                .build();
        bottomDialogFragment.show(getSupportFragmentManager(), "TenCentSuperVideoPlayActivity_Complain");
        // Picking a reason sends the complaint and closes the sheet; cancel only closes it.
        complainWidget.setOnItemClickListener(new ComplainWidget.OnItemClickListener() {
            @Override
            public void onContentComplain(final DictTypeResponse.DataBean dictData) {
                complain(rowsBean, dictData);
                bottomDialogFragment.dismiss();
            }

            @Override
            public void cancel() {
                bottomDialogFragment.dismiss();
            }
        });
    }

    /**
     * Reports the comment by its id with the chosen reason's label; the result arrives in
     * onComplainCommentReturned or onComplainCommentError.
     */
    private void complain(CommentListResponse.RowsBean rowsBean, DictTypeResponse.DataBean dictData) {
        if (mComplainCommentPresenter == null || mComplainCommentPresenter.isDetached()) {
            mComplainCommentPresenter = new ComplainCommentPresenter(this);
        }
        mComplainCommentPresenter.complainComment(_this(), rowsBean.getId(), dictData.getDictLabel());
    }

    @Override
    public void onComplainCommentStart() {
        showDefaultLoadingDialog("");
    }

    @Override
    public void onComplainCommentReturned(final ComplainCommentResponse response) {
        dismissDefaultLoadingDialog();
        // Success only shows a toast; the comment stays in the list.
        if (!response.isOK()) {
            return;
        }
        ToastHelper.showCommonToast(_this(), getString(R.string.complain_success), 2);
    }

    @Override
    public void onComplainCommentError(final ApiException e) {
        dismissDefaultLoadingDialog();
        ToastHelper.showCommonToast(_this(), e.getDisplayMessage());
    }


    /**
     * Fetches the item detail; both of its callbacks go on to the recommendation request.
     */
    private void getImageTextInfo() {
        if (mImageTextDetailPresenter == null || mImageTextDetailPresenter.isDetached()) {
            mImageTextDetailPresenter = new InfoPresenter(this);
        }
        mImageTextDetailPresenter.info(_this(), mProductId, mResourceType);
    }


    @Override
    public void onInfoStart() {
        showDefaultLoadingDialog(getString(R.string.loading_data));
    }

    @Override
    public void onInfoReturned(final InfoResponse response) {
        // Recommendations are requested before the status check, so the chain, and the comment
        // list with it, continues even when the detail fails.
        getImageTextRecommend();
        if (!response.isOK()) {
            final int code = response.code;
            final String message = response.msg;
            // With no server message the toast is the loading_failed text followed by the code,
            // e.g. code 500 gives that text with 500 appended.
            if (TextUtils.isEmpty(message)) {
                ToastHelper.showCommonToast(_this(), getString(R.string.loading_failed) + code);
            } else {
                ToastHelper.showCommonToast(_this(), message);
            }
            return;
        }
        showDetail(response);
        // Stay-time tracking is recorded only after a successful detail, using the title
        // showDetail has just set.
        generateStayTimeInfo(getClass().toString(), "", "detail", mTitle, mProductId, "text");
    }

    @Override
    public void onInfoError(final ApiException e) {
        ToastHelper.showCommonToast(_this(), e.getDisplayMessage());
        // Continuing the chain here also lets the dialog from onInfoStart close in the comment
        // callbacks.
        getImageTextRecommend();
    }

    /**
     * Fills header, counters, author, body and practice WebViews, like and collect state, comment
     * widget and lesson list from the detail; with no data nothing changes.
     */
    private void showDetail(final InfoResponse response) {
        final InfoResponse.DataBean data = response.getData();
        if (data == null) {
            return;
        }
        mTitle = data.getTitle();
        // The file field holds a JSON list and only the first entry's URL is kept, used later as
        // the share image.
        mImageUrl = getImageInfo(data.getFileUrl());
        final boolean emptyTitle = TextUtils.isEmpty(mTitle);
        mTvDetailTitle.setVisibility(emptyTitle ? View.GONE : View.VISIBLE);
        mTvDetailTitle.setText(mTitle);

        mBrowseCountWidget.setData(PlayCountWidget.TYPE_TEXT_IMAGE, data.getWatchCount());
        final String createTime = data.getCreateTime();
        // createTime must be a decimal long; empty or null falls back to 0 before formatting, and
        // any other non-numeric text makes Long.parseLong throw NumberFormatException.
        mCreateTimeWidget.setData(TimeHelper.format(Long.parseLong(TextUtils.isEmpty(createTime) ? "0" : createTime)));

        mPersonInfoWidget.setData(
                data.getAuthorTel(),
                data.getIsFollow(),
                data.getAuthorName(),
                data.getAuthorHeadUrl(),
                data.getRemark(),
                data.getAuthentication());

        // The raw body is kept for sharing; with a null base URL the WebView loads it as
        // about:blank, so relative links in it do not resolve against any site.
        mImageTextContent = data.getText();
        if (!TextUtils.isEmpty(mImageTextContent)) {
            mWebViewEx.loadDataWithBaseURL(null, getHtmlData(mImageTextContent), "text/html", "utf-8", null);
        }

        final String workInfo = data.getWorkInfo();
        // No practice text hides the practice tab header, and its WebView is filled only when text
        // exists.
        if (!TextUtils.isEmpty(workInfo)) {
            mTempBinding.practiceContainer.setVisibility(View.VISIBLE);
            mWebPractice.loadDataWithBaseURL(null, getHtmlData(workInfo), "text/html", "utf-8", null);
        } else {
            mTempBinding.practiceContainer.setVisibility(View.GONE);
        }

        // Counts must be stored before the status calls below, which display them unchanged when
        // action is false.
        mStarCount = data.getStar();
        mCollectCount = data.getCollect();

        setStartStatus(data.getIsStar(), false);
        setCollectStatus(data.getIsCollect(), false);

        mCommentWidget.setData(data.getIsComment(), data.getIsAttachment(), mProductId, mResourceType, mTitle, null);

        final String albumId = data.getAlbumId();
        // No album hides the lesson list; otherwise a tapped lesson opens another instance of this
        // screen for that lesson's id and type.
        if (TextUtils.isEmpty(albumId)) {
            mLessonWidget.setVisibility(View.GONE);
        } else {
            mLessonWidget.setVisibility(View.VISIBLE);
            mLessonWidget.setData(mProductId, albumId);
            mLessonWidget.setOnItemClickListener(new LessonWidget.OnItemClickListener() {
                @Override
                public void onClickLesson(final TextLessonResponse.DataBean.ChildrenBean bean) {
                    ImageTextDetailActivity.start(_this(), bean.getId(), bean.getType());
                }
            });
        }
    }

    /**
     * Parses fileUrl as a JSON array of Info and returns the first element's file URL, or an empty
     * string when the input is empty, the list is empty or its first element is null. Malformed
     * JSON makes Gson throw JsonSyntaxException; pretty printing affects only output, not parsing.
     */
    private String getImageInfo(final String fileUrl) {
        if (!TextUtils.isEmpty(fileUrl)) {
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            List<Info> infoList = gson.fromJson(fileUrl, new TypeToken<List<Info>>() {
            }.getType());
            if (CollectionUtil.notEmpty(infoList)) {
                final Info info = infoList.get(0);
                if (info != null) {
                    return info.getFileUrl();
                }
            }
        }
        return "";
    }

    /**
     * Wraps a body fragment in a full HTML page: a device-width viewport with zoom off, a policy
     * that upgrades http subresource requests to https, and CSS that pads the body 15px, sets 16px
     * text, breaks long words and caps images at the container width. The fragment is inserted as
     * is, without escaping.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<meta http-equiv=\"Content-Security-Policy\" content=\"upgrade-insecure-requests\">" +
                "<style>" +

                "*{-webkit-max-logical-width:\u00a0100%;margin:0;padding:0;box-sizing:\u00a0border-box!important;" +
                "-webkit-box-sizing:\u00a0border-box!important;word-wrap:\u00a0break-word!important;" +
                "}" +

                "body{-webkit-touch-callout:none;position:\u00a0absolute;\u00a0width:\u00a0100%;margin:\u00a00;padding:\u00a015px\u00a0!important;font-size:16px;overflow-x:hidden;font-family:'\u5fae\u8f6f\u96c5\u9ed1','Microsoft\u00a0YaHei',Arial,sans-serif;" +
                "background-color:#FFF;line-height:inherit;" +
                "height:100%;" +
                "}" +

                "p{clear:both;margin:0\u00a00;white-space:\u00a0normal;}" +
                "img{*zoom:1;max-width:100%;*max-width:96%;height:auto\u00a0!important;}" +
                "ul{padding-left:30px;}" +
                "</style>" +
                "</head><body>";
        String foot = "</body></html>";
        return head + bodyHTML + foot;
    }

    /**
     * 替换图片宽度，以适应webView
     *
     * @param html
     */
    public static String changeImgWidth(String html) {
        // Jsoup adds any missing html, head and body tags, so the result is a whole document even
        // for a fragment; setting style replaces any inline style an img already had, dropping its
        // other properties.
        Document document = Jsoup.parse(html);
        //获取所有的img
        Elements img = document.getElementsByTag("img");
        //判断img是否为空
        if (img.size() != 0) {
            //循环遍历img标签
            for (Element element : img) {
                //把宽度统一为100%
                element.attr("style", "width:100%");
            }
        }
        //返回处理过后的带有样式属性的html
        String html2 = document.toString();
        return html2;
    }


    /**
     * Requests recommendations for the same id and type; either callback then starts the first
     * comment page.
     */
    private void getImageTextRecommend() {
        if (mImageTextRecommendPresenter == null || mImageTextRecommendPresenter.isDetached()) {
            mImageTextRecommendPresenter = new ImageTextRecommendPresenter(this);
        }
        mImageTextRecommendPresenter.requestImageTextRecommend(mProductId, mResourceType);
    }


    @Override
    public void onImageTextRecommendStart() {
    }

    @Override
    public void onImageTextRecommendReturned(final ImageTextRecommendResponse response) {
        // Comments are requested before the status check so they load even when recommendations
        // fail.
        getComment();
        if (!response.isOK()) {
            return;
        }
        showRecommendData(response);
    }

    @Override
    public void onImageTextRecommendError(final ApiException e) {
        getComment();
        ToastHelper.showCommonToast(_this(), e.getDisplayMessage());
    }

    /**
     * A new adapter is set only when data is non-empty; otherwise the list keeps whatever adapter
     * it had, or none.
     */
    private void showRecommendData(final ImageTextRecommendResponse response) {
        final List<ImageTextRecommendResponse.DataBean> data = response.getData();
        if (CollectionUtil.notEmpty(data)) {
            final ImageTextRecommendAdapter adapter = new ImageTextRecommendAdapter(_this());
            adapter.setAdapterData(data);
            mRvRecommendImageText.setAdapter(adapter);
        }
    }


    @Override
    public void onClick(final View v) {
        // Handles the like, collect and share rows, the three tab headers and the submit frame;
        // any other id is ignored.
        switch (v.getId()) {
            case R.id.re_like: {
                starOrCancelStar();
                break;
            }

            case R.id.re_collect: {
                collectOrCancelCollect();
                break;
            }

            case R.id.re_share: {
                showBottomShareWidget();
                break;
            }

            case R.id.comment_container: {
                mCurrentSelectTab = COMMENT_LIST;
                setViewStatus();
                break;
            }
            case R.id.recommend_container: {
                mCurrentSelectTab = RECOMMEND_TEXT;
                setViewStatus();
                break;
            }

            case R.id.practice_container: {
                mCurrentSelectTab = LESSON_LIST;
                setViewStatus();
                break;
            }

            case R.id.frame_submit: {
                // Opens the submit screen with the type first and the id second.
                SubmitVideoActivity.start(_this(), mResourceType, mProductId);
                break;
            }
        }
    }

    /**
     * Exactly one of the three tabs is marked selected, and LESSON_LIST drives the practice header
     * and WebView. The submit frame shows on LESSON_LIST only.
     */
    private void setViewStatus() {
        if (mCurrentSelectTab == COMMENT_LIST) {
            mTvCommentCount.setSelected(true);
            mTvRecommend.setSelected(false);
            mTvPractice.setSelected(false);

            mViewCommentCount.setVisibility(View.VISIBLE);
            // INVISIBLE keeps these indicators' space in the layout, while GONE frees it.
            mViewRecommend.setVisibility(View.INVISIBLE);
            mRvRecommendImageText.setVisibility(View.GONE);
            mViewPractice.setVisibility(View.INVISIBLE);
            // Here the practice WebView is INVISIBLE and still takes its height, whereas the
            // recommendation tab sets it GONE.
            mWebPractice.setVisibility(View.INVISIBLE);

            mRvComment.setVisibility(View.VISIBLE);
            mCommentWidget.setVisibility(View.VISIBLE);
            mFrameSubmit.setVisibility(View.GONE);
        } else if (mCurrentSelectTab == RECOMMEND_TEXT) {
            mTvCommentCount.setSelected(false);
            mTvRecommend.setSelected(true);
            mTvPractice.setSelected(false);

            mViewCommentCount.setVisibility(View.INVISIBLE);
            mViewRecommend.setVisibility(View.VISIBLE);
            mRvRecommendImageText.setVisibility(View.VISIBLE);
            mRvComment.setVisibility(View.GONE);
            mCommentWidget.setVisibility(View.GONE);
            mViewPractice.setVisibility(View.INVISIBLE);
            mWebPractice.setVisibility(View.GONE);

            mFrameSubmit.setVisibility(View.GONE);
        } else if (mCurrentSelectTab == LESSON_LIST) {
            mTvCommentCount.setSelected(false);
            mTvRecommend.setSelected(false);
            mTvPractice.setSelected(true);

            mViewCommentCount.setVisibility(View.INVISIBLE);
            mViewRecommend.setVisibility(View.INVISIBLE);
            mRvRecommendImageText.setVisibility(View.GONE);
            mRvComment.setVisibility(View.GONE);
            mCommentWidget.setVisibility(View.GONE);
            mViewPractice.setVisibility(View.VISIBLE);
            mWebPractice.setVisibility(View.VISIBLE);
            mFrameSubmit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the share sheet with type text, the id, title, body and first image URL; any tap
     * reported by the sheet closes it.
     */
    private void showBottomShareWidget() {
        final BottomShareWidget bsw = new BottomShareWidget(_this());
        // An empty body is replaced by a placeholder string kept in the field, so later shares
        // reuse it; mTitle and mImageUrl are still null if no detail has been shown.
        if (TextUtils.isEmpty(mImageTextContent)) {
            mImageTextContent = getString(R.string.image_text_share_content_empty_hint);
        }
        bsw.setWidgetData("text", mProductId, mTitle, mImageTextContent, mImageUrl);

        final BottomDialogFragment bottomDialogFragment = new BottomDialogFragment.Builder()
                .setView(bsw)
                .build();
        bottomDialogFragment.show(getSupportFragmentManager(), "ImageTextDetailActivity");
        bsw.setOnWidgetClickListener(new BottomShareWidget.OnWidgetClickListener() {
            @Override
            public void onWidgetClick() {
                bottomDialogFragment.dismiss();
            }
        });
    }


    /**
     * Like count shown under the like icon; set from the detail, then moved by one on each toggle
     * without refetching.
     */
    private int mStarCount;

    private void starOrCancelStar() {
        if (mStarsPresenter == null || mStarsPresenter.isDetached()) {
            mStarsPresenter = new StarsPresenter(this);
        }
        // Toggles the like on the server; only the returned state is read from the response.
        mStarsPresenter.likeOrNotLike(_this(), "text", mProductId);
    }

    @Override
    public void onStarsStart() {
        showDefaultLoadingDialog(_this().getString(R.string.changing_state));
    }

    @Override
    public void onStarsReturned(final StarsResponse response) {
        dismissDefaultLoadingDialog();

        if (!response.isOK()) {
            return;
        }

        final StarsResponse.DataBean data = response.getData();
        // A missing body leaves icon and count unchanged.
        if (data == null) {
            return;
        }

        setStartStatus(data.getIsStar(), true);
    }

    @Override
    public void onStarsError(final ApiException e) {
        dismissDefaultLoadingDialog();

        ToastHelper.showCommonToast(_this(), e.getDisplayMessage());
    }

    /**
     * Maps the flag to an icon and, when action is true, moves the count toward the new state.
     * Example: count 5 and flag 1 give 4 with the unliked icon; any other flag gives 6. With
     * action false the stored count is shown as is.
     */
    private void setStartStatus(final String isLike, final boolean action) {
        final boolean hasNotLike = TextUtils.equals(isLike, HAS_NOT_LIKE);
        mIvLike.setImageResource(hasNotLike ? R.drawable.icon_not_like : R.drawable.icon_liked);

        if (action) {
            mStarCount = hasNotLike ? mStarCount - 1 : mStarCount + 1;
            mTvLikeNum.setText(FormatNumberUtil.getFormatNumber(mStarCount));
        } else {
            mTvLikeNum.setText(FormatNumberUtil.getFormatNumber(mStarCount));
        }
    }


    /**
     * Collect count, kept and adjusted the same way as mStarCount.
     */
    private int mCollectCount;

    /**
     * Toggles the collect state through CollectPresenter.authorInfo with type and id; the result
     * arrives in onCollectReturn or onCollectError.
     */
    private void collectOrCancelCollect() {
        if (mCollectPresenter == null || mCollectPresenter.isDetached()) {
            mCollectPresenter = new CollectPresenter(this);
        }
        mCollectPresenter.authorInfo(_this(), mResourceType, mProductId);
    }

    @Override
    public void onCollectStart() {
        // Dialog opened with empty text and closed in both callbacks.
        showDefaultLoadingDialog("");
    }

    @Override
    public void onCollectReturn(final CollectResponse response) {
        dismissDefaultLoadingDialog();

        if (!response.isOK()) {
            return;
        }

        final CollectResponse.DataBean data = response.getData();
        if (data == null) {
            return;
        }

        setCollectStatus(data.getIsCollect(), true);
    }

    @Override
    public void onCollectError(final ApiException e) {
        dismissDefaultLoadingDialog();

        ToastHelper.showCommonToast(_this(), e.getDisplayMessage());
    }

    /**
     * Same rule as setStartStatus: flag 1 means not collected and lowers the count on a toggle,
     * e.g. 3 becomes 2; any other flag, null included, shows the collected icon and raises 3 to 4.
     */
    private void setCollectStatus(final String isCollect, final boolean action) {
        final boolean hasNotCollect = TextUtils.equals(isCollect, HAS_NOT_COLLECT);

        mIvCollect.setImageResource(hasNotCollect ? R.drawable.icon_not_collect
                : R.drawable.icon_collected);
        if (action) {
            mCollectCount = hasNotCollect ? mCollectCount - 1
                    : mCollectCount + 1;
            mTvCollectNum.setText(FormatNumberUtil.getFormatNumber(mCollectCount));
        } else {
            mTvCollectNum.setText(FormatNumberUtil.getFormatNumber(mCollectCount));
        }
    }


}
