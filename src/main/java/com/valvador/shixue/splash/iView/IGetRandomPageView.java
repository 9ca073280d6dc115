/*
 * Callbacks a splash screen view implements to follow one random-page request: a start signal,
 * then either the parsed response or an ApiException.
 */
package com.valvador.shixue.splash.iView;

import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.splash.response.GetRandomPageResponse;

public interface IGetRandomPageView extends IAddPresenterView{
    void onGetRandomPageStart();

    void onGetRandomPageReturned(GetRandomPageResponse getRandomPageResponse);

    void onGetRandomPageError(ApiException e);
}
