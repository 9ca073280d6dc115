/*
 * Shows the items of one column as a paged, pull-to-refresh list with a purchase bar at the
 * bottom. start packs the column id, type and name into the Intent, and initView reads them and
 * requests page 1. Each successful page is merged into mDataBeans, turned into typed models by
 * dealData, and shown through a MultiTypeAdapter. Every non-empty successful page then triggers a
 * purchase-status request. That reply closes the loading indicator and fills the product fields
 * that the buy dialog uses. mPageNum is the shared paging state: refresh resets it to 1, and
 * loadMore requests whatever value the last full page left in it.
 */
package com.valvador.shixue.main.modules.fen_lei;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.torlatix.lib_base.dialog.BottomDialogFragment;
import com.torlatix.lib_base.header.LeftIconHasBgHeader;
import com.torlatix.lib_base.helpers.ToastHelper;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.widget.header.BaseHeader;
import com.torlatix.lib_base.views.EmptyView;
import com.torlatix.lib_util.CollectionUtil;
import com.torlatix.lib_util.Util;
import com.valvador.shixue.R;
import com.valvador.shixue.base.XShiBaseMvpActivity;
import com.valvador.shixue.main.modules.fen_lei.event.PaySuccessEvent;
import com.valvador.shixue.main.modules.fen_lei.iview.IColumnDetailView;
import com.valvador.shixue.main.modules.fen_lei.iview.IColumnIsBuyView;
import com.valvador.shixue.main.modules.fen_lei.presenter.ColumnDetailPresenter;
import com.valvador.shixue.main.modules.fen_lei.presenter.ColumnIsBuyPresenter;
import com.valvador.shixue.main.modules.fen_lei.response.ColumnDetailResponse;
import com.valvador.shixue.main.modules.fen_lei.response.ColumnIsBuyResponse;
import com.valvador.shixue.main.modules.fen_lei.response.model.AlbumModel;
import com.valvador.shixue.main.modules.fen_lei.response.model.LiveModel;
import com.valvador.shixue.main.modules.fen_lei.response.model.PicTextModel;
import com.valvador.shixue.main.modules.fen_lei.response.model.VideoModel;
import com.valvador.shixue.main.modules.fen_lei.view_binder.PicTextViewBinder;
import com.valvador.shixue.main.modules.fen_lei.view_binder.VideoViewBinder;
import com.valvador.shixue.main.modules.mine.collection.view_binder.CollectionColumnAlbumViewBinder;
import com.valvador.shixue.main.modules.mine.collection.view_binder.CollectionColumnLiveViewBinder;
import com.valvador.shixue.pay_ali.PayWidget;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 专栏详情页面（内容可能是专辑，视频，文章，直播）
 */

public class NewColumnDetailActivity extends XShiBaseMvpActivity implements IColumnDetailView, IColumnIsBuyView {

    private static final String EXTRA_COLUMN_ID = "columnId";
    private static final String EXTRA_COLUMN_TYPE = "columnType";
    private static final String EXTRA_SECOND_COLUMN_NAME = "columnName";
    /**
     * Number of rows requested per page. A reply with fewer rows than this is treated as the last
     * page.
     */
    private static final int PAGE_SIZE = 10;
    //该专栏的id，type
    private String mColumnId;
    private String mColumnType;
    private String mColumnName;
    /**
     * The 1-based page number sent with the next request. It moves forward only after a full page
     * arrives.
     */
    private int mPageNum = 1;

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRvDetail;
    private EmptyView mEmptyView;
    private View mNestScroll;

    private ColumnDetailPresenter mColumnDetailPresenter;
    /**
     * Raw rows from all pages loaded so far. mItems is rebuilt from the whole list every time.
     */
    private List<ColumnDetailResponse.RowsBean> mDataBeans;
    private List<Object> mItems;
    private MultiTypeAdapter mAdapter;
    //该专栏的是否购买获取到的商品的id，type
    private TextView mTvMoneyNum;
    private View mBuyContainer;
    private TextView mTvBuy;
    /**
     * The product fields and price are filled only by onColumnIsBuyReturned. Until that reply
     * arrives they keep their defaults, which are null and 0.0.
     */
    private String mProductId;
    private String mProductType;
    private String mProductName;
    /**
     * The buy bar is shown only when this equals "1".
     */
    private String mBuyStatus;
    private double mColumnPrice;

