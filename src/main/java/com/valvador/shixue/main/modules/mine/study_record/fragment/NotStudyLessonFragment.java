/*
 * Pages through the lesson rows of one album, fetched by the album course presenter, and shows
 * them in a list that supports pull-to-refresh and load-more. onRealViewLoaded reads the album id,
 * wires the refresh layout and asks for the first page. The presenter reports back through the
 * IAlbumCourseView callbacks, and onIAlbumCourseReturn merges each page into mDataBeans.
 * convertData then rebuilds every list item and hands the list to a MultiTypeAdapter. mPageNum is
 * shared state between the request and the response: refresh and a RefreshStudyRecordEvent reset
 * it to 0, and a full page advances it.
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

public class NotStudyLessonFragment extends LazyBaseMvpFragment implements IAlbumCourseView {

    /**
     * Bundle key for the album id. Its text only has to match between newInstance and
     * onRealViewLoaded.
     */
    private static final String EXTRA_ALBUM_ID = "String albumId";

    /**
     * A response holding at least this many rows is treated as a full page, which enables
     * load-more and advances mPageNum.
     */
    private static final int PAGE_SIZE = 10;
    private int mPageNum;
    private String mAlbumId;

    /**
     * Rows from every page loaded since the last page-0 response, in arrival order. mItems is
     * rebuilt from this list on each successful response.
     */
    private List<AlbumCourseResponse.RowsBean> mDataBeans;
    private List<Object> mItems;

    private AlbumCoursePresenter mAlbumCoursePresenter;

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRvLearnLesson;
    private EmptyView mEmptyView;

    private MultiTypeAdapter mAdapter;


    /**
     * Stores the album id in the arguments so that it is read back in onRealViewLoaded.
     */
    public static NotStudyLessonFragment newInstance(String albumId) {
        Bundle args = new Bundle();
        args.putString(EXTRA_ALBUM_ID, albumId);
        NotStudyLessonFragment fragment = new NotStudyLessonFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_layout_album_study_not_finish_lesson;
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

    /**
     * Registers for RefreshStudyRecordEvent here and unregisters in onDestroy. The view lookups
     * must run before getPayLesson, because the response callbacks use mRefreshLayout and
     * mEmptyView.
     */
    @Override
    protected void onRealViewLoaded() {
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (null != bundle)
            mAlbumId = bundle.getString(EXTRA_ALBUM_ID);
        mRefreshLayout = (SmartRefreshLayout) $(R.id.refresh_layout);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> refresh());
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadMore());
        mRvLearnLesson = (RecyclerView) $(R.id.rv_learn_lesson);
        mEmptyView = (EmptyView) $(R.id.empty_view);
        getPayLesson();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Rebuilds the presenter when it has never been created or has detached, then requests page
     * mPageNum. The fixed "1" is passed through unchanged.
     */
    private void getPayLesson() {
        if (null == mAlbumCoursePresenter || mAlbumCoursePresenter.isDetached()) {
            mAlbumCoursePresenter = new AlbumCoursePresenter(this);
        }
        mAlbumCoursePresenter.albumCourse(getActivity(), mPageNum, PAGE_SIZE, mAlbumId, "1");
    }




    /**
     * The first load, started from onRealViewLoaded, has no pull indicator running, so it shows a
     * modal dialog instead. A refresh or load-more relies on the layout's own indicator.
     */
    @Override
    public void onIAlbumCourseStart() {
        if (!isRefreshingOrLoadingMore()) {
            showDefaultLoadingDialog(getString(R.string.loading_data));
        }
    }

    /**
     * Ends whichever loading indicator onIAlbumCourseStart chose. A non-OK response then leaves
     * the shown data and mPageNum untouched.
     */
    @Override
    public void onIAlbumCourseReturn(AlbumCourseResponse response) {
        if (isRefreshingOrLoadingMore()) {
            stopRefreshing();
        } else {
            dismissDefaultLoadingDialog();
        }
        if (!response.isOK()) return;
        List<AlbumCourseResponse.RowsBean> dataBeans = response.getRows();
        boolean enableLoadMore;
        // Example: page 0 returns 10 rows, so load-more turns on and mPageNum goes to 1. Page 1
        // then returns 4 rows, so load-more turns off and mPageNum stays 1.
        if (CollectionUtil.size(dataBeans) >= PAGE_SIZE) {
            enableLoadMore = true;
        } else {
            enableLoadMore = false;
        }
        mRefreshLayout.setEnableLoadMore(enableLoadMore);
        // This is read before the increment below, so it tells whether this response answers page
        // 0.
        boolean hasRequestedBefore = mPageNum == 0 ? false : true;
        if (enableLoadMore) {
            mPageNum++;
        }

        if (null == mDataBeans) {
            mDataBeans = new ArrayList<>();
        }
        // A page-0 response replaces the earlier rows, and later pages append to them. In the
        // example above, the list ends with 14 rows.
        if (!hasRequestedBefore) {
            mDataBeans.clear();
        }
        if (!CollectionUtil.isEmpty(dataBeans)) {
            mDataBeans.addAll(dataBeans);
        }
        // The check runs on the accumulated rows, so an empty later page keeps the list visible.
        // The empty view appears only when nothing has been loaded.
        if (CollectionUtil.isEmpty(mDataBeans)) {
            mRefreshLayout.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyView.showEmptyIconText(R.drawable.icon_lesson_empty, getString(R.string.no_lesson), getResources().getColor(R.color.txt_649DF9));
        } else {
            mRefreshLayout.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            convertData();
        }
    }

    /**
     * mPageNum is not changed here, so the next refresh or load-more asks for the same page again.
     */
    @Override
    public void onIAlbumCourseError(Throwable throwable) {
        if (isRefreshingOrLoadingMore()) {
            stopRefreshing();
        } else {
            dismissDefaultLoadingDialog();
        }
        ToastHelper.showCommonToast(getActivity(), throwable.getMessage());
    }

    /**
     * Rebuilds the whole item list from mDataBeans. Only the "video" and "text" types become
     * items, and other types are skipped. The index passed to each model is the row's position in
     * mDataBeans, so it can differ from the item's list position once a row has been skipped.
     */
    private void convertData() {
        if (null == mItems) {
            mItems = new ArrayList<>();
        } else {
            mItems.clear();
        }
        int len = CollectionUtil.size(mDataBeans);
        for (int index = 0; index < len; index++) {
            AlbumCourseResponse.RowsBean dataBean = mDataBeans.get(index);
            String dataBeanType = dataBean.getType();
            if (TextUtils.equals(dataBeanType, "video")) {
                VideoModel videoModel = new VideoModel(
                        dataBean.getId(),
                        index,
                        dataBean.getTitle(),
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
            } else if (TextUtils.equals(dataBeanType, "text")) {
                ImageTextModel imageTextModel = new ImageTextModel(
                        dataBean.getId(),
                        index,
                        dataBean.getTitle(),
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
            }
        }
        shooPayLessonDetail();
    }


    /**
     * On the first call it creates the adapter, registers one binder per model class and attaches
     * it to the RecyclerView. Later calls hand over the same refilled mItems list and redraw
     * everything.
     */
    private void shooPayLessonDetail() {
        if (null == mAdapter) {
            mAdapter = new MultiTypeAdapter(mItems);
            AlbumVideoItemViewBinder videoItemBinder = new AlbumVideoItemViewBinder();
            mAdapter.register(VideoModel.class, videoItemBinder);
            AlbumImageTextItemViewBinder imageTextItemViewBinder = new AlbumImageTextItemViewBinder();
            mAdapter.register(ImageTextModel.class, imageTextItemViewBinder);
            mAdapter.setItems(mItems);
            mRvLearnLesson.setAdapter(mAdapter);
        } else {
            mAdapter.setItems(mItems);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Restarting at page 0 makes the next response clear mDataBeans before adding rows.
     */
    public void refresh() {
        mPageNum = 0;
        getPayLesson();
    }

    /**
     * Requests the page that mPageNum already points to. The page number only advanced if the
     * previous response was full.
     */
    private void loadMore() {
        getPayLesson();
    }

    /**
     * Finishes only the animation that is running, because either one can be the source of the
     * request.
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

    /**
     * Delivered on the main thread, so the refresh and the view updates it triggers run on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRefreshStudyRecordEvent(RefreshStudyRecordEvent event) {
        refresh();
    }
}
