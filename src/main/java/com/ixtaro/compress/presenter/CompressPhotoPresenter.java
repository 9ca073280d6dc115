/*
 * Compresses a list of image files with Luban and reports the batch outcome to an
 * ICompressPhotoView. compressPicture fills in a default size threshold and target folder the
 * first time they are needed, records the batch size, then launches Luban. Each per-file callback
 * appends either a compressed path or the original input path to mPhotoPaths and advances the
 * shared counters. Once every file has answered, the view gets the full path list, or the last
 * error if every file failed, and the counters and list are reset. Because that state is shared,
 * the counting assumes one batch at a time per presenter.
 */
package com.ixtaro.compress.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.torlatix.lib_base.presenter.BasePresenter;
import com.torlatix.lib_util.CollectionUtil;
import com.torlatix.lib_util.FileUtil;
import com.ixtaro.compress.FileName;
import com.ixtaro.compress.iview.ICompressPhotoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class CompressPhotoPresenter extends BasePresenter<ICompressPhotoView> {

    /**
     * 小于mDefaultIgnorePictureSize大小的图片，不做压缩
     */
    private int mDefaultIgnorePictureSize = -1;

    private boolean mHasCompressPictureError;

    /**
     * One output path per input file, in callback order; created lazily and cleared after each
     * batch is reported.
     */
    private List<String> mPhotoPaths;

    /**
     * Files that have answered so far, success or error; also the index into the input list when
     * an original path is used instead of a compressed one.
     */
    private int mCurrentCount = 0;
    /**
     * Size of the current batch, compared against the counters to detect the last callback.
     */
    private int mOriginalSize = 0;
    /**
     * Failed files in the current batch; equal to mOriginalSize only when every file failed.
     */
    private int mErrorCount = 0;

    /**
     * Empty or null makes compressPicture use the app's external temp folder.
     */
    private String mTargetDirName = "";

    /**
     * Threshold used when none was set before the first compressPicture call.
     */
    private static final int DEFAULT_IGNORE_PHOTO_SIZE = 10;

    public CompressPhotoPresenter(ICompressPhotoView addPresenterView) {
        super(addPresenterView);
    }


    /**
     * A null or empty list reports an error with a bare Throwable and returns without starting
     * Luban; otherwise one callback per file drives the result.
     */
    public void compressPicture(final Context context, final List<String> photoPaths) {
        if (CollectionUtil.isEmpty(photoPaths)) {
            mView.get().onCompressPictureError(new Throwable());
            return;
        }
        if (mPhotoPaths == null) {
            mPhotoPaths = new ArrayList<>();
        }
        // -1 means "not set", so a value from setDefaultIgnorePictureSize is kept.
        if (mDefaultIgnorePictureSize == -1) {
            mDefaultIgnorePictureSize = DEFAULT_IGNORE_PHOTO_SIZE;
        }
        if (TextUtils.isEmpty(mTargetDirName)) {
            mTargetDirName = createdDefaultSaveFile(context);
        }

        // Recorded before launch so the callbacks know when the last file has answered.
        mOriginalSize = photoPaths.size();
        if (!isDetached()) {
            mView.get().onCompressPictureStart();
        }
        Luban.with(context)
                .load(photoPaths)
                .ignoreBy(mDefaultIgnorePictureSize)
                .setTargetDir(mTargetDirName)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // If Luban returns something that is not an existing file, the input path
                        // at the current index is used, so the result keeps one entry per input;
                        // this relies on callbacks arriving in input order.
                        if (file.isFile() && file.exists()) {
                            mPhotoPaths.add(file.getAbsolutePath());
                        } else {
                            mPhotoPaths.add(photoPaths.get(mCurrentCount));
                        }
                        mCurrentCount++;
                        // Example: 3 inputs and 3 successes bring the count to 3, so the view gets
                        // three paths and the state is reset for the next batch.
                        if (mCurrentCount == mOriginalSize) {
                            mView.get().onCompressPictureSuccess(mPhotoPaths);
                            mCurrentCount = 0;
                            mErrorCount = 0;
                            mPhotoPaths.clear();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed file still contributes its original path, keeping the list
                        // aligned with the input.
                        mPhotoPaths.add(photoPaths.get(mCurrentCount));
                        mCurrentCount++;
                        mErrorCount++;
                        // With 3 inputs and 3 errors, the view gets this last error; with 1 error
                        // among 3, whichever callback comes last reports success with two
                        // compressed paths and one original.
                        if (mErrorCount == mOriginalSize) {
                            mView.get().onCompressPictureError(e);
                            mCurrentCount = 0;
                            mErrorCount = 0;
                            mPhotoPaths.clear();
                        } else if (mCurrentCount == mOriginalSize) {
                            mView.get().onCompressPictureSuccess(mPhotoPaths);
                            mCurrentCount = 0;
                            mErrorCount = 0;
                            mPhotoPaths.clear();
                        }
                    }
                }).launch();
    }


    /**
     * Deletes each given path through FileUtil; a null or empty list does nothing. The success
     * list can contain original input paths, so passing it here would delete those too.
     */
    public void deleteCompressPhoto(List<String> compressPhotoPaths) {
        if (!CollectionUtil.isEmpty(compressPhotoPaths)) {
            for (String path : compressPhotoPaths) {
                FileUtil.delete(path);
            }
        }
    }


    /**
     * Request code passed with the storage permission request below.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Asks for both storage permissions when write permission is not granted; the answer arrives
     * in the activity's permission callback under request code 1, and any exception is only
     * printed.
     */
    private static void verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        try {
            int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (permission != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(
                        activity,
                        PERMISSIONS_STORAGE,
                        REQUEST_EXTERNAL_STORAGE
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Resolves the temp subdirectory through FileUtil's external files lookup and returns its
     * absolute path.
     */
    private String createdDefaultSaveFile(Context context) {
        final File dir = FileUtil.getExternalFilesDir(context, FileName.FILE_TEMP);
        return dir.getAbsolutePath();
    }

    /**
     * Takes effect on the next compressPicture call; passing -1 makes that call use the default of
     * 10.
     */
    public void setDefaultIgnorePictureSize(int defaultIgnorePictureSize) {
        this.mDefaultIgnorePictureSize = defaultIgnorePictureSize;
    }

    /**
     * An empty or null name makes compressPicture fall back to the temp folder.
     */
    public void setTargetDirName(String targetDirName) {
        this.mTargetDirName = targetDirName;
    }
}
