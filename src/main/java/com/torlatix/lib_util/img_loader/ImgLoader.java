package com.torlatix.lib_util.img_loader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.torlatix.lib_util.img_loader.listener.ImageLoadListener;

/**
 * Image loading through Glide; a load follows the lifecycle of the view's screen. The url may be
 * a web address or a local file path.
 */
public enum ImgLoader {
    INSTANCE;

    public void loadImage(String url, ImageView imageView) {
        Glide.with(imageView).load(url).into(imageView);
    }

    public void loadImage(@DrawableRes int resId, ImageView imageView) {
        Glide.with(imageView).load(resId).into(imageView);
    }

    /**
     * The placeholder shows while loading and stays when the load fails.
     */
    public void loadImage(String url, @DrawableRes int placeholder, ImageView imageView) {
        Glide.with(imageView).load(url).placeholder(placeholder).into(imageView);
    }

    public void loadImage(String url, @DrawableRes int placeholder, @DrawableRes int error, ImageView imageView) {
        Glide.with(imageView).load(url).placeholder(placeholder).error(error).into(imageView);
    }

    /**
     * Loads a bitmap of about widthPx x heightPx and hands it to the listener, which decides what
     * to do with it; the image view is not changed here (it only ties the load to its screen).
     * onLoadingStarted runs before the load begins, also when the bitmap comes from memory.
     */
    public void loadImage(String url, int widthPx, int heightPx, ImageView imageView, final ImageLoadListener listener) {
        listener.onLoadingStarted();
        Glide.with(imageView).asBitmap().load(url).into(new CustomTarget<Bitmap>(widthPx, heightPx) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                listener.onLoadingComplete(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                listener.onLoadingFailed(new Exception("image load failed: " + url));
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    public void loadCircleImage(String url, ImageView imageView) {
        Glide.with(imageView).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public void loadCircleImage(@DrawableRes int resId, ImageView imageView) {
        Glide.with(imageView).load(resId).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /**
     * Center-cropped with rounded corners of radiusPx (must be > 0).
     */
    public void loadCornerImage(String url, ImageView imageView, int radiusPx) {
        Glide.with(imageView).load(url).transform(new CenterCrop(), new RoundedCorners(radiusPx)).into(imageView);
    }
}
