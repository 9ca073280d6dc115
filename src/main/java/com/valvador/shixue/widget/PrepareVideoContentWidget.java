/*
 * Binds one live-preview row to a LiveNoticeResponse.RowsBean and acts as the view for
 * RoomAppointmentPresenter. setData fills the views, stores the booked status and count in fields,
 * and installs both click listeners, so nothing reacts to clicks until it has been called. A tap
 * on the booking button sends the room id through the presenter. onRoomAppointmentStart shows a
 * blocking dialog, and the returned or error callback dismisses it, then either flips the stored
 * status and count and redraws the button and label, or shows the error text.
 */
package com.valvador.shixue.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.torlatix.lib_base.helpers.ToastHelper;
import com.torlatix.lib_base.helpers.ToastTools;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.torlatix.lib_base.views.LoadingDialog;
import com.torlatix.lib_util.FormatNumberUtil;
import com.torlatix.lib_util.img_loader.ImgLoader;
import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.home.iview.IRoomAppointmentView;
import com.valvador.shixue.main.modules.home.live.LivePullActivity;
import com.valvador.shixue.main.modules.home.live.LivePullLandscapeActivity;
import com.valvador.shixue.main.modules.home.presenter.RoomAppointmentPresenter;
import com.valvador.shixue.main.modules.home.response.LiveNoticeResponse;
import com.valvador.shixue.main.modules.home.response.RoomAppointmentResponse;

import io.reactivex.disposables.Disposable;

/**
 * 直播预告条目：可预约或取消预约，点击条目进入直播间
 */
public class PrepareVideoContentWidget extends LinearLayout implements IRoomAppointmentView {

    private Context mContext;
    /**
     * Local copy of the booked count, changed by one on each successful request so the label
     * updates without reloading the row.
     */
    private int mAppointmentCount;
    /**
     * Holds the row's booking flag as a string; updatePrepareStatus and onRoomAppointmentReturned
     * both branch on it.
     */
    private String mCurrentAppointmentStatus;
    private RoomAppointmentPresenter mRoomAppointmentPresenter;
    private LoadingDialog mLoadingDialog;

    private ImageView mIvHead;
    private TextView mTvName;
    private ImageView mIvVideoFlag;
    private TextView mTvIntroduction;
    private TextView mTvPrepare;
    private View mPlayContainer;
    private ImageView mIvVideoThumb;
    private TextView mTvTitle;
    private TextView mTvCount;

    public PrepareVideoContentWidget(Context context) {
        this(context, null);
    }

