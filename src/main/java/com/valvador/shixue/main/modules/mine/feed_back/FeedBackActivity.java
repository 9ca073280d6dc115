/*
 * Collects a feedback text and optional gallery images and submits them. The text box drops emoji,
 * caps input at 200 characters and keeps a live counter. Picked image paths go into one list that
 * both the activity and the grid adapter share, with a trailing add tile. On submit, text alone
 * goes straight to the feedback presenter. With images, each path is first measured into a
 * LocalUrlModel, then the images are compressed and uploaded to Tencent cloud storage, and the
 * returned online URLs are written back into those models by index before the presenter call.
 */
package com.valvador.shixue.main.modules.mine.feed_back;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlatix.lib_base.dialog.CommonAlertDialog;
import com.torlatix.lib_base.helpers.ToastHelper;
import com.torlatix.lib_base.util.BitmapUtil;
import com.torlatix.lib_util.CollectionUtil;
import com.torlatix.lib_util.EmojiFilter;
import com.torlatix.lib_util.FileUtil;
import com.torlatix.lib_util.MaxLengthFilter;
import com.torlatix.lib_util.MyLogUtil;
import com.torlatix.lib_util.img_loader.ImgLoader;
import com.shixue.lib_common.image_preview.ImagePreviewActivity;
import com.shixue.lib_common.upload.QCloudUpLoadHelper;
import com.shixue.lib_common.upload.QCloudUploadListener;
import com.shixue.lib_common.view.SpacesItemDecoration;
import com.shixue.lib_imagepicker.ImagePicker;
import com.shixue.lib_imagepicker.activity.GlideLoader;
import com.valvador.shixue.R;
import com.valvador.shixue.base.XShiBaseMvpActivity;
import com.valvador.shixue.const_p.FileConst;
import com.valvador.shixue.main.modules.mine.iview.IAdviceFeedbackView;
import com.valvador.shixue.main.modules.mine.presenter.AdviceFeedbackPresenter;
import com.valvador.shixue.main.modules.mine.response.AdviceFeedbackResponse;
import com.valvador.shixue.main.modules.mine.response.bean.LocalUrlModel;
import com.ixtaro.compress.iview.ICompressPhotoView;
import com.ixtaro.compress.presenter.CompressPhotoPresenter;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 意见反馈页
 */
public class FeedBackActivity extends XShiBaseMvpActivity implements IAdviceFeedbackView, ICompressPhotoView {
    private RecyclerView mRvFeedBack;
    /**
     * Paths of the picked images in display order; this same list instance is handed to the
     * adapter, so the activity's additions and the adapter's deletions both change what gets
     * submitted.
     */
    private List<String> mList = new ArrayList<>();
    private EditText mEtSuggestion;
    private TextView mTvWordNum;
    /**
     * Enforced by MaxLengthFilter and also shown as the denominator of the word counter.
     */
    private static final int MAX_ADD_COMMENT_LENGTH = 200;
    private static final int REQUEST_CODE_CHOOSE_FROM_GALLERY = 256;
    /**
     * Passed when opening the app's permission settings page; onActivityResult only acts on the
     * gallery code, so returning from settings does nothing by itself.
     */
    private static final int REQ_CODE_PERMISSION_READ_STORAGE = 140;
    private FeedBackPicAdapter mFeedBackPicAdapter;
    private CompressPhotoPresenter mCompressPictureByLuBanPresenter;
    private QCloudUpLoadHelper mQCloudUpLoadHelper;
    /**
     * One model per image in mList order, carrying its width, height and local path, later filled
     * with the online URL at the same index; set to null for text-only submissions.
     */
    private List<LocalUrlModel> mLocalUrls;
    private AdviceFeedbackPresenter mAdviceFeedbackPresenter;
    /**
     * Trimmed text captured at submit time and read later by adviceFeedback, after the
     * asynchronous compress and upload steps have finished.
     */
    private String mFeedBackContent;


    public static void start(Context context) {
        context.startActivity(new Intent(context, FeedBackActivity.class));
    }

    @Override
    public int layoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected boolean needSetStatusBar() {
        return false;
    }

