/*
 * Shows a paged, pull-to-refresh list of orders of the type ORDER_TYPE_ALL, ten per page, and lets
 * the user pay for or delete an order from its row. initView wires the refresh layout and sends
 * the first request. OrderInfoPresenter then calls onGetOrderInfoStart, followed by
 * onGetOrderInfoReturned or onGetOrderInfoError, which merge rows into mDataBeans and hand them to
 * the adapter. mPageNum and mDataBeans are shared by the refresh, load-more and delete paths, and
 * any path that sets mPageNum to 0 makes the next result replace the list instead of appending to
 * it. A delete ends with a reload from the first page, and a successful payment calls the listener
 * given to newInstance.
 */
package com.valvador.shixue.main.modules.mine.order.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torlatix.lib_base.dialog.BottomDialogFragment;
import com.torlatix.lib_base.helpers.ToastHelper;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.fragment.BaseMvpFragment;
import com.torlatix.lib_base.views.EmptyView;
import com.torlatix.lib_util.CollectionUtil;
import com.shixue.lib_common.view.SwipeItemLayout;
import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.mine.iview.IGetOrderDetailView;
import com.valvador.shixue.main.modules.mine.order.adapter.OrderDetailAdapter;
import com.valvador.shixue.main.modules.mine.presenter.OrderInfoPresenter;
import com.valvador.shixue.main.modules.mine.response.OrderResponse;
import com.valvador.shixue.pay_ali.PayWidget;
import com.valvador.shixue.pay_ali.iview.IDeleteOrderView;
import com.valvador.shixue.pay_ali.model.response.DeleteOrderResponse;
import com.valvador.shixue.pay_ali.presenter.DeleteOrderPresenter;

import java.util.ArrayList;
import java.util.List;

public class AllOrderFragment extends BaseMvpFragment implements IGetOrderDetailView, IDeleteOrderView {
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRvAllOrder;
    private EmptyView mEmptyView;

    private OrderInfoPresenter mOrderInfoPresenter;
    /**
     * Zero-based page for the next request; it advances only after a full page arrives, so it
     * stays put after a short page.
     */
    private int mPageNum;
    private static final int ORDER_TYPE_ALL = 3;
    /**
     * Rows of every page loaded since the last first-page result; it is created lazily on the
     * first OK response, and the adapter is built over it.
     */
    private List<OrderResponse.RowsBean> mDataBeans;
    private OrderDetailAdapter mOrderDetailAdapter;

    private DeleteOrderPresenter mDeleteOrderPresenter;
    /**
     * Row whose delete request is pending, kept so onDeleteOrderReturned can remove that same row
     * from mDataBeans.
     */
    private OrderResponse.RowsBean mDeleteDataBean;

    private UpdateUnPayOrderCountListener mListener;

    /**
     * The listener is assigned straight to the field, not passed through the empty arguments
     * Bundle.
     */
    public static AllOrderFragment newInstance(UpdateUnPayOrderCountListener listener) {
        Bundle args = new Bundle();
        AllOrderFragment fragment = new AllOrderFragment();
        fragment.mListener = listener;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        mSmartRefreshLayout = $(R.id.smart_refresh_layout);
        mRvAllOrder = $(R.id.rv_all_order);
        mEmptyView = $(R.id.empty_layout);

        // Load-more stays off while the rows do not fill the screen, and onGetOrderInfoReturned
        // enables it only after a full page.
        mSmartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mSmartRefreshLayout.setOnRefreshListener((refreshLayout) -> refresh());
        mSmartRefreshLayout.setOnLoadMoreListener((refreshLayout) -> loadMore());

        requestAllOrderInfo();
    }

    private void requestAllOrderInfo() {
        // A presenter that has detached is replaced, so a request is never sent through a detached
        // one.
        if (mOrderInfoPresenter == null || mOrderInfoPresenter.isDetached()) {
            mOrderInfoPresenter = new OrderInfoPresenter(this);
        }
        // Requests page mPageNum with a page size of 10, which must match the threshold of 10 in
        // onGetOrderInfoReturned.
        mOrderInfoPresenter.requestOrderInfo(ORDER_TYPE_ALL, mPageNum, 10);
    }

