/*
 * Runs the password login screen. If a user is already stored, it goes straight to the main
 * screen; otherwise it validates the phone number, the password and the agreement toggle, then
 * sends the request through LoginPresenter. The presenter reports back through the LoginView
 * callbacks, which store the returned user and open the main screen. mTelAccount and mPwd are kept
 * in step with the two input fields by text watchers, and those watchers decide whether the login
 * button is enabled. Any view-intent link query is passed on as a sticky event, and a
 * forgot-password result fills in the form and starts the login itself.
 */
package com.valvador.shixue.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.torlatix.lib_util.PassWordFormatCheckUtils;
import com.torlatix.lib_util.PhoneFormatCheckUtils;
import com.valvador.shixue.R;
import com.valvador.shixue.XShiMainActivity;
import com.valvador.shixue.base.XShiBaseMvpActivity;
import com.valvador.shixue.login.event.TurnOffLoginEvent;
import com.valvador.shixue.login.iview.LoginView;
import com.valvador.shixue.login.presenter.LoginPresenter;
import com.valvador.shixue.login.vo.response.LoginResponse;
import com.valvador.shixue.main.modules.home.event.H5OpenAppEvent;

import io.reactivex.annotations.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends XShiBaseMvpActivity implements View.OnClickListener, LoginView {


    /**
     * PWD_ORI means the password is shown as plain text and PWD_NOT_ORI means it is masked;
     * hideAndShowPwd flips between them.
     */
    private static final int PWD_ORI = 0x00;
    private static final int PWD_NOT_ORI = 0x01;


    private EditText mEtAccount;
    private EditText mEtPwd;
    private TextView mBtnRegister;
    private TextView mBtnLogin;
    private ImageView mIvEyes;
    private ImageView mIvAgreement;
    /**
     * These mirror the two fields through the text watchers; doLogin re-reads them from the fields
     * before checking, and the forgot-password result also sets them.
     */
    private String mTelAccount;
    private String mPwd;


    private View mViewClearAccount;
    private View mViewClearPwd;

    /**
     * Starts as masked, so the first tap on the eye shows the password.
     */
    private int mCurrentPwdStatus = PWD_NOT_ORI;
    private boolean isActivityTaskRoot = true;

    /**
     * Must be true before doLogin sends anything; every change is copied into mIvAgreement's
     * selected state.
     */
    private boolean IsAgreeXSAgreement = false;

    /**
     * Only the forgot-password result sets this; otherwise it stays false and is passed to
     * XShiMainActivity.start.
     */
    private boolean mIsFromRegister;//是否来源于注册的界面


    public static void actionStart(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK empties the existing task, so the login screen becomes its
        // root; this is what the isTaskRoot check in onCreate relies on.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A second instance that is not the task root closes at once, so only one login screen
        // stays alive.
        isActivityTaskRoot = isActivityTaskRoot();
        if (!isActivityTaskRoot) {
            finish();
            return;
        }
    }

    /**
     * 判断该页面是否是任务栈的根页面，且不是被带到前台的实例。
     * 若不是，则马上执行finish方法，并return，
     * 这样子就能保证该页面不会被多次创建了。
     */
    private boolean isActivityTaskRoot() {
        if (!isTaskRoot()) {
            return false;
        } else {
            // With no intent the instance counts as root; otherwise it counts only if the
            // BROUGHT_TO_FRONT bit is clear, so an instance merely brought back to the front is
            // rejected.
            return getIntent() == null || ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) == 0);
        }
    }

    @Override
    public int layoutId() {
        return R.layout.activty_layout_login;
    }


    @Override
    public void initView() {
        mEtAccount = $(R.id.et_account);
        mEtPwd = $(R.id.et_pwd);
        mBtnLogin = $(R.id.btn_login);
        mBtnRegister = $(R.id.btn_register);
        mIvAgreement = $(R.id.iv_agree);
        mIvEyes = $(R.id.iv_eyes);
        mViewClearAccount = $(R.id.frame_clear_account);
        mViewClearPwd = $(R.id.frame_clear_pwd);
        mBtnLogin.setOnClickListener(this);
        mBtnRegister.setOnClickListener(this);
        $(R.id.tv_forget_password).setOnClickListener(this);
        $(R.id.tv_login_by_yz).setOnClickListener(this);
        $(R.id.frame_eyes).setOnClickListener(this);
        $(R.id.frame_status).setOnClickListener(this);
        $(R.id.tv_agreement).setOnClickListener(this);
        $(R.id.tv_agreement_native).setOnClickListener(this);
        $(R.id.iv_direct_into).setOnClickListener(this);
        mIvAgreement.setOnClickListener(this);
        mIvEyes.setOnClickListener(this);
        mViewClearAccount.setOnClickListener(this);
        mViewClearPwd.setOnClickListener(this);
        mEtAccount.addTextChangedListener(mEtAccountTextWatcher);
        mEtPwd.addTextChangedListener(mEtPwdTextWatcher);
        // Both strings are still null here, so the button starts disabled until both fields have
        // text.
        setBtnLoginEnableAndBackGround();
        // initView runs inside super.onCreate, before the task-root guard, so a link is read even
        // when this instance then finishes; the main screen picks up the sticky event.
        handlerH5JumpApp();
        //已登录过则直接进入主界面
        getUserInfo();


    }

    @Override
    public void initData() {

    }

    /**
     * 获取相关H5界面的传递数据，然后进行跳转相关的界面
     */
    private void handlerH5JumpApp() {
        Intent intent = getIntent();
        String action = intent.getAction();
        // Only view intents that carry data are handled; a missing query parameter reaches the
        // event as null. Posting it sticky lets a subscriber that registers later still receive
        // it.
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (null != uri) {
                String type = uri.getQueryParameter("type");
                String id = uri.getQueryParameter("id");
                String mode = uri.getQueryParameter("mode");
                //发送数据使用代码中获取到的数据
                EventBus.getDefault().postSticky(new H5OpenAppEvent(type, id, mode));
            }
        }
    }

    private void test() {
        mEtAccount.setText("13800000000");
        mEtPwd.setText("your_password");
        IsAgreeXSAgreement = true;
        mIvAgreement.setSelected(IsAgreeXSAgreement);
    }

    private void getUserInfo() {
        // A stored current user means a session already exists, so the form is skipped.
        UserInfo userInfo = UserInfoManager.getInstance(_this()).getCurrentLoginUser();
        if (userInfo != null) {
            XShiMainActivity.start(_this(), mIsFromRegister);
            this.finish();
        }
    }


    private void setBtnLoginEnableAndBackGround() {
        // The button is enabled only when both strings are non-empty; for example, an account of
        // "13800000000" with an empty password gives the disabled, pressed-looking background.
        boolean isActive = true;

        if (TextUtils.isEmpty(mTelAccount) || TextUtils.isEmpty(mPwd)) {
            isActive = false;
        }

        mBtnLogin.setClickable(isActive);
        int background = isActive ? R.drawable.bg_positive_btn : R.drawable.bg_positive_btn_pressed;
        CommonUtils.setViewBackground(mBtnLogin, background);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                doLogin();
                break;

            case R.id.btn_register:
                doRegister();
                break;

            case R.id.frame_clear_account:
                clearAccount();
                break;

            case R.id.frame_clear_pwd:
                clearPwd();
                break;
            case R.id.frame_eyes:
            case R.id.iv_eyes:
                hideAndShowPwd();
                break;
            case R.id.frame_status:
            case R.id.iv_agree:
                //改变是否同意保密协议的状态
                IsAgreeXSAgreement = !IsAgreeXSAgreement;
                mIvAgreement.setSelected(IsAgreeXSAgreement);
                break;
            case R.id.iv_direct_into:
                //直接进入软件主目录界面
                XShiMainActivity.start(this, false);
                this.finish();
                break;
            case R.id.tv_agreement:
                XShiAgreementActivity.start(_this(), "userService ");
                break;
            case R.id.tv_agreement_native:
                XShiAgreementActivity.start(_this(), "userSecret ");
                break;
            case R.id.tv_forget_password:
                /**忘记密码*/
                ForgetPassWordActivity.startForResult(_this());
                break;
            case R.id.tv_login_by_yz:
                /**验证码登陆*/
                LoginByMsgActivity.start(_this());
                break;
        }
    }

    private void clearAccount() {
        mEtAccount.setText("");
        mViewClearAccount.setVisibility(View.GONE);
    }

    private void clearPwd() {
        mEtPwd.setText("");
        mViewClearPwd.setVisibility(View.GONE);
    }


    private void hideAndShowPwd() {

        // Each call swaps between plain and masked display and the matching eye icon.
        if (mCurrentPwdStatus == PWD_NOT_ORI) {

            mCurrentPwdStatus = PWD_ORI;
            mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mIvEyes.setImageResource(R.drawable.icon_pwd_ori);

        } else if (mCurrentPwdStatus == PWD_ORI) {

            mCurrentPwdStatus = PWD_NOT_ORI;
            mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mIvEyes.setImageResource(R.drawable.icon_pwd_dot);
        }
        // After the swap, this puts the cursor at the end of the typed password.
        if (!TextUtils.isEmpty(mPwd)) {
            mEtPwd.setSelection(mPwd.length());
        }
    }

    /**
     * 执行登录的真正动作
     * 里面一定要进行，数据的清理
     */
    private void doLogin() {
        //先进行账号登录的清理工作
        UserInfoManager manager = UserInfoManager.getInstance(_this());
        // The stored user is cleared before any check, so even input that fails validation leaves
        // no logged-in user behind.
        manager.clear();
        //check the legality of entered data_db and login account
        mTelAccount = mEtAccount.getText().toString();
        if (TextUtils.isEmpty(mTelAccount)) {
            ToastHelper.showCommonToast(this, R.string.account_empty_hint);
            mEtAccount.requestFocus();
            return;
        }
        if (!PhoneFormatCheckUtils.isPhoneLegal(mTelAccount)) {
            ToastHelper.showCommonToast(this, R.string.phone_number_format_error);
            mEtAccount.requestFocus();
            return;
        }
        mPwd = mEtPwd.getText().toString();
        if (TextUtils.isEmpty(mPwd)) {
            ToastHelper.showCommonToast(this, R.string.password_empty_hint);
            mEtPwd.requestFocus();
            return;
        }
        // The allowed length is 6 to 32 characters inclusive: "12345" (5) is rejected here, while
        // "123456" goes on to the format check.
        if (mPwd.length() < 6 || mPwd.length() > 32) {
            ToastHelper.showCommonToast(this, R.string.password_length_hint);
            mEtPwd.requestFocus();
            return;
        }
        if (!PassWordFormatCheckUtils.isPasswordLegal(mPwd)) {
            ToastHelper.showCommonToast(this, R.string.password_format_error);
            mEtPwd.requestFocus();
            return;
        }
        // The agreement check moves focus nowhere; it only shows a toast.
        if (!IsAgreeXSAgreement) {
            ToastHelper.showCommonToast(this, R.string.please_check_agreement);
            return;
        }
        //if network unavailable
        if (!NetUtils.isNetworkAvailable(this)) {
            ToastHelper.showCommonToast(this, R.string.error_network_hint);
            return;
        }
        login();
    }

    private LoginPresenter mLoginPresenter;

    /**
     * 调用Presenter的方法发送登录请求
     */
    private void login() {
        // The presenter is created on first use and created again if it reports being detached.
        if (mLoginPresenter == null || mLoginPresenter.isDetached()) {
            mLoginPresenter = new LoginPresenter(this);
        }
        mLoginPresenter.getLogin(this, mTelAccount, mPwd, "", 0);
    }

    @Override
    public void onAtLoginStart() {
        showDefaultLoadingDialog(getString(R.string.login_ing));
    }

    @Override
    public void onAtLoginReturned(LoginResponse response) {
        dismissDefaultLoadingDialog();
        // On a failed response the server message is shown and the user stays on this screen.
        if (!response.isOK()) {
            ToastHelper.showCommonToast(this, response.msg);
            return;
        }

        // The user must be stored before the main screen starts, because getUserInfo-style checks
        // read the current login user from UserInfoManager.
        loginSuccess(response);
        XShiMainActivity.start(_this(), mIsFromRegister);
        this.finish();
    }

    @Override
    public void onAtLoginError(ApiException apiException) {
        // Request errors close the loading dialog and show the exception's display message; the
        // form keeps its input.
        dismissDefaultLoadingDialog();
        ToastHelper.showCommonToast(this, apiException.getDisplayMessage());
    }

    ///////////////////////////////////////////////////////////////////////////
    // doneLogin and its Sequences
    ///////////////////////////////////////////////////////////////////////////

    //the login success and do the next thing
    private void loginSuccess(LoginResponse response) {
        UserInfo userInfo = constructUserInfoStudent(response);
        UserInfoManager.getInstance(this).doLogged(userInfo);
    }

    private UserInfo constructUserInfoStudent(LoginResponse loginResponse) {
        // The access token is read straight from the field, the other values come from getters,
        // and the state is always LOGIN.
        return new UserInfo(loginResponse.getUsername(),
                loginResponse.access_token,
                loginResponse.getToken_type(),
                loginResponse.getRefresh_token(),
                loginResponse.getExpires_in(),
                loginResponse.getScope(),
                loginResponse.getUser_id(),
                loginResponse.getType(),
                UserInfo.STATE.LOGIN
        );
    }

    //to RegisterActivity activity
    private void doRegister() {
        RegisterActivity.start(_this());
    }

    @Override
    protected boolean needSetStatusBar() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // On an OK result with data, the returned account and password are put into the fields.
        // Those setText calls fire the watchers again, so the button state updates, the agreement
        // is marked as accepted, and login is then started.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ForgetPassWordActivity.REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    if (data == null) return;
                    //获取返回的账号和密码
                    mTelAccount = data.getStringExtra(ForgetPassWordActivity.EXTRA_TEL);
                    mPwd = data.getStringExtra(ForgetPassWordActivity.EXTRA_PWD);
                    mIsFromRegister = data.getBooleanExtra(ForgetPassWordActivity.EXTRA_FROM_REGISTER, false);
                    mEtAccount.setText(mTelAccount);
                    mEtPwd.setText(mPwd);
                    IsAgreeXSAgreement = true;
                    mIvAgreement.setSelected(IsAgreeXSAgreement);
                    // After 300 ms the click goes through onClick to doLogin, which checks the
                    // filled-in values again before sending.
                    mBtnLogin.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mBtnLogin.performClick();
                        }
                    }, 300);
                }
                break;

            default:
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void turnOffLoginEvent(TurnOffLoginEvent turnOffLoginEvent) {
        this.finish();
    }

    ///////////////////////////////////////////////////////////////////////////
    // listeners of text change on edit text.
    ///////////////////////////////////////////////////////////////////////////


    private TextWatcher mEtAccountTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit updates the cached account, the button state, and the clear icon, which
            // is hidden when the field is empty.
            mTelAccount = s.toString();
            setBtnLoginEnableAndBackGround();
            mViewClearAccount.setVisibility(TextUtils.isEmpty(mTelAccount) ? View.GONE : View.VISIBLE);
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
            // Does the same for the password: caches it, re-evaluates the button, and shows the
            // clear icon only while the field has text.
            mPwd = s.toString();
            setBtnLoginEnableAndBackGround();
            mViewClearPwd.setVisibility(TextUtils.isEmpty(mPwd) ? View.GONE : View.VISIBLE);
        }
    };
}
