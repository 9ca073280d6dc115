/*
 * Shows a list of teachers and, beside it, a paged list of works by the selected teacher. When the
 * lazy view loads, it requests teachers once with PAGE_SIZE, marks the first as selected and loads
 * that teacher's works through AuthorResourcePresenter. Tapping another teacher resets paging and
 * reloads. mPage, mIndex and mAuthorTel are shared by refresh, load more and teacher taps, and
 * each works reply either replaces or extends mDataBeans depending on whether mPage was 0. The
 * accumulated beans are turned by type into video, text or album models and shown through a
 * MultiTypeAdapter with one binder per model class.
 */
package com.valvador.shixue.main.modules.fen_lei.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.torlatix.lib_base.helpers.ToastHelper;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.fragment.LazyBaseMvpFragment;
import com.torlatix.lib_base.views.EmptyView;
import com.torlatix.lib_util.CollectionUtil;
import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.fen_lei.adapter.FamousTeacherAdapter;
import com.valvador.shixue.main.modules.fen_lei.iview.IAuthorResourceView;
import com.valvador.shixue.main.modules.fen_lei.iview.IFamousTeacherView;
import com.valvador.shixue.main.modules.fen_lei.presenter.AuthorResourcePresenter;
import com.valvador.shixue.main.modules.fen_lei.presenter.FamousTeacherPresenter;
import com.valvador.shixue.main.modules.fen_lei.response.AuthorResourceResponse;
import com.valvador.shixue.main.modules.fen_lei.response.FamousTeacherResponse;
import com.valvador.shixue.main.modules.fen_lei.response.model.AlbumModel;
import com.valvador.shixue.main.modules.fen_lei.response.model.PicTextModel;
import com.valvador.shixue.main.modules.fen_lei.response.model.VideoModel;
import com.valvador.shixue.main.modules.fen_lei.view_binder.AlbumViewBinder;
import com.valvador.shixue.main.modules.fen_lei.view_binder.PicTextViewBinder;
import com.valvador.shixue.main.modules.fen_lei.view_binder.VideoViewBinder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class FamousTeacherFragment extends LazyBaseMvpFragment implements IFamousTeacherView, IAuthorResourceView {

    /**
     * Number of works requested per page for the selected teacher.
     */
    private static final int COUNT_SIZE = 10;
    /**
     * Page size for the teacher request.
     */
    private static final int PAGE_SIZE = 10000;
    private RecyclerView mRvFamousTeacher;
    private RecyclerView mRvAuthorWork;
    private FamousTeacherPresenter mFamousTeacherPresenter;
    private FamousTeacherAdapter mFamousTeacherAdapter;
    /**
     * Display models rebuilt from the whole of mDataBeans after each works reply.
     */
    private List<Object> mItems;
    /**
     * mPage tells a first page (0) from later ones, and mIndex is the page index sent with the
     * works request. The two reset together and advance together only when a full page arrives.
     */
    private int mPage = 0;
    private int mIndex = 0;
    private SmartRefreshLayout mRefreshLayout;
    private EmptyView mEmptyView;
    private MultiTypeAdapter mAdapter;
    /**
     * Key of the selected teacher used for the works query; it is null until a teacher reply or
     * tap sets it.
     */
    private String mAuthorTel;
    private AuthorResourcePresenter mAuthorResourcePresenter;
    /**
     * Works gathered across pages for the current teacher; created lazily on the first works
     * reply.
     */
    private List<AuthorResourceResponse.DataBean> mDataBeans;

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onRealViewLoaded() {
        mRvFamousTeacher = (RecyclerView) $(R.id.rv_famous_teacher);
        mRefreshLayout = (SmartRefreshLayout) $(R.id.refresh_layout);
        mRvAuthorWork = (RecyclerView) $(R.id.rv_author_work);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvAuthorWork.setLayoutManager(manager);
        mEmptyView = (EmptyView) $(R.id.empty_view);
        mRefreshLayout = (SmartRefreshLayout) $(R.id.refresh_layout);
        // Load more does not trigger while the content is shorter than the screen.
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });
        // Works are requested only after the teacher reply supplies an author key.
        getFamousTeacher();
    }

    /**
     * Resetting both counters makes the next reply clear mDataBeans and replace it rather than
     * append.
     */
    public void refresh() {
        mPage = 0;
        mIndex = 0;
        getAuthorResource(mAuthorTel);
    }

    /**
     * Uses the current mIndex, which the previous full reply already advanced to the next page.
     */
    private void loadMore() {
        getAuthorResource(mAuthorTel);
    }

    /**
     * Both checks run because either the header or the footer can be the active indicator.
     */
    private void stopRefreshing() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Separates gesture-driven loads, which have their own indicator, from calls that need the
     * loading dialog.
     */
    private boolean isRefreshingOrLoadingMore() {
        return mRefreshLayout.isRefreshing() ||
                mRefreshLayout.isLoading();
    }

    private void getFamousTeacher() {
        if (mFamousTeacherPresenter == null ||
                mFamousTeacherPresenter.isDetached()) {
            mFamousTeacherPresenter = new FamousTeacherPresenter(this);
        }
        // Teachers are requested here only, with the single page size PAGE_SIZE; no later call
        // asks for another teacher page.
        mFamousTeacherPresenter.famousTeacher(getActivity(), mPage, PAGE_SIZE);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public int layoutId() {
        return R.layout.fragment_famous_teacher;
    }

    public static FamousTeacherFragment newInstance() {
        Bundle args = new Bundle();
        FamousTeacherFragment fragment = new FamousTeacherFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onFamousTeacherStart() {
        showDefaultLoadingDialog(getString(R.string.loading_data));
    }

    @Override
    public void onFamousTeacherReturned(FamousTeacherResponse response) {
        dismissDefaultLoadingDialog();
        // Non-OK or empty replies leave the teacher list and the works untouched.
        if (!response.isOK()) {
            return;
        }

        List<FamousTeacherResponse.DataBean> dataBeans = response.getData();
        if (CollectionUtil.isEmpty(dataBeans)) {
            return;
        }

        // showFamousTeacher marks index 0 as selected, which matches the teacher whose works load
        // just below.
        showFamousTeacher(dataBeans);

        FamousTeacherResponse.DataBean dataBean = dataBeans.get(0);
        // A null first entry stops before any works request and leaves mAuthorTel as it was.
        if (dataBean == null) {
            return;
        }
        mAuthorTel = dataBean.getAuthorTel();
        getAuthorResource(mAuthorTel);
    }

    @Override
    public void onFamousTeacherError(ApiException error) {
        dismissDefaultLoadingDialog();
        ToastHelper.showCommonToast(getActivity(), error.getDisplayMessage());
    }

    private void showFamousTeacher(List<FamousTeacherResponse.DataBean> dataBeans) {
        dealDataBeans(dataBeans);
        // A new layout manager is set on every reply, even when the adapter is reused.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvFamousTeacher.setLayoutManager(layoutManager);
        if (mFamousTeacherAdapter == null) {
            mFamousTeacherAdapter = new FamousTeacherAdapter(getActivity(), dataBeans);
            mRvFamousTeacher.setAdapter(mFamousTeacherAdapter);
        } else {
            mFamousTeacherAdapter.updateData(dataBeans);
        }

        // The listener is added after every teacher reply, not only when the adapter is first
        // created.
        mFamousTeacherAdapter.addItemClickListener(new FamousTeacherAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(FamousTeacherResponse.DataBean dataBean) {
                if (dataBean == null) {
                    return;
                }
                // Switching teacher resets mPage, so the reply replaces the works list.
                mPage = 0;
                mIndex = 0;
                mAuthorTel = dataBean.getAuthorTel();

                getAuthorResource(mAuthorTel);
            }
        });
    }

    /**
     * Sets select to true on index 0 and false on the rest. Entries must be non-null, because each
     * one is dereferenced.
     */
    private void dealDataBeans(List<FamousTeacherResponse.DataBean> dataBeans) {
        int size = CollectionUtil.size(dataBeans);
        for (int i =0; i < size; i++) {
            FamousTeacherResponse.DataBean dataBean = dataBeans.get(i);
            dataBean.setSelect(i == 0 ? true : false);
        }
    }

    private void getAuthorResource(String authorTel) {
        if (mAuthorResourcePresenter == null ||
                mAuthorResourcePresenter.isDetached()) {
            mAuthorResourcePresenter = new AuthorResourcePresenter(this);
        }
        // mIndex picks the page and COUNT_SIZE its length; the same call serves the first load,
        // taps, refresh and load more.
        mAuthorResourcePresenter.authorResource(getActivity(), authorTel, mIndex, COUNT_SIZE);
    }

    @Override
    public void onAuthorResourceStart() {
        // Gesture loads already show the refresh header or footer, so the dialog appears only for
        // loads started by the teacher reply or a tap.
        if (!isRefreshingOrLoadingMore()) {
            showDefaultLoadingDialog(getString(R.string.loading_data));
        }
    }

    @Override
    public void onAuthorResourceReturned(AuthorResourceResponse response) {
        // Mirrors onAuthorResourceStart so the indicator that was shown is the one that gets
        // closed.
        if (isRefreshingOrLoadingMore()) {
            stopRefreshing();
        } else {
            dismissDefaultLoadingDialog();
        }
        if (!response.isOK()) {
            return;
        }

        if (!response.isOK()) {
            return;
        }

        List<AuthorResourceResponse.DataBean> dataBeans = response.getData();
        // Load more stays enabled only when this reply holds at least COUNT_SIZE items.
        boolean haveMore = CollectionUtil.size(dataBeans) >= COUNT_SIZE ? true : false;

        mRefreshLayout.setEnableLoadMore(haveMore);
        // Read before mPage advances: 0 means this reply replaces the list and 1 means it appends.
        // Example: a first reply of 10 items gives refreshType 0 and then mPage 1, so the next
        // load-more reply is appended.
        int refreshType = mPage == 0 ? 0 : 1;

        // On a short page the counters stay put and load more has just been disabled, so no
        // further page is requested until a refresh or tap.
        if (haveMore) {
            mPage++;
            mIndex++;
        }

        if (mDataBeans == null) {
            mDataBeans = new ArrayList<>();
        }

        if (refreshType == 0) {
            mDataBeans.clear();
        }

        if (!CollectionUtil.isEmpty(dataBeans)) {
            mDataBeans.addAll(dataBeans);
        }

        // If nothing is left after merging, the empty view replaces the list.
        if (CollectionUtil.isEmpty(mDataBeans)) {
            mRvAuthorWork.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            return;
        }
        mRvAuthorWork.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);

        // dealData rebuilds from the whole accumulated list, not only from the new page.
        dealData();
    }

    @Override
    public void onAuthorResourceError(ApiException error) {
        if (isRefreshingOrLoadingMore()) {
            stopRefreshing();
        } else {
            dismissDefaultLoadingDialog();
        }
        ToastHelper.showCommonToast(getActivity(), error.getDisplayMessage());
    }

    private void dealData() {
        if (mItems == null) {
            mItems = new ArrayList<>();
        } else {
            mItems.clear();
        }

        AuthorResourceResponse.DataBean dataBean;
        String type;
        int size = CollectionUtil.size(mDataBeans);
        for (int i = 0; i < size; i++) {
            dataBean = mDataBeans.get(i);

            // Only five type strings are handled, and beans of any other type are dropped, so
            // mItems can be shorter than mDataBeans. 'video' and 'live' both become VideoModel,
            // and 'text_album' and 'video_album' both become AlbumModel.
            type = dataBean.getType();
            if (TextUtils.equals(type, "video") || TextUtils.equals(type, "live")) {
                // VideoModel is the only model that also takes the room id as its last argument.
                VideoModel model = new VideoModel(dataBean.getId(), dataBean.getColumnId(),
                        dataBean.getColumnName(), dataBean.getAlbumId(), dataBean.getTitle(),
                        dataBean.getEpisodes(), dataBean.getIsAlbum(), dataBean.getType(),
                        dataBean.getPrice(), dataBean.getInfo(),
                        dataBean.getImgUrl(), dataBean.getAuthor(), dataBean.getAuthor_tel(),
                        dataBean.getAuthorHeadUrl(), dataBean.getIsBuy(), dataBean.getCreateTime(),
                        dataBean.getVip365(), dataBean.getTimeLength(), dataBean.getRootColumnId(),
                        dataBean.getRootColumnName(), dataBean.getWatchCount(), dataBean.getAncestors(),
                        dataBean.getReleaseTime(), dataBean.getTimes(), dataBean.getLiveStatus(),
                        dataBean.getLiveWatchCount(), dataBean.getAuthentication(),
                        dataBean.getRemark(), dataBean.getIsMyFollow(),dataBean.getGrade(),dataBean.getTop(),dataBean.getIsClassWork(),dataBean.getRoomId());
                mItems.add(model);
            } else if (TextUtils.equals(type, "text")) {
                PicTextModel model = new PicTextModel(dataBean.getId(), dataBean.getColumnId(),
                        dataBean.getColumnName(), dataBean.getAlbumId(), dataBean.getTitle(),
                        dataBean.getEpisodes(), dataBean.getIsAlbum(), dataBean.getType(),
                        dataBean.getPrice(), dataBean.getInfo(),
                        dataBean.getImgUrl(), dataBean.getAuthor(), dataBean.getAuthor_tel(),
                        dataBean.getAuthorHeadUrl(), dataBean.getIsBuy(), dataBean.getCreateTime(),
                        dataBean.getVip365(), dataBean.getTimeLength(), dataBean.getRootColumnId(),
                        dataBean.getRootColumnName(), dataBean.getWatchCount(), dataBean.getAncestors(),
                        dataBean.getReleaseTime(), dataBean.getTimes(), dataBean.getLiveStatus(),
                        dataBean.getLiveWatchCount(), dataBean.getAuthentication(),
                        dataBean.getRemark(), dataBean.getIsMyFollow(),dataBean.getGrade(),dataBean.getTop(),dataBean.getIsClassWork());
                mItems.add(model);
            } else if (TextUtils.equals(type, "text_album") || TextUtils.equals(type, "video_album")) {
                AlbumModel model = new AlbumModel(dataBean.getId(), dataBean.getColumnId(),
                        dataBean.getColumnName(), dataBean.getAlbumId(), dataBean.getTitle(),
                        dataBean.getEpisodes(), dataBean.getIsAlbum(), dataBean.getType(),
                        dataBean.getPrice(), dataBean.getInfo(),
                        dataBean.getImgUrl(), dataBean.getAuthor(), dataBean.getAuthor_tel(),
                        dataBean.getAuthorHeadUrl(), dataBean.getIsBuy(), dataBean.getCreateTime(),
                        dataBean.getVip365(), dataBean.getTimeLength(), dataBean.getRootColumnId(),
                        dataBean.getRootColumnName(), dataBean.getWatchCount(), dataBean.getAncestors(),
                        dataBean.getReleaseTime(), dataBean.getTimes(), dataBean.getLiveStatus(),
                        dataBean.getLiveWatchCount(), dataBean.getAuthentication(),
                        dataBean.getRemark(), dataBean.getIsMyFollow(), dataBean.getGrade(),dataBean.getTop(),dataBean.getIsClassWork());
                mItems.add(model);
            }

        }
        showAuthorResource();
    }

    private void showAuthorResource() {
        // Binders are registered once, when the adapter is first created; later calls only reset
        // the items and redraw the whole list.
        if (mAdapter == null) {
            mAdapter = new MultiTypeAdapter(mItems);
            VideoViewBinder videoViewBinder = new VideoViewBinder(false);
            mAdapter.register(VideoModel.class, videoViewBinder);
            PicTextViewBinder picTextViewBinder = new PicTextViewBinder(false);
            mAdapter.register(PicTextModel.class, picTextViewBinder);
            AlbumViewBinder albumViewBinder = new AlbumViewBinder();
            mAdapter.register(AlbumModel.class, albumViewBinder);
            mAdapter.setItems(mItems);
            mRvAuthorWork.setAdapter(mAdapter);
        } else {
            mAdapter.setItems(mItems);
            mAdapter.notifyDataSetChanged();
        }
    }
}
