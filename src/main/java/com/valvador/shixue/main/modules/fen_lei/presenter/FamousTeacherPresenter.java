/*
 * Loads one page of famous teachers and reports to IFamousTeacherView. famousTeacher signals start
 * and builds a request from the context, page size and page number. It sends the call through
 * NetWorks.commonSendRequest. The observer forwards the parsed body or the ApiException to the
 * view.
 */
package com.valvador.shixue.main.modules.fen_lei.presenter;

import android.content.Context;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.main.modules.fen_lei.iview.IFamousTeacherView;
import com.valvador.shixue.main.modules.fen_lei.manager.FenLeiManager;
import com.valvador.shixue.main.modules.fen_lei.response.FamousTeacherResponse;
import com.valvador.shixue.main.modules.fen_lei.response.request.FamousTeacherRequest;

import retrofit2.adapter.rxjava2.Result;

/**
 * 名师精选
 */

public class FamousTeacherPresenter extends BasePresenter<IFamousTeacherView> {

    public FamousTeacherPresenter(IFamousTeacherView iView) {
        super(iView);
    }

    public void famousTeacher(Context context, int size, int pageNum) {
        // Start is signalled before the request is built, so it precedes this call's result or
        // error.
        mView.get().onFamousTeacherStart();
        // The request carries no id; only the page size and page number choose which teachers come
        // back.
        FamousTeacherRequest request = new FamousTeacherRequest(context, size, pageNum);
        NetWorks.getInstance().commonSendRequest(FenLeiManager.famousTeacher(request))
                .subscribe(new MvpSafetyObserver<Result<FamousTeacherResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<FamousTeacherResponse> response) {
                        // Unwraps Retrofit's Result to the body parsed as FamousTeacherResponse
                        // and passes it to the view unchanged.
                        mView.get().onFamousTeacherReturned(response.response().body());
                    }

                    @Override
                    public void onError(ApiException e) {
                        // The ApiException supplied by the observer goes straight to the view.
                        mView.get().onFamousTeacherError(e);
                    }

                    @Override
                    protected void onDone() {

                    }
                });
    }
}
