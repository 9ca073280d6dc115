/*
 * Shows one column's content as a paged vertical list, with a horizontal row of second-level
 * columns above it, an optional row of third-level columns, and a buy bar. initView reads the
 * intent extras and builds the second row. Picking a second column either lists its parent
 * directly or fetches its column tree through ColumnTreePresenter; the tree reply builds the third
 * row and calls refresh. refresh and loadMore ask ColumnDetailPresenter for page mPageNum of
 * mThirdColumnId, and the replies are collected in mDataBeans, converted into typed models and
 * shown through a MultiTypeAdapter. mRootColumnId, mColumnType, mBuyStatus, mColumnPrice and
 * mColumnName hold what the buy bar and pay dialog sell.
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
import com.torlatix.lib_util.CollectionUtil;
import com.torlatix.lib_util.Util;
import com.valvador.shixue.R;
import com.valvador.shixue.base.XShiBaseMvpActivity;
import com.valvador.shixue.main.modules.fen_lei.adapter.HorizontalSecondColumnAdapter;
import com.valvador.shixue.main.modules.fen_lei.adapter.HorizontalThirdColumnAdapter;
import com.valvador.shixue.main.modules.fen_lei.iview.IColumnDetailView;
import com.valvador.shixue.main.modules.fen_lei.iview.IColumnTreeView;
import com.valvador.shixue.main.modules.fen_lei.presenter.ColumnDetailPresenter;
import com.valvador.shixue.main.modules.fen_lei.presenter.ColumnTreePresenter;
import com.valvador.shixue.main.modules.fen_lei.response.ColumnDetailResponse;
import com.valvador.shixue.main.modules.fen_lei.response.ColumnTreeResponse;
import com.valvador.shixue.main.modules.fen_lei.response.model.AlbumModel;
import com.valvador.shixue.main.modules.fen_lei.response.model.PicTextModel;
import com.valvador.shixue.main.modules.fen_lei.response.model.SecondColumnModel;
import com.valvador.shixue.main.modules.fen_lei.response.model.ThirdColumnModel;
import com.valvador.shixue.main.modules.fen_lei.response.model.VideoModel;
import com.valvador.shixue.main.modules.fen_lei.view_binder.ColumnAlbumViewBinder;
import com.valvador.shixue.main.modules.fen_lei.view_binder.PicTextViewBinder;
import com.valvador.shixue.main.modules.fen_lei.view_binder.VideoViewBinder;
import com.valvador.shixue.pay_ali.PayWidget;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 第二栏目详情页
 */

public class ColumnDetailActivity extends XShiBaseMvpActivity implements IColumnTreeView, IColumnDetailView {

    /**
     * Intent extra keys: start writes each value under its key and initView reads it back under
     * the same key.
     */
    private static final String EXTRA_ROOT_COLUMN_ID = "rootColumnId";
    private static final String EXTRA_PRODUCT_TYPE = "columnType";
    private static final String EXTRA_BUY_STATUS = "buyStatus";
    private static final String EXTRA_PRICE = "price";
    private static final String EXTRA_PARENT_NAME = "parentName";//父栏目名称
    private static final String EXTRA_SECOND_COLUMN_ID = "secondColumnId";
    private static final String EXTRA_SECOND_COLUMN_NAME = "columnName";
    private static final String EXTRA_SECOND_COLUMN_MODELS = "secondColumnModels";

    private RecyclerView mRvSecondColumn;
    private RecyclerView mRvThirdColumn;
    private RecyclerView mRvDetail;
    private SmartRefreshLayout mRefreshLayout;
    private TextView mTvMoneyNum;
    private View mBuyContainer;

