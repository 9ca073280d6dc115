/*
 * Shows a paged list of comments for one resource and lets the user report a comment. initData
 * reads the resource id from the arguments and the logged-in user, then asks the presenter for
 * page 1. Each later page is requested by load-more. Server rows are merged into mResponseRows
 * without duplicate ids, and comments the user posts are inserted at the front through
 * updateCommentData. showCommentView pushes this list to the adapter. Reporting reads complaint
 * types from the disk cache, shows them in a bottom sheet and sends the chosen type through a
 * second presenter.
 */
package com.valvador.shixue.video_play.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.torlatix.lib_base.dialog.BottomDialogFragment;
import com.torlatix.lib_base.helpers.ToastHelper;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.fragment.BaseMvpFragment;
import com.torlatix.lib_db.db.entity.UserInfo;
import com.torlatix.lib_db.db.table_manager.UserInfoManager;
import com.torlatix.lib_util.CollectionUtil;
import com.torlatix.lib_util.disk_cache.DiskCacheManager;
import com.valvador.shixue.R;
import com.valvador.shixue.login.vo.response.DictTypeResponse;
import com.valvador.shixue.video_play.adpter.CommentListAdapter;
import com.valvador.shixue.video_play.iview.ICommentListView;
import com.valvador.shixue.video_play.iview.IComplainCommentView;
import com.valvador.shixue.video_play.model.CommentListResponse;
import com.valvador.shixue.video_play.model.ComplainCommentResponse;
import com.valvador.shixue.video_play.presenter.CommentListPresenter;
import com.valvador.shixue.video_play.presenter.ComplainCommentPresenter;
import com.valvador.shixue.video_play.widget.ComplainWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论
 */
