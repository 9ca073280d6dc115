/*
 * Runs a course video's detail screen: it loads the video's details, then recommended items, then
 * pages of comments, and gates playback on the purchase state returned by the server. Every
 * network call goes through a presenter that is reused until it reports itself detached, and its
 * results come back through the view-interface callbacks this activity implements. The detail
 * response drives the player, the three bottom tabs (comments, recommendations, practice), the buy
 * bar and the member hint dialog. Leaving the screen first uploads play progress when there is
 * any, and closes only once that upload answers. A region-picker flow can save the user's
 * province, city and district and then reload the details.
 */
package com.valvador.shixue.video_play;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.torlatix.lib_base.dialog.BottomDialogFragment;
import com.torlatix.lib_base.helpers.ToastHelper;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.widget.WebViewEx;
import com.torlatix.lib_db.db.entity.UserInfo;
import com.torlatix.lib_db.db.table_manager.UserInfoManager;
import com.torlatix.lib_util.CollectionUtil;
import com.torlatix.lib_util.disk_cache.DiskCacheManager;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.tencent.liteav.demo.play.controller.TCControllerWindow;
import com.valvador.shixue.R;
import com.valvador.shixue.base.XShiBaseMvpActivity;
import com.valvador.shixue.login.iview.IGetAllDistrictView;
import com.valvador.shixue.login.iview.IMobileEditView;
import com.valvador.shixue.login.presenter.GetAllDistrictPresenter;
import com.valvador.shixue.login.presenter.MobileEditPresenter;
import com.valvador.shixue.login.vo.response.DictTypeResponse;
import com.valvador.shixue.login.vo.response.GetAllDistrictResponse;
import com.valvador.shixue.login.vo.response.MobileEditResponse;
import com.valvador.shixue.main.modules.fen_lei.event.PaySuccessEvent;
import com.valvador.shixue.main.modules.home.live.LivePullActivity;
import com.valvador.shixue.main.modules.mine.study_record.event.RefreshStudyRecordEvent;
import com.valvador.shixue.pay_ali.PayWidget;
import com.valvador.shixue.picker_view.bean.JsonBean;
import com.valvador.shixue.picker_view.builder.OptionsPickerBuilder;
import com.valvador.shixue.picker_view.listener.OnOptionsSelectListener;
import com.valvador.shixue.picker_view.view.OptionsPickerView;
import com.valvador.shixue.video_play.adpter.CommentListAdapter;
import com.valvador.shixue.video_play.adpter.RecommendVideoAdapter;
import com.valvador.shixue.video_play.dialog.ContactDialog;
import com.valvador.shixue.video_play.dialog.MemberWatchHintDialog;
import com.valvador.shixue.video_play.iview.ICommentListView;
import com.valvador.shixue.video_play.iview.IComplainCommentView;
import com.valvador.shixue.video_play.iview.IGetDeptInfoByLoginUserView;
import com.valvador.shixue.video_play.iview.IInfoView;
import com.valvador.shixue.video_play.iview.IRecommendVideoView;
import com.valvador.shixue.video_play.iview.ITimesView;
import com.valvador.shixue.video_play.model.CommentListResponse;
import com.valvador.shixue.video_play.model.ComplainCommentResponse;
import com.valvador.shixue.video_play.model.GetDeptInfoByLoginUserResponse;
import com.valvador.shixue.video_play.model.InfoResponse;
import com.valvador.shixue.video_play.model.RecommendVideoResponse;
import com.valvador.shixue.video_play.model.TimesResponse;
import com.valvador.shixue.video_play.presenter.CommentListPresenter;
import com.valvador.shixue.video_play.presenter.ComplainCommentPresenter;
import com.valvador.shixue.video_play.presenter.GetDeptInfoByLoginUserPresenter;
import com.valvador.shixue.video_play.presenter.InfoPresenter;
import com.valvador.shixue.video_play.presenter.RecommendVideoPresenter;
import com.valvador.shixue.video_play.presenter.TimesPresenter;
import com.valvador.shixue.video_play.widget.CommentAndGetLessonWidget;
import com.valvador.shixue.video_play.widget.ComplainWidget;
import com.valvador.shixue.video_play.widget.PersonInfoWidget;
import com.valvador.shixue.video_play.widget.VideoDetailWidget;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 腾讯播放
 */
public class TenCentSuperVideoPlayActivity extends XShiBaseMvpActivity implements View.OnClickListener, IInfoView, IGetDeptInfoByLoginUserView, IGetAllDistrictView, IMobileEditView, IRecommendVideoView, ICommentListView, IComplainCommentView, ITimesView {

