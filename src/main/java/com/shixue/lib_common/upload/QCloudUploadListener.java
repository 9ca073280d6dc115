package com.shixue.lib_common.upload;

import java.util.List;

/**
 * Callbacks of {@link QCloudUpLoadHelper}, always on the main thread.
 */
public interface QCloudUploadListener {

    void onQCloudUploadStart();

    /**
     * @param percent share of the files sent so far, 0-100
     */
    void onQCloudUploadProcess(int percent);

    /**
     * @param urls the stored files' URLs, in the order of the local paths
     */
    void onQCloudUploadSuccess(List<String> urls);

    void onQCloudUploadFail(Exception e);
}
