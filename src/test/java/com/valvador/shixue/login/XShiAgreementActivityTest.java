/*
 * Covers the agreement screen opened from the login screen, which asks the server for the page
 * address of an agreement type. One test follows the login link and checks that the WebView loads
 * the address the store holds for "userService" with DOM storage on. The other passes a type the
 * server does not know and checks that the server's message is toasted and the screen closes.
 * TestSupport.server() is called first in both so the server exists before any activity sends its
 * request.
 */
package com.valvador.shixue.login;

import android.content.Intent;
import android.webkit.WebView;

import com.valvador.shixue.R;
import com.valvador.shixue.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An agreement page opened from the login screen shows the page the server names. */
@RunWith(RobolectricTestRunner.class)
public class XShiAgreementActivityTest {

    @Test
    public void agreementPageLoadsUrlFromServer() {
        TestSupport.server();
        // The login screen is built only to tap its agreement link and capture the intent it
        // starts.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_agreement).performClick();
        Intent started = shadowOf(login).getNextStartedActivity();
        XShiAgreementActivity agreement = Robolectric.buildActivity(XShiAgreementActivity.class, started)
                .setup().get();

        // The WebView is looked up only after it exists, since the page address comes from a
        // server response.
        TestSupport.waitFor(() -> agreement.findViewById(R.id.web_view) != null);
        WebView webView = agreement.findViewById(R.id.web_view);
        // The loaded URL must be exactly the one the store maps to "userService", the type the
        // login link asks for.
        assertEquals(TestSupport.server().store().agreements.get("userService"),
                shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getDomStorageEnabled());
    }

    @Test
    public void refusedAgreementShowsServerMessageAndCloses() {
        TestSupport.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XShiAgreementActivity.class)
                .putExtra("type", "noSuchAgreement");
        XShiAgreementActivity agreement = Robolectric.buildActivity(XShiAgreementActivity.class, intent)
                .setup().get();

        // The screen finishes itself after the refusal; waiting on isFinishing avoids a fixed
        // delay.
        TestSupport.waitFor(agreement::isFinishing);
        assertEquals("没有该协议: noSuchAgreement", ShadowToast.getTextOfLatestToast());
    }
}