    /**
     * Intent extra keys read back in initView; start() writes the resource id and type under them.
     */
    private static final String EXTRA_RESOURCE_TYPE = "resourceType";
    private static final String EXTRA_FROM_TYPE = "fromType";
    /**
     * Tab ids held in mCurrentSelectTab; setViewStatus switches the visible views on these values
     * and onLoadMore checks them.
     */
    private static final int COMMENT_LIST = 0;
    private static final int RECOMMEND_VIDEO = 1;
    private static final int LESSON_LIST = 2;
    private static final String EXTRA_VIDEO_RESOURCE_ID = "id";
    /**
     * Rows asked for per comment page; a reply with at least this many rows is taken to mean
     * another page exists.
     */
    private static final int PAGE_SIZE = 10;
    private View mIvBack;
    private SuperPlayerView mSuperPlayerView;
    private ImageView mImageThumb;
    private View mFramePlay;
    private String mResourceId;
    private String mResourceType;
    private PersonInfoWidget mPersonInfoWidget;
    private VideoDetailWidget mVideoDetailWidget;
    private View mVideoPlayContainer;
    private String mFromType;
    private NestedScrollView mNestScrollView;
    private RecyclerView mRvRecommendVideo, mRvComment;
    private View mViewCommentCount, mViewRecommend, mViewPractice;
    private TextView mTvRecommend, mTvPractice, mTvCommentCount;
    private CommentAndGetLessonWidget mCommentAndGetLessonWidget;
    private RecommendVideoPresenter mRecommendVideoPresenter;
    private CommentListPresenter mCommentListPresenter;
    /**
     * Which bottom tab is shown; it decides whether load-more fetches comments or only stops the
     * loading animation.
     */
    private int mCurrentSelectTab = COMMENT_LIST;
    private CommentListAdapter mCommentListAdapter;
    /**
     * Next comment page to request, starting at 1; it advances only after a full page comes back,
     * so a short page is never asked for twice.
     */
    private int mPage = 1;
    private SmartRefreshLayout mSmartRefreshLayout;
    private ComplainCommentPresenter mComplainCommentPresenter;
    private InfoPresenter mInfoPresenter;
    /**
     * Product and display fields copied from the detail response in showDetail, then read by
     * showIsBuy and showBottomBuyView.
     */
    private String mBuyType, mRootColumnId, mProductId, mProductType, mProductName, mVideoTitle, mImageUrl;
    private View mBuyContainer, mTvContact, mContactContainer;
    /**
     * Purchase state string from the server: "0" plays, "1" shows the buy bar, "2" shows the
     * member hint dialog; set to "0" locally after a successful payment.
     */
    private String mIsBuy, mText;
    private double mPrice;
    private TextView mTvBuy, mTvMoneyNum;
    // 获取地区
    private List<JsonBean> options1Items = new ArrayList<>();
    /**
     * Three picker levels kept parallel by index: options2Items.get(p) holds the city names of
     * province p, and options3Items.get(p).get(c) holds the area names of city c.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    // 获取地区用户信息
    private UserInfo mUserInfo;
    /**
     * Department info shown in the contact dialog, and the region the user picked, which
     * saveOrModify sends.
     */
    private String mLeader, mDeptName, mImgUrl, mProvince, mCity, mDistrict;
    /**
     * Set after a region is saved so that the next showDetail triggers the contact click handler;
     * cleared when the contact dialog opens, when the picker is cancelled, or when the save fails.
     */
    private boolean isRefresh = false;
    private GetDeptInfoByLoginUserPresenter mGetDeptInfoByLoginUserPresenter;
    private GetAllDistrictPresenter mGetAllDistrictPresenter;
    private MobileEditPresenter mMobileEditPresenter;
    /**
     * mPlayTimes is the progress uploaded on back and used to resume; mTempPlayTimes is the latest
     * callback position; mTotalTime is the parsed length used to detect a finished video.
     */
    private int mPlayTimes, mTempPlayTimes, mTotalTime;
    private TimesPresenter mTimesPresenter;
    private View mFrameSubmit;
    private WebViewEx mWebPractice;
    /**
     * Comments shown in the list: server pages appended without duplicate ids, and comments posted
     * here inserted at index 0.
     */
    private List<CommentListResponse.RowsBean> mResponseRows;

    /**
     * Used both from outside and from recommendation clicks inside this screen, which stacks a new
     * instance for the chosen video.
     */
    public static void start(Context context, String resourceId, String resourceType) {
        Intent intent = new Intent(context, TenCentSuperVideoPlayActivity.class);
        intent.putExtra(EXTRA_VIDEO_RESOURCE_ID, resourceId);
        intent.putExtra(EXTRA_RESOURCE_TYPE, resourceType);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_ten_cent_super_video_play;
    }

