/*
 * Sends a delete request built only from a Context and reports its start, body or ApiException to
 * an IDeleteView. delete notifies the view, builds a DeleteRequest, passes MineManager's call to
 * commonSendRequest, and subscribes an observer bound to mView that routes each outcome to one
 * view method.
 */
package com.valvador.shixue.main.modules.mine.presenter;

import android.content.Context;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.main.modules.mine.iview.IDeleteView;
import com.valvador.shixue.main.modules.mine.manager.MineManager;
import com.valvador.shixue.main.modules.mine.response.DeleteResponse;
import com.valvador.shixue.main.modules.mine.response.request.DeleteRequest;

import retrofit2.adapter.rxjava2.Result;

public class DeletePresenter extends BasePresenter<IDeleteView> {


    public DeletePresenter(IDeleteView view) {
        super(view);
    }

    public void delete(Context context){
        // Start is signalled before the request is built or sent.
        mView.get().onDeleteStart();
        DeleteRequest request = new DeleteRequest(context);
        NetWorks.getInstance().commonSendRequest(MineManager.delete(request))
                .subscribe(new MvpSafetyObserver<Result<DeleteResponse>>(mView) {

                    @Override
                    protected void onSuccess(Result<DeleteResponse> result) {
                        mView.get().onDeleteReturn(result.response().body());
                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.get().onDeleteError(e);
                    }

                    // onDone is left empty, so the view gets no separate completion callback
                    // beyond success or error.
                    @Override
                    protected void onDone() {

                    }
                });
    }
}
