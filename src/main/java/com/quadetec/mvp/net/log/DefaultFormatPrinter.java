/*
 * Implements the callbacks that LogInterceptor calls and writes each as one logcat entry. Requests
 * begin with "-->" and responses with "<--" plus code, message, URL and elapsed milliseconds.
 * Headers follow, then the body text or "(body omitted)".
 */
package com.quadetec.mvp.net.log;

import android.util.Log;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;

/**
 * Prints requests and responses to logcat under the tag "HttpLog"; failed responses at warn level.
 */
public class DefaultFormatPrinter implements FormatPrinter {

    private static final String TAG = "HttpLog";

    @Override
    public void printJsonRequest(Request request, String bodyString) {
        // Headers render as one "Name: value" line each, ending in a newline, so the body starts
        // on its own line.
        Log.d(TAG, "--> " + request.method() + " " + request.url() + "\n" + request.headers() + bodyString);
    }

    @Override
    public void printFileRequest(Request request) {
        Log.d(TAG, "--> " + request.method() + " " + request.url() + "\n" + request.headers() + "(body omitted)");
    }

    @Override
    public void printJsonResponse(long chainMs, boolean isSuccessful, int code, String headers, MediaType contentType,
                                  String bodyString, List<String> segmentList, String message, String responseUrl) {
        print(isSuccessful, "<-- " + code + " " + message + " " + responseUrl + " (" + chainMs + "ms)\n" + headers + bodyString);
    }

    @Override
    public void printFileResponse(long chainMs, boolean isSuccessful, int code, String headers,
                                  List<String> segmentList, String message, String responseUrl) {
        print(isSuccessful, "<-- " + code + " " + message + " " + responseUrl + " (" + chainMs + "ms)\n" + headers + "(body omitted)");
    }

    /**
     * isSuccessful is true for codes 200 to 299, so a 404 response, for example, is written with
     * Log.w.
     */
    private static void print(boolean isSuccessful, String text) {
        if (isSuccessful) {
            Log.d(TAG, text);
        } else {
            Log.w(TAG, text);
        }
    }
}
