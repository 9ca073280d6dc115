/*
 * Shows master lessons in a pull-to-refresh RecyclerView that is fed by MasterLessonPresenter.
 * initData asks for the living list first, and its callback then requests the first work-list
 * page, so the two lists always load in that order. Pull-to-refresh restarts the same chain, while
 * load-more asks only for further work pages. onMasterWorkListReturn ends the spinner, sets the
 * adapter's load-more state and replaces the loading placeholder with an empty view when no rows
 * remain. A successful follow toggle posts a RefreshFollowStateEvent on the default EventBus.
 */
package com.valvador.shixue.main.modules.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torlatix.lib_base.ui.fragment.LazyBaseMvpFragment;
import com.valvador.shixue.R;
import com.valvador.shixue.databinding.FragmentMasterLessonBinding;
import com.valvador.shixue.main.modules.home.adapter.RvMasterLessonAdapter;
import com.valvador.shixue.main.modules.home.event.RefreshFollowStateEvent;
import com.valvador.shixue.main.modules.home.iview.IMasterLessonView;
import com.valvador.shixue.main.modules.home.presenter.MasterLessonPresenter;
import com.valvador.shixue.main.modules.home.response.bean.VideoPicItemBean;
import com.valvador.shixue.widget.MEmptyView;
import com.valvador.shixue.widget.MLoadingView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Package: com.valvador.shixue.main.modules.home.fragment
 * Description:
 * 大师专区
 */

public class MasterLessonFragment extends LazyBaseMvpFragment implements IMasterLessonView {

    /**
     * Created in initData, and the refresh, load-more and follow listeners all call it.
     */
    private MasterLessonPresenter mPresenter;

    public static MasterLessonFragment newInstance() {
        Bundle args = new Bundle();
        MasterLessonFragment fragment = new MasterLessonFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_master_lesson;
    }

    @Override
    public boolean useDataBinding() {
        return true;
    }

    /**
     * Both are set in initData, and the presenter callbacks below expect initData to have set
     * them.
     */
    private SmartRefreshLayout mRefreshLayout;
    private RvMasterLessonAdapter mAdapter;

    @Override
    protected void onRealViewLoaded() {

    }

    @Override
    public void initData() {

        // Guarded so a repeated initData keeps the existing presenter instead of making a second
        // one.
        if (mPresenter == null) {
            mPresenter = new MasterLessonPresenter(this);
        }

        ViewDataBinding dataBinding = getDataBinding();
        if (dataBinding != null) {
            FragmentMasterLessonBinding binding = (FragmentMasterLessonBinding) dataBinding;

            mRefreshLayout = binding.frgMasterLessonRefresh;
            binding.frgMasterLessonRefresh.setEnableRefresh(true);
            binding.frgMasterLessonRefresh.setOnRefreshListener(refreshLayout -> mPresenter.getMasterLivingList());
            binding.frgMasterLessonRv.setLayoutManager(new LinearLayoutManager(getContext()));
            mAdapter = new RvMasterLessonAdapter();
            // The tapped view's tag must hold the row's VideoPicItemBean, and any other tag is
            // ignored. The row's hasChecked state and author_tel are passed to toFollow.
            mAdapter.setFollowListener(v -> {
                if (v.getTag() != null && v.getTag() instanceof VideoPicItemBean) {
                    VideoPicItemBean bean = (VideoPicItemBean) v.getTag();
                    mPresenter.toFollow(bean.hasChecked(), bean.getAuthor_tel());
                }
            });
            mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> mPresenter.getMasterWorkList(false));
            // The loading view stays until the first work-list result arrives, and
            // onMasterWorkListReturn swaps it for MEmptyView if no rows came.
            mAdapter.setEmptyView(new MLoadingView(getContext()));
            binding.frgMasterLessonRv.setAdapter(mAdapter);

            // Starts the living-then-work chain, because the first work page is requested only
            // from onMasterLivingListReturn.
            mPresenter.getMasterLivingList();
        }
    }

    @Override
    public void onMasterLivingListReturn(List<VideoPicItemBean> dataList, String no_cause) {
        // Example: an empty no_cause with a three-item list gives true, so the work list is asked
        // with false. A non-empty no_cause, or a null list, gives true. A null list with an empty
        // no_cause still reaches refreshData.
        boolean livingShown = TextUtils.isEmpty(no_cause) && dataList != null;
        if (TextUtils.isEmpty(no_cause)) {
            mAdapter.refreshData(true, dataList, true);
        } else {
            showToast(no_cause);
        }
        // The work list's first page goes after the living rows just set; without them it
        // replaces the rows shown before.
        mPresenter.getMasterWorkList(!livingShown);
    }

    @Override
    public void onMasterWorkListReturn(boolean isRefresh, boolean hasMoreItem, List<VideoPicItemBean> dataList, String no_cause) {
        // Ends the pull-to-refresh spinner whether the page came from a refresh or from a
        // load-more.
        mRefreshLayout.finishRefresh();
        mAdapter.getLoadMoreModule().setEnableLoadMore(hasMoreItem);
        // When hasMoreItem is true, this load is marked done and another may follow. When it is
        // false, the list shows the no-more-data end state.
        if (hasMoreItem) {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        } else {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        }
        if (TextUtils.isEmpty(no_cause)) {
            mAdapter.refreshData(isRefresh, dataList, false);
        } else {
            showToast(no_cause);
        }
        // Checked after every result, including a failed one, so an adapter that is still empty
        // shows MEmptyView instead of the loading view.
        if (mAdapter.getData().size() <= 0) {
            mAdapter.setEmptyView(new MEmptyView(getContext()));
        }
    }

    @Override
    public void onToFollowReturn(boolean hasFollowed, String no_cause) {
        // On failure only the message is shown, and no event is posted.
        if (!TextUtils.isEmpty(no_cause)) {
            showToast(no_cause);
            return;
        }
        // hasFollowed picks which of the two toast texts appears, and the event lets EventBus
        // subscribers refresh their follow state.
        showToast(hasFollowed ? "已关注" : "取消关注");
        EventBus.getDefault().post(new RefreshFollowStateEvent());
    }

    @Override
    public void initEvent() {

    }
}
