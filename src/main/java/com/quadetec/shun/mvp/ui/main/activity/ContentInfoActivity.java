/*
 * Shows a piece of content, chosen by a key passed in the intent, as HTML in the web view
 * inherited from WebViewActivity. initData reads the title and key and closes the screen with a
 * toast when the key is empty; otherwise it calls loadData. loadData fetches the content by key
 * and switches the StateView from loading to content on success. On failure it shows a retry view
 * whose button repeats the request.
 */
package com.quadetec.shun.mvp.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.trello.rxlifecycle3.android.ActivityEvent;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.api.model.response.ContentInfoResponse;
import com.quadetec.shun.app.constants.RouterConstants;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class ContentInfoActivity extends WebViewActivity {

    private String mKey;
    private String mTitle;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            mTitle = intent.getStringExtra(RouterConstants.ContentInfoActivity_title);
            mKey = intent.getStringExtra(RouterConstants.ContentInfoActivity_key);
        }

        // The title is set even when the extra is missing, and a null title shows as empty text.
        mTvTitle.setText(mTitle);
        // Without a key there is nothing to request, so the screen closes after a toast and a log
        // line.
        if (TextUtils.isEmpty(mKey)) {
            getvDelegate().toastShort("参数错误");
            Timber.e("参数错误--key-->%s", mKey);
            finish();
            return;
        }

        loadData();
    }

    private void loadData() {
        // Capacity 3 matches the three parameters sent.
        HashMap<String, Object> map = new HashMap<>(3);
        map.put("key", mKey);
        map.put("client", "android");
        map.put("version", "1");
        Api.getOpenApiService().getContentInfo(map)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> mStateView.showLoading())
                .subscribe(new ApiSubscriber<BaseResponse<ContentInfoResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                        showRetry(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<ContentInfoResponse> data) {
                        // The body is loaded as UTF-8 HTML. With a null base URL, relative links
                        // in it resolve against about:blank, not against a server.
                        mWebView.loadDataWithBaseURL(null, data.getData().getContents(), "text/html", "utf-8", null);
                        mStateView.showContent();
                    }
                });
    }

    /**
     * tv_tip shows the failure text, and the retry button sends the same keyed request again.
     */
    private void showRetry(String message) {
        mStateView.showRetry();
        View retryView = mStateView.getRetryView();
        TextView tip = retryView.findViewById(R.id.tv_tip);
        tip.setText(message);
        retryView.findViewById(R.id.btn_retry).setOnClickListener(view -> loadData());
    }

}
