/*
 * Asks the server whether the user has already signed up for a class, in three steps: tell the
 * view a check has started, build a HaveClassRequest from the Context and send it, then report the
 * outcome. Success gives the view the whole response body; failure gives it the ApiException
 * itself rather than a display message.
 */
package com.valvador.shixue.main.modules.home.presenter;

import android.content.Context;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.main.modules.home.iview.IIsHaveClassView;
import com.valvador.shixue.main.modules.home.manager.HomeManager;
import com.valvador.shixue.main.modules.home.response.IsHaveClassResponse;
import com.valvador.shixue.main.modules.home.response.request.HaveClassRequest;

import retrofit2.adapter.rxjava2.Result;

public class HaveClassPresenter extends BasePresenter<IIsHaveClassView> {

    public HaveClassPresenter(IIsHaveClassView mView) {
        super(mView);
    }

    /**
     * 是否已经报课到课
     */
    public void hasClass(Context context) {
        // Called synchronously before the request is sent, so the view gets its start callback
        // before either the success or the error callback.
        mView.get().onIsHaveClassStart();
        HaveClassRequest req = new HaveClassRequest(context);
        NetWorks.getInstance().commonSendRequest(HomeManager.isHaveClass(req))
                .subscribe(new MvpSafetyObserver<Result<IsHaveClassResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<IsHaveClassResponse> response) {
                        IsHaveClassResponse body = response.response().body();
                        // The unwrapped body is forwarded as is; interpreting it is left to the
                        // view.
                        mView.get().onIsHaveClassReturned(body);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // The full exception is forwarded, so the view picks the message or other
                        // details itself.
                        mView.get().onIsHaveClassError(e);
                    }

                    @Override
                    protected void onDone() {
                    }
                });
    }

}
