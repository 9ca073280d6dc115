/*
 * The base URL is read from resources once, the folder comes from setDestPath and the listener
 * from setQCloudUploadListener. Each startUpload call starts its own thread, which runs upload for
 * each path in turn. upload builds a random key that keeps the file's extension, sends the file
 * with OkHttp and checks both the HTTP status and the JSON answer's code. The four post methods
 * wrap each listener call in a task for the main handler and read mListener only when that task
 * runs.
 */
package com.shixue.lib_common.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.valvador.shixue.R;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends local files to the file storage host, one after another: each goes to
 * {@code PUT <api_base_url>cos/<module>/<dir>/<uuid>.<ext>} with the raw file bytes. The work runs
 * on a background thread and every callback is posted to the main thread, so a listener set right
 * after startUpload still hears the whole upload: start, progress after each file, then either
 * success with the URLs in the order of the local paths or the first failure.
 */
public class QCloudUpLoadHelper {
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");
    /**
     * One static client serves every helper instance, so connections are pooled across uploads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String mBaseUrl;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * With the empty defaults, the key prefix is "//" if setDestPath is never called.
     */
    private String mModule = "";
    private String mDir = "";
    private QCloudUploadListener mListener;

    public QCloudUpLoadHelper(Context context) {
        mBaseUrl = context.getString(R.string.api_base_url);
    }

    /**
     * Files go under {@code <module>/<dir>/}.
     */
    public void setDestPath(String module, String dir) {
        mModule = module;
        mDir = dir;
    }

    public void setQCloudUploadListener(QCloudUploadListener listener) {
        mListener = listener;
    }

    public void startUpload(List<String> localPaths) {
        // The list is copied on the caller's thread, so later changes to the caller's list don't
        // reach the upload; null counts as no files.
        final List<String> paths = localPaths == null ? new ArrayList<>() : new ArrayList<>(localPaths);
        // The prefix is fixed at this call, so setDestPath after startUpload affects only later
        // uploads; for example, module "avatar" and dir "head" give "avatar/head/".
        final String keyPrefix = mModule + "/" + mDir + "/";
        new Thread(new Runnable() {
            @Override
            public void run() {
                postStart();
                List<String> urls = new ArrayList<>();
                int size = paths.size();
                // With no files, the loop is skipped and success comes with an empty list and no
                // progress call.
                for (int i = 0; i < size; i++) {
                    try {
                        urls.add(upload(paths.get(i), keyPrefix));
                    } catch (Exception e) {
                        // The first failure ends the run; files already sent stay stored and no
                        // success follows.
                        postFail(e);
                        return;
                    }
                    // The multiplication comes first so the share isn't truncated to 0. With 3
                    // files the progress is 1*100/3 = 33, then 66, then 100.
                    postProcess((i + 1) * 100 / size);
                }
                postSuccess(urls);
            }
        }, "QCloudUpLoad").start();
    }

    /**
     * Sends one file and answers its URL.
     */
    private String upload(String localPath, String keyPrefix) throws IOException {
        File file = new File(localPath);
        // isFile is false both for a missing path and for a directory.
        if (!file.isFile()) {
            throw new IOException("no such file: " + localPath);
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // The extension is taken from the last dot, so "photo.tar.gz" keeps ".gz" and a name
        // without a dot gets none. The random UUID keeps two files with the same name from sharing
        // a key.
        String key = keyPrefix + UUID.randomUUID().toString() + (dot >= 0 ? name.substring(dot) : "");
        // mBaseUrl is joined as it is, so the resource is expected to end with "/".
        String url = mBaseUrl + "cos/" + key;
        Request request = new Request.Builder()
                .url(url)
                .put(RequestBody.create(OCTET_STREAM, file))
                .build();
        // try-with-resources closes the response and frees the connection on every path, including
        // the throws below.
        try (Response response = CLIENT.newCall(request).execute()) {
            ResponseBody body = response.body();
            // The body is read before the status check so that a failed answer's text goes into
            // the error message.
            String text = body == null ? "" : body.string();
            if (!response.isSuccessful()) {
                throw new IOException("upload failed: HTTP " + response.code() + " " + text);
            }
            try {
                JSONObject json = new JSONObject(text);
                // A 2xx status is not enough: the JSON must also carry code 200, and a missing
                // code reads as 0 and fails.
                if (json.optInt("code") != 200) {
                    throw new IOException("upload failed: " + json.optString("msg"));
                }
                String stored = json.optString("data");
                // An empty or missing data field falls back to the request URL as the file's
                // address.
                return stored.isEmpty() ? url : stored;
            } catch (org.json.JSONException e) {
                // A body that isn't JSON becomes an IOException too, so startUpload reports it
                // like any other failure.
                throw new IOException("upload failed: bad answer " + text, e);
            }
        }
    }

    private void postStart() {
        mMainHandler.post(() -> {
            if (mListener != null) {
                mListener.onQCloudUploadStart();
            }
        });
    }

    private void postProcess(final int percent) {
        mMainHandler.post(() -> {
            if (mListener != null) {
                mListener.onQCloudUploadProcess(percent);
            }
        });
    }

    private void postSuccess(final List<String> urls) {
        mMainHandler.post(() -> {
            if (mListener != null) {
                mListener.onQCloudUploadSuccess(urls);
            }
        });
    }

    /**
     * The exception is handed to the main thread as it is; if no listener is set when the task
     * runs, the event is dropped.
     */
    private void postFail(final Exception e) {
        mMainHandler.post(() -> {
            if (mListener != null) {
                mListener.onQCloudUploadFail(e);
            }
        });
    }
}