    /**
     * The detail request is issued before the views are bound, so its result must be handled only
     * after this method returns, because showDetail uses these fields.
     */
    @Override
    public void initView() {
        monitorBright();
        Intent intent = getIntent();
        if (intent != null) {
            mResourceId = intent.getStringExtra(EXTRA_VIDEO_RESOURCE_ID);
            mResourceType = intent.getStringExtra(EXTRA_RESOURCE_TYPE);
        }
        mUserInfo = UserInfoManager.getInstance(this).getCurrentLoginUser();
        getVideoInfo();
        mIvBack = $(R.id.iv_back);
        mVideoPlayContainer = $(R.id.video_play);
        mImageThumb = $(R.id.iv_video_thumb);
        mSuperPlayerView = $(R.id.super_player_view);
        mPersonInfoWidget = $(R.id.person_info_widget);
        mVideoDetailWidget = $(R.id.video_content);
        mTvMoneyNum = $(R.id.tv_money_num);
        mBuyContainer = $(R.id.buy_container);
        mContactContainer = $(R.id.contact_container);
        mTvContact = $(R.id.tv_contact);
        mTvBuy = $(R.id.tv_buy);
        mVideoPlayContainer.setVisibility(View.VISIBLE);
        mSuperPlayerView.setVisibility(View.GONE);
        mNestScrollView = $(R.id.nest_scroll);
        mFramePlay = $(R.id.frame_play);
        mSmartRefreshLayout = $(R.id.refresh_layout);
        mRvComment = $(R.id.rv_comment);
        mTvCommentCount = $(R.id.tv_comment_count);
        mCommentAndGetLessonWidget = $(R.id.comment_widget);
        // Pull-to-refresh is off; the layout is used only for loading more comments, even when the
        // list does not fill the screen.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // On the other tabs there is nothing to page, so the load-more animation is just
                // ended.
                if (mCurrentSelectTab == COMMENT_LIST) {
                    getComment();
                } else {
                    if (mSmartRefreshLayout.isLoading()) {
                        mSmartRefreshLayout.finishLoadMore();
                    }
                }
            }
        });
        mRvRecommendVideo = $(R.id.rv_recommend_video);
        mTvCommentCount = $(R.id.tv_comment_count);
        mViewCommentCount = $(R.id.view_comment_count);
        mTvRecommend = $(R.id.tv_recommend);
        mViewRecommend = $(R.id.view_recommend);
        mTvPractice = $(R.id.tv_practice);
        mViewPractice = $(R.id.view_practice);
        mWebPractice = $(R.id.web_practice);
        mFrameSubmit = $(R.id.frame_submit);
        $(R.id.comment_container).setOnClickListener(this);
        $(R.id.recommend_container).setOnClickListener(this);
        $(R.id.practice_container).setOnClickListener(this);
        mFrameSubmit.setOnClickListener(this);
        // Opens on the comment tab; setViewStatus keeps the comment input hidden until mIsBuy is
        // "0".
        mCurrentSelectTab = COMMENT_LIST;
        setViewStatus();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
        mIvBack.setOnClickListener(this);
        mFramePlay.setOnClickListener(this);
        mTvBuy.setOnClickListener(this);
        $(R.id.re_like).setOnClickListener(this);
        $(R.id.re_collect).setOnClickListener(this);
        mTvContact.setOnClickListener(this);
        // The back arrow is hidden in full screen and restored when full screen ends; the small
        // return button goes through onBackPressed so progress is still uploaded.
        mSuperPlayerView.setPlayerViewCallback(new SuperPlayerView.OnSuperPlayerViewCallback() {
            @Override
            public void onStartFullScreenPlay() {
                mIvBack.setVisibility(View.GONE);
            }

            @Override
            public void onStopFullScreenPlay() {
                mIvBack.setVisibility(View.VISIBLE);
            }

            @Override
            public void onClickFloatCloseBtn() {

            }

            @Override
            public void onClickSmallReturnBtn() {
                onBackPressed();
            }

            @Override
            public void onStartFloatWindowPlay() {

            }

            // Records progress for upload. When the position reaches the duration, the next start
            // time is set to 0; for example playTime 300 with duration 300 sets mPlayTimes to 300
            // but tells the player to restart from 0.
            @Override
            public void onPlayedTime(int playTime, int duration) {
                mTempPlayTimes = playTime;
                mPlayTimes = mTempPlayTimes;
                if (mTempPlayTimes == duration) {
                    // 说明已经播放完毕，从0开始
                    mTempPlayTimes = 0;
                    mSuperPlayerView.setStartPlayTime(mTempPlayTimes);
                }
            }

            @Override
            public void onEndPlay(int time) {

            }
        });
        // A successful comment is added to the list locally from its text, without reloading the
        // comment pages.
        mCommentAndGetLessonWidget.setOnCommentListener(new CommentAndGetLessonWidget.OnCommentListener() {
            @Override
            public void commentStart() {
                showDefaultLoadingDialog(getString(R.string.comment_Loading));
            }

            @Override
            public void commentSuccess(String text) {
                dismissDefaultLoadingDialog();
                updateCommentData(text);
            }

            @Override
            public void commentFailed() {
                dismissDefaultLoadingDialog();
            }
        });
        // The lesson callbacks only show and hide the loading dialog around the widget's own
        // request.
        mCommentAndGetLessonWidget.setOnGetLessonListener(new CommentAndGetLessonWidget.OnGetLessonListener() {
            @Override
            public void getLessonStart() {
                showDefaultLoadingDialog(getString(R.string.get_lesson_loading));
            }

            @Override
            public void getLessonSuccess() {
                dismissDefaultLoadingDialog();
            }

            @Override
            public void getLessonFailed() {
                dismissDefaultLoadingDialog();
            }
        });
        // Pauses the current player before opening another video so the two screens do not play at
        // once.
        mVideoDetailWidget.setOnItemClickListener((bean) -> {
            if (mSuperPlayerView != null) {
                mSuperPlayerView.onPause();
                TCControllerWindow controller = mSuperPlayerView.getControllerWindow();
                // When the play state equals 1, the controller's pause button is also clicked so
                // the controller runs its own pause handling.
                if (controller != null && mSuperPlayerView.getPlayState() == 1) {
                    controller.mIvPause.performClick();
                }
            }
            TenCentSuperVideoPlayActivity.start(_this(), bean.getId(), bean.getType());
        });
    }

    /**
     * Leaving the foreground pauses playback the same way as opening another video; the null check
     * covers the field cleared in onDestroy.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mSuperPlayerView != null) {
            mSuperPlayerView.onPause();
            TCControllerWindow controller = mSuperPlayerView.getControllerWindow();
            if (controller != null && mSuperPlayerView.getPlayState() == 1) {
                controller.mIvPause.performClick();
            }
        }
    }

    /**
     * Builds a comment row from the logged-in user and the typed text, so it appears at once. With
     * no nickname, an 11-or-more-character username is masked: "12345678901" becomes
     * "123****8901"; shorter or empty usernames are used as they are.
     */
    private void updateCommentData(String text) {
        String nickName = mUserInfo.getNickName();
        long userId = mUserInfo.getUser_id();
        String headImage = mUserInfo.getHeadImage();
        CommentListResponse.RowsBean rowsBean = new CommentListResponse.RowsBean();
        rowsBean.setCreateTime(System.currentTimeMillis());
        if (TextUtils.isEmpty(nickName)) {
            String userName = mUserInfo.getUsername();
            if (!TextUtils.isEmpty(userName) && userName.length() >= 11) {
                nickName = userName.substring(0, 3) + "****" + userName.substring(7, 11);
            } else {
                nickName = userName;
            }
            rowsBean.setNickName(nickName);
        } else {
            rowsBean.setNickName(nickName);
        }
        rowsBean.setHeadUrl(headImage);
        rowsBean.setInfo(text);
        rowsBean.setUserId(userId);
        if (mResponseRows == null) {
            mResponseRows = new ArrayList<>();
        }
        // Index 0 puts the new comment first; the count label then includes it because it is taken
        // from the list size.
        mResponseRows.add(0, rowsBean);
        showCommentView();
        // 滚动到评论列表
        mNestScrollView.post(new Runnable() {
            @Override
            public void run() {
                mNestScrollView.setScrollY(mVideoDetailWidget.getHeight());
            }
        });
    }

    /**
     * Releases the player and clears the field so pause logic skips it afterwards, and removes the
     * brightness observer registered in monitorBright.
     */
    @Override
    protected void onDestroy() {
        if (mSuperPlayerView != null) {
            mSuperPlayerView.resetPlayer();
            mSuperPlayerView.release();
            mSuperPlayerView = null;
        }
        getContentResolver().unregisterContentObserver(BrightnessMode);
        super.onDestroy();
    }

    /**
     * Also called again after a region save, reusing the same presenter unless it reports itself
     * detached.
     */
    private void getVideoInfo() {
        if (mInfoPresenter == null || mInfoPresenter.isDetached()) {
            mInfoPresenter = new InfoPresenter(this);
        }
        mInfoPresenter.info(_this(), mResourceId, mResourceType);
    }

    @Override
    public void onInfoStart() {
        showDefaultLoadingDialog(getString(R.string.loading_detail));
    }

    /**
     * Starts the load chain: details, then recommendations, then comments. On success the loading
     * dialog from onInfoStart is closed later by the comment callbacks or by the state "2" branch.
     */
    @Override
    public void onInfoReturned(@NonNull InfoResponse response) {
        if (!response.isOK()) {
            dismissDefaultLoadingDialog();
            return;
        }
        InfoResponse.DataBean data = response.getData();
        if (data == null) {
            dismissDefaultLoadingDialog();
            return;
        }
        showDetail(data);
        generateStayTimeInfo(getClass().toString(), "", "detail", mVideoTitle, mResourceId, "video");
        getRecommendVideo();
    }

    @Override
    public void onInfoError(@NonNull ApiException e) {
        dismissDefaultLoadingDialog();
        ToastHelper.showCommonToast(_this(), e.getDisplayMessage());
        // A failed detail load closes the screen, since nothing on it can be shown without the
        // details.
        finish();
    }

    /**
     * Copies the response into fields and widgets. An empty video URL returns before the title,
     * widgets, price and purchase state are set, so showIsBuy is not reached in that case.
     */
    private void showDetail(@NonNull InfoResponse.DataBean dataBean) {
        mResourceId = dataBean.getId();
        mBuyType = dataBean.getType();
        // 0 可以看，1需要购买
        mIsBuy = dataBean.getIsBuy();
        mRootColumnId = dataBean.getRootColumnId();
        mProductId = dataBean.getProductId();
        mProductType = dataBean.getProductType();
        mProductName = dataBean.getProductName();
        String url = dataBean.getVideoUrl();
        // Server-side progress, used by setViewUrl as the resume point and uploaded again on back
        // if no newer position arrives.
        mPlayTimes = dataBean.getTimes();
        String timeLength = dataBean.getTimeLength();
        if (!TextUtils.isEmpty(timeLength)) {
            mTotalTime = Integer.parseInt(timeLength);
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        mImageUrl = dataBean.getFileUrl();
        if (!TextUtils.isEmpty(mImageUrl)) {
            Glide.with(_this()).load(mImageUrl).into(mImageThumb);
        }
        // The player gets the URL before the widgets are filled; setViewUrl leaves it paused.
        setViewUrl(url);
        mVideoTitle = dataBean.getTitle();
        mCommentAndGetLessonWidget.setData(dataBean.getIsComment(), dataBean.getIsAttachment(), mResourceId, mResourceType, mVideoTitle, getSupportFragmentManager());
        mPersonInfoWidget.setData(dataBean.getAuthorTel(), dataBean.getIsFollow(), dataBean.getAuthorName(), dataBean.getAuthorHeadUrl(), dataBean.getRemark(), dataBean.getAuthentication());
        mVideoDetailWidget.setData(getSupportFragmentManager(), dataBean.getId(), dataBean.getAlbumId(), dataBean.getType(), mVideoTitle, dataBean.getText(), mImageUrl, dataBean.getColumnName(), dataBean.getWatchCount(), dataBean.getCreateTime(), dataBean.getIsStar(), dataBean.getStar(), dataBean.getIsCollect(), dataBean.getCollect());
        String workInfo = dataBean.getWorkInfo();
        // A non-empty work info enables the practice tab and renders it as HTML; otherwise that
        // tab is hidden.
        if (!TextUtils.isEmpty(workInfo)) {
            $(R.id.practice_container).setVisibility(View.VISIBLE);
            mWebPractice.loadDataWithBaseURL(null, getHtmlData(workInfo), "text/html", "utf-8", null);
        } else {
            $(R.id.practice_container).setVisibility(View.GONE);
        }
        mText = dataBean.getText();
        mPrice = dataBean.getPrice();
        showIsBuy();
        // True only on the reload that follows a saved region, which fires the tv_contact click
        // handler again.
        if (isRefresh) {
            mTvContact.performClick();
        }
    }

    /**
     * Applies the purchase state to the play frame, comment input, buy bar and contact bar; any
     * other value leaves the views unchanged.
     */
    private void showIsBuy() {
        switch (mIsBuy) {
            case "0":
                mBuyContainer.setVisibility(View.GONE);
                mContactContainer.setVisibility(View.GONE);
                mFramePlay.setVisibility(View.VISIBLE);
                mCommentAndGetLessonWidget.setVisibility(View.VISIBLE);
                // Clicks the play frame after 300 ms, which reaches playVideo, so a playable video
                // starts on its own.
                mFramePlay.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mFramePlay.performClick();
                    }
                }, 300);
                break;
            case "1":
                // Price shown with two decimals, for example 9.9 as "9.90", formatted with the
                // default locale.
                mTvMoneyNum.setText(String.format("%.2f", mPrice));
                mFramePlay.setVisibility(View.VISIBLE);
                mCommentAndGetLessonWidget.setVisibility(View.GONE);
                mContactContainer.setVisibility(View.GONE);
                mBuyContainer.setVisibility(View.VISIBLE);
                // Column products show the buy label followed by the product name and the member
                // string; other types show only the buy label.
                if (TextUtils.equals(mProductType, "column")) {// 专栏
                    mTvBuy.setText(getString(R.string.buy) + mProductName + getString(R.string.member));
                } else {
                    mTvBuy.setText(getString(R.string.buy));
                }
                break;
            // Hides all playback and purchase controls; the hint dialog's only button leaves the
            // screen.
            case "2":
                dismissDefaultLoadingDialog();
                mFramePlay.setVisibility(View.GONE);
                mCommentAndGetLessonWidget.setVisibility(View.GONE);
                mBuyContainer.setVisibility(View.GONE);
                mContactContainer.setVisibility(View.GONE);
                showMemberWatchHintDialog();
                break;
        }
    }

    /**
     * Loads the URL at the saved position and pauses right away, so playback waits for the play
     * frame. Progress equal to the total length restarts: times 120 of 600 resumes at 120, times
     * 600 of 600 starts at 0.
     */
    private void setViewUrl(String url) {
        SuperPlayerModel model = new SuperPlayerModel();
        model.url = url;
        int startTime = mPlayTimes == mTotalTime ? 0 : mPlayTimes;
        mSuperPlayerView.playWithModel(model, startTime);
        mSuperPlayerView.onPause();
    }

    /**
     * Wraps the fragment in a page with a device-width viewport and images widened to fit, for
     * loading into the practice web view.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " + "<meta http-equiv=\"Content-Security-Policy\" content=\"upgrade-insecure-requests\"></head><body>";
        String foot = "</body></html>";
        return head + changeImgWidth(bodyHTML) + foot;
    }

    /**
     * Parses the HTML with Jsoup and sets every img style to full width, replacing any style
     * attribute the tag already had; input without images comes back as Jsoup's serialised
     * document.
     */
    public static String changeImgWidth(String htmlText) {
        Document doc = Jsoup.parse(htmlText);
        //获取所有的img标签
        Elements es = doc.getElementsByTag("img");
        //判断是否存在标签
        if (es.size() != 0) {
            for (Element e : es) {
                //动态设置img显示的长宽
                e.attr("style", "width:100%");
            }
        }
        return doc.toString();
    }


    /**
     * Asked for by resource id once the details have loaded.
     */
    private void getRecommendVideo() {
        if (mRecommendVideoPresenter == null || mRecommendVideoPresenter.isDetached()) {
            mRecommendVideoPresenter = new RecommendVideoPresenter(this);
        }
        mRecommendVideoPresenter.recommendVideo(_this(), mResourceId);
    }

    @Override
    public void onRecommendVideoStart() {

    }

    @Override
    public void onRecommendVideoReturned(@NonNull RecommendVideoResponse response) {
        if (!response.isOK()) {
            getComment();
            return;
        }
        List<RecommendVideoResponse.DataBean> dataBeans = response.getData();
        if (CollectionUtil.isEmpty(dataBeans)) {
            getComment();
            return;
        }
        showRecommendVideo(dataBeans);
        getComment();
    }

    @Override
    public void onRecommendVideoError(@NonNull ApiException e) {
        ToastHelper.showCommonToast(_this(), e.getDisplayMessage());
        getComment();
    }

    /**
     * A new adapter is set each time, replacing the previous list rather than adding to it.
     */
    private void showRecommendVideo(@NonNull List<RecommendVideoResponse.DataBean> dataBeans) {
        RecommendVideoAdapter recommendVideoAdapter = new RecommendVideoAdapter(_this(), dataBeans);
        mRvRecommendVideo.setAdapter(recommendVideoAdapter);
        recommendVideoAdapter.setOnItemClickListener(new RecommendVideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull RecommendVideoResponse.DataBean dataBean) {
                if (mSuperPlayerView != null) {
                    mSuperPlayerView.onPause();
                    TCControllerWindow controller = mSuperPlayerView.getControllerWindow();
                    if (controller != null && mSuperPlayerView.getPlayState() == 1) {
                        controller.mIvPause.performClick();
                    }
                }
                // "video" items open another instance of this screen; any other type is opened as
                // a live room by its room id.
                if (TextUtils.equals(dataBean.getType(), "video")) {
                    start(_this(), dataBean.getId(), dataBean.getType());
                } else {// 直播
                    LivePullActivity.start(_this(), dataBean.getRoomId());
                }
            }
        });
    }

    /**
     * Requests page mPage; both the initial load and load-more come through here.
     */
    private void getComment() {
        if (mCommentListPresenter == null || mCommentListPresenter.isDetached()) {
            mCommentListPresenter = new CommentListPresenter(this);
        }
        mCommentListPresenter.commentList(_this(), mResourceId, mPage, PAGE_SIZE);
    }

    @Override
    public void onCommentListStart() {

    }

    @Override
    public void onCommentListReturned(@NonNull CommentListResponse response) {
        // A load-more only stops its animation; the first load instead closes the loading dialog
        // opened for the details.
        if (mSmartRefreshLayout.isLoading()) {
            mSmartRefreshLayout.finishLoadMore();
        } else {
            dismissDefaultLoadingDialog();
        }
        if (!response.isOK()) {
            return;
        }
        List<CommentListResponse.RowsBean> rowsBeans = response.getRows();
        if (rowsBeans == null) {
            rowsBeans = new ArrayList<>();
        }
        // For example 10 rows keeps load-more on and moves to page 2, while 7 rows turns load-more
        // off and leaves the page unchanged.
        boolean isHasMore = rowsBeans.size() >= PAGE_SIZE;// 说明还有更多
        mSmartRefreshLayout.setEnableLoadMore(isHasMore);
        if (isHasMore) {
            mPage++;
        }
        if (mResponseRows == null) {
            mResponseRows = new ArrayList<>();
        }
        // Rows whose id is already listed are skipped, so a page fetched again adds nothing twice.
        for (CommentListResponse.RowsBean row : rowsBeans) {
            if (!containsComment(row)) {
                mResponseRows.add(row);
            }
        }
        showCommentView();
    }

    /**
     * Linear scan by id; TextUtils.equals also counts two null ids as a match.
     */
    private boolean containsComment(CommentListResponse.RowsBean row) {
        for (CommentListResponse.RowsBean existing : mResponseRows) {
            if (TextUtils.equals(existing.getId(), row.getId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCommentListError(@NonNull ApiException e) {
        if (mSmartRefreshLayout.isLoading()) {
            mSmartRefreshLayout.finishLoadMore();
        } else {
            dismissDefaultLoadingDialog();
        }
    }

    /**
     * Shows the list and a count taken from the local list size, not from a server total. The
     * complaint listener is set again on every call, so it always reaches the current adapter.
     */
    private void showCommentView() {
        mRvComment.setVisibility(!CollectionUtil.isEmpty(mResponseRows) ? View.VISIBLE : View.GONE);
        if (CollectionUtil.isEmpty(mResponseRows)) {
            mTvCommentCount.setText(getString(R.string.comment_count_zero_hint));
        } else {
            mTvCommentCount.setText(getString(R.string.comment_count_hint, CollectionUtil.size(mResponseRows)));
        }
        if (mCommentListAdapter == null) {
            mCommentListAdapter = new CommentListAdapter(_this(), mUserInfo.getUser_id(), mResponseRows);
            mRvComment.setAdapter(mCommentListAdapter);
        } else {
            mCommentListAdapter.updateCommentData(mUserInfo.getUser_id(), mResponseRows);
        }

        mCommentListAdapter.setOnItemClickListener(new CommentListAdapter.OnItemClickListener() {
            @Override
            public void onContentComplain(@NonNull CommentListResponse.RowsBean rowsBean) {
                // 举报弹窗
                showComplainDialog(rowsBean);
            }
        });
    }


    /**
     * Complaint reasons come from the disk cache; without a cached, non-empty list no dialog is
     * shown.
     */
    private void showComplainDialog(CommentListResponse.RowsBean rowsBean) {
        DictTypeResponse dictTypeResponse = DiskCacheManager.getInstance().getCacheData(DictTypeResponse.class);
        if (dictTypeResponse == null) {
            return;
        }
        List<DictTypeResponse.DataBean> dataBeanList = dictTypeResponse.getData();
        if (CollectionUtil.isEmpty(dataBeanList)) {
            return;
        }
        ComplainWidget complainWidget = new ComplainWidget(_this());
        complainWidget.setData(dataBeanList);
        BottomDialogFragment bottomDialogFragment = new BottomDialogFragment.Builder().setView(complainWidget).build();
        bottomDialogFragment.show(getSupportFragmentManager(), "TenCentSuperVideoPlayActivity_Complain");
        complainWidget.setOnItemClickListener(new ComplainWidget.OnItemClickListener() {
            @Override
            public void onContentComplain(DictTypeResponse.DataBean dataBean) {
                complain(rowsBean, dataBean);
                bottomDialogFragment.dismiss();
            }

            @Override
            public void cancel() {
                bottomDialogFragment.dismiss();
            }
        });
    }

    /**
     * The complaint sends the comment id and the chosen reason's label.
     */
    private void complain(CommentListResponse.RowsBean rowsBean, DictTypeResponse.DataBean dataBean) {
        if (mComplainCommentPresenter == null || mComplainCommentPresenter.isDetached()) {
            mComplainCommentPresenter = new ComplainCommentPresenter(this);
        }
        mComplainCommentPresenter.complainComment(_this(), rowsBean.getId(), dataBean.getDictLabel());
    }

    @Override
    public void onComplainCommentStart() {
        showDefaultLoadingDialog("");
    }

    @Override
    public void onComplainCommentReturned(@NonNull ComplainCommentResponse data) {
        dismissDefaultLoadingDialog();
        if (!data.isOK()) {
            return;
        }
        ToastHelper.showCommonToast(_this(), getString(R.string.complain_success), 2);
    }

    @Override
    public void onComplainCommentError(@NonNull ApiException apiException) {
        dismissDefaultLoadingDialog();
        ToastHelper.showCommonToast(_this(), apiException.getDisplayMessage());
    }


    /**
     * One handler for every clickable view; the tab containers only change mCurrentSelectTab and
     * redraw through setViewStatus.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.frame_play:
                playVideo();
                break;
            case R.id.tv_buy:
                showBottomBuyView();
                break;
            case R.id.tv_contact:
                showMemberWatchHintDialog();
                break;
            case R.id.comment_container:
                mCurrentSelectTab = COMMENT_LIST;
                setViewStatus();
                break;
            case R.id.recommend_container:
                mCurrentSelectTab = RECOMMEND_VIDEO;
                setViewStatus();
                break;
            case R.id.practice_container:
                mCurrentSelectTab = LESSON_LIST;
                setViewStatus();
                break;
            case R.id.frame_submit:
                SubmitVideoActivity.start(_this(), mResourceType, mResourceId);
                break;
        }
    }

    /**
     * Not cancelable by touching outside; its positive button goes through onBackPressed, so
     * progress is uploaded before leaving.
     */
    private void showMemberWatchHintDialog() {
        MemberWatchHintDialog dialog = new MemberWatchHintDialog.Builder(this).setMessage(getString(R.string.member_watch_video_hint)).setPositive(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }).build();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Shows the selected tab's indicator and content and hides the others. The comment input
     * returns on the comment tab only when mIsBuy is "0", and the scroll is posted so it runs
     * after the visibility changes are laid out.
     */
    private void setViewStatus() {
        if (mCurrentSelectTab == COMMENT_LIST) {
            mTvCommentCount.setSelected(true);
            mTvRecommend.setSelected(false);
            mTvPractice.setSelected(false);
            mViewCommentCount.setVisibility(View.VISIBLE);
            mViewRecommend.setVisibility(View.INVISIBLE);
            mRvRecommendVideo.setVisibility(View.GONE);
            mViewPractice.setVisibility(View.INVISIBLE);
            mWebPractice.setVisibility(View.INVISIBLE);
            mFrameSubmit.setVisibility(View.GONE);
            mRvComment.setVisibility(View.VISIBLE);
            if (TextUtils.equals(mIsBuy, "0")) {
                mCommentAndGetLessonWidget.setVisibility(View.VISIBLE);
            }
        } else if (mCurrentSelectTab == RECOMMEND_VIDEO) {
            mTvCommentCount.setSelected(false);
            mTvRecommend.setSelected(true);
            mTvPractice.setSelected(false);
            mViewCommentCount.setVisibility(View.INVISIBLE);
            mViewRecommend.setVisibility(View.VISIBLE);
            mRvRecommendVideo.setVisibility(View.VISIBLE);
            mRvComment.setVisibility(View.INVISIBLE);
            mCommentAndGetLessonWidget.setVisibility(View.GONE);
            mViewPractice.setVisibility(View.INVISIBLE);
            mWebPractice.setVisibility(View.INVISIBLE);
            mFrameSubmit.setVisibility(View.GONE);
        } else if (mCurrentSelectTab == LESSON_LIST) {
            mTvCommentCount.setSelected(false);
            mTvRecommend.setSelected(false);
            mTvPractice.setSelected(true);
            mViewCommentCount.setVisibility(View.INVISIBLE);
            mViewRecommend.setVisibility(View.INVISIBLE);
            mRvRecommendVideo.setVisibility(View.GONE);
            mRvComment.setVisibility(View.GONE);
            mCommentAndGetLessonWidget.setVisibility(View.GONE);
            mViewPractice.setVisibility(View.VISIBLE);
            mWebPractice.setVisibility(View.VISIBLE);
            mFrameSubmit.setVisibility(View.VISIBLE);
        }
        mNestScrollView.post(new Runnable() {
            @Override
            public void run() {
                mNestScrollView.scrollTo(0, -20);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Posted before the progress upload, whatever that upload returns.
        EventBus.getDefault().post(new RefreshStudyRecordEvent());
        // The event is posted on every back press. When there is play progress, the activity is
        // not closed here; it closes from onTimesReturned() or onTimesError() once the progress
        // upload answers.
        if (mPlayTimes != 0) {
            submitTime();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Sends the resource id and the last recorded position as a decimal string.
     */
    private void submitTime() {
        if (mTimesPresenter == null || mTimesPresenter.isDetached()) {
            mTimesPresenter = new TimesPresenter(this);
        }
        mTimesPresenter.times(_this(), mResourceId, mPlayTimes + "");
    }

    @Override
    public void onTimesStart() {

    }

    /**
     * Calls the superclass method directly, so this override does not run again and no second
     * upload starts; success and error both close the screen.
     */
    @Override
    public void onTimesReturned(TimesResponse data) {
        TenCentSuperVideoPlayActivity.super.onBackPressed();
    }

    @Override
    public void onTimesError(@NonNull ApiException apiException) {
        TenCentSuperVideoPlayActivity.super.onBackPressed();
    }

    /**
     * State "1" only shows a toast; other states swap the thumbnail frame for the player and
     * resume it.
     */
    private void playVideo() {
        if (TextUtils.equals(mIsBuy, "1")) {
            ToastHelper.showCommonToast(_this(), getString(R.string.should_be_bug_can_look_video));
            return;
        }
        // 直接播放
        mVideoPlayContainer.setVisibility(View.GONE);
        mSuperPlayerView.setVisibility(View.VISIBLE);
        mSuperPlayerView.onResume();
    }

    /**
     * Maps the product type to a label, leaving it empty for unknown types. The price is passed as
     * plain text, so 9.9 becomes "9.9" and not the "9.90" shown on screen.
     */
    private void showBottomBuyView() {
        PayWidget payWidget = new PayWidget(_this());
        String productTypeName = "";
        if (TextUtils.equals(mProductType, "column")) {
            productTypeName = getString(R.string.column_lesson);
        } else if (TextUtils.equals(mProductType, "video_album")) {
            productTypeName = getString(R.string.video_album);
        } else if (TextUtils.equals(mProductType, "video")) {
            productTypeName = getString(R.string.video_lesson);
        }
        payWidget.setWidgetData(mProductId, mProductType, productTypeName, mProductName, mPrice + "");
        BottomDialogFragment bottomDialogFragment = new BottomDialogFragment.Builder().setView(payWidget).build();
        bottomDialogFragment.show(getSupportFragmentManager(), "Member365Activity");
        payWidget.setOnOnPayWidgetClickListener(new PayWidget.OnPayWidgetClickListener() {
            @Override
            public void onClickClose() {
                bottomDialogFragment.dismiss();
            }

            // After a successful payment the state becomes "0" locally, so showIsBuy opens
            // playback and auto-plays after 300 ms without reloading the details.
            @Override
            public void onPayFinalState(boolean isSuccess) {
                if (isSuccess) {
                    EventBus.getDefault().post(new PaySuccessEvent());
                    bottomDialogFragment.dismiss();
                    mIsBuy = "0";
                    showIsBuy();
                    setViewStatus();
                }
            }
        });
    }

    /**
     * Fetches the logged-in user's department, which ends in the contact dialog.
     */
    private void getDistrictUserInfo() {
        if (mGetDeptInfoByLoginUserPresenter == null || mGetDeptInfoByLoginUserPresenter.isDetached()) {
            mGetDeptInfoByLoginUserPresenter = new GetDeptInfoByLoginUserPresenter(this);
        }
        mGetDeptInfoByLoginUserPresenter.getDeptInfoByLoginUserView(_this());
    }

    @Override
    public void onGetDeptInfoByLoginUserStart() {

    }

    /**
     * The department fields are kept so the dialog can be shown again when the region picker is
     * cancelled.
     */
    @Override
    public void onGetDeptInfoByLoginUserReturned(@NonNull GetDeptInfoByLoginUserResponse data) {
        if (!data.isOK()) {
            return;
        }
        GetDeptInfoByLoginUserResponse.DataBean dataBean = data.getData();
        if (dataBean == null) {
            return;
        }
        mLeader = dataBean.getLeader();
        mDeptName = dataBean.getDeptName();
        mImgUrl = dataBean.getImgUrl();
        shContactDialog(mDeptName, mLeader, mImgUrl);
    }

    @Override
    public void onGetDeptInfoByLoginUserError(@NonNull ApiException apiException) {

    }

    /**
     * The dialog's modify button starts the region flow: load all districts, pick one, save it,
     * then reload the details.
     */
    private void shContactDialog(String deptName, String leader, String imgUrl) {
        ContactDialog contactDialog = new ContactDialog.Builder(_this()).setErWeiUrl(imgUrl).setName(deptName + "  " + leader).setModify(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRegionData();
            }
        }).build();
        contactDialog.show();
        isRefresh = false;
    }

    /**
     * The district list is fetched again each time the modify button is used.
     */
    private void getRegionData() {
        if (mGetAllDistrictPresenter == null || mGetAllDistrictPresenter.isDetached()) {
            mGetAllDistrictPresenter = new GetAllDistrictPresenter(this);
        }
        mGetAllDistrictPresenter.getAllDistrict(_this());
    }

    @Override
    public void onGetAllDistrictStart() {
        showDefaultLoadingDialog(getString(R.string.getting_address));
    }

    /**
     * The loading dialog is closed here only when the list is non-empty; the picker is then built
     * and shown.
     */
    @Override
    public void onGetAllDistrictReturned(@NonNull GetAllDistrictResponse data) {
        if (!data.isOK()) {
            return;
        }
        List<GetAllDistrictResponse.DataBean> dataBeans = data.getData();
        if (CollectionUtil.isEmpty(dataBeans)) {
            return;
        }
        dismissDefaultLoadingDialog();
        convertDataBeans(dataBeans);
    }

    /**
     * First pass turns the district tree into JsonBean provinces, skipping null entries and
     * provinces without cities; a city without areas is kept with no area list. Second pass
     * flattens them into the parallel picker lists, for example province A with cities X (areas
     * a1, a2) and Y gives options2 [X, Y] and options3 [[a1, a2], []].
     */
    private void convertDataBeans(List<GetAllDistrictResponse.DataBean> dataBeans) {
        int size = CollectionUtil.size(dataBeans);
        for (int i = 0; i < size; i++) {
            GetAllDistrictResponse.DataBean dataBean = dataBeans.get(i);
            if (dataBean == null) {
                continue;
            }
            JsonBean jsonBean = new JsonBean();
            jsonBean.setName(dataBean.getName());
            List<GetAllDistrictResponse.DataBean.ChildrenListBeanX> childrenListBeanXList = dataBean.getChildrenList();
            if (CollectionUtil.isEmpty(childrenListBeanXList)) {
                continue;
            }
            List<JsonBean.CityBean> cityBeans = new ArrayList<>();
            int innerSize = CollectionUtil.size(childrenListBeanXList);
            for (int j = 0; j < innerSize; j++) {
                GetAllDistrictResponse.DataBean.ChildrenListBeanX childrenListBeanX = childrenListBeanXList.get(j);
                if (childrenListBeanX == null) {
                    continue;
                }
                JsonBean.CityBean cityBean = new JsonBean.CityBean();
                cityBean.setName(childrenListBeanX.getName());
                cityBeans.add(cityBean);
                jsonBean.setCityList(cityBeans);
                List<GetAllDistrictResponse.DataBean.ChildrenListBeanX.ChildrenListBean> childrenListBeanList = childrenListBeanX.getChildrenList();
                if (CollectionUtil.isEmpty(childrenListBeanList)) {
                    continue;
                }
                List<String> areaBeans = new ArrayList<>();
                ArrayList<String> citys = new ArrayList<>();
                int innerInnerSize = CollectionUtil.size(childrenListBeanList);
                for (int k = 0; k < innerInnerSize; k++) {
                    GetAllDistrictResponse.DataBean.ChildrenListBeanX.ChildrenListBean childrenListBean = childrenListBeanList.get(k);
                    if (childrenListBean == null) {
                        continue;
                    }
                    areaBeans.add(childrenListBean.getName());
                    citys.add(childrenListBean.getName());
                }
                cityBean.setArea(areaBeans);
            }
            options1Items.add(jsonBean);
        }
        // 构建数据
        for (int i = 0; i < options1Items.size(); i++) {
            ArrayList<String> cityName = new ArrayList<>();
            ArrayList<ArrayList<String>> area = new ArrayList<>();
            List<JsonBean.CityBean> cityBeans = options1Items.get(i).getCityList();
            if (CollectionUtil.isEmpty(cityBeans)) {
                continue;
            }
            for (int j = 0; j < cityBeans.size(); j++) {
                JsonBean.CityBean cityBean = cityBeans.get(j);
                if (cityBean == null) {
                    continue;
                }
                cityName.add(cityBean.getName());// 添加城市
                ArrayList<String> area_State = new ArrayList<>();// 该城市的所有地区列表
                // A city with no areas still adds an empty list, so the city and area indexes stay
                // aligned.
                List<String> areaList = cityBean.getArea();
                if (CollectionUtil.notEmpty(areaList)) {
                    area_State.addAll(areaList);
                }
                area.add(area_State);// 添加该城市所有地区数据
            }
            options2Items.add(cityName);
            options3Items.add(area);
        }
        // 打开页面
        showSelectDressView();
    }

    @Override
    public void onGetAllDistrictError(@NonNull ApiException apiException) {
        dismissDefaultLoadingDialog();
    }

    private void showSelectDressView() {
        // The picker returns indexes into the parallel lists; each level falls back to "" when its
        // list is empty.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                mProvince = options1Items.size() > 0 ? options1Items.get(options1).getPickerViewText() : "";
                mCity = options2Items.size() > 0 && options2Items.get(options1).size() > 0 ? options2Items.get(options1).get(option2) : "";
                mDistrict = options2Items.size() > 0 && options3Items.get(options1).size() > 0 && options3Items.get(options1).get(option2).size() > 0 ? options3Items.get(options1).get(option2).get(options3) : "";
                saveOrModify();
            }
        }).setTitleText(_this().getString(R.string.your_address)).setDividerColor(getResources().getColor(R.color.text_a3a3a3)).setTextColorCenter(getResources().getColor(R.color.title_1d1b1b)).setContentTextSize(20).addOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRefresh = false;
                shContactDialog(mDeptName, mLeader, mImgUrl);
            }
        }).build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * Sends only the picked province, district and city, in that order; the other arguments are
     * empty strings.
     */
    private void saveOrModify() {
        if (mMobileEditPresenter == null || mMobileEditPresenter.isDetached()) {
            mMobileEditPresenter = new MobileEditPresenter(this);
        }
        mMobileEditPresenter.mobileEdit(_this(), "", "", "", "", "", "", mProvince, mDistrict, mCity, "", "", "");
    }

    @Override
    public void onMobileEditStart() {

    }

    /**
     * On success the details are reloaded with isRefresh set, so showDetail fires the contact
     * click handler again.
     */
    @Override
    public void onMobileEditReturned(@NonNull MobileEditResponse data) {
        dismissDefaultLoadingDialog();
        ToastHelper.showCommonToast(_this(), getString(R.string.saving_success), 2);
        isRefresh = true;
        getVideoInfo();
    }

    @Override
    public void onMobileEditError(@NonNull ApiException apiException) {
        dismissDefaultLoadingDialog();
        ToastHelper.showCommonToast(_this(), apiException.getDisplayMessage());
        isRefresh = false;
    }

    /**
     * Copies the system brightness onto this window when the brightness mode equals 0, the
     * platform's manual-mode value. The 0 to 255 setting becomes a 0.01 to 1 window value: 128
     * gives about 0.502, and 0 is raised to 0.01.
     */
    private ContentObserver BrightnessMode = new ContentObserver(new Handler()) {
        // 当监听的值改变时 计算当前亮度值再除以255
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            try {
                // 如果是人工调节模式，先显示前系统的亮度
                if (BrightnessTools.getBrightnessMode(_this().getContentResolver()) == 0) {
                    int brightness = BrightnessTools.getScreenBrightness(_this());
                    WindowManager.LayoutParams window = getWindow().getAttributes();
                    float screenBrightness = brightness * 1.0f / 255;
                    screenBrightness = Math.max(screenBrightness, 0.01f);
                    screenBrightness = Math.min(screenBrightness, 1f);
                    window.screenBrightness = screenBrightness;
                    getWindow().setAttributes(window);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Watches the system brightness setting and its descendants with the observer above; onDestroy
     * unregisters it.
     */
    private void monitorBright() {
        try {
            getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), true, BrightnessMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
