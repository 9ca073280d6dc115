/*
 * Shows a dialog with a name and a QR-code image that is downloaded from a URL, and lets the user
 * save that image to the public Pictures folder. The name and URL are stored by the setters or the
 * Builder and read in onCreate, so they must be set before the dialog is first shown. onCreate
 * starts a background download that fills mQrCodeBitmap and then posts the image to the view on
 * the UI thread. The save button checks the storage permission through AndPermission, asking for
 * it if needed, and only then writes the bitmap as PNG or JPEG and asks the media scanner to index
 * the file.
 */
package com.valvador.shixue.video_play.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torlatix.lib_base.dialog.CommonAlertDialog;
import com.torlatix.lib_base.helpers.ToastHelper;
import com.torlatix.lib_util.FileUtil;
import com.torlatix.lib_util.MD5;
import com.torlatix.lib_util.MyLogUtil;
import com.torlatix.lib_util.StringUtils;
import com.valvador.shixue.R;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.UUID;

public class ContactDialog extends Dialog implements View.OnClickListener {

    /**
     * Request code passed when the app settings screen is opened after the permission has been
     * permanently denied.
     */
    private static final int REQ_CODE_PERMISSION_WRITE_STORAGE = 180;
    /**
     * Must be an Activity, because the download thread casts it to one to post the image to the UI
     * thread.
     */
    private Context mContext;
    private String mName;
    private String mErWeiUrl;
    private ImageView mIvClose;
    private ImageView mIvErWei;
    private TextView mTvName;
    private TextView mTvModify;
    private TextView mTvSave;
    /**
     * Written by the download thread and read on the UI thread when saving; it stays null until a
     * download succeeds.
     */
    private Bitmap mQrCodeBitmap;
    private View.OnClickListener mModifyClickListener;

    public ContactDialog(@NonNull Context context) {
        super(context, R.style.AlertDialogStyle);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_dialog_contact);

        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mIvErWei = (ImageView) findViewById(R.id.iv_er_wei);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvModify = (TextView) findViewById(R.id.tv_modify);
        mTvSave = (TextView) findViewById(R.id.tv_save);