    /**
     * Id handed to the pay dialog as the item being bought; it follows whichever column was picked
     * last, while mThirdColumnId alone decides which content is listed.
     */
    private String mRootColumnId;
    private String mColumnType;
    /**
     * Buy status string; the buy bar is shown only when it equals "1".
     */
    private String mBuyStatus;
    private double mColumnPrice; // 该栏目的价格
    private String mParentName; // 父栏目名称
    private String mSecondColumnId;
    /**
     * Replaced with the picked column's description on every pick; for the "All" entry it is
     * restored from mSecondColumnName.
     */
    private String mColumnName; // 购买需要传的名字
    /**
     * Copy of mColumnName taken when a second column's tree arrives, so that choosing "All" after
     * a third column can restore the second column's name.
     */
    private String mSecondColumnName;
    /**
     * Second-level entries from the intent; each carries its own data and its parent's data (the
     * getParent* getters), and an entry with an empty column id stands for the parent itself.
     */
    private List<SecondColumnModel> mSecondColumnModels;
    /**
     * Column whose content is requested: the second column id for "All", a third column's id when
     * one is picked, or the parent column id.
     */
    private String mThirdColumnId;
    /**
     * Next page to request, starting at 1; refresh resets it and a full reply advances it.
     */
    private int mPageNum = 1;
    /**
     * A reply with at least this many rows is taken to mean that more pages may follow.
     */
    private static final int PAGE_SIZE = 10;

    private ColumnTreePresenter mColumnTreePresenter;
    private ColumnDetailPresenter mColumnDetailPresenter;
    /**
     * The same list is reused: convertThirdColumn clears and refills it for each new second
     * column.
     */
    private List<ThirdColumnModel> mThirdColumnModels = new ArrayList<>();
    /**
     * All rows received since the last page-1 reply, in arrival order; dealData rebuilds the shown
     * items from this whole list.
     */
    private List<ColumnDetailResponse.RowsBean> mDataBeans;
    private MultiTypeAdapter mAdapter;
    /**
     * View models built from mDataBeans; the same list instance is refilled and handed to
     * mAdapter.
     */
    private List<Object> mItems;
    private HorizontalThirdColumnAdapter mHorizontalThirdColumnAdapter;

    /**
     * secondColumnModels must not be null, because it is copied into a new ArrayList whose
     * constructor throws on null. secondColumName is stored under the key that initView reads into
     * mColumnName.
     */
    public static void start(Context context, String rootColumnId,
                             String columnType, String isBuy, double Price,
                             String parentName, String secondColumnId,
                             String secondColumName, List<SecondColumnModel> secondColumnModels) {
        Intent intent = new Intent(context, ColumnDetailActivity.class);
        intent.putExtra(EXTRA_ROOT_COLUMN_ID, rootColumnId);
        intent.putExtra(EXTRA_PRODUCT_TYPE, columnType);
        intent.putExtra(EXTRA_BUY_STATUS, isBuy);
        intent.putExtra(EXTRA_PRICE, Price);
        intent.putExtra(EXTRA_PARENT_NAME, parentName);
        intent.putExtra(EXTRA_SECOND_COLUMN_ID, secondColumnId);
        intent.putExtra(EXTRA_SECOND_COLUMN_NAME, secondColumName);
        intent.putParcelableArrayListExtra(EXTRA_SECOND_COLUMN_MODELS, new ArrayList<>(secondColumnModels));
        context.startActivity(intent);
    }

    @Override
    public void onColumnTreeStart() {
        // A successful tree reply does not close this dialog; the detail reply that follows
        // through convertThirdColumn and refresh closes it.
        showDefaultLoadingDialog(getString(R.string.loading_data));
    }

    @Override
    public void onColumnTreeReturned(ColumnTreeResponse response) {
        // A failed reply or missing data closes the dialog and leaves the current third row and
        // list unchanged.
        if (!response.isOK()) {
            dismissDefaultLoadingDialog();
            return;
        }
        ColumnTreeResponse.DataBean data = response.getData();
        if (data == null) {
            dismissDefaultLoadingDialog();
            return;
        }
        List<ColumnTreeResponse.DataBean.ChildrenListBeanX> childrenList = data.getChildrenList();
        convertThirdColumn(childrenList);
    }

    @Override
    public void onColumnTreeError(ApiException e) {
        dismissDefaultLoadingDialog();
        ToastHelper.showCommonToast(_this(), e.getDisplayMessage());
    }

    /**
     * No dialog is shown here; callers show one before calling refresh when they want one.
     */
    @Override
    public void onColumnDetailStart() {
    }

