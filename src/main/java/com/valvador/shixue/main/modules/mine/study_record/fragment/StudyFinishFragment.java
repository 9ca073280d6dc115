/*
 * Shows a paged list of an album's courses as video and image-text rows, loaded through
 * AlbumCoursePresenter and driven by SmartRefreshLayout pull-to-refresh and load-more. The album
 * id comes from the arguments set by newInstance, and onRealViewLoaded binds the views and
 * requests page one. Each response is merged into mDataBeans, which is cleared on page one and
 * appended to otherwise. convertData then rebuilds mItems from the whole accumulated list, and
 * shooPayLessonDetail hands it to the MultiTypeAdapter. mPageNum is shared state: refresh resets
 * it to 1, and a full page advances it. A RefreshStudyRecordEvent posted on EventBus triggers the
 * same reload as a pull-to-refresh.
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
import com.valvador.shixue.main.modules.mine.iview.IAlbumCourseView;
import com.valvador.shixue.main.modules.mine.presenter.AlbumCoursePresenter;
import com.valvador.shixue.main.modules.mine.response.AlbumCourseResponse;
import com.valvador.shixue.main.modules.mine.study_record.event.RefreshStudyRecordEvent;
import com.valvador.shixue.main.modules.mine.study_record.model.ImageTextModel;
import com.valvador.shixue.main.modules.mine.study_record.model.VideoModel;
import com.valvador.shixue.main.modules.mine.study_record.view_binder.AlbumImageTextItemViewBinder;
import com.valvador.shixue.main.modules.mine.study_record.view_binder.AlbumVideoItemViewBinder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description：学完-》选集
 */
public class StudyFinishFragment extends LazyBaseMvpFragment implements IAlbumCourseView {
    /**
     * Bundle key that newInstance writes the album id under and onRealViewLoaded reads it back
     * with, so both sides must use this same constant.
     */
    private static final String EXTRA_ALBUM_ID = "String albumId";

    /**
     * Rows requested per page; a response with at least this many rows is taken to mean that more
     * pages may follow.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * 1-based page to request next; refresh resets it and it advances only after a full page
     * arrives.
     */
    private int mPageNum = 1;

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRvLearnLesson;
    private EmptyView mEmptyView;

    private AlbumCoursePresenter mAlbumCoursePresenter;

    private String mAlbumId;
    /**
     * Every row loaded so far across pages, in arrival order; convertData rebuilds the displayed
     * list from this.
     */
    private List<AlbumCourseResponse.RowsBean> mDataBeans;

    private MultiTypeAdapter mAdapter;
    /**
     * Display items built from mDataBeans; the same list instance is kept and refilled, and it is
     * the list the adapter holds.
     */
    private List<Object> mItems;

