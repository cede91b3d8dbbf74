/*
 * Hosts a BridgeWebView page whose title and URL come from the launching intent, and gives the
 * page native actions through named JSBridge handlers. initData copies the extras into mTvTitle
 * and mUrl, then initWebView configures the WebView and loads mUrl, and registerHandler installs
 * the handlers. The same mUrl is used for the first load, the retry button and the reload that
 * follows a LoginEvent. loadError links the page-started, error and page-finished callbacks so
 * that a failed load keeps showing the retry view. The share handlers download an image off the
 * main thread and answer the page through the bridge callback with data 1 or 0.
 */
package com.quadetec.shun.mvp.ui.main.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.github.nukc.stateview.StateView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.mvp.router.Router;
import com.quadetec.shun.R;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.app.utils.SchemeUtils;
import com.quadetec.shun.app.utils.WXShareUtils;
import com.quadetec.shun.mvp.events.LoginEvent;
import com.quadetec.shun.mvp.model.JsBridgeModel;
import com.quadetec.shun.mvp.model.UserModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

/**
 * 基于JSBridge的webView
 */
public class BridgeWebViewActivity extends XActivity {

    /**
     * Set once in initData and reused by every load of the page: the first load, the retry button
     * and onLoginEvent.
     */
    protected String mUrl;

    @BindView(R.id.iv_back)
    protected ImageView mIvBack;

    @BindView(R.id.tv_title)
    protected TextView mTvTitle;

    @BindView(R.id.webview)
    protected BridgeWebView mWebView;


    @BindView(R.id.rl_title)
    protected RelativeLayout mRlTitle;

    @BindView(R.id.stateView)
    protected StateView mStateView;


    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra(RouterConstants.BridgeWebViewActivity_title);
            mTvTitle.setText(title);

