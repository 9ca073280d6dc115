/*
 * Drives a login screen that takes a phone number and an SMS code. Text watchers copy the two
 * input fields into mTelPhoneContent and mYZM and decide whether the send and login buttons can be
 * clicked. Tapping send checks the number and asks SendCodeSmsPresenter for a code; its callbacks
 * either turn the button back on or start a countdown on TimerScheduleHelper. Tapping login checks
 * the number, the network, the code and the agreement toggle, then calls LoginPresenter. On an OK
 * reply the user data is stored, the main screen opens, a TurnOffLoginEvent is posted and this
 * activity finishes.
 */
package com.valvador.shixue.login;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlatix.lib_base.helpers.ToastHelper;
import com.torlatix.lib_base.net.NetUtils;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_db.db.entity.UserInfo;
import com.torlatix.lib_db.db.table_manager.UserInfoManager;
import com.torlatix.lib_util.CommonUtils;
import com.torlatix.lib_util.PhoneFormatCheckUtils;
import com.torlatix.lib_util.TimerScheduleHelper;
import com.valvador.shixue.R;
import com.valvador.shixue.XShiMainActivity;
import com.valvador.shixue.base.XShiBaseMvpActivity;
import com.valvador.shixue.login.event.TurnOffLoginEvent;
import com.valvador.shixue.login.iview.ISendCodeSmsView;
import com.valvador.shixue.login.iview.IVoLidCodeView;
import com.valvador.shixue.login.iview.LoginView;
import com.valvador.shixue.login.presenter.LoginPresenter;
import com.valvador.shixue.login.presenter.SendCodeSmsPresenter;
import com.valvador.shixue.login.presenter.VolidCodePresenter;
import com.valvador.shixue.login.vo.response.LoginResponse;
import com.valvador.shixue.login.vo.response.SendCodeSmsResponse;
import com.valvador.shixue.login.vo.response.VolidCodResponse;

import org.greenrobot.eventbus.EventBus;

public class LoginByMsgActivity extends XShiBaseMvpActivity implements View.OnClickListener, ISendCodeSmsView, IVoLidCodeView, LoginView {

    private EditText mEtAccount;
    private EditText mEtYanZhengMa;
    private TextView mTvSend;
    private TextView mTvLoginByPwd;
    private TextView mBtnLogin;
    private TextView mBtnRegister;
    private ImageView mIvAgreement;
    /**
     * Copy of the account field, set by the account watcher and read again in doLogin; it stays
     * null until the first edit.
     */
    private String mTelPhoneContent;
    /**
     * Copy of the code field, kept the same way as mTelPhoneContent by the code watcher and by
     * doLogin.
     */
    private String  mYZM;
    /**
     * Non-null only while a countdown is running; setBtnSendMsgEnableAndBackGround uses this to
     * leave the send button alone.
     */
    private TimerScheduleHelper mTimerScheduleHelper;
    private SendCodeSmsPresenter mSendCodeSmsPresenter;
    private VolidCodePresenter mVoLidCodePresenter;
    private LoginPresenter mLoginPresenter;
    /**
     * Flipped by both the agreement icon and its surrounding frame; doLogin refuses to continue
     * while it is false.
     */
    private boolean IsAgreeXSAgreement =false;
    private View mViewClearAccount;
    private View mViewClearYzm;

