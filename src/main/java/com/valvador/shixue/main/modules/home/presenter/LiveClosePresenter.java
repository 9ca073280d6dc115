/*
 * Tells the server that a live room is closed, giving a reason string, and reports the outcome to
 * ILiveCloseView. The room comes from a field set through setRoomId, so that call must come before
 * liveClose; the reason is passed in per call.
 */
package com.valvador.shixue.main.modules.home.presenter;

import com.torlatix.lib_base.net.BaseResponse;
import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.main.modules.home.iview.ILiveCloseView;
import com.valvador.shixue.main.modules.home.manager.HomeManager;

import retrofit2.adapter.rxjava2.Result;

public class LiveClosePresenter extends BasePresenter<ILiveCloseView> {

    /**
     * Null until setRoomId runs; liveClose sends whatever value is there.
     */
    private String roomId;

    public LiveClosePresenter(ILiveCloseView mView) {
        super(mView);
    }

    public void liveClose(String deviceReason) {
        // roomId is read from the field when the request is built, so a later setRoomId does not
        // affect a request already sent.
        NetWorks.getInstance().commonSendRequest(HomeManager.liveClose(roomId, deviceReason))
                .subscribe(new MvpSafetyObserver<Result<BaseResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<BaseResponse> response) {
                        BaseResponse body = response.response().body();
                        // A null message is the only success signal the view receives.
                        mView.get().onLiveCloseReturn(null);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Failure is reported as display text only.
                        mView.get().onLiveCloseReturn(e.getDisplayMessage());
                    }

                    @Override
                    protected void onDone() {
                    }
                });
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

}
