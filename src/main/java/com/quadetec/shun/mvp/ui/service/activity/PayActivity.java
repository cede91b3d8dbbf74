/*
 * Shows the payment screen for one order, named by an order id or an order number from the Intent.
 * The user can pay through a WeChat mini program, an Alipay mini program launched via the UnionPay
 * unified plugin, or a company transfer popup. setPayStatus switches the screen between waiting,
 * success and failure layouts. It is driven by the payment callbacks (the Alipay result Handler
 * and the WxPayEvent bus subscriber), by getPayResult, which asks the server for the pay flag, and
 * by checkPayResult, which re-reads the order state on each onResume. All of these paths read the
 * shared fields for order id, order number, price and the chosen payWay.
 */
package com.quadetec.shun.mvp.ui.service.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.example.mvvm.utils.EmptyUtils;
import com.example.mvvm.utils.LogUtil;
import com.example.mvvm.utils.TextFormat;
import com.example.mvvm.utils.Tips;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.quadetec.mvp.event.BusProvider;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.mvp.router.Router;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.bean.Order;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.api.model.response.PayResultResponse;
import com.quadetec.shun.app.constants.Constants;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.app.widget.dialog.CompanyPayPopup;
import com.quadetec.shun.mvp.events.OrderStatusChangeEvent;
import com.quadetec.shun.mvp.events.WxPayEvent;
import com.quadetec.shun.mvp.model.PayResult;
import com.quadetec.shun.mvp.model.UserModel;
import com.quadetec.shun.mvp.ui.me.activity.order.OrderInfoActivity;
import com.quadetec.shun.mvp.ui.me.activity.order.OrderListActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public class PayActivity extends XActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.iv_pay_status)
    ImageView mIvPayStatus;
    @BindView(R.id.tv_pay_status)
    TextView mTvPayStatus;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.ll_pay_way)
    LinearLayout mLlPayWay;
    @BindView(R.id.iv_wechat_select)
    ImageView mIvWechatSelect;
    @BindView(R.id.cl_wechat_select)
    ConstraintLayout mClWechatSelect;
    @BindView(R.id.iv_zhifubao_select)
    ImageView mIvZhifubaoSelect;
    @BindView(R.id.cl_zhifubao_select)
    ConstraintLayout mClZhifubaoSelect;
    @BindView(R.id.iv_company_pay_select)
    ImageView mIvCompanyPaySelect;
    @BindView(R.id.cl_company_pay_select)
    ConstraintLayout mClCompanyPaySelect;
    @BindView(R.id.btn_pay)
    QMUIRoundButton mBtnPay;
    @BindView(R.id.btn_look_order)
    QMUIRoundButton mBtnLookOrder;
    @BindView(R.id.btn_pay_again)
    QMUIRoundButton mBtnPayAgain;
    @BindView(R.id.tv_customer_manager_name)
    TextView mTvCustomerManagerName;
    /**
     * Built lazily on the first company-pay tap and kept, so later taps reuse the same popup.
     */
    private CompanyPayPopup mCompanyPayPopup;
    /**
     * -1 means no id was passed and the order is known only by mOrderNum; that case selects the
     * order-number endpoint in getPayResultFlowable and the order list in the look-order button.
     */
    private int mOrderId = -1;
    private String mPayPrice;
    private String mOrderNum ="";
    /**
     * 0 is Alipay mini program, 1 is WeChat mini program, 2 is company transfer; it starts at 0,
     * so tapping pay without choosing a method launches Alipay.
     */
    private int payWay;

    //处理支付宝支付结果
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj must be a Map of result fields, which PayResult wraps to expose the result
            // status string.
            PayResult payResult = new PayResult((Map) msg.obj);
            Timber.d(payResult.toString());
            String resultStatus = payResult.getResultStatus();
            // 9000, 8000 and 6004 do not settle the outcome locally; they trigger getPayResult so
            // the server's pay flag decides. 4000, 6001, 5000 and 6002 each show the failure
            // layout with their own tip, and any other status leaves the screen unchanged.
            if (TextUtils.equals(resultStatus, "9000") || TextUtils.equals(resultStatus, "8000")
                    || TextUtils.equals(resultStatus, "6004")) {
                Timber.d("支付成功，去我们服务器获取支付结果");
                getPayResult();
            } else if (TextUtils.equals(resultStatus, "4000")) {
                Timber.e("订单支付失败");
                setPayStatus(2, "订单支付失败");
            } else if (TextUtils.equals(resultStatus, "6001")) {
                setPayStatus(2, "取消支付");
                Timber.e("取消支付");
            } else if (TextUtils.equals(resultStatus, "5000")) {
                setPayStatus(2, "请不要重复请求");
                Timber.e("请不要重复请求");
            } else if (TextUtils.equals(resultStatus, "6002")) {
                setPayStatus(2, "网络连接出错");
                Timber.e("网络连接出错");
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, such as coming back from the mini program or the
        // payment plugin, so the screen follows the server's order state even when no payment
        // callback arrives.
        checkPayResult();
    }

    /**
     * Get the Intent send by parent activity or other activity
     * 获取从父类Activity或者其他Activit传递过来的Intent数据
     *
     * @param savedInstanceState
     */
    @Override
    public void initData(Bundle savedInstanceState) {

        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras leave the id at -1 and the price and order number null.
            mOrderId = intent.getIntExtra(RouterConstants.PayActivity_orderId, -1);
            mPayPrice = intent.getStringExtra(RouterConstants.PayActivity_price);
            mOrderNum = intent.getStringExtra(RouterConstants.PayActivity_orderNum);
        }

        // Only an order with neither an id nor a number is rejected; either one is enough, so an
        // id of -1 with a number set continues.
        if (mOrderId == -1&&TextUtils.isEmpty(mOrderNum)) {
            getvDelegate().toastShort("参数错误");
            finish();
            return;
        }

        mTvTitle.setText("支付结果");
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);

        ClickUtils.applyPressedViewScale(mClWechatSelect, mClZhifubaoSelect, mBtnLookOrder, mBtnPay, mTvCustomerManagerName);

        // Starts in the waiting layout, which shows the price and the pay-way list.
        setPayStatus(0, "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    public Object newP() {
        return null;
    }


    @OnClick({R.id.cl_wechat_select, R.id.cl_zhifubao_select, R.id.cl_company_pay_select, R.id.iv_back, R.id.tv_customer_manager_name, R.id.btn_pay_again, R.id.btn_pay, R.id.btn_look_order})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cl_wechat_select:
                // Each selector sets payWay and shows only its own tick icon, hiding the other
                // two.
                payWay = 1;
                mIvZhifubaoSelect.setVisibility(View.GONE);
                mIvWechatSelect.setVisibility(View.VISIBLE);
                mIvCompanyPaySelect.setVisibility(View.GONE);
                break;
            case R.id.cl_zhifubao_select:
                payWay = 0;
                mIvZhifubaoSelect.setVisibility(View.VISIBLE);
                 mIvWechatSelect.setVisibility(View.GONE);
                mIvCompanyPaySelect.setVisibility(View.GONE);
                break;
            case R.id.cl_company_pay_select:
                payWay = 2;
                mIvZhifubaoSelect.setVisibility(View.GONE);
                mIvWechatSelect.setVisibility(View.GONE);
                mIvCompanyPaySelect.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_pay:
                // Any payWay outside 0 to 2 launches nothing.
                if (payWay == 0) {
                    aliminiPay();
                } else if (payWay == 1) {
                    wxminiPay();
                } else if (payWay == 2) {
                    companyPay();
                }
                break;
            case R.id.btn_pay_again:
                // Resets to the waiting layout first, which hides the retry button, then
                // relaunches with the current payWay. The failure layout keeps the pay-way list
                // visible, so the method may have changed since the last attempt.
                setPayStatus(0, "");
                if (payWay == 0) {
                    aliminiPay();
                } else if (payWay == 1) {
                    wxminiPay();
                } else if (payWay == 2) {
                    companyPay();
                }
                break;
            case R.id.btn_look_order:
                // With no order id there is no detail page to open, so the order list opens at tab
                // index 2 instead.
                if (mOrderId == -1) {
                    Router.newIntent(this)
                            .to(OrderListActivity.class)
                            .putInt(RouterConstants.OrderListActivity_index, 2)
                            .launch();
                } else {
                    Router.newIntent(this)
                            .putInt(RouterConstants.OrderInfoActivity_orderId, mOrderId)
                            .to(OrderInfoActivity.class).launch();
                }
                // Finishes in both cases so that going back from the order screen does not land
                // here again.
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public boolean useEventBus() {
        // Returning true opts this screen in to bus delivery, which onSDKPayEvent depends on.
        return true;
    }

    @Subscribe
    public void onSDKPayEvent(WxPayEvent wxPayEvent) {
        BaseResp baseResp = wxPayEvent.getBaseResp();
        // Only success, user cancel and denied authorization are handled; any other error code
        // leaves the screen unchanged.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // Success is not trusted locally; the server is asked for the real pay flag.
                getPayResult();
                Timber.d("支付成功，去我们服务器获取支付结果");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Timber.d("取消支付");
                setPayStatus(2, "取消支付");
                Timber.e("取消支付");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Timber.d("用户拒绝授权");
                setPayStatus(2, "用户拒绝授权");
                Timber.e("用户拒绝授权");
                break;
        }

    }

    private void wxminiPay() {

        String appID = "YOUR_WX_APP_ID";
        IWXAPI api = WXAPIFactory.createWXAPI(context, appID);

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        // The order number and price are appended unencoded as query parameters of the mini
        // program page path, for example orderNum=A1&payPrice=9.90.
        req.path = "/pages/pay/app_pay/index?orderNum="+mOrderNum+"&payPrice="+mPayPrice;                  ////拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
        // No result comes back from this call; the outcome reaches the screen as a WxPayEvent or
        // through checkPayResult on resume.
        api.sendReq(req);
    }

    private void aliminiPay() {

        // The request body carries only the order number.
        Order order = new Order();
        order.setOrderNum(mOrderNum);

        // Sends the order number as a JSON body, with the user token and client/version headers. A
        // failed request shows the same tip as a response without payment data.
        OkHttpUtils.postString()
                .url(System.getProperty("shun.api.url", "https://api.shop.example/") + "/user/app/ali/payInfoByOrderNumNew")
                .addHeader("token", UserModel.getInstance().getToken())
                .addHeader(Constants.pay_client_key, Constants.pay_client_val)
                .addHeader(Constants.pay_version_key, Constants.pay_version_val)
                .content(new Gson().toJson(order))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Tips.show("没有获取到订单的支付信息");
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        Log.e("alipay---", response);

                        // The "data" field is read as a string and parsed a second time as its own
                        // object; its "content" value is passed on unchanged as the plugin's pay
                        // data.
                        JSONObject json = JSON.parseObject(response);

                        if (EmptyUtils.isNotEmpty(json.getString("data"))) {
                            JSONObject json2 = JSON.parseObject(json.getString("data"));

                            Log.e("alipay---", json2.toJSONString());

                            payAliPayMiniPro(json2.getString("content"));

                        } else {

                            // An empty "data" field gives the same tip as a transport error, and
                            // the plugin is not started.
                            Tips.show("没有获取到订单的支付信息");
                        }


                    }
                });



    }

    private void payAliPayMiniPro(String appPayRequest) {
        UnifyPayRequest msg = new UnifyPayRequest();
       /* 银联支付渠道：
        01	微信APP支付
        02	微信公众号支付
        03	支付宝
        04	支付宝小程序支付
        06	微信小程序支付
        1表接口	含义	必填	备注
        payData	第三方调用支付接口传递给接入方的参数	true	微信支付宝使用支付数据（客户端不能生成，必须在服务端生成，请参考接入步骤-服务端支付下单）
        payChannel	支付渠道标识	true	03 支付宝；06 微信；04 支付宝小程序支付
        miniProgramId	微信小程序appId	false	用于小程序支付
        miniProgramId	微信小程序appId	false	用于小程序支付*/
        //支付宝小程序支付
        msg.payChannel = "04";
        // The pay data comes from the server response, since the table above says the client
        // cannot generate it.
        msg.payData = appPayRequest;

        Log.e("pay", msg.payData);

        // 使用UnifyPayPlugin统一接口发起支付
        UnifyPayPlugin.getInstance(this).sendPayRequest(msg);

    }





    private void companyPay() {
        if (mCompanyPayPopup == null) {
            // onOk only logs the serial number it receives; it does not change the pay status.
            mCompanyPayPopup = new CompanyPayPopup(this, "0000 0000 0000 0000 00", "示例企业示例企业", "示例企业", new CompanyPayPopup.OnOkListener() {
                @Override
                public void onOk(String serialNumber) {
                    Timber.d(serialNumber);
                }
            });
        }

        // isDestroyOnDismiss(false) keeps the popup alive after it closes, so the cached instance
        // can be shown again.
        new XPopup.Builder(this)
                .isDestroyOnDismiss(false)
                .asCustom(mCompanyPayPopup)
                .show();
    }

    private Flowable<BaseResponse<PayResultResponse>> getPayResultFlowable() {

        // The initial capacity of 3 matches the three entries put in either branch.
        HashMap<String, Object> map = new HashMap<>(3);
        // The order-number endpoint is used only when no id was passed; otherwise the id endpoint
        // is queried, each with the same client and version fields.
        if (mOrderId == -1) {
            map.put("orderNum", mOrderNum);
            map.put("client", "android");
            map.put("version", "1");
            return Api.getUserApiService()
                    .getPayResultForOrderNum(map);
        } else {
            map.put("orderId", mOrderId);
            map.put("client", "android");
            map.put("version", "1");
            return Api.getUserApiService()
                    .getPayResult(map);
        }

    }

    public void getPayResult() {
        // The loading popup cannot be closed by touch or the back key, only by doFinally when the
        // request ends.
        LoadingPopupView loadingView = (LoadingPopupView) new XPopup.Builder(this)
                .dismissOnTouchOutside(false).dismissOnBackPressed(false).asLoading("获取支付结果");
        // Each query runs on the shared schedulers, passes the API error transformer, and is
        // disposed when the activity is destroyed.
        getPayResultFlowable()
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> {
                    loadingView.show();
                })
                .doFinally(() -> loadingView.dismiss())
                .subscribe(new ApiSubscriber<BaseResponse<PayResultResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Network or API errors only show a toast and leave the current layout.
                        getvDelegate().toastShort(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<PayResultResponse> baseResponse) {
                        // Pay flag 1 posts OrderStatusChangeEvent(1) for other screens and shows
                        // success. Flag 2 shows failure with the server's message.
                        if (baseResponse.getData().getPayFlag() == 1) {
                            getvDelegate().toastShort("支付成功");
                            BusProvider.getBus().post(new OrderStatusChangeEvent(1));
                            setPayStatus(1, "");
                        } else if (baseResponse.getData().getPayFlag() == 2) {
                            getvDelegate().toastShort("支付失败");
                            setPayStatus(2, baseResponse.getMessage());
                        } else {
                            //等待支付
                            getPayResult();
                        }
                    }
                });
    }

    /**
     * Maps 0, 1 and 2 to the waiting, success and failure layouts; any other value changes
     * nothing.
     */
    private void setPayStatus(int status, String tip) {
        //0等待支付 1支付完成 2支付失败
        if (status == 0) {
            mIvPayStatus.setImageResource(R.mipmap.ic_pay_await);
            mTvPayStatus.setText("等待支付!");
            // The price is coloured within the sentence, for example "订单金额¥" then "99.00" in the
            // highlight colour, then "，请及时支付".
            SpanUtils.with(mTvTip)
                    .append("订单金额¥").append(mPayPrice).setForegroundColor(ColorUtils.getColor(R.color.color_FE6430))
                    .append("，请及时支付")
                    .create();
            mLlPayWay.setVisibility(View.VISIBLE);
            mBtnPay.setVisibility(View.VISIBLE);
            mBtnLookOrder.setVisibility(View.GONE);
            mBtnPayAgain.setVisibility(View.GONE);
        } else if (status == 1) {
            mIvPayStatus.setImageResource(R.mipmap.ic_pay_success);
            mTvPayStatus.setText("支付成功!");
            mTvTip.setText("订单已创建，服务项目专属客户经理将全程为您服务");
            mLlPayWay.setVisibility(View.GONE);
            mBtnPay.setVisibility(View.GONE);
            mBtnLookOrder.setVisibility(View.VISIBLE);
            mBtnPayAgain.setVisibility(View.GONE);
        } else if (status == 2) {
            mIvPayStatus.setImageResource(R.mipmap.ic_pay_defeated);
            mTvPayStatus.setText("支付失败!");
            // The tip gets a retry suffix, so "取消支付" becomes "取消支付，请重新支付", while the empty tip
            // from checkPayResult leaves only "，请重新支付".
            mTvTip.setText(tip + "，请重新支付");
            // The pay-way list stays visible on failure, so another method can be chosen before
            // the retry button is pressed.
            mLlPayWay.setVisibility(View.VISIBLE);
            mBtnPay.setVisibility(View.GONE);
            mBtnLookOrder.setVisibility(View.GONE);
            mBtnPayAgain.setVisibility(View.VISIBLE);
        }
    }

    private void checkPayResult(){
        LoadingPopupView loadingPopupView = (LoadingPopupView) new XPopup.Builder(PayActivity.this)
                .dismissOnTouchOutside(false).dismissOnBackPressed(false).asLoading();

        HashMap<String, Object> map = new HashMap<>();
        map.put(Constants.pay_client_key, Constants.pay_client_val);
        map.put(Constants.pay_version_key, Constants.pay_version_val);
        // The order is looked up by mOrderId, together with the same client and version keys sent
        // as headers in aliminiPay.
        map.put("id", mOrderId);

        Api.getUserApiService()
                .getOrderInfo1212(map)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> {
                    loadingPopupView.show();
                })
                .doFinally(() -> loadingPopupView.dismiss())
                .subscribe(new ApiSubscriber<BaseResponse>() {


                    @Override
                    public void onNext(BaseResponse baseResponse) {

                        // Empty data leaves the layout as it is.
                        if (EmptyUtils.isNotEmpty(baseResponse.getData())) {

                            LogUtil.e(baseResponse.getData().toString());
                            JSONObject json = TextFormat.getJson(baseResponse.getData());
                            LogUtil.e(json.toJSONString());

                            // The state string is turned into an int by the TextFormat helper
                            // before the switch.
                            int orderState = TextFormat.getIntByFloatStr(json.getString("state"));

                            switch (orderState) {
                                // State 1 keeps whatever layout is currently shown.
                                case 1:

                                    //订单已下单，待支付
                                    break;

                                // States 2 and 3 show success without a toast and without posting
                                // OrderStatusChangeEvent, unlike getPayResult.
                                case 2:
                                case 3:
                                    //订单已完成支付，待服务
                                    setPayStatus(1, "");
                                    break;

                                // States 4 to 6 show failure with an empty tip; any state outside
                                // 1 to 6 is ignored.
                                case 4:
                                case 5:
                                case 6:
                                    //订单取消/未支付/退款中/已退款
                                    setPayStatus(2, "");
                                    break;
                            }

                        }

                    }

                    // Failures are silent here: no toast, and the layout is left unchanged.
                    @Override
                    protected void onFail(NetError error) {

                    }
                });




    }
}
