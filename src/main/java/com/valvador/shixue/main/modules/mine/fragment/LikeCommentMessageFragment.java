/*
 * Loads comment and like messages page by page through CommentAndStarsPresenter and lists them, or
 * shows an empty view when nothing has been loaded. Pull-to-refresh resets to page 0 and pull-up
 * requests the current page; replies either replace or extend one shared list that the adapter
 * also reads. Clicking an unread row queues it, and BatchUpdateReadPresenter marks queued rows
 * read one request at a time. Each confirmed reply flips the row's flag to "0", redraws it and
 * lowers the unread count taken from the arguments, reporting the new count to the listener.
 * clearUnReadMessage marks every loaded row read locally and reports zero.
 */
package com.valvador.shixue.main.modules.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.torlatix.lib_base.ui.fragment.LazyBaseMvpFragment;
import com.torlatix.lib_base.views.EmptyView;
import com.torlatix.lib_util.CollectionUtil;
import com.torlatix.lib_util.img_loader.ImgLoader;
import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.mine.iview.IBatchUpdateReadView;
import com.valvador.shixue.main.modules.mine.iview.ICommentAndStarsView;
import com.valvador.shixue.main.modules.mine.presenter.BatchUpdateReadPresenter;
import com.valvador.shixue.main.modules.mine.presenter.CommentAndStarsPresenter;
import com.valvador.shixue.main.modules.mine.response.BatchUpdateReadResponse;
import com.valvador.shixue.main.modules.mine.response.CommentAndStarsResponse;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class LikeCommentMessageFragment extends LazyBaseMvpFragment implements ICommentAndStarsView, IBatchUpdateReadView {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRvLikeCommentMessage;
    private EmptyView mEmptyView;

    /**
     * A page counts as full at 10 rows; only a full page turns load-more on and advances mPage.
     */
    private static final int PAGE_SIZE = 10;
    private static final String EXTRA_UNREAD_COUNT = "unReadCount";

    /**
     * Zero-based page index sent with each request; refresh resets it to 0 and
     * onCommentAndStarsReturn raises it only after a full page.
     */
    private int mPage = 0;
    private CommentAndStarsPresenter mCommentAndStarsPresenter;
    /**
     * Accumulates every page loaded since the last first-page reply; the adapter shares this same
     * list instance.
     */
    private List<CommentAndStarsResponse.RowsBean> mDataBeans;

    private MessageAdapter mMessageAdapter;

    private UpdateUnReadMessageCountListener mListener;
    private BatchUpdateReadPresenter mBatchUpdateReadPresenter;
    /**
     * Starts from the count passed to newInstance, drops by one per confirmed mark-read and is set
     * to 0 by clearUnReadMessage; each change is reported to mListener.
     */
    private int mTotalUnReadMessageCount;
    /**
     * Index into mDataBeans of the last clicked row, set just before batchUpdateRead reads it; -1
     * until the first click.
     */
    private int mClickPosition = -1;
    /**
     * FIFO of rows waiting to be marked read; its head is the row whose request is in flight, and
     * it is removed only when that request replies or fails.
     */
    private final LinkedList<CommentAndStarsResponse.RowsBean> mClickDataBeans = new LinkedList<>();

    public interface UpdateUnReadMessageCountListener {

        void updateUnReadMessageCount(int unReadCount);
    }


    /**
     * @param unReadCount 进来之前的未读数量
     */
    public static LikeCommentMessageFragment newInstance(int unReadCount, UpdateUnReadMessageCountListener listener) {
        Bundle bundle = new Bundle();
        LikeCommentMessageFragment fragment = new LikeCommentMessageFragment();
        // The listener is kept on the instance, not in the bundle; only the unread count goes into
        // the arguments.
        fragment.mListener = listener;
        bundle.putInt(EXTRA_UNREAD_COUNT, unReadCount);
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
    protected void onRealViewLoaded() {
        // Without arguments the unread count stays 0. Both pull listeners are registered before
        // the first request, so a gesture during the initial load already routes to refresh or
        // loadMore.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTotalUnReadMessageCount = bundle.getInt(EXTRA_UNREAD_COUNT);
        }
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
        mRvLikeCommentMessage = $(R.id.rv_like_comment_message);
        mEmptyView = $(R.id.empty_view);
        getCommentMessage();
    }


    /**
     * 请求消息列表
     */
    private void getCommentMessage() {
        // An attached presenter is reused; a null or detached one is replaced before requesting.
        if (mCommentAndStarsPresenter == null || mCommentAndStarsPresenter.isDetached()) {
            mCommentAndStarsPresenter = new CommentAndStarsPresenter(this);
        }
        // The current mPage is sent unchanged, so refresh and loadMore differ only in whether
        // mPage is reset first.
        mCommentAndStarsPresenter.commentAndStars(getActivity(), mPage, PAGE_SIZE);
    }


    @Override
    public void onCommentAndStarsStart() {
        // The blocking dialog appears only for loads not started by a pull gesture, such as the
        // first one from onRealViewLoaded; pulls show their own indicator.
        if (!isRefreshingOrLoadingMore()) {
            showDefaultLoadingDialog(getString(R.string.loading_data));
        }
    }

    @Override
    public void onCommentAndStarsReturn(CommentAndStarsResponse response) {

        // Indicators are stopped before the isOK check, so a failed response still ends the
        // spinner or dialog.
        if (isRefreshingOrLoadingMore()) {
            stopRefreshing();
        } else {
            dismissDefaultLoadingDialog();
        }

        if (!response.isOK()) {
            return;
        }

        List<CommentAndStarsResponse.RowsBean> dataBeans = response.getRows();

        // Example with PAGE_SIZE 10: a first reply of 10 rows enables load-more and moves mPage
        // from 0 to 1; a next reply of 4 rows disables it, leaves mPage at 1 and appends the 4
        // rows.
        boolean isEnableLoadMore = CollectionUtil.size(dataBeans) >= PAGE_SIZE;
        mRefreshLayout.setEnableLoadMore(isEnableLoadMore);
        /*True: 当前加载的是第一页数据,False: 当前加载的是第2、3、4…… 页数据*/
        boolean isFirstPageLoad = mPage == 0;
        // isFirstPageLoad is read before this increment, so it reflects the page that was
        // requested, not the next one.
        if (isEnableLoadMore) {
            mPage++;
        }

        if (mDataBeans == null) {
            mDataBeans = new ArrayList<>();
        }

        // A first-page reply, whether from the initial load or a refresh, replaces the accumulated
        // list; later pages append.
        if (isFirstPageLoad) {
            mDataBeans.clear();
        }

        if (!CollectionUtil.isEmpty(dataBeans)) {
            mDataBeans.addAll(dataBeans);
        }

        // Emptiness is judged on the accumulated list, so an empty later page keeps earlier rows
        // on screen.
        if (CollectionUtil.isEmpty(mDataBeans)) {
            mRefreshLayout.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyView.showEmptyIconText(R.drawable.icon_empty_system_message,
                    getString(R.string.system_message_empty),
                    getResources().getColor(R.color.txt_649DF9));
        } else {
            mRefreshLayout.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            shooMessageDetail();
        }
    }

    @Override
    public void onCommentAndStarsError(Throwable e) {
        // Same teardown as a normal reply, then the exception message is toasted; mPage and the
        // list are unchanged, so the next pull asks for the same page.
        if (isRefreshingOrLoadingMore()) {
            stopRefreshing();
        } else {
            dismissDefaultLoadingDialog();
        }
        ToastHelper.showCommonToast(getActivity(), e.getMessage());
    }


    /**
     * 显示消息详情
     */
    private void shooMessageDetail() {
        // The adapter is built once over mDataBeans; later calls pass the same list back, which
        // triggers a full rebind.
        if (mMessageAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            mRvLikeCommentMessage.setLayoutManager(layoutManager);
            mMessageAdapter = new MessageAdapter(getActivity(), mDataBeans);
            mRvLikeCommentMessage.setAdapter(mMessageAdapter);
        } else {
            mMessageAdapter.updateData(mDataBeans);
        }
        // The reply callback carries no position, so each clicked row is queued in mClickDataBeans
        // and sent one at a time; every reply or error belongs to the oldest one.
        mMessageAdapter.setOnClickIteListener(clickPosition -> {
            //点击更新消息为已读
            mClickPosition = clickPosition;
            batchUpdateRead();
        });
    }


    /**
     * 标记消息为已读
     */
    private void batchUpdateRead() {
        // mClickPosition was set by the click listener just before this call. A row already in the
        // queue is not added again, so repeated taps before its reply send one request.
        CommentAndStarsResponse.RowsBean dataBean = mDataBeans.get(mClickPosition);
        if (mClickDataBeans.contains(dataBean)) {
            return;
        }
        mClickDataBeans.add(dataBean);
        // A size of 1 after adding means the queue was empty and nothing is in flight; otherwise
        // the pending reply will send this row after the rows ahead of it.
        if (mClickDataBeans.size() == 1) {
            sendNextBatchUpdateRead();
        }
    }

    private void sendNextBatchUpdateRead() {
        // peek leaves the row at the head so the reply handler can take it with poll; an empty
        // queue ends the chain.
        CommentAndStarsResponse.RowsBean dataBean = mClickDataBeans.peek();
        if (dataBean == null) {
            return;
        }
        if (mBatchUpdateReadPresenter == null || mBatchUpdateReadPresenter.isDetached()) {
            mBatchUpdateReadPresenter = new BatchUpdateReadPresenter(this);
        }
        // Only the id of the head row is sent; the reply is matched to that row purely by queue
        // order.
        mBatchUpdateReadPresenter.batchUpdateRead(getActivity(), dataBean.getId());
    }


    @Override
    public void onBatchUpdateReadStart() {
    }

    @Override
    public void onBatchUpdateReadReturn(BatchUpdateReadResponse response) {

        // The head is removed and the next request sent before the result is checked, so a
        // response that is not OK still lets the queue drain.
        CommentAndStarsResponse.RowsBean dataBean = mClickDataBeans.poll();
        sendNextBatchUpdateRead();
        if (dataBean == null || !response.isOK()) {
            return;
        }
        /*更新显示消息为已读*/
        dataBean.setIsRead("0");
        // The row is looked up again because the list may have been refreshed since the click; if
        // it is gone, indexOf gives -1 and nothing is redrawn. Rebinding with isRead "0" hides the
        // dot and stops the row from forwarding further clicks.
        int position = mDataBeans.indexOf(dataBean);
        if (mMessageAdapter != null && position >= 0) {
            mMessageAdapter.notifyItemChanged(position);
        }

        // Lowered whether or not the row is still listed. Example: entering with 5 unread, two
        // confirmed clicks report 4 and then 3 to the listener.
        mTotalUnReadMessageCount--;

        if (mListener != null) {
            mListener.updateUnReadMessageCount(mTotalUnReadMessageCount);
        }

    }

    @Override
    public void onBatchUpdateReadError(Throwable e) {
        // The failed row is dropped without changing its read flag, so it keeps its dot and a
        // later click queues a new request.
        mClickDataBeans.poll();
        sendNextBatchUpdateRead();
    }

    /**
     * 清空未读消息
     */
    public void clearUnReadMessage() {
        // Marks only the rows already loaded, and only locally: no request is sent here. The count
        // is then set to 0 regardless of how many rows changed, and the listener is told.
        int size = CollectionUtil.size(mDataBeans);
        for (int i = 0; i < size; i++) {
            CommentAndStarsResponse.RowsBean dataBean = mDataBeans.get(i);
            if (!TextUtils.equals(dataBean.getIsRead(), "0")) {
                dataBean.setIsRead("0");
            }
        }
        if (mMessageAdapter != null) {
            mMessageAdapter.notifyDataSetChanged();
        }

        mTotalUnReadMessageCount = 0;
        if (mListener != null) {
            mListener.updateUnReadMessageCount(mTotalUnReadMessageCount);
        }
    }


    /**
     * 下拉刷新
     */
    public void refresh() {
        // Resetting to page 0 makes the reply clear the accumulated list before adding the new
        // rows.
        mPage = 0;
        getCommentMessage();
    }

    /**
     * 上拉加载
     */
    private void loadMore() {
        // Requests mPage as left by the last full page.
        getCommentMessage();
    }


    private void stopRefreshing() {
        // Each indicator is finished only if it is running, since either gesture may have started
        // the load.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadMore();
        }
    }

    private boolean isRefreshingOrLoadingMore() {
        // True while either pull gesture is active; used to choose between finishing the pull
        // indicator and dismissing the loading dialog.
        return mRefreshLayout.isRefreshing() || mRefreshLayout.isLoading();
    }

    /**
     * 消息列表适配器
     */
    static class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageHolder> {

        private Context mContext;
        /**
         * Same list instance as the fragment's mDataBeans, so read flags changed by the fragment
         * appear on the next bind.
         */
        private List<CommentAndStarsResponse.RowsBean> mDataBeans;
        private ClickItemListener mClickIteListener;

        public MessageAdapter(Context context, List<CommentAndStarsResponse.RowsBean> dataBeans) {
            mContext = context;
            mDataBeans = dataBeans;
        }

        public void updateData(List<CommentAndStarsResponse.RowsBean> dataBeans) {
            mDataBeans = dataBeans;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MessageHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_item_comment_like_message, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
            holder.bindData(position);
        }

        @Override
        public int getItemCount() {
            return CollectionUtil.size(mDataBeans);
        }

        public void setOnClickIteListener(ClickItemListener listener) {
            mClickIteListener = listener;
        }

        class MessageHolder extends RecyclerView.ViewHolder {

            private final View viewMessageStatus;
            private final ImageView ivHead;
            private final TextView tvName;
            private final TextView tvHint;
            private final TextView tvCommentTime;
            /**
             * Go by the ids: tvContent is the tv_comment_content view and shows the title, while
             * tvCommentContent is the tv_content view and shows the comment text.
             */
            private final TextView tvContent;
            private final TextView tvCommentContent;
            private final TextView tvLikeCount;
            private final TextView tvCommentCount;
            private final TextView tvCreateTime;

            public MessageHolder(@NonNull View itemView) {
                super(itemView);
                viewMessageStatus = itemView.findViewById(R.id.view_message_status);
                ivHead = (ImageView) itemView.findViewById(R.id.iv_head);
                tvName = (TextView) itemView.findViewById(R.id.tv_name);
                tvHint = (TextView) itemView.findViewById(R.id.tv_hint);
                tvCommentTime = (TextView) itemView.findViewById(R.id.tv_comment_time);
                tvContent = (TextView) itemView.findViewById(R.id.tv_comment_content);
                tvCommentContent = (TextView) itemView.findViewById(R.id.tv_content);
                tvLikeCount = (TextView) itemView.findViewById(R.id.tv_like_count);
                tvCommentCount = (TextView) itemView.findViewById(R.id.tv_comment_count);
                tvCreateTime = (TextView) itemView.findViewById(R.id.tv_create_time);

            }

            public void bindData(int position) {
                CommentAndStarsResponse.RowsBean dataBean = mDataBeans.get(position);
                ImgLoader.INSTANCE.loadCircleImage(dataBean.getHeadUrl(), ivHead);
                tvName.setText(dataBean.getNickName());
                String state = dataBean.getState();
                // "comment" and "stars" pick the hint string; any other value, including null,
                // clears it so a recycled row keeps no old text.
                if (TextUtils.equals(state, "comment")) {
                    tvHint.setText(mContext.getString(R.string.anybody_comment_u));
                } else if (TextUtils.equals(state, "stars")) {
                    tvHint.setText(mContext.getString(R.string.anybody_like_u));
                } else {
                    tvHint.setText("");
                }
                tvCommentContent.setText(dataBean.getCommentInfo());
                tvCommentTime.setText(TimeHelper.format(dataBean.getUserOperatorTime()));
                tvContent.setText(dataBean.getTitle());
                tvCommentCount.setText(mContext.getString(R.string.comment_count, dataBean.getComment()));
                tvLikeCount.setText(mContext.getString(R.string.like_count, dataBean.getStar()));
                tvCreateTime.setText(TimeHelper.format(dataBean.getCreateTime()));

                String isRead = dataBean.getIsRead();
                // Only exactly "0" hides the unread dot; any other value, including null, shows
                // it.
                viewMessageStatus.setVisibility(TextUtils.equals(isRead, "0") ? View.GONE : View.VISIBLE);

                // position and isRead are captured at bind time; a click is forwarded only if the
                // row was unread when last bound.
                itemView.setOnClickListener(v -> {

                    /*0不显示、1显示*/
                    if (!TextUtils.equals(isRead, "0")) {
                        if (mClickIteListener != null) {
                            mClickIteListener.clickItem(position);
                        }
                    }
                });
            }

        }

        public interface ClickItemListener {

            void clickItem(int clickPosition);
        }

    }


    @Override
    public int layoutId() {
        return R.layout.fragment_like_comment_message;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }
}
