package com.github.lzyzsd.jsbridge;

/**
 * Stand-in for JsBridge's DefaultHandler: takes the page's messages sent without a handler name;
 * the app has no use for them, so they are dropped unanswered.
 */
public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
    }
}