    @Override
    public void onColumnDetailReturned(ColumnDetailResponse response) {
        // A reply to a pull gesture stops the refresh or load-more indicator; any other request
        // was started from code, so the loading dialog is closed instead.
        if (isRefreshingOrLoadingMore()) {
            stopRefreshing();
        } else {
            dismissDefaultLoadingDialog();
        }
        // A failed reply leaves mDataBeans, mPageNum and the load-more flag as they were.
        if (!response.isOK()) {
            return;
        }
        List<ColumnDetailResponse.RowsBean> rows = response.getRows();
        final boolean mayLoadMore = CollectionUtil.size(rows) >= PAGE_SIZE;
        mRefreshLayout.setEnableLoadMore(mayLoadMore);
        // Read before mPageNum advances: true means this reply is for a later page, so its rows
        // are appended, while a page-1 reply clears the old rows first. Example: page 1 returns 10
        // rows, so the list is cleared, holds 10, mPageNum becomes 2 and load more stays on; page
        // 2 then returns 4 rows, so the list grows to 14, mPageNum stays 2 and load more is
        // switched off.
        final boolean hasRefreshOrLoadMore = mPageNum != 1;
        if (mayLoadMore) {
            mPageNum++;
        }
        if (mDataBeans == null) {
            mDataBeans = new ArrayList<>();
        }
        if (!hasRefreshOrLoadMore) {
            mDataBeans.clear();
        }
        if (!CollectionUtil.isEmpty(rows)) {
            mDataBeans.addAll(rows);
        }
        // With no rows the list is hidden and the method returns early. The buy bar and price
        // are updated in either case.
        if (CollectionUtil.isEmpty(mDataBeans)) {
            mRvDetail.setVisibility(View.GONE);
            showBuyViewAndPrice();
            return;
        }
        mRvDetail.setVisibility(View.VISIBLE);
        dealData();
        showBuyViewAndPrice();
    }

    @Override
    public void onColumnDetailError(ApiException e) {
        // mPageNum is left as it is on error, so the next load more asks for the same page again.
        if (isRefreshingOrLoadingMore()) {
            stopRefreshing();
        } else {
            dismissDefaultLoadingDialog();
        }
        ToastHelper.showCommonToast(_this(), e.getDisplayMessage());

    }

    @Override
    public void initData() {

    }

