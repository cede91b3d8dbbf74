/*
 * Shows the service progress of one order as a timeline and lets the user phone customer service.
 * initData checks the order id extra, sets up the title bar and a vertical list, then loadData
 * fetches the order flow as a raw JSON object. The response supplies the service phone number,
 * kept for the call button, and the node list. The count of leading finished nodes in that list is
 * passed to the timeline adapter. A failed load shows the state view's retry screen, whose button
 * runs loadData again.
 */
package com.quadetec.shun.mvp.ui.me.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.example.mvvm.utils.EmptyUtils;
import com.example.mvvm.utils.LogUtil;
import com.example.mvvm.utils.Tips;
import com.github.nukc.stateview.StateView;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.mvp.ui.me.adapter.TimeStepAdapter;

import java.util.HashMap;
import java.util.List;

public class BusinessFlowActivity extends XActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.stateView)
    StateView mStateView;
    private TimeStepAdapter adapter;
    /**
     * -1 means no id was passed, and initData then closes the screen.
     */
    private int mOrderId = -1;
    /**
     * Null until a load succeeds; the customer service button checks it before dialing.
     */
    private String phone;

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent == null) {
            getvDelegate().toastShort("参数错误");
            finish();
            return;
        }
        mOrderId = intent.getIntExtra(RouterConstants.BusinessProgressActivity_orderId, -1);
        if (mOrderId == -1) {
            getvDelegate().toastShort("参数错误");
            finish();
            return;
        }
        mTvTitle.setText("服务进度");
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(layoutManager);
        loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_business_flow;
    }

    @OnClick({R.id.iv_back, R.id.iv_customer_service})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_customer_service:
                // Before the flow has loaded, or when the response carried no servicePhone, only a
                // hint is shown instead of dialing.
                if (EmptyUtils.isEmpty(phone)) {
                    Tips.show("未获取到客服电话，请重新打开页面尝试");
                } else {
                    // PhoneUtils.dial opens the dialer with the number filled in rather than
                    // placing the call.
                    PhoneUtils.dial(phone);
                }

                break;
        }
    }

    /**
     * The loading view appears on subscribe, and content is shown on completion, which follows
     * onNext on success, so the adapter is already set when the list becomes visible. The failure
     * path shows the retry view instead.
     */
    private void loadData() {
        HashMap<String, Object> body = new HashMap<>(3);
        body.put("client", "android");
        body.put("version", "1");
        body.put("id", mOrderId);
        Api.getUserApiService().getOrderFlow(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> mStateView.showLoading())
                .doOnComplete(() -> mStateView.showContent())
                .subscribe(new ApiSubscriber<BaseResponse<JSONObject>>() {

                    @Override
                    public void onNext(BaseResponse<JSONObject> jsonObjectBaseResponse) {
                        LogUtil.e(jsonObjectBaseResponse.getData().toJSONString());
                        phone = jsonObjectBaseResponse.getData().getString("servicePhone");
                        // Nodes stay generic objects; each one is serialized and parsed again so
                        // that its fields can be read through a JSONObject.
                        List<Object> obejctList = jsonObjectBaseResponse.getData().getJSONArray("itemProcessNodeList");
                        // Count the finished nodes before the first unfinished one
                        int i = 0;
                        for (Object object : obejctList) {
                            JSONObject jsonObject = JSONObject.parseObject(JSON.toJSONString(object));
                            // A node counts as finished when finishDataString is non-empty. For
                            // example, nodes finished, finished, empty, finished give 2, because
                            // counting stops at the first unfinished node.
                            if (EmptyUtils.isEmpty(jsonObject.getString("finishDataString"))) {
                                break;
                            }
                            i++;
                        }
                        // The adapter receives the full list plus that count. Every successful
                        // load creates a new adapter and footer, replacing the previous ones.
                        adapter = new TimeStepAdapter(R.layout.item_time_step, obejctList, i);
                        View foot = View.inflate(BusinessFlowActivity.this, R.layout.item_rooter_empty, null);
                        adapter.setFooterView(foot);
                        rv.setAdapter(adapter);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        showErrorView(error.getMessage());
                        getvDelegate().toastShort(error.getMessage());
                    }
                });
    }

    /**
     * Sets the message and the retry button on each call; retry reruns loadData, which brings back
     * the loading view.
     */
    public void showErrorView(String error) {
        mStateView.showRetry();
        View retryView = mStateView.getRetryView();
        // Without a retry view the error text and button cannot be set, so the method stops here
        // with an AssertionError.
        if (retryView == null) {
            throw new AssertionError();
        }
        TextView tip = retryView.findViewById(R.id.tv_tip);
        tip.setText(error);
        retryView.findViewById(R.id.btn_retry).setOnClickListener(view1 -> loadData());
    }
}
