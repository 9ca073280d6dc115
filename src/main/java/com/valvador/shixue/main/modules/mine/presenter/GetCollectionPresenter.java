/*
 * Fetches one page of the collection list for a given page and row count and reports it to an
 * IGetCollectionView. getCollection signals start, wraps the Context and paging values in a
 * GetCollectionRequest, and subscribes an observer that passes either the converted response body
 * or the ApiException back through mView.
 */
package com.valvador.shixue.main.modules.mine.presenter;

import android.content.Context;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.main.modules.mine.iview.IGetCollectionView;
import com.valvador.shixue.main.modules.mine.manager.MineManager;
import com.valvador.shixue.main.modules.mine.response.GetCollectionResponse;
import com.valvador.shixue.main.modules.mine.response.request.GetCollectionRequest;

import retrofit2.adapter.rxjava2.Result;

public class GetCollectionPresenter extends BasePresenter<IGetCollectionView> {



    public GetCollectionPresenter(IGetCollectionView view) {
        super(view);
    }

    /**
     * page and rows go into the request unchanged and are not range-checked here, so the caller
     * decides the page numbering and page size.
     */
    public void getCollection(Context context, int page,int rows){
        mView.get().onGetCollectionStart();
        GetCollectionRequest request = new GetCollectionRequest(context,page,rows);
        NetWorks.getInstance().commonSendRequest(MineManager.getCollection(request))
                .subscribe(new MvpSafetyObserver<Result<GetCollectionResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<GetCollectionResponse> result) {
                        mView.get().onGetCollectionReturned(result.response().body());
                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.get().onGetCollectionError(e);
                    }

                    // No completion work is done here; the view must treat its return or error
                    // callback as the end of the call.
                    @Override
                    protected void onDone() {

                    }
                });

    }


}
