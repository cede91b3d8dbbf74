/*
 * Shows one order's details from an integer "id" intent extra and lets the user pay for it by
 * WeChat or Alipay. loadData fetches the order from the user API, fills the price, name, icon and
 * info list, and keeps the order number and price for payment. getNetBeijingDateTime then starts a
 * payment countdown based on server time. The pay list click sets payType, which the bottom button
 * reads to choose between launching a WeChat mini program and requesting Alipay pay data for
 * UnifyPayPlugin. On resume, checkPayResult re-queries the same order and turns its state into a
 * success or failure message.
 */
package com.quadetec.shun.mvp.ui.huodong;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.example.mvvm.activity.MvvmBaseActivity;
import com.example.mvvm.choice.IconTitleCheckboxAdapter;
import com.example.mvvm.choice.OnItemClickLitener;
import com.example.mvvm.utils.DensityUtils;
import com.example.mvvm.utils.EmptyUtils;
import com.example.mvvm.utils.LogUtil;
import com.example.mvvm.utils.TextFormat;
import com.example.mvvm.utils.Tips;
import com.example.mvvm.utils.ViewFindUtils;
import com.example.mvvm.utils.ViewShowUtil;
import com.example.mvvm.viewmodel.IMvvmBaseViewModel;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.bean.Order;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.constants.Constants;
import com.quadetec.shun.app.utils.StateViewHelp;
import com.quadetec.shun.databinding.ActivityOrderDetailBinding;
import com.quadetec.shun.mvp.model.UserModel;
import com.quadetec.shun.mvp.ui.huodong.adapter.OrderInfoAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class OrderDetailActivity extends MvvmBaseActivity<ActivityOrderDetailBinding, IMvvmBaseViewModel> {
    /**
     * Created in initRvOrderInfo before loadData runs, so the network callback can always fill it.
     */
    private OrderInfoAdapter adapterOrderInfo;
    /**
     * -1 marks a missing extra; onCreate closes the screen in that case, so later requests always
     * carry a real id.
     */
    private int id = -1;
    /**
     * Taken from the info-list entry named "订单编号:" and stays null until loadData succeeds with
     * such an entry; both payment paths send it.
     */
    private String orderNo;
    /**
     * The order's discountPrice as a string, passed as payPrice to the WeChat mini program.
     */
    private String price;
    /**
     * Position in the pay list: 0 is the first entry built in setPay (WeChat) and 1 is the second
     * (Alipay). It starts at 0 to match the adapter's initial selection.
     */
    private int payType=0;

    /**
     * Re-reads the order state whenever the base activity reports a resume, so coming back from a
     * payment app refreshes the status shown.
     */
    @Override
    protected void onResumed() {
        checkPayResult();
    }

    @Override
    protected IMvvmBaseViewModel getViewModel() {
        return null;
    }

    @Override
    protected int getBindingVariable() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void onRetryBtnClick() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) ViewFindUtils.find(getWindow().getDecorView(), R.id.tv_title)).setText("订单详情");
        // Lays the gradient header in place and sets its heights. The following lines then replace
        // the transparent status bar and title background with a solid blue, so they must run
        // after this call.
        statusTitleBarBackgroundIntegrationNotScroll();
        BarUtils.setStatusBarColor(this, 0xFF5FA5EE);
        BarUtils.setStatusBarLightMode(context, false);
        RelativeLayout rlTitle = (RelativeLayout) ViewFindUtils.find(getWindow().getDecorView(), R.id.rl_title);
        rlTitle.setBackgroundColor(0xFF5FA5EE);

        // Any missing or non-int extra leaves id at -1.
        if (EmptyUtils.isNotEmpty(getIntent())) {
            id = getIntent().getIntExtra("id", -1);
        }
        // finish() only schedules the close, so return here to skip the setup and loadData below.
        if (id == -1) {
            Tips.show("参数错误");
            finish();
            return;
        }
        setPay();
        initRvOrderInfo();
        loadData();

    }

    /**
     * Only the bottom button is handled here. Both branches rely on loadData having already set
     * orderNo (and price for WeChat).
     */
    public void myClick(View view) {
        if (view.getId() == R.id.btn_bottom){
            // Position 0 launches the released WeChat mini program at a pay page, passing the
            // order number and price in the path's query string.
            if (payType==0){
                final String appId = "YOUR_WECHAT_APP_ID"; // 填移动应用(App)的 AppId，非小程序的 AppID
                IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                req.path = "/pages/pay/app_pay/index?orderNum="+orderNo+"&payPrice="+price;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
            }else {
                aliminiPay();
            }
        }
    }

    /**
     * Uses a solid title bar and pushes the title down by the status bar height. The header height
     * is the status bar height plus 44dp, minus 3px: with a 72px status bar and 44dp converting to
     * 132px, that gives 72 + 132 - 3 = 201px.
     */
    private void setStatusTitleBarColor(int colorTitleBar, int colorStatusBar) {
        BarUtils.setStatusBarColor(this, 0xFF1E81E9);
        BarUtils.setStatusBarLightMode(context, false);
        RelativeLayout rlTitle = (RelativeLayout) ViewFindUtils.find(getWindow().getDecorView(), R.id.rl_title);
        rlTitle.setBackgroundColor(0xFF1E81E9);
        BarUtils.addMarginTopEqualStatusBarHeight(rlTitle);
        LogUtils.e(DensityUtils.px2dp(context, ViewShowUtil.getStatusBarHeight(context)));
        ViewShowUtil.setViewHeight(viewDataBinding.statusTitleScroll, ViewShowUtil.getStatusBarHeight(context) + DensityUtils.dp2px(context, 44) - 3);
        ((TextView) ViewFindUtils.find(getWindow().getDecorView(), R.id.tv_title)).setTextColor(0xFFFFFFFF);
        ImageView ivBack = ((ImageView) ViewFindUtils.find(getWindow().getDecorView(), R.id.iv_back));
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivBack.setColorFilter(0xFFFFFFFF);
    }


    /**
     * Makes the status bar transparent and shows the scrolling background with a top-to-bottom
     * gradient. The statusBar spacer gets the status bar height, so content starts below it.
     */
    private void statusTitleBarBackgroundIntegrationScroll() {
        BarUtils.setStatusBarColor(this, 0);
        BarUtils.setStatusBarLightMode(context, false);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColors(new int[]{0xFF2183EA, 0xFFF6F7F8});
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        viewDataBinding.bgGradientTopScroll.setBackground(gradientDrawable);
        viewDataBinding.bgGradientTopScroll.setVisibility(View.VISIBLE);
        ViewShowUtil.setViewHeight(viewDataBinding.statusBar, ViewShowUtil.getStatusBarHeight(context));
        ViewShowUtil.setViewHeight(viewDataBinding.statusTitleScroll, ViewShowUtil.getStatusBarHeight(context) + DensityUtils.dp2px(context, 44) - 3);
        ((TextView) ViewFindUtils.find(getWindow().getDecorView(), R.id.tv_title)).setTextColor(0xFFFFFFFF);
        ImageView ivBack = ((ImageView) ViewFindUtils.find(getWindow().getDecorView(), R.id.iv_back));
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivBack.setColorFilter(0xFFFFFFFF);
    }

    /**
     * Same gradient header as the scrolling variant, but drawn on the fixed background, which is
     * not made visible here. onCreate uses this one.
     */
    private void statusTitleBarBackgroundIntegrationNotScroll() {
        BarUtils.setStatusBarColor(this, 0);
        BarUtils.setStatusBarLightMode(context, false);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColors(new int[]{0xFF2183EA, 0xFFF6F7F8});
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        viewDataBinding.bgGradientTopFixed.setBackground(gradientDrawable);
        ViewShowUtil.setViewHeight(viewDataBinding.statusBar, ViewShowUtil.getStatusBarHeight(context));
        ViewShowUtil.setViewHeight(viewDataBinding.statusTitleScroll, ViewShowUtil.getStatusBarHeight(context) + DensityUtils.dp2px(context, 44) - 3);
        ((TextView) ViewFindUtils.find(getWindow().getDecorView(), R.id.tv_title)).setTextColor(0xFFFFFFFF);
        ImageView ivBack = ((ImageView) ViewFindUtils.find(getWindow().getDecorView(), R.id.iv_back));
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivBack.setColorFilter(0xFFFFFFFF);
    }

    /**
     * Builds the payment list from a JSON literal with two entries, each with a name and a logo.
     * Their order fixes what each payType value means.
     */
    private void setPay() {
        String pay="[{\"name\":\"微信\",\"logo\":\"https://static.example/1212/wxzf.png\"},{\"name\":\"支付宝\",\"logo\":\"https://static.example/1212/zfb.png\"}]";
        List<Object> list= TextFormat.getListByString(pay);
        initRvPay(list);
    }
    private void initRvOrderInfo() {
        viewDataBinding.rvOrderInfo.setLayoutManager(new LinearLayoutManager(context));
        adapterOrderInfo = new OrderInfoAdapter();
        viewDataBinding.rvOrderInfo.setAdapter(adapterOrderInfo);
    }

    /**
     * The key names "name" and "logo" must match the fields in setPay's JSON. The initial
     * selection 0 matches payType's initial value.
     */
    private void initRvPay(List<Object> list) {
        viewDataBinding.rvPayTypeList.setHasFixedSize(true);
        viewDataBinding.rvPayTypeList.setLayoutManager(new LinearLayoutManager(this));
        IconTitleCheckboxAdapter adapter = new IconTitleCheckboxAdapter(list);
        adapter.setSelection(0);
        adapter.setKeyName("name");
        adapter.setKeyIcon("logo");
        viewDataBinding.rvPayTypeList.setAdapter(adapter);
        adapter.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Updates the visible check and payType together, so the button always acts on the
                // option shown as checked.
                adapter.setSelection(position);
                payType=position;
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }


    /**
     * Shows the retry state with the given message; the retry button calls loadData again, which
     * shows the loading state once more.
     */
    private void showErrorView(String error) {
        viewDataBinding.stateView.showRetry();
        View retryView = viewDataBinding.stateView.getRetryView();
        // Fails loudly if the state view provides no retry layout, because the tip and button
        // below live inside it.
        if (retryView == null) throw new AssertionError();
        TextView tip = retryView.findViewById(R.id.tv_tip);
        tip.setText(error);
        retryView.findViewById(R.id.btn_retry).setOnClickListener(v -> loadData());
    }

    /**
     * Hides both the content and the bottom pay bar while loading, so the pay button can't be
     * pressed before orderNo is set.
     */
    private void showViewLoading() {
        viewDataBinding.stateView.showLoading();
        viewDataBinding.llContent.setVisibility(View.GONE);
        viewDataBinding.llBottom.setVisibility(View.GONE);
    }

    private void showViewContent() {
        viewDataBinding.stateView.showContent();
        viewDataBinding.llContent.setVisibility(View.VISIBLE);
        viewDataBinding.llBottom.setVisibility(View.VISIBLE);
    }

    public View getEmptyDataView() {
        return StateViewHelp.getEmptyDataView(this, viewDataBinding.rvOrderInfo);
    }

    /**
     * Posts the client key, version and order id. The pipeline switches schedulers, unwraps the
     * API response and is disposed on DESTROY, so the callbacks never touch views after the
     * activity is gone. Subscribing shows the loading state first.
     */
    private void loadData() {
        HashMap<String, Object> body = new HashMap<>();
        body.put(Constants.pay_client_key, Constants.pay_client_val);
        body.put(Constants.pay_version_key, Constants.pay_version_val);
        body.put("id", id);
        Api.getUserApiService()
                .getOrderInfo1212(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> {
                    showViewLoading();
                })
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Empty data counts as failure and shows the no-data message with retry,
                        // instead of an empty content view.
                        if (EmptyUtils.isNotEmpty(baseResponse.getData())) {
                            LogUtil.e(baseResponse.getData().toString());
                            showViewContent();
                            JSONObject json = TextFormat.getJson(baseResponse.getData());
                            LogUtil.e(json.toJSONString());
                            ViewShowUtil.setTextInt(viewDataBinding.tvPrice, "", json.getString("discountPrice"), "");
                            ViewShowUtil.setTextInt(viewDataBinding.tvPriceOrigen, "原价￥", json.getString("originalPrice"), "");
                            ViewShowUtil.setText(viewDataBinding.tvName, json.getString("itemName"));
                            ViewShowUtil.setImageView(viewDataBinding.ivIcon, json.getString("icon"));
                            adapterOrderInfo.setEmptyView(getEmptyDataView());
                            // The same "list" array feeds both the adapter and the order-number
                            // search below.
                            adapterOrderInfo.setList(TextFormat.getList(json,"list"));
                            price=json.getString("discountPrice");
                            // Scans every info entry for the one whose name matches the
                            // order-number label. If several match, the last one wins.
                            for (Object o:TextFormat.getList(json,"list")){
                                JSONObject js = TextFormat.getJson(o.toString());
                                LogUtils.e(js.getString("name"));
                                if (js.getString("name").equals("订单编号:")){
                                    orderNo=js.getString("value");
                                    viewDataBinding.tvOrderNo.setText("订单编号  "+orderNo);
                                }
                            }
                            // createdAt is passed as epoch milliseconds and becomes the start of
                            // the payment window.
                            getNetBeijingDateTime(json.getLong("createdAt"));
                        } else {
                            showErrorView(Constants.NO_DATA);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        showErrorView(error.getMessage());
                    }
                });
    }

    /**
     * Reads the current time from the Date header of a server response instead of the device
     * clock. The network call runs on a new thread because Android forbids it on the main thread,
     * and the views are updated back through runOnUiThread.
     */
    private void getNetBeijingDateTime(long createDate) {
        new Thread(){
            @Override
            public void run() {
                try{
                    // The base URL comes from the "shun.api.url" system property, with the default
                    // given here when the property is unset.
                    URL url=new URL(System.getProperty("shun.api.url", "https://api.example"));
                    URLConnection uc=url.openConnection();//生成连接对象
                    uc.connect(); //发出连接
                    long ld=uc.getDate(); //读取网站日期时间
                    // Only the Date header is needed, so an HTTP connection is closed right after
                    // reading it.
                    if (uc instanceof HttpURLConnection) ((HttpURLConnection) uc).disconnect();
                    Date   dateNow=new  Date(ld);
                    LogUtils.e(DateUtil.format(dateNow,"yyyy-MM-dd HH:mm:ss"));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // payment deadline: 15 minutes after the order was created
                            Date dateLimit = DateUtil.date(createDate+15*60*1000);
                            try {
                                // Inside the window, a minutes/seconds countdown runs; otherwise
                                // the timer row is hidden and the timeout text is shown.
                                if(dateNow.before(dateLimit)) {
                                    ViewShowUtil.countTime( Math.abs(dateLimit.getTime()-ld), null,null,viewDataBinding.tvMm,viewDataBinding.tvSs);
                                }else {
                                    viewDataBinding.llTimeLeft.setVisibility(View.GONE);
                                    viewDataBinding.tvTimeTips.setText("支付已超时");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }catch(Exception e){
                    LogUtils.e(e.toString());
                }
            }
        }.start();
    }

    /**
     * Asks the backend for Alipay pay data for orderNo. The request sends the user token plus the
     * client and version headers, and the order is serialized as a JSON body.
     */
    private void aliminiPay(){
        Order order=new Order();
        order.setOrderNum(orderNo);
        final String url =System.getProperty("shun.api.url", "https://api.example/")+
                "/user/app/ali/payInfoByOrderNumNew";
        OkHttpUtils.postString()
                .url(url)
                .addHeader("token", UserModel.getInstance().getToken())
                .addHeader(Constants.pay_client_key, Constants.pay_client_val)
                .addHeader(Constants.pay_version_key,Constants.pay_version_val)
                .content(new Gson().toJson(order))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Tips.show(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("alipay---", response);
                        JSONObject json= JSON.parseObject(response);
                        // The response's "data" field holds a JSON string that is parsed a second
                        // time. A missing field gives null and shows the no-data tip instead of
                        // starting payment.
                        JSONObject json2= JSON.parseObject(json.getString("data"));
                        if (json2 == null) {
                            Tips.show(Constants.NO_DATA);
                            return;
                        }
                        Log.e("alipay---", json2.toJSONString());
                        // The "content" field of the inner object is handed unchanged to the pay
                        // plugin as its pay data.
                        payAliPayMiniPro(json2.getString("content"));
                    }
                });
    }
    /**
     * Wraps the server's pay data in a UnifyPayRequest with the channel code set here and sends it
     * through UnifyPayPlugin. The result is not read here; the order state is re-read by
     * checkPayResult when the activity resumes.
     */
    private void payAliPayMiniPro(String appPayRequest) {
        UnifyPayRequest msg = new UnifyPayRequest();
        msg.payChannel = "04";
        msg.payData = appPayRequest;
        Log.e("pay", msg.payData);
        UnifyPayPlugin.getInstance(this).sendPayRequest(msg);
    }

    /**
     * Sends the same order query as loadData, but behind a modal loading popup that can't be
     * closed by touching outside or pressing back. doFinally dismisses it on completion, error or
     * disposal.
     */
    private void checkPayResult() {
        LoadingPopupView loadingView = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();
        HashMap<String, Object> body = new HashMap<>();
        body.put(Constants.pay_client_key, Constants.pay_client_val);
        body.put(Constants.pay_version_key, Constants.pay_version_val);
        body.put("id", id);
        Api.getUserApiService()
                .getOrderInfo1212(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> {
                    loadingView.show();
                })
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Empty data changes nothing, and neither the content nor the error view
                        // is touched here.
                        if (EmptyUtils.isNotEmpty(baseResponse.getData())) {
                            LogUtil.e(baseResponse.getData().toString());
                            JSONObject json = TextFormat.getJson(baseResponse.getData());
                            LogUtil.e(json.toJSONString());
                            // The state is read through getIntByFloatStr, so a numeric string in
                            // float form is turned into the int used by the switch.
                            int state=TextFormat.getIntByFloatStr(json.getString("state"));
                            // State 1 and any value outside 1 to 6 leave the screen unchanged.
                            // States 2 and 3 show success, and 4 to 6 show failure. Both outcomes
                            // hide the countdown and the pay button so the order can't be paid
                            // again from this screen.
                            switch (state){
                                case 1:
                                    break;
                                case 2:
                                case 3:
                                    //支付成功
                                    viewDataBinding.tvTimeTips.setText("支付成功");
                                    viewDataBinding.llTimeLeft.setVisibility(View.GONE);
                                    viewDataBinding.btnBottom.setVisibility(View.GONE);
                                    break;
                                case 4:
                                case 5:
                                case 6:
                                    //支付失败
                                    viewDataBinding.tvTimeTips.setText("支付失败");
                                    viewDataBinding.llTimeLeft.setVisibility(View.GONE);
                                    viewDataBinding.btnBottom.setVisibility(View.GONE);
                                    break;
                            }
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        Tips.show(error.getMessage());
                    }
                });
    }
}
