/*
 * Drives the sign-up screen: three inputs (phone, password, SMS code) feed text watchers that copy
 * their text into fields and switch the register and send-code controls on or off. Tapping send
 * checks the phone and asks SendCodeSmsPresenter for a code. On success a countdown keeps the send
 * control disabled and relabels it on each tick. Tapping register re-reads and checks every input,
 * then runs two requests in a fixed order: VolidCodePresenter checks the code first, and only its
 * OK reply starts RegisterPresenter. A successful registration hands the phone and password back
 * to the caller as the activity result and closes the screen.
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
import com.valvador.shixue.login.iview.IRegisterView;
import com.valvador.shixue.login.iview.ISendCodeSmsView;
import com.valvador.shixue.login.iview.IVoLidCodeView;
import com.valvador.shixue.login.presenter.RegisterPresenter;
import com.valvador.shixue.login.presenter.SendCodeSmsPresenter;
import com.valvador.shixue.login.presenter.VolidCodePresenter;
import com.valvador.shixue.login.vo.response.RegisterResponse;
import com.valvador.shixue.login.vo.response.SendCodeSmsResponse;
import com.valvador.shixue.login.vo.response.VolidCodResponse;

/**
 * 注册页
 */

public class RegisterActivity extends XShiBaseMvpActivity implements View.OnClickListener, ISendCodeSmsView, IVoLidCodeView, IRegisterView {

    private TextView mTvSend;
    private TextView mBtnRegister;
    private EditText mEtAccount;
    private EditText mEtPwd;
    private EditText mEtYanZM;
    private TextView mTvPhoneErrorHint;
    private TextView mTvYzmErrorHint;
    private View mViewClearAccount;
    private View mViewClearPwd;
    private View mViewClearYzm;
    private ImageView mIvEyes;
    private TimerScheduleHelper mTimerScheduleHelper;
    /**
     * True while the SMS countdown runs. The account watcher reads it so that typing does not
     * reset the send control in the middle of a countdown.
     */
    private boolean mIsTimeDown;
    private SendCodeSmsPresenter mSendCodeSmsPresenter;
    private VolidCodePresenter mVoLidCodePresenter;
    private RegisterPresenter mRegisterPresenter;
    /**
     * Password display states: PWD_ORI shows the text as typed and PWD_NOT_ORI masks it. The
     * screen starts masked.
     */
    private static final int PWD_ORI = 0;
    private static final int PWD_NOT_ORI = 1;
    private int mCurrentPwdStatus = PWD_NOT_ORI;
    /**
     * Copies of the three inputs. The text watchers update them on every edit and doRegister reads
     * them again from the fields. They stay null until the first edit, and TextUtils.isEmpty
     * treats null as empty.
     */
    private String mTelAccount;
    private String mPwd;
    private String mYZM;

    /**
     * Starts the screen for a result under ForgetPassWordActivity.REQUEST_CODE. On success,
     * setData returns the phone, the password and a from-register flag under
     * ForgetPassWordActivity's extra keys.
     */
    public static void start (Activity activity) {
        activity.startActivityForResult(new Intent(activity, RegisterActivity.class), ForgetPassWordActivity.REQUEST_CODE);
    }


    @Override
    public int layoutId() {
        return R.layout.activty_layout_register;
    }

    @Override
    public void initView() {
        LeftIconHeader header = (LeftIconHeader) $(R.id.header);
        header.setOnTitleClickListener(new BaseHeader.OnTitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {

            }
        });

        mEtAccount = $(R.id.et_account);
        mTvPhoneErrorHint = $(R.id.tv_phone_error_hint);
        mEtPwd = $(R.id.et_pwd);
        mEtYanZM = $(R.id.et_yan_zheng);
        mTvYzmErrorHint = $(R.id.tv_yzm_error_hint);
        // Both error hints start hidden and appear only after a failed check.
        mTvPhoneErrorHint.setVisibility(View.GONE);
        mTvYzmErrorHint.setVisibility(View.GONE);
        mTvSend = $(R.id.tv_send);
        mBtnRegister = $(R.id.btn_register);
        mIvEyes = $(R.id.iv_eyes);
        mViewClearAccount = $(R.id.frame_clear_account);
        mViewClearPwd = $(R.id.frame_clear_pwd);
        mViewClearYzm = $(R.id.frame_clear_yzm);

        mBtnRegister.setOnClickListener(this);
        mTvSend.setOnClickListener(this);
        $(R.id.frame_eyes).setOnClickListener(this);
        mIvEyes.setOnClickListener(this);
        mViewClearAccount.setOnClickListener(this);
        mViewClearPwd.setOnClickListener(this);
        mViewClearYzm.setOnClickListener(this);

