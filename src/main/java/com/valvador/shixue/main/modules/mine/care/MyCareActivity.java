/*
 * Lists the authors the user follows, fetched in pages of 10 through CareCallPresenter, with
 * pull-to-refresh and load-more from SmartRefreshLayout. Each response is merged into mDataBeans,
 * which is cleared when page 0 returns, and is shown through the nested CareAdapter or, when
 * empty, an empty view. Tapping a row's follow icon sends a follow toggle for that author through
 * MyFollowPresenter. On success it flips the row's flag locally and posts RefreshFollowStateEvent,
 * while tapping the row opens the author page. An UpdateMyCareListEvent from elsewhere sets the
 * flag of every row with the same author phone.
 */
package com.valvador.shixue.main.modules.mine.care;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.torlatix.lib_base.header.LeftIconHeader;
import com.torlatix.lib_base.helpers.ToastHelper;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.widget.header.BaseHeader;
import com.torlatix.lib_base.views.EmptyView;
import com.torlatix.lib_util.CollectionUtil;
import com.torlatix.lib_util.img_loader.ImgLoader;
import com.valvador.shixue.R;
import com.valvador.shixue.base.XShiBaseMvpActivity;
import com.valvador.shixue.main.modules.home.AuthorPageActivity;
import com.valvador.shixue.main.modules.home.event.RefreshFollowStateEvent;
import com.valvador.shixue.main.modules.mine.care.event.UpdateMyCareListEvent;
import com.valvador.shixue.main.modules.mine.iview.ICareAllView;
import com.valvador.shixue.main.modules.mine.presenter.CareCallPresenter;
import com.valvador.shixue.main.modules.mine.response.CareAllResponse;
import com.valvador.shixue.video_play.iview.IMyFollowView;
import com.valvador.shixue.video_play.model.MyFollowResponse;
import com.valvador.shixue.video_play.presenter.MyFollowPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCareActivity extends XShiBaseMvpActivity implements ICareAllView,
        IMyFollowView {

    /**
     * The row whose follow icon was tapped last; care() sends it and onMyFollowReturned flips it,
     * so a second tap before the first reply redirects the flip to the second row.
     */
    private CareAllResponse.DataBean mDataBean;
    private MyFollowPresenter mMyFollowPresenter;
    private RecyclerView mRvCare;
    private CareCallPresenter mCareCallPresenter;
    private static final int PAGE_SIZE = 10;
    /**
     * Index of the next page to request; starts at 0 and only advances after a full page arrives.
     */
    private int mPage;
    private SmartRefreshLayout mSmartRefreshLayout;
    private CareAdapter mCareAdapter;
    /**
     * Rows accumulated over all loaded pages; CareAdapter holds this same list object, so changes
     * to it show after a notify.
     */
    private List<CareAllResponse.DataBean> mDataBeans;
    private EmptyView mEmptyView;

    public static void start(Context context) {
        Intent starter = new Intent(context, MyCareActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void initView() {
        LeftIconHeader header = $(R.id.header);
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
        // Load-more is not offered while the rows don't fill the screen.
        mSmartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }
        });

        mRvCare = $(R.id.rv_care);
        mEmptyView = $(R.id.empty_view);

        // First page request; mPage is still 0 here, so the reply fills the list from scratch.
        getMyCareAll();

        // Stay-time tracking for this screen uses the class name as its url, the "module" type and
        // empty item fields.
        String url = getClass().toString();
        String title = getString(R.string.my_concerns);
        String stayTimeType = "module";
        String typeId = "" ;
        String iAction = "" ;
        String iTitle = "" ;
        generateStayTimeInfo(url, title,stayTimeType, typeId, iAction, iTitle);

    }

    public void refresh() {
        // Resetting to page 0 makes the reply clear the list before adding rows.
        mPage = 0;
        getMyCareAll();
    }

    private void loadMore() {
        // No page change here: mPage was already advanced by the last full reply, so this requests
        // the following page.
        getMyCareAll();
    }

    private void stopRefreshing() {
        // Ends only the gesture indicator that is actually running.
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

    @Override
    public void initData() {

    }

    @Override
    public int layoutId() {
        return R.layout.activity_layout_care;
    }

    private void getMyCareAll() {
        if (mCareCallPresenter == null || mCareCallPresenter.isDetached()) {
            mCareCallPresenter = new CareCallPresenter(this);
        }
        mCareCallPresenter.careAll(_this(), mPage, PAGE_SIZE);
    }


    @Override
    public void onCareAllStart() {

        // The blocking dialog is only for requests not started by a gesture, such as the first
        // load, since pull and load-more already show their own indicator.
        if (!isRefreshingOrLoadingMore()) {
            showDefaultLoadingDialog(getString(R.string.loading_data));
        }
    }

    @Override
    public void onCareAllReturn(CareAllResponse careAllResponse) {
        // Mirrors onCareAllStart: ends whichever indicator was shown.
        if (isRefreshingOrLoadingMore()) {
            stopRefreshing();
        } else {
            dismissDefaultLoadingDialog();
        }

        // A non-OK reply leaves both the list and mPage unchanged.
        if (!careAllResponse.isOK()) return;

        List<CareAllResponse.DataBean> dataBeans = careAllResponse.getData();
        // A full page means more may follow: with 10 rows load-more stays on and mPage goes from 0
        // to 1; with 7 rows it turns off and mPage stays.
        boolean canLoadMore = CollectionUtil.size(dataBeans) >= PAGE_SIZE;
        mSmartRefreshLayout.setEnableLoadMore(canLoadMore);

        // Read before the increment, so a page-0 reply is still recognised as a refresh.
        boolean isRefresh = mPage == 0;
        if (canLoadMore) mPage++;

        // data
        if (mDataBeans == null) mDataBeans = new ArrayList<>();
        if (isRefresh) mDataBeans.clear();
        if (!CollectionUtil.isEmpty(dataBeans))
            mDataBeans.addAll(dataBeans);

        // The empty view depends on all loaded rows, not only this reply, so an empty later page
        // keeps the list visible.
        if (CollectionUtil.isEmpty(mDataBeans)) {
            mRvCare.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyView.showEmptyIconText(R.drawable.icon_empty_care,
                    getString(R.string.care_nothing), getResources().getColor(R.color.txt_649DF9));
            return;
        }
        mRvCare.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);

        // Runs over the rows of this response only, so they are set to followed ("0") while rows
        // from earlier pages keep their state.
        dealData(dataBeans);
        // Builds the adapter on the first reply and rebinds the same list afterwards.
        shooCareDetail();
    }

    @Override
    public void onCareAllError(Throwable e) {
        // On failure the list and mPage stay as they were, so the next load-more asks for the same
        // page again.
        if (isRefreshingOrLoadingMore()) {
            stopRefreshing();
        } else {
            dismissDefaultLoadingDialog();
        }
        ToastHelper.showCommonToast(_this(), getString(R.string.loading_data_failed));
    }

    private void dealData(List<CareAllResponse.DataBean> dataBeans) {
        int size = CollectionUtil.size(dataBeans);
        for (int i = 0; i < size; i++) {
            CareAllResponse.DataBean dataBean = dataBeans.get(i);
            // Null rows are skipped here and left as they are in the list.
            if (dataBean == null) continue;
            dataBean.setIsFollow(CareAdapter.TYPE_HAS_FOLLOW);
        }
    }

    private void shooCareDetail() {

        if (mCareAdapter == null) {
            // The adapter keeps the list reference, so later clears and additions to mDataBeans
            // reach it.
            mCareAdapter = new CareAdapter(this, mDataBeans);
            mRvCare.setLayoutManager(new LinearLayoutManager(_this()));
            mRvCare.setAdapter(mCareAdapter);
        } else {
            mCareAdapter.updateData(mDataBeans);
        }

        // The listener is set again on every reply, each time replacing the previous one.
        mCareAdapter.setOnClickIteListener(new CareAdapter.ClickItemListener() {
            @Override
            public void clickCare(CareAllResponse.DataBean dataBean) {
                // Stored before the request so the reply knows which row to flip; a null row sends
                // nothing.
                mDataBean = dataBean;
                if (mDataBean == null) return;
                care();
            }

            @Override
            public void clickItem(CareAllResponse.DataBean dataBean) {
                // The author page is opened by the row's author phone value.
                AuthorPageActivity.start(_this(), dataBean.getAuthorTel());
            }
        });

    }

    private void care() {
        if (mMyFollowPresenter == null || mMyFollowPresenter.isDetached()) {
            mMyFollowPresenter = new MyFollowPresenter(this);
        }
        mMyFollowPresenter.myFollow(_this(), mDataBean.getAuthorTel());
    }

    /**
     * RecyclerView adapter over the activity's row list that shows each author's avatar, name,
     * follow icon, badge and introduction and passes icon and row taps to ClickItemListener.
     */
    static class CareAdapter extends RecyclerView.Adapter<CareAdapter.CareHolder> {

        public static final String TYPE_NOT_FOLLOW = "1";// 未关注
        public static final String TYPE_HAS_FOLLOW = "0";// 关注

        private Context mContext;
        private List<CareAllResponse.DataBean> mDataBeans;
        private ClickItemListener mClickIteListener;

        public CareAdapter(Context context, List<CareAllResponse.DataBean> dataBeans) {
            mContext = context;
            mDataBeans = dataBeans;
        }

        public void updateData(List<CareAllResponse.DataBean> dataBeans) {
            // Swaps the list and redraws every row, as no finer change is known.
            mDataBeans = dataBeans;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public CareHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CareHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_item_my_care, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CareHolder holder, int position) {
            holder.bindData(position);
        }

        @Override
        public int getItemCount() {
            // Item count comes from the current list, so rows shown always match mDataBeans after
            // a notify.
            return CollectionUtil.size(mDataBeans);
        }

        class CareHolder extends RecyclerView.ViewHolder {

            private final ImageView ivHeadImage;
            private final TextView tvName;
            private final ImageView ivCare;
            private final ImageView ivSign;
            private final TextView tvIntroduction;
            private final View viewLine;

            public CareHolder(@NonNull View itemView) {
                super(itemView);

                ivHeadImage = itemView.findViewById(R.id.iv_head_image);
                tvName = itemView.findViewById(R.id.tv_name);
                ivCare = itemView.findViewById(R.id.iv_care);
                ivSign = itemView.findViewById(R.id.iv_sign);
                tvIntroduction = itemView.findViewById(R.id.tv_introduction);
                viewLine = itemView.findViewById(R.id.view_line);

            }

            public void bindData(int position) {

                // Reads the row by position from whatever list the adapter holds at bind time.
                CareAllResponse.DataBean dataBean = mDataBeans.get(position);

                ImgLoader.INSTANCE.loadImage(dataBean.getAuthorHeadUrl(),R.drawable.iv_head_default,R.drawable.iv_head_default, ivHeadImage);
                tvName.setText(dataBean.getAuthor());
                // 关注状态
                String isFollow = dataBean.getIsFollow();
                // Only "1" shows the follow icon; "0", null or any other value shows the unfollow
                // icon.
                ivCare.setImageResource(TextUtils.equals(isFollow, TYPE_NOT_FOLLOW) ? R.drawable.icon_no_care : R.drawable.icon_cancel_cared);
                // 是否有标签
                ivSign.setVisibility(TextUtils.equals(TYPE_NOT_FOLLOW, dataBean.getAuthentication()) ? View.VISIBLE : View.GONE);
                // 个人介绍
                tvIntroduction.setText(dataBean.getRemark());

                // 判断最后一个删除对应横线显示
                boolean isLastPosition = position == CollectionUtil.size(mDataBeans) - 1;
                // The separator is hidden on the last row only: with 3 rows, position 2 hides it
                // and positions 0 and 1 show it.
                viewLine.setVisibility(isLastPosition ? View.GONE : View.VISIBLE);

                // Listeners are set again on every bind and capture that bind's bean, so a
                // recycled holder reports the row it currently shows.
                ivCare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (mClickIteListener != null) {
                            mClickIteListener.clickCare(dataBean);
                        }

                    }
                });

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (mClickIteListener != null) {
                            mClickIteListener.clickItem(dataBean);
                        }

                    }
                });

            }
        }

        /**
         * Callbacks to the activity: clickCare for the follow icon, clickItem for the rest of the
         * row.
         */
        public interface ClickItemListener {
            void clickCare(CareAllResponse.DataBean dataBean);

            void clickItem(CareAllResponse.DataBean dataBean);
        }

        public void setOnClickIteListener(ClickItemListener clickIteListener) {
            mClickIteListener = clickIteListener;
        }
    }

    @Override
    public void onMyFollowStart() {
        // The dialog covers the follow toggle request until its reply or error.
        showDefaultLoadingDialog(R.string.changing_state);
    }

    @Override
    public void onMyFollowReturned(MyFollowResponse myFollowResponse) {

        dismissDefaultLoadingDialog();
        if (!myFollowResponse.isOK()) {
            dismissDefaultLoadingDialog();
            return;
        }

        // Other screens are told to refresh their follow state before the local row changes.
        EventBus.getDefault().post(new RefreshFollowStateEvent());

        if (mDataBean == null) return;
        String isFollow = mDataBean.getIsFollow();
        // Flips the stored row: "0" becomes "1", while "1" or any other value becomes "0".
        mDataBean.setIsFollow(TextUtils.equals(isFollow, CareAdapter.TYPE_HAS_FOLLOW) ? CareAdapter.TYPE_NOT_FOLLOW : CareAdapter.TYPE_HAS_FOLLOW);
        if (mCareAdapter != null) {
            mCareAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onMyFollowError(ApiException apiException) {
        // On error the row's flag is left unchanged.
        dismissDefaultLoadingDialog();
        ToastHelper.showCommonToast(_this(), getString(R.string.loading_data_failed));
    }

    /**
     * Runs on the main thread; every row whose author phone matches the event gets the event's
     * flag. The list is redrawn once per match, and nothing is redrawn when no row matches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMyCareListEvent(UpdateMyCareListEvent event) {
        String authorTel = event.getAuthorTel();
        event.getUserId();
        String isFollow = event.getIsFollow();

        int size = CollectionUtil.size(mDataBeans);
        for (int i = 0; i < size; i++) {
            CareAllResponse.DataBean dataBean = mDataBeans.get(i);
            if (dataBean==null) continue;
            dataBean.getId();
            if (TextUtils.equals(dataBean.getAuthorTel(),authorTel)){
                dataBean.setIsFollow(isFollow);
                if (mCareAdapter!=null){
                    mCareAdapter.updateData(mDataBeans);
                }
            }
        }
    }
}
