package com.github.lzyzsd.jsbridge;

/**
 * Stand-in for JsBridge's CallBackFunction: sends an answer back to the page's callback.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