    public PrepareVideoContentWidget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrepareVideoContentWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_item_prepare_video_content_widget, this);
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.dp_258));
        setBackgroundColor(getResources().getColor(R.color.white));

        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);

        mIvHead = findViewById(R.id.iv_head);
        mTvName = findViewById(R.id.tv_name);
        mIvVideoFlag = findViewById(R.id.iv_video_flag);
        mTvIntroduction = findViewById(R.id.tv_introduction);
        mTvPrepare = findViewById(R.id.tv_prepare);

        mPlayContainer = findViewById(R.id.play_container);
        mIvVideoThumb = findViewById(R.id.iv_video_thumb);
        mTvTitle = findViewById(R.id.tv_title);

        mTvCount = findViewById(R.id.tv_count);
    }

    public void setData(final LiveNoticeResponse.RowsBean rowsBean) {
        ImgLoader.INSTANCE.loadImage(rowsBean.getAvatar(), R.drawable.iv_head_default, mIvHead);//头像
        ImgLoader.INSTANCE.loadImage(rowsBean.getImgUrl(), mIvVideoThumb);//封面
        mTvName.setText(rowsBean.getNickName());//姓名
        mTvIntroduction.setText(rowsBean.getRemark());//简介
        mTvTitle.setText(rowsBean.getRoomTitle());//标题
        // Only the exact string "1" shows the verified flag; any other value, null included, hides
        // it.
        mIvVideoFlag.setVisibility(TextUtils.equals("1", rowsBean.getAuthentication()) ? VISIBLE : GONE);//认证

        // Both values are copied into fields because later successful requests change them here,
        // not in the bean.
        mAppointmentCount = rowsBean.getAppointmentCount();
        setAppointmentCount();
        mCurrentAppointmentStatus = rowsBean.getIsAppointment();
        updatePrepareStatus();

        //点击预约
        mTvPrepare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                appointmentOrCancel(rowsBean);
            }
        });

        //点击条目进入直播间
        setOnClickListener(v -> {
            // Any mode other than "mobile" or "web" leaves the click with no effect; both pages
            // receive only the room id.
            String mode = rowsBean.getMode();
            if (TextUtils.equals(mode, "mobile")) {
                //手机直播
                LivePullActivity.start(mContext, rowsBean.getRoomId());
            } else if (TextUtils.equals(mode, "web")) {
                //电脑直播
                LivePullLandscapeActivity.start(mContext, rowsBean.getRoomId());
            }
        });
    }

    /**
     * 报名人数
     */
    private void setAppointmentCount() {
        mTvCount.setText(mContext.getString(R.string.has_bao_ming_lesson, FormatNumberUtil.getFormatNumber(mAppointmentCount)));
    }

    /**
     * 更新预告按钮的显示样式
     */
    private void updatePrepareStatus() {
        // Any status other than "0", including null or an unknown value, gets the unbooked text,
        // background and color.
        boolean isAppointment = TextUtils.equals(mCurrentAppointmentStatus, "0");// 0已预约 1未预约
        mTvPrepare.setText(isAppointment ? mContext.getString(R.string.had_prepare) : mContext.getString(R.string.prepare_hint));
        mTvPrepare.setBackgroundResource(isAppointment ? R.drawable.shape_bg_had_prepare : R.drawable.shape_bg_prepare);
        mTvPrepare.setTextColor(isAppointment ? mContext.getResources().getColor(R.color.color_9bbbfc) : mContext.getResources().getColor(R.color.white));
    }

    /**
     * 提交预约或取消预约
     */
    private void appointmentOrCancel(LiveNoticeResponse.RowsBean rowsBean) {
        // The presenter is created lazily and created again whenever isDetached() reports true.
        if (mRoomAppointmentPresenter == null || mRoomAppointmentPresenter.isDetached()) {
            mRoomAppointmentPresenter = new RoomAppointmentPresenter(this);
        }
        // Only the room id is sent and the direction of the change is not passed; the widget works
        // out the new state from its stored status once the call succeeds.
        mRoomAppointmentPresenter.roomAppointment(mContext, rowsBean.getRoomId());
    }

    @Override
    public void onRoomAppointmentStart() {
        showLoadingDialog(mContext.getString(R.string.update_appointment_status));
    }

    @Override
    public void onRoomAppointmentReturned(RoomAppointmentResponse roomAppointmentResponse) {
        // Dismissed before the OK check so the dialog closes even when the response is not OK, in
        // which case status and count stay unchanged and no toast is shown.
        dismissLoadingDialog();

        if (!roomAppointmentResponse.isOK()) return;

        // Example: status "0" with count 12 becomes "1" with 11, and status "1" with count 12
        // becomes "0" with 13. Any other status is left as it is, but both labels are still
        // redrawn.
        if (TextUtils.equals(mCurrentAppointmentStatus, "0")) {//已预约
            mCurrentAppointmentStatus = "1";
            mAppointmentCount--;

            ToastTools.showCommonToast(mContext, roomAppointmentResponse.msg);
        } else if (TextUtils.equals(mCurrentAppointmentStatus, "1")) {//未预约
            mCurrentAppointmentStatus = "0";
            mAppointmentCount++;

            ToastTools.showCommonToast(mContext, roomAppointmentResponse.msg);
        }

        setAppointmentCount();
        updatePrepareStatus();
    }

    @Override
    public void onRoomAppointmentError(ApiException e) {
        // The stored status and count are not touched, so the button keeps its previous look.
        dismissLoadingDialog();

        ToastHelper.showCommonToast(mContext, e.getDisplayMessage());
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void showProgress(boolean isGlobalLoading) {

    }

    @Override
    public void showProgress(String message) {

    }

    @Override
    public void showProgress(boolean isGlobalLoading, String message) {

    }

    @Override
    public void hideProgress() {

    }

    private void dismissLoadingDialog() {
        // Checks both null and showing, so it has no effect when no request has opened the dialog.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    private void showLoadingDialog(CharSequence message) {
        // Built once and reused; it cannot be cancelled by back or by an outside touch, so only
        // the returned or error callback closes it.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog.Builder(getContext())
                    .setCanceledOnTouchOutside(false)
                    .setCancelable(false)
                    .build();
        }
        // The title is set on every call, so a reused dialog shows the current message.
        mLoadingDialog.setTitle(message);
        mLoadingDialog.show();
    }

    @Override
    public void showToast(int type) {

    }

    @Override
    public void showLongToast(String msg) {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void addPresenter(BasePresenter presenter) {

    }

    @Override
    public void close() {

    }

    @Override
    public void addDisposable(Disposable disposable) {

    }
}