    @Override
    public void onGetOrderInfoStart() {
        // During a pull-to-refresh or load-more the layout already shows its own indicator, so the
        // dialog appears only for other requests, such as the first one from initView.
        if (!isRefreshingOrLoadingMore()) {
            showDefaultLoadingDialog(getString(R.string.loading_data));
        }
    }

    @Override
    public void onGetOrderInfoReturned(OrderResponse response) {
        // Closes whichever indicator onGetOrderInfoStart left showing, and does it before the
        // status check so that a non-OK response still clears it.
        if (isRefreshingOrLoadingMore()) {
            stopRefreshing();
        }else {
            dismissDefaultLoadingDialog();
        }
        // A non-OK response leaves the list, the page and the load-more state untouched, and shows
        // no message.
        if (!response.isOK()) return;

        List<OrderResponse.RowsBean> rows = response.getRows();
        // a full page means there may be more to load
        final boolean isOk = CollectionUtil.size(rows) >= 10;
        mSmartRefreshLayout.setEnableLoadMore(isOk);

        // flag is read before mPageNum changes: a first-page result replaces the list and any
        // later page appends. For example, page 0 brings 10 rows, so flag is 0, the list becomes
        // those 10, mPageNum becomes 1 and load-more is on. The next load brings 4 rows, so flag
        // is 1, the list grows to 14, load-more turns off and mPageNum stays 1.
        final int flag = mPageNum == 0 ? 0 : 1;
        if (isOk) {
            mPageNum ++;
        }

        if (mDataBeans == null) {
            mDataBeans = new ArrayList<>();
        }
        if (flag == 0) {
            mDataBeans.clear();
        }
        if (!CollectionUtil.isEmpty(rows)) {
            mDataBeans.addAll(rows);
        }

        // The empty view appears only when no rows are held at all, so an empty later page keeps
        // the rows already shown.
        if (CollectionUtil.isEmpty(mDataBeans)) {
            mRvAllOrder.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyView.showEmptyIconText(R.drawable.icon_empty_order, getString(R.string.order_empty_hint), getResources().getColor(R.color.txt_649DF9));
            return;
        }
        mRvAllOrder.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);

