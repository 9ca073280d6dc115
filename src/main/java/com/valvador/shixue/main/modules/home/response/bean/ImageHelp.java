/*
 * Static helpers that load a URL into an ImageView through Glide, applying either a rounded-corner
 * or a circle-crop transform. For an empty URL, the rounded loader leaves the view untouched,
 * while the circle loader shows the default head drawable.
 */
package com.valvador.shixue.main.modules.home.response.bean;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.valvador.shixue.R;

public class ImageHelp {

    /**
     * 加载直接圆角图片
     *
     * @param radius 圆角半径，不大于 0 时按 1 处理
     */
    public static void loadRectangleHasCorner(int radius, Context context, String url, ImageView imageView) {
        // A null or empty URL returns at once, so whatever the view already shows stays.
        if (!TextUtils.isEmpty(url)) {
            if (radius <= 0) {
                radius = 1;
            }
            // RoundedCorners takes the radius in pixels.
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(radius));
            Glide.with(context).load(url).apply(requestOptions).into(imageView);
        }
    }


    /**
     * 加载圆形图片
     */
    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        if (!TextUtils.isEmpty(url)) {
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new CircleCrop());
            Glide.with(context).load(url).apply(requestOptions).into(imageView);
        } else {
            // The fallback drawable gets the same circle crop, so a missing head image keeps the
            // round shape.
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new CircleCrop());
            Glide.with(context).load(R.drawable.iv_head_default).apply(requestOptions).into(imageView);
        }
    }


}
