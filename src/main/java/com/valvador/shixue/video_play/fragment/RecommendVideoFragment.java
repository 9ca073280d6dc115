/*
 * Loads recommended videos for the resource id passed in through the fragment arguments and shows
 * them in a RecyclerView. initData reads the id and starts the request through the presenter,
 * which reports back through the IRecommendVideoView callbacks. The list is made visible only when
 * the response is OK and holds at least one item, so mRvRecommendVideo must already be bound by
 * initView when a result arrives. Item clicks first notify an optional host listener, then open
 * the player activity for items whose type is "video". Failures show the exception's display
 * message as a toast.
 */
package com.valvador.shixue.video_play.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torlatix.lib_base.helpers.ToastHelper;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.fragment.BaseMvpFragment;
import com.torlatix.lib_util.CollectionUtil;
import com.valvador.shixue.R;
import com.valvador.shixue.video_play.TenCentSuperVideoPlayActivity;
import com.valvador.shixue.video_play.adpter.RecommendVideoAdapter;
import com.valvador.shixue.video_play.iview.IRecommendVideoView;
import com.valvador.shixue.video_play.model.RecommendVideoResponse;
import com.valvador.shixue.video_play.presenter.RecommendVideoPresenter;

import java.util.List;

/**
 * Description: <推荐视频Fragment><br>
 */
public class RecommendVideoFragment extends BaseMvpFragment implements IRecommendVideoView {

    /**
     * Bundle key that newInstance writes the resource id under and initData reads it back from.
     */
    private static final String EXTRA_RESOURCE_ID = "resourceId";
    private RecommendVideoPresenter mRecommendVideoPresenter;

    private RecyclerView mRvRecommendVideo;

    private String mResourceId;

    /**
     * Put the id into the arguments bundle rather than a field, so Android restores it if the
     * system re-creates the fragment.
     */
    public static RecommendVideoFragment newInstance(String resourceId) {
        Bundle args = new Bundle();
        RecommendVideoFragment fragment = new RecommendVideoFragment();
        args.putString(EXTRA_RESOURCE_ID, resourceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_recommend_video;
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        // Without arguments mResourceId stays null, and the request below is still sent with a
        // null id.
        if(arguments != null) {
            mResourceId = arguments.getString(EXTRA_RESOURCE_ID);
        }
        getRecommendVideo();
    }

    @Override
    public void initView() {
        mRvRecommendVideo = $(R.id.rv_recommend_video);
    }

    @Override
    public void initEvent() {

    }

    private void getRecommendVideo() {
        // The presenter is reused unless it is missing or reports itself detached, in which case a
        // new one bound to this view replaces it.
        if(mRecommendVideoPresenter == null || mRecommendVideoPresenter.isDetached()) {
            mRecommendVideoPresenter = new RecommendVideoPresenter(this);
        }
        mRecommendVideoPresenter.recommendVideo(getActivity(), mResourceId);
    }

    @Override
    public void onRecommendVideoStart() {

    }

    @Override
    public void onRecommendVideoReturned(RecommendVideoResponse response) {
        // A non-OK response or an empty list returns quietly and leaves the list's visibility
        // unchanged, so only a non-empty result makes it appear.
        if(!response.isOK()) {
            return;
        }
        List<RecommendVideoResponse.DataBean> dataList = response.getData();
        if(CollectionUtil.isEmpty(dataList)) {
            return;
        }
        mRvRecommendVideo.setVisibility(View.VISIBLE);
        showRecommendVideo(dataList);
    }

    @Override
    public void onRecommendVideoError(ApiException e) {
        ToastHelper.showCommonToast(getActivity(), e.getDisplayMessage());
    }

    private void showRecommendVideo(List<RecommendVideoResponse.DataBean> dataList) {
        // Each result builds a new adapter that replaces any previous one rather than adding items
        // to it.
        RecommendVideoAdapter recommendVideoAdapter = new RecommendVideoAdapter(getActivity(), dataList);
        mRvRecommendVideo.setAdapter(recommendVideoAdapter);
        recommendVideoAdapter.setOnItemClickListener(new RecommendVideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecommendVideoResponse.DataBean t) {
                // The host is told about the click before any navigation, and it hears every
                // click, including items that are not videos.
                if(mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick();
                }
                // TextUtils.equals accepts null, so an item with no type simply does not open the
                // player.
                if(TextUtils.equals(t.getType(), "video")) {
                    TenCentSuperVideoPlayActivity.start(getActivity(), t.getId(), t.getType());
                }
            }
        });
    }

    /**
     * Host callback fired on each item click; it carries no item data.
     */
    public interface OnItemClickListener {
        void onItemClick();
    }

    /**
     * May stay null, in which case clicks only do the video navigation.
     */
    public OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
