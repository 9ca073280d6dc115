/*
 * Drives a reset-password screen where the user enters a phone number, a new password twice and an
 * SMS code. Four text watchers copy each input into a matching string field and refresh the submit
 * button, the send button and each field's clear icon. Sending a code goes through
 * SendCodeSmsPresenter and, once the server accepts it, starts a TimerScheduleHelper countdown on
 * the send button. Submitting checks every field locally, then asks VolidCodePresenter to verify
 * the code, and only after that succeeds calls UpdateMobilePassPresenter to change the password.
 * Both requests report back through view callbacks on this activity, and success hands the phone
 * number and new password back to the caller as the activity result.
 */
package com.valvador.shixue.login;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlatix.lib_base.header.LeftIconHeader;
import com.torlatix.lib_base.helpers.ToastHelper;
import com.torlatix.lib_base.net.NetUtils;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.widget.header.BaseHeader;
import com.torlatix.lib_util.CommonUtils;
import com.torlatix.lib_util.PassWordFormatCheckUtils;
import com.torlatix.lib_util.PhoneFormatCheckUtils;
import com.torlatix.lib_util.TimerScheduleHelper;
import com.valvador.shixue.R;
import com.valvador.shixue.base.XShiBaseMvpActivity;
import com.valvador.shixue.login.iview.ISendCodeSmsView;
import com.valvador.shixue.login.iview.IUpdateMobilePassView;
import com.valvador.shixue.login.iview.IVoLidCodeView;
import com.valvador.shixue.login.presenter.SendCodeSmsPresenter;
import com.valvador.shixue.login.presenter.UpdateMobilePassPresenter;
import com.valvador.shixue.login.presenter.VolidCodePresenter;
import com.valvador.shixue.login.vo.response.SendCodeSmsResponse;
import com.valvador.shixue.login.vo.response.UpdateMobilePassResponse;
import com.valvador.shixue.login.vo.response.VolidCodResponse;

/**
 * 忘记密码界面
 */

public class ForgetPassWordActivity extends XShiBaseMvpActivity implements View.OnClickListener, ISendCodeSmsView, IVoLidCodeView, IUpdateMobilePassView {

    /**
     * Request code that startForResult passes to startActivityForResult; the caller matches it
     * when the result comes back, then reads the EXTRA_TEL and EXTRA_PWD extras.
     */
    public static final int REQUEST_CODE = 10086;//请求code值

    public static final String EXTRA_FROM_REGISTER = "isFromRegister";

    /**
     * Result-intent keys that onUpdateMobilePassReturned fills with the validated phone number and
     * the new password.
     */
    public static final String EXTRA_TEL = "telPhone";
    public static final String EXTRA_PWD = "pwd";


    /**
     * Inline error under the code field. It starts hidden, is shown only when code verification
     * fails with error code 500, and is hidden again on any edit to the code.
     */
    private TextView mTvYzmErrorHint;

    /**
     * Opens this screen for a result, so only callers that start it this way receive the phone and
     * password back.
     */
    public static void startForResult(Activity currentActivity){
        Intent intent = new Intent(currentActivity,ForgetPassWordActivity.class);
        currentActivity.startActivityForResult(intent,REQUEST_CODE);
    }

    private EditText mEtTelContent; //用户名的输入框

    private View mTvPhoneErrorHint;//手机格式错误的提示

    private EditText mEtPwd;//密码的输入框

    private EditText mEtPwdConfirm;//确认密码的输入框

    private View mTvPwdNotSame;//两次密码不一致提示

    private EditText mEtYzm;//验证码的输入框

    private ImageView mIvEyes;//可见和不可见密码切换的眼睛图标

    private View mViewClearAccount;//删除手机号码的控件

    private View mViewClearPwd ;//删除密码

    private View mViewClearConfirmPwd;//删除确认密码

    private View mViewClearYzm;//删除验证码

    private ImageView mIvConfirmEyes;//确定密码的可见和不可见密码切换的眼睛图标

    private TextView mTvSend;//发送验证码的

    private TextView mTvModifyPwd;//修改密码

