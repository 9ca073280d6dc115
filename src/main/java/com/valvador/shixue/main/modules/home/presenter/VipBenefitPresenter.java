/*
 * Fetches VIP benefit details and delivers them to an IVipBenefitView through a single callback
 * for both outcomes. No start notification is sent. The observable from HomeManager goes through
 * lib_base's NetWorks singleton.
 */
package com.valvador.shixue.main.modules.home.presenter;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.main.modules.home.iview.IVipBenefitView;
import com.valvador.shixue.main.modules.home.manager.HomeManager;
import com.valvador.shixue.main.modules.home.response.VipBenefitResponse;

import io.reactivex.Observable;

import retrofit2.adapter.rxjava2.Result;

public class VipBenefitPresenter extends BasePresenter<IVipBenefitView> {

    public VipBenefitPresenter(IVipBenefitView view) {
        super(view);
    }

    public void getVipBenefitDetail() {
        Observable<Result<VipBenefitResponse>> observable = HomeManager.getVipBenefitDetail();
        NetWorks.getInstance().commonSendRequest(observable)
                .subscribe(new MvpSafetyObserver<Result<VipBenefitResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<VipBenefitResponse> t) {
                        VipBenefitResponse data = t.response().body();
                        // On success the view gets the unwrapped bean with a null message; on
                        // failure it gets a null bean with the exception's display message. The
                        // view tells the two cases apart by which argument is null.
                        mView.get().onVipBenefitReturn(data.getData(), null);
                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.get().onVipBenefitReturn(null, e.getDisplayMessage());
                    }

                    @Override
                    protected void onDone() {

                    }
                });
    }

}
