/*
 * Shows one tender record. The record id comes from the launching intent: an int extra, overridden
 * by an id query parameter on the intent's data URI. The record is fetched together with the
 * current user's id and shown as HTML content in a WebView created at load time, plus title, unit,
 * publish date and collect state. The collect button's label doubles as state: collect() derives
 * the add or remove flag from it and closes the screen when the server reports success. StateView
 * switches between loading, content and a retry view whose button reruns loadData.
 */
package com.quadetec.shun.mvp.ui.main.activity;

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
import com.example.mvvm.utils.Tips;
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
import com.quadetec.shun.mvp.model.UserModel;

import java.util.HashMap;

/**
 * 招标详情
 */
public class ZhaobiaoDetailActivity extends XActivity {


    @BindView(R.id.stateView)
    StateView mStateView;
    @BindView(R.id.tv_news_title)
    TextView mTitle;
    @BindView(R.id.webview_container)
    LinearLayout mWebViewContainer;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_collect)
    TextView tv_collect;
    @BindView(R.id.tv_unit)
    TextView tv_unit;

    /**
     * Created only once data arrives, and stays null if loading never succeeds, which onDestroy
     * checks.
     */
    private WebView mWebView;

    /**
     * Record id sent with both the detail and collect requests; -1 when the intent gives none or
     * an unparseable one.
     */
    private int id = 0;

    /**
     * Builds the WebView in code and adds it to the container. loadDataWithBaseURL with a null
     * base renders the HTML string directly, and wide viewport plus overview mode fit wide content
     * to the screen width.
     */
    private void initWebView(String content) {
        mWebView = new WebView(this);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        WebSettings settings = mWebView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        //加载内容
        mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        mWebViewContainer.addView(mWebView);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {

            }
        });
    }


    /**
     * Shows the retry state with the given message, and wires the retry button to rerun loadData.
     * Throws AssertionError if the StateView has no retry view.
     */
    private void showErrorView(String loadingTex) {
        mStateView.showRetry();
        View view = mStateView.getRetryView();
        if (view != null) {
            TextView tv_tip = (TextView) view.findViewById(R.id.tv_tip);
            tv_tip.setText(loadingTex);
            View btn_retry = view.findViewById(R.id.btn_retry);

            btn_retry.setOnClickListener(view1 -> loadData());
        } else {
            throw new AssertionError();
        }
    }

    @Override//初始化数据
    public void initData(Bundle savedInstanceState) {
        // 1.沉浸式状态栏
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);
        Intent intent = getIntent();
        if (intent != null) {
            // -1 is the fallback when the extra is absent.
            id = intent.getIntExtra(RouterConstants.ZhaobiaoDetailActivityId, -1);
            if (intent.getData() != null && intent.getData().getQueryParameter("id") != null) {
                // A non-numeric id parameter gives -1.
                try {
                    id = Integer.parseInt(intent.getData().getQueryParameter("id"));
                } catch (NumberFormatException e) {
                    id = -1;
                }
            }
        }
        mTvTitle.setText("招标信息");
        // 2.填充数据
        loadData();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhaobiao_detail;
    }

    @Override
    public Object newP() {
        return null;
    }

    @OnClick({R.id.iv_back, R.id.tv_collect})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_collect:
                collect();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //清理掉WebView
        mWebViewContainer.removeAllViews();
        if (mWebView != null) {
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.destroy();
            mWebView = null;
        }
    }

    //获取数据
    private void loadData() {
        // Sends the record id and the current user's id; the response's collectionEd field then
        // drives the collect label.
        HashMap<String, Object> bodymap = new HashMap<>();
        bodymap.put("client", "android");
        bodymap.put("version", "1");
        bodymap.put("id", id);
        bodymap.put("userId", UserModel.getInstance().getId());

        Api.getOpenApiService().getBiddingInfo(bodymap)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(subscription -> mStateView.showLoading())
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (EmptyUtils.isNotEmpty(baseResponse.getData())) {
                            LogUtil.e(baseResponse.getData().toString());
                            mStateView.showContent();
                            // Round-trips the untyped data through JSON text to obtain a
                            // JSONObject whose fields can be read by name.
                            JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(baseResponse.getData()));
                            LogUtil.e(jsonObject.toJSONString());
                            initWebView(jsonObject.getString("content"));//内容
                            mTitle.setText(jsonObject.getString("title"));//标题
                            tv_unit.setText("招标单位：" + jsonObject.getString("unit"));
                            // createAt is read as epoch milliseconds and shown as year-month-day,
                            // followed by the publish suffix.
                            mTvTime.setText(DateUtil.format(DateUtil.date(jsonObject.getLong("createAt")), "yyyy-MM-dd") + "发布");
                            // collectionEd is parsed as a float and then truncated, so "1" and
                            // "1.0" both give 1. Only 1 switches the label; any other value keeps
                            // the layout's default label.
                            int collectionEd = (int) Float.parseFloat(jsonObject.getString("collectionEd"));
                            if (collectionEd == 1) {
                                tv_collect.setText("取消收藏");
                            }
                        } else {
                            LogUtil.e("error");
                            showErrorView(Constants.NO_DATA);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        showErrorView(error.getMessage());
                        getvDelegate().toastShort(error.getMessage());
                    }

                });

    }

    //收藏或取消收藏
    private void collect() {
        // The flag is 1 while the label still shows the collect text and 2 once loadData has
        // switched it. The initial 1 is always overwritten.
        int collect = 1;
        if (tv_collect.getText().toString().equals("收藏")) {
            collect = 1;
        } else {
            collect = 2;
        }
        HashMap<String, Object> bodymap = new HashMap<>();
        bodymap.put("client", "android");
        bodymap.put("version", "1");
        bodymap.put("id", id);
        bodymap.put("flag", collect);
        Api.getUserApiService().collectBid(bodymap)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(subscription -> mStateView.showLoading())
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // A zero code shows a success tip and closes the screen instead of
                        // flipping the label; any other code just leaves the loading view.
                        if (baseResponse.getCode() == 0) {
                            Tips.show(Constants.SUCCESS);
                            finish();
                        } else {
                            mStateView.showContent();
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        mStateView.showContent();
                        getvDelegate().toastShort(error.getMessage());
                    }

                });

    }

}