            // mUrl must be read before initWebView runs, because initWebView loads it straight
            // away.
            mUrl = intent.getStringExtra(RouterConstants.BridgeWebViewActivity_url);
            Timber.d(mUrl);
        } else {
            getvDelegate().toastShort("参数错误");
            Timber.e("intent==null");
            finish();
        }
        initWebView();
        //注册方法
        registerHandler();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bridge_web_view;
    }

    @Override
    public Object newP() {
        return null;
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        finish();
    }

    /**
     * Opts this activity into EventBus delivery, so onLoginEvent can receive events.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe
    public void onLoginEvent(LoginEvent loginEvent) {
        // Reloading the same URL after a login event restarts the page, so it can query userInfo
        // again.
        mWebView.loadUrl(mUrl);
    }


    protected void initWebView() {
        WebSettings settings = mWebView.getSettings();
        // JavaScript and DOM storage are needed by the bridge page. The file access settings let
        // file pages load other local files.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        //设置webView混合模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets a secure page load some insecure subresources, and the
            // setter exists only from API 21, hence the version check.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        //设置Handler
        mWebView.setDefaultHandler(new DefaultHandler());

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage cm) {
                Timber.d(cm.message() + " -- From line "
                        + cm.lineNumber() + " of "
                        + cm.sourceId());
                // Returning true marks the console message as handled, so its only output is the
                // Timber log line.
                return true;
            }
        });

        mWebView.getSettings().setAllowFileAccessFromFileURLs(true);
        mWebView.loadUrl(mUrl);

        mWebView.setWebViewClient(new BridgeWebViewClient(mWebView) {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                // Links with the quadetec scheme are routed inside the app by SchemeUtils and
                // never loaded in the WebView. Every other URL goes to BridgeWebViewClient's own
                // handling.
                if ("quadetec".equals(uri.getScheme())) {
                    SchemeUtils.startLink(context, url, "");
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mStateView.showLoading();
                // Each load starts with the flag cleared, so an earlier failure does not stop the
                // new page from being shown.
                loadError = false;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // If an error was reported during this load, the retry view put up by
                // showErrorView stays in place instead of the content.
                if (!loadError) {
                    mStateView.showContent();
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                loadError = true;
                showErrorView(description);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }

    /**
     * Shared by onPageStarted, onReceivedError and onPageFinished for the current load;
     * WebViewClient callbacks all run on the main thread.
     */
    private boolean loadError;


    private void showErrorView(String error) {
        // Shows the StateView retry layout with the WebView's error description in its tip text.
        mStateView.showRetry();
        View retryView = mStateView.getRetryView();
        assert retryView != null;
        TextView tip = (TextView) retryView.findViewById(R.id.tv_tip);
        tip.setText(error);
        // Retry reloads mUrl, which starts a new load and clears loadError through onPageStarted.
        retryView.findViewById(R.id.btn_retry).setOnClickListener(view -> mWebView.loadUrl(mUrl));
    }


    /**
     * Each call registers one named handler on the WebView, and the page invokes a handler by that
     * name.
     */
    protected void registerHandler() {
        //返回登陆用户信息 js示例：data.code  data.data.id  data.data.name
        userInfo();
        //登陆 js示例 注意android返回值不用接受 只调用
        login();
        //分享到小程序 js示例
        shareMini();
        //分享到微信 js示例
        shareLink();
        //跳转到指定页
        gotoAppPage();
        //完成页面
        finishPage();
        //打电话
        dial();
    }

    //返回登陆用户信息 js示例：data.code  data.data.id  data.data.name
    private void userInfo() {
        mWebView.registerHandler("userInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Timber.d("js返回:" + data);
                JsBridgeModel model = new JsBridgeModel();
                UserModel userModel = UserModel.getInstance();
                // An empty token means no user is logged in, so the reply carries code -1 and no
                // data. Otherwise the data is a JSON object with eight profile fields.
                if (TextUtils.isEmpty(userModel.getToken())) {
                    //需要登陆
                    model.setCode(-1);
                } else {
                    JSONObject object = new JSONObject();
                    object.put("id", userModel.getId());
                    object.put("name", userModel.getName());
                    object.put("headImage", userModel.getHeadImage());
                    object.put("level", userModel.getLevel());
                    object.put("phone", userModel.getPhone());
                    object.put("sex", userModel.getSex());
                    object.put("birthday", userModel.getBirthday());
                    object.put("lastLogin", userModel.getLastLogin());
                    model.setData(object);
                }
                // Both branches answer through the callback with the serialized JsBridgeModel.
                String toJSONString = JSON.toJSONString(model);
                Timber.d("我是js调用Android返回数据:" + toJSONString);
                function.onCallBack(toJSONString);
            }
        });
    }

    //登陆 js示例 注意android返回值不用接受
    private void login() {
        mWebView.registerHandler("login", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Only opens LoginActivity and never invokes the callback; the page is reloaded
                // later by onLoginEvent when a LoginEvent arrives.
                Router.newIntent(context).to(LoginActivity.class).launch();
            }
        });
    }

    //分享到微信 js示例
    private void shareLink() {
        mWebView.registerHandler("shareLink", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Timber.d("js返回：" + data);
                // Expects data to be a JSON object with title, image and url strings. Text that
                // does not parse throws here, before the loading popup appears.
                JSONObject jsonObject = JSONObject.parseObject(data);
                String title = jsonObject.getString("title");
                String image = jsonObject.getString("image");
                String url = jsonObject.getString("url");
                //请求网络资源会比较耗时，所以在此显示一个加载中对话框,操作完成后关闭
                LoadingPopupView loadingView = new XPopup.Builder(BridgeWebViewActivity.this)
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .asLoading("正在分享");

                // The popup cannot be dismissed by touch or the back key, so both the success and
                // error paths below must dismiss it themselves.
                loadingView.show();
                Observable.create(new ObservableOnSubscribe<Bitmap>() {
                    @Override
                    public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                        Bitmap bitmap = null;
                        // The image URL is downloaded and decoded on a new thread, then scaled to
                        // 120 by 150 pixels for the share thumbnail.
                        try (InputStream in = new URL(image).openStream()) {
                            bitmap = BitmapFactory.decodeStream(in);
                            bitmap = Bitmap.createScaledBitmap(bitmap, 120, 150, true);
                        } catch (IOException e) {
                            // IOExceptions reach the error consumer through this call. Other
                            // exceptions thrown inside subscribe reach it too, because
                            // Observable.create forwards them to onError.
                            emitter.onError(e);
                            return;
                        }
                        emitter.onNext(bitmap);
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Bitmap>() {
                            @Override
                            public void accept(Bitmap bitmap) throws Exception {
                                // Runs on the main thread. It shares the title and url with an
                                // empty description to the WECHAT_FRIEND target, then replies with
                                // data 1.
                                WXShareUtils.shareWebPage(title,
                                        "",
                                        url,
                                        bitmap, WXShareUtils.WECHAT_FRIEND);
                                loadingView.dismiss();
                                JsBridgeModel model = new JsBridgeModel();
                                model.setData(1);
                                String toJSONString = JSON.toJSONString(model);
                                function.onCallBack(toJSONString);
                            }
                        }, e -> {
                            // On any failure the handler shows a toast, dismisses the popup and
                            // replies with data 0, so the page still receives an answer.
                            ToastUtils.showShort("分享失败：" + e.getMessage());
                            Timber.e(e);
                            loadingView.dismiss();
                            JsBridgeModel model = new JsBridgeModel();
                            model.setData(0);
                            String toJSONString = JSON.toJSONString(model);
                            function.onCallBack(toJSONString);
                        });


            }
        });
    }

    //分享到小程序 js示例
    private void shareMini() {
        mWebView.registerHandler("shareMini", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Timber.d("js返回：" + data);
                // Follows the same flow as shareLink, with an extra path field that is passed on
                // to shareMiniProgram.
                JSONObject jsonObject = JSONObject.parseObject(data);
                String title = jsonObject.getString("title");
                String image = jsonObject.getString("image");
                String url = jsonObject.getString("url");
                String path = jsonObject.getString("path");

                //请求网络资源会比较耗时，所以在此显示一个加载中对话框,操作完成后关闭
                LoadingPopupView loadingView = new XPopup.Builder(BridgeWebViewActivity.this)
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .asLoading("正在分享");

                loadingView.show();

                Observable.create(new ObservableOnSubscribe<Bitmap>() {
                    @Override
                    public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                        Bitmap bitmap = null;
                        try (InputStream in = new URL(image).openStream()) {
                            bitmap = BitmapFactory.decodeStream(in);
                            bitmap = Bitmap.createScaledBitmap(bitmap, 120, 150, true);
                        } catch (IOException e) {
                            emitter.onError(e);
                            return;
                        }
                        emitter.onNext(bitmap);
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Bitmap>() {
                            @Override
                            public void accept(Bitmap bitmap) throws Exception {
                                // Shares a mini program card built from title, url, the scaled
                                // bitmap and path, then replies with data 1 as shareLink does.
                                WXShareUtils.shareMiniProgram(title,
                                        "",
                                        url,
                                        bitmap, path);
                                loadingView.dismiss();

                                JsBridgeModel model = new JsBridgeModel();
                                model.setData(1);
                                String toJSONString = JSON.toJSONString(model);
                                function.onCallBack(toJSONString);
                            }
                        }, e -> {
                            ToastUtils.showShort("分享失败：" + e.getMessage());
                            Timber.e(e);
                            loadingView.dismiss();
                            JsBridgeModel model = new JsBridgeModel();
                            model.setData(0);
                            String toJSONString = JSON.toJSONString(model);
                            function.onCallBack(toJSONString);
                        });
            }
        });
    }

    //跳转页面
    private void gotoAppPage() {
        mWebView.registerHandler("gotoAppPage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Timber.d("js返回：" + data);
                // The url field goes through SchemeUtils.startLink, the same routing that quadetec
                // links use in shouldOverrideUrlLoading. No reply is sent to the page.
                String pageStr = JSONObject.parseObject(data).getString("url");
                SchemeUtils.startLink(context, pageStr, "");
            }
        });
    }

    private void finishPage() {
        mWebView.registerHandler("finishPage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Closes this activity without answering the page.
                finish();
            }
        });
    }

    //打电话
    private void dial() {
        mWebView.registerHandler("dial", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Timber.d("js返回：" + data);
                // The tel field is handed to PhoneUtils.dial, and no reply is sent to the page.
                String str = JSONObject.parseObject(data).getString("tel");
                PhoneUtils.dial(str);
            }
        });
    }
}
