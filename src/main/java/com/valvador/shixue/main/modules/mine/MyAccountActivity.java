/*
 * Shows the user's cash and coin balances, a paged list of account records, and a bottom-sheet
 * withdrawal form. On startup the balance request runs first, and its success callback chains the
 * record-list request, so records always load after a successful balance fetch. Paging state
 * (mPageIndex) and the record list (mDataBeans) are shared between the pull-to-refresh and
 * load-more listeners and the response callbacks. The adapter holds the same list object the
 * activity fills. A confirmed withdrawal resets paging and re-runs the whole balance-then-records
 * chain.
 */
package com.valvador.shixue.main.modules.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torlatix.lib_base.dialog.BottomDialogFragment;
import com.torlatix.lib_base.helpers.ToastHelper;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_util.CollectionUtil;
import com.torlatix.lib_util.StatusBarUtil;
import com.torlatix.lib_util.TimeUtil;
import com.torlatix.lib_util.Util;
import com.valvador.shixue.R;
import com.valvador.shixue.base.XShiBaseMvpActivity;
import com.valvador.shixue.main.modules.mine.iview.IAccountDetailView;
import com.valvador.shixue.main.modules.mine.iview.IAccountInfoView;
import com.valvador.shixue.main.modules.mine.presenter.AccountDetailPresenter;
import com.valvador.shixue.main.modules.mine.presenter.AccountInfoPresenter;
import com.valvador.shixue.main.modules.mine.response.AccountDetailResponse;
import com.valvador.shixue.main.modules.mine.response.AccountInfoResponse;
import com.valvador.shixue.main.modules.mine.view.TiXianWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for two presenters: balance callbacks (onAccountInfo*) and record-list
 * callbacks (onAccountDetail*).
 */
