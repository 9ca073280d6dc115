/*
 * Sends a follow request for a teacher and reports to an IMyFollowView. myFollow notifies the view
 * and builds a MyFollowRequest from the context and teacherId. It sends that through NetWorks via
 * InfoManager.myFollow and forwards the response body or the ApiException.
 */
package com.valvador.shixue.video_play.presenter;

import android.content.Context;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.video_play.iview.IMyFollowView;
import com.valvador.shixue.video_play.manager.InfoManager;
import com.valvador.shixue.video_play.model.MyFollowResponse;
import com.valvador.shixue.video_play.model.request.MyFollowRequest;

import retrofit2.adapter.rxjava2.Result;

/**
 * 此类负责 加关注/取消关注 的业务逻辑
 */
public class MyFollowPresenter extends BasePresenter<IMyFollowView> {

    public MyFollowPresenter(IMyFollowView view) {
        super(view);
    }

    /**
     * Only the context and teacherId are passed on; the call carries no follow or unfollow flag of
     * its own.
     */
    public void myFollow(Context context, String teacherId) {
        mView.get().onMyFollowStart();

        MyFollowRequest request = new MyFollowRequest(context, teacherId);
        NetWorks.getInstance().commonSendRequest(InfoManager.myFollow(request))
                .subscribe(new MvpSafetyObserver<Result<MyFollowResponse>>(mView) {
                    protected void onSuccess(Result<MyFollowResponse> value) {
                        // This presenter holds no follow state, so whatever the view shows has to
                        // be updated from this body.
                        mView.get().onMyFollowReturned(value.response().body());
                    }

                    public void onError(ApiException e) {
                        mView.get().onMyFollowError(e);
                    }

                    protected void onDone() {
                    }
                });
    }
}
