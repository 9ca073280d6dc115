/*
 * Lets the user pick one video from the gallery, show its cover, compress it in the background and
 * publish it with a text of up to 1000 characters against a resource type and id passed to start.
 * Opening the screen asks for storage permission and then opens the picker. A picked video gets a
 * cover frame, or a bundled placeholder image, and becomes the single entry of mLocalVideos before
 * compression starts. Publishing runs as a chain of callbacks: the cover is compressed, cover and
 * video are uploaded through QCloudUpLoadHelper, and the returned URLs go out with the text
 * through SubmitWorkPresenter. A loading dialog spans the chain; the failure callbacks dismiss it
 * with a toast, and a returned submit response closes the screen.
 */
package com.valvador.shixue.video_play;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlatix.lib_base.dialog.CommonAlertDialog;
import com.torlatix.lib_base.header.LeftIconRightTextHeader;
import com.torlatix.lib_base.helpers.ToastHelper;
import com.torlatix.lib_base.net.NetUtils;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.widget.header.BaseHeader;
import com.torlatix.lib_base.util.BitmapUtil;
import com.torlatix.lib_util.CollectionUtil;
import com.torlatix.lib_util.FileUtil;
import com.torlatix.lib_util.MaxLengthFilter;
import com.torlatix.lib_util.MediaUtils;
import com.torlatix.lib_util.MyLogUtil;
import com.torlatix.lib_util.TDevice;
import com.torlatix.lib_util.img_loader.ImgLoader;
import com.shixue.lib_common.upload.QCloudUpLoadHelper;
import com.shixue.lib_common.upload.QCloudUploadListener;
import com.shixue.lib_imagepicker.ImagePicker;
import com.shixue.lib_imagepicker.activity.GlideLoader;
import com.valvador.shixue.R;
import com.valvador.shixue.base.XShiBaseMvpActivity;
import com.valvador.shixue.const_p.FileConst;
import com.valvador.shixue.video_play.iview.ISubmitWorkView;
import com.valvador.shixue.video_play.model.LocalVideoModel;
import com.valvador.shixue.video_play.model.SubmitWorkResonse;
import com.valvador.shixue.video_play.presenter.SubmitWorkPresenter;
import com.ixtaro.compress.VideoCompress;
import com.ixtaro.compress.iview.ICompressPhotoView;
import com.ixtaro.compress.presenter.CompressPhotoPresenter;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 提交视频界面
 */
