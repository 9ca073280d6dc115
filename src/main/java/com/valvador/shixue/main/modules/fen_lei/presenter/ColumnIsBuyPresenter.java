/*
 * Asks the server whether a column has been bought and reports to IColumnIsBuyView. columnisBuy
 * signals start, builds a request from the context and column id, and sends it through
 * NetWorks.commonSendRequest. It subscribes an observer that forwards the parsed body or the
 * ApiException to the view.
 */
package com.valvador.shixue.main.modules.fen_lei.presenter;

import android.content.Context;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.main.modules.fen_lei.iview.IColumnIsBuyView;
import com.valvador.shixue.main.modules.fen_lei.manager.FenLeiManager;
import com.valvador.shixue.main.modules.fen_lei.response.ColumnIsBuyResponse;
import com.valvador.shixue.main.modules.fen_lei.response.request.ColumnIsBuyRequest;

import retrofit2.adapter.rxjava2.Result;

public class ColumnIsBuyPresenter extends BasePresenter<IColumnIsBuyView>{

    public ColumnIsBuyPresenter(IColumnIsBuyView iView) {
        super(iView);
    }

    public void columnisBuy(Context context, String columnId) {
        // Start is signalled first, so the view sees it before this call's result or error.
        mView.get().onColumnIsBuyStart();
        // Built from the context and column id only; unlike the paged requests it carries no size
        // or page number.
        ColumnIsBuyRequest request = new ColumnIsBuyRequest(context, columnId);
        NetWorks.getInstance().commonSendRequest(FenLeiManager.isBuy(request))
                .subscribe(new MvpSafetyObserver<Result<ColumnIsBuyResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<ColumnIsBuyResponse> response) {
                        // Unwraps Retrofit's Result to the body parsed as ColumnIsBuyResponse and
                        // passes it to the view unchanged.
                        mView.get().onColumnIsBuyReturned(response.response().body());
                    }

                    @Override
                    public void onError(ApiException e) {
                        // The ApiException supplied by the observer goes straight to the view;
                        // nothing is retried.
                        mView.get().onColumnIsBuyError(e);
                    }

                    @Override
                    protected void onDone() {

                    }
                });
    }
}
