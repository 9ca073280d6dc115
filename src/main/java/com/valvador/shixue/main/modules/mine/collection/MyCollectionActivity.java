/*
 * Shows the user's collected items as a paged, pull-to-refresh list. GetCollectionPresenter
 * fetches pages of PAGE_SIZE rows into mDataBeans, and after each successful reply convertData
 * rebuilds mItems from all rows fetched so far, which the MultiTypeAdapter then displays. When an
 * item's binder callback fires, that item is stored in mObject and its type and id go through
 * CollectPresenter.authorInfo. An OK reply drops the item from both lists and reloads from page
 * one. Whether the refresh layout is busy decides, at each request's start and end, if a loading
 * dialog or the layout's own animation is shown.
 */
package com.valvador.shixue.main.modules.mine.collection;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torlatix.lib_base.header.LeftIconTitleHeader;
import com.torlatix.lib_base.helpers.ToastHelper;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.widget.header.BaseHeader;
import com.torlatix.lib_base.views.EmptyView;
import com.torlatix.lib_util.CollectionUtil;
import com.shixue.lib_common.view.SwipeItemLayout;
import com.valvador.shixue.R;
import com.valvador.shixue.base.XShiBaseMvpActivity;
import com.valvador.shixue.main.modules.fen_lei.response.model.AlbumModel;
import com.valvador.shixue.main.modules.fen_lei.response.model.PicTextModel;
import com.valvador.shixue.main.modules.fen_lei.response.model.VideoModel;
import com.valvador.shixue.main.modules.mine.collection.view_binder.CollectionColumnAlbumViewBinder;
import com.valvador.shixue.main.modules.mine.collection.view_binder.CollectionPicTextViewBinder;
import com.valvador.shixue.main.modules.mine.collection.view_binder.CollectionVideoViewBinder;
import com.valvador.shixue.main.modules.mine.iview.IGetCollectionView;
import com.valvador.shixue.main.modules.mine.presenter.GetCollectionPresenter;
import com.valvador.shixue.main.modules.mine.response.GetCollectionResponse;
import com.valvador.shixue.video_play.iview.ICollectView;
import com.valvador.shixue.video_play.model.CollectResponse;
import com.valvador.shixue.video_play.presenter.CollectPresenter;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class MyCollectionActivity extends XShiBaseMvpActivity implements IGetCollectionView, ICollectView {

    /**
     * Rows requested per page; a reply with at least this many rows is taken to mean another page
     * may follow.
     */
    private final static int PAGE_SIZE = 10;
    private GetCollectionPresenter mGetCollectionPresenter;
    /**
     * One-based page sent with the next fetch; refresh resets it to 1 and it advances only after a
     * full page arrives.
     */
    private int mPage = 1;
    private SmartRefreshLayout mSmartRefreshLayout;
    private View mNestScroll;
    private RecyclerView mRvCollection;
    private EmptyView mEmptyView;
    /**
     * Raw rows from every page fetched since the last page-one reply, in arrival order; the only
     * source convertData reads.
     */
    private List<GetCollectionResponse.RowsBean> mDataBeans;

    /**
     * View models rebuilt from mDataBeans after each successful fetch; the adapter is handed this
     * same list instance.
     */
    private List<Object> mItems;
    private MultiTypeAdapter mAdapter;
    private CollectPresenter mCollectPresenter;
    /**
     * Item whose binder callback fired last, read by onCollectReturn to know what to remove; each
     * new click overwrites it.
     */
    private Object mObject;


    public static void start(Context context) {
        Intent starter = new Intent(context, MyCollectionActivity.class);
        context.startActivity(starter);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected boolean needSetStatusBar() {
        return false;
    }



    @Override
    public void initView() {
        LeftIconTitleHeader header = $(R.id.header);
        header.setOnTitleClickListener(new BaseHeader.OnTitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });

        mSmartRefreshLayout = $(R.id.refresh_layout);
        // Keeps load-more from firing while the list is shorter than the screen, so a short first
        // page does not trigger a fetch by itself.
        mSmartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> MyCollectionActivity.this.refresh());
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> MyCollectionActivity.this.loadMore());
        mNestScroll = $(R.id.nest_scroll);
        mRvCollection = $(R.id.rv_collection);
        mEmptyView = $(R.id.empty_view);

        // The first fetch runs with mPage at 1 and the layout idle, so it shows the loading dialog
        // rather than a refresh animation.
        getMyCollection();


        generateStayTimeInfo(getClass().toString(), getString(R.string.my_collection), "module", "", "", "");
    }

    @Override
    public void initData() {

    }


    private void getMyCollection() {
        // A missing or detached presenter is replaced, so a fetch made after detachment still has
        // a live presenter to report back.
        if (mGetCollectionPresenter == null || mGetCollectionPresenter.isDetached()) {
            mGetCollectionPresenter = new GetCollectionPresenter(MyCollectionActivity.this);
        }
        mGetCollectionPresenter.getCollection(_this(), mPage, PAGE_SIZE);
    }

    @Override
    public void onGetCollectionStart() {
        // A gesture-started fetch already shows the layout's animation, so the dialog is only for
        // fetches started in code.
        if (!isRefreshingOrLoadingMore()) {
            showDefaultLoadingDialog(getString(R.string.loading_data));
        }
    }

    @Override
    public void onGetCollectionReturned(GetCollectionResponse response) {
        // Closes whichever indicator onGetCollectionStart chose, using the same busy test.
        if (isRefreshingOrLoadingMore()) {
            stopRefreshing();
        } else {
            dismissDefaultLoadingDialog();
        }

        // On a non-OK reply both lists and mPage stay unchanged, so the next load-more asks for
        // the same page again.
        if (!response.isOK()) {
            return;
        }

        List<GetCollectionResponse.RowsBean> dataBeans = response.getRows();
        // Null rows count as an empty page; on page one this clears the list and leads to the
        // empty view.
        if (dataBeans == null) {
            dataBeans = new ArrayList<>();
        }
        int dataSize = CollectionUtil.size(dataBeans);
        // Example: 10 rows give true, so load-more stays on and mPage goes from 1 to 2; 4 rows
        // give false, load-more turns off and mPage stays.
        boolean avaliable = dataSize >= PAGE_SIZE;
        mSmartRefreshLayout.setEnableLoadMore(avaliable);
        // Must be read before mPage++ below, otherwise a full first page would already look like
        // page 2 and old rows would not be cleared.
        boolean isRefresh = mPage == 1;
        if (avaliable) {
            mPage++;
        }
        if (mDataBeans == null) {
            mDataBeans = new ArrayList<>();
        }
        if (isRefresh) {
            // A page-one reply replaces the old rows instead of appending to them, which is how
            // refresh and the reload after removal start over.
            mDataBeans.clear();
        }
        mDataBeans.addAll(dataBeans);
        // Tested on the accumulated list, so an empty later page leaves earlier rows on screen.
        if (CollectionUtil.isEmpty(mDataBeans)) {
            mNestScroll.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyView.showEmptyIconText(R.drawable.icon_collection_empty, getString(R.string.collection_nothing));
            return;
        }
        mNestScroll.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        // The whole accumulated list is converted again, not just the new page.
        convertData(mDataBeans);

    }

    @Override
    public void onGetCollectionError(ApiException e) {
        if (isRefreshingOrLoadingMore()) {
            stopRefreshing();
        } else {
            dismissDefaultLoadingDialog();
        }
        // mPage is not changed on error, so a retry requests the same page.
        ToastHelper.showCommonToast(_this(), getString(R.string.loading_data_failed));
    }

    private void convertData(List<GetCollectionResponse.RowsBean> dataBeans) {
        // Cleared and reused rather than replaced, so the list the adapter was built with stays
        // the one being filled.
        if (mItems == null) {
            mItems = new ArrayList<>();
        } else {
            mItems.clear();
        }
        int size = CollectionUtil.size(dataBeans);
        for (int i = 0; i < size; i++) {
            GetCollectionResponse.RowsBean dataBean = dataBeans.get(i);
            String rowType = dataBean.getType();
            // Only these type strings are shown: video and live as VideoModel, text as
            // PicTextModel, text_album and video_album as AlbumModel; any other type, including
            // null, stays in mDataBeans but gets no view item.
            if (TextUtils.equals(rowType, "video") || TextUtils.equals(rowType, "live")) {
                VideoModel videoModel = new VideoModel(dataBean.getId(), dataBean.getColumnId(),
                        dataBean.getColumnName(), dataBean.getAlbumId(), dataBean.getTitle(), dataBean.getEpisodes(), dataBean.getIsAlbum(), dataBean.getType()
                        , dataBean.getPrice(), dataBean.getInfo(), dataBean.getImgUrl(), dataBean.getAuthor(), dataBean.getAuthor_tel(), dataBean.getAuthorHeadUrl()
                        , dataBean.getIsBuy(), dataBean.getCreateTime(), dataBean.getVip365(), dataBean.getTimeLength(),
                        dataBean.getRootColumnId(), dataBean.getRootColumnName(), dataBean.getWatchCount(), dataBean.getAuthentication(), dataBean.getRemark(), dataBean.getIsMyFollow());
                // The constructor takes no mode, so it is copied from the row separately.
                videoModel.setMode(dataBean.getMode());
                mItems.add(videoModel);
            } else if (TextUtils.equals(rowType, "text")) {
                PicTextModel picTextModel = new PicTextModel(dataBean.getId(), dataBean.getColumnId(),
                        dataBean.getColumnName(), dataBean.getAlbumId(), dataBean.getTitle(), dataBean.getEpisodes(), dataBean.getIsAlbum(), dataBean.getType()
                        , dataBean.getPrice(), dataBean.getInfo(), dataBean.getImgUrl(), dataBean.getAuthor(),
                        dataBean.getAuthor_tel(), dataBean.getAuthorHeadUrl()
                        , dataBean.getIsBuy(), dataBean.getCreateTime(), dataBean.getVip365(), dataBean.getTimeLength(),
                        dataBean.getRootColumnId(), dataBean.getRootColumnName(), dataBean.getWatchCount(), dataBean.getAuthentication(), dataBean.getRemark(), dataBean.getIsMyFollow());
                mItems.add(picTextModel);
            } else if (TextUtils.equals(rowType, "text_album") || TextUtils.equals(rowType, "video_album")) {
                AlbumModel videoColumnItem = new AlbumModel(dataBean.getId(), dataBean.getColumnId(),
                        dataBean.getColumnName(), dataBean.getAlbumId(), dataBean.getTitle(), dataBean.getEpisodes(), dataBean.getIsAlbum(), dataBean.getType(), dataBean.getPrice(), dataBean.getInfo(), dataBean.getImgUrl(), dataBean.getAuthor(), dataBean.getAuthor_tel(), dataBean.getAuthorHeadUrl()
                        , dataBean.getIsBuy(), dataBean.getCreateTime(), dataBean.getVip365(), dataBean.getTimeLength(),
                        dataBean.getRootColumnId(), dataBean.getRootColumnName(), dataBean.getWatchCount(), dataBean.getAuthentication(), dataBean.getRemark(), dataBean.getIsMyFollow());
                mItems.add(videoColumnItem);
            }
        }

        showColumnDetail();
    }

    private void showColumnDetail() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_this());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRvCollection.setLayoutManager(linearLayoutManager);
        // The first call builds the adapter and registers one binder per model class; later calls
        // only hand over mItems again and redraw.
        if (mAdapter == null) {
            mAdapter = new MultiTypeAdapter(mItems);

            CollectionVideoViewBinder videoViewBinder = new CollectionVideoViewBinder(true);
            // mObject must be set before the request, because onCollectReturn reads it to decide
            // what to remove.
            videoViewBinder.setOnClickIteListener(object -> {
                MyCollectionActivity.this.mObject = object;
                cancelCollect(object.getType(), object.getId());
            });
            mAdapter.register(VideoModel.class, videoViewBinder);

            CollectionPicTextViewBinder picTextViewBinder = new CollectionPicTextViewBinder(true);
            picTextViewBinder.setOnClickIteListener(object -> {
                MyCollectionActivity.this.mObject = object;
                cancelCollect(object.getType(), object.getId());
            });
            mAdapter.register(PicTextModel.class, picTextViewBinder);

            CollectionColumnAlbumViewBinder albumViewBinder = new CollectionColumnAlbumViewBinder();
            albumViewBinder.setOnClickIteListener(object -> {
                MyCollectionActivity.this.mObject = object;
                cancelCollect(object.getType(), object.getId());
            });
            mAdapter.register(AlbumModel.class, albumViewBinder);
            mAdapter.setItems(mItems);
            // Added only when the adapter is first built, so repeated calls do not stack more
            // swipe listeners.
            mRvCollection.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(_this()));
            mRvCollection.setAdapter(mAdapter);
        } else {
            mAdapter.setItems(mItems);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Despite its name, albumId receives the clicked item's id for all three model types.
     */
    private void cancelCollect(String type, String albumId) {
        if (mCollectPresenter == null || mCollectPresenter.isDetached()) {
            mCollectPresenter = new CollectPresenter(MyCollectionActivity.this);
        }
        mCollectPresenter.authorInfo(_this(), type, albumId);
    }

    /**
     * Walks from the end so that removing an entry does not shift an index still to be visited;
     * every row with the same type and id is removed, not just the first.
     */
    private void removeRow(String type, String id) {
        if (mDataBeans == null) {
            return;
        }
        for (int i = mDataBeans.size() - 1; i >= 0; i--) {
            GetCollectionResponse.RowsBean row = mDataBeans.get(i);
            // The row id is turned into a string before comparing, e.g. a row id of 42 becomes
            // "42" and matches the model's id "42".
            if (TextUtils.equals(row.getType(), type) && TextUtils.equals(String.valueOf(row.getId()), id)) {
                mDataBeans.remove(i);
            }
        }
    }


    @Override
    public void onCollectStart() {
        // Shown with an empty message, and closed again by onCollectReturn or onCollectError.
        showDefaultLoadingDialog("");
    }

    @Override
    public void onCollectReturn(CollectResponse response) {
        dismissDefaultLoadingDialog();
        // Nothing is removed on a non-OK reply, and mObject keeps the clicked item.
        if (!response.isOK()) {
            return;
        }

        if (mObject instanceof VideoModel) {
            VideoModel videoModel = (VideoModel) mObject;
            // With no items shown, the adapter is only redrawn and the method returns before the
            // empty-view check below.
            if (CollectionUtil.isEmpty(mItems) && mAdapter != null) {
                //不需要移除
                mAdapter.notifyDataSetChanged();
                return;
            }
            // Removes by equality from mItems, and the matching stored row from mDataBeans.
            mItems.remove(videoModel);
            // The row must also leave mDataBeans, otherwise the next convertData would rebuild the
            // item from it.
            removeRow(videoModel.getType(), videoModel.getId());
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } else if (mObject instanceof PicTextModel) {
            PicTextModel picTextModel = (PicTextModel) mObject;
            if (CollectionUtil.isEmpty(mItems) && mAdapter != null) {
                //不需要移除
                mAdapter.notifyDataSetChanged();
                return;
            }
            // Same removal as for videos, from both mItems and mDataBeans.
            mItems.remove(picTextModel);
            removeRow(picTextModel.getType(), picTextModel.getId());
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } else if (mObject instanceof AlbumModel) {
            AlbumModel columnModel = (AlbumModel) mObject;
            if (CollectionUtil.isEmpty(mItems) && mAdapter != null) {
                //不需要移除
                mAdapter.notifyDataSetChanged();
                return;
            }
            // Same removal again, for albums.
            mItems.remove(columnModel);
            removeRow(columnModel.getType(), columnModel.getId());
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }

        // When the last item was removed, the empty view is shown and no reload happens.
        if (CollectionUtil.isEmpty(mItems)) {
            mNestScroll.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyView.showEmptyIconText(R.drawable.icon_collection_empty, getString(R.string.collection_nothing));
            return;
        }


        // The layout is idle here, so the reload that follows shows the loading dialog.
        mNestScroll.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        // The server's pages have shifted, so the list is reloaded from the first page.
        refresh();
    }

    @Override
    public void onCollectError(ApiException e) {
        dismissDefaultLoadingDialog();
        // Shows the message carried by the exception, unlike the fetch error, which uses a fixed
        // string.
        ToastHelper.showCommonToast(_this(), e.getDisplayMessage());
    }

    /**
     * 下拉刷新
     */
    public void refresh() {
        // Old rows stay on screen until the page-one reply clears them in onGetCollectionReturned.
        mPage = 1;
        getMyCollection();
    }

    /**
     * 上拉加载更多
     */
    private void loadMore() {
        // Uses mPage as already advanced by the last full page; load-more is switched off after a
        // short page, so this does not run again for it.
        getMyCollection();
    }

    /**
     * 停掉刷新动画
     */
    private void stopRefreshing() {
        // Both animations are checked, since either gesture may have started the fetch.
        if (mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
        }
        if (mSmartRefreshLayout.isLoading()) {
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * 判断是否正在刷新/正在加载更多
     *
     * @return boolean
     */
    private boolean isRefreshingOrLoadingMore() {
        // Callers depend on this staying true from request start until the reply, so that the
        // start and end of one fetch pick the same indicator.
        return mSmartRefreshLayout.isRefreshing() || mSmartRefreshLayout.isLoading();
    }
}
