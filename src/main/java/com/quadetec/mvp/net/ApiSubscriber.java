package com.quadetec.mvp.net;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;

import io.reactivex.subscribers.ResourceSubscriber;

/**
 * Subscriber for API responses: every failure, a refusal from the server included, arrives in
 * onFail as a NetError.
 */
public abstract class ApiSubscriber<T extends IModel> extends ResourceSubscriber<T> {

    @Override
    public void onError(Throwable e) {
        NetError error;
        if (e instanceof NetError) {
            error = (NetError) e;
        } else if (e instanceof JsonParseException || e instanceof MalformedJsonException) {
            // Checked before IOException: Gson wraps malformed JSON, which is an IOException.
            error = new NetError("数据解析错误", e, NetError.ParseError);
        } else if (e instanceof IOException) {
            error = new NetError("网络连接失败，请检查网络", e, NetError.NoConnectError);
        } else {
            error = new NetError(e.getMessage() != null ? e.getMessage() : e.toString(), e, NetError.OtherError);
        }
        onFail(error);
    }

    @Override
    public void onComplete() {

    }

    protected abstract void onFail(NetError error);
}
