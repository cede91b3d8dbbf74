package com.zhy.http.okhttp;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for okhttputils' RequestCall: sends the request asynchronously; a failed call or a
 * non-2xx answer goes to onError, a parsed answer to onResponse, both on the main thread.
 */
public class RequestCall {
    private final Request request;

    RequestCall(Request request) {
        this.request = request;
    }

    public <T> void execute(final Callback<T> callback) {
        final int id = 0;
        OkHttpUtils.CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                OkHttpUtils.MAIN.post(() -> callback.onError(call, e, id));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("Request failed with HTTP " + r.code());
                    }
                    final T result = callback.parseNetworkResponse(r, id);
                    OkHttpUtils.MAIN.post(() -> callback.onResponse(result, id));
                } catch (Exception e) {
                    OkHttpUtils.MAIN.post(() -> callback.onError(call, e, id));
                }
            }
        });
    }
}
