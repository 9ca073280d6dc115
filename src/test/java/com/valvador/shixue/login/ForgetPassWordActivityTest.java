/*
 * Checks the forgotten-password flow started from LoginActivity. The reset screen is built from
 * the intent that login started for a result. The SMS code is read from the server's record, and
 * the result is handed back to login by hand, after which login should sign in with the new
 * password. A second test checks that a refused code request leaves the send button usable.
 */
package com.valvador.shixue.login;

import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import com.torlatix.lib_db.db.table_manager.UserInfoManager;
import com.valvador.shixue.R;
import com.valvador.shixue.TestSupport;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/** A new password set with an SMS code, after which the login screen logs in with it. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPassWordActivityTest {

    @Test
    public void newPasswordIsSetAndLoginUsesIt() {
        Application app = RuntimeEnvironment.getApplication();
        // A new account, so the seed user's password stays unchanged for other tests.
        String phone = Accounts.addStudent("oldpass123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_password).performClick();
        // The same intent builds the reset screen and later delivers its result to login.
        ShadowActivity.IntentForResult forResult = shadowOf(login).getNextStartedActivityForResult();
        ForgetPassWordActivity forget = Robolectric.buildActivity(ForgetPassWordActivity.class, forResult.intent)
                .setup().get();

        ((EditText) forget.findViewById(R.id.et_account)).setText(phone);
        forget.findViewById(R.id.tv_send).performClick();
        // The send request shows a loading dialog, which is dismissed when the reply is handled.
        // After that the server holds a code for this phone.
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) forget.findViewById(R.id.et_pwd)).setText("newpass456");
        ((EditText) forget.findViewById(R.id.et_pwd_confirm)).setText("newpass456");
        ((EditText) forget.findViewById(R.id.et_yan_zheng)).setText(TestSupport.server().lastSmsCode(phone));
        forget.findViewById(R.id.tv_modify).performClick();
        // The reset screen finishes only after the server accepts the change.
        TestSupport.waitFor(() -> forget.isFinishing());
        assertEquals(forget.getString(R.string.modify_password_success), ShadowToast.getTextOfLatestToast());
        assertEquals("newpass456", TestSupport.server().store().userByPhone(phone).password);

        // Robolectric does not pass results between activities, so the reset screen's result code
        // and intent are given to login directly.
        shadowOf(login).receiveResult(forResult.intent, shadowOf(forget).getResultCode(),
                shadowOf(forget).getResultIntent());
        // Moves the main looper clock ahead 300 ms, so any task login posted with a delay of up to
        // that long runs.
        shadowMainLooper().idleFor(Duration.ofMillis(300));
        TestSupport.waitFor(() -> login.isFinishing());
        // The stored user is this phone, so login used the new password.
        assertEquals(phone, UserInfoManager.getInstance(app).getCurrentLoginUser().getUsername());
    }

    @Test
    public void refusedCodeRequestLeavesSendUsable() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_password).performClick();
        ForgetPassWordActivity forget = Robolectric.buildActivity(ForgetPassWordActivity.class,
                shadowOf(login).getNextStartedActivityForResult().intent).setup().get();

        ((EditText) forget.findViewById(R.id.et_account)).setText(Accounts.newPhone());
        TextView send = forget.findViewById(R.id.tv_send);
        send.performClick();
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        // After the refusal the button must still take clicks.
        assertTrue(send.isClickable());
    }
}
