/*
 * Loads the column tree below one column id and reports to IColumnTreeView. columnTree signals
 * start and wraps the id in a ColumnTreeRequest. It sends the call through
 * NetWorks.commonSendRequest. The observer forwards the parsed body or the ApiException to the
 * view.
 */
package com.valvador.shixue.main.modules.fen_lei.presenter;

import android.content.Context;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.main.modules.fen_lei.iview.IColumnTreeView;
import com.valvador.shixue.main.modules.fen_lei.manager.FenLeiManager;
import com.valvador.shixue.main.modules.fen_lei.response.ColumnTreeResponse;
import com.valvador.shixue.main.modules.fen_lei.response.request.ColumnTreeRequest;

import retrofit2.adapter.rxjava2.Result;

/**
 * 专栏树形列表
 */

public class ColumnTreePresenter extends BasePresenter<IColumnTreeView> {

    public ColumnTreePresenter(IColumnTreeView iView) {
        super(iView);
    }

    public void columnTree(Context context, String columnId) {
        // Start is signalled before the request is built, so it precedes this call's result or
        // error.
        mView.get().onColumnTreeStart();
        // A request is always created here, so FenLeiManager always takes the branch that appends
        // columnId to the tree path.
        ColumnTreeRequest request = new ColumnTreeRequest(columnId);
        NetWorks.getInstance().commonSendRequest(FenLeiManager.columnTree(request))
                .subscribe(new MvpSafetyObserver<Result<ColumnTreeResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<ColumnTreeResponse> response) {
                        // Unwraps Retrofit's Result to the body parsed as ColumnTreeResponse and
                        // passes it to the view unchanged.
                        mView.get().onColumnTreeReturned(response.response().body());
                    }

                    @Override
                    public void onError(ApiException e) {
                        // The ApiException supplied by the observer goes straight to the view.
                        mView.get().onColumnTreeError(e);
                    }

                    @Override
                    protected void onDone() {

                    }
                });
    }
}
