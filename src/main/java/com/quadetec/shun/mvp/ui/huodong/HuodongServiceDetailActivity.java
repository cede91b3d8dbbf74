/*
 * Shows the detail page of one promotional service item, chosen by the int "id" extra, and lets
 * the user buy it or phone about it. onCreate styles the title bar, sets up the cover banner and
 * the detail-photo list, then calls loadData, which fills them along with price, title and manager
 * info from the response. The bottom buttons either place an order through buy, which opens
 * OrderDetailActivity with the returned order id, or dial a number. The shared field phone is set
 * by myClick and read by callPhone, which may run later from onRequestPermissionsResult. Load
 * failures show a retry view that calls loadData again.
 */
package com.quadetec.shun.mvp.ui.huodong;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.example.mvvm.activity.MvvmBaseActivity;
import com.example.mvvm.utils.DensityUtils;
import com.example.mvvm.utils.EmptyUtils;
import com.example.mvvm.utils.LogUtil;
import com.example.mvvm.utils.TextFormat;
import com.example.mvvm.utils.Tips;
import com.example.mvvm.utils.ViewFindUtils;
import com.example.mvvm.utils.ViewShowUtil;
import com.example.mvvm.viewmodel.IMvvmBaseViewModel;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.api.model.response.GetServiceInfoResponse;
import com.quadetec.shun.app.constants.Constants;
import com.quadetec.shun.databinding.ActivityHuodongServiceDetailBinding;
import com.quadetec.shun.mvp.model.UserModel;
import com.quadetec.shun.mvp.ui.service.adapter.ServiceDetailAdapter;
import com.quadetec.shun.mvp.ui.service.adapter.ServiceDetailIconBannerAdapter;
import com.zhpan.bannerview.BannerViewPager;

import java.util.HashMap;

public class HuodongServiceDetailActivity extends MvvmBaseActivity<ActivityHuodongServiceDetailBinding, IMvvmBaseViewModel> {
    /**
     * -1 means no item was given; onCreate closes the screen when the extra is missing or is
     * itself -1.
     */
    private int id = -1;

    private ServiceDetailIconBannerAdapter mServiceDetailIconBannerAdapter;
    private BannerViewPager<GetServiceInfoResponse.CoverBean> mBannerViewService;
    private ServiceDetailAdapter mServiceDetailAdapter;
    /**
     * Toolbar title from the shared title bar; loadData writes the fetched title both here and
     * into tvName.
     */
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = ViewFindUtils.find(getWindow().getDecorView(), R.id.tv_title);
        ImageView ivBack = ViewFindUtils.find(getWindow().getDecorView(), R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // White status bar in light mode for dark icons, with the title bar given the same white
        // and a top margin equal to the status bar height so it sits below it.
        BarUtils.setStatusBarColor(this, 0xffffffff);
        BarUtils.setStatusBarLightMode(this.context, true);
        RelativeLayout rlTitle = ViewFindUtils.find(getWindow().getDecorView(), R.id.rl_title);
        rlTitle.setBackgroundColor(0xffffffff);
        BarUtils.addMarginTopEqualStatusBarHeight(rlTitle);
        LogUtils.e(DensityUtils.px2dp(context, ViewShowUtil.getStatusBarHeight(context)));
        // Spacer height is status bar height plus 44dp minus 3px, e.g. a 72px status bar at
        // density 3 gives 72 + 132 - 3 = 201px.
        ViewShowUtil.setViewHeight(viewDataBinding.statusTitleScroll,
                ViewShowUtil.getStatusBarHeight(context) + DensityUtils.dp2px(context, 44.0F) - 3);
        if (EmptyUtils.isNotEmpty(getIntent())) {
            // With a default of -1, a missing extra and an explicit -1 are handled alike by the
            // check below.
            id = getIntent().getIntExtra("id", -1);
        }
        if (id == -1) {
            Tips.show("参数错误");
            finish();
            // Returning skips the setup and the request, so no call is made with an invalid id.
            return;
        }
        // The banner and adapter must exist before loadData, because its onNext writes into both.
        initBannerViewServiceIcon();
        initRvServiceDetail();
        loadData();
    }

