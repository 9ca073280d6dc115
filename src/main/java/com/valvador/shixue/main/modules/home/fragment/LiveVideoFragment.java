/*
 * Shows live videos in a two-column grid, loaded in a fixed chain. The top list comes first; its
 * answer requests the live list, and that answer sets hasLiveData and requests the notice count.
 * The count answer then either shows the forecast banner or, when there are no live rows, requests
 * recommended videos. hasLiveData is the shared state that picks between these branches and gates
 * load-more. A successful follow change posts an item-less RefreshFollowStateEvent.
 */
package com.valvador.shixue.main.modules.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torlatix.lib_base.ui.fragment.BaseMvpFragment;
import com.valvador.shixue.R;
import com.valvador.shixue.databinding.FragmentLiveVideoBinding;
import com.valvador.shixue.main.modules.home.LiveAdvanceActivity;
import com.valvador.shixue.main.modules.home.adapter.RvLiveVideoAdapter;
import com.valvador.shixue.main.modules.home.event.RefreshFollowStateEvent;
import com.valvador.shixue.main.modules.home.iview.ILiveVideoListView;
import com.valvador.shixue.main.modules.home.presenter.LiveVideoPresenter;
import com.valvador.shixue.main.modules.home.response.bean.VideoPicItemBean;
import com.valvador.shixue.widget.MEmptyView;
import com.valvador.shixue.widget.MLoadingView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LiveVideoFragment extends BaseMvpFragment implements ILiveVideoListView {

    private LiveVideoPresenter mPresenter;

    private ViewGroup mLayoutForecast;
    private TextView mTvForecast;
    private SmartRefreshLayout mRefreshLayout;
    private RvLiveVideoAdapter mAdapter;

    /**
     * Set after each live-list answer from whether the adapter holds any row; while false,
     * load-more only ends paging.
     */
    private boolean hasLiveData = false;

    public static LiveVideoFragment newInstance() {
        Bundle bundle = new Bundle();
        LiveVideoFragment fragment = new LiveVideoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean useDataBinding() {
        return true;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_live_video;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        if (null == mPresenter) mPresenter = new LiveVideoPresenter(this);

        ViewDataBinding dataBinding = getDataBinding();
        if (null != dataBinding) {
            FragmentLiveVideoBinding binding = (FragmentLiveVideoBinding) dataBinding;

            mLayoutForecast = binding.frgLiveLayoutForecast;
            mTvForecast = binding.frgLiveTvForecast;
            binding.frgLiveLayoutForecast.setOnClickListener(v -> {
                LiveAdvanceActivity.start(getContext());
            });

            mRefreshLayout = binding.frgLiveRefresh;
            binding.frgLiveRefresh.setEnableRefresh(true);
            binding.frgLiveRefresh.setOnRefreshListener(refreshLayout -> {
                mPresenter.getLiveVideoTopList();
            });

            // Two spans; each item's span comes from the adapter's getSpanSize for its view type.
            binding.frgLiveRv.setLayoutManager(new GridLayoutManager(getContext(), 2));
            mAdapter = new RvLiveVideoAdapter();
            mAdapter.setOnFollowListener(v -> {
                // The tapped view's tag must hold the VideoPicItemBean; any other tag is ignored.
                if (null != v.getTag() && v.getTag() instanceof VideoPicItemBean) {
                    VideoPicItemBean itemBean = (VideoPicItemBean) v.getTag();
                    mPresenter.toFollow(itemBean.hasChecked(), itemBean.getUserName());
                }
            });
            mAdapter.setGridSpanSizeLookup((gridLayoutManager, viewType, position) -> mAdapter.getSpanSize(viewType));
            mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
                // Without live rows the list shows recommendations, so load-more ends paging
                // instead of fetching live pages.
                if (hasLiveData) {
                    mPresenter.getLiveVideoList(false);
                } else {
                    mAdapter.getLoadMoreModule().loadMoreEnd();
                }
            });
            mAdapter.setEmptyView(new MLoadingView(getContext()));
            binding.frgLiveRv.setAdapter(mAdapter);

            mPresenter.getLiveVideoTopList();
        }
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void onToFollowReturn(boolean isFollow, String error) {
        if (TextUtils.isEmpty(error)) {
            showToast(isFollow ? "已关注" : "取消关注");
            // This item-less event makes FollowFragment reload its followed users.
            EventBus.getDefault().post(new RefreshFollowStateEvent());
        } else {
            showToast(error);
        }
    }

    @Override
    public void onLiveVideoTopListReturn(List<VideoPicItemBean> list, String error) {
        // Ends the pull-to-refresh spinner, and whether or not this step fails, the chain goes on
        // to the live list.
        mRefreshLayout.finishRefresh();
        if (TextUtils.isEmpty(error)) {
            mAdapter.refreshData(true, list, true);
        } else {
            showToast(error);
        }

        // Called whether or not the top list loaded, so the chain always proceeds.
        mPresenter.getLiveVideoList(false);
    }

    @Override
    public void onLiveVideoListReturn(boolean isRefresh, boolean isHasMoreData, List<VideoPicItemBean> list, String error) {
        mAdapter.getLoadMoreModule().setEnableLoadMore(isHasMoreData);
        if (isHasMoreData) {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        } else {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        }
        if (TextUtils.isEmpty(error)) {
            mAdapter.refreshData(isRefresh, list, false);
        } else {
            showToast(error);
        }

        // Recomputed after every live-list answer and read by load-more and by the notice-count
        // branch.
        hasLiveData = mAdapter.getData().size() > 0;
        mPresenter.getLiveNoticeCount(true);
    }

    @Override
    public void onRecommendLiveVideoListReturn(boolean isRefresh, boolean isHasMoreData, List<VideoPicItemBean> list, String error) {
        mRefreshLayout.finishRefresh();

        mAdapter.getLoadMoreModule().setEnableLoadMore(isHasMoreData);
        // The background colour follows hasLiveData, so recommendations shown without live rows
        // get the white colour.
        mRefreshLayout.setBackgroundColor(getResources().getColor(hasLiveData ? R.color.color_F3F4FD : R.color.color_FFFFFF));
        if (isHasMoreData) {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        } else {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        }
        if (TextUtils.isEmpty(error)) {
            mAdapter.refreshRecommendVideoData(isRefresh, list);
        } else {
            showToast(error);
        }
        // Only this last step of the chain swaps in the empty view.
        if (mAdapter.getData().size() <= 0) {
            mAdapter.setEmptyView(new MEmptyView(getContext()));
        }
    }

    @Override
    public void onLiveNoticeCountReturn(boolean isRecommend, int videoCount, String error) {
        // With live rows, the banner shows only for a positive count: 3 shows it with "3", and 0
        // hides it. The text is set either way.
        if (hasLiveData) {
            mLayoutForecast.setVisibility(videoCount > 0 ? View.VISIBLE : View.GONE);
            mTvForecast.setText(String.valueOf(videoCount));
        } else {
            // Without live rows the banner stays hidden. The adapter is told whether any notices
            // exist, and recommendations are requested as the last link of the chain.
            mLayoutForecast.setVisibility(View.GONE);
            mAdapter.buildVideoItemBroadcast(videoCount > 0);
            mPresenter.getLiveRecommendVideoList(isRecommend);
        }
    }
}
