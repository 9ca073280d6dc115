/*
 * Shows the follow feed in two stages. initData asks FollowPresenter for the followed users.
 * onFollowUserListReturn then either stores them in the adapter and requests their works, or
 * requests recommended authors when none are followed. Works pages arrive in
 * onFollowWorksListReturn and recommendations in onRecommendFollowListReturn. An EventBus
 * subscriber sends follow toggles to the presenter and the adapter, and reloads everything when an
 * event carries no item.
 */
package com.valvador.shixue.main.modules.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torlatix.lib_base.ui.fragment.BaseMvpFragment;
import com.valvador.shixue.R;
import com.valvador.shixue.databinding.FragmentFollowBinding;
import com.valvador.shixue.main.modules.home.adapter.RvFollowAdapter;
import com.valvador.shixue.main.modules.home.event.RefreshFollowStateEvent;
import com.valvador.shixue.main.modules.home.iview.IFollowListView;
import com.valvador.shixue.main.modules.home.presenter.FollowPresenter;
import com.valvador.shixue.main.modules.home.response.bean.VideoPicItemBean;
import com.valvador.shixue.widget.MEmptyView;
import com.valvador.shixue.widget.MLoadingView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowFragment extends BaseMvpFragment implements IFollowListView {
    private FollowPresenter mPresenter;

    private SmartRefreshLayout mRefreshLayout;
    private RvFollowAdapter mAdapter;

    public static FollowFragment newInstance() {
        Bundle bundle = new Bundle();
        FollowFragment fragment = new FollowFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean useDataBinding() {
        return true;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_follow;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        if (mPresenter == null) mPresenter = new FollowPresenter(this);

        ViewDataBinding dataBinding = getDataBinding();
        if (null != dataBinding) {
            FragmentFollowBinding binding = (FragmentFollowBinding) dataBinding;

            mRefreshLayout = binding.frgFollowRefresh;
            binding.frgFollowRefresh.setEnableRefresh(true);
            binding.frgFollowRefresh.setOnRefreshListener(refreshLayout -> {
                // A pull-to-refresh restarts from the followed-user list, so the feed can switch
                // between works and recommendations.
                mPresenter.getFollowUserList(true);
            });

            binding.frgFollowRv.setLayoutManager(new LinearLayoutManager(getContext()));
            mAdapter = new RvFollowAdapter();
            // No load-more listener is set here; it is attached in onFollowWorksListReturn, so
            // paging starts only after a works page returns.
            mAdapter.setEmptyView(new MLoadingView(getContext()));
            binding.frgFollowRv.setAdapter(mAdapter);

            mPresenter.getFollowUserList(true);
        }
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void onFollowWorksListReturn(boolean isRefresh, boolean hasMoreData, List<VideoPicItemBean> list, String error) {
        if (mRefreshLayout != null) mRefreshLayout.finishRefresh();
        if (mAdapter != null) {
            // This is registered again on each works answer, and load-more only ever asks for the
            // next works page.
            mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
                mPresenter.getFollowWorksList(false);
            });
            mAdapter.getLoadMoreModule().setEnableLoadMore(hasMoreData);
            if (hasMoreData) {
                mAdapter.getLoadMoreModule().loadMoreComplete();
            } else {
                mAdapter.getLoadMoreModule().loadMoreEnd();
            }
            if (TextUtils.isEmpty(error)) {
                // The adapter's refreshData replaces or appends depending on isRefresh; on error
                // the rows are left alone.
                mAdapter.refreshData(isRefresh, list, true);
            } else {
                showToast(error);
            }

            if (mAdapter.getData().size() <= 0) {
                mAdapter.setEmptyView(new MEmptyView(getContext()));
            }
        }
    }

    @Override
    public void onFollowUserListReturn(boolean isRefresh, List<VideoPicItemBean> list, String error) {
        // A null list and an empty list both count as following no one.
        boolean isHasFollowData = (list != null && list.size() > 0);
        // The error is only shown and the branch below still runs, so a null list after an error
        // leads to the recommendation request.
        if (!TextUtils.isEmpty(error)) {
            showToast(error);
        }
        if (null != mPresenter) {
            if (isHasFollowData) {
                if (mAdapter != null) mAdapter.setFollowUserList(list);
                // isRefresh is passed on so the works request replaces or appends to match the
                // user-list request.
                mPresenter.getFollowWorksList(isRefresh);
            } else {
                mPresenter.getRecommendFollowList(true);
            }
        }
    }

    @Override
    public void onToFollowReturn(boolean isFollow, String error) {
        if (!TextUtils.isEmpty(error)) {
            showToast(error);
        }
    }

    @Override
    public void onRecommendFollowListReturn(boolean isRefresh, boolean hasMoreData, List<VideoPicItemBean> list, String error) {
        if (mRefreshLayout != null) mRefreshLayout.finishRefresh();
        if (mAdapter != null) {
            mAdapter.getLoadMoreModule().loadMoreComplete();
            if (TextUtils.isEmpty(error)) {
                // Recommendations are regrouped into two items. A 1013 item holds every
                // recommended author. A 1014 item holds a new 1017 copy of each author with at
                // least two videos. For example, authors with 0, 2 and 5 videos give a 1013 item
                // listing all three and a 1014 item listing copies of the last two.
                List<VideoPicItemBean> dataList = new ArrayList<>();
                if (null != list && list.size() > 0) {
                    VideoPicItemBean itemBean1 = new VideoPicItemBean(1013);
                    VideoPicItemBean itemBean2 = new VideoPicItemBean(1014);

                    int size = list.size();
                    List<VideoPicItemBean> authorList = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        VideoPicItemBean item = list.get(i);
                        // Each recommended item is tagged 1016 before it goes into the first
                        // group.
                        item.setFollowType(1016);

                        if (null != item && null != item.getVideoList() && item.getVideoList().size() >= 2) {
                            VideoPicItemBean authorItem = new VideoPicItemBean(1017);
                            authorItem.setAuthorName(item.getAuthorName());
                            authorItem.setAuthorTel(item.getAuthorTel());
                            authorItem.setAuthorHeadUrl(item.getAuthorHeadUrl());
                            authorItem.setAuthentication(item.getAuthentication());
                            authorItem.setRemark(item.getRemark());
                            authorItem.setVideoList(item.getVideoList());
                            authorList.add(authorItem);
                        }
                    }

                    itemBean1.setVideoList(list);
                    itemBean2.setVideoList(authorList);
                    dataList.add(itemBean1);
                    dataList.add(itemBean2);
                }
                // A null or empty list leaves dataList empty, which clears the adapter and brings
                // up the empty view below; on error the adapter is not touched.
                mAdapter.setNewInstance(dataList);

                if (mAdapter.getData().size() <= 0) {
                    mAdapter.setEmptyView(new MEmptyView(getContext()));
                }
            } else {
                showToast(error);
            }
        }
    }

    /**
     * Runs on the main thread because it changes the adapter, and events arrive only because
     * enableEventBus returns true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFollowStateEvent(RefreshFollowStateEvent event) {
        if (null != event) {
            if (null != event.getItem()) {
                // The item's hasChecked value goes both to the follow request and to the adapter,
                // which updates at once rather than after onToFollowReturn.
                mPresenter.toFollow(event.getItem().hasChecked(), event.getItem().getAuthorTel());
                mAdapter.refreshFollowState(event.getItem().getAuthorTel(), event.getItem().hasChecked(), event.isRefreshVideo());
            } else {
                // An item-less event, as LiveVideoFragment posts after a follow change, reloads
                // the whole feed.
                mPresenter.getFollowUserList(true);
            }
        }
    }

    @Override
    protected boolean enableEventBus() {
        return true;
    }
}
