/*
 * Builds an invite screen: a QR code holding a registration link with the logged-in user's
 * username is drawn on a worker thread, then the poster URLs are fetched through DictTypePresenter
 * and shown in an endlessly swipeable card pager with the QR code over each card. Tapping save or
 * one of the two WeChat targets downloads the selected poster and stamps the QR code into its
 * bottom-right corner. The merged image is then written to the public Pictures folder after the
 * storage permission check, and the user either sees a toast or gets the Umeng share sheet. The
 * steps hand results to each other through fields (mCodeBitmap, mSharePics,
 * mCurrentSelectPosition, mMergeBitmap, isShare, mSHARE_MEDIA), so each step relies on the one
 * before it having stored its value.
 */
package com.valvador.shixue.main.modules.mine.extension_center.fragment;

import android.app.Activity;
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
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torlatix.lib_base.dialog.CommonAlertDialog;
import com.torlatix.lib_base.helpers.ToastHelper;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.fragment.BaseMvpFragment;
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
import com.shixue.lib_common.view.CardPagerView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.valvador.shixue.R;
import com.valvador.shixue.login.iview.IDictTypeView;
import com.valvador.shixue.login.presenter.DictTypePresenter;
import com.valvador.shixue.login.vo.response.DictTypeResponse;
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

public class InviteFriendFragment extends BaseMvpFragment implements View.OnClickListener, IDictTypeView {

    private CardPagerView mCardPagerView;
    /**
     * Poster URLs in display order; the adapter keeps this same list reference, so it is cleared
     * and refilled in place rather than replaced.
     */
    private List<String> mSharePics = new ArrayList<>();
    /**
     * Real index into mSharePics of the card currently shown, already folded from the pager's
     * virtual position; saveImage reads it.
     */
    private int mCurrentSelectPosition = 0;
    private UserInfo mCurrentLoginUser;
    /**
     * QR code bitmap made once in createErWeiCode; it is reused both for every pager card and as
     * the foreground in mergeBitmap.
     */
    private Bitmap mCodeBitmap;
    private CardPageViewAdapter mCardPageViewAdapter;
    /**
     * URL of the poster being saved, kept so realSaveImage can derive the file extension and the
     * name prefix.
     */
    private String mPath;
    private Bitmap mCreatedBitmap;
    private DictTypePresenter mDictTypePresenter;
    /**
     * Poster plus QR code composite; null means the download or decode failed, and
     * requestPermission stops there.
     */
    private Bitmap mMergeBitmap;

    /**
     * Arguments are an empty Bundle; the fragment reads nothing from it.
     */
    public static InviteFriendFragment newInstance() {
        Bundle args = new Bundle();
        InviteFriendFragment fragment = new InviteFriendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_invite_friend;
    }

    @Override
    public void initView() {
        // Read once here; a null user means no QR code and no poster list are ever loaded.
        mCurrentLoginUser = UserInfoManager.getInstance(getActivity()).getCurrentLoginUser();
        mCardPagerView = (CardPagerView) $(R.id.vp_card);
        $(R.id.save_img).setOnClickListener(this);
        $(R.id.share_wx).setOnClickListener(this);
        $(R.id.share_wx_ciecle).setOnClickListener(this);
        // Starts the load chain: QR code, then poster list, then pager.
        createErWeiCode();
    }

