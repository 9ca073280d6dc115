/*
 * Checks the request layer against a running server: a BaseRequest subclass is flattened into
 * string parameters, GetRequestUtil builds query URLs and JSON bodies, and
 * NetWorks.commonSendRequest feeds replies into an MvpSafetyObserver. Each test sends its call
 * through send(), which subscribes the observer built by observer(). The observer's callbacks
 * append to mCalls in order and end with "done", so tests wait for "done" before reading the first
 * entry. EventBus delivers TokenInvalidEvent codes into mEvents, and a proxy view collects each
 * Disposable handed to addDisposable. setUp starts the server and initialises RetrofitUtils and
 * NetWorks before any call is built.
 */
package com.torlatix.lib_base.net;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.net.vo.TokenInvalidEvent;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.torlatix.lib_base.ui.IAddPresenterView;
import com.torlatix.lib_util.GetRequestUtil;
import com.valvador.shixue.TestSupport;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules every request rests on: parameters, URLs, and how MvpSafetyObserver routes a reply. */
@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {

    interface Api {
        @GET
        Observable<Result<BaseResponse>> get(@Url String url);

        @POST("system/sms/volidCode")
        Observable<Result<BaseResponse>> volidCode(@Body JsonObject body);

        @POST("system/sms/sendCodeSms")
        Observable<Result<BaseResponse>> sendCodeSms(@Body JsonObject body);
    }

    /**
     * getParams() on this class must yield telephone and validateType as strings, drop the static
     * KIND, and drop code while it is null.
     */
    static class CodeRequest extends BaseRequest {
        static final String KIND = "sms";
        private String telephone = "13800000000";
        private int validateType = 1;
        private String code;
    }

    /**
     * TokenInvalidEvent codes, in the order EventBus delivered them.
     */
    private final List<Object> mEvents = new ArrayList<>();
    /**
     * Observer callbacks in arrival order, recorded as "success <code>", "error <code> <message>"
     * or "done".
     */
    private final List<String> mCalls = new ArrayList<>();
    /**
     * Every Disposable the requests passed to the view's addDisposable; there is one per sent
     * request.
     */
    private final List<Disposable> mDisposables = new ArrayList<>();
    private IAddPresenterView mView;

    @Subscribe
    public void onEvent(TokenInvalidEvent event) {
        mEvents.add(event.getCode());
    }

    @Before
    public void setUp() {
        TestSupport.server();
        RetrofitUtils.initRetrofit(RuntimeEnvironment.getApplication());
        NetWorks.init(RuntimeEnvironment.getApplication());
        // EventBus.getDefault() is process-wide, hence the unregister in tearDown, so a finished
        // test instance gets no later events.
        EventBus.getDefault().register(this);
        // A dynamic proxy implements the screen interface: only addDisposable has an effect, and
        // every other method returns null.
        mView = (IAddPresenterView) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IAddPresenterView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("addDisposable")) mDisposables.add((Disposable) args[0]);
                    return null;
                });
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void requestParamsAndUrlsComeFromTheDeclaredFields() {
        CodeRequest request = new CodeRequest();
        HashMap<String, String> params = request.getParams();
        assertEquals("13800000000", params.get("telephone"));
        assertEquals("1", params.get("validateType"));
        assertFalse("nulls are left out", params.containsKey("code"));
        assertFalse("constants are left out", params.containsKey("KIND"));

        Map<String, String> query = new LinkedHashMap<>();
        // With an empty query the path comes back unchanged, with no '?'.
        assertEquals("a/b", GetRequestUtil.getRqstUrl("a/b", query));
        // LinkedHashMap keeps insertion order, so name precedes page in the built URL; the space
        // in the value becomes '+', and each non-ASCII character becomes its percent-encoded UTF-8
        // bytes.
        query.put("name", "张 三");
        query.put("page", "1");
        assertEquals("a/b?name=%E5%BC%A0+%E4%B8%89&page=1", GetRequestUtil.getRqstUrl("a/b", query));
        // getRequestParams turns the same map into a JsonObject whose members keep the string
        // values.
        assertEquals("1", GetRequestUtil.getRequestParams(query).get("page").getAsString());
    }

    @Test
    public void repliesAreRoutedByHttpStatus() {
        Api api = RetrofitUtils.getRetrofit().create(Api.class);
        JsonObject badPhone = new JsonObject();
        badPhone.addProperty("telephone", "123");
        badPhone.addProperty("validateType", "1");
        send(api.sendCodeSms(badPhone));
        // waitFor polls until onDone has run; onDone follows the routed callback, so index 0 holds
        // that callback's entry.
        TestSupport.waitFor(() -> mCalls.contains("done"));
        // HTTP 200 carrying a business refusal: the screen reads it in onSuccess
        assertEquals("success 500", mCalls.get(0));

        mCalls.clear();
        // The request's params carry telephone 13900000002 and validateType "1" but no code,
        // because the null field is dropped.
        CodeRequest request = new CodeRequest();
        request.telephone = "13900000002";
        send(api.volidCode(GetRequestUtil.getRequestParams(request.getParams())));
        TestSupport.waitFor(() -> mCalls.contains("done"));
        // HTTP 500 from the SMS gateway: an ApiException with the body's msg
        assertEquals("error 500 请先获取验证码", mCalls.get(0));
        // Two sends give two disposables: the observer registers its subscription with the view in
        // either outcome.
        assertEquals(2, mDisposables.size());
    }

    @Test
    public void unauthorisedReplyPostsTokenInvalid() {
        Api api = RetrofitUtils.getRetrofit().create(Api.class);
        // No token is held, so the server answers 401; the observer reports it through onError,
        // and one TokenInvalidEvent carrying 401 is posted.
        send(api.get("mobileBusiness/user/getDetailInfo"));
        TestSupport.waitFor(() -> mCalls.contains("done"));
        assertTrue(mCalls.get(0).startsWith("error 401"));
        assertEquals(1, mEvents.size());
        // The code is boxed here, so it is compared as an Integer.
        assertEquals(401, mEvents.get(0));
    }

    @Test
    public void networkFailureAndGoneViewAreHandled() {
        // A separate client aimed at port 1 of localhost, where the connection fails; the failure
        // reaches onError as code 1001.
        Api api = new retrofit2.Retrofit.Builder().baseUrl("http://localhost:1/")
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                .build().create(Api.class);
        send(api.get("x"));
        TestSupport.waitFor(() -> mCalls.contains("done"));
        assertEquals("error 1001 网络连接失败", mCalls.get(0));

        // once the presenter is detached, its observer stays silent
        mCalls.clear();
        // Inside the anonymous subclass, mView is the presenter's inherited field, so detachNow
        // hands back the reference the presenter holds after detach().
        WeakReference<IAddPresenterView> detached = new BasePresenter<IAddPresenterView>(mView) {
            WeakReference<IAddPresenterView> detachNow() {
                detach();
                return mView;
            }
        }.detachNow();
        NetWorks.getInstance().commonSendRequest(RetrofitUtils.getRetrofit().create(Api.class)
                .get("mobileBusiness/user/getDetailInfo")).subscribe(observer(detached));
        // Fifty waits give the reply time to arrive; an empty mCalls then shows that none of
        // onSuccess, onError or onDone ran.
        for (int i = 0; i < 50; i++) TestSupport.waitFor(() -> true);
        assertTrue(mCalls.isEmpty());
    }

    /**
     * Routes every call through commonSendRequest and an observer that holds the proxy view
     * weakly.
     */
    private void send(Observable<Result<BaseResponse>> call) {
        NetWorks.getInstance().commonSendRequest(call).subscribe(observer(new WeakReference<>(mView)));
    }

    /**
     * Each callback appends one entry; onSuccess reads the body's code from the Retrofit Result,
     * so an HTTP 200 reply lands there whatever its business code.
     */
    private MvpSafetyObserver<Result<BaseResponse>> observer(WeakReference<? extends IAddPresenterView> view) {
        return new MvpSafetyObserver<Result<BaseResponse>>(view) {
            @Override
            protected void onSuccess(Result<BaseResponse> result) {
                mCalls.add("success " + result.response().body().code);
            }

            @Override
            public void onError(ApiException e) {
                mCalls.add("error " + e.getCode() + " " + e.getDisplayMessage());
            }

            @Override
            protected void onDone() {
                mCalls.add("done");
            }
        };
    }
}
