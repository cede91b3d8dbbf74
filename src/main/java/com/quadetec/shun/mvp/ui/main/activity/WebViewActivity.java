/*
 * Shows either a remote page or an HTML string in an smtt WebView that is built in code and added
 * to a container. initData reads the title, url and html extras. initWebView then configures the
 * view and loads the url when one is present, otherwise the html. The page clients drive a
 * progress bar, and back presses walk the WebView history before leaving the screen. onDestroy
 * detaches the view and destroys it.
 */
package com.quadetec.shun.mvp.ui.main.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.nukc.stateview.StateView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.shun.BuildConfig;
import com.quadetec.shun.R;
import com.quadetec.shun.app.constants.RouterConstants;

/**
 * 富文本展示页
 */
public class WebViewActivity extends XActivity {


    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.webview_container)
    LinearLayout mWebViewContainer;
    @BindView(R.id.pb_loading)
    ProgressBar mPbLoading;
    @BindView(R.id.stateView)
    StateView mStateView;
    /**
     * Either field may stay null. When both are given, only the url is loaded.
     */
    private String mUrl;
    private String mHtml;
    /**
     * Created in initWebView and set back to null in onDestroy, which is why the key handler
     * checks it.
     */
    protected WebView mWebView;


    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra(RouterConstants.WebViewActivity_title);
            String url = intent.getStringExtra(RouterConstants.WebViewActivity_url);
            String html = intent.getStringExtra(RouterConstants.WebViewActivity_html);
            if (!TextUtils.isEmpty(title)) {
                mTvTitle.setText(title);
            } else {
                // An empty or missing title clears the title view.
                mTvTitle.setText("");
            }
            if (!TextUtils.isEmpty(url)) {
                mUrl = url;
            }
            if (!TextUtils.isEmpty(html)) {
                mHtml = html;
            }
        }
        initWebView();
    }

    /**
     * Removes the WebView from its container, detaches both clients and destroys it. Setting the
     * field to null makes onKeyDown fall through to the default handling afterward.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWebViewContainer.removeAllViews();
        if (mWebView != null) {
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (mWebView != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
                mWebView.goBack(); //后退
                return true;     //已处理
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    private void initWebView() {
        mWebView = new WebView(this);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                mPbLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                mPbLoading.setVisibility(View.GONE);

            }

        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mPbLoading.setProgress(newProgress);
            }
        });
        // Handles back when the WebView itself has focus, matching onKeyDown, so the history is
        // used in either case.
        mWebView.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
                    mWebView.goBack(); //后退
                    return true; //已处理
                }
            }
            return false;
        });

        WebSettings webSetting = mWebView.getSettings();
        webSetting.setAllowFileAccess(true);
        // Long.MAX_VALUE sets no practical size limit on the app cache.
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        // A text zoom of 100 keeps page text at its own size whatever the system font scale is.
        webSetting.setTextZoom(100);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);
        // Geolocation data goes under the app's private geolocation directory; mode 0 is
        // MODE_PRIVATE.
        webSetting.setGeolocationDatabasePath(getDir("geolocation", 0).getPath());
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // Remote debugging of page content is enabled only in debug builds.
        if (BuildConfig.DEBUG && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // Insecure scripts are blocked on secure pages; insecure images still load.
            mWebView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebViewContainer.addView(mWebView);
        // Focus lets the WebView's key listener receive the back key.
        mWebView.requestFocus(View.FOCUS_DOWN);
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        } else if (!TextUtils.isEmpty(mHtml)) {
            // A null base URL and history URL load the string as a standalone page, decoded as
            // UTF-8.
            mWebView.loadDataWithBaseURL(null, mHtml, "text/html", "utf-8", null);
        }
    }

    /**
     * The back arrow closes the screen whatever the WebView history holds.
     */
    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        finish();
    }
}
