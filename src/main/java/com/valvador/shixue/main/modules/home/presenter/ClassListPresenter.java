/*
 * Requests one page of classes under a dictId and forwards the start, the response body or the
 * ApiException to a generic list view.
 */
package com.valvador.shixue.main.modules.home.presenter;

import android.content.Context;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.main.modules.home.iview.IListView;
import com.valvador.shixue.main.modules.home.manager.HomeManager;
import com.valvador.shixue.main.modules.home.response.ClassListResponse;
import com.valvador.shixue.main.modules.home.response.request.ClassListRequest;

public class ClassListPresenter extends BasePresenter<IListView> {


    public ClassListPresenter(IListView mView) {
        super(mView);
    }

    /**
     * Keeps no paging state: the caller supplies pageIndex and pageSize on every call, so tracking
     * the next page is the caller's job.
     */
    public void getClassList(Context context, String dictId, int pageIndex, int pageSize) {
        // Called on the calling thread before the request object is created.
        mView.get().onListStart();

        ClassListRequest mRequest = new ClassListRequest(context, dictId, pageIndex, pageSize);
        NetWorks.getInstance().commonSendRequest(HomeManager.getClassList(mRequest))
                .subscribe(new MvpSafetyObserver<retrofit2.adapter.rxjava2.Result<ClassListResponse>>(mView) {
                    @Override
                    protected void onSuccess(retrofit2.adapter.rxjava2.Result<ClassListResponse> response) {
                        // The raw body goes to the view unchanged, and errors pass the
                        // ApiException rather than a message string.
                        mView.get().onListReturned(response.response().body());
                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.get().onListError(e);
                    }

                    @Override
                    protected void onDone() {
                    }
                });
    }
}