    private ColumnIsBuyPresenter mColumnIsBuyPresenter;


    public static void start(Context context, String columnId, String columnType, String columnName) {

        Intent intent = new Intent(context, NewColumnDetailActivity.class);
        intent.putExtra(EXTRA_COLUMN_ID, columnId);
        intent.putExtra(EXTRA_COLUMN_TYPE, columnType);
        intent.putExtra(EXTRA_SECOND_COLUMN_NAME, columnName);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activtiy_new_column_detail;
    }

    @Override
    public int setStatusBarColorIfSupport() {
        return getResources().getColor(R.color.smallColor);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            mColumnId = intent.getStringExtra(EXTRA_COLUMN_ID);
            mColumnType = intent.getStringExtra(EXTRA_COLUMN_TYPE);
            mColumnName = intent.getStringExtra(EXTRA_SECOND_COLUMN_NAME);
        }
        final LeftIconHasBgHeader header = $(R.id.header);
        // The title comes straight from the Intent extra. It is null if the Activity was started
        // without that extra.
        header.setTitle(mColumnName);
        header.setOnTitleClickListener(new BaseHeader.OnTitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        mNestScroll = $(R.id.nest_scroll);
        mEmptyView = $(R.id.empty_view);
        mRvDetail = $(R.id.rv_detail);
        mRefreshLayout = $(R.id.refresh_layout);
        // Load-more is turned off while the list does not fill the screen. It is also switched on
        // or off after each page in onColumnDetailReturned.
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                refresh();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                loadMore();
            }
        });
        mTvMoneyNum = $(R.id.tv_money_num);
        mBuyContainer = $(R.id.buy_container);
        mTvBuy = $(R.id.tv_buy);
        $(R.id.tv_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomBuyView();
            }
        });
        // This first request happens with no refresh in progress, so onColumnDetailStart shows the
        // loading dialog.
        getPageList();
    }

    /**
     * 显示购买页面
     */
    private void showBuyViewAndPrice() {
        // Any value other than "1", including null, hides the bar. "%.2f" always prints two
        // decimals in the default locale; for example, a price of 9.5 shows as 9.50.
        mBuyContainer.setVisibility(TextUtils.equals(mBuyStatus, "1") ? View.VISIBLE : View.GONE);
        mTvMoneyNum.setText(String.format("%.2f", mColumnPrice));
    }

    /**
     * 购买过程
     */
    private void showBottomBuyView() {
        // No dialog opens when the Intent carried no column type.
        if (TextUtils.isEmpty(mColumnType)) {
            return;
        }
        PayWidget payWidget = new PayWidget(_this());
        // The widget receives the product id, type, name and price stored by the last
        // purchase-status reply.
        payWidget.setWidgetData(mProductId, mProductType, getString(R.string.column_lesson), mProductName, Util.formatPrice(mColumnPrice));
        final BottomDialogFragment bottomDialogFragment = new BottomDialogFragment.Builder().setView(payWidget).build();
        bottomDialogFragment.show(getSupportFragmentManager(), "Member365Activity");
        payWidget.setOnOnPayWidgetClickListener(new PayWidget.OnPayWidgetClickListener() {
            @Override
            public void onClickClose() {
                bottomDialogFragment.dismiss();
            }

            // On success it closes the dialog, hides the buy bar and broadcasts PaySuccessEvent.
            // On failure the dialog stays open.
            @Override
            public void onPayFinalState(boolean success) {
                if (success) {
                    bottomDialogFragment.dismiss();
                    mBuyContainer.setVisibility(View.GONE);
                    EventBus.getDefault().post(new PaySuccessEvent());
                }
            }
        });

    }

    @Override
    public void initData() {

    }

    private void getPageList() {
        // A new presenter is built when there is none or the existing one has been detached.
        // Otherwise the same one is reused for every page.
        if (mColumnDetailPresenter == null || mColumnDetailPresenter.isDetached()) {
            mColumnDetailPresenter = new ColumnDetailPresenter(this);
        }
        mColumnDetailPresenter.columnDetail(_this(), mColumnId, mPageNum, PAGE_SIZE);
    }

    @Override
    public void onColumnDetailStart() {
        // The modal dialog is shown only for requests that did not start from pull-to-refresh or
        // load-more, because those show the refresh layout's own indicator.
        if (!isRefreshingOrLoadingMore()) {
            showDefaultLoadingDialog(R.string.loading_data);
        }
    }

    @Override
    public void onColumnDetailReturned(ColumnDetailResponse response) {
        // A failed reply only ends whichever indicator is active. The current list and mPageNum
        // are left unchanged.
        if (!response.isOK()) {
            if (isRefreshingOrLoadingMore()) {
                stopRefreshing();
            } else {
                dismissDefaultLoadingDialog();
            }
            return;
        }
        List<ColumnDetailResponse.RowsBean> rows = response.getRows();
        //根据返回的数据判断属于刷新还是加载
        boolean enableLoadMore = CollectionUtil.size(rows) >= PAGE_SIZE;
        mRefreshLayout.setEnableLoadMore(enableLoadMore);
        // append is read before mPageNum is increased. If it were read after, a first page that
        // came back full would look like an append.
        boolean append = mPageNum != 1;
        if (enableLoadMore) {
            mPageNum++;
        }
        if (mDataBeans == null) {
            mDataBeans = new ArrayList<>();
        }
        if (!append) {
            mDataBeans.clear();
        }
        if (!CollectionUtil.isEmpty(rows)) {
            mDataBeans.addAll(rows);
        }
        // This branch is reached only when nothing at all has been collected. It shows the empty
        // view and does not request the purchase status.
        if (CollectionUtil.isEmpty(mDataBeans)) {
            if (isRefreshingOrLoadingMore()) {
                stopRefreshing();
            } else {
                dismissDefaultLoadingDialog();
            }
            mNestScroll.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyView.showEmptyIconText(R.drawable.icon_no_data, getString(R.string.no_data_hint), getResources().getColor(R.color.color_649DF9));
            return;
        }
        mNestScroll.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        // On this success path the loading indicator is not stopped here. It is stopped by the
        // purchase-status callbacks that getColumnBuyStatus leads to.
        dealData();
        getColumnBuyStatus();
    }

    @Override
    public void onColumnDetailError(ApiException e) {
        if (isRefreshingOrLoadingMore()) {
            stopRefreshing();
        } else {
            dismissDefaultLoadingDialog();
        }
        ToastHelper.showCommonToast(_this(), e.getDisplayMessage());
    }

    /**
     * Rebuilds mItems from all collected rows and chooses a model class from each row's type
     * string. Rows whose type matches none of the branches are left out of the list.
     */
    private void dealData() {
        if (mItems == null) {
            mItems = new ArrayList<>();
        } else {
            mItems.clear();
        }
        int size = CollectionUtil.size(mDataBeans);
        for (int i = 0; i < size; i++) {
            ColumnDetailResponse.RowsBean rowsBean = mDataBeans.get(i);
            String type = rowsBean.getType();
            if (TextUtils.equals(type, "video")) {
                // The video and live models also receive the room id, which the article and album
                // models do not.
                VideoModel videoModel = new VideoModel(rowsBean.getId(), rowsBean.getColumnId(), rowsBean.getColumnName(), rowsBean.getAlbumId(), rowsBean.getTitle(), rowsBean.getEpisodes(), rowsBean.getIsAlbum(),
                        rowsBean.getType(), rowsBean.getPrice(), rowsBean.getInfo(), rowsBean.getImgUrl(), rowsBean.getAuthor(), rowsBean.getAuthor_tel(),
                        rowsBean.getAuthorHeadUrl(), rowsBean.getIsBuy(), rowsBean.getCreateTime(), rowsBean.getVip365(),
                        rowsBean.getTimeLength(), rowsBean.getRootColumnId(), rowsBean.getRootColumnName(), rowsBean.getWatchCount(), rowsBean.getAncestors(), rowsBean.getReleaseTime(), rowsBean.getTimes(), rowsBean.getLiveStatus(),
                        rowsBean.getLiveWatchCount(), rowsBean.getAuthentication(), rowsBean.getRemark(), rowsBean.getIsMyFollow(), rowsBean.getGrade(), rowsBean.getTop(), rowsBean.getIsClassWork(), rowsBean.getRoomId());
                mItems.add(videoModel);
            } else if (TextUtils.equals(type, "text")) {
                //文章类型
                PicTextModel picTextModel = new PicTextModel(rowsBean.getId(), rowsBean.getColumnId(), rowsBean.getColumnName(), rowsBean.getAlbumId(), rowsBean.getTitle(), rowsBean.getEpisodes(), rowsBean.getIsAlbum(),
                        rowsBean.getType(), rowsBean.getPrice(), rowsBean.getInfo(), rowsBean.getImgUrl(), rowsBean.getAuthor(), rowsBean.getAuthor_tel(),
                        rowsBean.getAuthorHeadUrl(), rowsBean.getIsBuy(), rowsBean.getCreateTime(), rowsBean.getVip365(),
                        rowsBean.getTimeLength(), rowsBean.getRootColumnId(), rowsBean.getRootColumnName(), rowsBean.getWatchCount(), rowsBean.getAncestors(), rowsBean.getReleaseTime(), rowsBean.getTimes(), rowsBean.getLiveStatus(),
                        rowsBean.getLiveWatchCount(), rowsBean.getAuthentication(), rowsBean.getRemark(), rowsBean.getIsMyFollow(), rowsBean.getGrade(), rowsBean.getTop(), rowsBean.getIsClassWork());

                mItems.add(picTextModel);
            } else if (TextUtils.equals(type, "text_album") || TextUtils.equals(type, "video_album")) {
                AlbumModel albumModel = new AlbumModel(rowsBean.getId(), rowsBean.getColumnId(), rowsBean.getColumnName(), rowsBean.getAlbumId(), rowsBean.getTitle(), rowsBean.getEpisodes(), rowsBean.getIsAlbum(),
                        rowsBean.getType(), rowsBean.getPrice(), rowsBean.getInfo(), rowsBean.getImgUrl(), rowsBean.getAuthor(), rowsBean.getAuthor_tel(),
                        rowsBean.getAuthorHeadUrl(), rowsBean.getIsBuy(), rowsBean.getCreateTime(), rowsBean.getVip365(),
                        rowsBean.getTimeLength(), rowsBean.getRootColumnId(), rowsBean.getRootColumnName(), rowsBean.getWatchCount(), rowsBean.getAncestors(), rowsBean.getReleaseTime(), rowsBean.getTimes(), rowsBean.getLiveStatus(),
                        rowsBean.getLiveWatchCount(), rowsBean.getAuthentication(), rowsBean.getRemark(), rowsBean.getIsMyFollow(), rowsBean.getGrade(), rowsBean.getTop(), rowsBean.getIsClassWork());
                mItems.add(albumModel);
            } else if (TextUtils.equals(type, "live")) {
                LiveModel liveModel = new LiveModel(rowsBean.getId(), rowsBean.getColumnId(), rowsBean.getColumnName(), rowsBean.getAlbumId(), rowsBean.getTitle(), rowsBean.getEpisodes(), rowsBean.getIsAlbum(),
                        rowsBean.getType(), rowsBean.getPrice(), rowsBean.getInfo(), rowsBean.getImgUrl(), rowsBean.getAuthor(), rowsBean.getAuthor_tel(),
                        rowsBean.getAuthorHeadUrl(), rowsBean.getIsBuy(), rowsBean.getCreateTime(), rowsBean.getVip365(),
                        rowsBean.getTimeLength(), rowsBean.getRootColumnId(), rowsBean.getRootColumnName(), rowsBean.getWatchCount(), rowsBean.getAncestors(), rowsBean.getReleaseTime(), rowsBean.getTimes(), rowsBean.getLiveStatus(),
                        rowsBean.getLiveWatchCount(), rowsBean.getAuthentication(), rowsBean.getRemark(), rowsBean.getIsMyFollow(), rowsBean.getGrade(), rowsBean.getTop(), rowsBean.getIsClassWork(), rowsBean.getRoomId());
                // Only live items get the mode, set after construction.
                liveModel.setMode(rowsBean.getMode());
                mItems.add(liveModel);
            }
        }
        showColumnDetail();

    }

    //显示专栏详情
    private void showColumnDetail() {
        // A new layout manager is set on every call. The adapter and its four binders are created
        // only once; later calls give it the items again and refresh the whole list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(_this());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRvDetail.setLayoutManager(layoutManager);
        if (mAdapter == null) {
            mAdapter = new MultiTypeAdapter(mItems);
            //视频类型的
            VideoViewBinder videoViewBinder = new VideoViewBinder(true);
            mAdapter.register(VideoModel.class, videoViewBinder);
            PicTextViewBinder picTextViewBinder = new PicTextViewBinder(true);
            mAdapter.register(PicTextModel.class, picTextViewBinder);
            CollectionColumnAlbumViewBinder columnAlbumViewBinder = new CollectionColumnAlbumViewBinder();
            mAdapter.register(AlbumModel.class, columnAlbumViewBinder);
            CollectionColumnLiveViewBinder liveViewBinder = new CollectionColumnLiveViewBinder();
            mAdapter.register(LiveModel.class, liveViewBinder);
            // A type missing from these registrations would have no binder, so any new model class
            // added in dealData needs a register call here.
            mAdapter.setItems(mItems);
            mRvDetail.setAdapter(mAdapter);
        } else {
            mAdapter.setItems(mItems);
            mAdapter.notifyDataSetChanged();
        }
    }

    //获取是否购买的状态
    private void getColumnBuyStatus() {
        if (mColumnIsBuyPresenter == null || mColumnIsBuyPresenter.isDetached()) {
            mColumnIsBuyPresenter = new ColumnIsBuyPresenter(this);
        }
        // Sent after every successful non-empty page, including refreshes and load-more pages.
        mColumnIsBuyPresenter.columnisBuy(_this(), mColumnId);
    }

    @Override
    public void onColumnIsBuyStart() {

    }

    @Override
    public void onColumnIsBuyReturned(ColumnIsBuyResponse response) {
        // The indicator from the detail request is closed here, whether this reply reports OK or
        // not.
        if (isRefreshingOrLoadingMore()) {
            stopRefreshing();
        } else {
            dismissDefaultLoadingDialog();
        }
        // A non-OK reply or null data leaves the earlier product fields and the buy bar as they
        // were.
        if (!response.isOK()) {
            return;
        }
        ColumnIsBuyResponse.DataBean data = response.getData();
        if (data == null) {
            return;
        }
        mProductId = data.getProductId();
        mProductType = data.getProductType();
        mProductName = data.getProductName();
        mColumnPrice = data.getPrice();
        mBuyStatus = data.getIsBuy();
        // The button text is built from string resources with the product name placed between
        // them.
        mTvBuy.setText(getString(R.string.buy) + mProductName + getString(R.string.member));
        showBuyViewAndPrice();
    }

    @Override
    public void onColumnIsBuyError(ApiException e) {
        // The error path also closes the indicator left open by the detail request, then shows the
        // message.
        if (isRefreshingOrLoadingMore()) {
            stopRefreshing();
        } else {
            dismissDefaultLoadingDialog();
        }
        ToastHelper.showCommonToast(_this(), e.getDisplayMessage());
    }

    /**
     * Resetting to 1 makes onColumnDetailReturned clear the old rows instead of appending.
     */
    public void refresh() {
        mPageNum = 1;
        getPageList();
    }

    /**
     * Requests mPageNum as it was left by the last full page.
     */
    private void loadMore() {
        getPageList();
    }

    /**
     * Each indicator is finished only if it is active, so it does not matter which gesture started
     * the request.
     */
    private void stopRefreshing() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadMore();
        }
    }

    private boolean isRefreshingOrLoadingMore() {

        return mRefreshLayout.isRefreshing() || mRefreshLayout.isLoading();
    }

    /**
     * Handles PaySuccessEvent on the main thread by hiding the buy bar. This includes the event
     * that this screen posts itself after paying.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upPaySuccessEvent(PaySuccessEvent paySuccessEvent) {
        mBuyContainer.setVisibility(View.GONE);

    }
}