public class MyAccountActivity extends
        XShiBaseMvpActivity implements View.OnClickListener,
        IAccountInfoView,
        IAccountDetailView {

    private Toolbar mToolbar;
    private TextView mTvTiXian;
    private TextView mTvCashCount;
    private TextView mTvCashBiCount;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRvTiXianRecord;

    private AccountInfoPresenter mAccountInfoPresenter;
    private AccountDetailPresenter mAccountDetailPresenter;
    private AccountDetailAdapter mAccountDetailAdapter;
    /**
     * Accumulates rows across pages; the same list instance is handed to the adapter, so appending
     * here changes what the adapter shows.
     */
    private List<AccountDetailResponse.RowsBean> mDataBeans;
    /**
     * Next page to request, starting at 1; it is reset to 1 by refresh() and by a confirmed
     * withdrawal, and advanced only after a full page arrives.
     */
    private int mPageIndex = 1;
    private double mCurrentCash; // 当前可用余额
    /**
     * True when the withdrawal form is opened from the button (balance only), false when it is
     * reopened with the fields passed back by onShowTiXian.
     */
    private boolean mClickShowTiXian = false;

    /**
     * Returns false; changeStatusBarColor applies its own gradient behind the toolbar instead.
     */
    @Override
    protected boolean needSetStatusBar() {
        return false;
    }

    @Override
    public void initView() {
        $(R.id.v_left).setOnClickListener(this);
        mToolbar = $(R.id.toolbar);
        mTvTiXian = $(R.id.tv_ti_xian);
        mTvTiXian.setOnClickListener(this);
        mTvCashCount = $(R.id.tv_cash_count);
        mTvCashBiCount = $(R.id.tv_cash_bi_count);
        mRefreshLayout = $(R.id.smart_refresh_layout);
        mRvTiXianRecord = $(R.id.rv_ti_xian_record);

        // Stops the refresh layout from offering load-more while the list does not fill the
        // screen.
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> MyAccountActivity.this.refresh());
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> MyAccountActivity.this.loadMore());

        // The balance request issued here, on success, also triggers the first record page.
        changeStatusBarColor();
        // 获取账户信息
        requestAccountInfo();
        // 发出日志
        generateStayTimeInfo(getClass().toString(),
                _this().getString(R.string.my_account),
                "module", "", "", "");
    }

    /**
     * getDrawable(int) on a Context requires API 21, hence the lint suppression.
     */
    @SuppressLint("NewApi")
    private void changeStatusBarColor() {
        // 背景图和 StatusBar
        mToolbar.setBackground(getDrawable(R.drawable.bg_head_account));
        StatusBarUtil.setGradientColor(_this(), mToolbar);
    }

    @Override
    public void initData() {

    }

    /**
     * 获取账户信息
     */
    private void requestAccountInfo() {
        // A new presenter is built when none exists yet or the previous one has been detached;
        // otherwise the existing one is reused.
        if (mAccountInfoPresenter == null
                || mAccountInfoPresenter.isDetached()) {
            mAccountInfoPresenter = new AccountInfoPresenter(this);
        }
        mAccountInfoPresenter.requestAccountInfo();
    }

    /**
     * 获取账户信息开始
     */
    @Override
    public void onAccountInfoStart() {
        // On success this dialog is not closed here; onAccountDetailReturned or
        // onAccountDetailError closes it after the chained record request finishes.
        showDefaultLoadingDialog(getString(R.string.loading_data));
    }

    /**
     * 获取账户信息返回
     * @param accountInfoResponse AccountInfoResponse
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onAccountInfoReturned(AccountInfoResponse accountInfoResponse) {
        // A failed response closes the dialog and shows the server message, or a generic text plus
        // the numeric code when the message is empty, and skips the record request.
        if (!accountInfoResponse.isOK()) {
            dismissDefaultLoadingDialog();
            int code = accountInfoResponse.code;
            String msg = accountInfoResponse.msg;
            if (TextUtils.isEmpty(msg)) {
                ToastHelper.showCommonToast(_this(),
                        getString(R.string.loading_failed) + code);
            } else {
                ToastHelper.showCommonToast(_this(), msg);
            }
            return;
        }

        // With null data the balance texts stay unchanged and mCurrentCash keeps its previous
        // value, but the record list is still requested.
        AccountInfoResponse.DataBean data = accountInfoResponse.getData();
        if (data != null) {
            mCurrentCash = data.getCash();
            mTvCashCount.setText(Util.formatPrice(mCurrentCash));
            mTvCashBiCount.setText(Util.formatPrice(data.getDaibi()));
        }

        // 再次请求账户详细信息
        requestAccountDetailList();
    }

    /**
     * 获取账户信息异常
     * @param apiException ApiException
     */
    @Override
    public void onAccountInfoError(ApiException apiException) {
        dismissDefaultLoadingDialog();
        ToastHelper.showCommonToast(_this(), apiException.getDisplayMessage());
    }


    /**
     * 获取账户提现、购买历史记录
     */
    private void requestAccountDetailList() {
        // Uses the same reuse-or-recreate rule as requestAccountInfo.
        if (mAccountDetailPresenter == null
                || mAccountDetailPresenter.isDetached()) {
            mAccountDetailPresenter = new AccountDetailPresenter(this);
        }
        // Page size 10 must stay in step with the >= 10 check in onAccountDetailReturned that
        // decides whether more pages exist.
        int pageSize = 10;
        mAccountDetailPresenter.requestAccountDetailList(mPageIndex, pageSize);
    }

    /**
     * 获取账户提现、购买历史记录开始
     */
    @Override
    public void onAccountDetailStart() {
        // 非刷新显示 LoadingDialog
        if (!isRefreshingOrLoadingMore()) {
            // A pull gesture already shows its own indicator, so the dialog appears only for
            // programmatic loads.
            showDefaultLoadingDialog(getString(R.string.loading_data));
        }
    }

    /**
     * 获取账户提现、购买历史记录结束
     * @param response AccountDetailResponse
     */
    @Override
    public void onAccountDetailReturned(AccountDetailResponse response) {
        // 处理刷新或loading状态
        if (isRefreshingOrLoadingMore()) {
            // Either the layout's refresh or load-more indicator is finished, or the dialog is
            // closed, matching how onAccountDetailStart signalled the load.
            stopRefreshing();
        } else {
            dismissDefaultLoadingDialog();
        }
        // 获取数据失败
        if (!response.isOK()) {
            return;
        }
        // 得到获取的数据
        List<AccountDetailResponse.RowsBean> list = response.getRows();
        // A full page of 10 rows is taken to mean more may exist. Example: page 1 returns 10 rows,
        // so load-more is enabled and mPageIndex becomes 2; page 2 returns 4 rows, so load-more is
        // disabled and the index stays 2.
        boolean enableLoadMore = (CollectionUtil.size(list) >= 10);
        mRefreshLayout.setEnableLoadMore(enableLoadMore);

        // 刷新还是loadMore
        boolean isRefresh = mPageIndex == 1;
        // 页数 +1
        if (enableLoadMore) {
            // isRefresh is computed before this increment, so a page-1 response is still treated
            // as a refresh.
            mPageIndex =  mPageIndex + 1;
        }

        // The list is created lazily on the first response and then reused for the activity's
        // lifetime, which keeps the adapter's reference valid.
        if (mDataBeans == null) {
            mDataBeans = new ArrayList<>();
        }
        // Page 1 replaces the old rows; later pages are appended.
        if (isRefresh) {
            mDataBeans.clear();
        }

        // 记录列表有数据
        if (!CollectionUtil.isEmpty(list)) {
            // An empty or null page leaves existing rows untouched.
            mDataBeans.addAll(list);
        }

        // 记录列表无数据
        if (CollectionUtil.isEmpty(mDataBeans)) {
            // With no rows at all the list is hidden.
            mRvTiXianRecord.setVisibility(View.GONE);
        }
        // 记录列表有数据
        else {
            mRvTiXianRecord.setVisibility(View.VISIBLE);
            // 显示提现、购买记录详细
            shooTiXianRecordDetail();
        }
    }

    /**
     * 获取账户提现、购买历史记录异常
     * @param apiException ApiException
     */
    @Override
    public void onAccountDetailError(ApiException apiException) {
        // 处理刷新或loading状态
        if (isRefreshingOrLoadingMore()) {
            stopRefreshing();
        } else {
            dismissDefaultLoadingDialog();
        }

        ToastHelper.showCommonToast(_this(), apiException.getDisplayMessage());
    }

    /**
     * 显示提现、购买记录详细
     */
    private void shooTiXianRecordDetail() {
        // The adapter is built only once rows exist, so its getItemCount never sees a null list.
        if (mAccountDetailAdapter == null) {
            mAccountDetailAdapter = new AccountDetailAdapter(_this());
            // The adapter receives the activity's own list object, not a copy.
            mAccountDetailAdapter.setAdapterData(mDataBeans);
            mRvTiXianRecord.setAdapter(mAccountDetailAdapter);
        } else {
            // Passes the same list again, mainly to trigger notifyDataSetChanged after rows were
            // added or cleared.
            mAccountDetailAdapter.updateAdapterData(mDataBeans);
        }
    }

    /**
     * 下拉刷新
     */
    public void refresh() {
        // Resetting to 1 makes the next response clear mDataBeans before adding rows.
        mPageIndex = 1;
        requestAccountDetailList();
    }

    /**
     * 上啦加载更多
     */
    private void loadMore() {
        // Requests mPageIndex as already advanced by the previous full-page response.
        requestAccountDetailList();
    }

    private void stopRefreshing() {
        // Each indicator is finished only if it is active, so one method serves both the refresh
        // and the load-more path.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Lets the detail callbacks decide between the layout's indicators and the loading dialog.
     */
    private boolean isRefreshingOrLoadingMore() {
        return mRefreshLayout.isRefreshing()
                || mRefreshLayout.isLoading();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_left:
                onBackPressed();
                break;
            case R.id.tv_ti_xian:
                // Set before tiXian so the form is filled with the balance only.
                mClickShowTiXian = true;
                tiXian(null, null, null, null);
                break;
        }
    }

    /**
     * 提现
     */
    private void tiXian(String userName,
                                String identifyNum,
                                String withDrawType,
                                String withdrawAccount) {
        // A new form widget and bottom dialog are created on every call, including each reopen
        // through onShowTiXian.
        TiXianWidget tiXianWidget = new TiXianWidget(this);
        // Button path: balance only; reopen path: the four values returned by the widget plus the
        // balance.
        if (mClickShowTiXian) {
            tiXianWidget.setData(mCurrentCash);
        } else {
            tiXianWidget.setData(userName, identifyNum, withDrawType,
                    withdrawAccount, mCurrentCash);
        }

        // The tag passed to show() is the activity's class name.
        BottomDialogFragment bottomDialogFragment = new BottomDialogFragment
                .Builder()
                .setView(tiXianWidget)
                .build();
        bottomDialogFragment.show(getSupportFragmentManager(),
                "MyAccountActivity");

        // Delays the keyboard by 200 ms to give the dialog time to show before focus is requested.
        tiXianWidget.postDelayed(new Runnable() {
            @Override
            public void run() {
                tiXianWidget.showSoftKeyBoard();
            }
        }, 200);

        // The listener is attached after show(), and its callbacks capture this call's dialog so
        // each one closes its own sheet.
        tiXianWidget.setOnClickIteListener(new TiXianWidget.ClickItemListener() {
            @Override
            public void onConfirmTiXian() {
                // 刷新余额、提现记录页面
                mPageIndex = 1;
                // 获取账户信息
                requestAccountInfo();
                // requestAccountInfo above reloads the balance and then, through its success
                // callback, page 1 of the records.
                bottomDialogFragment.dismiss();
            }

            @Override
            public void onCancelTiXian() {
                bottomDialogFragment.dismiss();
            }

            @Override
            public void onShowTiXian(String userName,
                                     String identifyNum,
                                     String withDrawType,
                                     String withdrawAccount) {
                // Clearing the flag makes the recursive tiXian call pre-fill the new form with the
                // returned fields.
                mClickShowTiXian = false;
                tiXian(userName, identifyNum, withDrawType, withdrawAccount);
            }
        });
    }

    /**
     * Inner class, so it can reach the activity's resources, but it reads only its own list field,
     * which shadows the activity's mDataBeans.
     */
    class AccountDetailAdapter
            extends RecyclerView.Adapter<AccountDetailAdapter.AccountDetailHolder> {

        private Context mContext;
        private List<AccountDetailResponse.RowsBean> mDataBeans;

        public AccountDetailAdapter(Context context) {
            this.mContext = context;
        }

        /**
         * Stores the reference without notifying; used once, before the adapter is attached.
         */
        public void setAdapterData(List<AccountDetailResponse.RowsBean> dataBeans) {
            this.mDataBeans = dataBeans;
        }

        /**
         * Replaces the reference and redraws every row, since no per-item change information is
         * kept.
         */
        public void updateAdapterData(List<AccountDetailResponse.RowsBean> dataBeans) {
            this.mDataBeans = dataBeans;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public AccountDetailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view =  LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.adapter_account_detail_list, parent, false);
            return new AccountDetailHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull AccountDetailHolder holder, int position) {
            // Null rows are skipped, leaving a recycled view with its previous contents.
            AccountDetailResponse.RowsBean rowsBean = mDataBeans.get(position);
            if (rowsBean != null) {
                holder.setHolderData(mContext, rowsBean);
            }
        }

        @Override
        public int getItemCount() {
            // Fails if the list was never set; the activity only attaches the adapter after
            // setAdapterData.
            return mDataBeans.size();
        }

        class AccountDetailHolder extends RecyclerView.ViewHolder {

            private TextView tvDetail;
            private TextView tvCashCount;
            private TextView tvTime;

            public AccountDetailHolder(@NonNull View itemView) {
                super(itemView);
                tvDetail    = itemView.findViewById(R.id.tv_detail);
                tvCashCount = itemView.findViewById(R.id.tv_cash_count);
                tvTime = itemView.findViewById(R.id.tv_time);
            }

            @SuppressLint("SetTextI18n")
            public void setHolderData(Context context, AccountDetailResponse.RowsBean rowsBean) {
                tvDetail.setText(rowsBean.getInfo());
                // createTime must be a numeric string; anything else makes parseLong throw while
                // binding.
                tvTime.setText(TimeUtil.getFormatMdTime(Long.parseLong(rowsBean.getCreateTime())));

                // 操作类型：2-减，其余为加
                String opearteType = rowsBean.getOpearteType();
                String accountType = rowsBean.getAccountType();
                double changeNumber = rowsBean.getChangeNumber();
                // Cash rows use one colour and the cash suffix, coin rows use another colour and
                // the coin suffix; any other account type leaves the amount view as it was, which
                // matters for recycled holders.
                if (TextUtils.equals(accountType, "cash")) {
                    tvCashCount.setTextColor(mContext.getResources().getColor(R.color.color_E75934));
                    String amount = Util.formatPrice(changeNumber) + context.getString(R.string.cash_hint);
                    // Operation type "2" gets a minus sign; every other value, including null,
                    // gets a plus.
                    String operateAmount = TextUtils.equals(opearteType, "2") ? "-" + amount : "+" + amount;
                    tvCashCount.setText(operateAmount);
                } else if (TextUtils.equals(accountType, "daibi")) {
                    tvCashCount.setTextColor(mContext.getResources().getColor(R.color.text_3878F9));
                    String amount = Util.formatPrice(changeNumber) + context.getString(R.string.shi_bi);
                    String operateAmount = TextUtils.equals(opearteType, "2") ? "-" + amount : "+" + amount;
                    tvCashCount.setText(operateAmount);
                }
            }
        }
    }

    /**
     * Starts the activity with no extras; the screen loads everything itself in initView.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyAccountActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        // Layout inflated by the base activity; it must contain every view id looked up in
        // initView.
        return R.layout.activity_my_account;
    }
}