    /**
     * Both pairs of constants use the values 0 and 1. The confirm status field is seeded with
     * PWD_NOT_ORI, but it still compares equal to PWD_CONFIRM_NOT_ORI, so the confirm field starts
     * masked like the first one.
     */
    private static final int PWD_ORI = 0;//明文

    private static final int PWD_NOT_ORI = 1;//暗文

    private static final int PWD_CONFIRM_ORI = 0;//明文

    private static final int PWD_CONFIRM_NOT_ORI = 1;//暗文

    /**
     * Starts masked, which matches the dot icon; each tap on the eye flips it between the two
     * states.
     */
    private int mCurrentPwdStatus = PWD_NOT_ORI;//显示明文还是暗文

    private int mCurrentPwdConfirmStatus = PWD_NOT_ORI;

    /**
     * Countdown that drives the send button label. It is null when no countdown runs and is
     * replaced on each successful send.
     */
    private TimerScheduleHelper mTimerScheduleHelper;

    @Override
    protected void onDestroy() {
        // Cancels a running countdown so its ticks stop updating this activity's views once it is
        // destroyed.
        if (mTimerScheduleHelper != null){
            mTimerScheduleHelper.cancel();
        }
        super.onDestroy();
    }



    /**
     * Presenters are created lazily on first use and rebuilt when they have detached.
     */
    private SendCodeSmsPresenter mSendCodeSmsPresenter;

    private VolidCodePresenter mVoLidCodePresenter;

    private UpdateMobilePassPresenter mUpdateMobilePassPresenter;//修改密码的接口的Presenter