        mEtAccount.addTextChangedListener(mEtAccountTextWatcher);
        mEtPwd.addTextChangedListener(mEtPwdTextWatcher);
        mEtYanZM.addTextChangedListener(mEtYzmTextWatcher);

        // These calls come after the setOnClickListener calls above, because setting a click
        // listener makes a view clickable again. Run earlier, their disabled state on the empty
        // form would be undone.
        setBtnLoginEnableAndBackGround();
        setBtnSendMsgEnableAndBackGround();
    }


    /**
     * Makes the register control clickable only when phone, password and code are all non-empty;
     * for example, phone and password typed with an empty code gives false. It checks only that
     * text is present, since the format checks wait for doRegister. The pressed background serves
     * as the disabled look.
     */
    private void setBtnLoginEnableAndBackGround() {
        boolean isEnable = true;
        if (TextUtils.isEmpty(mTelAccount) || TextUtils.isEmpty(mPwd) || TextUtils.isEmpty(mYZM)) {
            isEnable = false;
        }
        mBtnRegister.setClickable(isEnable);
        CommonUtils.setViewBackground(mBtnRegister, isEnable ? R.drawable.bg_positive_btn : R.drawable.bg_positive_btn_pressed);
    }


    /**
     * Enables sending once any phone text exists and resets the label to the send text. It must
     * not run during a countdown, or it would overwrite the remaining-time label and re-enable
     * sending.
     */
    private void setBtnSendMsgEnableAndBackGround() {
        boolean isEnable = true;
        if (TextUtils.isEmpty(mTelAccount)) {
            isEnable = false;
        }
        mTvSend.setClickable(isEnable);
        mTvSend.setTextColor(isEnable ?
                getResources().getColor(R.color.text_3878F9) : getResources().getColor(R.color.text_303C50));
        mTvSend.setText(getString(R.string.send_yan_zheng_ma));
    }


    @Override
    public void onClick(View view) {
        // The eye icon and its frame share one case, so a tap on either toggles the password
        // display.
        switch (view.getId()) {
            case R.id.tv_send :
                sendMsg();
                break;
            case R.id.btn_register :
                doRegister();
                break;
            case R.id.frame_clear_account:
                clearAccount();
                break;
            case R.id.frame_clear_pwd:
                clearPwd();
                break;
            case R.id.frame_clear_yzm:
                clearYzm();
                break;
            case R.id.iv_eyes:
            case R.id.frame_eyes:
                hideAndShowPwd();
                break;
            default:
                break;
        }

    }

    /**
     * Setting empty text fires the account watcher, which disables the register control and,
     * outside a countdown, the send control.
     */
    private void clearAccount() {
        mEtAccount.setText("");
        mViewClearAccount.setVisibility(View.GONE);
        mTvPhoneErrorHint.setVisibility(View.GONE);
    }

    private void clearPwd() {
        mEtPwd.setText("");
        mViewClearPwd.setVisibility(View.GONE);
    }

    private void clearYzm() {
        mEtYanZM.setText("");
        mViewClearYzm.setVisibility(View.GONE);
        mTvYzmErrorHint.setVisibility(View.GONE);
    }

    /**
     * Flips between PWD_NOT_ORI and PWD_ORI, swapping both the transformation method and the eye
     * icon. The cursor is then put after the last character; mPwd is kept in step by the watcher,
     * so its length matches the field.
     */
    private void hideAndShowPwd() {
        if (mCurrentPwdStatus == PWD_NOT_ORI) {
            mCurrentPwdStatus = PWD_ORI;
            mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mIvEyes.setImageResource(R.drawable.icon_pwd_ori);
        } else if (mCurrentPwdStatus == PWD_ORI) {
            mCurrentPwdStatus = PWD_NOT_ORI;
            mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mIvEyes.setImageResource(R.drawable.icon_pwd_dot);
        }
        if (!TextUtils.isEmpty(mPwd)) {
            mEtPwd.setSelection(mPwd.length());
        }
    }


    /**
     * Checks run in a fixed order and stop at the first failure, each with a toast and focus on
     * the failing field: empty phone, phone format, empty password, length, password format, empty
     * code, then network. Both hints are hidden first so that only the current failure shows.
     */
    private void doRegister() {
        mTvYzmErrorHint.setVisibility(View.GONE);
        mTvPhoneErrorHint.setVisibility(View.GONE);
        // Reads the field itself instead of relying on the copy kept by the watcher.
        mTelAccount = mEtAccount.getText().toString();
        if (TextUtils.isEmpty(mTelAccount)) {
            ToastHelper.showCommonToast(RegisterActivity.this, R.string.account_empty_hint);
            mEtAccount.requestFocus();
            return;
        }

        if (!PhoneFormatCheckUtils.isPhoneLegal(mTelAccount)) {
            ToastHelper.showCommonToast(RegisterActivity.this, R.string.phone_number_format_error);
            mTvPhoneErrorHint.setVisibility(View.VISIBLE);
            mEtAccount.requestFocus();
            return;
        }

        mPwd = mEtPwd.getText().toString();
        if (TextUtils.isEmpty(mPwd)) {
            ToastHelper.showCommonToast(RegisterActivity.this, R.string.password_empty_hint);
            mEtPwd.requestFocus();
            return;
        }

        // The length must be 6 to 32 inclusive: 5 characters fail, 6 and 32 pass, 33 fails.
        if (mPwd.length() < 6 || mPwd.length() > 32) {
            ToastHelper.showCommonToast(RegisterActivity.this, R.string.password_length_hint);
            mEtPwd.requestFocus();
            return;
        }

        if (!PassWordFormatCheckUtils.isPasswordLegal(mPwd)) {
            ToastHelper.showCommonToast(RegisterActivity.this, R.string.password_format_error);
            mEtPwd.requestFocus();
            return;
        }

        mYZM = mEtYanZM.getText().toString();
        if (TextUtils.isEmpty(mYZM)) {
            ToastHelper.showCommonToast(RegisterActivity.this, R.string.yan_zheng_ma_empty_hint);
            mEtYanZM.requestFocus();
            return;
        }

        if (!NetUtils.isNetworkAvailable(this)) {
            ToastHelper.showCommonToast(this, R.string.error_network_hint);
            return;
        }

        // Registration is not requested here. It starts only after the code check succeeds, in
        // onVoLidCodeReturned.
        volidCod();
    }


    private TextWatcher mEtAccountTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Every edit hides the phone hint and updates the register control. While mIsTimeDown
            // is set, the send control is left alone so the countdown keeps its label and disabled
            // state.
            mTelAccount = editable.toString();
            setBtnLoginEnableAndBackGround();
            mTvPhoneErrorHint.setVisibility(View.GONE);
            boolean hasAccount = !TextUtils.isEmpty(mTelAccount);
            mViewClearAccount.setVisibility(hasAccount ? View.VISIBLE : View.GONE);
            if (mIsTimeDown) {
                return;
            }
            setBtnSendMsgEnableAndBackGround();
        }
    };

    private TextWatcher mEtPwdTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            mPwd = editable.toString();
            setBtnLoginEnableAndBackGround();
            mViewClearPwd.setVisibility(TextUtils.isEmpty(mPwd) ? View.GONE : View.VISIBLE);
        }
    };

    private TextWatcher mEtYzmTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            mYZM = editable.toString();
            setBtnLoginEnableAndBackGround();
            mTvYzmErrorHint.setVisibility(View.GONE);
            mViewClearYzm.setVisibility(TextUtils.isEmpty(mYZM) ? View.GONE : View.VISIBLE);
        }
    };


    /**
     * The presenter is created on first use and replaced once it reports itself detached, so one
     * instance serves repeated taps. The other two presenters follow the same pattern.
     */
    private void volidCod() {
        if (mVoLidCodePresenter == null || mVoLidCodePresenter.isDetached()) {
            mVoLidCodePresenter = new VolidCodePresenter(this);
        }
        mVoLidCodePresenter.volidCod(_this(), mTelAccount, mYZM, 0);
    }




    @Override
    public void onVoLidCodeStart() {
        showDefaultLoadingDialog(getString(R.string.check_yan_zheng_ma));
    }

    @Override
    public void onVoLidCodeReturned(VolidCodResponse response) {
        dismissDefaultLoadingDialog();
        // A reply that is not OK shows its message and ends the chain before register is called.
        if (!response.isOK()) {
            ToastHelper.showCommonToast(_this(), response.msg);
            return;
        }

        register();

    }

    @Override
    public void onVoLidCodeError(ApiException e) {
        dismissDefaultLoadingDialog();
        ToastHelper.showCommonToast(_this(), e.getDisplayMessage());
        // Only code 500 also shows the message inline under the code field; other errors get the
        // toast alone. The next edit of the code hides it again through the watcher.
        if (e.getCode() == 500) {
            mTvYzmErrorHint.setVisibility(View.VISIBLE);
            mTvYzmErrorHint.setText(e.getDisplayMessage());
        }
    }

    private void register() {
        if (mRegisterPresenter == null || mRegisterPresenter.isDetached()) {
            mRegisterPresenter = new RegisterPresenter(this);
        }
        // Sends the phone and password captured by doRegister; the code checked just before is not
        // passed.
        mRegisterPresenter.register(_this(), mTelAccount, mPwd);
    }

    @Override
    public void onRegisterStart() {
        showDefaultLoadingDialog(getString(R.string.registing));
    }

    @Override
    public void onRegisterReturned(RegisterResponse response) {
        dismissDefaultLoadingDialog();
        if (!response.isOK()) {
            ToastHelper.showCommonToast(_this(), response.msg);
            return;
        }
        ToastHelper.showCommonToast(_this(), getString(R.string.registing_success));
        // The result is set before finish so the caller receives RESULT_OK together with the
        // extras.
        setData();
        finish();
    }

    /**
     * Builds the result read by the activity that called start, carrying the new phone and
     * password plus EXTRA_FROM_REGISTER set to true.
     */
    private void setData() {
        Intent intent = new Intent();
        intent.putExtra(ForgetPassWordActivity.EXTRA_TEL, mTelAccount);
        intent.putExtra(ForgetPassWordActivity.EXTRA_PWD, mPwd);
        intent.putExtra(ForgetPassWordActivity.EXTRA_FROM_REGISTER, true);
        setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void onRegisterError(ApiException e) {
        dismissDefaultLoadingDialog();
        ToastHelper.showCommonToast(_this(), e.getDisplayMessage());
    }


    /**
     * Checks the phone the same way doRegister does, but into a local variable, so mTelAccount is
     * not changed.
     */
    private void sendMsg() {
        mTvPhoneErrorHint.setVisibility(View.GONE);
        String accout = mEtAccount.getText().toString();
        if (TextUtils.isEmpty(accout)) {
            ToastHelper.showCommonToast(RegisterActivity.this, R.string.account_empty_hint);
            mEtAccount.requestFocus();
            return;
        }

        if (!PhoneFormatCheckUtils.isPhoneLegal(accout)) {
            ToastHelper.showCommonToast(RegisterActivity.this, R.string.phone_number_format_error);
            mTvPhoneErrorHint.setVisibility(View.VISIBLE);
            mEtAccount.requestFocus();
            return;
        }

        if (mSendCodeSmsPresenter == null || mSendCodeSmsPresenter.isDetached()) {
            mSendCodeSmsPresenter = new SendCodeSmsPresenter(this);
        }
        mSendCodeSmsPresenter.sendCodeSms(_this(), accout, 0);
    }

    @Override
    public void onSendCodeSmsStart() {
        // The button is disabled before the request so repeated taps cannot send several SMS
        // requests. A failed or refused request re-enables it.
        setTimeScheduleTvSendStatus(false);
        showDefaultLoadingDialog(getString(R.string.get_yan_zheng_ma));
    }

    @Override
    public void onSendCodeSmsReturned(SendCodeSmsResponse response) {
        dismissDefaultLoadingDialog();
        if (!response.isOK()) {
            setTimeScheduleTvSendStatus(true);
            ToastHelper.showCommonToast(_this(), response.msg);
            return;
        }
        // Only an OK reply starts the countdown; both failure paths re-enable sending at once.
        startTimerSchedule();
    }

    @Override
    public void onSendCodeSmsError(ApiException e) {
        dismissDefaultLoadingDialog();
        setTimeScheduleTvSendStatus(true);
        ToastHelper.showCommonToast(_this(), e.getDisplayMessage());
    }



    /**
     * Cancels any running countdown first so that two timers never drive the label. A tick with a
     * value of zero or more marks the countdown as running, keeps sending disabled and shows the
     * value through time_hint. A negative value ends it: sending is re-enabled and relabelled
     * re_send, the timer is cancelled and cleared, and mIsTimeDown is cleared so the account
     * watcher can update the control again.
     */
    private void startTimerSchedule() {
        if (mTimerScheduleHelper != null) {
            mTimerScheduleHelper.cancel();
        }
        mTimerScheduleHelper = new TimerScheduleHelper();
        mTimerScheduleHelper.start(0, 1, new TimerScheduleHelper.CallBackListener() {
            @Override
            public void onTick(int currentTime) {
                if (currentTime < 0) {//停止
                    setTimeScheduleTvSendStatus(true);
                    mTvSend.setText(getString(R.string.re_send));
                    mTimerScheduleHelper.cancel();
                    mTimerScheduleHelper = null;
                    mIsTimeDown = false;
                } else {
                    mIsTimeDown = true;
                    setTimeScheduleTvSendStatus(false);
                    mTvSend.setText(getString(R.string.time_hint, currentTime));
                }
            }
        });
    }

    /**
     * Changes only clickability and colour, not the label, so the countdown or re-send text stays
     * in place.
     */
    private void setTimeScheduleTvSendStatus(boolean isEnable) {
        mTvSend.setClickable(isEnable);
        mTvSend.setTextColor(isEnable ? getResources().getColor(R.color.text_3878F9) : getResources().getColor(R.color.title_331d1b1b));
    }


    @Override
    protected void onDestroy() {
        // Cancelling the countdown stops its ticks from updating views of a destroyed activity.
        if (mTimerScheduleHelper != null) {
            mTimerScheduleHelper.cancel();
            mIsTimeDown = true;
        }
        super.onDestroy();
    }

    @Override
    public void initData() {

    }


}
