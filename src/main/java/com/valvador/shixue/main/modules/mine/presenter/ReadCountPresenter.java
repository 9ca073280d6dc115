/*
 * Queries a read count using only a Context and reports the result to an IReadCountView.
 * isReadCount returns nothing itself: it signals start, builds a ReadCountRequest, and subscribes
 * an observer that delivers the response body or the ApiException to the view.
 */
package com.valvador.shixue.main.modules.mine.presenter;

import android.content.Context;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.main.modules.mine.iview.IReadCountView;
import com.valvador.shixue.main.modules.mine.manager.MineManager;
import com.valvador.shixue.main.modules.mine.response.ReadCountResponse;
import com.valvador.shixue.main.modules.mine.response.request.ReadCountRequest;

import retrofit2.adapter.rxjava2.Result;

public class ReadCountPresenter extends BasePresenter<IReadCountView> {

    public ReadCountPresenter(IReadCountView view) {
        super(view);
    }

    /**
     * Despite the is prefix, the result arrives only through onReadCountReturn or
     * onReadCountError.
     */
    public void isReadCount(Context context){
        mView.get().onReadCountStart();
        ReadCountRequest request = new ReadCountRequest(context);
        NetWorks.getInstance().commonSendRequest(MineManager.isReadCount(request))
                .subscribe(new MvpSafetyObserver<Result<ReadCountResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<ReadCountResponse> result) {
                        mView.get().onReadCountReturn(result.response().body());
                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.get().onReadCountError(e);
                    }

                    // onDone stays empty, so there is no completion callback apart from success or
                    // error.
                    @Override
                    protected void onDone() {

                    }
                });
    }

}
