/*
 * Static entry point for the image-text network calls. It creates one Retrofit ImageTextService on
 * first use and reuses it. It turns an ImageTextRecommendRequest's params into the JSON body that
 * the service posts.
 */
package com.valvador.shixue.imageText.manager;

import com.torlatix.lib_base.net.RetrofitUtils;
import com.torlatix.lib_util.GetRequestUtil;
import com.valvador.shixue.imageText.manager.service.ImageTextService;
import com.valvador.shixue.imageText.response.ImageTextRecommendResponse;
import com.valvador.shixue.imageText.response.request.ImageTextRecommendRequest;

import io.reactivex.Observable;

import retrofit2.adapter.rxjava2.Result;

/**
 * 图片文字详情相关接口
 */
public class ImageTextManager {

    /**
     * Null until the first call to getImageTextService; after that, every call shares this
     * instance.
     */
    private static ImageTextService mImageTextService;

    /**
     * The class has only static members, so the constructor throws to stop any instance being
     * made.
     */
    private ImageTextManager() {
        throw new RuntimeException("you cannot new HomepageManager!");
    }

    private static ImageTextService getImageTextService() {
        if (mImageTextService == null) {
            mImageTextService = RetrofitUtils.getRetrofit().create(ImageTextService.class);
        }
        return mImageTextService;
    }

    /**
     * Retrofit returns a cold Observable, so no request is sent until the caller subscribes.
     */
    public static Observable<Result<ImageTextRecommendResponse>> getImageTextRecommend(ImageTextRecommendRequest request) {
        return getImageTextService().iGetImageTextRecommend(GetRequestUtil.getRequestParams(request.getParams()));
    }


}
