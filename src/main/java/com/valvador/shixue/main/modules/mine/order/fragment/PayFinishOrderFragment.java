/*
 * Shows a paged, pull-to-refresh list of orders requested with order type 2, ten per page, and
 * lets the user delete an order by swiping its row. initView wires the refresh layout and sends
 * the first request, and the presenter callbacks add each page to mDataBeans, which backs the
 * adapter. mPageNum decides whether a result replaces or extends the list, and refresh,
 * updateOrder and a completed delete all reset it to 0. Deletes go through DeleteOrderPresenter,
 * with the chosen row kept in mDeleteDataBean until the reply comes.
 */
package com.valvador.shixue.main.modules.mine.order.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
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
import com.valvador.shixue.pay_ali.iview.IDeleteOrderView;
import com.valvador.shixue.pay_ali.model.response.DeleteOrderResponse;
import com.valvador.shixue.pay_ali.presenter.DeleteOrderPresenter;

import java.util.ArrayList;
import java.util.List;

public class PayFinishOrderFragment extends BaseMvpFragment implements IGetOrderDetailView, IDeleteOrderView {
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRvPayFinishOrder;
    private EmptyView mEmptyView;

    private OrderInfoPresenter mOrderInfoPresenter;
    private int mPageNum;
    /**
     * Value sent as the order type with every page request.
     */
    private static final int ORDER_TYPE_ALL = 2;
    private List<OrderResponse.RowsBean> mDataBeans;
    private OrderDetailAdapter mOrderDetailAdapter;

    private DeleteOrderPresenter mDeleteOrderPresenter;
    private OrderResponse.RowsBean mDeleteDataBean;


    public static PayFinishOrderFragment newInstance() {
        Bundle args = new Bundle();
        PayFinishOrderFragment fragment = new PayFinishOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        mSmartRefreshLayout = $(R.id.smart_refresh_layout);
        mRvPayFinishOrder = $(R.id.rv_pay_finish_order);
        mEmptyView = $(R.id.empty_layout);

        // Load-more is kept off until the list fills the screen and a full page has arrived.
        mSmartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mSmartRefreshLayout.setOnRefreshListener((refreshLayout) -> refresh());
        mSmartRefreshLayout.setOnLoadMoreListener((refreshLayout) -> loadMore());

        requestAllOrderInfo();
    }

    private void requestAllOrderInfo() {
        if (mOrderInfoPresenter == null || mOrderInfoPresenter.isDetached()) {
            mOrderInfoPresenter = new OrderInfoPresenter(this);
        }
        // The page size of 10 here and the threshold of 10 in onGetOrderInfoReturned must stay
        // equal.
        mOrderInfoPresenter.requestOrderInfo(ORDER_TYPE_ALL, mPageNum, 10);
    }

    @Override
    public void onGetOrderInfoStart() {
        // The refresh header or footer already signals progress, so the dialog is shown only for
        // requests not started by a gesture.
        if (!isRefreshingOrLoadingMore()) {
            showDefaultLoadingDialog(getString(R.string.loading_data));
        }
    }

    @Override
    public void onGetOrderInfoReturned(OrderResponse response) {
        // The indicator is closed before the status check, so a non-OK response never leaves it
        // spinning.
        if (isRefreshingOrLoadingMore()) {
            stopRefreshing();
        }else {
            dismissDefaultLoadingDialog();
        }
        if (!response.isOK()) return;

        List<OrderResponse.RowsBean> rows = response.getRows();
        // a full page means there may be more to load
        final boolean isOk = CollectionUtil.size(rows) >= 10;
        mSmartRefreshLayout.setEnableLoadMore(isOk);

        // A first-page result clears the list and later pages append. For example, page 0 with 10
        // rows gives 10 rows and mPageNum 1; a next page with 3 rows gives 13 rows, disables
        // load-more and keeps mPageNum at 1.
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

        // Only a list with no rows at all switches to the empty view; an empty later page keeps
        // what is shown.
        if (CollectionUtil.isEmpty(mDataBeans)) {
            mRvPayFinishOrder.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyView.showEmptyIconText(R.drawable.icon_empty_order, getString(R.string.order_empty_hint), getResources().getColor(R.color.txt_649DF9));
            return;
        }
        mRvPayFinishOrder.setVisibility(View.VISIBLE);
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
     * The adapter and swipe handling are attached once; later calls only hand over the list again.
     */
    private void shooCareDetail() {
        if (mOrderDetailAdapter == null) {
            mOrderDetailAdapter = new OrderDetailAdapter(getActivity(), mDataBeans);
            mRvPayFinishOrder.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getActivity()));
            mRvPayFinishOrder.setAdapter(mOrderDetailAdapter);
        } else {
            mOrderDetailAdapter.updateData(mDataBeans);
        }

        // Set on every call, replacing the previous listener on the same adapter.
        mOrderDetailAdapter.setOnClickIteListener(new OrderDetailAdapter.ClickItemListener() {
            @Override
            public void click2Pay(OrderResponse.RowsBean dataBean) {
            }

            @Override
            public void click2Delete(OrderResponse.RowsBean dataBean) {
                mDeleteDataBean = dataBean;
                deleteOrder();
            }
        });
    }

    private void deleteOrder() {
        if (mDeleteDataBean == null) {
            return;
        }

        // A detached presenter is replaced before the delete is sent.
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
            // An empty server message falls back to the failure text with the error code appended.
            if (TextUtils.isEmpty(displayMsg)) {
                displayMsg = getString(R.string.loading_failed) + errorCode;
                ToastHelper.showCommonToast(getActivity(), displayMsg);
                return;
            }
            ToastHelper.showCommonToast(getActivity(), displayMsg);
            return;
        }
        ToastHelper.showCommonToast(getActivity(), R.string.delete_success, 2);
        // The row is removed locally first so it disappears at once; the refresh below then
        // reloads page 0 and replaces the list.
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
        // The list is not changed when the delete fails.
        dismissDefaultLoadingDialog();
        ToastHelper.showCommonToast(getActivity(), R.string.delete_fail);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public int layoutId() {
        return R.layout.fragment_layout_pay_finish_order;
    }


    /**
     * A zero page makes the next result clear and refill the list.
     */
    public void refresh() {
        mPageNum = 0;
        requestAllOrderInfo();
    }

    private void loadMore() {
        requestAllOrderInfo();
    }

    /**
     * The header and the footer are each finished only if active.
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
     * autoRefresh triggers the listener from initView, which calls refresh(); the dialog is
     * skipped because the layout is refreshing.
     */
    public void updateOrder() {
        mPageNum = 0;
        mSmartRefreshLayout.autoRefresh();
    }
}
