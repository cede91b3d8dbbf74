/*
 * Builds an OkHttp POST of the given text, and sends an empty body when content is never set.
 */
package com.zhy.http.okhttp;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Stand-in for okhttputils' PostStringBuilder: a POST whose body is the given text.
 */
public class PostStringBuilder {
    private final Request.Builder request = new Request.Builder();
    private String content = "";
    private MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");

    public PostStringBuilder url(String url) {
        request.url(url);
        return this;
    }

    public PostStringBuilder addHeader(String name, String value) {
        request.addHeader(name, value);
        return this;
    }

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public RequestCall build() {
        return new RequestCall(request.post(RequestBody.create(mediaType, content)).build());
    }
}
