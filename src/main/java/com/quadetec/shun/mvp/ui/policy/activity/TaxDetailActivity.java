/*
 * Shows one tax article. It reads an article id from the launching intent, requests the article
 * from the open API, and renders the returned HTML in a WebView built in code, with the title and
 * date above it. initData must run first, because loadData sends the id field that initData sets.
 * A StateView switches between loading, content and a retry view, and the retry button calls
 * loadData again. onDestroy detaches and destroys the WebView.
 */
package com.quadetec.shun.mvp.ui.policy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.example.mvvm.utils.EmptyUtils;
import com.example.mvvm.utils.LogUtil;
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

/**
 * 税务详情
 */

public class TaxDetailActivity extends XActivity {
    @BindView(R.id.tv_news_title)
    TextView mTitle;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.webview_container)
    LinearLayout mWebViewContainer;
    @BindView(R.id.stateView)
    StateView mStateView;
    //title
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    private WebView mWebView;

    /**
     * Article id sent as the "id" request parameter. After initData, -1 means neither the extra
     * nor the deep link supplied one.
     */
    private int id = 0;


    @Override
    public int getLayoutId() {
        return R.layout.activity_tax_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Paints the status bar white and pushes the title bar down by the status bar height so
        // the two do not overlap.
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);
        Intent intent = getIntent();
        if (intent != null) {
            // A deep-link query parameter "id" overrides the extra. A value that is not numeric
            // is ignored, and the extra stays.
            id = intent.getIntExtra(RouterConstants.ArticleInfoActivity_id, -1);
            if (intent.getData() != null && intent.getData().getQueryParameter("id") != null) {
                try {
                    id = Integer.parseInt(intent.getData().getQueryParameter("id"));
                } catch (NumberFormatException e) {
                    LogUtil.e(e.toString());
                }

            }
        }
        // Without an id there is nothing to request, so a toast is shown and the screen closes
        // before any network call.
        if (id == -1) {
            getvDelegate().toastShort("参数缺失");
            finish();
            return;
        }
        mTvTitle.setText("");
        loadData();
    }



    @Override
    public Object newP() {
        return null;
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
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
        //防止Webview的内存泄漏问题
        mWebViewContainer.removeAllViews();
        // The client callbacks are cleared before destroy, and the field is nulled so that a
        // second pass skips this block.
        if (mWebView != null) {
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.destroy();
            mWebView = null;
        }
    }

    /**
     * 加载web视图
     *
     * @param content
     */
    private void initWebView(String content) {
        // The WebView is built with the activity as context instead of being inflated, so it can
        // be added here and torn down in onDestroy. Each call makes a new one and replaces the
        // field.
        mWebView = new WebView(this);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        WebSettings settings = mWebView.getSettings();
        //设置 在载入图片的适应屏幕
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        mWebViewContainer.addView(mWebView);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView view, String url) {
            }
        });
    }

    private void showErrorView(String msg) {
        mStateView.showRetry();
        // The retry view must exist after showRetry; if it is null, an AssertionError is thrown
        // instead of showing the message.
        View errorView = mStateView.getRetryView();
        if (errorView != null) {
            TextView tv_tip = errorView.findViewById(R.id.tv_tip);
            tv_tip.setText(msg);
            errorView.findViewById(R.id.btn_retry).setOnClickListener((v) -> {
                loadData();
            });
        } else {
            throw new AssertionError();
        }
    }


    /**
     * 加载数据
     */
    private void loadData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("client", "android");
        params.put("version", "1");
        params.put("id", id);
        // The stream is tied to the activity's DESTROY event, so a response that arrives after
        // teardown is dropped. The loading view appears as soon as the request is subscribed.
        Api.getOpenApiService().getTaxDetail(params).compose(XApi.getScheduler()).compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY)).doOnSubscribe(__ -> mStateView.showLoading()).subscribe(new ApiSubscriber<BaseResponse>() {
            @Override
            public void onNext(BaseResponse res) {
                if (EmptyUtils.isNotEmpty(res.getData())) {
                    LogUtil.e(res.getData().toString());
                    mStateView.showContent();
                    // The data is serialized to JSON text and parsed again so that html, title and
                    // createdAt can be read by key, whatever object type the data arrived as.
                    JSONObject object = JSON.parseObject(JSON.toJSONString(res.getData()));
                    LogUtil.e(object.toJSONString());
                    initWebView(object.getString("html"));
                    mTitle.setText(object.getString("title"));
                    // createdAt is treated as seconds and must be present, since it is unboxed.
                    // Multiplying by 1000 gives milliseconds, so 1700000000 becomes 1700000000000.
                    mTvTime.setText(DateUtil.format(DateUtil.date(object.getLong("createdAt") * 1000), "yyyy-MM-dd"));

                } else {
                    LogUtil.e("error");
                    showErrorView(Constants.NO_DATA);
                }


            }

            @Override
            protected void onFail(NetError error) {
                // A failure shows the error text on the retry view and also as a toast.
                showErrorView(error.getMessage());
                getvDelegate().toastShort(error.getMessage());
            }
        });
    }
}
