/*
 * Shows a paged free-lesson list for one data type. newInstance stores the code type and a
 * description in the arguments. initData reads them, gives the type to FreeLessonPresenter, wires
 * pull-to-refresh and load-more, and asks for the first page. onLessonListReturn finishes the
 * refresh, sets the load-more footer from the more-data flag, passes the rows to the adapter, and
 * shows the empty view if nothing remains.
 */
package com.valvador.shixue.main.modules.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torlatix.lib_base.ui.fragment.BaseMvpFragment;
import com.valvador.shixue.R;
import com.valvador.shixue.databinding.FragmentFreeLessonBinding;
import com.valvador.shixue.main.modules.home.adapter.RvFreeLessonAdapter;
import com.valvador.shixue.main.modules.home.iview.IFreeLessonView;
import com.valvador.shixue.main.modules.home.presenter.FreeLessonPresenter;
import com.valvador.shixue.main.modules.home.response.bean.VideoPicItemBean;
import com.valvador.shixue.widget.MEmptyView;
import com.valvador.shixue.widget.MLoadingView;

import java.util.List;

public class FreeLessonFragment extends BaseMvpFragment implements IFreeLessonView {

    /**
     * Shared by newInstance and initData as the key for the description argument.
     */
    private final static String EXTRA_DESCRIPTION = "description";

    private FreeLessonPresenter mPresenter;

    private String mDescription;

    private SmartRefreshLayout mRefreshLayout;
    private RvFreeLessonAdapter mAdapter;

    public static FreeLessonFragment newInstance(String codeType, String description) {
        FreeLessonFragment fragment = new FreeLessonFragment();
        Bundle bundle = new Bundle();
        bundle.putString("code_type", codeType);
        bundle.putString(EXTRA_DESCRIPTION, description);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean useDataBinding() {
        return true;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_free_lesson;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // Created once and reused on later initData calls.
        if (null == mPresenter) mPresenter = new FreeLessonPresenter(this);

        Bundle bundle = getArguments();
        if (null != bundle) {
            // Missing keys read as empty strings rather than null.
            mDescription = bundle.getString(EXTRA_DESCRIPTION, "");
            mPresenter.setDataType(bundle.getString("code_type", ""));
        }

        ViewDataBinding dataBinding = getDataBinding();
        if (null != dataBinding) {
            FragmentFreeLessonBinding binding = (FragmentFreeLessonBinding) dataBinding;

            mRefreshLayout = binding.frgFreeLessonRefresh;
            binding.frgFreeLessonRefresh.setEnableRefresh(true);
            binding.frgFreeLessonRefresh.setOnRefreshListener(refreshLayout -> {
                // Refresh and load-more share one request method: true restarts from the first
                // page and false fetches the next.
                mPresenter.getFreeLessonList(true);
            });

            binding.frgFreeLessonRv.setLayoutManager(new LinearLayoutManager(getContext()));
            mAdapter = new RvFreeLessonAdapter();
            // Fills the empty list until the first answer arrives.
            mAdapter.setEmptyView(new MLoadingView(getContext()));
            mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
                mPresenter.getFreeLessonList(false);
            });
            binding.frgFreeLessonRv.setAdapter(mAdapter);

            mPresenter.getFreeLessonList(true);
        }
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void onToFollowReturn(boolean isFollow, String error) {

    }

    @Override
    public void onLessonListReturn(boolean isRefresh, boolean isHasMoreData, List<VideoPicItemBean> list, String error) {
        // Finished for every answer, including errors.
        if (null != mRefreshLayout) mRefreshLayout.finishRefresh();
        if (null != mAdapter) {
            // Enabled only while more data is reported; otherwise loadMoreEnd shows the end
            // footer.
            mAdapter.getLoadMoreModule().setEnableLoadMore(isHasMoreData);
            if (isHasMoreData) {
                mAdapter.getLoadMoreModule().loadMoreComplete();
            } else {
                mAdapter.getLoadMoreModule().loadMoreEnd();
            }
            if (TextUtils.isEmpty(error)) {
                // The adapter's refreshData replaces or appends according to isRefresh; on error
                // the rows stay unchanged.
                mAdapter.refreshData(isRefresh, list);
            } else {
                showToast(error);
            }
            // If the first load fails or returns nothing, the loading view gives way to the empty
            // view.
            if (mAdapter.getData().size() <= 0) {
                mAdapter.setEmptyView(new MEmptyView(getContext()));
            }
        }
    }
}
