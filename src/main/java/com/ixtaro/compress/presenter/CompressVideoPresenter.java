/*
 * Compresses one video at a time into the app's temp folder through VideoCompress and relays its
 * callbacks to an ICompressVideoView. mCompressing rejects a new request while a job runs and is
 * cleared on success, on failure or by stopCompressVideo. mVideoCompressTask holds the running
 * task so stopCompressVideo can cancel it. Each run writes a freshly named file, built from a
 * random UUID, the current time and the source extension.
 */
package com.ixtaro.compress.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.torlatix.lib_base.presenter.BasePresenter;
import com.torlatix.lib_util.FileUtil;
import com.torlatix.lib_util.MyLogUtil;
import com.ixtaro.compress.FileName;
import com.ixtaro.compress.VideoCompress;
import com.ixtaro.compress.iview.ICompressVideoView;

import java.io.File;
import java.util.UUID;

public class CompressVideoPresenter extends BasePresenter<ICompressVideoView> {

    private static final String TAG = "CompressVideoPresenter";

    /**
     * True from launch until success, failure or stop; read by isVideoCompressing.
     */
    private boolean mCompressing;
    private VideoCompress.VideoCompressTask mVideoCompressTask;

    public CompressVideoPresenter(ICompressVideoView addPresenterView) {
        super(addPresenterView);
    }

    /**
     * A call made while a job runs is ignored without any callback; an empty path reports an error
     * without starting.
     */
    public void compressPicture(final Context context, final String path) {
        if (mCompressing) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            mCompressing = false;
            mView.get().onCompressVideoError();
            return;
        }
        mCompressing = true;

        final File file = FileUtil.getExternalFilesDir(context, FileName.FILE_TEMP);
        // Example: for a source ending in .mp4 the output is the UUID, an underscore, the current
        // milliseconds and ".mp4", so runs never overwrite one another.
        final String fileName = UUID.randomUUID() + "_" + System.currentTimeMillis() + "." + FileUtil.getExtension(path);
        final String desPath = new File(file, fileName).getAbsolutePath();

        mVideoCompressTask = VideoCompress.compressVideoLikeWeChat(path, desPath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                MyLogUtil.d(TAG, "compress video--start");
            }

            @Override
            public void onSuccess() {
                MyLogUtil.d(TAG, "compress video--success");
                // Clearing the flag and task lets isVideoCompressing report false and a new call
                // be accepted.
                mCompressing = false;
                mView.get().onCompressVideoSuccess(desPath);
                mVideoCompressTask = null;
            }

            @Override
            public void onFail() {
                MyLogUtil.d(TAG, "compress video--error");
                mCompressing = false;
                mView.get().onCompressVideoError();
                mVideoCompressTask = null;
            }

            @Override
            public void onProgress(float percent) {
                mView.get().onCompressProgress(percent);
            }
        });
    }

    public boolean isVideoCompressing() {
        return mCompressing;
    }

    /**
     * Does nothing unless a task exists and is running; cancels it with interruption allowed, then
     * clears the state so a new compression can start.
     */
    public void stopCompressVideo() {
        if (mVideoCompressTask == null || !mCompressing) {
            return;
        }
        if (!mVideoCompressTask.isCancelled()) {
            mVideoCompressTask.cancel(true);
        }
        mVideoCompressTask = null;
        mCompressing = false;
        // 回收内存
        System.gc();
    }
}
