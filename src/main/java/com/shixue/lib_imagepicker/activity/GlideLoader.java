package com.shixue.lib_imagepicker.activity;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * The picker's image loader: shows a picture file, or a video file's first frame, with Glide.
 */
public class GlideLoader {

    public GlideLoader() {
    }

    public void loadImage(ImageView imageView, String path) {
        Glide.with(imageView.getContext()).load(path).centerCrop().into(imageView);
    }
}
