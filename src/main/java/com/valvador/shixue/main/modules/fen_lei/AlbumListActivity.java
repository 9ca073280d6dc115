/*
 * Shows an album detail screen with a poster, a horizontal author list, a buy bar, a collect icon
 * and a two-page pager holding a lesson list and an introduction. Loading starts in initData
 * through refresh, which resets mPage to 0 and asks PageListPresenter for a video or a text page
 * depending on the entry type. onPageListReturned copies product, price, purchase and collect
 * state into fields, refills the shared author and lesson lists, and hands them to the adapters.
 * Pull-to-refresh and load-more re-enter the same request path, and mPage decides whether the
 * results replace the lesson list or extend it. Tab clicks and pager swipes both go through
 * mCurrentMessage and setViewStatus, so the highlight and the visible page stay in step.
 */
package com.valvador.shixue.main.modules.fen_lei;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.torlatix.lib_base.dialog.BottomDialogFragment;
import com.torlatix.lib_base.header.LeftIconRightIconHeader;
import com.torlatix.lib_base.helpers.ToastHelper;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.widget.header.BaseHeader;
import com.torlatix.lib_util.CollectionUtil;
import com.torlatix.lib_util.Util;
import com.torlatix.lib_util.img_loader.ImgLoader;
import com.shixue.lib_common.view.ResizableHeightImageView;
import com.shixue.lib_common.view.ViewPagerCompat;
import com.valvador.shixue.R;
import com.valvador.shixue.base.XShiBaseMvpActivity;
import com.valvador.shixue.main.modules.fen_lei.adapter.AlbumAuthorAdapter;
import com.valvador.shixue.main.modules.fen_lei.event.PaySuccessEvent;
import com.valvador.shixue.main.modules.fen_lei.fragment.AlbumIntroductionFragment;
import com.valvador.shixue.main.modules.fen_lei.fragment.LessonFragment;
import com.valvador.shixue.main.modules.fen_lei.iview.IPageListView;
import com.valvador.shixue.main.modules.fen_lei.presenter.PageListPresenter;
import com.valvador.shixue.main.modules.fen_lei.response.PageListResponse;
import com.valvador.shixue.main.view.BottomShareWidget;
import com.valvador.shixue.pay_ali.PayWidget;
import com.valvador.shixue.video_play.iview.ICollectView;
import com.valvador.shixue.video_play.model.CollectResponse;
import com.valvador.shixue.video_play.presenter.CollectPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for both the page-list presenter and the collect presenter, and handles clicks
 * on the tabs, the collect icon and the buy button.
 */
