/*
 * Fetches one page of credentials for a given page and row count and reports it to an
 * IGetCredentialsView. getCredentials signals start, wraps the Context and paging values in a
 * GetCredentialsRequest, and subscribes an observer that passes either the converted response body
 * or the ApiException back through mView.
 */
package com.valvador.shixue.main.modules.mine.presenter;

import android.content.Context;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.main.modules.mine.iview.IGetCredentialsView;
import com.valvador.shixue.main.modules.mine.manager.MineManager;
import com.valvador.shixue.main.modules.mine.response.GetCredentialsResponse;
import com.valvador.shixue.main.modules.mine.response.request.GetCredentialsRequest;

import retrofit2.adapter.rxjava2.Result;

public class GetCredentialsPresenter extends BasePresenter<IGetCredentialsView> {

    public GetCredentialsPresenter(IGetCredentialsView view) {
        super(view);
    }

    /**
     * The view callbacks use the singular onGetCredential names while this method is plural; page
     * and rows are passed through without checks.
     */
    public void getCredentials(Context context, int page,int rows){
        mView.get().onGetCredentialStart();
        GetCredentialsRequest request = new GetCredentialsRequest(context,page,rows);
        NetWorks.getInstance().commonSendRequest(MineManager.getCredentials(request))
                .subscribe(new MvpSafetyObserver<Result<GetCredentialsResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<GetCredentialsResponse> result) {
                        // Only the body of the Retrofit response is forwarded, so status codes are
                        // not visible to the view.
                        mView.get().onGetCredentialReturn(result.response().body());
                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.get().onGetCredentialError(e);
                    }

                    @Override
                    protected void onDone() {

                    }
                });
    }
}