        shooCareDetail();
    }

    @Override
    public void onGetOrderInfoError(ApiException e) {
        if (isRefreshingOrLoadingMore()) {
            stopRefreshing();
        }else {
            dismissDefaultLoadingDialog();
        }
        ToastHelper.showCommonToast(getActivity(), e.getDisplayMessage());
    }

    /**
     * The adapter and the swipe touch listener are attached once, and later results only pass the
     * list again; the click listener is set anew on every call and replaces the earlier one.
     */
    private void shooCareDetail() {
        if (mOrderDetailAdapter == null) {
            mOrderDetailAdapter = new OrderDetailAdapter(getActivity(), mDataBeans);
            mRvAllOrder.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getActivity()));
            mRvAllOrder.setAdapter(mOrderDetailAdapter);
        } else {
            mOrderDetailAdapter.updateData(mDataBeans);
        }

        mOrderDetailAdapter.setOnClickIteListener(new OrderDetailAdapter.ClickItemListener() {
            @Override
            public void click2Pay(OrderResponse.RowsBean dataBean) {
                showBottomBuyView(dataBean);
            }

            @Override
            public void click2Delete(OrderResponse.RowsBean dataBean) {
                mDeleteDataBean = dataBean;
                deleteOrder();
            }
        });
    }


    private void showBottomBuyView(OrderResponse.RowsBean dataBean) {
        PayWidget view = new PayWidget(getActivity());
        // Passes the order id, the product type, a fixed label, the product name, the total price
        // as text and a count of 1.
        view.setWidgetData(dataBean.getId(),dataBean.getProductType(),getString(R.string.video_lesson), dataBean.getProductName(), ""+dataBean.getTotalPrice(),1);
        BottomDialogFragment dialogFragment = new BottomDialogFragment.Builder().setView(view).build();
        dialogFragment.show(getChildFragmentManager(), "AllOrderFragment");

        view.setOnOnPayWidgetClickListener(new PayWidget.OnPayWidgetClickListener() {
            @Override
            public void onClickClose() {
                dialogFragment.dismiss();
            }

            @Override
            public void onPayFinalState(boolean isSuccess) {
                // On failure the dialog stays open; on success the row is changed in place instead
                // of being reloaded from the server.
                if (isSuccess) {
                    dialogFragment.dismiss();
                    if (mDataBeans!=null&&mDataBeans.contains(dataBean)) {
                        // The pay status is set locally and the list is redrawn, but only if the
                        // row is still held; the listener from newInstance is called either way.
                        dataBean.setPayStatus("2");
                        if (mOrderDetailAdapter!=null) {
                            mOrderDetailAdapter.notifyDataSetChanged();

                        }
                    }
                    if (mListener!=null) {
                        mListener.updateUnPayOrderCount();
                    }

                }
            }
        });
    }

    private void deleteOrder() {
        // Nothing is sent when no row has been chosen; click2Delete sets the row before calling
        // this.
        if (mDeleteDataBean == null) {
            return;
        }

        if (mDeleteOrderPresenter == null || mDeleteOrderPresenter.isDetached()) {
            mDeleteOrderPresenter = new DeleteOrderPresenter(this);

        }
        mDeleteOrderPresenter.requestDeleteOrder(mDeleteDataBean.getId());
    }

    @Override
    public void onDeleteOrderStart() {
        showDefaultLoadingDialog(R.string.deleting_order);
    }

    @Override
    public void onDeleteOrderReturned(DeleteOrderResponse response) {
        dismissDefaultLoadingDialog();
        if (!response.isOK()) {
            final int errorCode = response.code;
            String displayMsg = response.msg;
            // Shows the server message, or, when that message is empty, the failure text followed
            // by the numeric code, so code 500 yields that text with 500 appended.
            if (TextUtils.isEmpty(displayMsg)) {
                displayMsg = getString(R.string.loading_failed) + errorCode;
                ToastHelper.showCommonToast(getActivity(), displayMsg);
                return;
            }
            ToastHelper.showCommonToast(getActivity(), displayMsg);
            return;
        }
        ToastHelper.showCommonToast(getActivity(), R.string.delete_success, 2);
        // Removing the row first updates the screen at once, before the reload below replaces the
        // list.
        if (mDataBeans!=null&&mDataBeans.contains(mDeleteDataBean)) {
            mDataBeans.remove(mDeleteDataBean);
            if (mOrderDetailAdapter != null) {
                mOrderDetailAdapter.notifyDataSetChanged();
            }
        }
        // The server's pages have shifted, so the list is reloaded from the first page.
        refresh();
    }

    @Override
    public void onDeleteOrderError(ApiException e) {
        // A failed delete leaves the list as it was.
        dismissDefaultLoadingDialog();
        ToastHelper.showCommonToast(getActivity(), R.string.delete_fail);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public int layoutId() {
        return R.layout.fragment_layout_all_order;
    }


    /**
     * Resetting mPageNum makes the next result replace the list instead of appending to it.
     */
    public void refresh() {
        mPageNum = 0;
        requestAllOrderInfo();
    }

    private void loadMore() {
        requestAllOrderInfo();
    }

    /**
     * Finishes the refresh header and the load-more footer independently, whichever of them is
     * active.
     */
    private void stopRefreshing() {
        if (mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();

        }

        if (mSmartRefreshLayout.isLoading()) {
            mSmartRefreshLayout.finishLoadMore();

        }
    }

    private boolean isRefreshingOrLoadingMore() {
        return mSmartRefreshLayout.isRefreshing() || mSmartRefreshLayout.isLoading();
    }

    /**
     * autoRefresh starts the header animation and, through the listener set in initView, calls
     * refresh(). Because the layout is then refreshing, no loading dialog is shown.
     */
    public void updateOrder() {
        mPageNum = 0;
        mSmartRefreshLayout.autoRefresh();
    }

    public interface UpdateUnPayOrderCountListener {
        void updateUnPayOrderCount();
    }
}