    @Override
    public int layoutId() {
        return R.layout.activtiy_column_detail;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves its field null and the price 0; showSecondColumnAdapter then
            // either overwrites these with the first second-column entry's parent data or uses
            // mSecondColumnId as the tree request's input.
            mRootColumnId = intent.getStringExtra(EXTRA_ROOT_COLUMN_ID);
            mColumnType = intent.getStringExtra(EXTRA_PRODUCT_TYPE);
            mBuyStatus = intent.getStringExtra(EXTRA_BUY_STATUS);
            mColumnPrice = intent.getDoubleExtra(EXTRA_PRICE, 0);
            mParentName = intent.getStringExtra(EXTRA_PARENT_NAME);
            mSecondColumnId = intent.getStringExtra(EXTRA_SECOND_COLUMN_ID);
            mColumnName = intent.getStringExtra(EXTRA_SECOND_COLUMN_NAME);
            mSecondColumnModels = intent.getParcelableArrayListExtra(EXTRA_SECOND_COLUMN_MODELS);
        }
        LeftIconHasBgHeader header = $(R.id.header);
        // The title stays the parent name from the intent; picking columns never changes it.
        header.setTitle(mParentName);
        header.setOnTitleClickListener(new BaseHeader.OnTitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        mRvSecondColumn = $(R.id.rv_second_column);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_this());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvSecondColumn.setLayoutManager(linearLayoutManager);
        mRvThirdColumn = $(R.id.rv_third_column);
        LinearLayoutManager thirdColumnLayoutManager = new LinearLayoutManager(_this());
        thirdColumnLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvThirdColumn.setLayoutManager(thirdColumnLayoutManager);
        mRvDetail = $(R.id.rv_detail);
        // Must run after both horizontal lists are found, because it may hide the third list and
        // it sets the second list's adapter.
        showSecondColumnAdapter();
        mRefreshLayout = $(R.id.refresh_layout);
        // Load more is not offered while the list does not fill the screen.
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
        $(R.id.tv_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomBuyView();
            }
        });
    }

    private void showBuyViewAndPrice() {
        // Example: status "1" with price 9.9 shows the bar reading "9.90"; any other status,
        // including null, hides it. It runs after every successful detail reply, so it reflects
        // the column picked last.
        mBuyContainer.setVisibility(TextUtils.equals(mBuyStatus, "1") ? View.VISIBLE : View.GONE);
        mTvMoneyNum.setText(String.format("%.2f", mColumnPrice));
    }

    private void showBottomBuyView() {
        // Without a column type no pay dialog is opened.
        if (TextUtils.isEmpty(mColumnType)) {
            return;
        }
        PayWidget payWidget = new PayWidget(_this());
        // Passes the current purchase fields; mParentName is the title from the intent, not the
        // picked column's name.
        payWidget.setWidgetData(mRootColumnId, mColumnType, mParentName, mColumnName, Util.formatPrice(mColumnPrice));
        BottomDialogFragment dialogFragment = new BottomDialogFragment.Builder().setView(payWidget).build();
        dialogFragment.show(getSupportFragmentManager(), "Member365Activity");
        payWidget.setOnOnPayWidgetClickListener(new PayWidget.OnPayWidgetClickListener() {
            @Override
            public void onClickClose() {
                dialogFragment.dismiss();
            }

            @Override
            public void onPayFinalState(boolean isSuccess) {
                // On success only the bar is hidden and mBuyStatus keeps its value, so the next
                // showBuyViewAndPrice decides again from it. A failed payment leaves the dialog
                // open.
                if (isSuccess) {
                    dialogFragment.dismiss();
                    mBuyContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    private void showSecondColumnAdapter() {
        // With no second-level entries nothing is requested and the list stays empty.
        if (CollectionUtil.isEmpty(mSecondColumnModels)) {
            return;
        }
        // With no second column id given, the first entry's parent data is used and the parent
        // column's content is listed directly, without a third row.
        if (TextUtils.isEmpty(mSecondColumnId)) {
            mRvThirdColumn.setVisibility(View.GONE);
            final SecondColumnModel secondColumnModel = mSecondColumnModels.get(0);
            mThirdColumnId = secondColumnModel.getParentColumnId();
            mRootColumnId = secondColumnModel.getParentColumnId();
            mColumnType = secondColumnModel.getParentType();
            mBuyStatus = secondColumnModel.getParentIsBuy();
            mColumnPrice = secondColumnModel.getParentPrice();
            mColumnName = secondColumnModel.getDescription();
            showDefaultLoadingDialog(getString(R.string.loading_data));
            refresh();
        } else {
            // When a second column is given, its tree is fetched; onColumnTreeReturned then builds
            // the third row and loads the list.
            getThirdColumnTree();
        }
        HorizontalSecondColumnAdapter adapter = new HorizontalSecondColumnAdapter(_this(), mSecondColumnModels);
        mRvSecondColumn.setAdapter(adapter);
        // Marks the entry that matches mSecondColumnId and scrolls to it.
        modifyData();
        adapter.addItemClickListener(secondColumnModel -> {
            if (secondColumnModel == null) {
                return;
            }
            final String columnId = secondColumnModel.getColumnId();
            // An entry without its own column id stands for the parent: its parent data becomes
            // the purchase data, and the list is loaded for the parent id with the third row
            // hidden.
            boolean isSecondParent = TextUtils.isEmpty(columnId);
            if (isSecondParent) {
                mSecondColumnId = "";
                mRootColumnId = secondColumnModel.getParentColumnId();
                mColumnType = secondColumnModel.getParentType();
                mBuyStatus = secondColumnModel.getParentIsBuy();
                mColumnPrice = secondColumnModel.getParentPrice();
                mColumnName = secondColumnModel.getDescription();
                mRvThirdColumn.setVisibility(View.GONE);
                showDefaultLoadingDialog(getString(R.string.loading_data));
                mThirdColumnId = secondColumnModel.getParentColumnId();
                refresh();
            } else {
                // A real second column: its own data becomes the purchase data and its tree is
                // fetched; mThirdColumnId is set later in convertThirdColumn.
                mSecondColumnId = columnId;
                mRootColumnId = secondColumnModel.getColumnId();
                mColumnType = secondColumnModel.getType();
                mBuyStatus = secondColumnModel.getIsBuy();
                mColumnPrice = secondColumnModel.getPrice();
                mColumnName = secondColumnModel.getDescription();
                getThirdColumnTree();
            }
        });
    }

    /**
     * Linear search for the first entry whose column id equals mSecondColumnId, where
     * TextUtils.equals counts two nulls as equal. Only the match is set selected; the flags of
     * other entries are not cleared here.
     */
    private void modifyData() {
        final int size = CollectionUtil.size(mSecondColumnModels);
        int position = -1;
        for (int i = 0; i < size; i++) {
            final SecondColumnModel secondColumnModel = mSecondColumnModels.get(i);
            final String columnId = secondColumnModel.getColumnId();
            boolean sameId = TextUtils.equals(columnId, mSecondColumnId);
            if (sameId) {
                position = i;
                secondColumnModel.setSelect(sameId);
                break;
            }
        }
        mRvSecondColumn.smoothScrollToPosition(position);
    }

    private void getThirdColumnTree() {
        // A new presenter is made when none exists or the old one was detached; the reply comes
        // back through onColumnTreeStart, onColumnTreeReturned or onColumnTreeError.
        if (mColumnTreePresenter == null || mColumnTreePresenter.isDetached()) {
            mColumnTreePresenter = new ColumnTreePresenter(this);
        }
        mColumnTreePresenter.columnTree(_this(), mSecondColumnId);
    }

    private void convertThirdColumn(List<ColumnTreeResponse.DataBean.ChildrenListBeanX> childrenListBeanXES) {
        mThirdColumnModels.clear();
        mSecondColumnName = mColumnName;
        final int size = CollectionUtil.size(childrenListBeanXES);
        for (int i = 0; i < size; i++) {
            final ColumnTreeResponse.DataBean.ChildrenListBeanX childrenListBeanX = childrenListBeanXES.get(i);
            // Each third model carries the second column's id, type, price and buy status as
            // parent data next to the child's own data, so picking "All" can bring back the second
            // column's purchase data.
            ThirdColumnModel thirdColumnModel = new ThirdColumnModel(mSecondColumnId,
                    mColumnType, mColumnPrice, mBuyStatus, childrenListBeanX.getType(), childrenListBeanX.getPrice(),
                    childrenListBeanX.getIsBuy(), childrenListBeanX.getId(), childrenListBeanX.getName(), childrenListBeanX.getDescription(), childrenListBeanX.getIcon());
            thirdColumnModel.setSelect(false);
            mThirdColumnModels.add(thirdColumnModel);
        }
        // In both branches the list first shows the whole second column, because mThirdColumnId is
        // set to the second column id.
        if (CollectionUtil.isEmpty(mThirdColumnModels)) {
            mRvThirdColumn.setVisibility(View.GONE);
            mThirdColumnId = mSecondColumnId;
        } else {
            // leading "all" entry that stands for the whole second column
            ThirdColumnModel thirdColumnModel = new ThirdColumnModel(mSecondColumnId, mColumnType, mColumnPrice, mBuyStatus, "", 0,
                    "", "", getString(R.string.all), getString(R.string.all), "");
            // The "All" entry starts selected and every child starts unselected; its empty column
            // id is what the click handler checks.
            thirdColumnModel.setSelect(true);
            mThirdColumnModels.add(0, thirdColumnModel);
            mThirdColumnId = mSecondColumnId;
        }
        showThirdColumnView();
        // refresh shows no dialog of its own; the dialog from onColumnTreeStart is still open, and
        // the detail reply closes it.
        refresh();
    }

    private void showThirdColumnView() {
        mRvThirdColumn.setVisibility(CollectionUtil.isEmpty(mThirdColumnModels) ? View.GONE : View.VISIBLE);
        // The adapter is created once and later given the refilled list.
        if (mHorizontalThirdColumnAdapter == null) {
            mHorizontalThirdColumnAdapter = new HorizontalThirdColumnAdapter(this, mThirdColumnModels);
            mRvThirdColumn.setAdapter(mHorizontalThirdColumnAdapter);
        } else {
            mHorizontalThirdColumnAdapter.updateData(mThirdColumnModels);
        }
        mHorizontalThirdColumnAdapter.addItemClickListener(thirdColumnModel -> {
            showDefaultLoadingDialog(getString(R.string.loading_data));
            final String columnId = thirdColumnModel.getColumnId();
            // An empty column id marks "All": the list goes back to the second column and the
            // purchase data goes back to the parent fields stored in the entry, with the name from
            // mSecondColumnName. Any other entry uses its own data.
            boolean isAll = TextUtils.isEmpty(columnId);
            mThirdColumnId = isAll ? mSecondColumnId : columnId;
            if (isAll) {
                mRootColumnId = thirdColumnModel.getParentColumnId();
                mColumnType = thirdColumnModel.getParentType();
                mBuyStatus = thirdColumnModel.getParentIsBuy();
                mColumnPrice = thirdColumnModel.getParentPrice();
                mColumnName = mSecondColumnName;
            } else {
                mRootColumnId = thirdColumnModel.getColumnId();
                mColumnType = thirdColumnModel.getType();
                mBuyStatus = thirdColumnModel.getIsBuy();
                mColumnPrice = thirdColumnModel.getPrice();
                mColumnName = thirdColumnModel.getDescription();
            }
            refresh();
        });
    }

    private void getPageList() {
        if (mColumnDetailPresenter == null || mColumnDetailPresenter.isDetached()) {
            mColumnDetailPresenter = new ColumnDetailPresenter(this);
        }
        // Asks for page mPageNum of size PAGE_SIZE for mThirdColumnId; the reply arrives in
        // onColumnDetailReturned or onColumnDetailError.
        mColumnDetailPresenter.columnDetail(_this(), mThirdColumnId, mPageNum, PAGE_SIZE);
    }

    private void dealData() {
        // All items are rebuilt from the whole of mDataBeans on each reply, not only from the new
        // page.
        if (mItems == null) {
            mItems = new ArrayList<>();
        } else {
            mItems.clear();
        }
        final int size = CollectionUtil.size(mDataBeans);
        ColumnDetailResponse.RowsBean rowsBean;
        VideoModel videoModel;
        PicTextModel picTextModel;
        AlbumModel albumModel;
        for (int i = 0; i < size; i++) {
            rowsBean = mDataBeans.get(i);
            String type = rowsBean.getType();
            // Types map to models as follows: "video" and "live" to VideoModel, the only one that
            // gets the room id; "text" to PicTextModel; "text_album" and "video_album" to
            // AlbumModel. Rows of any other type are left out. Example: a page of 10 rows with 2
            // unknown types shows 8 items, but load more stays on because it counts the raw rows.
            boolean isVideo = TextUtils.equals(type, "video") || TextUtils.equals(type, "live");
            if (isVideo) {
                videoModel = new VideoModel(rowsBean.getId(), rowsBean.getColumnId(),
                        rowsBean.getColumnName(), rowsBean.getAlbumId(),
                        rowsBean.getTitle(), rowsBean.getEpisodes(), rowsBean.getIsAlbum(),
                        rowsBean.getType(), rowsBean.getPrice(), rowsBean.getInfo(),
                        rowsBean.getImgUrl(), rowsBean.getAuthor(), rowsBean.getAuthor_tel(),
                        rowsBean.getAuthorHeadUrl(), rowsBean.getIsBuy(), rowsBean.getCreateTime(),
                        rowsBean.getVip365(), rowsBean.getTimeLength(), rowsBean.getRootColumnId(),
                        rowsBean.getRootColumnName(), rowsBean.getWatchCount(), rowsBean.getAncestors(),
                        rowsBean.getReleaseTime(), rowsBean.getTimes(), rowsBean.getLiveStatus(),
                        rowsBean.getLiveWatchCount(), rowsBean.getAuthentication(), rowsBean.getRemark(),
                        rowsBean.getIsMyFollow(), rowsBean.getGrade(), rowsBean.getTop(), rowsBean.getIsClassWork(), rowsBean.getRoomId());
                mItems.add(videoModel);
            } else if (TextUtils.equals(type, "text")) {
                picTextModel = new PicTextModel(rowsBean.getId(), rowsBean.getColumnId(),
                        rowsBean.getColumnName(), rowsBean.getAlbumId(),
                        rowsBean.getTitle(), rowsBean.getEpisodes(), rowsBean.getIsAlbum(),
                        rowsBean.getType(), rowsBean.getPrice(), rowsBean.getInfo(),
                        rowsBean.getImgUrl(), rowsBean.getAuthor(), rowsBean.getAuthor_tel(),
                        rowsBean.getAuthorHeadUrl(), rowsBean.getIsBuy(), rowsBean.getCreateTime(),
                        rowsBean.getVip365(), rowsBean.getTimeLength(), rowsBean.getRootColumnId(),
                        rowsBean.getRootColumnName(), rowsBean.getWatchCount(), rowsBean.getAncestors(),
                        rowsBean.getReleaseTime(), rowsBean.getTimes(), rowsBean.getLiveStatus(),
                        rowsBean.getLiveWatchCount(), rowsBean.getAuthentication(), rowsBean.getRemark(),
                        rowsBean.getIsMyFollow(), rowsBean.getGrade(), rowsBean.getTop(), rowsBean.getIsClassWork());
                mItems.add(picTextModel);
            } else if (TextUtils.equals(type, "text_album") || TextUtils.equals(type, "video_album")) {
                albumModel = new AlbumModel(rowsBean.getId(), rowsBean.getColumnId(),
                        rowsBean.getColumnName(), rowsBean.getAlbumId(),
                        rowsBean.getTitle(), rowsBean.getEpisodes(), rowsBean.getIsAlbum(),
                        rowsBean.getType(), rowsBean.getPrice(), rowsBean.getInfo(),
                        rowsBean.getImgUrl(), rowsBean.getAuthor(), rowsBean.getAuthor_tel(),
                        rowsBean.getAuthorHeadUrl(), rowsBean.getIsBuy(), rowsBean.getCreateTime(),
                        rowsBean.getVip365(), rowsBean.getTimeLength(), rowsBean.getRootColumnId(),
                        rowsBean.getRootColumnName(), rowsBean.getWatchCount(), rowsBean.getAncestors(),
                        rowsBean.getReleaseTime(), rowsBean.getTimes(), rowsBean.getLiveStatus(),
                        rowsBean.getLiveWatchCount(), rowsBean.getAuthentication(), rowsBean.getRemark(),
                        rowsBean.getIsMyFollow(), rowsBean.getGrade(), rowsBean.getTop(), rowsBean.getIsClassWork());
                mItems.add(albumModel);
            }
        }
        showColumnDetail();
    }

    private void showColumnDetail() {
        // A new vertical layout manager is set on every call.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_this());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvDetail.setLayoutManager(linearLayoutManager);
        // On the first call the adapter is built and one view binder is registered for each of the
        // three model classes; later calls hand over the refilled list and redraw every row.
        if (mAdapter == null) {
            mAdapter = new MultiTypeAdapter(mItems);
            VideoViewBinder videoViewBinder = new VideoViewBinder(true);
            mAdapter.register(VideoModel.class, videoViewBinder);
            PicTextViewBinder picTextViewBinder = new PicTextViewBinder(true);
            mAdapter.register(PicTextModel.class, picTextViewBinder);
            ColumnAlbumViewBinder albumViewBinder = new ColumnAlbumViewBinder();
            mAdapter.register(AlbumModel.class, albumViewBinder);
            mAdapter.setItems(mItems);
            mRvDetail.setAdapter(mAdapter);
        } else {
            mAdapter.setItems(mItems);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void refresh() {
        // Reloads from page 1, so the reply replaces mDataBeans instead of adding to it.
        mPageNum = 1;
        getPageList();
    }

    private void loadMore() {
        // Uses mPageNum as left by the previous full reply, which already points at the next page.
        getPageList();
    }

    /**
     * Ends whichever indicator, refresh or load more, is running.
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
        // True while a pull-to-refresh or load-more indicator is running; refreshes started from
        // code run neither, so their replies close the dialog instead.
        return mRefreshLayout.isRefreshing() || mRefreshLayout.isLoading();
    }

    @Override
    public int setStatusBarColorIfSupport() {
        // Status bar color taken from the smallColor resource.
        return getResources().getColor(R.color.smallColor);
    }
}
