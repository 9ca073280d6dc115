/*
 * Shows a paged list of works from followed authors, with pull-to-refresh, load-more and a follow
 * toggle on each row. initData sets up the adapter callbacks and asks FollowPresenter for the
 * first page with refresh set to true. Refreshes also pass true, and load-more requests pass
 * false. onFollowWorksListReturn either replaces or appends rows depending on that flag. Follow
 * toggles go to the presenter, which reports back through onToFollowReturn.
 */
package com.valvador.shixue.main.modules.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvador.shixue.R;
import com.valvador.shixue.base.XShiBaseMvpActivity;
import com.valvador.shixue.databinding.ActivityFollowMoreBinding;
import com.valvador.shixue.main.modules.home.adapter.RvFollowMoreAdapter;
import com.valvador.shixue.main.modules.home.iview.IFollowListView;
import com.valvador.shixue.main.modules.home.presenter.FollowPresenter;
import com.valvador.shixue.main.modules.home.response.bean.VideoPicItemBean;
import com.valvador.shixue.widget.MEmptyView;
import com.valvador.shixue.widget.MLoadingView;

import java.util.List;

/**
 * @desc 更多关注
 */
public class FollowMoreActivity extends XShiBaseMvpActivity implements IFollowListView {

    public static void start(Context context) {
        Intent intent = new Intent(context, FollowMoreActivity.class);
        context.startActivity(intent);
    }

    private SmartRefreshLayout mRefreshLayout;
    private RvFollowMoreAdapter mAdapter;
    private FollowPresenter mPresenter;

    @Override
    public void initData() {
        ViewDataBinding binding = getDataBinding();
        if (binding != null) {
            ActivityFollowMoreBinding viewBinding = (ActivityFollowMoreBinding) binding;

            mRefreshLayout = viewBinding.followMoreRefresh;
            mRefreshLayout.setEnableRefresh(true);
            // Passing true asks the presenter for the first page again, and the answer then
            // replaces the list instead of being appended to it.
            mRefreshLayout.setOnRefreshListener(refreshLayout -> {
                mPresenter.getFollowMoreList(true);
            });
            viewBinding.followMoreRv.setLayoutManager(new LinearLayoutManager(getContext()));
            mAdapter = new RvFollowMoreAdapter();
            mAdapter.setEmptyView(new MLoadingView(getContext()));
            // Passing false asks for the next page, and that result is appended to the rows
            // already shown.
            mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
                mPresenter.getFollowMoreList(false);
            });
            // The row puts its VideoPicItemBean in the clicked view's tag. The item's current
            // checked state and author phone go to the presenter, which decides whether to follow
            // or unfollow. A view without such a tag does nothing.
            mAdapter.setFollowListener(view -> {
                if (view.getTag() != null && view.getTag() instanceof VideoPicItemBean) {
                    VideoPicItemBean item = (VideoPicItemBean) view.getTag();
                    mPresenter.toFollow(item.hasChecked(), item.getAuthorTel());
                }
            });
            viewBinding.followMoreRv.setAdapter(mAdapter);

            if (mPresenter == null) {
                mPresenter = new FollowPresenter(this);
            }
            // This is the first load. Its result replaces the MLoadingView set as the empty view
            // above.
            mPresenter.getFollowMoreList(true);
        }


    }

    @Override
    public void initView() {

    }

    @Override
    public int layoutId() {
        return R.layout.activity_follow_more;
    }

    @Override
    public boolean useDataBinding() {
        return true;
    }

    @Override
    public void onFollowWorksListReturn(boolean isRefresh, boolean hasMore, List<VideoPicItemBean> dataList, String errMsg) {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh(); //结束加载动画
        }
        if (mAdapter != null) {
            mAdapter.getLoadMoreModule().setEnableLoadMore(hasMore);
            if (hasMore) {
                mAdapter.getLoadMoreModule().loadMoreComplete();
            } else {
                mAdapter.getLoadMoreModule().loadMoreEnd();
            }
            if (TextUtils.isEmpty(errMsg)) {
                if (isRefresh) {
                    mAdapter.setNewInstance(dataList);
                } else {
                    if (dataList != null) {
                        mAdapter.addData(dataList);
                    }
                }
            } else {
                showToast(errMsg);
            }
            if (!(mAdapter.getData().size() > 0)) {
                mAdapter.setEmptyView(new MEmptyView(getContext()));
            }
        }
    }

    /**
     * This screen only shows works, so user-list and recommendation results from the shared view
     * interface are ignored.
     */
    @Override
    public void onFollowUserListReturn(boolean isRefresh, List<VideoPicItemBean> dataList, String errMsg) {
    }

    @Override
    public void onRecommendFollowListReturn(boolean isRefresh, boolean hasMore, List<VideoPicItemBean> dataList, String errMsg) {
    }

    /**
     * isFollow picks the toast text: "已关注" after following, "取消关注" after unfollowing. Any error
     * message is shown in its place.
     */
    @Override
    public void onToFollowReturn(boolean isFollow, String errMsg) {
        if (TextUtils.isEmpty(errMsg)) {
            showToast(isFollow ? "已关注" : "取消关注");
        } else {
            showToast(errMsg);
        }
    }
}
