/*
 * Author header that shows an avatar, name, introduction, a VIP flag and a follow toggle. setData
 * fills the views and stores the author id and follow state. Tapping the avatar opens the author
 * page, and tapping the follow icon sends a request through a lazily created presenter. Its
 * callbacks show a non-cancelable loading dialog at start and dismiss it on return or error. Only
 * an OK response flips the stored state and redraws the icon; the new state is derived by flipping
 * the stored value, not read from the response.
 */
package com.valvador.shixue.video_play.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.torlatix.lib_base.views.LoadingDialog;
import com.torlatix.lib_util.img_loader.ImgLoader;
import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.home.AuthorPageActivity;
import com.valvador.shixue.video_play.iview.IMyFollowView;
import com.valvador.shixue.video_play.model.MyFollowResponse;
import com.valvador.shixue.video_play.presenter.MyFollowPresenter;

import io.reactivex.disposables.Disposable;

public class PersonInfoWidget extends LinearLayout implements IMyFollowView {
    private static final String TYPE_HAS_FOLLOW = "0";      //已关注
    private static final String TYPE_NOT_FOLLOW = "1";      //未关注

    private Context mContext;
    private ImageView mIvHead;
    private TextView mTvName;
    private TextView mTvIntroduction;
    private ImageView mIvCare;
    private ImageView mIvUserFlag;

    private String mAuthorTel;
    /**
     * The widget starts in the not-followed state until setData supplies another value.
     */
    private String mCurrentFollowType = TYPE_NOT_FOLLOW;
    private MyFollowPresenter mMyFollowPresenter;
    private LoadingDialog mLoadingDialog;

    public PersonInfoWidget(Context context) {
        this(context, null);
    }

    public PersonInfoWidget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public PersonInfoWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_person_info_widget, this);
        initView();
    }

    private void initView() {
        mIvHead = findViewById(R.id.iv_head);
        mTvName = findViewById(R.id.tv_name);
        mTvIntroduction = findViewById(R.id.tv_introduction);
        mIvCare = findViewById(R.id.iv_care);
        mIvUserFlag = findViewById(R.id.iv_user_flag);
    }

    public void setData(String authorTel, String currentFollowType, String userName, String userHead,
                        String userIntro, String vipLevel) {
        // A null or empty avatar URL shows the default drawable directly. The click listeners are
        // reassigned on each call and read mAuthorTel when tapped, so they always use the latest
        // value.
        mAuthorTel = authorTel;
        if (!TextUtils.isEmpty(userHead)) {
            ImgLoader.INSTANCE.loadImage(userHead, R.drawable.iv_head_default, mIvHead);
        } else {
            mIvHead.setImageResource(R.drawable.iv_head_default);
        }
        mTvName.setText(userName);
        mTvIntroduction.setText(userIntro);
        // Only exactly "1" shows the VIP flag; any other value, including null, hides it.
        mIvUserFlag.setVisibility(TextUtils.equals("1", vipLevel) ? VISIBLE : GONE);
        mCurrentFollowType = currentFollowType;
        setCareViewStatus();
        mIvHead.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AuthorPageActivity.start(mContext, mAuthorTel);
            }
        });
        mIvCare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                care();
            }
        });
    }

    private void care() {
        // With no author id nothing is sent and no loading dialog appears.
        if (TextUtils.isEmpty(mAuthorTel)) {
            return;
        }
        if (mMyFollowPresenter == null || mMyFollowPresenter.isDetached()) {
            mMyFollowPresenter = new MyFollowPresenter(this);
        }
        mMyFollowPresenter.myFollow(mContext, mAuthorTel);
    }

    @Override
    public void addPresenter(BasePresenter presenter) {

    }

    @Override
    public void addDisposable(Disposable disposable) {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showToast(int resId) {

    }

    @Override
    public void showLongToast(String msg) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void showProgress(String msg) {

    }

    @Override
    public void showProgress(boolean cancelable) {

    }

    @Override
    public void showProgress(boolean cancelable, String msg) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void close() {

    }

    @Override
    public void onMyFollowStart() {
        showLoadingDialog(mContext.getString(R.string.changing_state));
    }

    @Override
    public void onMyFollowReturned(MyFollowResponse followResponse) {
        // A non-OK response dismisses the dialog and keeps the current state and icon.
        if (!followResponse.isOK()) {
            dismissLoadingDialog();
            return;
        }
        dismissLoadingDialog();
        // Any value other than "1" counts as followed. Example: "1" becomes "0" and shows
        // icon_cared, while an unexpected "2" becomes "1" and shows icon_no_care.
        if (TextUtils.equals(mCurrentFollowType, TYPE_NOT_FOLLOW)) {
            mCurrentFollowType = TYPE_HAS_FOLLOW;
        } else {
            mCurrentFollowType = TYPE_NOT_FOLLOW;
        }
        setCareViewStatus();
    }

    @Override
    public void onMyFollowError(ApiException e) {
        dismissLoadingDialog();
    }

    private void setCareViewStatus() {
        // Only exactly "1" shows icon_no_care; any other value, including null, shows icon_cared.
        mIvCare.setImageResource(TextUtils.equals(mCurrentFollowType, TYPE_NOT_FOLLOW) ?
                R.drawable.icon_no_care : R.drawable.icon_cared);
    }

    private void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 显示loading dialog
     */
    private void showLoadingDialog(CharSequence title) {
        // The dialog is built once and reused. Because it cannot be cancelled by touch or back, it
        // stays until a follow callback dismisses it.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog.Builder(getContext())
                    .setCanceledOnTouchOutside(false)
                    .setCancelable(false)
                    .build();
        }
        mLoadingDialog.setTitle(title);
        mLoadingDialog.show();
    }
}
