/*
 * Loads one page of announcements for a live room and reports it to ILiveNoticeView. liveNotice
 * calls the view's start callback, packs the Context, room id and page settings into a
 * LiveNoticeRequest, sends it, and then calls the returned or error callback. The caller chooses
 * the page, so this presenter keeps no paging state.
 */
package com.valvador.shixue.main.modules.home.presenter;

import android.content.Context;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.main.modules.home.iview.ILiveNoticeView;
import com.valvador.shixue.main.modules.home.manager.HomeManager;
import com.valvador.shixue.main.modules.home.response.LiveNoticeResponse;
import com.valvador.shixue.main.modules.home.response.request.LiveNoticeRequest;

import retrofit2.adapter.rxjava2.Result;

public class LiveNoticePresenter extends BasePresenter<ILiveNoticeView> {

    public LiveNoticePresenter(ILiveNoticeView mView) {
        super(mView);
    }

    /*
     * 获取公告信息
     * */
    public void liveNotice(Context context, String roomId,int pageNum, int pageSize) {
        // Sent before the request exists, so the start callback always comes before any result
        // callback.
        mView.get().onLiveNoticeStart();
        // pageNum and pageSize are forwarded unchanged.
        LiveNoticeRequest request = new LiveNoticeRequest(context, roomId,pageNum,pageSize);
        NetWorks.getInstance().commonSendRequest(HomeManager.liveNotice(request))
                .subscribe(new MvpSafetyObserver<Result<LiveNoticeResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<LiveNoticeResponse> response) {
                        LiveNoticeResponse body = response.response().body();
                        // The whole body is passed on, and the view reads the page contents from
                        // it.
                        mView.get().onLiveNoticeReturned(body);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // The exception object is passed, so the view decides what to show.
                        mView.get().onLiveNoticeError(e);
                    }

                    @Override
                    protected void onDone() {
                    }
                });
    }
}