    public static void start(Context context) {
        Intent starter = new Intent(context, LoginByMsgActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected boolean needSetStatusBar() {
        return false;
    }

    @Override
    public int layoutId() {
        return R.layout.activty_layout_by_send_msg;
    }

    @Override
    public void initView() {
        mEtAccount = (EditText)$(R.id.et_account);
        mEtYanZhengMa = (EditText)$(R.id.et_yan_zheng);
        mTvSend = (TextView)$(R.id.tv_send);
        mTvLoginByPwd = (TextView)$(R.id.tv_login_by_pwd);
        mBtnLogin = (TextView)$(R.id.btn_login);
        mBtnRegister = (TextView)$(R.id.btn_register);
        mIvAgreement = (ImageView)$(R.id.iv_agree);
        mViewClearAccount = $(R.id.frame_clear_account);
        mViewClearYzm = $(R.id.frame_clear_yzm);

        mTvSend.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        mBtnRegister.setOnClickListener(this);
        mIvAgreement.setOnClickListener(this);
        mTvLoginByPwd.setOnClickListener(this);
        $(R.id.tv_agreement).setOnClickListener(this);
        $(R.id.frame_status).setOnClickListener(this);
        $(R.id.tv_agreement_native).setOnClickListener(this);
        mViewClearAccount.setOnClickListener(this);
        mViewClearYzm.setOnClickListener(this);
        // The watchers are added after every view has been found, because their callbacks touch
        // mViewClearAccount, mViewClearYzm and the buttons.
        mEtAccount.addTextChangedListener(mEtAccountTextWatcher);
        mEtYanZhengMa.addTextChangedListener(mEtYzmTextWatcher);
        // Both text copies are still null here, so these two calls start the screen with login and
        // send unclickable.
        setBtnLoginEnableAndBackGround();
        setBtnSendMsgEnableAndBackGround();
    }

    @Override
    public void initData() {

    }

    private TextWatcher mEtAccountTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Editing the phone number affects both buttons, because send needs only the number
            // while login needs the number and the code.
            mTelPhoneContent = s.toString();
            setBtnLoginEnableAndBackGround();
            setBtnSendMsgEnableAndBackGround();
            mViewClearAccount.setVisibility(TextUtils.isEmpty(mTelPhoneContent) ? View.GONE : View.VISIBLE);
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
            // Only the login button depends on the code, so the send button is not recomputed
            // here.
            mYZM = s.toString();
            setBtnLoginEnableAndBackGround();
            mViewClearYzm.setVisibility(TextUtils.isEmpty(mYZM) ? View.GONE : View.VISIBLE);
        }
    };

    private void setBtnLoginEnableAndBackGround() {

        // Example: with a number entered and an empty code this is false, so the button is not
        // clickable and shows the pressed background.
        boolean isEnable = !TextUtils.isEmpty(mTelPhoneContent) && !TextUtils.isEmpty(mYZM);

        // setClickable is used rather than setEnabled, so the button still looks active to the
        // system and only the background swap marks the state.
        mBtnLogin.setClickable(isEnable);
        CommonUtils.setViewBackground(mBtnLogin,
                isEnable ? R.drawable.bg_positive_btn : R.drawable.bg_positive_btn_pressed);
    }

