/*
 * Shows one notification fetched from the server. initData reads the id from the launching intent,
 * either an extra or a deep-link query parameter, and closes the screen at once if none is usable.
 * loadData sends that id with fixed client and version fields. On success it renders the returned
 * HTML in a WebView built at runtime and fills in the title and author labels. mStateView switches
 * between loading, content and a retry view whose button repeats the same request, and onDestroy
 * releases the WebView.
 */
package com.quadetec.shun.mvp.ui.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.example.mvvm.utils.EmptyUtils;
import com.example.mvvm.utils.LogUtil;
import com.example.mvvm.utils.ViewShowUtil;
import com.github.nukc.stateview.StateView;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.constants.Constants;
import com.quadetec.shun.app.constants.RouterConstants;

import java.util.HashMap;
import java.util.Map;

public class CustomNotificationActivity extends XActivity {

    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.webview_container)
    LinearLayout mWebViewContainer;
    @BindView(R.id.stateView)
    StateView mStateView;
    @BindView(R.id.tv_news_title)
    TextView mTitle;
    @BindView(R.id.tv_author)
    TextView mTvAuthor;
    /**
     * Stays 0 until initData runs. There -1 means no usable id. loadData sends the final value
     * unchanged as the "id" parameter on every attempt, retries included.
     */
    private int id = 0;
    /**
     * Null until the first successful response reaches initWebView. onDestroy checks for null
     * because the screen can close without ever loading content.
     */
    private WebView mWebView;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        // Pushes the title bar down by the status bar height so it is not drawn underneath the
        // now-white status bar.
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);
        Intent intent = getIntent();
        if (intent != null) {
            // -1 marks a missing id. A deep-link "id" query parameter overrides the extra; text that
            // is not a decimal integer counts as a missing id.
            id = intent.getIntExtra(RouterConstants.ArticleInfoActivity_id, -1);
            if (intent.getData() != null && intent.getData().getQueryParameter("id") != null) {
                String Id = intent.getData().getQueryParameter("id");
                try {
                    id = Integer.parseInt(Id);
                } catch (NumberFormatException e) {
                    id = -1;
                }
            }
        }
        // Leaving here means loadData never runs, so no request goes out with a -1 id.
        if (id == -1) {
            getvDelegate().toastShort("参数缺失");
            finish();
            return;
        }
        mTvTitle.setText("");
        loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_custom_notification;
    }

    @Override
    public Object newP() {
        return null;
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches every child from the container first, so the WebView is out of the hierarchy
        // before its clients are cleared and it is destroyed.
        mWebViewContainer.removeAllViews();
        if (mWebView != null) {
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.destroy();
            mWebView = null;
        }
    }

    /**
     * The argument is HTML markup, not an address; loadData passes the response's "content" field.
     * Each call builds a new WebView and appends it to mWebViewContainer, and mWebView then refers
     * to that newest instance.
     */
    private void initWebView(String url) {

        mWebView = new WebView(this);
        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示
        mWebView.setVerticalScrollBarEnabled(false); //垂直不显示
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setUseWideViewPort(true);
        // Wide viewport together with overview mode lays the page out at screen width. Text zoom
        // 300 draws text at three times its normal size.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setTextZoom(300);
        mWebView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        mWebViewContainer.addView(mWebView);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
            }
        });
    }

    /**
     * Switches mStateView to its retry layout, writes the message into tv_tip and rebinds
     * btn_retry to call loadData again with the current id. An AssertionError is thrown if the
     * state view yields no retry view.
     */
    private void showErrorView(final String error) {
        mStateView.showRetry();
        View retryView = mStateView.getRetryView();
        if (retryView == null)
            throw new AssertionError();
        TextView tip = retryView.findViewById(R.id.tv_tip);
        tip.setText(error);
        retryView.findViewById(R.id.btn_retry).setOnClickListener(v -> loadData());
    }

    private void loadData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("client", "android");
        map.put("version", "1");
        map.put("id", id);
        // Binding to DESTROY drops the response if the activity is destroyed first, so no callback
        // touches released views. The loading state is shown as soon as the request is subscribed.
        Api.getOpenApiService().getCustomNotification(map)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> mStateView.showLoading())
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // A response with empty data shows the NO_DATA text in the retry view
                        // instead of content.
                        if (EmptyUtils.isNotEmpty(baseResponse.getData())) {
                            LogUtil.e(baseResponse.getData().toString());
                            mStateView.showContent();
                            // getData() is untyped here. Serialising it to a JSON string and
                            // parsing it back gives a JSONObject, so the "content", "title" and
                            // "emName" fields can be read by key whatever the runtime type.
                            JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(baseResponse.getData()));
                            LogUtil.e(jsonObject.toJSONString());
                            initWebView(jsonObject.getString("content"));
                            mTitle.setText(jsonObject.getString("title"));
                            ViewShowUtil.setText(mTvAuthor, "作者名称：" + jsonObject.getString("emName"));
                        } else {
                            LogUtil.e("error");
                            showErrorView(Constants.NO_DATA);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // A failure is reported twice: in the retry view's tip and as a short
                        // toast.
                        showErrorView(error.getMessage());
                        getvDelegate().toastShort(error.getMessage());
                    }
                });
    }
}
