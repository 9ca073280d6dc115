/*
 * Feeds WXPayEntryActivity a pay result the way WeChat delivers it and checks how the screen
 * reacts. payResult builds a PayResp with a given errCode and sends it through the WeChat SDK's
 * MMessageActV2 channel. It then captures the intent that call starts and launches the activity
 * with it. The test registers itself on the default EventBus around each test, so onPaid collects
 * every WxPaySuccessEvent posted. An errCode of 0 must post one event, and -2 must show the cancel
 * toast and post none; in both cases the screen finishes.
 */
package com.valvador.shixue.wxapi;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.valvador.shixue.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat hands its pay result to WXPayEntryActivity. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {
    /**
     * Filled by onPaid on the posting thread, EventBus's default, so events are already in the
     * list when the activity's setup returns.
     */
    private final List<WxPaySuccessEvent> events = new ArrayList<>();

    @Subscribe
    public void onPaid(WxPaySuccessEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        // Registered for each test and unregistered after it, so events from one test never reach
        // another.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Opens the screen with the intent WeChat sends back after a payment with this errCode (built
     * by the SDK's own message channel, as WeChat builds it).
     */
    private WXPayEntryActivity payResult(int errCode) {
        Application app = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        // The response is written into the bundle that travels in the intent.
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        // WeChat marks its messages with this token; the SDK ignores intents without it
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        // send starts an activity from the application context; Robolectric records the intent
        // instead of launching it.
        MMessageActV2.send(app, args);
        Intent fromWeChat = shadowOf(app).getNextStartedActivity();
        // The recorded intent builds the activity through create, start and resume.
        return Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat).setup().get();
    }

    @Test
    public void paidResultPostsWxPaySuccessEvent() {
        WXPayEntryActivity activity = payResult(0);
        // Exactly one event for errCode 0.
        assertEquals(1, events.size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelledResultShowsToast() {
        WXPayEntryActivity activity = payResult(-2);
        // errCode -2, the user cancelling, shows the cancel toast and posts no event.
        assertEquals(activity.getString(R.string.already_cancel_pay), ShadowToast.getTextOfLatestToast());
        assertEquals(0, events.size());
        assertTrue(activity.isFinishing());
    }
}
