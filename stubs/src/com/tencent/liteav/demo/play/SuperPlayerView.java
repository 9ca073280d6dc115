// Stand-in for the Tencent SuperPlayer demo module (com.tencent.liteav.demo.play.SuperPlayerView).
// The video decoder and renderer are not rebuilt: this dark view keeps the model, the start time
// and the play state (0 idle, 1 playing, 2 paused); its controller's button toggles play/pause.
package com.tencent.liteav.demo.play;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.liteav.demo.play.controller.TCControllerWindow;

public class SuperPlayerView extends FrameLayout {

    private static final int STATE_IDLE = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSED = 2;

    private final TCControllerWindow mControllerWindow;
    private OnSuperPlayerViewCallback mCallback;
    private SuperPlayerModel mModel;
    private int mStartPlayTime;
    private int mPlayState = STATE_IDLE;

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mControllerWindow = new TCControllerWindow(context);
        addView(mControllerWindow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mControllerWindow.mIvPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayState == STATE_PLAYING) {
                    setPlayState(STATE_PAUSED);
                } else if (mPlayState == STATE_PAUSED) {
                    setPlayState(STATE_PLAYING);
                }
            }
        });
    }

    public void setPlayerViewCallback(OnSuperPlayerViewCallback callback) {
        mCallback = callback;
    }

    public void setStartPlayTime(int startTimeSec) {
        mStartPlayTime = startTimeSec;
    }

    public void playWithModel(SuperPlayerModel model) {
        playWithModel(model, mStartPlayTime);
    }

    /**
     * In this stub, playWithModel only records the model and start time and switches the button to
     * its pause icon; it never reads the url. The Tencent player loads that url and starts
     * playback from it.
     */
    public void playWithModel(SuperPlayerModel model, int startTimeSec) {
        mModel = model;
        mStartPlayTime = startTimeSec;
        setPlayState(STATE_PLAYING);
    }

    public SuperPlayerModel getPlayerModel() {
        return mModel;
    }

    public int getPlayState() {
        return mPlayState;
    }

    public TCControllerWindow getControllerWindow() {
        return mControllerWindow;
    }

    public void onPause() {
        if (mPlayState == STATE_PLAYING) {
            setPlayState(STATE_PAUSED);
        }
    }

    public void onResume() {
        if (mPlayState == STATE_PAUSED) {
            setPlayState(STATE_PLAYING);
        }
    }

    /**
     * Stops playback; the model is kept until release().
     */
    public void resetPlayer() {
        setPlayState(STATE_IDLE);
    }

    public void release() {
        setPlayState(STATE_IDLE);
        mModel = null;
        mCallback = null;
    }

    private void setPlayState(int state) {
        mPlayState = state;
        mControllerWindow.mIvPause.setImageResource(state == STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    public interface OnSuperPlayerViewCallback {

        void onStartFullScreenPlay();

        void onStopFullScreenPlay();

        void onClickFloatCloseBtn();

        void onClickSmallReturnBtn();

        void onStartFloatWindowPlay();

        void onPlayedTime(int playTimeSec, int durationSec);

        void onEndPlay(int reason);
    }
}
