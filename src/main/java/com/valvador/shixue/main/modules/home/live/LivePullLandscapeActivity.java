/*
 * Starts the computer-pushed, landscape room viewer and plugs its own layout into
 * LivePullActivity's behaviour. start() opens it with a room id. layoutId() supplies the landscape
 * layout, and bindViews() hands that layout's views to the inherited fields, so the parent's room
 * logic drives them unchanged.
 */
package com.valvador.shixue.main.modules.home.live;

import android.content.Context;
import android.content.Intent;

import androidx.databinding.ViewDataBinding;

import com.valvador.shixue.R;
import com.valvador.shixue.databinding.ActivityLivePullLandscapeBinding;

/**
 * 观看直播（电脑端推流，横屏）
 * Same room behaviour as LivePullActivity; the video is on the left and the chat on the right.
 */
public class LivePullLandscapeActivity extends LivePullActivity {

    /**
     * Puts the room id under the inherited EXTRA_ROOM_ID key so this subclass receives it the same
     * way as the portrait screen.
     */
    public static void start(Context context, String roomId) {
        Intent intent = new Intent(context, LivePullLandscapeActivity.class);
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_live_pull_landscape;
    }

    /**
     * Always true here, telling the inherited code it runs in the landscape variant.
     */
    @Override
    protected boolean isLandscape() {
        return true;
    }

    /**
     * The cast holds only because layoutId() returns activity_live_pull_landscape. Each view must
     * be assigned here because the parent works through these fields, not through the binding.
     */
    @Override
    protected void bindViews(ViewDataBinding dataBinding) {
        ActivityLivePullLandscapeBinding binding = (ActivityLivePullLandscapeBinding) dataBinding;
        mCbxFollow = binding.liveCbxFollow;
        mIvAvatar = binding.liveIvAvatar;
        mIvBack = binding.liveIvBack;
        mIvClose = binding.liveIvClose;
        mIvShare = binding.liveIvShare;
        mLayoutTime = binding.liveLayoutTime;
        mPreviewContainer = binding.livePreviewContainer;
        mRv = binding.liveRv;
        mTvComment = binding.liveTvComment;
        mTvDuration = binding.liveTvDuration;
        mTvHot = binding.liveTvHot;
        mTvMsgTip = binding.liveTvMsgTip;
        mTvStatus = binding.liveTvStatus;
        mTvThumb = binding.liveTvThumb;
        mTvTip = binding.liveTvTip;
    }
}