    private void setBtnSendMsgEnableAndBackGround() {

        // Returning early keeps the countdown text and colour from being overwritten on each
        // keystroke.
        if (mTimerScheduleHelper != null) {
            return;
        }

        boolean isEnable = !TextUtils.isEmpty(mTelPhoneContent);

        mTvSend.setClickable(isEnable);

        mTvSend.setTextColor(isEnable ? getResources().getColor(R.color.text_3878F9)
                : getResources().getColor(R.color.text_303C50));
        // This runs on every phone edit and resets the label and clickability, except while a
        // countdown is running, when the timer owns the button state.
        mTvSend.setText(getString(R.string.send_yan_zheng_ma));

    }





    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_send:
                sendMsg();
                break;
            case R.id.tv_login_by_pwd:
                // Finishing this activity returns to whatever screen started it.
                finish();
                break;
            case R.id.frame_status:
            // The icon and its frame share one toggle, and the icon's selected state mirrors the
            // flag so its drawable can show the choice.
            case R.id.iv_agree:
                IsAgreeXSAgreement = !IsAgreeXSAgreement;
                mIvAgreement.setSelected(IsAgreeXSAgreement);
                break;
            case R.id.btn_register:
                RegisterActivity.start(_this());
                break;
            case R.id.frame_clear_account:
                clearAccount();
                break;
            case R.id.frame_clear_yzm:
                clearYzm();
                break;
            case R.id.tv_agreement:
                // The same agreement screen is opened with a different string key for each of the
                // two agreement links.
                XShiAgreementActivity.start(_this(),"userService ");
                break;
            case R.id.tv_agreement_native:
                XShiAgreementActivity.start(_this(),"userSecret ");
                break;
            case R.id.btn_login:
                doLogin();
                break;
            default:
                break;
        }

    }

    private void clearAccount() {
        // Setting empty text fires the watcher, which also clears the stored copy and updates the
        // buttons; the visibility line repeats what the watcher already does.
        mEtAccount.setText("");
        mViewClearAccount.setVisibility(View.GONE);
    }

    private void clearYzm() {
        mEtYanZhengMa.setText("");
        mViewClearYzm.setVisibility(View.GONE);
    }

    private void doLogin() {
        // The stored user is cleared before any check, so this happens even when a later check
        // stops the login.
        UserInfoManager.getInstance(_this()).clear();
        // The field is read again here instead of trusting the watcher's copy, so the checks use
        // the text exactly as it is now.
        mTelPhoneContent = mEtAccount.getText().toString();

        if (TextUtils.isEmpty(mTelPhoneContent)) {
            ToastHelper.showCommonToast(this, R.string.account_empty_hint);
            mEtAccount.requestFocus();
            return;
        }

        if (!PhoneFormatCheckUtils.isPhoneLegal(mTelPhoneContent)) {
            ToastHelper.showCommonToast(this, R.string.phone_number_format_error);
            mEtAccount.requestFocus();
            return;
        }

        // The network check comes before the code check, so with no network the user sees the
        // network message even if the code is empty.
        if (!NetUtils.isNetworkAvailable(this)){
            ToastHelper.showCommonToast(this, R.string.error_network_hint);
            return;
        }

        mYZM = mEtYanZhengMa.getText().toString();

        if (TextUtils.isEmpty(mYZM)) {

            ToastHelper.showCommonToast(this, R.string.yan_zheng_ma_empty_hint);
            mEtYanZhengMa.requestFocus();
            return;
        }

        // The agreement is checked last, so every input error is reported before the user is asked
        // to accept the agreement.
        if (!IsAgreeXSAgreement){
            ToastHelper.showCommonToast(this, R.string.please_check_agreement);
            return;
        }

        login();
    }

    private void volidCod() {

        if (mVoLidCodePresenter == null || mVoLidCodePresenter.isDetached()) {
            mVoLidCodePresenter = new VolidCodePresenter(this);
        }

        mVoLidCodePresenter.volidCod(_this(),mTelPhoneContent,mYZM,1);

    }

    @Override
    public void onVoLidCodeStart() {
        showDefaultLoadingDialog(getString(R.string.check_yan_zheng_ma));
    }

    @Override
    public void onVoLidCodeReturned(VolidCodResponse volidCodResponse) {
        dismissDefaultLoadingDialog();

        if (!volidCodResponse.isOK()){
            ToastHelper.showCommonToast(_this(),volidCodResponse.msg);
            return;
        }

        login();

    }

    @Override
    public void onVoLidCodeError(ApiException e) {
        dismissDefaultLoadingDialog();
        ToastHelper.showCommonToast(_this(),e.getDisplayMessage());
    }

    private void login() {

        // The presenter is built on first use and built again once it reports detached, so a
        // detached presenter is never reused.
        if (mLoginPresenter == null || mLoginPresenter.isDetached()){
            mLoginPresenter = new LoginPresenter(this);
        }

        // Login sends the phone number, the PASSWORD constant and the typed code, with the same
        // trailing argument 1 that the other presenter calls pass.
        mLoginPresenter.getLogin(this,mTelPhoneContent,PASSWORD,mYZM,1);
    }

    private static final String PASSWORD = "";

    @Override
    public void onAtLoginStart() {
        showDefaultLoadingDialog(getString(R.string.login_ing));
    }

    @Override
    public void onAtLoginReturned(LoginResponse loginResponse) {

        dismissDefaultLoadingDialog();

        // A non-OK reply shows the server's msg and leaves the screen open so the user can try
        // again.
        if (!loginResponse.isOK()) {
            ToastHelper.showCommonToast(_this(), loginResponse.msg);
            return;
        }

        // The user data is saved before the main activity starts, so that screen can find the
        // logged-in user when it opens.
        loginSuccess(loginResponse);

        XShiMainActivity.start(_this(), false);
        // A TurnOffLoginEvent is posted to the default EventBus for any subscriber before this
        // activity finishes itself.
        EventBus.getDefault().post(new TurnOffLoginEvent());
        finish();
    }

    @Override
    public void onAtLoginError(ApiException e) {

        dismissDefaultLoadingDialog();
        ToastHelper.showCommonToast(_this(),e.getDisplayMessage());
    }

    /**
     * Wraps the response into a UserInfo in LOGIN state and hands it to UserInfoManager.doLogged.
     */
    private void loginSuccess(LoginResponse loginResponse) {
        //登录成功后保存返回的用户信息
        UserInfo userInfo = constructUserInfoStudent(loginResponse);

        UserInfoManager
                .getInstance(this)
                .doLogged(userInfo);
    }

    private UserInfo constructUserInfoStudent(LoginResponse loginResponse) {

        // The argument order must match the UserInfo constructor: account, access token, token
        // type, refresh token, expiry, scope, user id, type, state.
        return new UserInfo(loginResponse.getUsername(), //account
                loginResponse.access_token,  //token
                loginResponse.getToken_type(),
                loginResponse.getRefresh_token(),
                loginResponse.getExpires_in(),
                loginResponse.getScope(),
                loginResponse.getUser_id(),   //user_id
                loginResponse.getType(),   //type
                UserInfo.STATE.LOGIN);   //state

    }

    private void sendMsg() {

        // The text is read fresh, and that value is what gets sent to the presenter.
        String phoneNum = mEtAccount.getText().toString();

        if (TextUtils.isEmpty(phoneNum)) {
            ToastHelper.showCommonToast(this, R.string.account_empty_hint);
            mEtAccount.requestFocus();
            return;
        }

        if (!PhoneFormatCheckUtils.isPhoneLegal(mTelPhoneContent)) {
            ToastHelper.showCommonToast(this, R.string.phone_number_format_error);
            mEtAccount.requestFocus();
            return;
        }

        if (mSendCodeSmsPresenter == null || mSendCodeSmsPresenter.isDetached()) {
            mSendCodeSmsPresenter = new SendCodeSmsPresenter(this);
        }

        // The trailing 1 is passed unchanged, just as in the login call.
        mSendCodeSmsPresenter.sendCodeSms(_this(), phoneNum,1);

    }

    @Override
    public void onSendCodeSmsStart() {

        // The send button is disabled as soon as the request starts, so repeated taps cannot fire
        // a second request. The error callback and a non-OK reply turn it back on.
        setTimeScheduleTvSendStatus(false);
        showDefaultLoadingDialog(getString(R.string.get_yan_zheng_ma));
    }

    @Override
    public void onSendCodeSmsReturned(SendCodeSmsResponse sendCodeSmsResponse) {

        dismissDefaultLoadingDialog();
        if (!sendCodeSmsResponse.isOK()){
            // On a failed reply no countdown starts, so the button is turned back on here for the
            // user to retry.
            setTimeScheduleTvSendStatus(true);
            ToastHelper.showCommonToast(_this(),sendCodeSmsResponse.msg);
            return;
        }

        // A countdown starts only after the server confirms the code was sent.
        startTimerSchedule();
    }

    @Override
    public void onSendCodeSmsError(ApiException e) {
        dismissDefaultLoadingDialog();
        setTimeScheduleTvSendStatus(true);
        ToastHelper.showCommonToast(_this(),e.getDisplayMessage());
    }

    private void startTimerSchedule() {

        // Any earlier countdown is cancelled first, so two timers never write to the same label.
        if (mTimerScheduleHelper != null) {
            mTimerScheduleHelper.cancel();
        }
        mTimerScheduleHelper = new TimerScheduleHelper();
        mTimerScheduleHelper.start(0, 1, new TimerScheduleHelper.CallBackListener() {

            @Override
            public void onTick(int time) {

                // A negative tick marks the end of the countdown. The button is turned back on,
                // the label becomes the resend text, and the field is set to null so phone edits
                // can manage the button again.
                if (time < 0) {

                    setTimeScheduleTvSendStatus(true);
                    mTvSend.setText(getString(R.string.re_send));
                    mTimerScheduleHelper.cancel();
                    mTimerScheduleHelper = null;

                } else {

                    setTimeScheduleTvSendStatus(false);
                    // The label is formatted from time_hint using the current tick value, and the
                    // button stays unclickable on each tick.
                    mTvSend.setText(getString(R.string.time_hint, time));

                }
            }
        });
    }

    private void setTimeScheduleTvSendStatus(boolean isEnable) {
        mTvSend.setClickable(isEnable);
        // The disabled colour here differs from the one used in setBtnSendMsgEnableAndBackGround,
        // so a countdown or a request in progress looks different from a button with no number
        // entered.
        mTvSend.setTextColor(isEnable ? getResources().getColor(R.color.text_3878F9)
                : getResources().getColor(R.color.title_331d1b1b));
    }

    @Override
    protected void onDestroy() {

        // The running countdown is cancelled before the activity is torn down, so later ticks do
        // not update views that are gone.
        if (mTimerScheduleHelper != null) {
            mTimerScheduleHelper.cancel();
        }
        super.onDestroy();
    }

}
