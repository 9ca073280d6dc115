/*
 * Loads one page of the user's follow list for an ICareAllView. The request is sent through
 * NetWorks. The observer forwards either the response body or the ApiException to the view, and
 * its onDone is left empty.
 */
package com.valvador.shixue.main.modules.mine.presenter;

import android.content.Context;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.main.modules.mine.iview.ICareAllView;
import com.valvador.shixue.main.modules.mine.manager.MineManager;
import com.valvador.shixue.main.modules.mine.response.CareAllResponse;
import com.valvador.shixue.main.modules.mine.response.request.CareAllRequest;

import retrofit2.adapter.rxjava2.Result;

/**
 * 我的-关注列表Presenter
 */
public class CareCallPresenter extends BasePresenter<ICareAllView> {

    public CareCallPresenter(ICareAllView view) {
        super(view);
    }

    /**
     * page and rows are passed through unchanged. onCareAllStart runs synchronously before the
     * request, so the view must be attached when this is called.
     */
    public void careAll(Context context,int page, int rows) {
        mView.get().onCareAllStart();
        CareAllRequest dataRequest = new CareAllRequest(context,page, rows);
        NetWorks.getInstance()
                .commonSendRequest(MineManager.careAll(dataRequest))
                .subscribe(new MvpSafetyObserver<Result<CareAllResponse>>(mView) {
                    @Override
                    protected void onSuccess( Result<CareAllResponse> result) {
                        // Only the HTTP body is passed on; the status code and headers are not.
                        mView.get().onCareAllReturn(result.response().body());
                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.get().onCareAllError(e);
                    }

                    @Override
                    protected void onDone() {

                    }
                });

    }

}
