/*
 * Shows one author's works as a paged list with pull-to-refresh. initData copies the author tel
 * and works type from the arguments built by newInstance into AuthorPagePresenter, wires the
 * refresh and load-more listeners, and asks for the first page. The presenter answers through
 * onAuthorWorksListReturn, which sets the paging footer and updates the adapter. A loading view
 * fills the empty list until the first answer, and an empty view takes its place if no rows
 * remain.
 */
package com.valvador.shixue.main.modules.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torlatix.lib_base.ui.fragment.BaseMvpFragment;
import com.valvador.shixue.R;
import com.valvador.shixue.databinding.FragmentAuthorWorksBinding;
import com.valvador.shixue.main.modules.home.adapter.RvAuthorWorksAdapter;
import com.valvador.shixue.main.modules.home.iview.IAuthorPageView;
import com.valvador.shixue.main.modules.home.presenter.AuthorPagePresenter;
import com.valvador.shixue.main.modules.home.response.bean.AuthorBean;
import com.valvador.shixue.main.modules.home.response.bean.AuthorWorksBean;
import com.valvador.shixue.widget.MEmptyView;
import com.valvador.shixue.widget.MLoadingView;

import java.util.List;

public class AuthorWorksFragment extends BaseMvpFragment implements IAuthorPageView {

    private AuthorPagePresenter mPresenter;

    private SmartRefreshLayout mRefreshLayout;
    private RvAuthorWorksAdapter mAdapter;

    /**
     * These keys must match the ones initData reads back; a missing works type reads as 0.
     */
    public static AuthorWorksFragment newInstance(String authorTel, int worksType) {
        AuthorWorksFragment fragment = new AuthorWorksFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("works_type", worksType);
        bundle.putString("author_tel", authorTel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean useDataBinding() {
        return true;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_author_works;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // Created only once, so a repeated initData reuses the presenter with the type and tel it
        // already stores.
        if (null == mPresenter) mPresenter = new AuthorPagePresenter(this);

        Bundle bundle = getArguments();
        if (null != bundle) {
            mPresenter.setWorksType(bundle.getInt("works_type", 0));
            mPresenter.setAuthorTel(bundle.getString("author_tel"));
        }

        ViewDataBinding dataBinding = getDataBinding();
        // All list wiring and the first request depend on the binding; with a null binding nothing
        // loads.
        if (null != dataBinding) {
            FragmentAuthorWorksBinding binding = (FragmentAuthorWorksBinding) dataBinding;

            mRefreshLayout = binding.frgAuthorWorksRefresh;
            binding.frgAuthorWorksRefresh.setEnableRefresh(true);
            binding.frgAuthorWorksRefresh.setOnRefreshListener(refreshLayout -> {
                mPresenter.getAuthorWorksList(true);
            });

            binding.frgAuthorWorksRv.setLayoutManager(new LinearLayoutManager(getContext()));
            mAdapter = new RvAuthorWorksAdapter();
            mAdapter.setEmptyView(new MLoadingView(getContext()));
            mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
                mPresenter.getAuthorWorksList(false);
            });
            binding.frgAuthorWorksRv.setAdapter(mAdapter);

            // true asks for the first page, the same path a pull-to-refresh takes, while load-more
            // passes false to fetch the next page.
            mPresenter.getAuthorWorksList(true);
        }
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void onAuthorDetailReturn(AuthorBean authorBean, String error) {

    }

    @Override
    public void onToFollowReturn(boolean isFollow, String error) {

    }

    @Override
    public void onAuthorWorksListReturn(boolean isRefresh, boolean isHasMoreData, List<AuthorWorksBean> list, String error) {
        // Finished on every answer, error or not, so the refresh spinner never stays on.
        if (null != mRefreshLayout) mRefreshLayout.finishRefresh();
        if (null != mAdapter) {
            // Load-more stays enabled only while more data is reported; otherwise loadMoreEnd
            // shows the end-of-list footer.
            mAdapter.getLoadMoreModule().setEnableLoadMore(isHasMoreData);
            if (isHasMoreData) {
                mAdapter.getLoadMoreModule().loadMoreComplete();
            } else {
                mAdapter.getLoadMoreModule().loadMoreEnd();
            }
            if (TextUtils.isEmpty(error)) {
                // A refresh replaces the rows, and a later page is appended only when it is
                // non-null. On error the existing rows are kept.
                if (isRefresh) {
                    mAdapter.setNewInstance(list);
                } else {
                    if (null != list) mAdapter.addData(list);
                }
            } else {
                showToast(error);
            }
            // Checked after the update, so a failed or empty first load swaps the loading view for
            // the empty view.
            if (mAdapter.getData().size() <= 0) {
                mAdapter.setEmptyView(new MEmptyView(getContext()));
            }
        }
    }
}
