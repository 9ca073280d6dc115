/*
 * Tests SMS-code login on LoginByMsgActivity, opened in setUp from the password login screen so
 * that both activities exist. The first test sends a code and follows the send button's countdown
 * by moving the looper clock. It then logs in with the code the server recorded and checks that
 * the password screen also finishes. The second test checks that a refused request leaves send
 * clickable, and that editing the phone during a countdown does not end it.
 */
package com.valvador.shixue.login;

import android.app.Application;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/** Login with a code sent by SMS, reached from the password login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginByMsgActivityTest {
    /**
     * A seed account known to the server.
     */
    private static final String PHONE = "13800000000";
    private Application app;
    private LoginActivity login;
    private LoginByMsgActivity byMsg;

    @Before
    public void setUp() {
        TestSupport.server();
        app = RuntimeEnvironment.getApplication();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_login_by_yz).performClick();
        // Building the screen from the recorded intent keeps any extras that login put on it.
        Intent started = shadowOf(login).getNextStartedActivity();
        byMsg = Robolectric.buildActivity(LoginByMsgActivity.class, started).setup().get();
    }

    @Test
    public void smsCodeLoginStoresUserOpensMainAndClosesPasswordLogin() {
        ((EditText) byMsg.findViewById(R.id.et_account)).setText(PHONE);
        TextView send = byMsg.findViewById(R.id.tv_send);
        send.performClick();
        // The loading dialog closes once the code reply is handled.
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        // One second into the countdown the button shows 59, so the countdown starts at 60.
        shadowMainLooper().idleFor(Duration.ofSeconds(1));
        assertEquals(byMsg.getString(R.string.time_hint, 59), send.getText().toString());
        // A total of 62 seconds runs past the 60-second countdown, so the button offers a resend.
        shadowMainLooper().idleFor(Duration.ofSeconds(61));
        assertEquals(byMsg.getString(R.string.re_send), send.getText().toString());

        ((EditText) byMsg.findViewById(R.id.et_yan_zheng)).setText(TestSupport.server().lastSmsCode(PHONE));
        byMsg.findViewById(R.id.iv_agree).performClick();
        byMsg.findViewById(R.id.btn_login).performClick();
        TestSupport.waitFor(() -> byMsg.isFinishing());

        UserInfo user = UserInfoManager.getInstance(app).getCurrentLoginUser();
        assertEquals(PHONE, user.getUsername());
        assertEquals(XShiMainActivity.class.getName(),
                shadowOf(byMsg).getNextStartedActivity().getComponent().getClassName());
        // The message names what is expected to close the password screen.
        assertTrue("TurnOffLoginEvent closes the password login", login.isFinishing());
    }

    @Test
    public void refusedCodeRequestCanBeRetriedAndEditsKeepTheCountdown() {
        EditText account = byMsg.findViewById(R.id.et_account);
        TextView send = byMsg.findViewById(R.id.tv_send);
        // No account has this phone, so the server refuses the code.
        account.setText(Accounts.newPhone());
        send.performClick();
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(send.isClickable());

        // A registered phone, so the countdown starts.
        account.setText(PHONE);
        send.performClick();
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        shadowMainLooper().idleFor(Duration.ofSeconds(1));
        // Editing the account mid-countdown must leave the button disabled and still counting.
        account.setText(PHONE + "0");
        assertFalse(send.isClickable());
        assertEquals(byMsg.getString(R.string.time_hint, 59), send.getText().toString());
    }
}
