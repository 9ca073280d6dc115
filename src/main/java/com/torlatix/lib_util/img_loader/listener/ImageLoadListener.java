package com.torlatix.lib_util.img_loader.listener;

import android.graphics.Bitmap;

/**
 * Steps of a bitmap load by {@link com.torlatix.lib_util.img_loader.ImgLoader}, on the main
 * thread.
 */
public interface ImageLoadListener {

    void onLoadingStarted();

    void onLoadingComplete(Bitmap bitmap);

    void onLoadingFailed(Exception e);
}
