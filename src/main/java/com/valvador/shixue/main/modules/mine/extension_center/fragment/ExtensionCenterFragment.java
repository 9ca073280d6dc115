/*
 * Builds a promotion page for the logged-in user. It puts a share URL carrying the user id in a
 * text view, builds a QR bitmap of that URL on a worker thread, and then asks DictTypePresenter
 * for the "fenxiao_img" picture list. That list fills an endless card pager in which each card
 * shows one picture with the QR code over it. The save and share buttons set isShare and
 * mSHARE_MEDIA, then download the selected picture on a worker thread and draw the QR code into
 * its corner. After the storage permission is granted, the result is written to the public
 * Pictures folder, and either a toast confirms the save or the bitmap is shared through
 * ShareAction. The picture list is requested only after the QR bitmap exists, so cards and posters
 * always have a code to draw.
 */
package com.valvador.shixue.main.modules.mine.extension_center.fragment;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torlatix.lib_base.dialog.CommonAlertDialog;
import com.torlatix.lib_base.helpers.ToastHelper;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.fragment.BaseMvpFragment;
import com.torlatix.lib_base.util.BaseUtil;
import com.torlatix.lib_db.db.entity.UserInfo;
import com.torlatix.lib_db.db.table_manager.UserInfoManager;
import com.torlatix.lib_util.CollectionUtil;
import com.torlatix.lib_util.FileUtil;
import com.torlatix.lib_util.MD5;
import com.torlatix.lib_util.MyLogUtil;
import com.torlatix.lib_util.QRCodeUtil;
import com.torlatix.lib_util.StringUtils;
import com.torlatix.lib_util.TDevice;
import com.torlatix.lib_util.img_loader.ImgLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.valvador.shixue.R;
import com.valvador.shixue.login.iview.IDictTypeView;
import com.valvador.shixue.login.presenter.DictTypePresenter;
import com.valvador.shixue.login.vo.response.DictTypeResponse;
import com.valvador.shixue.widget.CustomCardPagerView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ExtensionCenterFragment extends BaseMvpFragment implements View.OnClickListener, IDictTypeView {

    private CustomCardPagerView mCardPagerView;
    private TextView mTvUrl;
    /**
     * Written by the QR worker thread and read by the card adapter and by mergeBitmap.
     */
    private Bitmap mCodeBitmap;
    private CardPageViewAdapter mCardPageViewAdapter;
    /**
     * Request code passed when the app's permission settings screen is opened after a permanent
     * denial.
     */
    private static final int REQ_CODE_PERMISSION_WRITE_STORAGE = 180;
    /**
     * Set by onClick before each save: it is null for a plain save, otherwise the platform
     * goToShare shares to.
     */
    private SHARE_MEDIA mSHARE_MEDIA;
    /**
     * The downloaded picture, assigned on the download worker thread.
     */
    private Bitmap mCreatedBitmap;
    /**
     * The picture with the QR code drawn on it. This is both the bitmap that is saved and the
     * bitmap that is shared.
     */
    private Bitmap mMergeBitmap;
    /**
     * URL of the picture chosen when a button was pressed. It is used as the download source, as
     * the source of the file extension and as the input to the MD5 in the file name.
     */
    private String mPath;
    /**
     * Decides what happens after the file is written: true shares it, false shows the
     * saved-to-folder toast.
     */
    private boolean isShare;
    private View mCopyContainer;
    /**
     * Path of the last file saved for sharing, deleted once the share reports a result.
     */
    private String mLocalPicPath;

    /**
     * The same list object is given to CardPageViewAdapter, so dealData refills it in place and
     * notifyDataSetChanged makes the change visible.
     */
    private List<String> mSharePics = new ArrayList<>();
    private DictTypePresenter mDictTypePresenter;
    /**
     * Index into mSharePics, already reduced modulo the list size in onPageSelected.
     */
    private int mCurrentSelectPosition = 0;
    private UserInfo mCurrentLoginUser;

    public static ExtensionCenterFragment newInstance() {
        Bundle args = new Bundle();
        ExtensionCenterFragment fragment = new ExtensionCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_extension_center;
    }

    @Override
    public void initView() {
        // With no logged-in user, createErWeiCode closes its dialog and returns, and no URL, QR
        // code or picture list is loaded.
        mCurrentLoginUser = UserInfoManager.getInstance(getActivity()).getCurrentLoginUser();

        mCardPagerView = $(R.id.vp_card);
        mTvUrl = $(R.id.tv_url);
        mCopyContainer = $(R.id.copy_container);
        $(R.id.save_img).setOnClickListener(this);
        $(R.id.share_wx).setOnClickListener(this);
        $(R.id.share_wx_ciecle).setOnClickListener(this);
        mCopyContainer.setOnClickListener(this);
        createErWeiCode();
    }

    private void createErWeiCode() {
        // The dialog is shown before the null check so that the early return can dismiss it.
        showDefaultLoadingDialog(getString(R.string.loading_data));
        if (mCurrentLoginUser ==
                null) {
            dismissDefaultLoadingDialog();
            return;
        }
        String path = "";
        if (BaseUtil.isTestApi(getActivity())) {
            path = "http://share.example/payWeb?userId=" + mCurrentLoginUser.getUser_id();
        } else {
            path = "http://share.example/payWeb?userId=" + mCurrentLoginUser.getUser_id();
        }
        mTvUrl.setText(path);
        final String finalPath = path;
        // The QR code is square, with the pixel size of dimen_70 on both sides.
        final int codeSize = getResources().getDimensionPixelSize(R.dimen.dimen_70);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The bitmap is stored before the UI-thread post, so getShareImg and the adapter
                // find it set. If the fragment is no longer attached, no picture request is made.
                mCodeBitmap = QRCodeUtil.createQRCodeBitmap(finalPath, codeSize, codeSize);
                Activity activity = getActivity();
                if (null == activity) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getShareImg();
                    }
                });
            }
        }).start();
    }

    private void getShareImg() {
        // A new presenter is made when there is none or the old one is detached. Its results come
        // back through onDictTypeStart, onDictTypeReturned and onDictTypeError.
        if (mDictTypePresenter == null || mDictTypePresenter.isDetached()) {
            mDictTypePresenter = new DictTypePresenter(this);
        }
        mDictTypePresenter.dictType(getActivity(), "fenxiao_img");
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onDictTypeStart() {
        showDefaultLoadingDialog(getString(R.string.loading_data));
    }

    @Override
    public void onDictTypeReturned(DictTypeResponse response) {
        dismissDefaultLoadingDialog();

        // The dialog is already closed here, so a failed response or an empty list simply leaves
        // the pager as it was.
        if (!response.isOK()) {
            return;
        }
        List<DictTypeResponse.DataBean> dictTypes = response.getData();
        if (CollectionUtil.isEmpty(dictTypes)) {
            return;
        }
        dealData(dictTypes);
    }

    @Override
    public void onDictTypeError(ApiException exception) {
        dismissDefaultLoadingDialog();
        ToastHelper.showCommonToast(getActivity(), getString(R.string.loading_data_failed) + exception.getCode());
    }

    /**
     * Rebuilds mSharePics from the non-empty dict values in order. For example, values [a, null
     * bean, "", b] give [a, b].
     */
    private void dealData(List<DictTypeResponse.DataBean> dictTypes) {
        if (mSharePics == null) {
            mSharePics = new ArrayList<>();
        } else {
            mSharePics.clear();
        }
        int size = CollectionUtil.size(dictTypes);
        for (int i = 0; i < size; i++) {
            DictTypeResponse.DataBean dataBean = dictTypes.get(i);
            if (dataBean != null) {
                String dictValue = dataBean.getDictValue();
                if (!TextUtils.isEmpty(dictValue)) {
                    mSharePics.add(dictValue);
                }
            }
        }
        showShareAdapter();
    }

    private void showShareAdapter() {
        // The first call creates the adapter around mSharePics. Later calls only notify it that
        // the shared list changed.
        if (mCardPageViewAdapter == null) {
            mCardPageViewAdapter = new CardPageViewAdapter(getActivity(), mSharePics);
            mCardPagerView.setAdapter(mCardPageViewAdapter);
        } else {
            mCardPageViewAdapter.notifyDataSetChanged();
        }
        mCardPagerView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pager positions run up to Integer.MAX_VALUE, so they are folded back to a list
                // index. For example, position 7 with 3 pictures selects index 1.
                mCurrentSelectPosition = position % CollectionUtil.size(mSharePics);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.copy_container:
                copyUrl();
                break;
            case R.id.save_img:
                // Each button only sets the mode fields and then runs the same saveImage chain,
                // which reads them once the file is written.
                isShare = false;
                mSHARE_MEDIA = null;
                saveImage();
                break;
            case R.id.share_wx:
                isShare = true;
                mSHARE_MEDIA = SHARE_MEDIA.WEIXIN;
                saveImage();
                break;
            case R.id.share_wx_ciecle:
                isShare = true;
                mSHARE_MEDIA = SHARE_MEDIA.WEIXIN_CIRCLE;
                saveImage();
                break;
            default:
                break;
        }
    }

    private void copyUrl() {
        String url = mTvUrl.getText().toString();
        if (TextUtils.isEmpty(url)) {
            return;
        } else {
            // The trimmed URL goes to the clipboard, followed by a copy-success toast with
            // duration argument 2.
            ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(url.trim());
            ToastHelper.showCommonToast(getContext(), getResources().getString(R.string.copy_success), 2);
        }
    }

    private void shareToWeChat() {
        // When the WEIXIN client is missing, a hint is shown, the app market is opened and nothing
        // is shared. Otherwise the platform chosen in onClick is used.
        if (!UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
            ToastHelper.showCommonToast(getActivity(), R.string.install_wechat_client_hint);
            TDevice.gotoMarket2(getActivity(), "com.tencent.mm");
            return;
        }
        goToShare(mSHARE_MEDIA);
    }

    private void goToShare(SHARE_MEDIA share_media) {
        // Shares the merged bitmap held in memory, not the saved file. Without a merged bitmap
        // nothing happens.
        if (mMergeBitmap != null) {
            new ShareAction(getActivity())
                    .setPlatform(share_media)
                    .withMedia(new UMImage(getActivity(), mMergeBitmap))
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            // Only onResult removes the saved file. Errors and cancels keep it on
                            // disk.
                            if (FileUtil.isFileExist(mLocalPicPath)) {
                                FileUtil.delete(new File(mLocalPicPath));
                            }
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {

                        }
                    })
                    .share();
        }
    }

    private void saveImage() {
        // Nothing can be saved until the picture list has arrived.
        if (CollectionUtil.isEmpty(mSharePics)) {
            return;
        }
        mPath = mSharePics.get(mCurrentSelectPosition);
        if (TextUtils.isEmpty(mPath)) {
            return;
        }

        showDefaultLoadingDialog(getString(R.string.pic_crate));
        // Starts the download, merge, permission and save chain, which continues on a worker
        // thread. The loading dialog is closed at its end or on its failure paths.
        mCreatedBitmap = getBitmap(mPath);
    }

    /**
     * Download, merge and the permission check all run on a worker thread. A malformed URL or an
     * IOException just closes the loading dialog.
     */
    public Bitmap getBitmap(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL myFileUrl = null;
                try {
                    myFileUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    dismissLoadingOnUiThread();
                    return;
                }

                HttpURLConnection conn = null;
                try {
                    // Opens the picture URL and decodes the whole response body as an image.
                    conn = (HttpURLConnection) myFileUrl
                            .openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    mCreatedBitmap = BitmapFactory.decodeStream(is);

                    is.close();
                    // The poster is the downloaded image with the QR code drawn over it. A
                    // picture that fails to decode leaves it null, and requestPermission then
                    // shows the save-failed toast.
                    mMergeBitmap = null == mCreatedBitmap ? null : mergeBitmap(mCreatedBitmap, mCodeBitmap);
                    // A detached fragment ends the chain here, before the permission step, which
                    // needs getActivity().
                    if (null == getActivity()) {
                        return;
                    }
                    // Runs on this worker thread, which is why requestPermission and realSaveImage
                    // post their UI work with runOnUiThread.
                    requestPermission();
                } catch (IOException e) {
                    e.printStackTrace();
                    dismissLoadingOnUiThread();
                }
            }
        }).start();

        return mCreatedBitmap;
    }

    /**
     * Posts the dismiss to the UI thread, and only while the fragment is still attached to an
     * activity.
     */
    private void dismissLoadingOnUiThread() {
        Activity activity = getActivity();
        if (null != activity) {
            activity.runOnUiThread(this::dismissDefaultLoadingDialog);
        }
    }

    private void requestPermission() {
        // A null merged bitmap means the download did not decode, so the save-failed toast is
        // shown and the chain ends.
        if (mMergeBitmap == null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.showCommonToast(getActivity(), getResources().getString(R.string.save_image_failed));
                    dismissDefaultLoadingDialog();
                }
            });
            return;
        }
        // When the permission is already held, the save runs right here on the calling worker
        // thread. Otherwise AndPermission asks at runtime.
        if (AndPermission.hasPermissions(getActivity(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
            realSaveImage();
        } else {


            AndPermission.with(getActivity())
                    .runtime()
                    .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            realSaveImage();
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            // Only a permanent denial shows the dialog. Cancel closes the loading
                            // dialog. Confirm opens the app's permission settings with
                            // REQ_CODE_PERMISSION_WRITE_STORAGE. A plain denial only closes the
                            // loading dialog.
                            if (AndPermission.hasAlwaysDeniedPermission(getActivity(), data)) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        new CommonAlertDialog.Builder(getActivity())
                                                .setTitle(getActivity().getResources().getString(R.string.dialog_hint_text))
                                                .setMessage(getActivity().getResources().getString(R.string.permission_write_read))
                                                .setNegativeText(getActivity().getResources().getString(R.string.dialog_cancel_text),
                                                        new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                dismissDefaultLoadingDialog();
                                                            }
                                                        }).setPositiveText(getActivity().getResources().getString(R.string.dialog_confirm_text),
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        AndPermission.with(getActivity())
                                                                .runtime()
                                                                .setting()
                                                                .start(REQ_CODE_PERMISSION_WRITE_STORAGE);
                                                    }
                                                }
                                        ).build()
                                                .show();
                                    }
                                });
                            } else {
                                dismissLoadingOnUiThread();
                            }
                        }
                    })
                    .start();

        }
    }

    /**
     * Picks the file format from mPath. A URL such as ".../a.PNG" gives png and PNG, while any
     * other extension or none, for example ".webp", is saved as jpg with JPEG. Both are written at
     * quality 100.
     */
    private void realSaveImage() {
        String extension = "";
        Bitmap.CompressFormat mFormat;
        if (StringUtils.isWebUrlString(mPath)) {
            extension = MimeTypeMap.getFileExtensionFromUrl(mPath);
        } else {
            extension = FileUtil.getExtension(mPath);
        }
        if ("png".equalsIgnoreCase(extension)) {
            mFormat = Bitmap.CompressFormat.PNG;
        } else {
            extension = "jpg";
            mFormat = Bitmap.CompressFormat.JPEG;
        }

        // An MD5 of the URL plus a random UUID, so saving the same picture twice creates two
        // separate files.
        String saveFileName = MD5.getMD5Code(mPath) + UUID.randomUUID() + "." + extension;
        final File saveFileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        final String saveFilePath = new File(saveFileDir, saveFileName).getAbsolutePath();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(saveFilePath);
            mMergeBitmap.compress(mFormat, 100, fos);
            // The media scanner broadcast lets the gallery list the new file. After it, the mode
            // decides whether to show a toast or to record the path and share.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(new File(saveFilePath));
                    intent.setData(uri);
                    getActivity().sendBroadcast(intent);
                    if (!isShare) {
                        ToastHelper.showToast(getActivity(), "图片已保存至" + saveFileDir.getAbsolutePath() + "文件夹");
                    } else {
                        mLocalPicPath = uri.getPath();
                        shareToWeChat();
                    }

                }
            });
        } catch (Exception e) {
            MyLogUtil.e("saveImage", "saveImage Exception!", e);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A failure shows a toast only in save mode. Share mode just closes the
                    // dialog.
                    if (!isShare) {
                        ToastHelper.showToast(getActivity(), "图片保存失败！");
                    }
                    dismissDefaultLoadingDialog();
                }
            });
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The dialog is also dismissed in finally, so it closes whether the write succeeded or
            // failed.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissDefaultLoadingDialog();
                }
            });
        }
    }

    /**
     * Creates a bitmap with the picture's size and config, draws the picture at the origin, then
     * draws the QR code into the bottom-right corner, inset by dip2px(5) on each side. For
     * example, with a 1000x1500 picture, a 210-pixel code and an inset of 15 pixels, the code's
     * top-left corner lands at (775, 1275).
     */
    private Bitmap mergeBitmap(Bitmap bitmap1, Bitmap bitmap2) {
        Bitmap bitmap;
        bitmap = Bitmap.createBitmap(bitmap1.getWidth(), bitmap1.getHeight(), bitmap1.getConfig());

        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(bitmap1, new Matrix(), null);
        canvas.drawBitmap(bitmap2, mCreatedBitmap.getWidth() - mCodeBitmap.getWidth() - TDevice.dip2px(5), mCreatedBitmap.getHeight() - mCodeBitmap.getHeight() - TDevice.dip2px(5), null);

        return bitmap;
    }

    /**
     * Shows the share pictures as cards, each one a fresh view with the picture and the current QR
     * bitmap.
     */
    class CardPageViewAdapter extends PagerAdapter {
        private Context mContext;
        private List<String> sharePics;

        public CardPageViewAdapter(Context context, List<String> pics) {
            this.mContext = context;
            this.sharePics = pics;
        }

        @Override
        public int getCount() {
            // Reports an endless page count. Every position is mapped back to a picture by modulo,
            // e.g. position 5 with 2 pictures shows picture 1. Without pictures there are no pages.
            return CollectionUtil.isEmpty(sharePics) ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so the key is
            // compared with the view by identity.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Folds the endless position back to a picture index, as getCount expects.
            position = position % CollectionUtil.size(sharePics);
            View v = LayoutInflater.from(mContext).inflate(R.layout.layout_item_extension_image, container, false);
            ImageView imageView = v.findViewById(R.id.iv_share_image);
            ImageView erWeiCode = v.findViewById(R.id.iv_er_wei);
            String pic = sharePics.get(position);
            ImgLoader.INSTANCE.loadImage(pic, imageView);
            // Uses whatever QR bitmap exists when the card is built. This is always set, because
            // the list is fetched only after the QR code is made.
            erWeiCode.setImageBitmap(mCodeBitmap);
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The key object is the page view, so removing it from the container is all the
            // cleanup a page needs.
            container.removeView((View) object);
        }
    }
}