    @Override
    public void initView() {
        $(R.id.v_left).setOnClickListener(v -> FeedBackActivity.this.onBackPressed());

        mRvFeedBack = $(R.id.rv_feed_back);
        int horizontalSpace = getResources().getDimensionPixelSize(R.dimen.dimen_6);
        mRvFeedBack.addItemDecoration(new SpacesItemDecoration(horizontalSpace, horizontalSpace, false));

        mEtSuggestion = $(R.id.et_suggestion);
        // Emoji are stripped first, then the length cap applies; when input would exceed 200
        // characters, the callback shows a toast with the max value.
        mEtSuggestion.setFilters(new InputFilter[]{new EmojiFilter(), new MaxLengthFilter(mEtSuggestion, MAX_ADD_COMMENT_LENGTH, (current, max) -> {
            ToastHelper.showCommonToast(_this(), getString(R.string.max_tip_count_hint_str, max));
        })});

        mEtSuggestion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // Shows the current length against the cap, for example 35 typed characters give
                // 35 and 200 as the format arguments.
                mTvWordNum.setText(getString(R.string.surplus_text_count, content.length(), MAX_ADD_COMMENT_LENGTH));
            }
        });

        mTvWordNum = $(R.id.tv_word_num);

        // Passing true makes the adapter append an add tile after the pictures and show a delete
        // button on each picture.
        mFeedBackPicAdapter = new FeedBackPicAdapter(mList, true);
        mRvFeedBack.setAdapter(mFeedBackPicAdapter);
        mFeedBackPicAdapter.setItemClickListener(new FeedBackPicAdapter.ItemClickListener() {
            @Override
            public void onAddClick() {
                //权限检查
                getPermission();
            }

            // Nothing to do here because the adapter has already removed the path from the shared
            // mList before calling this.
            @Override
            public void onDelClick(List<String> list) {

            }

            @Override
            public void onPicClick(int position) {
                //大图显示图片
                ImagePreviewActivity.actionStart(_this(), position, mList);
            }
        });


        $(R.id.confirm_container).setOnClickListener(v -> FeedBackActivity.this.feedBack());
    }

    /**
     * If camera and both storage permissions are already held, the picker opens at once; otherwise
     * they are requested. On denial, the settings dialog appears only when a permission is
     * permanently denied; a plain denial just leaves the screen unchanged.
     */
    private void getPermission() {
        if (AndPermission.hasPermissions(_this(), Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            chooseFromGallery();
        } else {
            AndPermission.with(_this()).runtime()
                    .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            chooseFromGallery();
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            if (AndPermission.hasAlwaysDeniedPermission(_this(), permissions)) {
                                new CommonAlertDialog.Builder(_this())
                                        .setTitle(getResources().getString(R.string.dialog_hint_text))
                                        .setMessage(getResources().getString(R.string.permission_camera_write_read_tip))
                                        .setNegativeText(getResources().getString(R.string.dialog_cancel_text), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                            }
                                        })
                                        .setPositiveText(getResources().getString(R.string.dialog_confirm_text), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Opens the system settings page for this app; after
                                                // granting there, the user has to tap the add tile
                                                // again.
                                                AndPermission.with(_this()).runtime().setting().start(REQ_CODE_PERMISSION_READ_STORAGE);
                                            }
                                        })
                                        .build()
                                        .show();
                            }
                        }
                    }).start();
        }
    }

    /**
     * 从相册选择
     */
    private void chooseFromGallery() {
        // Picker limited to still images with GIFs filtered out, no camera entry and no limit on
        // how many can be chosen.
        ImagePicker.getInstance().setTitle("相册")
                .showCamera(false).showImage(true).showVideo(false).filterGif(true)
                .setMaxCount(Integer.MAX_VALUE)
                .setSingleType(true)
                .setImageLoader(new GlideLoader())
                .start(_this(), REQUEST_CODE_CHOOSE_FROM_GALLERY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        //相册选择回来
        if (REQUEST_CODE_CHOOSE_FROM_GALLERY == requestCode) {
            if (data == null) {
                return;
            }
            // Chosen paths are appended, so repeated picks accumulate and the same path can appear
            // twice.
            ArrayList<String> images = data.getStringArrayListExtra("selectItems");
            if (CollectionUtil.isEmpty(images)) {
                return;
            }
            mList.addAll(images);
            mFeedBackPicAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Grid of picked images, optionally followed by one add tile; it mutates the list it is given
     * rather than a copy.
     */
    static class FeedBackPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<String> mList = new ArrayList<>();
        private boolean mCanEdit = false;
        private static final int TYPE_PIC = 0;
        private static final int TYPE_ADD = 1;
        private ItemClickListener itemClickListener;

        /**
         * @param canEdit 直接是个删除图标
         */
        public FeedBackPicAdapter(List<String> list, boolean canEdit) {
            mList = list;
            mCanEdit = canEdit;
        }

        public void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public int getItemCount() {
            // With editing on, one extra slot holds the add tile: three pictures give four items,
            // positions 0 to 2 being pictures and 3 the add tile.
            if (mCanEdit) {
                return mList.size() + 1;
            } else {
                return mList.size();
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Only the last position is the add tile, and only when editing is on; otherwise every
            // position is a picture.
            if (position == (getItemCount() - 1) && mCanEdit) {
                return TYPE_ADD;
            } else {
                return TYPE_PIC;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.suggestion_item_pic, null);
            ItemViewHolder itemViewHolder = new ItemViewHolder(view);
            if (viewType == TYPE_PIC) {
                // Picture tiles show the delete button only in edit mode; the add tile never has
                // one and uses the add icon as its background.
                itemViewHolder.delContainer.setVisibility(mCanEdit ? View.VISIBLE : View.GONE);
            } else if (viewType == TYPE_ADD) {
                itemViewHolder.delContainer.setVisibility(View.GONE);
                itemViewHolder.ivImg.setBackgroundResource(R.drawable.icon_suggess_add_img);
            }
            return itemViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // The click lambdas capture the bind-time position; notifyDataSetChanged after a
            // deletion rebinds every row, so each row's captured position is refreshed to match
            // the shortened list.
            if (getItemViewType(position) == TYPE_PIC) {
                ImgLoader.INSTANCE.loadImage(mList.get(position), itemViewHolder.ivImg);
                itemViewHolder.delContainer.setOnClickListener(v -> {
                    // Removes from the list shared with the activity, so the removed image is no
                    // longer submitted or previewed.
                    mList.remove(position);
                    notifyDataSetChanged();
                    if (itemClickListener != null) {
                        itemClickListener.onDelClick(mList);
                    }
                });

                itemViewHolder.ivImg.setOnClickListener(v -> {
                    if (itemClickListener != null) {
                        itemClickListener.onPicClick(position);
                    }

                });

            } else if (getItemViewType(position) == TYPE_ADD) {
                itemViewHolder.ivImg.setOnClickListener(v -> {
                    if (itemClickListener != null) {
                        itemClickListener.onAddClick();
                    }
                });
            }
        }

        public interface ItemClickListener {
            void onAddClick();

            void onPicClick(int position);

            void onDelClick(List<String> list);
        }

        private class ItemViewHolder extends RecyclerView.ViewHolder {
            ImageView ivImg;
            View delContainer;

            private ItemViewHolder(View view) {
                super(view);
                ivImg = view.findViewById(R.id.iv_img);
                delContainer = view.findViewById(R.id.del_container);
            }
        }
    }


    @Override
    public void initData() {

    }

    private void feedBack() {
        mFeedBackContent = mEtSuggestion.getText().toString().trim();
        // Submission is rejected only when both the text and the image list are empty; either one
        // alone is enough.
        if (TextUtils.isEmpty(mFeedBackContent) && CollectionUtil.isEmpty(mList)) {
            ToastHelper.showCommonToast(_this(), getString(R.string.feed_back_content_empty_hint));
            return;
        }
        //如果没有选择图片
        if (CollectionUtil.isEmpty(mList)) {
            showDefaultLoadingDialog(getString(R.string.upload_data));
            // Clears models left over from an earlier attempt, so a text-only submission sends
            // null image data.
            mLocalUrls = null;
            //直接上传
            adviceFeedback();
        } else {
            //压缩图片
            showDefaultLoadingDialog(getString(R.string.upload_data));
            // Models are built from the original paths before compression, keeping them
            // index-aligned with mList for the later URL fill-in.
            dealList();
            compressPic(mList);
        }
    }

    /**
     * 处理本地的图片做比较
     */
    private void dealList() {
        // Reuses the list across retries, clearing it so an earlier attempt's entries don't pile
        // up.
        if (mLocalUrls == null) {
            mLocalUrls = new ArrayList<>();
        } else {
            mLocalUrls.clear();
        }
        int size = CollectionUtil.size(mList);
        Point bitmapSize;
        LocalUrlModel item;
        String url;
        for (int i = 0; i < size; i++) {
            url = mList.get(i);
            // Width and height come from the original local file, not from the compressed copy
            // that gets uploaded.
            bitmapSize = BitmapUtil.getBitmapSize(url);
            item = new LocalUrlModel(bitmapSize.x, bitmapSize.y, url);
            mLocalUrls.add(item);
        }
    }

    private void compressPic(List<String> list) {
        // Recreated when missing or detached, so a later retry still has a live presenter.
        if (null == mCompressPictureByLuBanPresenter || mCompressPictureByLuBanPresenter.isDetached()) {
            mCompressPictureByLuBanPresenter = new CompressPhotoPresenter(this);
        }
        //压缩选中的图片
        mCompressPictureByLuBanPresenter.compressPicture(_this(), list);
    }

    @Override
    public void onCompressPictureStart() {
    }

    @Override
    public void onCompressPictureSuccess(List<String> list) {
        // A count mismatch would break the index pairing with mLocalUrls, so it aborts: for
        // example three picked images but two compressed paths ends with the failure toast.
        if (!CollectionUtil.isEmpty(mList) && CollectionUtil.size(list) != CollectionUtil.size(mList)) {
            dismissDefaultLoadingDialog();
            MyLogUtil.d("onCompressPictureError", "compressPaths=" + CollectionUtil.size(list) + "mGalleryPaths=" + CollectionUtil.size(mList));
            ToastHelper.showCommonToast(_this(), getString(R.string.upload_data_failure));
            return;
        }
        //上传到腾讯云
        uploadTenCent(list);

    }

    @Override
    public void onCompressPictureError(Throwable e) {
        // Ends the loading state and logs the error; no toast is shown on this path.
        dismissDefaultLoadingDialog();
        MyLogUtil.d("onCompressPictureError", e.getMessage());
    }

    /**
     * 上传腾讯云集合
     */
    private void uploadTenCent(List<String> compressPaths) {
        // Created once with the feedback destination folder and reused on later submissions.
        if (mQCloudUpLoadHelper == null) {
            mQCloudUpLoadHelper = new QCloudUpLoadHelper(this);
            mQCloudUpLoadHelper.setDestPath(FileConst.TYPE_FEED_BACK, FileConst.TENCENT_DIR_NAME);
        }
        mQCloudUpLoadHelper.startUpload(compressPaths);
        // A new listener replaces the previous one on each call, so the callbacks refer to this
        // call's compressPaths.
        mQCloudUpLoadHelper.setQCloudUploadListener(new QCloudUploadListener() {
            @Override
            public void onQCloudUploadStart() {

            }

            @Override
            public void onQCloudUploadProcess(int percent) {

            }

            @Override
            public void onQCloudUploadSuccess(List<String> onLineList) {
                //删除本地文件
                deletePath(compressPaths);
                if (!CollectionUtil.isEmpty(mList) && CollectionUtil.size(onLineList) != CollectionUtil.size(mList)) {
                    dismissDefaultLoadingDialog();
                    MyLogUtil.d("onQCloudUploadFail", "uploadTenCent=" + CollectionUtil.size(onLineList) + "mGalleryPaths=" + CollectionUtil.size(mList));
                    ToastHelper.showCommonToast(_this(), getString(R.string.upload_data_failure));
                    return;
                }
                //组建实体上传
                int size = CollectionUtil.size(onLineList);
                LocalUrlModel item;
                String url;
                // Online URL i is attached to model i, so the order of onLineList is taken to
                // match the order of mList.
                for (int i = 0; i < size; i++) {
                    url = onLineList.get(i);
                    item = mLocalUrls.get(i);
                    item.setOnLineUrl(url);
                }
                //开始实际的提交网络接口
                adviceFeedback();
            }

            @Override
            public void onQCloudUploadFail(Exception e) {
                dismissDefaultLoadingDialog();
                MyLogUtil.d("onQCloudUploadFail", e.getMessage());
                ToastHelper.showCommonToast(_this(), getString(R.string.upload_data_failure));
            }

        });
    }

    /**
     * Deletes each compressed temporary file in turn; the original gallery images are not touched.
     */
    private void deletePath(List<String> compressPaths) {
        int size = CollectionUtil.size(compressPaths);
        String path;
        for (int i = 0; i < size; i++) {
            path = compressPaths.get(i);
            FileUtil.delete(path);
        }
    }

    private void adviceFeedback() {
        // Recreated when missing or detached, in the same way as the compress presenter.
        if (null == mAdviceFeedbackPresenter || mAdviceFeedbackPresenter.isDetached()) {
            mAdviceFeedbackPresenter = new AdviceFeedbackPresenter(this);
        }
        // Sends the trimmed text plus the image models, which are null when no images were picked.
        mAdviceFeedbackPresenter.adviceFeedback(_this(), mFeedBackContent, mLocalUrls);
    }

    @Override
    public void onAdviceFeedbackStart() {
    }

    @Override
    public void onAdviceFeedbackReturn(AdviceFeedbackResponse response) {
        // Success closes the loading dialog, shows the success toast and finishes the screen.
        dismissDefaultLoadingDialog();
        ToastHelper.showCommonToast(_this(), getString(R.string.upload_data_success), 2);
        finish();
    }

    @Override
    public void onAdviceFeedbackError(Throwable e) {
        // Failure keeps the screen open with the text and mList intact, so the user can submit
        // again and the whole pipeline reruns.
        dismissDefaultLoadingDialog();
        ToastHelper.showCommonToast(_this(), e.getMessage());
    }
}