    /**
     * Keeps albumId in the arguments Bundle so the fragment can read it back after Android
     * recreates it; a null id is stored as given.
     */
    public static StudyFinishFragment newInstance(String albumId) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ALBUM_ID, albumId);
        StudyFinishFragment fragment = new StudyFinishFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onRealViewLoaded() {
        // Paired with the unregister in onDestroy so the subscriber below receives refresh events
        // only while this registration is in place.
        EventBus.getDefault().register(this);
        Bundle arguments = getArguments();
        // Without arguments mAlbumId stays null and is still passed to the request.
        if (arguments != null) {
            mAlbumId = arguments.getString(EXTRA_ALBUM_ID);
        }
        mRefreshLayout = $(R.id.refresh_layout);
        // Both gestures go through getPayLesson: refresh first resets the page to 1, while load
        // more reuses the page already advanced by the last full response.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> refresh());
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadMore());
        mRvLearnLesson = $(R.id.rv_learn_lesson);
        mEmptyView = $(R.id.empty_view);

        getPayLesson();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_layout_album_study_finish_lesson;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initEvent() {

    }

    /**
     * 获取已购买的课程
     */
    private void getPayLesson() {
        // Creates the presenter on first use, and again whenever the existing one reports that it
        // is detached.
        if (mAlbumCoursePresenter == null || mAlbumCoursePresenter.isDetached()) {
            mAlbumCoursePresenter = new AlbumCoursePresenter(this);
        }
        // The current mPageNum decides whether this is a first-page reload or the next page; the
        // result arrives in onIAlbumCourseReturn or onIAlbumCourseError.
        mAlbumCoursePresenter.albumCourse(getActivity(), mPageNum, PAGE_SIZE, mAlbumId, "0");
    }

    @Override
    public void onIAlbumCourseStart() {
        // Pull-to-refresh and load-more already show their own indicator, so the blocking dialog
        // appears for the initial load and for event-driven reloads.
        if (!isRefreshingOrLoadingMore()) {
            showDefaultLoadingDialog(getString(R.string.loading_data));
        }
    }
    @Override
    public void onIAlbumCourseReturn(AlbumCourseResponse albumCourseResponse) {
        // Ends whichever indicator the request started, either the layout's header or footer or
        // the loading dialog.
        if (isRefreshingOrLoadingMore()) {
            stopRefreshing();
        } else {
            dismissDefaultLoadingDialog();
        }

        // On a failed status the indicators have already stopped, and the rows, page number and
        // views stay as they were.
        if (!albumCourseResponse.isOK()) {
            return;
        }

        List<AlbumCourseResponse.RowsBean> list = albumCourseResponse.getRows();
        // Example: page 1 returns 10 rows, so load-more is enabled and mPageNum becomes 2. Page 2
        // then returns 4 rows, so load-more is disabled, mPageNum stays 2 and mDataBeans holds 14
        // rows.
        boolean result = CollectionUtil.size(list) >= PAGE_SIZE;
        mRefreshLayout.setEnableLoadMore(result);

        // Read before the increment below, so it describes the page just received; true means the
        // response replaces the old rows instead of extending them.
        boolean noLesson = mPageNum == 1;
        if (result) {
            mPageNum++;
        }

        if (mDataBeans == null) {
            mDataBeans = new ArrayList<>();
        }

        if(noLesson) {
            mDataBeans.clear();
        }

        if (!CollectionUtil.isEmpty(list)) {
            mDataBeans.addAll(list);
        }

        // The empty view appears only when no rows are held at all, not when a later page comes
        // back empty.
        if (CollectionUtil.isEmpty(mDataBeans)) {
            mRefreshLayout.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyView.showEmptyIconText(R.drawable.icon_lesson_empty, getString(R.string.no_lesson),
                    getResources().getColor(R.color.txt_649DF9));
        } else {
            mRefreshLayout.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            convertData();
        }
    }

    @Override
    public void onIAlbumCourseError(Throwable throwable) {
        // Same indicator cleanup as the success path; the list is left unchanged and the
        // throwable's message is shown as a toast.
        if (isRefreshingOrLoadingMore()) {
            stopRefreshing();
        } else {
            dismissDefaultLoadingDialog();
        }
        ToastHelper.showCommonToast(getActivity(), throwable.getMessage());
    }

    /**
     * Rebuilds every item from the full mDataBeans list on each response, not just from the new
     * page. index is the row's position in mDataBeans, and rows whose type is neither "video" nor
     * "text" are skipped, so after a skip index no longer matches the position in mItems.
     */
    private void convertData() {
        if (mItems == null) {
            mItems = new ArrayList<>();
        } else {
            mItems.clear();
        }

        int size = CollectionUtil.size(mDataBeans);
        for (int i = 0; i < size; i++) {
            AlbumCourseResponse.RowsBean courseData = mDataBeans.get(i);
            String type = courseData.getType();
            if (TextUtils.equals(type, "video")) {
                VideoModel videoModel = new VideoModel(courseData.getId(), i, courseData.getTitle(), courseData.getType(),
                        courseData.getEpisodes(), courseData.getLearnedEpisodes(), courseData.getWorkRecord(),
                        courseData.getTimes(), courseData.getTimeLength(), courseData.getImgUrl(),
                        courseData.getLastWatchTime(), courseData.getWatchCount(), courseData.getNickName());
                mItems.add(videoModel);
            } else if (TextUtils.equals(type, "text")) {
                ImageTextModel imageTextModel = new ImageTextModel(courseData.getId(), i, courseData.getTitle(), courseData.getType(),
                        courseData.getEpisodes(), courseData.getLearnedEpisodes(), courseData.getWorkRecord(),
                        courseData.getTimes(), courseData.getTimeLength(), courseData.getImgUrl(),
                        courseData.getLastWatchTime(), courseData.getWatchCount(), courseData.getNickName());
                mItems.add(imageTextModel);
            }
        }

        shooPayLessonDetail();
    }

    /**
     * The first call creates the adapter, maps VideoModel and ImageTextModel to their binders and
     * attaches it to the RecyclerView; later calls reset the items and redraw the whole list.
     */
    private void shooPayLessonDetail() {
        if (mAdapter == null) {
            mAdapter = new MultiTypeAdapter(mItems);
            AlbumVideoItemViewBinder albumVideoItemViewBinder = new AlbumVideoItemViewBinder();
            mAdapter.register(VideoModel.class, albumVideoItemViewBinder);

            AlbumImageTextItemViewBinder albumImageTextItemViewBinder = new AlbumImageTextItemViewBinder();
            mAdapter.register(ImageTextModel.class, albumImageTextItemViewBinder);
            mAdapter.setItems(mItems);
            mRvLearnLesson.setAdapter(mAdapter);
        } else {
            mAdapter.setItems(mItems);
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Also called by the EventBus handler; restarting at page 1 makes the next response clear
     * mDataBeans.
     */
    public void refresh() {
        mPageNum = 1;
        getPayLesson();
    }

    /**
     * Requests mPageNum as the last response left it.
     */
    private void loadMore() {
        getPayLesson();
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
        return mRefreshLayout.isRefreshing() || mRefreshLayout.isLoading();
    }

    /**
     * Runs on the main thread, so the reload it starts may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRefreshStudyRecordEvent(RefreshStudyRecordEvent refreshStudyRecordEvent) {
        refresh();
    }
}
