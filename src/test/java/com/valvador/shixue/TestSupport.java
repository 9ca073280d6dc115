package com.valvador.shixue;

import android.content.Context;

import com.torlatix.lib_db.db.entity.UserInfo;
import com.torlatix.lib_db.db.table_manager.UserInfoManager;
import com.valvador.shixue.login.manager.LoginManager;
import com.valvador.shixue.login.vo.request.LoginRequest;
import com.valvador.shixue.login.vo.response.LoginResponse;
import com.valvador.shixue.stubserver.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import retrofit2.adapter.rxjava2.Result;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;

/**
 * Shared by every area's tests: the stand-in server on the port of the app's api_base_url, and a
 * wait that runs the main looper until a reply sent from an io thread has been handled.
 */
public final class TestSupport {
    private static StubServer sServer;

    private TestSupport() {
    }

    /** The stand-in server, started once for the whole test run. */
    public static synchronized StubServer server() {
        if (sServer == null) {
            try {
                sServer = StubServer.start(StubServer.DEFAULT_PORT);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return sServer;
    }

    /**
     * Logs the user in the way LoginActivity does: the token endpoint with the password grant, then
     * UserInfoManager.doLogged with the LoginResponse fields. Returns the stored user.
     */
    public static UserInfo loginAs(String phone, String password) {
        server();
        forgetEarlierServices();
        Context context = RuntimeEnvironment.getApplication();
        Result<LoginResponse> result = LoginManager.getAtLogin(new LoginRequest(context, phone, password, "",
                LoginRequest.LOGIN_BY_ACCOUNT_PWD)).blockingFirst();
        if (result.isError()) {
            throw new AssertionError(result.error());
        }
        LoginResponse response = result.response().body();
        if (response == null || !response.isOK()) {
            fail("login of " + phone + " refused: " + (response == null ? result.response().code() : response.msg));
        }
        UserInfo userInfo = new UserInfo(response.getUsername(), response.access_token, response.getToken_type(),
                response.getRefresh_token(), response.getExpires_in(), response.getScope(), response.getUser_id(),
                response.getType(), UserInfo.STATE.LOGIN);
        UserInfoManager.getInstance(context).doLogged(userInfo);
        return userInfo;
    }

    /**
     * The app's managers keep their Retrofit service in a static field, made on first use with the
     * OkHttp client (and so the stored token) of that test's Application; Robolectric makes a new
     * Application for every test while the statics stay. Forgets them, so the next request builds
     * them on this test's client. The screens of earlier tests, never destroyed, would still
     * listen on the default EventBus: a new bus holds only this test's Application. loginAs calls
     * it; tests without a login may call it first.
     */
    public static void forgetEarlierServices() {
        String[] managers = {"com.valvador.shixue.splash.manager.SplashManager",
                "com.valvador.shixue.video_play.manager.InfoManager",
                "com.valvador.shixue.pay_ali.manager.PayManager",
                "com.valvador.shixue.imageText.manager.ImageTextManager",
                "com.valvador.shixue.login.manager.LoginManager",
                "com.valvador.shixue.main.modules.fen_lei.manager.FenLeiManager",
                "com.valvador.shixue.main.modules.my_study.manager.MyStudyManager",
                "com.valvador.shixue.main.modules.mine.manager.MineManager",
                "com.valvador.shixue.main.modules.home.update.UpdateApiServiceManager",
                "com.valvador.shixue.main.modules.home.manager.HomeManager"};
        try {
            for (String manager : managers) {
                for (Field field : Class.forName(manager).getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && field.getType().isInterface()) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            EventBus.getDefault().register(RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10_000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for a reply");
                }
                ShadowLooper.shadowMainLooper().idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        ShadowLooper.shadowMainLooper().idle();
    }
}
