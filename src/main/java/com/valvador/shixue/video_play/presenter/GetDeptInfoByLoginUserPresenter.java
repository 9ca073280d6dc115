/*
 * Loads department information for the logged-in user and hands it to an
 * IGetDeptInfoByLoginUserView. Its only input is a Context, which becomes a
 * GetDeptInfoByLoginUserRequest. The request goes out through NetWorks after the view has been
 * told the load started, and its body or its ApiException goes to the view's returned or error
 * callback.
 */
package com.valvador.shixue.video_play.presenter;

import android.content.Context;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.video_play.iview.IGetDeptInfoByLoginUserView;
import com.valvador.shixue.video_play.manager.InfoManager;
import com.valvador.shixue.video_play.model.GetDeptInfoByLoginUserResponse;
import com.valvador.shixue.video_play.model.request.GetDeptInfoByLoginUserRequest;

import retrofit2.adapter.rxjava2.Result;

/**
 * 此类负责 获取登录用户的部门信息 的业务逻辑
 */
public class GetDeptInfoByLoginUserPresenter extends BasePresenter<IGetDeptInfoByLoginUserView> {

    public GetDeptInfoByLoginUserPresenter(IGetDeptInfoByLoginUserView view) {
        super(view);
    }

    /**
     * No user id is passed in; the request is built from the context alone.
     */
    public void getDeptInfoByLoginUserView(Context context) {
        mView.get().onGetDeptInfoByLoginUserStart();

        GetDeptInfoByLoginUserRequest request = new GetDeptInfoByLoginUserRequest(context);
        NetWorks.getInstance().commonSendRequest(InfoManager.getDeptInfoByLoginUser(request))
                .subscribe(new MvpSafetyObserver<Result<GetDeptInfoByLoginUserResponse>>(mView) {
                    protected void onSuccess(Result<GetDeptInfoByLoginUserResponse> value) {
                        // The view gets the raw body, which Retrofit leaves null for a non-2xx
                        // status, so the view must handle null.
                        mView.get().onGetDeptInfoByLoginUserReturned(value.response().body());
                    }

                    public void onError(ApiException e) {
                        mView.get().onGetDeptInfoByLoginUserError(e);
                    }

                    protected void onDone() {
                    }
                });
    }
}
