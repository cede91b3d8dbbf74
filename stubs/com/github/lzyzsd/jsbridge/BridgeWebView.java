package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for JsBridge's BridgeWebView: a WebView whose pages get window.WebViewJavascriptBridge
 * (callHandler(name, data, callback), send(data, callback), and the WebViewJavascriptBridgeReady
 * event). A call reaches the registered BridgeHandler (no name: the default handler) on the main
 * thread through a JavaScript interface; objects arrive as JSON text, and the handler's answer goes
 * back to the page's callback as a string.
 */
public class BridgeWebView extends WebView {
    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge)return;"
            + "var callbacks={},next=0;"
            + "function call(name,data,callback){"
            + "if(typeof data=='function'){callback=data;data=null;}"
            + "var id='';if(callback){id='cb'+(++next);callbacks[id]=callback;}"
            + "if(data!=null&&typeof data!='string')data=JSON.stringify(data);"
            + "window.__androidBridge.call(name,data,id);}"
            + "window.WebViewJavascriptBridge={"
            // The app never calls into the page, so page-side handlers are accepted and not used.
            + "init:function(){},registerHandler:function(){},"
            + "callHandler:function(name,data,callback){call(name,data,callback);},"
            + "send:function(data,callback){call('',data,callback);},"
            + "_answer:function(id,data){var c=callbacks[id];delete callbacks[id];if(c)c(data);}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "document.dispatchEvent(e);})();";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private BridgeHandler defaultHandler;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Receiver(this), "__androidBridge");
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    /** Public so that the WebView may call it; the page sees only call(). */
    public static class Receiver {
        private final BridgeWebView view;

        Receiver(BridgeWebView view) {
            this.view = view;
        }

        @JavascriptInterface
        public void call(String name, String data, String callbackId) {
            view.main.post(() -> view.dispatch(name, data, callbackId));
        }
    }

    void injectBridge() {
        evaluateJavascript(BRIDGE_JS, null);
    }

    private void dispatch(String name, String data, final String callbackId) {
        BridgeHandler handler = name == null || name.isEmpty() ? defaultHandler : handlers.get(name);
        if (handler == null) return;
        handler.handler(data, answer -> {
            if (callbackId != null && !callbackId.isEmpty()) {
                String js = "WebViewJavascriptBridge._answer(" + JSONObject.quote(callbackId) + ","
                        + JSONObject.quote(answer == null ? "" : answer) + ")";
                main.post(() -> evaluateJavascript(js, null));
            }
        });
    }
}
