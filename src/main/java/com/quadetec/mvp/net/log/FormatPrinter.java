/*
 * Declares the output contract for HTTP logging: implementations print requests and responses in a
 * JSON-body form or a file form, given the OkHttp request, timing, status, headers and body text.
 */
package com.quadetec.mvp.net.log;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;

public interface FormatPrinter {

    void printJsonRequest(Request request, String bodyString);

    void printFileRequest(Request request);

    void printJsonResponse(long chainMs, boolean isSuccessful, int code, String headers,
                           MediaType contentType, String bodyString, List<String> segmentList, String message, String responseUrl);

    void printFileResponse(long chainMs, boolean isSuccessful, int code, String headers,
                           List<String> segmentList, String message, String responseUrl);
}