public class CommentFragment extends BaseMvpFragment implements
        IComplainCommentView, ICommentListView {

    /**
     * A page with at least this many rows is treated as full, which keeps load-more on and moves
     * to the next page.
     */
    private static final int PAGE_SIZE = 10;
    private static final String EXTRA_RESOURCE_ID = "resourceId";
    private RecyclerView mRvComment;
    private TextView mTvCommentCount;
    private SmartRefreshLayout mSmartRefreshLayout;
    private CommentListAdapter mCommentListAdapter;
    private UserInfo mUserInfo;
    private String mResourceId;
    private CommentListPresenter mCommentListPresenter;
    /**
     * Page number for the next request. It starts at 1 and grows only after a full page arrives.
     */
    private int mPage = 1;
    /**
     * The one list shown by the adapter. Local comments go in at index 0 and server rows are
     * appended at the end.
     */
    private List<CommentListResponse.RowsBean> mResponseRows;
    private ComplainCommentPresenter mComplainCommentPresenter;

    public static CommentFragment newInstance(String resourceId) {
        Bundle bundle = new Bundle();
        CommentFragment fragment = new CommentFragment();
        bundle.putString(EXTRA_RESOURCE_ID, resourceId);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mResourceId = arguments.getString(EXTRA_RESOURCE_ID);
        }
        // updateCommentData and showCommentView call methods on this user without a null check, so
        // they rely on a logged-in user being present.
        mUserInfo = UserInfoManager.getInstance(getActivity()).getCurrentLoginUser();
        getComment();
    }

    @Override
    public void initView() {
        mRvComment = (RecyclerView) $(R.id.rv_comment);
        mTvCommentCount = (TextView) $(R.id.tv_comment_count);
        mSmartRefreshLayout = (SmartRefreshLayout) $(R.id.refresh_layout);

        // Pull-to-refresh is off, so new pages arrive only through load-more.
        mSmartRefreshLayout.setEnableRefresh(false);
        // 设置 当内容未填充满布局时开启加载更多
        mSmartRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getComment();
            }
        });

    }

    @Override
    public void initEvent() {

    }

    @Override
    public int layoutId() {
        return R.layout.fragment_comment;
    }

    /**
     * Builds a comment row locally from the current user and the current time, puts it at the top
     * of the list and redraws it without any server request.
     */
    public void updateCommentData(String commentContent) {
        String nickName = mUserInfo.getNickName();
        long userId = mUserInfo.getUser_id();
        String headUrl = mUserInfo.getHeadImage();
        CommentListResponse.RowsBean rowsBean = new CommentListResponse.RowsBean();
        rowsBean.setCreateTime(System.currentTimeMillis());
        if (TextUtils.isEmpty(nickName)) {
            String username = mUserInfo.getUsername();
            String newName;
            // An empty username, or one shorter than 11 characters, is used unchanged as the
            // display name.
            if (TextUtils.isEmpty(username) || username.length() < 11) {
                newName = username;
            } else {
                // Masks the middle of the username. For example, "13812345678" becomes
                // "138****5678".
                newName = username.substring(0, 3) + "****" + username.substring(7, 11);
            }
            rowsBean.setNickName(newName);
        } else {
            rowsBean.setNickName(nickName);
        }

        rowsBean.setHeadUrl(headUrl);
        rowsBean.setInfo(commentContent);
        rowsBean.setUserId(userId);

        if (mResponseRows == null) {
            mResponseRows = new ArrayList<>();
        }
        mResponseRows.add(0, rowsBean);
        showCommentView();
    }

    /**
     * Makes a new presenter only when none exists or the old one is detached, then asks for the
     * current value of mPage.
     */
    private void getComment() {
        if (null == mCommentListPresenter || mCommentListPresenter.isDetached()) {
            mCommentListPresenter = new CommentListPresenter(this);
        }
        mCommentListPresenter.commentList(getActivity(), mResourceId, mPage, PAGE_SIZE);
    }

    @Override
    public void onCommentListStart() {

    }

    @Override
    public void onCommentListReturned(CommentListResponse commentListResponse) {
        // A response to load-more ends the footer spinner. Otherwise the loading dialog is
        // dismissed.
        if (mSmartRefreshLayout.isLoading()) {
            mSmartRefreshLayout.finishLoadMore();
        } else {
            dismissDefaultLoadingDialog();
        }

        // A failed response leaves the list and mPage unchanged, so the next load-more asks for
        // the same page again.
        if (!commentListResponse.isOK()) return;
        List<CommentListResponse.RowsBean> rowsBeans = commentListResponse.getRows();
        if (rowsBeans == null) rowsBeans = new ArrayList<>();
        // With PAGE_SIZE 10, a page of 10 rows turns load-more on and moves mPage from 1 to 2. A
        // page of 7 rows turns it off. If there are exactly 10 comments in total, the empty page 2
        // is what turns it off.
        if (rowsBeans.size() >= PAGE_SIZE) {
            mSmartRefreshLayout.setEnableLoadMore(true);
            mPage++;
        } else {
            mSmartRefreshLayout.setEnableLoadMore(false);
        }
        if (mResponseRows == null) {
            mResponseRows = new ArrayList<>();
        }
        // Rows whose id is already in the list are skipped, so a page fetched again does not add
        // duplicates.
        for (CommentListResponse.RowsBean row : rowsBeans) {
            if (!containsComment(row)) {
                mResponseRows.add(row);
            }
        }
        showCommentView();
    }

    /**
     * Compares ids one by one with TextUtils.equals, which also counts two null ids as equal. Each
     * check is linear in the list size.
     */
    private boolean containsComment(CommentListResponse.RowsBean row) {
        for (CommentListResponse.RowsBean existing : mResponseRows) {
            if (TextUtils.equals(existing.getId(), row.getId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCommentListError(ApiException e) {
        // Ends the spinner or the dialog in the same way as a success. mPage stays the same, so
        // the next attempt repeats the failed page.
        if (mSmartRefreshLayout.isLoading()) {
            mSmartRefreshLayout.finishLoadMore();
        } else {
            dismissDefaultLoadingDialog();
        }
    }

    private void showCommentView() {
        // The count text uses the full list size, including comments added locally that the server
        // has not returned.
        mRvComment.setVisibility(CollectionUtil.isEmpty(mResponseRows) ? View.GONE : View.VISIBLE);
        mTvCommentCount.setText(getString(R.string.comment_count_hint, CollectionUtil.size(mResponseRows)));
        // The adapter is created once with the shared list; later calls pass the list to it again
        // instead of replacing it.
        if (null == mCommentListAdapter) {
            mCommentListAdapter = new CommentListAdapter(getActivity(),
                    mUserInfo.getUser_id(),
                    mResponseRows);
            mRvComment.setAdapter(mCommentListAdapter);
        } else {
            mCommentListAdapter.updateCommentData(mUserInfo.getUser_id(), mResponseRows);
        }

        // The item listener is set again on every redraw and replaces the earlier one.
        mCommentListAdapter.setOnItemClickListener(new CommentListAdapter.OnItemClickListener() {
            @Override
            public void onContentComplain(CommentListResponse.RowsBean info) {
                showComplainDialog(info);
            }
        });
    }

    /**
     * Returns silently when the cached complaint types are missing or empty. Otherwise it shows
     * them in a bottom sheet. Picking a type sends the complaint and closes the sheet; cancelling
     * only closes it.
     */
    private void showComplainDialog(final CommentListResponse.RowsBean newInfo) {
        DictTypeResponse dictTypeResponse = DiskCacheManager.getInstance()
                .getCacheData(DictTypeResponse.class);
        if (null == dictTypeResponse) return;
        List<DictTypeResponse.DataBean> typeList = dictTypeResponse.getData();
        if (CollectionUtil.isEmpty(typeList)) {
            return;
        }

        ComplainWidget complainWidget = new ComplainWidget(getActivity());
        complainWidget.setData(typeList);
        final BottomDialogFragment bottomDialogFragment = new BottomDialogFragment
                .Builder()
                .setView(complainWidget)
                .build();
        bottomDialogFragment.show(getChildFragmentManager(), "TenCentSuperVideoPlayActivity_Complain");
        complainWidget.setOnItemClickListener(new ComplainWidget.OnItemClickListener() {
            @Override
            public void onContentComplain(DictTypeResponse.DataBean complainType) {
                complain(newInfo, complainType);
                bottomDialogFragment.dismiss();
            }

            @Override
            public void cancel() {
                bottomDialogFragment.dismiss();
            }
        });
    }

    private void complain(CommentListResponse.RowsBean info, DictTypeResponse.DataBean complainType) {
        if (null == mComplainCommentPresenter || mComplainCommentPresenter.isDetached()) {
            mComplainCommentPresenter = new ComplainCommentPresenter(this);
        }
        // Sends the comment id and the label of the chosen complaint type.
        mComplainCommentPresenter.complainComment(getActivity(), info.getId(), complainType.getDictLabel());
    }

    @Override
    public void onComplainCommentStart() {
        // The loading dialog shown here is closed by either the success or the error callback
        // below.
        showDefaultLoadingDialog("");
    }

    @Override
    public void onComplainCommentReturned(ComplainCommentResponse response) {
        dismissDefaultLoadingDialog();
        if (!response.isOK()) return;

        // The success toast appears only when the server reports OK; a non-OK reply closes the
        // dialog without any message.
        ToastHelper.showCommonToast(getActivity(),
                getString(R.string.complain_success),
                2);
    }

    @Override
    public void onComplainCommentError(ApiException e) {
        dismissDefaultLoadingDialog();
        // Shows the display message from the exception; the complaint is not sent again.
        ToastHelper.showCommonToast(getActivity(), e.getDisplayMessage());
    }
}
