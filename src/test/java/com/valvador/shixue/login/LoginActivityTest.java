/*
 * Tests password login on LoginActivity, built from the app's launcher intent with the server
 * already running. enter fills both fields, ticks the agreement only when asked, and presses
 * login. The tests then wait for the screen to finish or for the server's toast. Input checks need
 * no wait, because they run before any request is sent. A direct LoginManager call checks how the
 * password request is sent.
 */
package com.valvador.shixue.login;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.torlatix.lib_db.db.entity.UserInfo;
import com.torlatix.lib_db.db.table_manager.UserInfoManager;
import com.valvador.shixue.R;
import com.valvador.shixue.TestSupport;
import com.valvador.shixue.XShiMainActivity;
import com.valvador.shixue.login.manager.LoginManager;
import com.valvador.shixue.login.vo.request.LoginRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Password login on the launcher screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private Application app;
    private LoginActivity login;

    @Before
    public void setUp() {
        // Makes sure the server is running before the screen can send anything.
        TestSupport.server();
        app = RuntimeEnvironment.getApplication();
        // The screen is built with the intent the launcher would use.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        login = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
    }

    private void enter(String phone, String password, boolean tickAgreement) {
        ((EditText) login.findViewById(R.id.et_account)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        // Leaving the box unticked lets badInputIsRefusedBeforeAnyRequest reach the agreement
        // check.
        if (tickAgreement) {
            login.findViewById(R.id.iv_agree).performClick();
        }
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void passwordLoginStoresUserAndOpensMain() {
        enter("13800000000", "abc123456", true);
        // Finishing means the login reply was handled and the main screen was started.
        TestSupport.waitFor(() -> login.isFinishing());

        UserInfo user = UserInfoManager.getInstance(app).getCurrentLoginUser();
        assertEquals("13800000000", user.getUsername());
        // The stored access token must be one the server issued.
        assertTrue(TestSupport.server().store().tokens.containsKey(user.getAccess_token()));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(XShiMainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        enter("13800000000", "wrong12345", true);
        // String.valueOf turns the toast's CharSequence into a String; String.equals is false for
        // any other CharSequence type.
        TestSupport.waitFor(() -> "账号或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        assertFalse(login.isFinishing());
        // A refused login stores no user.
        assertNull(UserInfoManager.getInstance(app).getCurrentLoginUser());
    }

    @Test
    public void badInputIsRefusedBeforeAnyRequest() {
        // Each call fails one check in turn: empty account, phone format, a 5-character password,
        // then the unticked agreement. Toasts are read right after the click, so these checks run
        // synchronously.
        enter("", "abc123456", false);
        assertEquals(login.getString(R.string.account_empty_hint), ShadowToast.getTextOfLatestToast());
        enter("12345", "abc123456", false);
        assertEquals(login.getString(R.string.phone_number_format_error), ShadowToast.getTextOfLatestToast());
        enter("13800000000", "abc12", false);
        assertEquals(login.getString(R.string.password_length_hint), ShadowToast.getTextOfLatestToast());
        enter("13800000000", "abc123456", false);
        assertEquals(login.getString(R.string.please_check_agreement), ShadowToast.getTextOfLatestToast());

        // the login request opens a loading dialog before it is sent; none was opened
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(login.isFinishing());
    }

    @Test
    public void thePasswordTravelsInTheBodyNotInTheAddress() {
        // blockingFirst waits for the reply, and raw().request() is the request that OkHttp
        // actually sent.
        Request sent = LoginManager.getAtLogin(new LoginRequest(app, "13800000000", "abc123456", null,
                LoginRequest.LOGIN_BY_ACCOUNT_PWD)).blockingFirst().response().raw().request();
        assertEquals("POST", sent.method());
        // A POST with no query string keeps the password out of the URL.
        assertNull(sent.url().query());
    }
}
