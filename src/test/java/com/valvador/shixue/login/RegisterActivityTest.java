/*
 * Tests registration started from LoginActivity. setUp opens RegisterActivity from the intent
 * login started for a result, enters a fresh phone, requests a code and sets a password, so each
 * test only enters a code and presses register. The success path hands the result back to login by
 * hand and checks that login signs in with the new account. The failure path checks the code error
 * hint and that no account was created.
 */
package com.valvador.shixue.login;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torlatix.lib_db.db.entity.UserInfo;
import com.torlatix.lib_db.db.table_manager.UserInfoManager;
import com.valvador.shixue.R;
import com.valvador.shixue.TestSupport;
import com.valvador.shixue.XShiMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/** Register from the login screen, which then logs in with the new account. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private Application app;
    private LoginActivity login;
    /**
     * Kept so that register's result can be delivered back to login.
     */
    private ShadowActivity.IntentForResult forResult;
    private RegisterActivity register;
    private String phone;

    @Before
    public void setUp() {
        TestSupport.server();
        app = RuntimeEnvironment.getApplication();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_register).performClick();
        forResult = shadowOf(login).getNextStartedActivityForResult();
        register = Robolectric.buildActivity(RegisterActivity.class, forResult.intent).setup().get();

        // An unused phone, so registering creates a new account.
        phone = Accounts.newPhone();
        ((EditText) register.findViewById(R.id.et_account)).setText(phone);
        register.findViewById(R.id.tv_send).performClick();
        // The server holds the code once the loading dialog closes.
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) register.findViewById(R.id.et_pwd)).setText("newpass123");
    }

    @Test
    public void registerReturnsToLoginWhichLogsInWithNewAccount() {
        ((EditText) register.findViewById(R.id.et_yan_zheng)).setText(TestSupport.server().lastSmsCode(phone));
        register.findViewById(R.id.btn_register).performClick();
        TestSupport.waitFor(() -> register.isFinishing());
        assertEquals(register.getString(R.string.registing_success), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());

        // Robolectric does not route results between activities, so login receives register's
        // result directly.
        shadowOf(login).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(register).getResultIntent());
        // Moves the main looper clock ahead 300 ms, so any task login posted with a delay of up to
        // that long runs.
        shadowMainLooper().idleFor(Duration.ofMillis(300));
        TestSupport.waitFor(() -> login.isFinishing());

        UserInfo user = UserInfoManager.getInstance(app).getCurrentLoginUser();
        assertEquals(phone, user.getUsername());
        // The server stored the password entered on the register screen.
        assertEquals("newpass123", TestSupport.server().store().userByPhone(phone).password);
        assertEquals(XShiMainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongCodeShowsMessageUnderCodeField() {
        // Picks whichever of two codes the server did not send. If it sent 111111, the test enters
        // 222222.
        String wrong = "111111".equals(TestSupport.server().lastSmsCode(phone)) ? "222222" : "111111";
        ((EditText) register.findViewById(R.id.et_yan_zheng)).setText(wrong);
        register.findViewById(R.id.btn_register).performClick();
        TextView hint = register.findViewById(R.id.tv_yzm_error_hint);
        // The hint appears only after the server's reply is handled.
        TestSupport.waitFor(() -> hint.getVisibility() == View.VISIBLE);

        assertEquals("验证码错误", hint.getText().toString());
        assertFalse(register.isFinishing());
        // A refused code creates no account for the phone.
        assertNull(TestSupport.server().store().userByPhone(phone));
    }
}
