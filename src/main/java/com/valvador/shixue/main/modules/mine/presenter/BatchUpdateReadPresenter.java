/*
 * Marks a set of items as read in one call for an IBatchUpdateReadView. It reports the start
 * synchronously and sends the request through NetWorks. Either the response body or the
 * ApiException is then returned to the view.
 */
package com.valvador.shixue.main.modules.mine.presenter;

import android.content.Context;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.main.modules.mine.iview.IBatchUpdateReadView;
import com.valvador.shixue.main.modules.mine.manager.MineManager;
import com.valvador.shixue.main.modules.mine.response.BatchUpdateReadResponse;
import com.valvador.shixue.main.modules.mine.response.request.BatchUpdateReadRequest;

import retrofit2.adapter.rxjava2.Result;

/**
 * 描述：批量标记已读Presenter
 */
public class BatchUpdateReadPresenter extends BasePresenter<IBatchUpdateReadView> {

    public BatchUpdateReadPresenter(IBatchUpdateReadView view) {
        super(view);
    }

    /**
     * The ids arrive as a single string and are passed to BatchUpdateReadRequest unchanged. The
     * view must be attached, because the start callback runs first.
     */
    public void batchUpdateRead(Context context, String ids) {
        mView.get().onBatchUpdateReadStart();
        BatchUpdateReadRequest dataRequest = new BatchUpdateReadRequest(context,  ids);
        NetWorks.getInstance()
                .commonSendRequest(MineManager.batchUpdateRead(dataRequest))
                .subscribe(new MvpSafetyObserver<Result<BatchUpdateReadResponse>>(mView) {
                    @Override
                    protected void onSuccess( Result<BatchUpdateReadResponse> result) {
                        // Only the body of the HTTP response is handed to the view.
                        mView.get().onBatchUpdateReadReturn(result.response().body());
                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.get().onBatchUpdateReadError(e);
                    }

                    @Override
                    protected void onDone() {

                    }
                });

    }

}
