/*
 * Loads the user's learned courses with type "free" a page at a time and shows them in a list with
 * pull-to-refresh and load-more. The first request fires once the lazy fragment's real view is
 * loaded; LearnCoursePresenter then calls back onLearnCourseStart, then onLearnCourseReturn or
 * onLearnCourseError. Returned rows are kept in mDataBeans across pages, and convertData rebuilds
 * mItems from all of them as video, image-text or album models for a MultiTypeAdapter. mPageNum is
 * the shared cursor: refresh resets it to 0, and a full page advances it.
 */
package com.valvador.shixue.main.modules.mine.study_record.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torlatix.lib_base.helpers.ToastHelper;
import com.torlatix.lib_base.ui.fragment.LazyBaseMvpFragment;
import com.torlatix.lib_base.views.EmptyView;
import com.torlatix.lib_util.CollectionUtil;
import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.mine.iview.ILearnCourseView;
import com.valvador.shixue.main.modules.mine.presenter.LearnCoursePresenter;
import com.valvador.shixue.main.modules.mine.response.LearnCourseResponse;
import com.valvador.shixue.main.modules.mine.study_record.model.AlbumModel;
import com.valvador.shixue.main.modules.mine.study_record.model.ImageTextModel;
import com.valvador.shixue.main.modules.mine.study_record.model.VideoModel;
import com.valvador.shixue.main.modules.mine.study_record.view_binder.AlbumItemViewBinder;
import com.valvador.shixue.main.modules.mine.study_record.view_binder.ImageTextItemViewBinder;
import com.valvador.shixue.main.modules.mine.study_record.view_binder.VideoItemViewBinder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class FreeLessonFragment extends LazyBaseMvpFragment implements ILearnCourseView {
    /**
     * A page shorter than this is taken as the last one and turns load-more off.
     */
    private static final int PAGE_SIZE = 10;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRvLearnLesson;
    private EmptyView mEmptyView;
    private MultiTypeAdapter mAdapter;
    /**
     * Zero-based page to request next; it starts at 0 and advances only when a full page arrives.
     */
    private int mPageNum;
    /**
     * Raw rows of every page loaded since the last refresh.
     */
    private List<LearnCourseResponse.DataBean> mDataBeans;
    private LearnCoursePresenter mLearnCoursePresenter;
    /**
     * View models rebuilt from mDataBeans on every successful response and shared with the
     * adapter.
     */
    private List<Object> mItems;

    public static FreeLessonFragment newInstance() {
        Bundle args = new Bundle();
        FreeLessonFragment fragment = new FreeLessonFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onRealViewLoaded() {
        mRefreshLayout = $(R.id.refresh_layout);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> refresh());
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadMore());
        mRvLearnLesson = $(R.id.rv_learn_lesson);
        mEmptyView = $(R.id.empty_view);
        // The first request happens here with mPageNum 0, after the views it touches are bound.
        getPayLesson();
    }


    @Override
    public int layoutId() {
        return R.layout.fragment_layout_free_lesson;
    }


    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    private void getPayLesson() {
        // Reuses the presenter unless it is missing or detached, in which case a new one is bound
        // to this view.
        if (mLearnCoursePresenter == null || mLearnCoursePresenter.isDetached()) {
            mLearnCoursePresenter = new LearnCoursePresenter(this);
        }
        // Requests page mPageNum of PAGE_SIZE rows with the type argument "free".
        mLearnCoursePresenter.learnCourse(getActivity(), mPageNum, PAGE_SIZE, "free");
    }

    @Override
    public void onLearnCourseStart() {
        // The blocking dialog is shown only for a plain load; during a pull-to-refresh or
        // load-more the refresh layout shows its own indicator.
        if (!isRefreshingOrLoadingMore()) {
            showDefaultLoadingDialog(getString(R.string.loading_data));
        }
    }

    @Override
    public void onLearnCourseReturn(LearnCourseResponse response) {
        // Closes whichever indicator onLearnCourseStart left open before the response is checked,
        // so a failed response does not leave it spinning.
        if (isRefreshingOrLoadingMore()) {
            stopRefreshing();
        } else {
            dismissDefaultLoadingDialog();
        }

        // Failed response: list, page number and load-more state stay as they were.
        if (!response.isOK()) {
            return;
        }

        List<LearnCourseResponse.DataBean> data = response.getData();
        int size = CollectionUtil.size(data);
        // Example: page 0 returns 10 rows, so load-more stays on and mPageNum becomes 1; page 1
        // then returns 4 rows, so load-more turns off and mPageNum stays 1.
        boolean hasMore = size >= PAGE_SIZE;
        mRefreshLayout.setEnableLoadMore(hasMore);
        // 0: refresh (first page), 1: load more
        int loadType = mPageNum == 0 ? 0 : 1;
        // The increment comes after loadType is fixed, so a full first page is still treated as a
        // refresh.
        if (hasMore) {
            mPageNum++;
        }

        if (mDataBeans == null) {
            mDataBeans = new ArrayList<>();
        }

        // A refresh replaces the accumulated rows; a load-more appends to them.
        if (loadType == 0) {
            mDataBeans.clear();
        }

        if (!CollectionUtil.isEmpty(data)) {
            mDataBeans.addAll(data);
        }

        // The empty view appears only when nothing has been loaded at all, so an empty load-more
        // page keeps the existing rows visible.
        if (CollectionUtil.isEmpty(mDataBeans)) {
            mRefreshLayout.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyView.showEmptyIconText(R.drawable.icon_empty_system_message, getString(R.string.system_message_empty), getResources().getColor(R.color.txt_649DF9));
            return;
        }

        mRefreshLayout.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        convertData();
    }

    @Override
    public void onLearnCourseError(Throwable e) {
        if (isRefreshingOrLoadingMore()) {
            stopRefreshing();
        } else {
            dismissDefaultLoadingDialog();
        }
        // Indicators are closed and the list is left unchanged; the exception message is shown as
        // a toast.
        ToastHelper.showCommonToast(getActivity(), e.getMessage());
    }

    /**
     * Rebuilds the whole item list from every accumulated row, not only the newest page, passing
     * each row's list index as the model's second argument. Types other than video, text,
     * text_album and video_album are skipped, so mItems can be shorter than mDataBeans.
     */
    private void convertData() {
        if (mItems == null) {
            mItems = new ArrayList<>();
        } else {
            mItems.clear();
        }

        int size = CollectionUtil.size(mDataBeans);
        for (int i = 0; i < size; i++) {
            LearnCourseResponse.DataBean dataBean = mDataBeans.get(i);
            String type = dataBean.getType();
            if (TextUtils.equals(type, "video")) {
                VideoModel videoModel = new VideoModel(dataBean.getId(),
                        i, dataBean.getTitle(),
                        dataBean.getType(),
                        dataBean.getEpisodes(),
                        dataBean.getLearnedEpisodes(),
                        dataBean.getWorkRecord(),
                        dataBean.getTimes(),
                        dataBean.getTimeLength(),
                        dataBean.getImgUrl(),
                        dataBean.getLastWatchTime(),
                        dataBean.getWatchCount(),
                        dataBean.getNickName());
                mItems.add(videoModel);
            } else if (TextUtils.equals(type, "text")) {
                ImageTextModel imageTextModel = new ImageTextModel(dataBean.getId(),
                        i, dataBean.getTitle(),
                        dataBean.getType(),
                        dataBean.getEpisodes(),
                        dataBean.getLearnedEpisodes(),
                        dataBean.getWorkRecord(),
                        dataBean.getTimes(),
                        dataBean.getTimeLength(),
                        dataBean.getImgUrl(),
                        dataBean.getLastWatchTime(),
                        dataBean.getWatchCount(),
                        dataBean.getNickName());
                mItems.add(imageTextModel);
            } else if (TextUtils.equals(type, "text_album") || TextUtils.equals(type, "video_album")) {
                AlbumModel albumModel = new AlbumModel(dataBean.getId(),
                        i, dataBean.getTitle(),
                        dataBean.getType(),
                        dataBean.getEpisodes(),
                        dataBean.getLearnedEpisodes(),
                        dataBean.getWorkRecord(),
                        dataBean.getTimes(),
                        dataBean.getTimeLength(),
                        dataBean.getImgUrl(),
                        dataBean.getLastWatchTime(),
                        dataBean.getWatchCount());
                mItems.add(albumModel);
            }
        }
        shooPayLessonDetail();
    }

    private void shooPayLessonDetail() {
        // The first call creates the adapter, registers a binder per model class and attaches it;
        // later calls reuse the same adapter and redraw the whole list.
        if (mAdapter == null) {
            mAdapter = new MultiTypeAdapter(mItems);
            VideoItemViewBinder videoItemViewBinder = new VideoItemViewBinder();
            mAdapter.register(VideoModel.class, videoItemViewBinder);
            ImageTextItemViewBinder imageTextItemViewBinder = new ImageTextItemViewBinder();
            mAdapter.register(ImageTextModel.class, imageTextItemViewBinder);
            AlbumItemViewBinder albumItemViewBinder = new AlbumItemViewBinder();
            mAdapter.register(AlbumModel.class, albumItemViewBinder);
            mAdapter.setItems(mItems);
            mRvLearnLesson.setAdapter(mAdapter);
        } else {
            mAdapter.setItems(mItems);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void refresh() {
        // Page 0 makes onLearnCourseReturn clear the old rows before adding the new ones.
        mPageNum = 0;
        getPayLesson();
    }

    private void loadMore() {
        // Requests the page already advanced by the last full response.
        getPayLesson();
    }

    /**
     * Finishes whichever of the two indicators is running.
     */
    private void stopRefreshing() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadMore();
        }
    }

    private boolean isRefreshingOrLoadingMore() {
        return mRefreshLayout.isRefreshing() || mRefreshLayout.isLoading();
    }

}
