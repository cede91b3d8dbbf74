/*
 * Shows nearby service halls: after the location permission is granted it takes an AMap location
 * fix, sends the coordinates to the stores-list API and fills a RecyclerView with the results.
 * initData sets up the list, then creates the location client, then asks for the permission. The
 * permission callback shows a loading popup that cannot be cancelled and starts locating. The
 * location listener closes that popup and, on success, stores lat/lon and calls loadData. Tapping
 * a row's call icon dials the store's link, and tapping the row opens driving directions in
 * com.baidu.BaiduMap (coordinates converted first) or else com.autonavi.minimap.
 */
package com.quadetec.shun.mvp.ui.me.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.mvvm.utils.EmptyUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.mvp.utils.PermissionUtil;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.api.model.response.StoresListResponse;
import com.quadetec.shun.app.utils.CoordinateUtils;
import com.quadetec.shun.app.utils.StateViewHelp;
import com.quadetec.shun.mvp.ui.me.adapter.BusinessHallListAdapter;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class BusinessHallListActivity extends XActivity{


    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    private BusinessHallListAdapter mBusinessHallListAdapter;
    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;
    /**
     * Latitude and longitude of the last successful fix as decimal strings, written by the
     * location listener and read by loadData as request params.
     */
    private String lat = "";
    private String lon = "";
    /**
     * Created on each permission grant and dismissed by the location listener, which null-checks
     * it first.
     */
    private LoadingPopupView mLoadingView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_business_hall_list;
    }

    @Override
    public void initData(Bundle bundle) {
        mTvTitle.setText("附近的营业厅");
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        //[StatusBar] 让标题栏状态 ,自动为它设置图片状态栏留出空间 与标题栏背景无关 如果有垂直居中 可在对应layout中添加 android:paddingTop="20dp"
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.rl_title));
        // Order matters: the adapter must exist before any loadData call, and the client must
        // exist before requestLocation, whose callback starts locating only when the client is
        // present.
        initRv();
        //初始化定位
        initLocation();
        //申请定位相关权限并且开始定位
        requestLocation();
    }

    @Override
    public Object newP() {
        return null;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationClient stays null if its creation threw in initLocation.
        if (locationClient != null) {
            //销毁定位客户端，同时销毁本地定位服务。
            locationClient.onDestroy();
        }
    }

    private void initRv() {
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        mBusinessHallListAdapter = new BusinessHallListAdapter();
        // Registers the call icon so taps on it reach the child-click listener rather than the row
        // click listener.
        mBusinessHallListAdapter.addChildClickViewIds(R.id.iv_call);
        //item拨打电话点击事件
        mBusinessHallListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The store's link field is what gets handed to the dialer as the number.
            PhoneUtils.dial(mBusinessHallListAdapter
                    .getData().get(position).getLink());
        });

        //item点击事件
        mBusinessHallListAdapter.setOnItemClickListener((adapter, view, position) -> {
            StoresListResponse storesListResponse = mBusinessHallListAdapter.getData().get(position);
            // Store coordinates are used as GCJ-02; only the com.baidu.BaiduMap branch converts
            // them.
            double lat = storesListResponse.getLat();
            double lon = storesListResponse.getLon();
            String destinationName = storesListResponse.getTitle();
            // com.baidu.BaiduMap wins when both apps are installed; com.autonavi.minimap is tried
            // only when it is absent.
            if (isNavigationApk("com.baidu.BaiduMap")) {
                //GCJ坐标系：中国标准，高德地图，google地图等等出来的
                //百度地图使用BD09坐标系，需要将GCJ坐标系转换为BD09坐标系
                double[] doubles = CoordinateUtils.gcj02ToBd09(lat, lon);
                goBaiduMap(doubles[0], doubles[1], destinationName);
            } else if (isNavigationApk("com.autonavi.minimap")) {
                goGaodeMap(lat, lon, destinationName);
            } else {
                getvDelegate().toastShort("您尚未安装百度地图或者高德地图");
            }
        });
        mRvContent.setAdapter(mBusinessHallListAdapter);
    }

    private void initLocation() {
        try {
            // If construction or setup throws, a failure toast is shown and locationClient may
            // stay null, which requestLocation and onDestroy both check.
            locationClient = new AMapLocationClient(getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
            locationClient.setLocationOption(option);
            // 设置定位监听
            locationClient.setLocationListener(aMapLocation -> {
                // Closed before the result is checked, so a failed fix also releases the screen.
                if (mLoadingView != null){
                    mLoadingView.dismiss();
                }
                // Error code 0 is success; only then are coordinates kept and the list requested,
                // so a failed fix never loads the list.
                if (aMapLocation.getErrorCode() == 0) {
                    Timber.d("定位成功，定位经纬度：(" + aMapLocation.getLatitude() + "," + aMapLocation.getLongitude() + ")");
                    getvDelegate().toastShort("定位成功");
                    // Kept as strings, e.g. 30.5 becomes "30.5", and sent unchanged as params.
                    lat = Double.toString(aMapLocation.getLatitude());
                    lon = Double.toString(aMapLocation.getLongitude());
                    loadData();
                } else {
                    String errorText = "定位失败，错误码：" + aMapLocation.getErrorCode()
                            + ", " + aMapLocation.getLocationDetail();
                    Timber.e(errorText);
                    getvDelegate().toastShort(errorText);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            getvDelegate().toastShort("定位失败");
        }
    }

    private void requestLocation(){
        PermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                // The popup cannot be closed by touch or back. The location listener is what
                // dismisses it.
                //已经授权
                if (EmptyUtils.isNotEmpty(locationClient)) {
                    mLoadingView = new XPopup.Builder(BusinessHallListActivity.this)
                            .dismissOnTouchOutside(false)
                            .dismissOnBackPressed(false)
                            .asLoading("正在定位");
                    mLoadingView.show();
                    //启动定位
                    locationClient.startLocation();
                }
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissions) {
                // A plain denial runs the request again, so the prompt returns until the user
                // grants it or picks never ask again.
                requestLocation();
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                ToastUtils.showShort("获取权限失败，需要进入设置页面打开该权限");
                Timber.e("获取权限失败，进入设置页面打开该权限");
                // With a permanent denial the screen closes, since without location no list can be
                // fetched.
                finish();
            }
        },getRxPermissions(),this, PermissionConstants.getPermissions("LOCATION"));
    }

    private void loadData() {
        final HashMap<String, Object> params = new HashMap<>(4);
        params.put("lat", lat);
        params.put("lon", lon);
        params.put("client", "android");
        params.put("version", "1");
        // While the request is pending the adapter's empty view is the loading layout; failures
        // arrive in onFail as NetError, and bindUntilEvent stops delivery once the activity is
        // destroyed.
        Api.getOpenApiService().getStoresList(params)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> mBusinessHallListAdapter.setEmptyView(R.layout.base_loading))
                .subscribe(new ApiSubscriber<BaseResponse<List<StoresListResponse>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                        // The error view replaces the loading layout, and its retry button
                        // reloads.
                        mBusinessHallListAdapter.setEmptyView(getErrorView(error.getMessage()));
                    }

                    @Override
                    public void onNext(BaseResponse<List<StoresListResponse>> listBaseResponse) {
                        // Inflated against the RecyclerView without attaching, so its layout
                        // params suit the list; the header is set again on every successful load.
                        View topView = getLayoutInflater().inflate(R.layout.top_view_business_hall, mRvContent, false);
                        mBusinessHallListAdapter.setHeaderView(topView);
                        // Swaps out the loading layout; it shows only when the returned list is
                        // empty.
                        mBusinessHallListAdapter.setEmptyView(getEmptyDataView());
                        mBusinessHallListAdapter.setList(listBaseResponse.getData());
                    }
                });
    }

    private void goBaiduMap(double lat, double lon, String destinationName) {
        if (isNavigationApk("com.baidu.BaiduMap")) {
            Intent intent;
            try {
                // Example: lat 30.5, lon 114.3, name "A B" gives
                // destination=latlng:30.5,114.3|name:A%20B; encoding keeps spaces or & in the name
                // from breaking the query.
                String uri = "intent://map/direction?" +
                        "destination=latlng:" + lat + "," + lon +   //终点纬度,经度
                        "|name:" + Uri.encode(destinationName) +        //终点名称
                        "&mode=driving&region=" +      //导航路线方式
                        "&src=#Intent;" +
                        "scheme=bdapp;" +
                        "package=com.baidu.BaiduMap;" +
                        "end";
                // A URISyntaxException is only logged, so a malformed URI opens nothing.
                intent = Intent.getIntent(uri);
                startActivity(intent); //启动调用
            } catch (URISyntaxException e) {
                Timber.e(e);
            }
        } else {
            getvDelegate().toastShort("您尚未安装百度地图");
        }
    }

    private void goGaodeMap(double lat, double lon, String destinationName) {
        if (isNavigationApk("com.autonavi.minimap")) {
            try {
                // Same pattern for com.autonavi.minimap, passing the unconverted coordinates and
                // the encoded name, e.g. dlat=30.5&dlon=114.3&dname=A%20B.
                Intent intent = Intent.getIntent("amapuri://route/plan/?sid=&dlat=" + lat + "&dlon=" + lon + "&dname=" + Uri.encode(destinationName) + "&dev=0&t=0");
                startActivity(intent);
            } catch (URISyntaxException e) {
                Timber.e(e);
            }
        } else {
            getvDelegate().toastShort("您尚未安装高德地图");
        }
    }

    /**
     * Scans every installed package for an exact name match, returning true on the first hit and
     * false when none match.
     */
    public boolean isNavigationApk(String packagename) {
        List<PackageInfo> pinfo;
        pinfo = getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++) {
            PackageInfo packageInfo = pinfo.get(i);
            if (packageInfo.packageName.equals(packagename)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 空数据页
     */
    private View getEmptyDataView() {
        return StateViewHelp.getEmptyDataView(this, mRvContent);
    }

    /**
     * 错误页
     */
    private View getErrorView(String msg) {
        return StateViewHelp.getErrorView(this, mRvContent, msg, v -> {
            // Clearing the list first lets the loading empty view show again while the retry runs.
            mBusinessHallListAdapter.setList(null);
            loadData();
        });
    }
}