public class AlbumListActivity extends XShiBaseMvpActivity implements IPageListView, ICollectView, View.OnClickListener {
    /**
     * 已购买
     */
    private static final String TYPE_HAS_BUY = "0";
    /**
     * 还未购买
     */
    private static final String TYPE_NOT_BUY = "1";
    /**
     * 还未收藏
     */
    public static final String HAS_NOT_COLLECT = "1";
    public static final String ALBUM_VALUE = "0";
    /**
     * Intent extra keys written by start and read back in initData.
     */
    private static final String EXTRA_RESOURCE_ID = "id";
    private static final String EXTRA_TYPE = "entryType";
    /**
     * Pager positions of the two tabs; they are also the only values mCurrentMessage is given.
     */
    private static final int LESSON_LIST = 0;
    private static final int ALBUM_INTRODUCTION = 1;
    /**
     * 一页的条数
     */
    private final int PAGE_SIZE = 10;
    private ResizableHeightImageView mIvPosters;
    private RecyclerView mRvAuthor;
    private SmartRefreshLayout mSmartRefreshLayout;
    private TextView mTvMoneyCount;
    private TextView mTvLesson, mTvAlbumIntroduction;
    private View mViewLesson, mViewAlbumIntroduction, mBuyContainer;
    private ImageView mIvCollect;
    private TextView mTvBuy;
    private ViewPagerCompat mVpAlbum;
    private AlbumAuthorAdapter mAlbumAuthorAdapter;
    private AlbumAdapter mAlbumAdapter;
    private PageListPresenter mPageListPresenter;
    private CollectPresenter mCollectPresenter;
    /**
     * The same list instance is kept across responses and cleared in place, and it is the list
     * handed to the author adapter.
     */
    private List<PageListResponse.DataBean.AuthorListBean> mAuthorList;
    /**
     * Holds the accumulated lesson rows across pages, and it is this list that AlbumAdapter and
     * LessonFragment receive.
     */
    private List<PageListResponse.DataBean.ChildrenBean> mDataBeans;
    private LessonFragment mLessonFragment;
    private AlbumIntroductionFragment mAlbumIntroductionFragment;
    /**
     * 当前是专辑详情还是音视频详情
     */
    private String mRequestType;
    /**
     * 专辑还是音视频id
     */
    private String mResourceId;
    /**
     * 专辑简介信息
     */
    private String mAlbumContent;
    /**
     * Poster URL from the last response, reused as the image in the share dialog.
     */
    private String mImageUrl;
    /**
     * 当前专辑标题
     */
    private String mAlbumTitle;
    /**
     * 该专辑是否购买
     */
    private String mIsBuy;
    /**
     * 课程的价格
     */
    private double mPrice;
    /**
     * 商品id
     */
    private String mProductId;
    /**
     * 商品类型
     * video 视频
     * video_album 视频专辑
     * column 专栏
     */
    private String mProductType;
    /**
     * 商品名
     */
    private String mProductName;
    /**
     * 0表示课程列表 1表示专辑简介
     */
    private int mCurrentMessage = 0;
    /**
     * 当前的页面,用于获取更多数据
     */
    private int mPage = 0;
    /**
     * 根专栏ID
     */
    private String mRootColumnId;

    /**
     * The type string later picks the video or text endpoint in getPageList, and it is also passed
     * on to the share and collect requests.
     */
    public static void start(Context context, String resourceId, String type) {
        Intent intent = new Intent(context, AlbumListActivity.class);
        intent.putExtra(EXTRA_RESOURCE_ID, resourceId);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_album_list;
    }

