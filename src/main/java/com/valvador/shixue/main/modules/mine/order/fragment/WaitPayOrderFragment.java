/*
 * Shows a paged list of unpaid orders with pull-to-refresh and load-more, and lets the user pay
 * for or delete each one. initView wires up the refresh layout and fires the first request through
 * OrderInfoPresenter. That presenter's callbacks merge each page into mDataBeans and hand the list
 * to OrderDetailAdapter. Item clicks either open a PayWidget in a bottom dialog or send a delete
 * through DeleteOrderPresenter. A completed payment or deletion drops the row locally and reloads
 * from page 0. mPageNum is shared by all these paths and holds the next page to ask for.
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

public class WaitPayOrderFragment extends BaseMvpFragment implements IGetOrderDetailView, IDeleteOrderView {

    private RecyclerView mRvWaitPayOrder;
    private OrderInfoPresenter mOrderInfoPresenter;
    private OrderDetailAdapter mOrderDetailAdapter;
    private EmptyView mEmptyView;
    /**
     * Next page index to request. It starts at 0, is reset to 0 by refresh and updateOrder, and
     * only moves forward when a full page of 10 rows comes back.
     */
    private int mPageNum;
    private final static int ORDER_TYPE_ALL = 1;
    /**
     * Order whose delete request is in flight, kept so onDeleteOrderReturned knows which row to
     * drop.
     */
    private OrderResponse.RowsBean mDeleteDataBean;
    private DeleteOrderPresenter mDeleteOrderPresenter;
    /**
     * Rows collected across all loaded pages; the adapter is given this same list.
     */
    private List<OrderResponse.RowsBean> mDataBeans;
    /**
     * Told after a successful payment so the host can update its unpaid count; it may be null and
     * is checked before use.
     */
    private UpdateUnPayOrderCountListener mListener;
    private SmartRefreshLayout mSmartRefreshLayout;

    /**
     * The listener is set directly on the new instance; the argument Bundle carries nothing.
     */
    public static WaitPayOrderFragment newInstance(UpdateUnPayOrderCountListener listener) {
        Bundle args = new Bundle();
        WaitPayOrderFragment fragment = new WaitPayOrderFragment();
        fragment.mListener = listener;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_layout_wait_pay_order;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        mSmartRefreshLayout = $(R.id.smart_refresh_layout);
        mRvWaitPayOrder = $(R.id.rv_wait_pay_order);
        mEmptyView=$(R.id.empty_layout);
        // Load-more is not offered while the list is shorter than the screen.
        mSmartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> refresh());
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadMore());
        // The first load uses mPageNum, which is 0 on a new instance.
        requestAllOrderInfo();
    }

    private void requestAllOrderInfo() {
        // Reuses the presenter unless it is missing or detached from its view.
        if (mOrderInfoPresenter == null || mOrderInfoPresenter.isDetached()) {
            mOrderInfoPresenter = new OrderInfoPresenter(this);
        }
        // Page size is fixed at 10, which must match the full-page check in
        // onGetOrderInfoReturned.
        mOrderInfoPresenter.requestOrderInfo(ORDER_TYPE_ALL, mPageNum, 10);
    }

    @Override
    public void onGetOrderInfoStart() {
        // A pull gesture already shows its own indicator, so the dialog is only shown for loads
        // not started by a gesture.
        if (!isRefreshingOrLoadingMore()) {
            showDefaultLoadingDialog(getString(R.string.loading_data));
        }
    }

    @Override
    public void onGetOrderInfoReturned(OrderResponse orderResponse) {
        // Closes whichever indicator the start callback relied on.
        if (isRefreshingOrLoadingMore()) {
            stopRefreshing();
        } else {
            dismissDefaultLoadingDialog();
        }
        // A response that is not OK leaves both the list and the page number untouched.
        if (!orderResponse.isOK()) {
            return;
        }
        List<OrderResponse.RowsBean> rows = orderResponse.getRows();
        // A page of 10 or more rows means another page may exist; fewer rows turn load-more off.
        boolean canLoadMore = (CollectionUtil.size(rows) >= 10);
        mSmartRefreshLayout.setEnableLoadMore(canLoadMore);
        // This is read before mPageNum is bumped below, so it reflects the page just received: 0
        // replaces the list and anything else appends. Example: a first page of 10 rows gives
        // pageState 0, clears and fills the list, and sets mPageNum to 1. A following page of 4
        // rows then gives pageState 1, appends, and leaves mPageNum at 1 with load-more off.
        int pageState = (mPageNum == 0) ? 0 : 1;
        if (canLoadMore) {
            mPageNum++;
        }
        if (mDataBeans == null) {
            mDataBeans = new ArrayList<>();
        }
        if (pageState==0){
            mDataBeans.clear();
        }
        if (!CollectionUtil.isEmpty(rows)){
            mDataBeans.addAll(rows);
        }
        // Checks the merged list rather than this page, so an empty later page still shows the
        // earlier rows.
        if (CollectionUtil.isEmpty(mDataBeans)) {
            mRvWaitPayOrder.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyView.showEmptyIconText(R.drawable.icon_empty_order,
                    getString(R.string.order_empty_hint),
                    getResources().getColor(R.color.txt_649DF9));
        } else {
            mRvWaitPayOrder.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            shooCareDetail( );
        }
    }


    @Override
    public void onGetOrderInfoError(ApiException e) {
        if (isRefreshingOrLoadingMore()) {
            stopRefreshing();
        } else {
            dismissDefaultLoadingDialog();
        }
        ToastHelper.showCommonToast(getActivity(), e.getDisplayMessage());
    }

    @Override
    public void initEvent() {

    }

    private void shooCareDetail() {
        // The adapter and the swipe touch listener are set up only once. Later calls just push the
        // updated list, so the touch listener is never added twice.
        if (mOrderDetailAdapter == null) {
            mOrderDetailAdapter = new OrderDetailAdapter(getActivity(), mDataBeans);
            mRvWaitPayOrder.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getActivity()));
            mRvWaitPayOrder.setAdapter(mOrderDetailAdapter);
        } else {
            mOrderDetailAdapter.updateData(mDataBeans);
        }
        // The click listener is replaced on every call.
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
        PayWidget payWidget = new PayWidget(getActivity());
        // The total price is turned into a string by concatenation.
        payWidget.setWidgetData(dataBean.getId(), dataBean.getProductType(), getString(R.string.video_lesson), dataBean.getProductName(), "" + dataBean.getTotalPrice(),1);
        BottomDialogFragment build = new BottomDialogFragment.Builder().setView(payWidget).build();
        build.show(getChildFragmentManager(), "WaitPayOrderFragment");
        payWidget.setOnOnPayWidgetClickListener(new PayWidget.OnPayWidgetClickListener() {
            @Override
            public void onClickClose() {
                build.dismiss();
            }

            @Override
            public void onPayFinalState(boolean isPaid) {
                // An unpaid final state leaves the dialog open.
                if (isPaid) {
                    build.dismiss();
                    // The paid row is removed at once, so it disappears before the reload from
                    // page 0 completes.
                    if (mDataBeans != null && mDataBeans.contains(dataBean)) {
                        mDataBeans.remove(dataBean);
                        if (mOrderDetailAdapter != null) {
                            mOrderDetailAdapter.notifyDataSetChanged();
                        }
                    }
                    refresh();
                    if (mListener != null) {
                        mListener.updateUnPayOrderCount();
                    }
                }
            }
        });
    }

    private void deleteOrder() {
        // Nothing is sent if no order was picked.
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
        // On a failed response, the server message is shown. If that message is empty, a fallback
        // text with the numeric code appended is shown instead.
        if (!response.isOK()) {
            int code = response.code;
            String msg = response.msg;
            if (TextUtils.isEmpty(msg)) {
                ToastHelper.showCommonToast(getActivity(), getString(R.string.loading_failed) + code);
            } else {
                ToastHelper.showCommonToast(getActivity(), msg);
            }
            return;
        }
        ToastHelper.showCommonToast(getActivity(), R.string.delete_success, 2);
        // The row is removed locally, then the list is reloaded from page 0 so the server page
        // offsets match the remaining rows.
        if (mDataBeans != null && mDataBeans.contains(mDeleteDataBean)) {
            mDataBeans.remove(mDeleteDataBean);
            if (mOrderDetailAdapter != null) {
                mOrderDetailAdapter.notifyDataSetChanged();
            }
        }
        refresh();
    }

    @Override
    public void onDeleteOrderError(ApiException apiException) {
        dismissDefaultLoadingDialog();
        ToastHelper.showCommonToast(getActivity(), R.string.delete_fail);
    }


    /**
     * Public so the host can reload from the first page; the response then replaces the list
     * because mPageNum is 0.
     */
    public void refresh() {
        mPageNum = 0;
        requestAllOrderInfo();
    }

    /**
     * Requests mPageNum, which was already advanced when the previous full page arrived.
     */
    private void loadMore() {
        requestAllOrderInfo();
    }

    /**
     * Finishes the refresh indicator, the load-more indicator, or both, whichever is running.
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
     * Shows the refresh header and starts a reload through the refresh listener set in initView.
     * That listener calls refresh, which resets mPageNum again.
     */
    public void updateOrder() {
        mPageNum=0;
        mSmartRefreshLayout.autoRefresh();
    }

   public interface UpdateUnPayOrderCountListener {
        public void updateUnPayOrderCount();
    }
}
