/*
 * Ties each screen to a shared floating live-stream window unless enableSmallWin returns false.
 * onCreate builds a LiveClosePresenter and a listener for the window's attach, click and close.
 * onStart registers that listener again and attaches the window if it is marked shown, and onStop
 * detaches it. Closing the window destroys the ZegoSkd engine and reports the close, and the
 * result reaches onLiveCloseReturn.
 */
package com.valvador.shixue.base;

import android.os.Bundle;

import com.orhanobut.logger.Logger;
import com.torlatix.lib_base.ui.activity.BaseStatisticsActivity;
import com.shixue.zego.ZegoSkd;
import com.valvador.shixue.main.modules.home.iview.ILiveCloseView;
import com.valvador.shixue.main.modules.home.live.LivePullActivity;
import com.valvador.shixue.main.modules.home.live.LivePullLandscapeActivity;
import com.valvador.shixue.main.modules.home.presenter.LiveClosePresenter;
import com.valvador.shixue.widget.floatview.FloatingView;

public abstract class XShiBaseMvpActivity extends BaseStatisticsActivity implements ILiveCloseView {

    /**
     * Created only when enableSmallWin is true, and used by the close handler to report which room
     * was closed.
     */
    private LiveClosePresenter mPresenter;

    private FloatingView.FloatingViewListener mFloatingListener;

    @Override
    public int setStatusBarColorIfSupport() {
        return -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (enableSmallWin()) {
            if (null == mPresenter) {
                mPresenter = new LiveClosePresenter(this);
            }
            // FloatingView.get() is shared, so each started activity replaces the listener
            // with its own.
            mFloatingListener = new FloatingView.FloatingViewListener() {
                @Override
                public void onFloatingAttach() {
                    // Moves the engine's video output into the floating window's container once
                    // the window is attached.
                    ZegoSkd.getInstance().addToContainerView(FloatingView.get().getView().getContainerLayout());
                }

                @Override
                public void onFloatingDetach() {
                }

                @Override
                public void onFloatingClick() {
                    // Reopens a full player for the current room; web mode chooses the landscape
                    // screen.
                    if (FloatingView.get().isWebMode()) {
                        LivePullLandscapeActivity.start(getContext(), ZegoSkd.getInstance().getRoomId());
                    } else {
                        LivePullActivity.start(getContext(), ZegoSkd.getInstance().getRoomId());
                    }
                }

                @Override
                public void onFloatingClose() {
                    // Flags are reset and the engine destroyed before the view is removed; the
                    // room id is then read back from ZegoSkd and sent with "2" to the presenter.
                    ZegoSkd.getInstance().hasSmallWin(false);
                    FloatingView.get().setShowState(false);
                    FloatingView.get().setWebMode(false);
                    ZegoSkd.getInstance().manualDestroyEngine();
                    FloatingView.get().remove();
                    mPresenter.setRoomId(ZegoSkd.getInstance().getRoomId());
                    mPresenter.liveClose("2");
                }
            };
            FloatingView.get().setFloatingListener(mFloatingListener);
        }
    }



    @Override
    protected void onStart() {
        super.onStart();
        // Registered again here because another screen's onCreate may have replaced the shared
        // listener while this one was stopped.
        if (enableSmallWin() && mFloatingListener != null) {
            FloatingView.get().setFloatingListener(mFloatingListener);
        }
        // The window comes back only if its show state is still set, with its close icon visible
        // and the stream's current scale applied.
        if (enableSmallWin() && FloatingView.get().isShowState()) {
            FloatingView.get().setShowIvClose(true);
            FloatingView.get().setVideoScale(ZegoSkd.getInstance().getStreamScale());
            FloatingView.get().attach(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (enableSmallWin()) {
            FloatingView.get().detach(this);
        }
    }

    @Override
    protected void onDestroy() {
        // The shared window drops this screen's listener so it does not keep the closed screen.
        if (enableSmallWin() && FloatingView.get().mFloatingListener == mFloatingListener) {
            FloatingView.get().setFloatingListener(null);
        }
        super.onDestroy();
    }

    @Override
    public void onLiveCloseReturn(String returnPlay) {
        // Only logs the outcome at debug level.
        Logger.d("关闭直播结果：%s,", returnPlay);
    }

    /**
     * 子类可重写 根据是否需要开启小窗
     *
     * @return 默认true
     */
    public boolean enableSmallWin() {
        return true;
    }

}
