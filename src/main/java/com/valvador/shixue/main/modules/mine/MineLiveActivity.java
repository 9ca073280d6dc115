/*
 * Lists the current user's live broadcasts with pull-to-refresh and load-more. initData builds the
 * list through data binding, and both gestures call MineLivePresenter.getMineLiveList, passing
 * true to refresh or false to fetch the next page. onResume triggers a refresh each time the
 * screen becomes visible. The presenter answers through onMineLiveListReturn, which ends the
 * refresh and load-more states, replaces or appends rows, and swaps the loading placeholder for an
 * empty view when no rows remain.
 */
package com.valvador.shixue.main.modules.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvador.shixue.R;
import com.valvador.shixue.base.XShiBaseMvpActivity;
import com.valvador.shixue.databinding.ActivityMineLiveBinding;
import com.valvador.shixue.main.modules.home.response.bean.RoomBean;
import com.valvador.shixue.main.modules.mine.adapter.RvMineLiveAdapter;
import com.valvador.shixue.main.modules.mine.iview.IMineLiveListView;
import com.valvador.shixue.main.modules.mine.presenter.MineLivePresenter;
import com.valvador.shixue.widget.MEmptyView;
import com.valvador.shixue.widget.MLoadingView;

import java.util.List;

/**
 * 我的直播
 */
public class MineLiveActivity extends XShiBaseMvpActivity implements IMineLiveListView {
    private RvMineLiveAdapter mAdapter;
    private MineLivePresenter mPresenter;
    private SmartRefreshLayout mRefreshLayout;

    @Override
    protected boolean needSetStatusBar() {
        return false;
    }

    @Override
    public boolean enableSmallWin() {
        return true;
    }

    @Override
    public int layoutId() {
        return R.layout.activity_mine_live;
    }

    @Override
    public boolean useDataBinding() {
        return true;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // The refresh layout, adapter and presenter are created only inside this branch, and
        // onResume relies on the mPresenter set here.
        ViewDataBinding binding = getDataBinding();
        if (binding != null) {

            ActivityMineLiveBinding activityMineLiveBinding = (ActivityMineLiveBinding) binding;
            activityMineLiveBinding.mineLiveNav.getTvCenter()
                    .setTextColor(getResources().getColor(R.color.color_FFFFFF));
            mRefreshLayout = activityMineLiveBinding.mineLiveRefresh;
            activityMineLiveBinding.mineLiveRefresh.setEnableRefresh(true);

            activityMineLiveBinding.mineLiveRefresh.setOnRefreshListener(
                    refreshLayout -> mPresenter.getMineLiveList(true));

            activityMineLiveBinding.mineLiveRv.setLayoutManager(new LinearLayoutManager(getContext()));

            mAdapter = new RvMineLiveAdapter();
            // The loading view fills the empty list until the first response arrives;
            // onMineLiveListReturn replaces it when no rows come back.
            mAdapter.setEmptyView(new MLoadingView(getContext()));
            mAdapter.getLoadMoreModule()
                    .setOnLoadMoreListener(() -> mPresenter.getMineLiveList(false));

            activityMineLiveBinding.mineLiveRv.setAdapter(mAdapter);

            // The two lambdas above read mPresenter when they fire, not when they are created, so
            // creating the presenter after them still works.
            if (mPresenter == null) {
                mPresenter = new MineLivePresenter(this);
            }
        }

        generateStayTimeInfo(this.getClass().toString(),
                getString(R.string.text_my_work),
                "module", "", "", "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the first page on every resume, including the first one right after
        // initData.
        mPresenter.getMineLiveList(true);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MineLiveActivity.class);
        context.startActivity(intent);
    }

    /**
     * 我的直播直播数据回调
     *
     * @param isRefresh    是否刷新
     * @param hasMoreData  是否有更多数据
     * @param data         数据
     * @param errorMessage 错误信息
     */
    @Override
    public void onMineLiveListReturn(boolean isRefresh, boolean hasMoreData,
                                     List<RoomBean> data, String errorMessage) {
        // The refresh spinner is stopped for both refresh and load-more results.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
        if (mAdapter != null) {
            // hasMoreData both enables paging and chooses between finishing this page and marking
            // the end of the list.
            mAdapter.getLoadMoreModule().setEnableLoadMore(hasMoreData);
            if (hasMoreData) {
                mAdapter.getLoadMoreModule().loadMoreComplete();
            } else {
                mAdapter.getLoadMoreModule().loadMoreEnd();
            }

            // A non-empty error message keeps the current rows and shows a toast. Otherwise a
            // refresh replaces all rows, and a load-more appends the page only when it is not
            // null.
            if (TextUtils.isEmpty(errorMessage)) {
                if (isRefresh) {
                    mAdapter.setNewInstance(data);
                } else {
                    if (data != null) {
                        mAdapter.addData(data);
                    }
                }
            } else {
                showToast(errorMessage);
            }

            //没有数据时展示空视图
            boolean hasData = mAdapter.getData().size() > 0;

            // With no rows left, for example after the first refresh returns an empty list or
            // fails, the loading view is replaced by an empty view with its own text and image.
            if (!hasData) {
                MEmptyView emptyView = new MEmptyView(getContext());
                emptyView.getTv().setText("暂无直播计划");
                emptyView.getTv()
                        .setTextColor(getResources().getColor(R.color.color_649DF9));
                emptyView.getIv().setImageResource(R.drawable.ic_mine_live_empty);
                mAdapter.setEmptyView(emptyView);
            }
        }
    }
}
