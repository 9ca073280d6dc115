// Stand-in for the video compressor (com.ixtaro.compress.VideoCompress). Re-encoding needs the
// device's video codec, which is not here: the source is copied to the destination on a background
// thread. onStart runs on the calling thread; onProgress (0..100), onSuccess and onFail (on an IO
// error) are posted to the main thread. A cancelled task stops copying and reports nothing more.
package com.ixtaro.compress;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * compressVideoLikeWeChat builds a VideoCompressTask, calls onStart, then runs the task on a new
 * thread, so the returned task may already be copying. run streams the file in 64 KiB chunks and
 * posts a percent only when it changes; for an empty source it reports 100. A half-written
 * destination is deleted on cancel or on an IO error. The volatile flag set by cancel is read
 * before each chunk is written and by every posted callback.
 */
public class VideoCompress {

    public static VideoCompressTask compressVideoLikeWeChat(String srcPath, String destPath, CompressListener listener) {
        VideoCompressTask task = new VideoCompressTask(srcPath, destPath, listener);
        listener.onStart();
        new Thread(task, "video-compress").start();
        return task;
    }

    public interface CompressListener {

        void onStart();

        void onSuccess();

        void onFail();

        void onProgress(float percent);
    }

    public static class VideoCompressTask implements Runnable {

        private final String mSrcPath;
        private final String mDestPath;
        private final CompressListener mListener;
        private final Handler mMainHandler = new Handler(Looper.getMainLooper());
        private volatile boolean mCancelled;

        VideoCompressTask(String srcPath, String destPath, CompressListener listener) {
            mSrcPath = srcPath;
            mDestPath = destPath;
            mListener = listener;
        }

        public void cancel(boolean mayInterruptIfRunning) {
            mCancelled = true;
        }

        public boolean isCancelled() {
            return mCancelled;
        }

        @Override
        public void run() {
            File src = new File(mSrcPath);
            File dest = new File(mDestPath);
            try {
                File parent = dest.getParentFile();
                if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                    throw new IOException("cannot create " + parent);
                }
                long total = src.length();
                long done = 0;
                int lastPercent = -1;
                InputStream in = new FileInputStream(src);
                try {
                    OutputStream out = new FileOutputStream(dest);
                    try {
                        byte[] buffer = new byte[64 * 1024];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            if (mCancelled) {
                                break;
                            }
                            out.write(buffer, 0, read);
                            done += read;
                            int percent = total > 0 ? (int) (done * 100 / total) : 100;
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                postProgress(percent);
                            }
                        }
                    } finally {
                        out.close();
                    }
                } finally {
                    in.close();
                }
                if (mCancelled) {
                    dest.delete();
                    return;
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onSuccess();
                    }
                });
            } catch (IOException e) {
                dest.delete();
                post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onFail();
                    }
                });
            }
        }

        private void postProgress(final float percent) {
            post(new Runnable() {
                @Override
                public void run() {
                    mListener.onProgress(percent);
                }
            });
        }

        /**
         * Callbacks posted before a cancel but run after it are dropped too.
         */
        private void post(final Runnable callback) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!mCancelled) {
                        callback.run();
                    }
                }
            });
        }
    }
}
