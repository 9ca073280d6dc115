/*
 * Fetches the home page's root column list once per call and sends it to IHomePageView. On success
 * the view gets the body's data with a null error, and on error it gets a null list with the
 * exception's display message, both through onRootColumnListReturn. The presenter keeps no state
 * between calls.
 */
package com.valvador.shixue.main.modules.home.presenter;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.main.modules.home.iview.IHomePageView;
import com.valvador.shixue.main.modules.home.manager.HomeManager;
import com.valvador.shixue.main.modules.home.response.RootColumnResponse;

import retrofit2.adapter.rxjava2.Result;

public class HomePagePresenter extends BasePresenter<IHomePageView> {

    public HomePagePresenter(IHomePageView mView) {
        super(mView);
    }

    public void getRootColumnList() {
        NetWorks.getInstance().commonSendRequest(HomeManager.getRootColumnList())
                .subscribe(new MvpSafetyObserver<Result<RootColumnResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<RootColumnResponse> response) {
                        RootColumnResponse body = response.response().body();
                        // A null second argument is what marks this call as a success.
                        mView.get().onRootColumnListReturn(body.getData(), null);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // A null list together with non-null text marks this call as a failure.
                        mView.get().onRootColumnListReturn(null, e.getDisplayMessage());
                    }

                    @Override
                    protected void onDone() {}
                });
    }
}
