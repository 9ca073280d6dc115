/*
 * Loads one page of a column's detail and reports to IColumnDetailView. columnDetail signals start
 * and builds a ColumnDetailRequest from the column id, page size and page number. It then sends
 * the call through NetWorks.commonSendRequest. The observer forwards the parsed body or the
 * ApiException to the view.
 */
package com.valvador.shixue.main.modules.fen_lei.presenter;

import android.content.Context;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.main.modules.fen_lei.iview.IColumnDetailView;
import com.valvador.shixue.main.modules.fen_lei.manager.FenLeiManager;
import com.valvador.shixue.main.modules.fen_lei.response.ColumnDetailResponse;
import com.valvador.shixue.main.modules.fen_lei.response.request.ColumnDetailRequest;

import retrofit2.adapter.rxjava2.Result;

/**
 * 专栏详情
 */

public class ColumnDetailPresenter extends BasePresenter<IColumnDetailView> {

    public ColumnDetailPresenter(IColumnDetailView iView) {
        super(iView);
    }

    public void columnDetail(Context context, String columnId, int size, int pageNum) {
        // Start is signalled before the request is built, so it always comes before this call's
        // result or error callback.
        mView.get().onColumnDetailStart();
        ColumnDetailRequest request = new ColumnDetailRequest(context, columnId, size, pageNum);
        // FenLeiManager sends this request's map as query parameters, not as a body.
        NetWorks.getInstance().commonSendRequest(FenLeiManager.columnDetail(request))
                .subscribe(new MvpSafetyObserver<Result<ColumnDetailResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<ColumnDetailResponse> response) {
                        // Unwraps Retrofit's Result to the body parsed as ColumnDetailResponse and
                        // hands it to the view unchanged.
                        mView.get().onColumnDetailReturned(response.response().body());
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Failures arrive as the ApiException supplied by the observer and go
                        // straight to the view.
                        mView.get().onColumnDetailError(e);
                    }

                    @Override
                    protected void onDone() {

                    }
                });
    }
}
