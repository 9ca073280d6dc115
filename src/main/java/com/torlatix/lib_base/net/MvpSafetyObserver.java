package com.torlatix.lib_base.net;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.stream.MalformedJsonException;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.net.exception.ServerException;
import com.torlatix.lib_base.net.vo.TokenInvalidEvent;
import com.torlatix.lib_base.ui.IAddPresenterView;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.adapter.rxjava2.Result;

/**
 * Observer of a request made through NetWorks (T is retrofit2.adapter.rxjava2.Result).
 * Routes the reply: an HTTP 2xx reply goes to onSuccess; a network failure or a non-2xx reply goes
 * to onError(ApiException) (a non-2xx reply carries its HTTP status and the "msg" of its JSON body);
 * onDone follows either. An HTTP 401, or a reply body whose code is 401, posts TokenInvalidEvent(401).
 * Once the view is gone (collected, or its presenter detached), none of these is called.
 */
public abstract class MvpSafetyObserver<T> implements Observer<T> {
    /** The request failed for a reason other than the ones below. */
    private static final int CODE_UNKNOWN = 1000;
    /** No connection could be made or it broke off. */
    private static final int CODE_NETWORK_ERROR = 1001;
    /** The server did not answer in time. */
    private static final int CODE_TIMEOUT = 1003;
    /** The reply could not be read. */
    private static final int CODE_PARSE_ERROR = 1004;

    private static final int CODE_TOKEN_INVALID = 401;

    private final WeakReference<? extends IAddPresenterView> mView;

    public MvpSafetyObserver(WeakReference<? extends IAddPresenterView> view) {
        mView = view;
    }

    protected abstract void onSuccess(T t);

    public abstract void onError(ApiException e);

    protected abstract void onDone();

    private boolean isViewGone() {
        return mView == null || mView.get() == null;
    }

    @Override
    public void onSubscribe(Disposable d) {
        IAddPresenterView view = mView == null ? null : mView.get();
        if (view != null) {
            view.addDisposable(d);
        }
    }

    @Override
    public void onNext(T t) {
        if (isViewGone()) {
            return;
        }
        if (t instanceof Result) {
            Result<?> result = (Result<?>) t;
            if (result.isError()) {
                deliverError(toApiException(result.error()));
                return;
            }
            Response<?> response = result.response();
            if (!response.isSuccessful()) {
                if (response.code() == CODE_TOKEN_INVALID) {
                    EventBus.getDefault().post(new TokenInvalidEvent(CODE_TOKEN_INVALID));
                }
                deliverError(new ApiException(response.code(), readErrorMsg(response)));
                return;
            }
            Object body = response.body();
            if (body instanceof BaseResponse && ((BaseResponse) body).code == CODE_TOKEN_INVALID) {
                EventBus.getDefault().post(new TokenInvalidEvent(CODE_TOKEN_INVALID));
            }
        }
        onSuccess(t);
        onDone();
    }

    @Override
    public void onError(Throwable e) {
        if (isViewGone()) {
            return;
        }
        deliverError(toApiException(e));
    }

    @Override
    public void onComplete() {
    }

    private void deliverError(ApiException e) {
        onError(e);
        onDone();
    }

    private static ApiException toApiException(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof ServerException) {
            return new ApiException(((ServerException) e).getCode(), e.getMessage(), e);
        }
        if (e instanceof SocketTimeoutException) {
            return new ApiException(CODE_TIMEOUT, "网络连接超时", e);
        }
        if (e instanceof JsonParseException || e instanceof MalformedJsonException) {
            return new ApiException(CODE_PARSE_ERROR, "数据解析错误", e);
        }
        if (e instanceof IOException) {
            return new ApiException(CODE_NETWORK_ERROR, "网络连接失败", e);
        }
        return new ApiException(CODE_UNKNOWN, "未知错误", e);
    }

    /**
     * The "msg" of the error body's JSON; failing that, the HTTP reason phrase, or "HTTP <code>".
     */
    private static String readErrorMsg(Response<?> response) {
        ResponseBody errorBody = response.errorBody();
        if (errorBody != null) {
            try {
                JsonElement json = JsonParser.parseString(errorBody.string());
                if (json.isJsonObject()) {
                    JsonObject object = json.getAsJsonObject();
                    JsonElement msg = object.get("msg");
                    if (msg != null && msg.isJsonPrimitive()) {
                        return msg.getAsString();
                    }
                }
            } catch (IOException | RuntimeException ignored) {
                // not JSON: fall back to the status line
            } finally {
                errorBody.close();
            }
        }
        String message = response.message();
        return message == null || message.isEmpty() ? "HTTP " + response.code() : message;
    }
}