public class SubmitVideoActivity extends XShiBaseMvpActivity implements View.OnClickListener,
        ICompressPhotoView, ISubmitWorkView {
    /**
     * The only publish option this screen acts on. initView falls back to it when the intent
     * carries no option, which is the case for intents built by start.
     */
    public static final int PUBLISH_OPTION_CHOOSE_GALLERY_VIDEO = 0x001;
    private static final String EXTRA_PUBLISH_OPTION = "publishOption";
    private static final String EXTRA_RESOURCE_TYPE = "resourceType";
    private static final String EXTRA_RESOURCE_ID = "resourceId";

    /**
     * Request code for the picker; onActivityResult reacts only to results carrying this code.
     */
    private static final int REQUEST_CODE_CHOOSE_FROM_GALLERY = 0X100;

    private static final int MAX_CONTENT_INPUT_LENGTH = 1000;

    /**
     * Passed when the app's settings screen is opened after a permanent denial; onActivityResult
     * has no branch for it.
     */
    private static final int REQ_CODE_PERMISSION_READ_STORAGE = 140;

    /**
     * Holds at most one entry: dealVideo and createLocalCover both clear it before adding, and the
     * picker allows one item. The entry carries the cover path, the video path and the cover's
     * pixel size.
     */
    private List<LocalVideoModel> mLocalVideos;
    /**
     * URLs returned by the upload, set only when the count check in onQCloudUploadSuccess passes;
     * realPublish reads them by index.
     */
    private List<String> mOnLineUrls;

    private int mPublishOption;

    private EditText mEtContent;
    private View mAddContainer;
    private RelativeLayout mVideoContainer;
    private ImageView mIvVideoCover;
    private ImageView mIvVideoDel;
    private TextView mTvMonGo;

    /**
     * Trimmed text read when publish starts, so edits made while the upload runs are not
     * submitted.
     */
    private String mTitleContent;
    private String mImageUrl;
    private String mWorkUrl;

    /**
     * Read from the intent in initView and passed unchanged to submitWork.
     */
    private String mResourceType;
    private String mResourceId;

    private CompressPhotoPresenter mCompressPictureByLuBanPresenter;
    private QCloudUpLoadHelper mQCloudUpLoadHelper;
    private SubmitWorkPresenter mSubmitWorkPresenter;

    private boolean mIsVideoCompressing = false;
    /**
     * Handle of the latest compression, kept so the delete button and onDestroy can cancel it;
     * replaced on each new compression.
     */
    private VideoCompress.VideoCompressTask mVideoCompressTask;

    /**
     * 创建一个视频提交界面
     */
    public static void start(Context context, String resourceType, String id) {
        // Only type and id are put in; the publish option extra is absent, so initView uses the
        // gallery-video default.
        Intent intent = new Intent(context, SubmitVideoActivity.class);
        intent.putExtra(EXTRA_RESOURCE_TYPE, resourceType);
        intent.putExtra(EXTRA_RESOURCE_ID, id);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_submit_video;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            mPublishOption = intent.getIntExtra(EXTRA_PUBLISH_OPTION,
                    PUBLISH_OPTION_CHOOSE_GALLERY_VIDEO);
            mResourceType = intent.getStringExtra(EXTRA_RESOURCE_TYPE);
            mResourceId = intent.getStringExtra(EXTRA_RESOURCE_ID);
        }

        LeftIconRightTextHeader header = $(R.id.header);
        TextView tvRight = header.getTvRight();
        tvRight.setTextColor(getResources().getColor(R.color.white));
        tvRight.setText(getString(R.string.publish));
        // The header's right text acts as the publish button.
        header.setOnTitleClickListener(new BaseHeader.OnTitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
                publish();
            }
        });
        mEtContent = findViewById(R.id.et_content);
        // Caps the content at 1000 characters and shows a toast naming the limit when input
        // reaches it.
        mEtContent.setFilters(new InputFilter[]{new MaxLengthFilter(mEtContent,
                MAX_CONTENT_INPUT_LENGTH,
                new MaxLengthFilter.OnInputLengthReachMaxLengthListener() {
                    @Override
                    public void onReachMaxLength(int inputLength, int maxLength) {
                        ToastHelper.showCommonToast(_this(), getResources().getString(R.string.max_support_length_hint_str, maxLength));
                    }
                })});
        mAddContainer = findViewById(R.id.add_container);
        mVideoContainer = $(R.id.re_video_container);
        mIvVideoCover = $(R.id.iv_video_cover);
        mIvVideoDel = $(R.id.iv_video_del);
        mTvMonGo = $(R.id.tv_mongo);

        mAddContainer.setOnClickListener(this);
        mIvVideoDel.setOnClickListener(this);
        mVideoContainer.setOnClickListener(this);

        // With the default option this asks for storage permission and opens the picker right
        // away, so the user lands in the gallery when the screen opens.
        showPublishWayByPublishOption();
    }

    /**
     * 根据参数显示不同的展示逻辑
     */
    private void showPublishWayByPublishOption() {
        if (mPublishOption == PUBLISH_OPTION_CHOOSE_GALLERY_VIDEO) {
            getPermission();
        }
    }

    /**
     * 读写权限
     */
    private void getPermission() {
        final String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        };

        // Holding both permissions already skips the request and opens the picker at once.
        if (AndPermission.hasPermissions(_this(), permissions)) {
            chooseFromGallery();
        } else {
            AndPermission.with(_this())
                    .runtime()
                    .permission(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            chooseFromGallery();
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // A plain denial does nothing more; only when a permission is denied
                            // for good, so the system will no longer ask, does a dialog offer the
                            // app settings screen.
                            if (AndPermission.hasAlwaysDeniedPermission(_this(), permissions)) {
                                new CommonAlertDialog.Builder(_this())
                                        .setTitle(getResources().getString(R.string.dialog_hint_text))
                                        .setMessage(getResources().getString(R.string.permission_camera_write_read))
                                        .setNegativeText(getResources().getString(R.string.dialog_cancel_text), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                            }
                                        })
                                        .setPositiveText(getResources().getString(R.string.dialog_confirm_text), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The user has to tap the add area again after
                                                // returning from settings to reach the picker.
                                                AndPermission.with(_this()).runtime().setting().start(REQ_CODE_PERMISSION_READ_STORAGE);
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

    private void chooseFromGallery() {
        // Set for a single video with no camera or images, matching dealVideo's use of only the
        // first path.
        ImagePicker.getInstance()
                .setTitle("相册")//设置标题
                .showCamera(false)//设置是否显示拍照按钮
                .showImage(false)//设置是否展示图片
                .showVideo(true)//设置是否展示视频
                .filterGif(true)//设置是否过滤gif图片
                .setMaxCount(1)//设置最大选择数目
                .setSingleType(true)//设置图片视频不能同时选择
                .setImageLoader(new GlideLoader())//设置自定义图片加载器
                .start(_this(), REQUEST_CODE_CHOOSE_FROM_GALLERY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker or one returning no data leaves the current state unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (data == null) {
            return;
        }

        // The picker marks a video pick with the selectVideo flag and lists paths under
        // selectItems; only that combination is handled.
        if (REQUEST_CODE_CHOOSE_FROM_GALLERY == requestCode && data.getBooleanExtra("selectVideo", false)) {
            List<String> videoPath = data.getStringArrayListExtra("selectItems");
            dealVideo(videoPath);
            return;
        }


    }

    /**
     * Builds the single LocalVideoModel for the picked video; an empty list returns without
     * changing the screen, and only the first path is used.
     */
    private void dealVideo(List<String> videoPath) {
        if (CollectionUtil.isEmpty(videoPath)) {
            return;
        }
        String videoPath1 = videoPath.get(0);
        // The cover frame is fetched on a new thread and the result is handed back with
        // runOnUiThread, because the views and mLocalVideos are only touched on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaUtils.getImageForVideo(videoPath1, new MediaUtils.OnLoadVideoImageListener() {
                    @Override
                    public void onLoadImage(File file) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The screen may have closed while the frame was fetched; touching
                                // its views is then skipped.
                                if (isFinishing() || isDestroyed()) {
                                    return;
                                }
                                String imagePath;

                                // No usable frame file falls back to the bundled placeholder
                                // cover, so a video is still shown and compressed.
                                if (file == null || !file.exists()) {
                                    createLocalCover(videoPath1);
                                    return;
                                } else {
                                    imagePath = file.getAbsolutePath();
                                }

                                if (TextUtils.isEmpty(imagePath) || !FileUtil.isFileExist(imagePath)) {
                                    createLocalCover(videoPath1);
                                    return;
                                }

                                // The cover's pixel size is stored with the model and later drives
                                // the preview size in realShowVideo.
                                Point size = BitmapUtil.getBitmapSize(imagePath);

                                // Cleared rather than appended to, so picking again replaces the
                                // previous video.
                                if (mLocalVideos == null) {
                                    mLocalVideos = new ArrayList<>();
                                } else {
                                    mLocalVideos.clear();
                                }

                                LocalVideoModel videoModel = new LocalVideoModel(size.x, size.y, imagePath, videoPath1);

                                mLocalVideos.add(videoModel);

                                realShowVideo();
                            }
                        });
                    }
                });
            }
        }).start();
    }

    /**
     * 本地封面
     */
    private void createLocalCover(String videoUrl) {
        // Runs on the UI thread, as it is called from the runOnUiThread block in dealVideo.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_local_video_cover);
        File cacheDir = FileUtil.getExternalFilesDir(_this(), "temp");
        bitmap = BitmapUtil.getBitmapNewSize(bitmap, 640, 480, false);
        // Fixed file name, so each fallback overwrites the same placeholder file in the temp dir.
        File saveFile = new File(cacheDir, "video_cover_cache180" + ".jpg");
        String videoCoverPath = saveFile.getAbsolutePath();
        BitmapUtil.saveBitmap(bitmap, videoCoverPath);
        // Size is read back from the saved file, so the model holds the scaled bitmap's size
        // rather than the drawable's own.
        Point size = BitmapUtil.getBitmapSize(videoCoverPath);

        if (mLocalVideos == null) {
            mLocalVideos = new ArrayList<>();
        } else {
            mLocalVideos.clear();
        }

        LocalVideoModel videoModel = new LocalVideoModel(size.x, size.y, videoCoverPath, videoUrl);

        mLocalVideos.add(videoModel);

        realShowVideo();
    }

    /**
     * 展示视频
     */
    private void realShowVideo() {
        if (CollectionUtil.isEmpty(mLocalVideos)) {
            return;
        }
        // Swaps the add area for the video preview.
        mAddContainer.setVisibility(View.GONE);
        mVideoContainer.setVisibility(View.VISIBLE);

        LocalVideoModel videoModel = mLocalVideos.get(0);

        int height = videoModel.getHeight();
        int width = videoModel.getWidth();

        // A zero or negative size, for which no ratio can be computed, leaves the layout's own
        // sizes in place.
        if (width > 0 && height > 0) {
            // 高度不超过封面最大高度，宽度按原比例计算
            int showHeight = mIvVideoCover.getMaxHeight();
            // An ImageView with no max height set reports Integer.MAX_VALUE, so the cover's own
            // height is used then.
            if (height <= showHeight) {
                showHeight = height;
            }

            // Width keeps the cover's aspect ratio. Example: a 1080x1920 cover with a max height
            // of 600 gives showHeight 600 and realWidth ceil(600*1080/1920) = ceil(337.5) = 338.
            int realWidth = (int) Math.ceil(showHeight * (float) width / height);

            // Widest allowed preview: screen width minus the dimen_84 margin.
            int maxValidWidth = TDevice.getScreenWidth()
                    - getResources().getDimensionPixelSize(R.dimen.dimen_84);

            // A result that is too wide is clamped and the height recomputed from the same ratio.
            // Example: a 1920x1080 cover with max height 600 first gives width ceil(600*1920/1080)
            // = 1067; with a max valid width of 900 the height becomes ceil(1080*900/1920) =
            // ceil(506.25) = 507 and the width 900.
            if (realWidth > maxValidWidth) {
                showHeight = (int) Math.ceil((float) height * maxValidWidth / width);
                realWidth = maxValidWidth;
            }

            // Image and container get the same size so the preview area fits the cover exactly.
            ViewGroup.LayoutParams layoutParams = mIvVideoCover.getLayoutParams();
            layoutParams.width = realWidth;
            layoutParams.height = showHeight;
            mIvVideoCover.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams params = mVideoContainer.getLayoutParams();
            params.width = realWidth;
            params.height = showHeight;
            mVideoContainer.setLayoutParams(params);
        }

        ImgLoader.INSTANCE.loadImage(videoModel.getThumbUrl(), mIvVideoCover);

        //压缩
        compressVideo(videoModel.getVideoUrl(), videoModel);
    }

    /**
     * 视频压缩
     *
     * @param videoPath  视频地址
     * @param videoModel 实体，用于后续替换文件
     */
    private void compressVideo(String videoPath, final LocalVideoModel videoModel) {
        // Publishing and opening the preview are refused while this is true. Among the callbacks,
        // onSuccess and onFail reset it.
        mIsVideoCompressing = true;
        if (mTvMonGo.getVisibility() != View.VISIBLE) {
            mTvMonGo.setVisibility(View.VISIBLE);
        }
        // Progress text restarts at 0 for every new video.
        mTvMonGo.setText(getString(R.string.video_compress_progress, 0));
        File cacheDir = FileUtil.getExternalFilesDir(_this(), FileConst.TEMP_DIR_NAME);
        final String extension = FileUtil.getExtension(videoPath);
        // A random UUID plus the current time names the output, so each compression writes a new
        // file in the temp dir while keeping the source's extension.
        String newFileName = UUID.randomUUID() + "_" + System.currentTimeMillis() + "." + extension;
        File saveFile = new File(cacheDir, newFileName);
        final String desPath = saveFile.getAbsolutePath();

        mVideoCompressTask = VideoCompress.compressVideoLikeWeChat(videoPath, desPath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                MyLogUtil.d(TAG, "compress video---start");
            }

            @Override
            public void onSuccess() {
                MyLogUtil.d(TAG, "compress video---success");
                mIsVideoCompressing = false;
                mTvMonGo.setVisibility(View.GONE);
                // From here the model points at the compressed file, so the preview and the upload
                // use it; on failure it keeps the original path.
                videoModel.setVideoUrl(desPath);
            }

            @Override
            public void onFail() {
                MyLogUtil.d(TAG, "compress video---error");
                mIsVideoCompressing = false;
                // The failure text stays visible and the original video stays in the model, so
                // publishing can still go ahead with it.
                mTvMonGo.setText(getString(R.string.video_compress_fail));
            }

            @Override
            public void onProgress(float percent) {
                // Rounded for display, e.g. 37.6 becomes 38.
                int i = Math.round(percent);
                mTvMonGo.setText(getString(R.string.video_compress_progress, i));
            }
        });
    }

    /**
     * 停止视频压缩
     */
    public void stopVideoCompress() {
        // Nothing was started, so there is nothing to cancel; an already cancelled task is also
        // left alone.
        if (mVideoCompressTask == null) {
            return;
        }
        if (!mVideoCompressTask.isCancelled()) {
            mVideoCompressTask.cancel(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_container:
                // Tapping the add area repeats the permission check and opens the picker again.
                getPermission();
                break;

            case R.id.iv_video_del:
                // A running compression is cancelled before the video is dropped.
                if (mIsVideoCompressing) {
                    stopVideoCompress();
                }
                mTvMonGo.setText(getString(R.string.video_compress_progress, 0));
                mVideoContainer.setVisibility(View.GONE);
                mAddContainer.setVisibility(View.VISIBLE);
                // Emptying the list makes publish refuse to submit and the preview tap do nothing
                // until a new video is picked.
                mLocalVideos.clear();
                break;

            case R.id.re_video_container:
                // While compressing, the preview is refused and only a toast is shown.
                if (mIsVideoCompressing) {
                    ToastHelper.showCommonToast(_this(), getResources().getString(R.string.video_compressing));
                    return;
                }
                if (CollectionUtil.isEmpty(mLocalVideos)) {
                    return;
                }
                LocalVideoModel localVideoModel = mLocalVideos.get(0);
                if (localVideoModel == null) {
                    return;
                }

                // Plays the compressed file if compression succeeded, otherwise the picked
                // original.
                VideoPlayActivity.start(_this(), localVideoModel.getVideoUrl(), localVideoModel.getThumbUrl());
                break;
        }
    }

    /**
     * 发布
     */
    private void publish() {

        // Guards run in order: compression, network, then an empty video list. The text is stored
        // before the last check, so it is kept even when that check fails.
        if (mIsVideoCompressing) {
            ToastHelper.showCommonToast(_this(), getResources().getString(R.string.video_compressing));
            return;
        }

        if (!NetUtils.isNetworkAvailable(this)) {
            ToastHelper.showCommonToast(this, R.string.error_network_hint);
            return;
        }

        mTitleContent = mEtContent.getText().toString().trim();

        if (CollectionUtil.isEmpty(mLocalVideos)) {
            ToastHelper.showCommonToast(_this(), getString(R.string.submit_empty_hint));
            return;
        }

        // Shown before the async chain starts; each failure callback and both submit callbacks
        // dismiss it.
        showDefaultLoadingDialog(getString(R.string.submitting));

        // Only the covers go through picture compression; the video path is appended after it in
        // onCompressPictureSuccess.
        List<String> compressList = new ArrayList<>();

        int size = CollectionUtil.size(mLocalVideos);

        for (int i = 0; i < size; i++) {
            compressList.add(mLocalVideos.get(i).getThumbUrl());
        }

        CompressPic(compressList);
    }

    /**
     * 压缩图片
     */
    private void CompressPic(List<String> files) {
        // Reused across publishes unless it has been detached, in which case a fresh one is made.
        if (mCompressPictureByLuBanPresenter == null || mCompressPictureByLuBanPresenter.isDetached()) {
            mCompressPictureByLuBanPresenter = new CompressPhotoPresenter(this);
        }
        mCompressPictureByLuBanPresenter.compressPicture(_this(), files);
    }

    @Override
    public void onCompressPictureStart() {

    }

    @Override
    public void onCompressPictureSuccess(final List<String> compressPaths) {
        // Continues when every cover came back compressed, then appends the video path so the
        // upload list runs covers first, video last; with one video the list is [compressed cover,
        // video]. An emptied video list also continues, with nothing appended.
        if (CollectionUtil.isEmpty(mLocalVideos)
                || (CollectionUtil.size(compressPaths) == CollectionUtil.size(mLocalVideos))) {
            if (!CollectionUtil.isEmpty(mLocalVideos)) {
                compressPaths.add(mLocalVideos.get(0).getVideoUrl());
            }
            uploadTenCent(compressPaths);
        } else {
            // A count mismatch ends the publish here with a failure toast.
            dismissDefaultLoadingDialog();
            MyLogUtil.d("onCompressPictureError", "compressPaths=" + CollectionUtil.size(compressPaths) + "mLocalVideos=" + CollectionUtil.size(mLocalVideos));
            ToastHelper.showCommonToast(_this(), getString(R.string.submit_failed));
        }
    }

    @Override
    public void onCompressPictureError(Throwable e) {
        dismissDefaultLoadingDialog();
        MyLogUtil.d("onCompressPictureError", e.getMessage());
        ToastHelper.showCommonToast(_this(), getString(R.string.submit_failed));
    }

    private void uploadTenCent(final List<String> compressPaths) {
        // The helper and its destination are set once and reused, while the listener is replaced
        // on each call.
        if (mQCloudUpLoadHelper == null) {
            mQCloudUpLoadHelper = new QCloudUpLoadHelper(this);
            mQCloudUpLoadHelper.setDestPath(FileConst.TYPE_MODULE, FileConst.TENCENT_DIR_NAME);
        }
        mQCloudUpLoadHelper.startUpload(compressPaths);
        mQCloudUpLoadHelper.setQCloudUploadListener(new QCloudUploadListener() {
            @Override
            public void onQCloudUploadStart() {

            }

            @Override
            public void onQCloudUploadProcess(int process) {

            }

            @Override
            public void onQCloudUploadSuccess(List<String> urls) {
                // Deletes the compressed covers before the count check, so they are removed on both
                // outcomes. The video file is kept for a later retry.
                deletePath(compressPaths.subList(0,
                        Math.min(CollectionUtil.size(mLocalVideos), compressPaths.size())));
                // 上传结果应比本地视频数多出视频文件地址
                if (!CollectionUtil.isEmpty(mLocalVideos)
                        && (CollectionUtil.size(urls) <= CollectionUtil.size(mLocalVideos))) {
                    // With one local video, 1 URL or fewer lands here, so realPublish never reads
                    // a missing index 1.
                    dismissDefaultLoadingDialog();
                    MyLogUtil.d("onQCloudUploadFail", "uploadTenCent=" + CollectionUtil.size(urls) + "mLocalVideos=" + CollectionUtil.size(mLocalVideos));
                    ToastHelper.showCommonToast(_this(), getString(R.string.submit_failed));
                } else {
                    mOnLineUrls = urls;
                    realPublish();
                }
            }

            @Override
            public void onQCloudUploadFail(Exception e) {
                dismissDefaultLoadingDialog();
                MyLogUtil.d("onCompressPictureError", e.getMessage());
                ToastHelper.showCommonToast(_this(), getString(R.string.submit_failed));
            }
        });
    }

    /**
     * Deletes each path in turn; the loop bound comes from CollectionUtil.size, so an empty list
     * deletes nothing.
     */
    private void deletePath(List<String> deletePath) {
        int size = CollectionUtil.size(deletePath);
        for (int i = 0; i < size; i++) {
            // 删除本地文件
            FileUtil.delete(deletePath.get(i));
        }
    }

    private void realPublish() {
        // The video may have been removed while the upload ran; then nothing is submitted.
        if (CollectionUtil.isEmpty(mLocalVideos)) {
            return;
        }
        LocalVideoModel localVideoModel = mLocalVideos.get(0);
        if (localVideoModel == null) {
            return;
        }

        // The submitted URLs are the uploaded ones: index 0 is the cover, index 1 the video.
        mImageUrl = mOnLineUrls.get(0);
        mWorkUrl = mOnLineUrls.get(1);

        // Same reuse rule as the picture presenter: a new one only when absent or detached.
        if (mSubmitWorkPresenter == null || mSubmitWorkPresenter.isDetached()){
            mSubmitWorkPresenter = new SubmitWorkPresenter(this);
        }

        // The text, both URLs and the resource type and id go out in one call; the reply arrives
        // in onSubmitWorkReturn or onSubmitWorkError.
        mSubmitWorkPresenter.submitWork(_this(),mResourceType,mResourceId,mWorkUrl,mTitleContent,mImageUrl);
    }

    private String getWorkUrl() {
        int size = CollectionUtil.size(mLocalVideos);
        JSONObject jsonObject = new JSONObject();
        for (int i = 0; i < size; i++) {
            try {
                LocalVideoModel localVideoModel = mLocalVideos.get(i);
                jsonObject.put("fileUrl", mOnLineUrls.get(1));
                jsonObject.put("imgUrl", mOnLineUrls.get(0));
                jsonObject.put("width", localVideoModel.getWidth());
                jsonObject.put("height", localVideoModel.getHeight());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }

    @Override
    public void onSubmitWorkStart() {

    }

    @Override
    public void onSubmitWorkReturn(SubmitWorkResonse response) {
        // Any returned response shows its message and closes the screen.
        dismissDefaultLoadingDialog();
        ToastHelper.showCommonToast(_this(),response.msg);
        // The compressed video was kept for a retry and is not needed once the screen closes. A
        // picked original, sent when compression failed, is left alone.
        if (!CollectionUtil.isEmpty(mLocalVideos)) {
            String videoPath = mLocalVideos.get(0).getVideoUrl();
            if (videoPath.startsWith(FileUtil.getExternalFilesDir(_this(), FileConst.TEMP_DIR_NAME).getAbsolutePath() + File.separator)) {
                FileUtil.delete(videoPath);
            }
        }
        finish();
    }

    @Override
    public void onSubmitWorkError(ApiException e) {
        // The screen stays open with the video still selected, so publish can be tapped again,
        // which restarts from cover compression and a fresh upload.
        dismissDefaultLoadingDialog();
        ToastHelper.showCommonToast(_this(),e.getDisplayMessage());
    }

    @Override
    protected void onDestroy() {
        // Cancels any running compression before the activity is torn down.
        stopVideoCompress();
        super.onDestroy();
    }

}
