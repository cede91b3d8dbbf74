package com.github.lzyzsd.jsbridge;

/**
 * Stand-in for JsBridge's BridgeHandler: handles one call from the page, on the main thread.
 */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
