/*
 * Loads icon banner data, picture banner data and a recommend list into one RvHomeRcmdAdapter.
 * initData sets up the refresh header and RecyclerView and asks for the icon list. Each callback
 * then requests the next list, so the order is always icons, pictures, recommend list, and
 * pull-to-refresh replays the chain from the icons. Only the last step ends the refresh spinner,
 * turns off load-more and may show the empty view.
 */
package com.valvador.shixue.main.modules.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.torlatix.lib_base.ui.fragment.LazyBaseMvpFragment;
import com.valvador.shixue.R;
import com.valvador.shixue.databinding.FragmentRecommendBinding;
import com.valvador.shixue.main.modules.home.adapter.RvHomeRcmdAdapter;
import com.valvador.shixue.main.modules.home.iview.IRcmdListView;
import com.valvador.shixue.main.modules.home.presenter.RcmdPresenter;
import com.valvador.shixue.main.modules.home.response.bean.BannerAdBean;
import com.valvador.shixue.main.modules.home.response.bean.VideoPicItemBean;
import com.valvador.shixue.widget.MEmptyView;
import com.valvador.shixue.widget.MLoadingView;

import java.util.List;

/**
 * Package: com.valvador.shixue.main.modules.home.fragment
 */

public class RecommendFragment extends LazyBaseMvpFragment implements IRcmdListView {

    public static RecommendFragment newInstance() {
        Bundle args = new Bundle();
        RecommendFragment fragment = new RecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    public boolean useDataBinding() {
        return true;
    }

    @Override
    protected void onRealViewLoaded() {

    }

    /**
     * Set in initData, and the chained callbacks expect all three to exist.
     */
    private RcmdPresenter mPresenter;
    private SmartRefreshLayout mRefreshLayout;
    private RvHomeRcmdAdapter mAdapter;

    @Override
    public void initData() {
        if (mPresenter == null) {
            mPresenter = new RcmdPresenter(this);
        }
        ViewDataBinding dataBinding = getDataBinding();

        if (dataBinding != null) {
            FragmentRecommendBinding binding = (FragmentRecommendBinding) dataBinding;

            // The classic header uses the Scale spinner style with the primary and white colour
            // resources, and its last-refresh time line is hidden.
            ClassicsHeader header = new ClassicsHeader(getContext())
                    .setSpinnerStyle(SpinnerStyle.Scale)
                    .setPrimaryColorId(R.color.colorPrimary)
                    .setAccentColorId(R.color.color_FFFFFF);
            header.setEnableLastTime(false);

            mRefreshLayout = binding.frgRcmdRefresh;
            mRefreshLayout.setRefreshHeader(header);
            binding.frgRcmdRefresh.setEnableRefresh(true);
            binding.frgRcmdRefresh.setOnRefreshListener(refreshLayout -> mPresenter.getBannerIconList());
            binding.frgRcmdRv.setLayoutManager(new LinearLayoutManager(getContext()));
            // setHasFixedSize tells RecyclerView that adapter changes do not alter its own size.
            // With nested scrolling off, a scrolling parent receives no nested scroll events from
            // this list.
            binding.frgRcmdRv.setHasFixedSize(true);
            binding.frgRcmdRv.setNestedScrollingEnabled(false);
            // Keeps up to 200 scrolled-off item views cached for reuse without rebinding. The new
            // RecycledViewPool created below is used only by this list.
            binding.frgRcmdRv.setItemViewCacheSize(200);
            RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
            binding.frgRcmdRv.setRecycledViewPool(recycledViewPool);
            mAdapter = new RvHomeRcmdAdapter();
            // The loading view shows until the recommend list returns.
            mAdapter.setEmptyView(new MLoadingView(getContext()));
            binding.frgRcmdRv.setAdapter(mAdapter);

            // Starts the icon, picture, recommend chain.
            mPresenter.getBannerIconList();
        }
    }

    @Override
    public void onRecommendListReturn(List<VideoPicItemBean> dataList, String no_cause) {
        mRefreshLayout.finishRefresh();
        // Load-more is switched off on every result, so the feed reloads only through
        // pull-to-refresh.
        mAdapter.getLoadMoreModule().setEnableLoadMore(false);
        mAdapter.getLoadMoreModule().loadMoreComplete();
        if (TextUtils.isEmpty(no_cause)) {
            mAdapter.refreshData(dataList);
        } else {
            showToast(no_cause);
        }
        // If the adapter is empty after the last step, even after a failure, the loading view is
        // swapped for MEmptyView.
        if (mAdapter.getData().size() <= 0) {
            mAdapter.setEmptyView(new MEmptyView(getContext()));
        }
    }

    @Override
    public void onBannerIconListReturn(List<BannerAdBean> dataList, String no_cause) {
        // A failure here is silent: no toast appears, the icon data is not updated, and the chain
        // still moves on to the picture list.
        if (TextUtils.isEmpty(no_cause)) {
            mAdapter.refreshBannerData(dataList, true);
        }
        mPresenter.getBannerPicList();
    }

    @Override
    public void onBannerPicListReturn(List<BannerAdBean> dataList, String no_cause) {
        // true in the icon callback and false here tell refreshBannerData which banner data it is
        // receiving. The chain moves on to the recommend list even when this call failed.
        if (TextUtils.isEmpty(no_cause)) {
            mAdapter.refreshBannerData(dataList, false);
        }
        mPresenter.getRecommendList();
    }

    @Override
    public void initEvent() {

    }
}
