/*
 * Loads the advertisement pictures for one ad code and reports them, or an error message, to the
 * attached view.
 */
package com.valvador.shixue.main.modules.home.presenter;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.main.modules.home.iview.IAddPicListView;
import com.valvador.shixue.main.modules.home.manager.HomeManager;
import com.valvador.shixue.main.modules.home.response.BannerAdResponse;

public class AdPicListPresenter extends BasePresenter<IAddPicListView> {

    /**
     * Must be set through setAdCode before getAdPicList runs, because it is read when the request
     * is built.
     */
    private String adCode;

    public AdPicListPresenter(IAddPicListView mView) {
        super(mView);
    }

    public void getAdPicList() {
        NetWorks.getInstance().commonSendRequest(HomeManager.getAdListByCode(adCode))
                .subscribe(new MvpSafetyObserver<retrofit2.adapter.rxjava2.Result<BannerAdResponse>>(mView) {
                    @Override
                    protected void onSuccess(retrofit2.adapter.rxjava2.Result<BannerAdResponse> response) {
                        BannerAdResponse mResponse = response.response().body();
                        // Success passes the body's data with a null message, and onError passes a
                        // null list with the display message. The view can tell the outcomes apart
                        // by which argument is null.
                        mView.get().onAdPicListReturn(mResponse.getData(), null);
                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.get().onAdPicListReturn(null, e.getDisplayMessage());
                    }

                    @Override
                    protected void onDone() {
                    }
                });
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }
}
