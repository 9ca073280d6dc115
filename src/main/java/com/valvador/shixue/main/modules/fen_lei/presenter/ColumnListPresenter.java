/*
 * Loads the column list and reports to IColumnListView. columnList signals start, builds an
 * argument-free ColumnListRequest and sends it through NetWorks.commonSendRequest. It subscribes
 * an observer that forwards the parsed body or the ApiException to the view.
 */
package com.valvador.shixue.main.modules.fen_lei.presenter;

import android.content.Context;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.main.modules.fen_lei.iview.IColumnListView;
import com.valvador.shixue.main.modules.fen_lei.manager.FenLeiManager;
import com.valvador.shixue.main.modules.fen_lei.response.ColumnListResponse;
import com.valvador.shixue.main.modules.fen_lei.response.request.ColumnListRequest;

import retrofit2.adapter.rxjava2.Result;

/**
 * 专栏列表
 */

public class ColumnListPresenter extends BasePresenter<IColumnListView> {

    public ColumnListPresenter(IColumnListView iView) {
        super(iView);
    }

    public void columnList(Context context) {
        // Start is signalled before the request is built, so it precedes this call's result or
        // error.
        mView.get().onColumnListStart();
        // ColumnListRequest takes no arguments, so any parameters it sends come from its own code,
        // not from this method.
        ColumnListRequest request = new ColumnListRequest();
        NetWorks.getInstance().commonSendRequest(FenLeiManager.columnList(request))
                .subscribe(new MvpSafetyObserver<Result<ColumnListResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<ColumnListResponse> response) {
                        // Unwraps Retrofit's Result to the body parsed as ColumnListResponse and
                        // passes it to the view unchanged.
                        mView.get().onColumnListReturned(response.response().body());
                    }

                    @Override
                    public void onError(ApiException e) {
                        // The ApiException supplied by the observer goes straight to the view.
                        mView.get().onColumnListError(e);
                    }

                    @Override
                    protected void onDone() {

                    }
                });
    }
}
