/*
 * Plays one video whose path and cover image arrive as intent extras built by start(), and lets
 * the viewer save a web-hosted video into the device gallery. initView configures the MyJzvdStd
 * player and loads the cover into its thumbnail. It then starts playback by simulating a tap on
 * the start button, and on completion it resets and taps retry so the video plays again. A long
 * press on the thumbnail or the video surface opens a bottom sheet whose single item checks the
 * storage write permission, downloads through VideoDownLoadUtil and registers the file with
 * MediaStore, using a short-lived MediaPlayer to read its duration. The lifecycle callbacks pause,
 * resume and release the player.
 */
package com.valvador.shixue.video_play;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import cn.jzvd.JZMediaInterface;

import com.torlatix.lib_base.dialog.BottomDialogFragment;
import com.torlatix.lib_base.dialog.CommonAlertDialog;
import com.torlatix.lib_base.helpers.ToastHelper;
import com.torlatix.lib_util.StringUtils;
import com.torlatix.lib_util.img_loader.ImgLoader;
import com.valvador.shixue.R;
import com.valvador.shixue.base.XShiBaseMvpActivity;
import com.valvador.shixue.video_play.util.VideoDownLoadUtil;
import com.valvador.shixue.video_play.widget.MyJzvdStd;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class VideoPlayActivity extends XShiBaseMvpActivity {


    /**
     * These extra keys are shared by start() and initView(); both must use the same strings, or
     * the values read back are null.
     */
    private static final String EXTRA_VIDEO_COVER_PATH = "coverPath";
    private static final String EXTRA_VIDEO_PATH = "videoPath";
    private String mVideoCoverPath;
    private String mVideoPath;
    private MyJzvdStd mJzvdStd;
    private View mViewMask;
    /**
     * Used only inside getMediaTimeLength, which creates, releases and clears it on each call, so
     * it is null between calls.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Request code handed to AndPermission's settings screen when the storage permission has been
     * permanently denied.
     */
    private static final int REQ_CODE_PERMISSION_WRITE_STORAGE = 180;//读写存储权限
    /**
     * Shown when a download starts and hidden again on both success and failure.
     */
    private View mLoadingContainer;


    /**
     * Entry point for callers: it packs both strings into the intent that initView reads back; a
     * null argument simply arrives as a null extra.
     */
    public static void start(Context context, String videoPath, String coverPath) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra(EXTRA_VIDEO_PATH, videoPath);
        intent.putExtra(EXTRA_VIDEO_COVER_PATH, coverPath);
        context.startActivity(intent);
    }


    @Override
    public int layoutId() {
        return R.layout.activity_layout_video_play;
    }


    @Override
    public void initView() {
        Intent intent = getIntent();
        // With no intent both paths stay null, and the player is set up with a null source.
        if (intent != null) {
            mVideoPath = intent.getStringExtra(EXTRA_VIDEO_PATH);
            mVideoCoverPath = intent.getStringExtra(EXTRA_VIDEO_COVER_PATH);
        }

        mViewMask = $(R.id.view_mask);
        mLoadingContainer = $(R.id.loading_container);
        mJzvdStd = $(R.id.jz_video);
        // The second argument is left empty.
        mJzvdStd.setUp(mVideoPath, "");
        // Pads the control bar 60 px on the right and 30 px at the bottom; onPlaying applies the
        // same values again whenever playback starts.
        mJzvdStd.bottomContainer.setPadding(0, 0, 60, 30);
        ImgLoader.INSTANCE.loadImage(mVideoCoverPath, mJzvdStd.thumbImageView);
        // Resets the player before the simulated start-button tap below, so playback begins on
        // open without user input.
        mJzvdStd.reset();
        mJzvdStd.startButton.performClick();
        // Despite its name, the listener receives both a start-of-playback and an end-of-playback
        // callback.
        mJzvdStd.setOnCompleteListener(new MyJzvdStd.OnCompleteListener() {
            // Reasserts the bottom bar layout each time playback starts: the bar is visible with
            // its padding, and the fullscreen button and thin bottom progress bar are hidden.
            @Override
            public void onPlaying() {
                mJzvdStd.bottomContainer.setPadding(0, 0, 60, 30);
                mJzvdStd.bottomContainer.setVisibility(View.VISIBLE);
                mJzvdStd.fullscreenButton.setVisibility(View.GONE);
                mJzvdStd.bottomProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {
                // A reset followed by retry restarts the same source, so the video loops until the
                // activity closes.
                mJzvdStd.reset();
                mJzvdStd.mRetryBtn.performClick();
            }
        });


    }

    @Override
    public void initEvent() {
        $(R.id.iv_record_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Both long-press listeners share one rule. A non-web path returns false, which leaves the
        // press unconsumed and shows no dialog, while a web URL opens the save dialog and consumes
        // the press.
        mJzvdStd.thumbImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!StringUtils.isWebUrlString(mVideoPath)) {
                    return false;
                }
                showDownLoadHintDialog();
                return true;
            }
        });
        // The same rule applies to the video surface, so saving works whether the cover or the
        // playing video is pressed.
        mJzvdStd.textureViewContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!StringUtils.isWebUrlString(mVideoPath)) {
                    return false;
                }
                showDownLoadHintDialog();
                return true;
            }
        });
    }


    /**
     * Builds a one-item bottom sheet; tapping the item downloads straight away when
     * WRITE_EXTERNAL_STORAGE is already granted, and otherwise asks for it at runtime first.
     */
    private void showDownLoadHintDialog() {
        try {
            BottomDialogFragment bottomDialogFragment = new BottomDialogFragment.Builder()
                    .addDialogItem(new BottomDialogFragment.DialogItem(getResources().getString(R.string.save_pic_video_into_album), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!AndPermission.hasPermissions(_this(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                                AndPermission.with(_this()).runtime().permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).onGranted(new Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> data) {
                                        // The download starts only after the user grants the
                                        // permission.
                                        DownLoadAndSaveVideo();
                                    }
                                }).onDenied(new Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> data) {
                                        // 用户没有授予该权限，去提醒用户开启。
                                        // 用AndPermission.hasAlwaysDeniedPermission(Activity, data)这个方法判断是否选择了禁止后不再询问，如果禁止就去提醒用户去设置。
                                        if (AndPermission.hasAlwaysDeniedPermission(_this(), data)) {
                                            // When the permission is permanently denied, this
                                            // dialog's confirm button opens the app settings
                                            // screen with the request code above, and cancel just
                                            // dismisses it.
                                            new CommonAlertDialog.Builder(_this())
                                                    .setTitle(getResources().getString(R.string.dialog_hint_text))
                                                    .setMessage(getResources().getString(R.string.permission_write_read))
                                                    .setNegativeText(getResources().getString(R.string.dialog_cancel_text), new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                        }
                                                    })
                                                    .setPositiveText(getResources().getString(R.string.dialog_confirm_text), new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            AndPermission.with(_this()).runtime().setting().start(REQ_CODE_PERMISSION_WRITE_STORAGE);
                                                        }
                                                    }).build().show();
                                        } else {
                                            _this().finish();
                                        }
                                    }
                                }).start();
                            } else {
                                // The permission is already held, so no prompt is shown.
                                DownLoadAndSaveVideo();
                            }
                        }
                    }))
                    .build();
            bottomDialogFragment.show(getSupportFragmentManager(), "BottomDialogFragment");
        } catch (Exception e) {

        }
    }

    /**
     * In the download flow, the loading overlay appears at start, and the success or failure
     * callback hides it and shows a toast; progress updates are ignored.
     */
    private void DownLoadAndSaveVideo() {
        VideoDownLoadUtil.getInstance().loadVideo(mVideoPath, new VideoDownLoadUtil.OnGetVideoListener() {
            @Override
            public void onGetVideoStart() {
                mLoadingContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onGetVideoProgress(int progress) {

            }

            @Override
            public void onGetVideoSuccess(String path) {
                // The MediaStore insert, the scan broadcast and the view updates are posted with
                // runOnUiThread, so they run on the main thread whichever thread delivers the
                // success callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ContentResolver contentResolver = _this().getContentResolver();
                        // One timestamp serves as the taken, modified and added time; the duration
                        // comes from opening the downloaded file with a MediaPlayer, which yields
                        // 0 if that fails.
                        ContentValues contentValues = getVideoContentValues(new File(path), System.currentTimeMillis(),getMediaTimeLength(path));
                        Uri uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
                        // Broadcasts a media-scan request for the content URI of the inserted
                        // entry.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                        mLoadingContainer.setVisibility(View.GONE);
                        ToastHelper.showCommonToast(_this(), R.string.save_video_success);
                    }
                });
            }

            @Override
            public void onGetVideoFailed(Throwable e) {
                mLoadingContainer.setVisibility(View.GONE);
                ToastHelper.showCommonToast(_this(), R.string.save_video_failed);
            }
        });

    }

    /**
     * Maps the downloaded file to MediaStore video columns: title and display name are both the
     * file name, _data is its absolute path and _size its length. For example, a 5 MB file named
     * clip.mp4 yields _display_name "clip.mp4" and _size 5242880.
     */
    private ContentValues getVideoContentValues(File paramFile, long paramLong,long timeLength) {
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("title", paramFile.getName());
        localContentValues.put("_display_name", paramFile.getName());
        // The MIME type is fixed to video/mp4 whatever the file's actual format.
        localContentValues.put("mime_type", "video/mp4");
        localContentValues.put("datetaken", paramLong);
        localContentValues.put("date_modified", paramLong);
        localContentValues.put("date_added", paramLong);
        localContentValues.put("_data", paramFile.getAbsolutePath());
        // File.length() gives 0 for a missing file, so such a file is registered with size 0.
        localContentValues.put("_size", paramFile.length());
        localContentValues.put("duration", timeLength);

        return localContentValues;
    }

    @Override
    public void initData() {

    }


    /**
     * Returns the file's duration in milliseconds from a freshly prepared MediaPlayer. An
     * IOException is only logged, and the duration is then 0.
     */
    private long getMediaTimeLength(String path) {
        if (mediaPlayer != null) {
            mediaPlayer = null;
        }
        mediaPlayer = new MediaPlayer();
        long duration = 0;
        try {
            mediaPlayer.setDataSource(path);
            // prepare() blocks until the file is parsed, and getDuration is only meaningful after
            // it.
            mediaPlayer.prepare();
            duration = mediaPlayer.getDuration();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The player is released after both the success and the IOException path, so no native
        // player stays open after the call.
        mediaPlayer.release();
        mediaPlayer = null;
        return duration;
    }

    @Override
    protected void onPause() {
        // This is a static call, so it acts on whatever player MyJzvdStd tracks at class level
        // rather than on mJzvdStd alone.
        MyJzvdStd.goOnPlayOnPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counterpart of the pause in onPause, called after super.onResume.
        MyJzvdStd.goOnPlayOnResume();
    }

    @Override
    protected void onDestroy() {
        try {
            if (mJzvdStd != null) {
                // Releases the player's media interface when one exists; without one it falls back
                // to the static pause. Exceptions are printed rather than thrown, so
                // super.onDestroy always runs.
                JZMediaInterface mediaInterface = mJzvdStd.mediaInterface;
                if (null != mediaInterface) {
                    mediaInterface.release();
                } else {
                    MyJzvdStd.goOnPlayOnPause();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