    private void createErWeiCode() {
        // The dialog is shown before the user check so that both paths close it: the early return
        // here, or the presenter callbacks later.
        showDefaultLoadingDialog(getString(R.string.loading_data));
        if (null == mCurrentLoginUser) {
            dismissDefaultLoadingDialog();
            return;
        }
        final String path = "http://share.example/register?userId="+mCurrentLoginUser.getUsername();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The QR code is 57dp square, converted to pixels for this device, and generated
                // off the main thread.
                mCodeBitmap = QRCodeUtil.createQRCodeBitmap(path, TDevice.dip2px(57), TDevice.dip2px(57));
                Activity activity = getActivity();
                // The fragment may have been detached while the QR code was being built; in that
                // case the poster request is skipped.
                if (null == activity) {
                    return;
                }
                // The poster request is posted back to the UI thread, so mCodeBitmap is already
                // set before any card can bind it.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getShareImg();
                    }
                });
            }
        }).start();
    }

    @Override
    public void initData() {

    }

    private void getShareImg() {
        // A presenter is created again if none exists yet or if the old one has been detached, so
        // repeated calls reuse a live instance.
        if (null == mDictTypePresenter || mDictTypePresenter.isDetached()) {
            mDictTypePresenter = new DictTypePresenter(this);
        }
        // Asks for the dictionary entries of type "shareImg"; each entry's value is treated as a
        // poster URL in dealData.
        mDictTypePresenter.dictType(getActivity(), "shareImg");
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onDictTypeStart() {
        showDefaultLoadingDialog(getString(R.string.loading_data));
    }

    @Override
    public void onDictTypeReturned(DictTypeResponse response) {
        // Every reply closes the loading dialog, including replies that are not OK or are empty,
        // which leave the pager untouched.
        dismissDefaultLoadingDialog();
        if (!response.isOK()) {
            return;
        }
        List<DictTypeResponse.DataBean> data = response.getData();
        if (CollectionUtil.isEmpty(data)) {
            return;
        }
        dealData(data);
    }

    @Override
    public void onDictTypeError(ApiException e) {
        dismissDefaultLoadingDialog();
        // The toast appends the error code to the failure text so that different failures can be
        // told apart.
        ToastHelper.showCommonToast(getActivity(), getString(R.string.loading_data_failed) + e.getCode());
    }

    private void dealData(List<DictTypeResponse.DataBean> list) {
        // An existing list is cleared rather than reassigned, because the adapter built in
        // showShareAdapter holds a reference to this same list.
        if (null == mSharePics) {
            mSharePics = new ArrayList<>();
        } else {
            mSharePics.clear();
        }
        int size = CollectionUtil.size(list);
        // Null entries and blank values are skipped, so a reply of [A, null, "", B] yields two
        // posters, A and B.
        for (int i = 0 ; i < size; i++) {
            DictTypeResponse.DataBean dataBean = list.get(i);
            if (null == dataBean) {
                continue;
            }
            String dictValue = dataBean.getDictValue();
            if (!TextUtils.isEmpty(dictValue)) {
                mSharePics.add(dictValue);
            }
        }
        showShareAdapter();
    }

    private void showShareAdapter() {
        // The first call attaches a new adapter; later calls only refresh it, which works because
        // the list is shared.
        if (null == mCardPageViewAdapter) {
            mCardPageViewAdapter = new CardPageViewAdapter(getActivity(), mSharePics);
            mCardPagerView.setAdapter(mCardPageViewAdapter);
        } else {
            mCardPageViewAdapter.notifyDataSetChanged();
        }

        // A new listener is added on each call to this method.
        mCardPagerView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Folds the virtual page back onto a real poster; with 3 posters, page 7 gives 7 %
                // 3 = 1, the second poster.
                mCurrentSelectPosition = position % CollectionUtil.size(mSharePics);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Inner class, so cards can read the fragment's mCodeBitmap directly; a card inflated before
     * the QR code exists would keep a null image.
     */
    class CardPageViewAdapter extends PagerAdapter {
        private Context mContext;
        private List<String> sharePics;

        public CardPageViewAdapter(Context context, List<String> sharePics) {
            this.mContext = context;
            this.sharePics = sharePics;
        }

        @Override
        public int getCount() {
            // The pager reports Integer.MAX_VALUE pages so it can be swiped endlessly in both
            // directions; each virtual position is folded back onto the real picture list with
            // position % size. Without pictures there are no pages.
            return CollectionUtil.isEmpty(sharePics) ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page's key object is its own inflated view, matching what instantiateItem
            // returns and destroyItem removes.
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Same folding as onPageSelected, so the card shown and the saved poster agree.
            int index = position % CollectionUtil.size(sharePics);
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_share_image, container, false);
            //按屏幕高度设置图片容器的高度
            FrameLayout frameLayout = view.findViewById(R.id.frame_container);
            ViewGroup.LayoutParams params = frameLayout.getLayoutParams();
            // The card height is the screen height minus 250dp, scaled by 368/417. It multiplies
            // before dividing in integer math: a 1920px screen at density 3 gives
            // (1920-750)*1104/1251 = 1032px.
            params.height = (TDevice.getScreenHeight() - TDevice.dip2px(250)) * TDevice.dip2px(368)/TDevice.dip2px(417);
            frameLayout.setLayoutParams(params);

            ImageView shareIV = (ImageView)view.findViewById(R.id.iv_share_image);
            ImageView erWeiIV = (ImageView)view.findViewById(R.id.iv_er_wei);
            String pic = sharePics.get(index);
            ImgLoader.INSTANCE.loadImage(pic, shareIV);
            // The QR code is only overlaid in the view here; the saved file gets it from
            // mergeBitmap instead.
            erWeiIV.setImageBitmap(mCodeBitmap);
            // The view has to be added to the container before it is returned, since the pager
            // does not add it itself.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    public void onClick(View view) {
        // All three buttons go through saveImage; they differ only in the two fields set first,
        // which realSaveImage reads later on the worker thread.
        switch (view.getId()) {
            //保存
            case R.id.save_img:
                //将图片转成bitmap并保存至相册
                isShare = false;
                // A null platform together with isShare false means the file is only saved and a
                // toast shows where it went.
                mSHARE_MEDIA = null;
                saveImage();
                break;
            //分享微信好友
            case R.id.share_wx:
                isShare = true;
                mSHARE_MEDIA = SHARE_MEDIA.WEIXIN;
                saveImage();
                break;
            //分享到微信朋友圈
            case R.id.share_wx_ciecle:
                isShare = true;
                mSHARE_MEDIA = SHARE_MEDIA.WEIXIN_CIRCLE;
                saveImage();
                break;
        }
    }

    /**
     * Target platform chosen by the last button press; it is read only when isShare is true.
     */
    private SHARE_MEDIA mSHARE_MEDIA;
    /**
     * Decides whether realSaveImage ends with a toast (false) or with shareToWeChat (true).
     */
    private boolean isShare;

    private void shareToWeChat() {
        // The install check always uses the WeChat platform, because both share buttons target the
        // WeChat client.
        boolean appInstall = UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN);
        if (!appInstall) {
            ToastHelper.showCommonToast(getActivity(), R.string.install_wechat_client_hint);
            //未安装微信，直接跳转应用市场
            TDevice.gotoMarket2(getActivity(), "com.tencent.mm");
            return;
        }
        goToShare(mSHARE_MEDIA);
    }

    private void goToShare(SHARE_MEDIA mSHARE_MEDIA) {
        // Shares the in-memory merged bitmap, not the saved file; the file is only removed after a
        // successful share.
        if (null != mMergeBitmap) {
            new ShareAction(getActivity()).setPlatform(mSHARE_MEDIA)
                    .withMedia(new UMImage(getActivity(), mMergeBitmap))
                    .setCallback(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    // After a successful share, the local copy written by realSaveImage is
                    // deleted, so sharing leaves no picture in the gallery folder.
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
            }).share();

        }
    }

    /**
     * Path of the file saved for sharing, set just before shareToWeChat so onResult can delete it.
     */
    private String mLocalPicPath;
    /**
     * 将图片转成bitmap并保存至相册
     */
    private void saveImage() {
        // With no posters loaded, there is nothing to save and no dialog is shown.
        if (CollectionUtil.isEmpty(mSharePics)) {
            return;
        }
        // The selected index comes from the pager listener and defaults to 0, the first poster.
        mPath = mSharePics.get(mCurrentSelectPosition);
        if (TextUtils.isEmpty(mPath)) {
            return;
        }
        showDefaultLoadingDialog(getString(R.string.pic_crate));
        // The real work continues asynchronously inside getBitmap's thread, which ends in
        // requestPermission; the assignment here only stores whatever getBitmap returns at once.
        mCreatedBitmap = getBitmap(mPath);
    }

    /**
     * 根据传入图片链接加载bitmap
     * @param path  图片链接
     */
    public Bitmap getBitmap(final String path){
        // Download, decode, merge and the permission check all run on this worker thread; each
        // failure path closes the loading dialog on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL url = null;
                try {
                    url = new URL(path);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    dismissLoadingOnUiThread();
                    return;
                }
                try {
                    HttpURLConnection conn= (HttpURLConnection)url.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    // decodeStream gives null for data it cannot decode; that null is caught on
                    // the next line, and the user then sees the save-failed toast in
                    // requestPermission.
                    mCreatedBitmap= BitmapFactory.decodeStream(is);
                    is.close();

                    // The merge is skipped when decoding failed, leaving mMergeBitmap null as the
                    // failure signal.
                    mMergeBitmap = null == mCreatedBitmap ? null : mergeBitmap(mCreatedBitmap, mCodeBitmap);
                    // A detached fragment has no activity for the UI posts that follow, so the
                    // chain stops here quietly.
                    if (null == getActivity()) {
                        return;
                    }
                    requestPermission();
                } catch (IOException e) {
                    e.printStackTrace();
                    dismissLoadingOnUiThread();
                }
            }
        }).start();
        // Returns the field's value at the moment the thread is started; the downloaded bitmap
        // itself is stored into the fields by the thread.
        return mCreatedBitmap;
    }

    /**
     * Worker threads cannot touch the dialog directly, so the dismissal is posted to the UI thread
     * only while an activity exists.
     */
    private void dismissLoadingOnUiThread() {
        Activity activity = getActivity();
        if (null != activity) {
            activity.runOnUiThread(this::dismissDefaultLoadingDialog);
        }
    }

    private void requestPermission() {
        // A null merge means the download or decode failed; the user gets the save-failed toast
        // and the dialog closes.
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
        // If the permission is already granted, realSaveImage runs on the calling worker thread;
        // otherwise it runs from the grant callback.
        if (AndPermission.hasPermissions(getActivity(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
            realSaveImage();
        } else {
            // Asks for the storage write permission at runtime; only a grant continues to
            // realSaveImage.
            AndPermission.with(getActivity())
                    .runtime()
                    .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            realSaveImage();
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // The settings dialog appears only when the user has chosen never to
                            // be asked again; a plain denial only closes the loading dialog.
                            if (AndPermission.hasAlwaysDeniedPermission(getActivity(), permissions)) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        new CommonAlertDialog.Builder(getActivity()).setTitle(getActivity().getResources().getString(R.string.dialog_hint_text))
                                                .setMessage(getActivity().getResources().getString(R.string.permission_write_read))
                                                .setNegativeText(getActivity().getResources().getString(R.string.dialog_cancel_text), new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        dismissDefaultLoadingDialog();
                                                    }
                                                })
                                                .setPositiveText(getActivity().getResources().getString(R.string.dialog_confirm_text), new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // enter application permission setting page
                                                        AndPermission.with(getActivity())
                                                                .runtime()
                                                                .setting()
                                                                .start(REQ_CODE_PERMISSION_WRITE_STORAGE);
                                                    }
                                                })
                                                .build()
                                                .show();
                                    }
                                });
                            } else {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissDefaultLoadingDialog();
                                    }
                                });
                            }
                        }
                    }).start();

        }
    }

    /**
     * Request code used only when opening the app's permission settings screen.
     */
    private static final int REQ_CODE_PERMISSION_WRITE_STORAGE = 180;
    /**
     *
     * 将合成的bitmap保存为图片文件
     */
    private void realSaveImage() {
        // Captured from the poster URL chosen in saveImage; used for the extension and for the
        // name prefix.
        final String path = mPath;
        String extension;
        if (StringUtils.isWebUrlString(path)) {
            extension = MimeTypeMap.getFileExtensionFromUrl(path);
        } else {
            extension = FileUtil.getExtension(path);
        }
        // PNG posters stay PNG; any other or missing extension is saved as JPEG, so "a.webp"
        // becomes a .jpg file.
        boolean isPng = "png".equalsIgnoreCase(extension);
        if (!isPng) {
            extension = "jpg";
        }
        String md5Code = MD5.getMD5Code(path);
        // The MD5 of the URL plus a random UUID gives a new file each time, so saving the same
        // poster twice does not overwrite the first copy.
        final String fileName = md5Code + UUID.randomUUID() + "." + extension;
        final File publicFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        final String filePath = new File(publicFile, fileName).getAbsolutePath();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filePath);
            // Quality 100; PNG ignores the quality value, while JPEG uses it as its highest
            // setting.
            mMergeBitmap.compress(isPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, fos);
            // The media scan broadcast and the follow-up UI work must run on the UI thread,
            // because this method may run on the worker thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 最后通知图库更新
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    File file = new File(filePath);
                    Uri uri = Uri.fromFile(file);
                    intent.setData(uri);
                    getActivity().sendBroadcast(intent);
                    if (!isShare) {
                        ToastHelper.showToast(getActivity(), "图片已保存至" + publicFile.getAbsolutePath() + "文件夹");
                    } else {
                        // Remembers the saved file's path so the share callback can delete it
                        // after a successful share.
                        mLocalPicPath = uri.getPath();
                        shareToWeChat();
                    }
                }
            });

        } catch (Exception e) {
            MyLogUtil.e("saveImage", "saveImage Exception!", e);
            // A save failure shows a toast only in save mode; in share mode the flow just ends
            // with the dialog closed.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isShare) {
                        ToastHelper.showToast(getActivity(), "图片保存失败！");
                    }
                    dismissDefaultLoadingDialog();
                }
            });
        } finally {
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The dialog is closed on every path, success or failure; on success this post is
            // queued after the scan/share post above.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissDefaultLoadingDialog();
                }
            });
        }
    }

    /**
     * 两张图片合成一张
     * @param background 背景图
     * @param foreground 二维码
     */
    private Bitmap mergeBitmap(Bitmap background, Bitmap foreground) {
        // The output has the poster's size and pixel config, so the QR code is drawn on top
        // without rescaling the poster.
        int width = background.getWidth();
        int height = background.getHeight();

        Bitmap newmap = Bitmap.createBitmap( width, height, background.getConfig());
        Matrix matrix = new Matrix();
        Canvas canvas = new Canvas(newmap);
        canvas.drawBitmap(background, matrix, null);
        // The QR code sits 5dp in from the bottom-right corner. At density 2, a 720x1280 poster
        // and a 114px code give left 720-114-10 = 596 and top 1280-114-10 = 1156.
        canvas.drawBitmap(foreground, mCreatedBitmap.getWidth() - mCodeBitmap.getWidth() - TDevice.dip2px(5), mCreatedBitmap.getHeight() - mCodeBitmap.getHeight() - TDevice.dip2px(5), null);
        return newmap;
    }

}