    @Override
    public void initView() {
        // The left header icon goes back and the right icon opens the share sheet.
        LeftIconRightIconHeader header = (LeftIconRightIconHeader) $(R.id.header);
        header.setOnTitleClickListener(new BaseHeader.OnTitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
                showBottomShareWidget();
            }
        });

        mIvPosters = (ResizableHeightImageView) $(R.id.iv_posters);
        mRvAuthor = (RecyclerView) $(R.id.rv_author);
        mSmartRefreshLayout = (SmartRefreshLayout) $(R.id.refresh_layout);
        // Load-more is not triggered while the content does not fill the screen, so a short first
        // page does not fire a second request on its own.
        mSmartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });
        mTvMoneyCount = (TextView) $(R.id.tv_money_count);
        mBuyContainer = $(R.id.buy_container);
        mTvLesson = (TextView) $(R.id.tv_Lesson);
        mViewLesson = $(R.id.view_Lesson);
        mTvAlbumIntroduction = (TextView) $(R.id.tv_album_introduction);
        mViewAlbumIntroduction = $(R.id.view_album_introduction);
        mIvCollect = (ImageView) $(R.id.iv_collect);
        mVpAlbum = (ViewPagerCompat) $(R.id.vp_album);
        mTvBuy = (TextView) $(R.id.tv_buy);
        mTvBuy.setOnClickListener(this);
        $(R.id.lesson_container).setOnClickListener(this);
        $(R.id.album_container).setOnClickListener(this);
        mIvCollect.setOnClickListener(this);

        // Keeps mCurrentMessage in step with swipes, so swiping and tapping a tab produce the same
        // highlight.
        mVpAlbum.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentMessage = position;
                setViewStatus();
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // The id and type must be read before refresh, because getPageList sends both to the
        // presenter.
        if(intent != null) {
            mResourceId = intent.getStringExtra(EXTRA_RESOURCE_ID);
            mRequestType = intent.getStringExtra(EXTRA_TYPE);
        }
        refresh();
    }

    /**
     * 打开底部分享弹窗
     */
    private void showBottomShareWidget() {
        final BottomShareWidget shareView = new BottomShareWidget(_this());
        // An empty intro is replaced by a hint string and stored back into mAlbumContent, so the
        // share sheet always has some text; the next page-list response overwrites it again.
        if(TextUtils.isEmpty(mAlbumContent)){
            mAlbumContent = getString(R.string.album_share_content_empty_hint);
        }
        shareView.setWidgetData(mRequestType, mResourceId, mAlbumTitle, mAlbumContent, mImageUrl);
        final BottomDialogFragment bottomDialogFragment = new BottomDialogFragment.Builder()
                .setView(shareView).build();
        bottomDialogFragment.show(getSupportFragmentManager(), "AlbumListActivity");
        shareView.setOnWidgetClickListener(new BottomShareWidget.OnWidgetClickListener() {
            @Override
            public void onWidgetClick() {
                bottomDialogFragment.dismiss();
            }
        });
    }

    private void getPageList() {
        // A new presenter is created when none exists yet or the old one reports that it is
        // detached.
        if(mPageListPresenter == null || mPageListPresenter.isDetached()) {
            mPageListPresenter = new PageListPresenter(this);
        }
        // Only the exact type "video_album" uses the video endpoint; any other type, including
        // null, goes to the text endpoint. The current mPage and PAGE_SIZE make up the page
        // request.
        if(TextUtils.equals("video_album", mRequestType)) {
            mPageListPresenter.videoPageList(_this(), mResourceId, mPage, PAGE_SIZE);
        } else {
            mPageListPresenter.textPageList(_this(), mResourceId, mPage, PAGE_SIZE);
        }
    }

    @Override
    public void onPageListStart() {
        // The blocking dialog is shown only when SmartRefreshLayout is not already showing its own
        // refresh or load-more indicator, for example on the first load from initData or on the
        // reload after a payment.
        if(!isRefreshingOrLoadMore()) {
            showDefaultLoadingDialog(getString(R.string.loading_special_edition_content));
        }
    }

    @Override
    public void onPageListReturned(PageListResponse pageListResponse) {
        // Closes whichever indicator onPageListStart left open, before any early return below.
        if(!isRefreshingOrLoadMore()) {
            dismissDefaultLoadingDialog();
        } else {
            stopRefreshing();
        }
        if(!pageListResponse.isOK()) return;
        PageListResponse.DataBean data = pageListResponse.getData();
        if(data == null) return;
        mRootColumnId = data.getRootColumnId();
        mImageUrl = data.getImgUrl();
        ImgLoader.INSTANCE.loadImage(mImageUrl, mIvPosters);
        String isCollect = data.getIsCollect();
        setCollectStatus(isCollect, false);
        mAlbumTitle = data.getTitle();
        mIsBuy = data.getIsBuy();
        mPrice = data.getPrice();
        mAlbumContent = data.getInfo();

        mProductId = data.getProductId();
        mProductType = data.getProductType();
        mProductName = data.getProductName();
        // For a "column" product the button reads buy + product name + member; every other type
        // gets the plain buy label.
        if(TextUtils.equals(mProductType, "column")) {//专栏
            mTvBuy.setText(getString(R.string.buy) + mProductName + getString(R.string.member));
        } else {
            mTvBuy.setText(getString(R.string.buy));
        }

        List<PageListResponse.DataBean.AuthorListBean> authorList = data.getAuthorList();
        String isAlbumAuthorTel = data.getIsAlbumAuthorTel();

        if(mAuthorList == null) {
            mAuthorList = new ArrayList<>();
        } else {
            mAuthorList.clear();
        }
        if(authorList != null) {
            mAuthorList.addAll(authorList);
        }
        // The author adapter is built once; later responses update it with the refilled list and
        // the phone flag.
        showAuthorList(isAlbumAuthorTel);

        // The buy bar is shown only when mIsBuy is exactly "1"; "0", null or any other value hides
        // it.
        if (!TextUtils.equals(mIsBuy, TYPE_NOT_BUY)) {
            mBuyContainer.setVisibility(View.GONE);
        } else {
            mBuyContainer.setVisibility(View.VISIBLE);
            mTvMoneyCount.setText(Util.formatPrice(mPrice));
        }

        List<PageListResponse.DataBean.ChildrenBean> children = data.getChildren();
        // An empty or null child list returns here, so the load-more switch, mPage and the lesson
        // list keep their previous state.
        if (CollectionUtil.isEmpty(children)) {
            return;
        }
        // A full page counts as a sign that more rows may exist. Example: at mPage 0 a reply with
        // 10 rows enables load-more, clears the list, appends 10 rows and moves mPage to 1. A
        // later reply with 4 rows disables load-more, appends the rows and leaves mPage at 1.
        boolean hasMore = (children.size() >= PAGE_SIZE);
        mSmartRefreshLayout.setEnableLoadMore(hasMore);
        // This must be read before mPage is incremented, because page 0 means a fresh load that
        // replaces the rows.
        boolean isLoadMore = mPage != 0;
        if(hasMore) mPage++;
        if(mDataBeans == null) {
            mDataBeans = new ArrayList<>();
        }
        if(!isLoadMore) {
            mDataBeans.clear();
        }
        mDataBeans.addAll(children);
        showEditionDetail();
    }

    @Override
    public void onPageListError(ApiException exception) {
        // Mirrors onPageListReturned so the dialog or the refresh indicator is closed on failure
        // too, before the toast is shown.
        if(!isRefreshingOrLoadMore()) {
            dismissDefaultLoadingDialog();
        } else {
            stopRefreshing();
        }
        ToastHelper.showCommonToast(_this(), exception.getDisplayMessage());
    }

    /**
     * 设置作者列表
     * @param authorPhone 作者电话标识
     */
    private void showAuthorList(String authorPhone) {
        // The first call sets up a horizontal layout manager and the adapter; later calls only
        // pass in the new phone flag and the list.
        if(mAlbumAuthorAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_this());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRvAuthor.setLayoutManager(linearLayoutManager);
            mAlbumAuthorAdapter =
                new AlbumAuthorAdapter(this, authorPhone, mAuthorList);
            mRvAuthor.setAdapter(mAlbumAuthorAdapter);
        } else {
            mAlbumAuthorAdapter.updateCommentData(authorPhone, mAuthorList);
        }
    }

    private void showEditionDetail() {
        // The pager adapter is created on the first page; later pages push the new intro and rows
        // into the existing fragments through updateData.
        if(mAlbumAdapter == null) {
            mAlbumAdapter = new AlbumAdapter(getSupportFragmentManager(), mAlbumContent, mDataBeans);
            mVpAlbum.setAdapter(mAlbumAdapter);
        } else {
            //此处更新专辑详情页面(课程列表,专辑简介)
            mAlbumAdapter.updateData(mAlbumContent, mDataBeans);
        }
        // Each load jumps back to the lesson page. If the pager was on the intro page, the change
        // fires onPageSelected, which sets mCurrentMessage to LESSON_LIST before setViewStatus
        // runs.
        mVpAlbum.setCurrentItem(LESSON_LIST);
        setViewStatus();
    }

    /**
     * 刷新
     */
    public void refresh() {
        // Resetting to page 0 makes the next response replace the lesson rows rather than append
        // to them.
        mPage = 0;
        getPageList();
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Requests the page held in mPage, which onPageListReturned advanced after the last full
        // page.
        getPageList();
    }

    /**
     * 停止刷新或加载更多
     */
    private void stopRefreshing() {
        // Each indicator is finished only if it is active, since one call here serves both refresh
        // and load-more.
        if(mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
        }

        if(mSmartRefreshLayout.isLoading()) {
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    private boolean isRefreshingOrLoadMore() {
        return mSmartRefreshLayout.isRefreshing() || mSmartRefreshLayout.isLoading();
    }

    @Override
    public void onClick(View v) {
        // The two tab containers set mCurrentMessage directly; setViewStatus then moves the pager
        // to match.
        switch (v.getId()) {
            case R.id.lesson_container: {// 点击"课程"
                mCurrentMessage = 0;
                setViewStatus();
                break;
            }
            case R.id.album_container: {// 点击"专辑介绍"
                mCurrentMessage = 1;
                setViewStatus();
                break;
            }
            case R.id.iv_collect: {
                collect();
                break;
            }
            case R.id.tv_buy: {
                showBottomBuyView();
                break;
            }
        }
    }

    /**
     * 执行收藏请求
     */
    private void collect() {
        if(mCollectPresenter == null || mCollectPresenter.isDetached()) {
            mCollectPresenter = new CollectPresenter(this);
        }
        // Sends the current type and id; the response's isCollect value decides the icon in
        // setCollectStatus.
        mCollectPresenter.authorInfo(_this(), mRequestType, mResourceId);
    }

    @Override
    public void onCollectStart() {
        // Unlike the page list, the collect request always shows the blocking dialog.
        showDefaultLoadingDialog(getString(R.string.loading_data));
    }

    @Override
    public void onCollectReturn(CollectResponse collectResponse) {
        dismissDefaultLoadingDialog();
        if(!collectResponse.isOK()) return;
        CollectResponse.DataBean data = collectResponse.getData();
        if(data == null) return;
        String isCollect = data.getIsCollect();
        setCollectStatus(isCollect, true);
    }

    @Override
    public void onCollectError(ApiException exception) {
        dismissDefaultLoadingDialog();
        ToastHelper.showCommonToast(_this(), exception.getDisplayMessage());
    }

    /**
     * 设置"收藏"图标状态
     * @param status 状态
     * @param fromCollect 是否从收藏中调用
     */
    private void setCollectStatus(String status, boolean fromCollect) {
        // The value "1" shows the default icon, and any other value, including null, shows the
        // selected icon.
        boolean hasCollect = TextUtils.equals(status, HAS_NOT_COLLECT);
        mIvCollect.setImageResource(hasCollect ? R.drawable.icon_album_collect_default :  R.drawable.icon_album_collect_select);
    }

    private void showBottomBuyView() {
        final PayWidget payWidget = new PayWidget(_this());
        // Types other than column, video_album and video leave an empty type title. The price goes
        // out as Java's double text, for example 99.0 becomes "99.0".
        String typeTitle = "";
        if(TextUtils.equals(mProductType, "column")) {//专栏
            typeTitle = getString(R.string.column_lesson);
        } else if(TextUtils.equals(mProductType, "video_album")) {//专辑
            typeTitle = getString(R.string.video_album);
        } else if(TextUtils.equals(mProductType, "video")) {//单条课程
            typeTitle = getString(R.string.video_lesson);
        }
        payWidget.setWidgetData(mProductId, mProductType, typeTitle, mProductName, "" + mPrice);
        final BottomDialogFragment dialogFragment = new BottomDialogFragment.Builder()
                .setView(payWidget).build();
        dialogFragment.show(getSupportFragmentManager(), "AlbumListActivity");
        payWidget.setOnOnPayWidgetClickListener(new PayWidget.OnPayWidgetClickListener() {
            @Override
            public void onClickClose() {
                dialogFragment.dismiss();
            }

            @Override
            public void onPayFinalState(boolean isSuccess) {
                // A failed payment leaves the dialog open. On success the dialog closes, a
                // PaySuccessEvent is posted, the album is marked bought so the buy bar hides, and
                // refresh reloads from page 0 so the lesson list reflects the purchase.
                if(isSuccess) {
                    dialogFragment.dismiss();
                    EventBus.getDefault().post(new PaySuccessEvent());
                    mBuyContainer.setVisibility(View.GONE);
                    mIsBuy = TYPE_HAS_BUY;
                    if (TextUtils.equals(mIsBuy, TYPE_NOT_BUY)) {
                        mBuyContainer.setVisibility(View.VISIBLE);
                        mTvMoneyCount.setText(Util.formatPrice(mPrice));
                    } else {
                        mBuyContainer.setVisibility(View.GONE);
                    }
                    refresh();
                }
            }
        });
    }

    /**
     *设置课程列表，专辑简介的选中效果
     *
     */
    private void setViewStatus() {
        // The pager is moved first and then both tabs are restyled. The selected tab is bold 14sp
        // with its indicator visible, and the other is normal 12sp with its indicator INVISIBLE,
        // so the tab row keeps its layout.
        mVpAlbum.setCurrentItem(mCurrentMessage);
        if (mCurrentMessage == LESSON_LIST) {//设置课程列表选中状态
            mTvLesson.setSelected(true);
            mTvLesson.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mTvLesson.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            mViewLesson.setVisibility(View.VISIBLE);

            mTvAlbumIntroduction.setSelected(false);
            mViewAlbumIntroduction.setVisibility(View.INVISIBLE);
            mTvAlbumIntroduction.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mTvAlbumIntroduction.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else if (mCurrentMessage == ALBUM_INTRODUCTION) {//设置专辑简介选中状态
            mTvLesson.setSelected(false);
            mViewLesson.setVisibility(View.INVISIBLE);
            mTvLesson.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mTvLesson.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

            mTvAlbumIntroduction.setSelected(true);
            mViewAlbumIntroduction.setVisibility(View.VISIBLE);
            mTvAlbumIntroduction.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mTvAlbumIntroduction.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
    }

    /**
     * Delivered on the main thread; it hides the buy bar and marks the album bought without
     * reloading the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upPaySuccessEvent(PaySuccessEvent paySuccessEvent){
        mBuyContainer.setVisibility(View.GONE);
        mIsBuy = TYPE_HAS_BUY;
    }

    /**
     * Pager adapter whose two fragments are cached in activity fields, so getItem hands back the
     * same instances and data updates reach them directly.
     */
    class AlbumAdapter extends FragmentStatePagerAdapter {

        private String info;
        private List<PageListResponse.DataBean.ChildrenBean> dataBeans;

        public AlbumAdapter(FragmentManager fm, String info,
            List<PageListResponse.DataBean.ChildrenBean> dataBeans) {
            super(fm);
            this.info = info;
            this.dataBeans = dataBeans;
        }

        /**
         * Stores the new values for fragments not yet created and pushes them into any that
         * already exist.
         */
        public void updateData(String info, List<PageListResponse.DataBean.ChildrenBean> dataBeans) {
            this.info = info;
            this.dataBeans = dataBeans;
            if(mLessonFragment != null) {
                mLessonFragment.updateData(dataBeans);
            }
            if(mAlbumIntroductionFragment != null) {
                mAlbumIntroductionFragment.updateData(info);
            }
        }

        /**
         * Each fragment is built lazily from the data held at that moment; any position other than
         * the two tab positions yields null, which getCount's value of 2 keeps the pager from
         * asking for.
         */
        @Override
        public Fragment getItem(int i) {
            if (i == LESSON_LIST) {//课程列表
                if(mLessonFragment == null) {
                    mLessonFragment = LessonFragment.newInstance(dataBeans);
                }
                return mLessonFragment;
            } else if (i == ALBUM_INTRODUCTION) {//专辑简介
                if(mAlbumIntroductionFragment == null) {
                    mAlbumIntroductionFragment = AlbumIntroductionFragment.newInstance(info);
                }
                return mAlbumIntroductionFragment;
            }
            return null;
        }

        /**
         * One page for the lesson list and one for the introduction.
         */
        @Override
        public int getCount() {
            return 2;
        }
    }
}
