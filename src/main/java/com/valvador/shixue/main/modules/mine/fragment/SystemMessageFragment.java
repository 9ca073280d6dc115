package com.valvador.shixue.main.modules.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.torlatix.lib_base.helpers.TimeHelper;
import com.torlatix.lib_base.helpers.ToastHelper;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.fragment.LazyBaseMvpFragment;
import com.torlatix.lib_base.views.EmptyView;
import com.torlatix.lib_db.db.entity.SystemMessageInfo;
import com.torlatix.lib_db.db.table_manager.SystemMessageInfoManager;
import com.torlatix.lib_util.CollectionUtil;
import com.valvador.shixue.R;
import com.valvador.shixue.imageText.ImageTextDetailActivity;
import com.valvador.shixue.main.modules.home.live.LivePullActivity;
import com.valvador.shixue.main.modules.home.live.LivePullLandscapeActivity;
import com.valvador.shixue.main.modules.mine.iview.IResourceExistView;
import com.valvador.shixue.main.modules.mine.presenter.ResourceExistPresenter;
import com.valvador.shixue.main.modules.mine.response.ResourceExistResponse;
import com.valvador.shixue.video_play.TenCentSuperVideoPlayActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SystemMessageFragment extends LazyBaseMvpFragment implements IResourceExistView {

    private static final int PAGE_SIZE = 10;

    private RecyclerView mRvSystemMessage;
    private SystemMessageAdapter mSystemMessageAdapter;

    private EmptyView mEmptyView;

    private SmartRefreshLayout mRefreshLayout;

    private int mPage = 0;

    private UpdateUnReadMessageCountListener mListener;

    private List<SystemMessageInfo> mAllMessageInfoList;
    private List<SystemMessageInfo> mShowMessageInfoList;

    private ResourceExistPresenter mResourceExistPresenter;

    private SystemMessageInfo mClickSystemMessageInfo;

    public static SystemMessageFragment newInstance(UpdateUnReadMessageCountListener listener) {
        SystemMessageFragment fragment = new SystemMessageFragment();
        // The listener is held only in this field, not in the arguments bundle. Every use checks
        // it for null.
        fragment.mListener = listener;
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A fragment brought back after its screen is recreated has no listener until this is called.
     */
    public void setUpdateUnReadMessageCountListener(UpdateUnReadMessageCountListener listener) {
        mListener = listener;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_system_message;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void onRealViewLoaded() {
        // The data is loaded and sorted before the first page is cut from it.
        mAllMessageInfoList = SystemMessageInfoManager.getInstance(getActivity()).query();
        if (!CollectionUtil.isEmpty(mAllMessageInfoList)) {
            sortList();
        }

        // Views must be found before dealMessage runs, because it uses mRefreshLayout and
        // mEmptyView.
        mRefreshLayout = $(R.id.refresh_layout);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();

            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }
        });

        mRvSystemMessage = $(R.id.rv_system_message);
        mEmptyView = $(R.id.empty_view);

        getAllUnReadMessage();
        dealMessage(false);
    }

    private void getAllUnReadMessage() {
        int unReadCount = 0;
        int size = CollectionUtil.size(mAllMessageInfoList);
        for (int i = 0; i < size; i++) {
            SystemMessageInfo systemMessageInfo = mAllMessageInfoList.get(i);
            // A read status of 1 counts as unread, and 0 as read. The same meaning drives the dot
            // in bindData.
            if (systemMessageInfo.getReadStatus() == 1) {
                unReadCount++;
            }
        }
        if (mListener != null) {
            mListener.updateUnReadMessageCount(unReadCount);
        }
    }

    /**
     * A refresh (false) resets to page 0 and empties the shown list in place. A load more (true)
     * advances one page and appends to it. The adapter holds this same list instance, so the list
     * is cleared rather than replaced.
     */
    private void dealMessage(boolean isLoadMore) {
        boolean enableLoadMore = false;
        if (!isLoadMore) {
            mPage = 0;
            if (mShowMessageInfoList == null) {
                mShowMessageInfoList = new ArrayList<>();
            } else {
                mShowMessageInfoList.clear();
            }
        } else {
            mPage++;
        }
        List<SystemMessageInfo> systemMessageInfoList = new ArrayList<>();
        int totalSize = CollectionUtil.size(mAllMessageInfoList);
        // The page window is [mPage * PAGE_SIZE, (mPage + 1) * PAGE_SIZE), clamped to the list
        // size. For example, with 23 messages, page 2 gives start 20 and end 30, clamped to 23, so
        // three items are appended. If start is past the end, nothing is added.
        int startIndex = mPage * PAGE_SIZE;
        int endIndex = (mPage + 1) * PAGE_SIZE;
        endIndex = endIndex < totalSize ? endIndex : totalSize;

        for (int i = startIndex; i < endIndex; i++) {
            systemMessageInfoList.add(mAllMessageInfoList.get(i));
        }

        int size = CollectionUtil.size(systemMessageInfoList);
        // Load more stays enabled only when this page came back full. A short page means the end
        // of the list has been reached.
        if (size >= PAGE_SIZE) {
            enableLoadMore = true;
        }
        mRefreshLayout.setEnableLoadMore(enableLoadMore);

        mShowMessageInfoList.addAll(systemMessageInfoList);

        showSystemMessage();
    }

    private void showSystemMessage() {
        if (isRefreshingOrLoadingMore()) {
            stopRefreshing();
        }
        // With nothing to show, the empty view replaces the refresh layout entirely.
        // Pull-to-refresh is then not reachable until something calls refresh() from outside.
        if (CollectionUtil.isEmpty(mShowMessageInfoList)) {
            mEmptyView.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
            mEmptyView.showEmptyIconText(R.drawable.icon_empty_system_message, getString(R.string.system_message_empty));
            return;
        } else {
            mEmptyView.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        }

        // The layout manager and adapter are created only once. Later calls just hand the adapter
        // the list again.
        if (mSystemMessageAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRvSystemMessage.setLayoutManager(linearLayoutManager);
            mSystemMessageAdapter = new SystemMessageAdapter(getActivity(), mShowMessageInfoList);
            mRvSystemMessage.setAdapter(mSystemMessageAdapter);
        } else {
            mSystemMessageAdapter.updateData(mShowMessageInfoList);
        }

        // The click listener is set again on every call, replacing the previous one.
        mSystemMessageAdapter.setOnClickIteListener(new SystemMessageAdapter.ClickItemListener() {
            @Override
            public void clickItem(SystemMessageInfo systemMessageInfo) {
                // The clicked item is kept in a field because the existence check finishes
                // asynchronously. onResourceExistReturned reads it later to pick the screen to
                // open.
                mClickSystemMessageInfo = systemMessageInfo;
                int readStatus = systemMessageInfo.getReadStatus();
                if (readStatus == 1) {
                    systemMessageInfo.setReadStatus(0);

                    // indexOf finds the item in the list currently shown. The adapter holds this
                    // same list, so the index matches the adapter position.
                    int index = mShowMessageInfoList.indexOf(systemMessageInfo);

                    if (mSystemMessageAdapter != null) {
                        mSystemMessageAdapter.notifyItemChanged(index);
                    }
                    //修改数据库
                    SystemMessageInfoManager.getInstance(getActivity()).insertOrUpdate(systemMessageInfo);

                    // The unread count is recomputed from the full list. That list holds the same
                    // object that was just marked as read.
                    getAllUnReadMessage();
                }

                //判断资源是否存在
                resourceExist();
            }
        });
    }

    /**
     * 判断资源是否存在
     */
    private void resourceExist() {
        // A presenter that has been detached from this view is replaced, so the callbacks reach
        // this fragment.
        if (mResourceExistPresenter == null || mResourceExistPresenter.isDetached()) {
            mResourceExistPresenter = new ResourceExistPresenter(this);
        }
        mResourceExistPresenter.resourceExist(mClickSystemMessageInfo.getResourceId());
    }

    @Override
    public void onResourceExistStart() {
        showDefaultLoadingDialog("");
    }

    @Override
    public void onResourceExistReturned(ResourceExistResponse response) {
        dismissDefaultLoadingDialog();
        if (!response.isOK()) {
            return;
        }
        // A non-zero value means the resource was deleted.
        int isDelete = response.getData();
        if (isDelete != 0) {//资源已删除
            ToastHelper.showCommonToast(getActivity(), getString(R.string.resource_not_exist));
        } else {
            // Only these four entry types open a screen. Any other type does nothing after the
            // loading dialog closes.
            String entryType = mClickSystemMessageInfo.getEntryType();
            if (TextUtils.equals(entryType, "video")) {
                TenCentSuperVideoPlayActivity.start(getActivity(), mClickSystemMessageInfo.getResourceId(), entryType);
            } else if (TextUtils.equals(entryType, "text")) {
                ImageTextDetailActivity.start(getActivity(), mClickSystemMessageInfo.getResourceId(), entryType);
            } else if (TextUtils.equals(entryType, "live_mobile")) {
                LivePullActivity.start(getActivity(), mClickSystemMessageInfo.getResourceId());
            } else if (TextUtils.equals(entryType, "live_web")) {
                LivePullLandscapeActivity.start(getActivity(), mClickSystemMessageInfo.getResourceId());
            }
        }
    }

    @Override
    public void onResourceExistError(ApiException e) {
        dismissDefaultLoadingDialog();

        ToastHelper.showCommonToast(getActivity(), e.getDisplayMessage());
    }

    private void sortList() {
        // Sorts newest first. createTime must be a decimal string, because Long.parseLong throws
        // NumberFormatException otherwise, and that aborts the sort.
        Collections.sort(mAllMessageInfoList, (o1, o2) -> {
            long time1 = Long.parseLong(o1.getCreateTime());
            long time2 = Long.parseLong(o2.getCreateTime());

            // The arguments are reversed to get descending order. Long.compare avoids the overflow
            // that subtracting two long values could cause.
            return Long.compare(time2, time1);
        });
    }

    /**
     * Reloads from the database, then writes back each unread message as read. After that it
     * rebuilds the list from page 0 and reports zero unread.
     */
    public void clearUnReadMessage() {
        mAllMessageInfoList = SystemMessageInfoManager.getInstance(getActivity()).query();
        int size = CollectionUtil.size(mAllMessageInfoList);
        for (int i = 0; i < size; i++) {
            SystemMessageInfo systemMessageInfo = mAllMessageInfoList.get(i);
            int readStatus = systemMessageInfo.getReadStatus();
            if (readStatus == 1) {
                systemMessageInfo.setReadStatus(0);
                SystemMessageInfoManager.getInstance(getActivity()).insertOrUpdate(systemMessageInfo);
            }
        }
        refresh();
        if (mListener != null) {
            mListener.updateUnReadMessageCount(0);
        }
    }

    /**
     * Reloads and re-sorts the whole table. Paging restarts at page 0, and dealMessage(false) also
     * resets mPage.
     */
    public void refresh() {
        mAllMessageInfoList = SystemMessageInfoManager.getInstance(getActivity()).query();
        if (!CollectionUtil.isEmpty(mAllMessageInfoList)) {
            sortList();
        }
        mPage = 0;
        dealMessage(false);
    }

    private void loadMore() {
        dealMessage(true);
    }

    private void stopRefreshing() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadMore();
        }
    }

    private boolean isRefreshingOrLoadingMore() {
        if (mRefreshLayout.isRefreshing() || mRefreshLayout.isLoading()) {
            return true;
        }
        return false;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    static class SystemMessageAdapter extends RecyclerView.Adapter<SystemMessageAdapter.SystemMessageHolder> {

        private Context mContext;
        private List<SystemMessageInfo> mDataBeans;

        private ClickItemListener mClickIteListener;

        public SystemMessageAdapter(Context context, List<SystemMessageInfo> dataBeans) {
            this.mContext = context;
            this.mDataBeans = dataBeans;
        }

        public void updateData(List<SystemMessageInfo> dataBeans) {
            // Callers pass the fragment's own shown list. A full rebind follows because the whole
            // content may have changed.
            this.mDataBeans = dataBeans;
            notifyDataSetChanged();
        }

        @Override
        public SystemMessageHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new SystemMessageHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_item_system_message, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(SystemMessageHolder holder, int i) {
            holder.bindData(i);
        }

        @Override
        public int getItemCount() {
            return CollectionUtil.size(mDataBeans);
        }

        class SystemMessageHolder extends RecyclerView.ViewHolder {
            private View viewMessageStatus;
            private TextView tvCreateTime;
            private TextView tvContent;

            public SystemMessageHolder(@NonNull View itemView) {
                super(itemView);
                viewMessageStatus = itemView.findViewById(R.id.view_message_status);
                tvCreateTime = itemView.findViewById(R.id.tv_create_time);
                tvContent = itemView.findViewById(R.id.tv_content);
            }

            public void bindData(int position) {
                SystemMessageInfo systemMessageInfo = mDataBeans.get(position);

                String content = systemMessageInfo.getContent();
                tvContent.setText(content);

                String createTime = systemMessageInfo.getCreateTime();
                // Uses the same numeric createTime format that sortList parses.
                long time = Long.parseLong(createTime);
                tvCreateTime.setText(TimeHelper.format(time));

                int readStatus = systemMessageInfo.getReadStatus();
                viewMessageStatus.setVisibility(readStatus == 0 ? View.GONE : View.VISIBLE);

                // The listener is set again on each bind, so a recycled holder reports the item it
                // currently shows.
                itemView.setOnClickListener(v -> {
                    if (mClickIteListener != null) {
                        mClickIteListener.clickItem(systemMessageInfo);
                    }

                });

            }
        }

        public interface ClickItemListener {
            void clickItem(SystemMessageInfo systemMessageInfo);
        }

        public void setOnClickIteListener(ClickItemListener listener) {
            this.mClickIteListener = listener;
        }
    }

    public interface UpdateUnReadMessageCountListener {
        void updateUnReadMessageCount(int count);
    }
}