    /**
     * 初始化轮播图-服务图标
     */
    private void initBannerViewServiceIcon() {
        mBannerViewService = viewDataBinding.bannerViewService;
        mServiceDetailIconBannerAdapter = new ServiceDetailIconBannerAdapter();
        // Auto-play is off but looping is on; the indicator slider is dp_4 wide when normal and
        // dp_16 when selected, sits dp_10 above the bottom, and has a 10dp gap.
        mBannerViewService.setAutoPlay(false)
                .setCanLoop(true)
                .setAdapter(mServiceDetailIconBannerAdapter)
                .setLifecycleRegistry(getLifecycle())
                .setIndicatorStyle(4)
                .setIndicatorSlideMode(4)
                .setIndicatorSliderGap(ConvertUtils.dp2px(10.0F))
                .setIndicatorSliderWidth(getResources().getDimensionPixelOffset(R.dimen.dp_4), getResources().getDimensionPixelOffset(R.dimen.dp_16))
                .setIndicatorHeight(getResources().getDimensionPixelOffset(R.dimen.dp_4))
                .setIndicatorMargin(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.dp_10))
                .setIndicatorSliderColor(ColorUtils.getColor(R.color.banner_normal_color), ColorUtils.getColor(R.color.banner_selected_color));
    }

    private void initRvServiceDetail() {
        // Without nested scrolling the list does not scroll by itself and flings go to the
        // enclosing scrolling parent.
        viewDataBinding.rvServiceDetail.setNestedScrollingEnabled(false);
        // A one-column staggered grid lays photos out vertically, each at its own height.
        viewDataBinding.rvServiceDetail.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        mServiceDetailAdapter = new ServiceDetailAdapter();
        viewDataBinding.rvServiceDetail.setAdapter(mServiceDetailAdapter);
    }

    /**
     * Public with a View parameter, a signature that suits an onClick set in the layout. Both buy
     * buttons share buy; the call buttons copy their number into phone first because callPhone
     * reads only that field.
     */
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_buy:
                buy();
                break;
            case R.id.btn_call_guwen:
                phone = phoneGuwen;
                startCallPhone();
                break;
            case R.id.btn_bottom_left:
                phone = phoneKefu;
                startCallPhone();
                break;
            case R.id.btn_bottom_right:
                buy();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_huodong_service_detail;
    }

    @Override
    protected int getBindingVariable() {
        return 0;
    }

    @Override
    protected IMvvmBaseViewModel getViewModel() {
        return null;
    }

    @Override
    protected void onResumed() {

    }

    @Override
    protected void onRetryBtnClick() {

    }

    /**
     * Request code that onRequestPermissionsResult matches to resume the call.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    /**
     * phone holds the number for the pending dial; loadData replaces phoneGuwen with emPhone when
     * present, while phoneKefu keeps its fallback.
     */
    private String phone ="4000000000";
    private String phoneGuwen ="4000000000";
    private  String  phoneKefu ="4000000000";


    /**
     * On API 23+ a missing CALL_PHONE permission starts a runtime request and returns, so the dial
     * happens only in onRequestPermissionsResult; when granted it dials at once.
     */
    public void startCallPhone() {
        //判断是否为6.0以上版本，这里是23
        if (Build.VERSION.SDK_INT >= 23) {
            //检查请求权限
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(HuodongServiceDetailActivity.this, Manifest.permission.CALL_PHONE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                //如果没有授予权限，就请求用户授权
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                return;
            } else {
                //如果拥有权限，直接打电话
                callPhone();
            }
        } else {
            //如果是6.0以下，直接拨打电话好了。
            //判断是否开启权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                //需要说明权限时进入应用详细信息界面，手动设置权限
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                    // Opens this app's system settings page for a manual grant; no call is placed
                    // on this path.
                    Intent intentPermiss = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intentPermiss.setData(uri);
                    startActivity(intentPermiss);
                } else {
                    //这里就是再次申请权限
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                }
            } else {
                callPhone();
            }
        }
    }

    private void callPhone() {
        // ACTION_DIAL opens the dialer with the number filled in, and the user still presses call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE:
                // An empty grantResults, as when the request is interrupted, is treated like a
                // denial and shows the failure toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone();
                } else {
                    Tips.show("授权失败");
                }
                break;
            default:
                break;
        }
    }


    private void loadData() {
        HashMap<String, Object> body = new HashMap<>();
        body.put("client", "android");
        body.put("version", "1");
        body.put("id", id);
        // userId comes from the UserModel singleton together with the item id.
        body.put("userId", UserModel.getInstance().getId());
        // Results arrive through the app's scheduler and API transformer, and the subscription is
        // disposed on DESTROY so callbacks never touch views of a finished activity; the state
        // view shows loading once subscribed.
        Api.getOpenApiService()
                .getHuodongServiceDetail(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> viewDataBinding.stateView.showLoading())
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Null or empty data falls through to the NO_DATA retry view rather than
                        // showing content.
                        if (EmptyUtils.isNotEmpty(baseResponse.getData())) {
                            LogUtil.e(baseResponse.getData().toString());
                            viewDataBinding.stateView.showContent();
                            JSONObject json = TextFormat.getJson(baseResponse.getData());
                            LogUtil.e(json.toJSONString());
                            mBannerViewService.create(TextFormat.getListT(json, "cover", GetServiceInfoResponse.CoverBean.class));
                            // Prices get an empty prefix and the suffix "元".
                            ViewShowUtil.setTextInt(viewDataBinding.tvPrice, "", json.getString("price"), "元");
                            ViewShowUtil.setTextInt(viewDataBinding.tvPriceOrigen, "", json.getString("showPrice"), "元");
                            ViewShowUtil.setText(viewDataBinding.tvName, json.getString("title"));
                            ViewShowUtil.setText(title, json.getString("title"));

                            // OR-ing keeps the existing paint flags and adds strike-through, so
                            // showPrice appears crossed out beside price.
                            viewDataBinding.tvPriceOrigen.getPaint().setFlags(viewDataBinding.tvPriceOrigen.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            ViewShowUtil.setText(viewDataBinding.tvCustomerManagerName, json.getString("emName"));
                            ViewShowUtil.setText(viewDataBinding.tvCustomerManagerIntroduce, json.getString("emContent"));
                            ViewShowUtil.setImageView(viewDataBinding.ivCustomerManager, json.getString("emHeadImage"));
                            // fastjson returns null for a missing key, in which case the fallback
                            // number is kept.
                            String emPhone = json.getString("emPhone");
                            if (emPhone != null) {
                                phoneGuwen = emPhone;
                            }
                            // Photo list replaces the adapter's contents; a repeat load after
                            // retry overwrites rather than appends.
                            mServiceDetailAdapter.setList(TextFormat.getListT(json, "detailPhoto", GetServiceInfoResponse.DetailPhotoBean.class));
                        } else {
                            showErrorView(Constants.NO_DATA);
                        }

                    }

                    @Override
                    protected void onFail(NetError error) {
                        // Network or API errors put their message in the retry view, whose button
                        // calls loadData again.
                        showErrorView(error.getMessage());
                    }
                });


    }

    /**
     * Loading popup cannot be dismissed by touch or back; it shows on subscribe and closes in
     * doFinally on success, failure or disposal.
     */
    private void buy() {
        // 加载中弹出窗
        LoadingPopupView loadingView = new XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();

        HashMap<String, Object> body = new HashMap<>();
        body.put(Constants.pay_client_key, Constants.pay_client_val);
        body.put(Constants.pay_version_key, Constants.pay_version_val);
        // The body carries the payment client and version constants plus itemId only.
        body.put("itemId", id);

        Api.getUserApiService()
                .buy1212(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> loadingView.show())
                .doFinally(() -> loadingView.dismiss())
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // A success with empty data only closes the popup and does not navigate.
                        if (EmptyUtils.isNotEmpty(baseResponse.getData())) {
                            JSONObject data = TextFormat.getJson(baseResponse.getData());
                            Intent intent = new Intent(context, OrderDetailActivity.class);
                            // orderId is read as a string and converted with getIntByFloatStr,
                            // then passed to OrderDetailActivity as its "id" extra.
                            intent.putExtra("id", TextFormat.getIntByFloatStr(data.getString("orderId")));
                            startActivity(intent);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        Tips.show(error.getMessage());
                    }
                });
    }

    private void showErrorView(String error) {
        // Switches to the retry layout before fetching it; a null retry view throws
        // AssertionError.
        viewDataBinding.stateView.showRetry();
        View retryView = viewDataBinding.stateView.getRetryView();
        if (retryView == null) {
            throw new AssertionError();
        }
        TextView tip = retryView.findViewById(R.id.tv_tip);

        tip.setText(error);
        // Each call sets a fresh listener, so the retry button always reruns loadData for the
        // current id.
        retryView.findViewById(R.id.btn_retry).setOnClickListener(v -> loadData());
    }

}
