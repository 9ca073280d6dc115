/*
 * Requests text recommendations for a resource and reports the outcome to an
 * IImageTextRecommendView. requestImageTextRecommend first tells the view that loading started. It
 * then builds the request and gets the Observable from ImageTextManager. It passes that Observable
 * through NetWorks.commonSendRequest and subscribes with an MvpSafetyObserver bound to the same
 * view. Success hands the response body to the view, and failure hands over the ApiException.
 */
package com.valvador.shixue.imageText.presenter;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.imageText.iview.IImageTextRecommendView;
import com.valvador.shixue.imageText.manager.ImageTextManager;
import com.valvador.shixue.imageText.response.ImageTextRecommendResponse;
import com.valvador.shixue.imageText.response.request.ImageTextRecommendRequest;

import retrofit2.adapter.rxjava2.Result;

/**
 * 图文推荐接口
 */
public class ImageTextRecommendPresenter extends BasePresenter<IImageTextRecommendView> {

    public ImageTextRecommendPresenter(IImageTextRecommendView view) {
        super(view);
    }

    public void requestImageTextRecommend(String id, String authorTel){
        // The start callback runs synchronously, before the request is built, so the view can show
        // its loading state even if the request fails at once.
        mView.get().onImageTextRecommendStart();
        ImageTextRecommendRequest request = new ImageTextRecommendRequest(id, authorTel);
        NetWorks.getInstance().commonSendRequest(ImageTextManager.getImageTextRecommend(request))
                .subscribe(new MvpSafetyObserver<Result<ImageTextRecommendResponse>>(mView) {

                    @Override
                    protected void onSuccess(Result<ImageTextRecommendResponse> imageTextRecommendResponseResult) {
                        // Result wraps the Retrofit Response, so the parsed body is taken from
                        // response().body() before it is handed to the view.
                        mView.get().onImageTextRecommendReturned(imageTextRecommendResponseResult.response().body());
                    }

                    // Nothing extra is done when the stream finishes; all view updates happen in
                    // onSuccess and onError.
                    @Override
                    protected void onDone() {

                    }

                    @Override
                    public void onError(ApiException exception) {
                        mView.get().onImageTextRecommendError(exception);
                    }
                });
    }


}
