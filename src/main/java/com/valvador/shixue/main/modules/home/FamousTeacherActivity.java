/*
 * Shows the famous-teacher list as one scrollable list whose section rows stay pinned at the top,
 * with a letter sidebar that jumps to sections. initData wires the pull-to-refresh, adapter and
 * sidebar, then asks FamousTeacherPresenter for the list. The presenter answers through
 * onFamousTeacherReturn, which ends the refresh animation and fills the adapter. Both the first
 * load and every pull-to-refresh go through the same presenter call and callback.
 */
package com.valvador.shixue.main.modules.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvador.shixue.R;
import com.valvador.shixue.base.XShiBaseMvpActivity;
import com.valvador.shixue.databinding.ActivityFamousTeacherBinding;
import com.valvador.shixue.main.modules.home.adapter.RvFamousTeacherAdapter;
import com.valvador.shixue.main.modules.home.iview.IFamousTeacherView;
import com.valvador.shixue.main.modules.home.presenter.FamousTeacherPresenter;
import com.valvador.shixue.main.modules.home.response.bean.FamousTeacherBean;
import com.valvador.shixue.widget.MEmptyView;
import com.valvador.shixue.widget.MLoadingView;

import java.util.List;

/**
 * @desc 大师专栏
 */
public class FamousTeacherActivity extends XShiBaseMvpActivity implements IFamousTeacherView {

    /**
     * Starts this screen from any Context with a plain explicit Intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FamousTeacherActivity.class);
        context.startActivity(intent);
    }

    private SmartRefreshLayout mRefreshLayout;
    private RvFamousTeacherAdapter mAdapter;
    private FamousTeacherPresenter mPresenter;

    @Override
    public void initData() {
        ViewDataBinding binding = getDataBinding();
        if (binding != null) {
            ActivityFamousTeacherBinding viewBinding = (ActivityFamousTeacherBinding) binding;

            mRefreshLayout = viewBinding.famousTeacherRefresh;
            mRefreshLayout.setEnableRefresh(true);
            // The lambda reads mPresenter only when a refresh fires, so it is safe that the
            // presenter is assigned a few lines later in this method.
            mRefreshLayout.setOnRefreshListener(refreshLayout -> {
                mPresenter.getFamousTeacherList();
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            viewBinding.famousTeacherRv.setLayoutManager(layoutManager);
            // Rows whose item type is FamousTeacherBean.TYPE_DIVIDE become the sticky headers, and
            // taps on a pinned header are ignored.
            PinnedHeaderItemDecoration decoration = new PinnedHeaderItemDecoration.Builder(FamousTeacherBean.TYPE_DIVIDE)
                    .disableHeaderClick(true).create();
            viewBinding.famousTeacherRv.addItemDecoration(decoration);
            mAdapter = new RvFamousTeacherAdapter();
            // The loading view stays as the empty view until the first result arrives;
            // onFamousTeacherReturn may swap it for MEmptyView.
            mAdapter.setEmptyView(new MLoadingView(getContext()));
            viewBinding.famousTeacherRv.setAdapter(mAdapter);

            //关联字母索引栏和列表，点击字母索引时，跳转到对应的分类
            viewBinding.famousTeacherSidebar.setOnTouchLetterChangeListener(s -> {
                // A negative position means no section matches the touched letter, so the list
                // stays where it is; otherwise an offset of 0 puts that section's first row at the
                // top.
                int pos = mAdapter.getPosByLetter(s);
                if (pos >= 0) {
                    layoutManager.scrollToPositionWithOffset(pos, 0);
                }
            });

            // The presenter is created only once, so calling initData again reuses the existing
            // one.
            if (mPresenter == null) {
                mPresenter = new FamousTeacherPresenter(this);
            }
            mPresenter.getFamousTeacherList();
        }

        generateStayTimeInfo(getClass().toString(), "大师专栏", "module", "", "", "");
    }

    @Override
    public void initView() {

    }

    @Override
    public int layoutId() {
        return R.layout.activity_famous_teacher;
    }

    @Override
    public boolean useDataBinding() {
        return true;
    }

    @Override
    public void onFamousTeacherReturn(List<FamousTeacherBean> dataList, String errMsg) {
        // The whole list comes in one response, so load-more is switched off and marked ended on
        // every return. On an error the rows already shown are kept and only a toast appears.
        // Whenever the adapter ends up with no rows, the empty view changes from loading to
        // MEmptyView.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh(); //结束加载动画
        }
        if (mAdapter != null) {
            mAdapter.getLoadMoreModule().setEnableLoadMore(false);
            mAdapter.getLoadMoreModule().loadMoreEnd();
            if (TextUtils.isEmpty(errMsg)) {
                mAdapter.refreshData(dataList);
            } else {
                showToast(errMsg);
            }
            if (!(mAdapter.getData().size() > 0)) {
                mAdapter.setEmptyView(new MEmptyView(getContext()));
            }
        }
    }
}
