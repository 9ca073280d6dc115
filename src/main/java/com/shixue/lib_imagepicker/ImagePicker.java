package com.shixue.lib_imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.shixue.lib_imagepicker.activity.GlideLoader;
import com.shixue.lib_imagepicker.activity.ImagePickerActivity;

/**
 * Opens the media picker. Chain the settings, then {@link #start(Activity, int)}; the activity's
 * onActivityResult gets RESULT_OK with {@link #EXTRA_SELECT_ITEMS} (ArrayList of file paths) and
 * {@link #EXTRA_SELECT_VIDEO} (true when the picked items are videos), or RESULT_CANCELED.
 */
public class ImagePicker {
    public static final String EXTRA_SELECT_ITEMS = "selectItems";
    public static final String EXTRA_SELECT_VIDEO = "selectVideo";

    private static volatile ImagePicker sInstance;

    private String mTitle;
    private boolean mShowImage = true;
    private boolean mShowVideo = true;
    private boolean mFilterGif;
    private int mMaxCount = 1;
    private boolean mSingleType;
    private GlideLoader mImageLoader;

    private ImagePicker() {
    }

    public static ImagePicker getInstance() {
        if (sInstance == null) {
            synchronized (ImagePicker.class) {
                if (sInstance == null) {
                    sInstance = new ImagePicker();
                }
            }
        }
        return sInstance;
    }

    public ImagePicker setTitle(String title) {
        mTitle = title;
        return this;
    }

    /**
     * Kept for the callers; the picker has no camera tile (every caller passes false).
     */
    public ImagePicker showCamera(boolean showCamera) {
        return this;
    }

    public ImagePicker showImage(boolean showImage) {
        mShowImage = showImage;
        return this;
    }

    public ImagePicker showVideo(boolean showVideo) {
        mShowVideo = showVideo;
        return this;
    }

    public ImagePicker filterGif(boolean filterGif) {
        mFilterGif = filterGif;
        return this;
    }

    public ImagePicker setMaxCount(int maxCount) {
        mMaxCount = maxCount;
        return this;
    }

    /**
     * With true, pictures and videos can't be picked together.
     */
    public ImagePicker setSingleType(boolean singleType) {
        mSingleType = singleType;
        return this;
    }

    public ImagePicker setImageLoader(GlideLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    /**
     * The loader the picker screen draws its thumbnails with.
     */
    public GlideLoader getImageLoader() {
        if (mImageLoader == null) {
            mImageLoader = new GlideLoader();
        }
        return mImageLoader;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putExtra(ImagePickerActivity.EXTRA_TITLE, mTitle);
        intent.putExtra(ImagePickerActivity.EXTRA_SHOW_IMAGE, mShowImage);
        intent.putExtra(ImagePickerActivity.EXTRA_SHOW_VIDEO, mShowVideo);
        intent.putExtra(ImagePickerActivity.EXTRA_FILTER_GIF, mFilterGif);
        intent.putExtra(ImagePickerActivity.EXTRA_MAX_COUNT, mMaxCount);
        intent.putExtra(ImagePickerActivity.EXTRA_SINGLE_TYPE, mSingleType);
        activity.startActivityForResult(intent, requestCode);
    }
}
