/*
 * Logs an OkHttp call around chain.proceed. The request is printed before it is sent and the
 * response after it returns, each only when the level asks for it, and the time between is passed
 * to the printer. isText decides from the content type whether a body is printed in full. The
 * response body is read through a copy, so the caller still receives it.
 */
package com.quadetec.mvp.net.log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Hands each request and response to a FormatPrinter. Text bodies (JSON, XML, form, plain text) are
 * printed; other bodies, such as multipart uploads, only by their metadata.
 */
public class LogInterceptor implements Interceptor {

    /**
     * REQUEST and ALL print requests, RESPONSE and ALL print responses; with NONE nothing is
     * printed but the call still proceeds.
     */
    public enum Level {
        NONE, REQUEST, RESPONSE, ALL
    }

    private final Level level;
    private final FormatPrinter printer;

    public LogInterceptor(Level level, FormatPrinter printer) {
        this.level = level;
        this.printer = printer;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.ALL || level == Level.REQUEST) {
            RequestBody body = request.body();
            if (body != null && isText(body.contentType())) {
                Buffer buffer = new Buffer();
                // The body is copied into a memory buffer only to read it as UTF-8 text for the
                // printer.
                body.writeTo(buffer);
                printer.printJsonRequest(request, buffer.readUtf8());
            } else {
                printer.printFileRequest(request);
            }
        }
        // nanoTime measures elapsed time regardless of wall-clock changes; 1,250,400,000 ns
        // becomes 1250 ms, truncated.
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long chainMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        if (level == Level.ALL || level == Level.RESPONSE) {
            ResponseBody body = response.body();
            // Taken from the response's request, which is the last request sent, so after a
            // redirect it is the final URL.
            String url = response.request().url().toString();
            if (body != null && isText(body.contentType())) {
                // peekBody leaves the body unread for the caller.
                printer.printJsonResponse(chainMs, response.isSuccessful(), response.code(),
                        response.headers().toString(), body.contentType(), response.peekBody(Long.MAX_VALUE).string(),
                        response.request().url().encodedPathSegments(), response.message(), url);
            } else {
                printer.printFileResponse(chainMs, response.isSuccessful(), response.code(),
                        response.headers().toString(), response.request().url().encodedPathSegments(),
                        response.message(), url);
            }
        }
        return response;
    }

    /**
     * A missing type counts as non-text. For example, "application/json; charset=utf-8" has
     * subtype "json" and is printed, while "multipart/form-data" is not.
     */
    private static boolean isText(MediaType type) {
        if (type == null) {
            return false;
        }
        String subtype = type.subtype().toLowerCase();
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("x-www-form-urlencoded");
    }
}
