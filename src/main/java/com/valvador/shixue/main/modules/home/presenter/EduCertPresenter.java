/*
 * Fetches the list of education certificate templates and hands it, or the error message, to the
 * view.
 */
package com.valvador.shixue.main.modules.home.presenter;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.main.modules.home.iview.IEduCertView;
import com.valvador.shixue.main.modules.home.manager.HomeManager;
import com.valvador.shixue.main.modules.home.response.EduCertResponse;

public class EduCertPresenter extends BasePresenter<IEduCertView> {

    public EduCertPresenter(IEduCertView mView) {
        super(mView);
    }

    /**
     * Takes no parameters and keeps no state, so repeated calls issue the same request again.
     */
    public void getEduCertList() {
        NetWorks.getInstance().commonSendRequest(HomeManager.getEduCertList())
                .subscribe(new MvpSafetyObserver<retrofit2.adapter.rxjava2.Result<EduCertResponse>>(mView) {
                    @Override
                    protected void onSuccess(retrofit2.adapter.rxjava2.Result<EduCertResponse> response) {
                        EduCertResponse mResponse = response.response().body();
                        // This response exposes its list through getRows rather than getData. A
                        // successful call passes the rows with a null message, and a failed one
                        // passes null rows with the display message.
                        mView.get().onEduCertListReturn(mResponse.getRows(), null);
                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.get().onEduCertListReturn(null, e.getDisplayMessage());
                    }

                    @Override
                    protected void onDone() {
                    }
                });
    }
}
