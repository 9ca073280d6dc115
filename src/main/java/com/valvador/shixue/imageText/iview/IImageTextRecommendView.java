/*
 * Callbacks a view implements to follow one text-recommendation request: when it starts, the
 * response it returns, or the ApiException it fails with.
 */
package com.valvador.shixue.imageText.iview;

import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.imageText.response.ImageTextRecommendResponse;

public interface IImageTextRecommendView extends IAddPresenterView {

    void onImageTextRecommendStart();

    void onImageTextRecommendReturned(ImageTextRecommendResponse response);

    void onImageTextRecommendError(ApiException exception);
}
