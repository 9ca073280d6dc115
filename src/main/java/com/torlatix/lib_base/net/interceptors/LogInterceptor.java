/*
 * Logs each request's URL, form parameters and headers, runs the request, then logs the full
 * response body. The outgoing request is not changed. On the way back the body is read into memory
 * once and replaced by a copy, so later code can still read it.
 */
package com.torlatix.lib_base.net.interceptors;

import com.torlatix.lib_util.MyLogUtil;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LogInterceptor implements Interceptor {
    public static final String TAG = "LogInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        String url = request.url().toString();
        // Builds a query-style rendering of the URL that is logged only for form bodies; for
        // example, fields a=1 and b=2 give url?a=1&b=2.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(url);
        stringBuilder.append("?");
        boolean hasParams = false;

        RequestBody requestBody = request.body();
        // Only form bodies are itemized; JSON, multipart or absent bodies leave hasParams false,
        // so just the URL is logged. Names and values stay in their URL-encoded form.
        if (requestBody instanceof FormBody) {
            hasParams = true;

            StringBuilder params = new StringBuilder();

            FormBody formBody = (FormBody) requestBody;
            int size = formBody.size();
            for (int i = 0; i < size; i++) {
                String name = formBody.encodedName(i);
                String value = formBody.encodedValue(i);
                stringBuilder.append(name);
                stringBuilder.append("=");
                stringBuilder.append(value);
                if (i < size - 1) {
                    stringBuilder.append("&");
                }

                params.append(name);
                params.append("=");
                params.append(value);
                params.append(",");
            }

            // Drops the trailing comma left by the loop, turning a=1,b=2, into a=1,b=2. An empty
            // form leaves the length at zero and nothing to delete.
            int len = params.length();
            if (len > 0) {
                params.delete(len - 1, len);
            }

            MyLogUtil.d("Http", "| RequestParams:{" + params.toString() + "}");
            MyLogUtil.d("Http", stringBuilder.toString());
        }

        if (!hasParams) {
            MyLogUtil.d("Http", url);
        }
        Headers headers = request.headers();
        if (headers != null) {
            int hSize = headers.size();
            StringBuilder hParams = new StringBuilder();
            for (int i = 0; i < hSize; i++) {
                hParams.append(headers.name(i));
                hParams.append("=");
                // keep the access token out of the log
                hParams.append("authorization".equalsIgnoreCase(headers.name(i)) ? "***" : headers.value(i));
                if (i < hSize - 1) {
                    hParams.append("&");
                }
            }
            MyLogUtil.d("Http", url + " header-->" + hParams);
        }

        Response response = chain.proceed(request);
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            MyLogUtil.d("Http", url + " 返回结果为空");
            return response;
        }
        MediaType mediaType = responseBody.contentType();
        // string() reads the whole body into memory and consumes it, so a large download is held
        // in memory in full at this point.
        String content = responseBody.string();
        MyLogUtil.d("Http", url + " " + content);
        // the body was consumed above, so hand on a copy of its content
        return response.newBuilder()
                .body(ResponseBody.create(mediaType, content))
                .build();
    }
}