    @Override
    public int layoutId() {
        return R.layout.activty_layout_forget_password;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        LeftIconHeader header = $(R.id.header);
        header.setOnTitleClickListener(new BaseHeader.OnTitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                // Closes the screen without calling setResult, so the caller does not get
                // RESULT_OK.
                finish();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        mTvPhoneErrorHint = $(R.id.tv_phone_error_hint);
        mEtTelContent = $(R.id.et_account);
        mTvPwdNotSame = $(R.id.tv_pwd_not_same_hint);
        mEtPwdConfirm = $(R.id.et_pwd_confirm);
        mEtPwd = $(R.id.et_pwd);
        mEtYzm = $(R.id.et_yan_zheng);
        mTvSend = $(R.id.tv_send);
        mTvModifyPwd = $(R.id.tv_modify);
        mIvEyes = $(R.id.iv_eyes);
        mIvConfirmEyes = $(R.id.iv_eyes_confirm);
        mTvYzmErrorHint = $(R.id.tv_yzm_error_hint);
        mTvYzmErrorHint.setVisibility(View.GONE);
        mViewClearAccount = $(R.id.frame_clear_account);
        mViewClearPwd  = $(R.id.frame_clear_pwd);
        mViewClearConfirmPwd = $(R.id.frame_clear_pwd_confirm);
        mViewClearYzm = $(R.id.frame_clear_yzm);

        mTvModifyPwd.setOnClickListener(this);
        mTvSend.setOnClickListener(this);
        mIvEyes.setOnClickListener(this);
        mIvConfirmEyes.setOnClickListener(this);
        $(R.id.frame_eyes).setOnClickListener(this);
        $(R.id.frame_eyes_confirm).setOnClickListener(this);
        mViewClearAccount.setOnClickListener(this);
        mViewClearPwd.setOnClickListener(this);
        mViewClearConfirmPwd.setOnClickListener(this);
        mViewClearYzm.setOnClickListener(this);
        // The watchers are attached only after every view is looked up, because each callback
        // touches several of those views.
        mEtTelContent.addTextChangedListener(mEtAccountTextWatcher);
        mEtPwd.addTextChangedListener(mEtPwdTextWatcher);
        mEtPwdConfirm.addTextChangedListener(mEtPwdConfirmTextWatcher);
        mEtYzm.addTextChangedListener(mEtYzmTextWatcher);

        // The string fields are still null here, and TextUtils.isEmpty treats null as empty, so
        // both buttons start disabled.
        setBtnLoginEnableAndBackGround();
        setBtnSendMsgEnableAndBackGround();
    }


    /**
     * The submit button is clickable only when all four strings are non-empty. For example, with
     * the phone, password and confirmation filled but the code empty, the result is false and the
     * button gets the pressed-style background. Format checks are left to confirmModify.
     */
    private void setBtnLoginEnableAndBackGround(){
        boolean isEnable = (!TextUtils.isEmpty(mTelPhoneContent)) && (!TextUtils.isEmpty(mPwd))&&(!TextUtils.isEmpty(mPwdConfirm))&&(!TextUtils.isEmpty(mYZM));
        mTvModifyPwd.setClickable(isEnable);
        CommonUtils.setViewBackground(mTvModifyPwd,isEnable ? R.drawable.bg_positive_btn : R.drawable.bg_positive_btn_pressed);
    }

    private void setBtnSendMsgEnableAndBackGround(){
        // Depends only on the phone field being non-empty. The label is reset to the default send
        // text every time this runs.
        boolean isEnable = !TextUtils.isEmpty(mTelPhoneContent);
        mTvSend.setClickable(isEnable);
        Resources resources = getResources();
        mTvSend.setTextColor(isEnable? resources.getColor(R.color.text_3878F9) : resources.getColor(R.color.text_303C50));
        mTvSend.setText(getString(R.string.send_yan_zheng_ma));
    }

    /**
     * Mirrors of the four inputs, written by the watchers on each edit. confirmModify and sendMsg
     * re-read them from the EditTexts before using them.
     */
    private String mTelPhoneContent;//电话号码

    private String mPwd;//密码

    private String mPwdConfirm;//确认密码

    private String mYZM;//验证码

    private TextWatcher mEtAccountTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Editing the phone clears any stale format error, and the clear icon shows only while
            // there is text.
            mTelPhoneContent = s.toString();
            setBtnLoginEnableAndBackGround();
            setBtnSendMsgEnableAndBackGround();
            mTvPhoneErrorHint.setVisibility(View.GONE);
            mViewClearAccount.setVisibility(TextUtils.isEmpty(mTelPhoneContent) ? View.GONE : View.VISIBLE);
        }
    };

    private TextWatcher mEtPwdTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            mPwd = s.toString();
            setBtnLoginEnableAndBackGround();
            mViewClearPwd.setVisibility(TextUtils.isEmpty(mPwd)?View.GONE:View.VISIBLE);
        }
    };

    private TextWatcher mEtPwdConfirmTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            mPwdConfirm = s.toString();
            setBtnLoginEnableAndBackGround();
            // Editing the confirmation hides the mismatch hint; the mismatch is checked again only
            // on submit.
            mTvPwdNotSame.setVisibility(View.GONE);
            mViewClearConfirmPwd.setVisibility(TextUtils.isEmpty(mPwdConfirm)?View.GONE:View.VISIBLE);
        }
    };

    private TextWatcher mEtYzmTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            mYZM = s.toString();
            setBtnLoginEnableAndBackGround();
            mTvYzmErrorHint.setVisibility(View.GONE);
            mViewClearYzm.setVisibility(TextUtils.isEmpty(mYZM)?View.GONE:View.VISIBLE);
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.frame_clear_account:
                clearAccount();
                break;
            case R.id.frame_clear_pwd:
                clearPwd();
                break;
            case R.id.frame_clear_pwd_confirm:
                clearConfirmPwd();
                break;
            case R.id.frame_clear_yzm:
                clearYzm();
                break;
            // The eye icon and its surrounding frame go to the same toggle, so a tap on either
            // area behaves the same.
            case R.id.frame_eyes:
            case R.id.iv_eyes:
                hideAndShowPwd();
                break;
            case R.id.frame_eyes_confirm:
            case R.id.iv_eyes_confirm:
                hideAndShowConfirmPwd();
                break;
            case R.id.tv_modify:
                confirmModify();
                break;
            case R.id.tv_send:
                sendMsg();
                break;
            default:
                break;
        }
    }

    //删除手机号码
    private void clearAccount(){
        // setText fires the account watcher, which already updates the string field, both buttons
        // and the clear icon.
        mEtTelContent.setText("");
        mViewClearAccount.setVisibility(View.GONE);
        mTvPhoneErrorHint.setVisibility(View.GONE);
    }

    //删除密码
    private void clearPwd(){
        mEtPwd.setText("");
        mViewClearPwd.setVisibility(View.GONE);
    }

    //删除确认密码
    private void clearConfirmPwd(){
        mEtPwdConfirm.setText("");
        mViewClearConfirmPwd.setVisibility(View.GONE);
    }

    //删除验证码
    private void clearYzm(){
        mEtYzm.setText("");
        mViewClearYzm.setVisibility(View.GONE);
        mTvYzmErrorHint.setVisibility(View.GONE);
    }

    //密码可见和暗文切换
    private void hideAndShowPwd(){
        // Uses else-if so that a single call flips the state exactly once.
        if (mCurrentPwdStatus == PWD_NOT_ORI){
            mCurrentPwdStatus = PWD_ORI;
            mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mIvEyes.setImageResource(R.drawable.icon_pwd_ori);
        }else if (mCurrentPwdStatus == PWD_ORI){
            mCurrentPwdStatus = PWD_NOT_ORI;
            mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mIvEyes.setImageResource(R.drawable.icon_pwd_dot);
        }
        // Places the caret after the last character once the transformation changes. It is skipped
        // when the field is empty, since there is nothing to place it after.
        if (!TextUtils.isEmpty(mPwd)){
            mEtPwd.setSelection(mPwd.length());
        }
    }

    private void hideAndShowConfirmPwd(){
        if (mCurrentPwdConfirmStatus == PWD_CONFIRM_NOT_ORI){
            mCurrentPwdConfirmStatus = PWD_CONFIRM_ORI;
            mEtPwdConfirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mIvConfirmEyes.setImageResource(R.drawable.icon_pwd_ori);
        }else if (mCurrentPwdConfirmStatus == PWD_CONFIRM_ORI){
            mCurrentPwdConfirmStatus = PWD_CONFIRM_NOT_ORI;
            mEtPwdConfirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mIvConfirmEyes.setImageResource(R.drawable.icon_pwd_dot);
        }
        if (!TextUtils.isEmpty(mPwdConfirm)){
            mEtPwdConfirm.setSelection(mPwdConfirm.length());
        }
    }

    //确认修改
    private void confirmModify(){

        // Old hints are hidden first, so only the hint for the first failing check is shown.
        mTvPhoneErrorHint.setVisibility(View.GONE);//手机号码隐藏
        mTvPwdNotSame.setVisibility(View.GONE);//两次密码不一致隐藏
        mTvYzmErrorHint.setVisibility(View.GONE);//验证码提示隐藏

        //验证账号
        mTelPhoneContent = mEtTelContent.getText().toString();
        // The checks stop at the first failure, showing a toast and focusing the field that
        // failed.
        if (TextUtils.isEmpty(mTelPhoneContent)){
            ToastHelper.showCommonToast(this, R.string.account_empty_hint);
            mEtTelContent.requestFocus();
            return;
        }
        //校验手机格式
        if (!PhoneFormatCheckUtils.isPhoneLegal(mTelPhoneContent)){
            ToastHelper.showCommonToast(this, R.string.phone_number_format_error);
            mEtTelContent.requestFocus();
            mTvPhoneErrorHint.setVisibility(View.VISIBLE);
            return;
        }

        //验证新密码
        mPwd = mEtPwd.getText().toString();
        if (TextUtils.isEmpty(mPwd)){
            ToastHelper.showCommonToast(this, R.string.password_empty_hint);
            mEtPwd.requestFocus();
            return;
        }

        // Both bounds are inclusive: 5 characters are rejected, 6 and 32 pass, and 33 is rejected.
        // Length is checked before format, so a short password gets the length message.
        if (mPwd.length() < 6 || mPwd.length() > 32){
            ToastHelper.showCommonToast(this,R.string.password_length_hint);
            mEtPwd.requestFocus();
            return;
        }
        if (!PassWordFormatCheckUtils.isPasswordLegal(mPwd)){
            ToastHelper.showCommonToast(this, R.string.password_format_error);
            mEtPwd.requestFocus();
            return;
        }
        //确认密码
        mPwdConfirm = mEtPwdConfirm.getText().toString();
        if (TextUtils.isEmpty(mPwdConfirm)){
            ToastHelper.showCommonToast(this, R.string.password_confirm_empty_hint);
            mEtPwdConfirm.requestFocus();
            return;
        }
        // Runs only after the new password has passed every check, so the confirmation just has to
        // equal it.
        if (!TextUtils.equals(mPwdConfirm,mPwd)){
            ToastHelper.showCommonToast(this,R.string.password_not_same);
            mTvPwdNotSame.setVisibility(View.VISIBLE);
            mEtPwdConfirm.requestFocus();
            return;
        }

        //校验验证码
        mYZM = mEtYzm.getText().toString();
        if (TextUtils.isEmpty(mYZM)){
            ToastHelper.showCommonToast(this, R.string.yan_zheng_ma_empty_hint);
            mEtYzm.requestFocus();
            return;
        }

        // Connectivity is checked last, so input errors are still reported while offline.
        if (!NetUtils.isNetworkAvailable(this)){
            ToastHelper.showCommonToast(this,R.string.error_network_hint);
            return;
        }

        // The password change is not requested here; it starts only from onVoLidCodeReturned,
        // after the server accepts the code.
        volidCod();

    }

    //异步验证验证码
    private void volidCod(){
        // Reuses the presenter while it is attached and builds a new one when it is missing or
        // detached.
        if (mVoLidCodePresenter == null || mVoLidCodePresenter.isDetached()) {
            mVoLidCodePresenter = new VolidCodePresenter(this);
        }
        // The trailing 1 is passed through as is; sendMsg passes the same value to sendCodeSms.
        mVoLidCodePresenter.volidCod(_this(),mTelPhoneContent,mYZM,1);
    }

    @Override
    public void onVoLidCodeStart() {
        showDefaultLoadingDialog(getString(R.string.check_yan_zheng_ma));
    }

    @Override
    public void onVoLidCodeReturned(VolidCodResponse volidCodResponse) {
        dismissDefaultLoadingDialog();
        // A reply that is not OK shows the server message and stops. The dialog is already
        // dismissed, so the user can retry.
        if (!volidCodResponse.isOK()){
            ToastHelper.showCommonToast(_this(),volidCodResponse.msg);
            return;
        }
        //验证成功，开始修改密码
        modify();

    }

    @Override
    public void onVoLidCodeError(ApiException exception) {
        dismissDefaultLoadingDialog();
        ToastHelper.showCommonToast(_this(),exception.getDisplayMessage());
        // Only error code 500 also puts the message inline under the code field; any other code
        // just shows the toast.
        if (exception.getCode() == 500 ){
            mTvYzmErrorHint.setVisibility(View.VISIBLE);
            mTvYzmErrorHint.setText(exception.getDisplayMessage());
        }
    }



    //异步修改密码
    private void modify(){
        if (mUpdateMobilePassPresenter == null || mUpdateMobilePassPresenter.isDetached()){
            mUpdateMobilePassPresenter = new UpdateMobilePassPresenter(this);
        }
        // Sends the phone and password strings that confirmModify validated before the code check.
        mUpdateMobilePassPresenter.updateMobilePass(_this(),mTelPhoneContent,mPwd);
    }

    @Override
    public void onUpdateMobilePassStart() {
        showDefaultLoadingDialog(getString(R.string.modify_password_hint));
    }

    @Override
    public void onUpdateMobilePassReturned(UpdateMobilePassResponse updateMobilePassResponse) {
        dismissDefaultLoadingDialog();
        // On a refused update the screen stays open with its inputs intact.
        if (!updateMobilePassResponse.isOK()){
            ToastHelper.showCommonToast(this,updateMobilePassResponse.msg);
            return;
        }
        ToastHelper.showCommonToast(this,getString(R.string.modify_password_success));

        // Returns the phone and password so the caller can use them. setResult comes before finish
        // so the result reaches the caller.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_TEL,mTelPhoneContent);
        intent.putExtra(EXTRA_PWD,mPwd);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    @Override
    public void onUpdateMobilePassError(ApiException exception) {
        dismissDefaultLoadingDialog();
        // A network or server error only dismisses the dialog and shows the message; no result is
        // set.
        ToastHelper.showCommonToast(this,exception.getDisplayMessage());
    }


    private void sendMsg(){

        // Only the phone checks from confirmModify are repeated here, because requesting a code
        // needs nothing else.
        mTvPhoneErrorHint.setVisibility(View.GONE);
        //验证电话号码
        mTelPhoneContent = mEtTelContent.getText().toString();
        if (TextUtils.isEmpty(mTelPhoneContent)){
            ToastHelper.showCommonToast(this, R.string.account_empty_hint);
            mEtTelContent.requestFocus();
            return;
        }
        //校验手机格式
        if (!PhoneFormatCheckUtils.isPhoneLegal(mTelPhoneContent)){
            ToastHelper.showCommonToast(this, R.string.phone_number_format_error);
            mTvPhoneErrorHint.setVisibility(View.VISIBLE);
            mEtTelContent.requestFocus();
            return;
        }

        if (mSendCodeSmsPresenter == null || mSendCodeSmsPresenter.isDetached()) {
            mSendCodeSmsPresenter = new SendCodeSmsPresenter(this);
        }
        // Unlike confirmModify, this does not check connectivity first; failures arrive through
        // onSendCodeSmsError.
        mSendCodeSmsPresenter.sendCodeSms(_this(), mTelPhoneContent,1);
    }


    @Override
    public void onSendCodeSmsStart() {
        // The send button is made unclickable before the request so it cannot fire twice.
        // A failed or refused request makes it clickable again.
        setTimeScheduleTvSendStatus(false);
        showDefaultLoadingDialog(getString(R.string.get_yan_zheng_ma));
    }

    @Override
    public void onSendCodeSmsReturned(SendCodeSmsResponse sendCodeSmsResponse) {
        dismissDefaultLoadingDialog();
        if (!sendCodeSmsResponse.isOK()){
            // Re-enables send on a refused request, and no countdown starts.
            setTimeScheduleTvSendStatus(true);
            ToastHelper.showCommonToast(_this(), sendCodeSmsResponse.msg);
            return;
        }
        // The countdown starts only after the server has accepted the send.
        startTimerSchedule();
    }

    @Override
    public void onSendCodeSmsError(ApiException exception) {
        dismissDefaultLoadingDialog();
        setTimeScheduleTvSendStatus(true);
        ToastHelper.showCommonToast(_this(), exception.getDisplayMessage());
    }

    private void startTimerSchedule(){
        // Cancelling the previous helper keeps two countdowns from writing the label at the same
        // time.
        if (mTimerScheduleHelper != null){
            mTimerScheduleHelper.cancel();
        }
        mTimerScheduleHelper = new TimerScheduleHelper();
        mTimerScheduleHelper.start(0, 1, new TimerScheduleHelper.CallBackListener() {
            @Override
            public void onTick(int current) {
                // While current is zero or more, each tick keeps the button disabled and shows
                // current through the time_hint string. Once current drops below zero, the button
                // is re-enabled and relabelled as resend, and the helper is cancelled and cleared,
                // so onDestroy and the next send see null.
                if (current < 0){
                    setTimeScheduleTvSendStatus(true);
                    mTvSend.setText(getString(R.string.re_send));
                    mTimerScheduleHelper.cancel();
                    mTimerScheduleHelper = null;
                }else {
                    setTimeScheduleTvSendStatus(false);
                    mTvSend.setText(getString(R.string.time_hint,current));
                }

            }
        });
    }


    /**
     * Changes only clickability and text colour and leaves the label to the caller. Its disabled
     * colour differs from the one setBtnSendMsgEnableAndBackGround uses.
     */
    private void setTimeScheduleTvSendStatus(boolean status){
        mTvSend.setClickable(status);
        Resources resources = getResources();
        mTvSend.setTextColor(status? resources.getColor(R.color.text_3878F9) : resources.getColor(R.color.title_331d1b1b));
    }



}
