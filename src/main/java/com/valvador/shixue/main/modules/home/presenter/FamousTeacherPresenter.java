/*
 * Loads the featured teacher list and reports it, or an error message, to the view.
 */
package com.valvador.shixue.main.modules.home.presenter;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.main.modules.home.iview.IFamousTeacherView;
import com.valvador.shixue.main.modules.home.manager.HomeManager;
import com.valvador.shixue.main.modules.home.response.FamousTeacherResponse;

public class FamousTeacherPresenter extends BasePresenter<IFamousTeacherView> {

    public FamousTeacherPresenter(IFamousTeacherView mView) {
        super(mView);
    }

    /**
     * Takes no caller-supplied parameters; whatever the request contains is decided by
     * HomeManager.getFamousTeacherList.
     */
    public void getFamousTeacherList() {
        NetWorks.getInstance().commonSendRequest(HomeManager.getFamousTeacherList())
                .subscribe(new MvpSafetyObserver<retrofit2.adapter.rxjava2.Result<FamousTeacherResponse>>(mView) {
                    @Override
                    protected void onSuccess(retrofit2.adapter.rxjava2.Result<FamousTeacherResponse> response) {
                        FamousTeacherResponse mResponse = response.response().body();
                        // A null body is checked here, so it reaches the view as null data with a
                        // null message. That is the same shape as a success with no data; only
                        // onError supplies a message.
                        mView.get().onFamousTeacherReturn(mResponse != null ? mResponse.getData() : null, null);
                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.get().onFamousTeacherReturn(null, e.getDisplayMessage());
                    }

                    @Override
                    protected void onDone() {
                    }
                });
    }
}
