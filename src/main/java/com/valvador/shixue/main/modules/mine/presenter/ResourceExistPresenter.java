/*
 * Asks whether a resource with a given string id exists and reports the answer to an
 * IResourceExistView. resourceExist signals start, builds a ResourceExistRequest from the id alone
 * without a Context, and subscribes an observer that forwards the response body on success or the
 * ApiException on failure.
 */
package com.valvador.shixue.main.modules.mine.presenter;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.main.modules.mine.iview.IResourceExistView;
import com.valvador.shixue.main.modules.mine.manager.MineManager;
import com.valvador.shixue.main.modules.mine.response.ResourceExistResponse;
import com.valvador.shixue.main.modules.mine.response.request.ResourceExistRequest;

import retrofit2.adapter.rxjava2.Result;

public class ResourceExistPresenter extends BasePresenter<IResourceExistView> {


    public ResourceExistPresenter(IResourceExistView view) {
        super(view);
    }

    /**
     * resourceId is placed in the request unchanged; null or empty ids are not filtered here.
     */
    public void resourceExist(String resourceId){
        mView.get().onResourceExistStart();
        ResourceExistRequest request = new ResourceExistRequest(resourceId);
        NetWorks.getInstance().commonSendRequest(MineManager.resourceExist(request))
                .subscribe(new MvpSafetyObserver<Result<ResourceExistResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<ResourceExistResponse> result) {
                        // The view gets the converted body of the Retrofit response and must read
                        // the existence result from it.
                        mView.get().onResourceExistReturned(result.response().body());
                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.get().onResourceExistError(e);
                    }

                    @Override
                    protected void onDone() {

                    }
                });
    }
}