        mIvClose.setOnClickListener(this);
        mTvSave.setOnClickListener(this);
        // The modify listener runs first and the dialog is dismissed afterwards, whether or not a
        // listener was set.
        mTvModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mModifyClickListener) {
                    mModifyClickListener.onClick(v);
                }
                dismiss();
            }
        });

        mTvName.setText(mName);
        // The download is asynchronous, so the image view is filled later by the background
        // thread, not by this assignment.
        mQrCodeBitmap = getBitmap(mErWeiUrl);
    }

    /**
     * Starts a thread that opens an HTTP connection, decodes the response body into mQrCodeBitmap
     * and, if the Activity is still alive, sets it on the image view. The method returns whatever
     * the field holds at the moment the thread is started, not the downloaded image. A malformed
     * URL or an IOException only prints a stack trace, which leaves the field unchanged.
     */
    public Bitmap getBitmap(final String mErWeiUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL url = null;
                try {
                    url = new URL(mErWeiUrl);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream inputStream = connection.getInputStream();
                    mQrCodeBitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();

                    Activity activity = (Activity) mContext;
                    // Skips the UI update when the Activity is finishing or destroyed, so that no
                    // view of a closed screen is touched.
                    if(activity.isFinishing() || activity.isDestroyed()) return;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mIvErWei.setImageBitmap(mQrCodeBitmap);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        return mQrCodeBitmap;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setErWeiUrl(String erWeiUrl) {
        mErWeiUrl = erWeiUrl;
    }

    public void setModifyClickListener(View.OnClickListener modifyClickListener) {
        mModifyClickListener = modifyClickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;

            case R.id.tv_save:
                // Saving goes through the permission check first and never writes directly.
                reReQuestPermissionImage();
                break;
        }
    }

    private void reReQuestPermissionImage() {
        // Nothing has been downloaded yet, or decoding failed, so there is nothing to write.
        if (mQrCodeBitmap == null) {
            ToastHelper.showCommonToast(mContext, mContext.getResources().getString(R.string.save_image_failed));
            return;
        }

        if (AndPermission.hasPermissions(mContext, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            saveImage();
        } else {
            AndPermission.with(mContext)
                    .runtime()
                    .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            saveImage();
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // Only a permanent denial opens the explanation dialog; an ordinary
                            // denial ends silently. Confirming opens the app settings and
                            // cancelling does nothing.
                            if (AndPermission.hasAlwaysDeniedPermission(mContext, permissions)) {
                                new CommonAlertDialog.Builder(mContext)
                                        .setTitle(mContext.getResources().getString(R.string.dialog_hint_text))
                                        .setMessage(mContext.getResources().getString(R.string.permission_write_read))
                                        .setNegativeText(mContext.getResources().getString(R.string.dialog_cancel_text), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                            }
                                        })
                                        .setPositiveText(mContext.getResources().getString(R.string.dialog_confirm_text), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                AndPermission.with(mContext)
                                                        .runtime()
                                                        .setting()
                                                        .start(REQ_CODE_PERMISSION_WRITE_STORAGE);
                                            }
                                        })
                                        .build()
                                        .show();

                            }
                        }
                    })
                    .start();

        }
    }

    private void saveImage() {
        String imagePath = mErWeiUrl;
        String extensionName;
        // Web URLs get their extension from MimeTypeMap and other paths from FileUtil. Any result
        // other than "png" in any case becomes "jpg". For example, ".../code.PNG" is saved as PNG,
        // while ".../code.webp" or a path with no extension is saved as JPEG.
        if (StringUtils.isWebUrlString(mErWeiUrl)) {
            extensionName = MimeTypeMap.getFileExtensionFromUrl(imagePath);
        } else {
            extensionName = FileUtil.getExtension(imagePath);
        }
        boolean isPngExtension = "png".equalsIgnoreCase(extensionName);
        if (!isPngExtension) {
            extensionName = "jpg";
        }

        // The MD5 of the source path plus a random UUID gives a new file name on every save, so
        // saving the same image twice creates two files.
        String saveFileName = MD5.getMD5Code(imagePath) + UUID.randomUUID() + "." + extensionName;
        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File imageFile = new File(directory, saveFileName);
        String saveFilePath = imageFile.getAbsolutePath();

        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(saveFilePath);

            // Quality 100 affects only JPEG output, since PNG is lossless.
            mQrCodeBitmap.compress(isPngExtension ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, outputStream);
            ToastHelper.showToast(mContext, "图片已保存至" + directory.getAbsolutePath() + "文件夹");
            // The media scanner broadcast makes the new file show up in gallery apps; the dialog
            // closes only after a successful write.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(new File(saveFilePath)));
            mContext.sendBroadcast(intent);
            dismiss();
        } catch (Exception e) {
            MyLogUtil.e("saveImage", "saveImage Exception!", e);
            ToastHelper.showToast(mContext, "图片保存失败！");
        } finally {
            if (null != outputStream) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Holds one dialog instance from construction onward, so each setter changes that same object
     * and build returns it without copying.
     */
    public static class Builder {
        private ContactDialog mContactDialog;

        public Builder(Context content) {
            mContactDialog = new ContactDialog(content);
        }

        public Builder setName(String name) {
            mContactDialog.setName(name);
            return this;
        }

        public Builder setErWeiUrl(String erWeiUrl) {
            mContactDialog.setErWeiUrl(erWeiUrl);
            return this;
        }

        public Builder setModify(View.OnClickListener onClickListener) {
            mContactDialog.setModifyClickListener(onClickListener);
            return this;
        }

        public ContactDialog build() {
            return mContactDialog;
        }
    }
}
