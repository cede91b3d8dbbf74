/*
 * An Android screen where the user picks a place on a map. It opens centred on coordinates passed
 * in the intent, tracks the device position, and offers keyword suggestions while the user types.
 * Tapping a suggestion places the marker there and moves the camera. Whenever the camera stops
 * moving, the point under the screen centre is reverse-geocoded and the marker is redrawn with
 * that city and address. The marker, mGPSMarker, is shared by every path and replaced on each
 * setMarket call, and the MapView lifecycle is forwarded from the activity callbacks.
 */
package com.quadetec.shun.mvp.ui.service.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.mvvm.utils.LogUtil;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.shun.R;
import com.quadetec.shun.app.constants.AMapShowError;
import com.quadetec.shun.app.constants.Constants;
import com.quadetec.shun.app.constants.RouterConstants;

import timber.log.Timber;

/**
 * The activity is itself the marker-click, map-loaded, location-source, location, geocode and
 * camera listener, and initMap and activate register it for each.
 */
public class LocationActivity extends XActivity implements
        AMap.OnMarkerClickListener, AMap.OnMapLoadedListener, LocationSource, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener, AMap.OnCameraChangeListener {
    @BindView(R.id.map)
    MapView mMapVie;
    @BindView(R.id.et_search)
    EditText etMainKeywords;
    @BindView(R.id.rv_input_tip)
    RecyclerView mRvInputTip;
    /**
     * Created in activate and stopped and destroyed in both deactivate and onDestroy.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Created in initMap; getAddressByLatlng uses it for every camera-finish reverse geocode.
     */
    private GeocodeSearch geocoderSearch;
    /**
     * Address passed by the caller; it is used only as the search box hint.
     */
    private String mMpAdd;
    /**
     * The single marker on the map; setMarket removes and recreates it, and onMarkerClick compares
     * against it by identity.
     */
    private Marker mGPSMarker;
    private AMap mAMap;
    /**
     * Supplied by the map in activate and cleared in deactivate; while it is null, location fixes
     * only produce the failure toast.
     */
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * Both coordinates default to 0 when the extras are absent, so the map then opens centred at
     * latitude 0, longitude 0.
     */
    private double mMpLat;
    private double mMpLng;
    /**
     * Holds the current input tips; it is cleared with null whenever the query is empty or fails.
     */
    private BaseQuickAdapter<Tip, BaseViewHolder> mInTipAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            mMpAdd = intent.getStringExtra(RouterConstants.CompanyLocationActivity_mpadd);
            mMpLat = intent.getDoubleExtra(RouterConstants.CompanyLocationActivity_mplat, 0);
            mMpLng = intent.getDoubleExtra(RouterConstants.CompanyLocationActivity_mplng, 0);
            LogUtil.e(mMpLat + "," + mMpLng);
        }
        // The hint is replaced only when an address was passed; otherwise the layout's own hint
        // stays.
        if (!TextUtils.isEmpty(mMpAdd)) {
            etMainKeywords.setHint(mMpAdd);
        }

        BarUtils.setStatusBarColor(this, 0);
        // The map view gets its create callback before initMap calls getMap on it.
        mMapVie.onCreate(savedInstanceState);
        initRv();
        initSearchView();
        initMap();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_location;
    }

    @Override
    public Object newP() {
        return null;
    }


    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        finish();
    }

    private void initRv() {
        mRvInputTip.setLayoutManager(new LinearLayoutManager(this));
        mInTipAdapter = new BaseQuickAdapter<Tip, BaseViewHolder>(R.layout.adapter_inputtips) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, Tip tip) {
                // The address row is hidden when a tip has no address, so name-only tips show a
                // single line.
                baseViewHolder.setText(R.id.name, tip.getName()).setText(R.id.adress, tip.getAddress()).setGone(R.id.adress, TextUtils.isEmpty(tip.getAddress()));
            }
        };

        // Tapping a row looks up the tip by adapter position and moves the marker and camera to
        // it.
        mInTipAdapter.setOnItemClickListener((adapter, view, position) -> {
            Tip tip = mInTipAdapter.getData().get(position);
            addTipMarker(tip);
        });

        mRvInputTip.setAdapter(mInTipAdapter);
    }

    private void initSearchView() {
        etMainKeywords.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


                // Reads the whole trimmed box text, not just the edited part, so each change
                // issues a fresh query.
                String key = etMainKeywords.getText().toString().trim();
                if (TextUtils.isEmpty(key)) {
                    mInTipAdapter.setList(null);
                } else {
                    // Suggestions are limited to the city in Constants.DEFAULT_CITY.
                    InputtipsQuery inputquery = new InputtipsQuery(key, Constants.DEFAULT_CITY);
                    Inputtips inputTips = new Inputtips(LocationActivity.this, inputquery);
                    inputTips.setInputtipsListener((list, rCode) -> {
                        // Only result code 1000 is treated as success; any other code clears the
                        // list and is passed to AMapShowError.
                        if (rCode == 1000) {
                            // Results arrive asynchronously, so the box is checked again: if the
                            // user cleared it while the query ran, the late list is dropped.
                            if (!TextUtils.isEmpty(etMainKeywords.getText().toString().trim())) {
                                mInTipAdapter.setList(list);
                            } else {
                                mInTipAdapter.setList(null);
                            }
                        } else {
                            mInTipAdapter.setList(null);
                            AMapShowError.showError(rCode);
                        }
                    });
                    inputTips.requestInputtipsAsyn();
                }
            }
        });
    }

    private void initMap() {
        // The map is configured only once, on the first call.
        if (mAMap == null) {
            mAMap = mMapVie.getMap();
            // Builds the whole info window by inflating a layout on each call and filling it with
            // the marker's title and snippet.
            mAMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(Marker marker) {

                    View view = getLayoutInflater().inflate(R.layout.poikeywordsearch_uri, null);

                    TextView title = (TextView) view.findViewById(R.id.title);

                    title.setText(marker.getTitle());

                    TextView snippet = (TextView) view.findViewById(R.id.snippet);

                    snippet.setText(marker.getSnippet());

                    return view;

                }

                @Override
                public View getInfoContents(Marker marker) {
                    // Returns null because getInfoWindow already supplies the full window.
                    return null;
                }
            });
            try {
                geocoderSearch = new GeocodeSearch(this);
                mAMap.setOnMapLoadedListener(this);
                mAMap.setOnMarkerClickListener(this);
                //设置定位监听

                mAMap.setLocationSource(this);
                mAMap.setOnCameraChangeListener(this);
                geocoderSearch.setOnGeocodeSearchListener(this);
                //设置定位蓝点
                MyLocationStyle myLocationStyle = new MyLocationStyle();
                mAMap.setMyLocationStyle(myLocationStyle);

                //设置几倍大小
                mAMap.moveCamera(CameraUpdateFactory.zoomTo(15));
                //控制定位按钮
                mAMap.getUiSettings().setMyLocationButtonEnabled(true);
                //控制定位是否开启.
                mAMap.setMyLocationEnabled(true);

                // Coordinates from the intent; with missing extras this is 0,0.
                LatLng latLng = new LatLng(mMpLat, mMpLng);
                //根据经纬度定位
                mAMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
        }

    }

    /**
     * 在地图上添加marker
     */
    private void addTipMarker(Tip tip) {
        // A null tip or one without a point, as some suggestions have, leaves the map unchanged.
        if (tip == null) {
            return;
        }

        if (tip.getPoint() == null) {
            return;
        }
        LatLonPoint point = tip.getPoint();
        LatLng markerPosition = new LatLng(point.getLatitude(), point.getLongitude());
        String title = tip.getName();
        String content = tip.getAddress();
        // A tip with an empty address shows its name as the snippet and an empty title, so the
        // name appears once, not twice.
        if (TextUtils.isEmpty(tip.getAddress())) {
            content = tip.getName();
            title = "";
        }
        setMarket(markerPosition, title, content);
        //根据经纬度定位
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(markerPosition, 17f));
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        //定位回调监听
        if (mListener != null && aMapLocation != null) {
            // Only error code 0 is handled; fixes with other codes are dropped without a message.
            if (aMapLocation.getErrorCode() == 0) {
                // Passing the fix to the map's listener draws the blue position dot.
                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                LatLng la = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                //定位成功回调信息，设置相关消息
                setMarket(la, aMapLocation.getPoiName(), aMapLocation.getAddress());
                // Stopping after the first good fix means the 20-second continuous interval set in
                // activate only runs until a fix succeeds.
                mLocationClient.stopLocation();
                Timber.d(aMapLocation.getAddress() + "-->" + aMapLocation.getLongitude() + "," + aMapLocation.getLatitude());
            }

        } else {
            // Reached when the listener or the location is null, not when the error code is
            // nonzero.
            getvDelegate().toastLong("定位失败");
        }

    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        try {
            //初始化定位
            mLocationClient = new AMapLocationClient(getApplicationContext());
            //设置定位回调监听
            mLocationClient.setLocationListener(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //返回地址信息
            mLocationOption.setNeedAddress(true);
            //持续定位
            mLocationOption.setOnceLocation(false);
            //设置是否主动刷新WiFi
            mLocationOption.setWifiActiveScan(true);
            //设置是否允许模拟位置
            mLocationOption.setMockEnable(false);
            //设置定位间隔,单位毫秒
            mLocationOption.setInterval(20000);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);

            // Fixes are delivered to onLocationChanged on this activity.
            mLocationClient.startLocation();

        } catch (Exception e) {
            LogUtil.e(e.toString());
            getvDelegate().toastLong("定位失败");
        }


    }

    @Override
    public void deactivate() {
        // Dropping the listener first makes any late fix fall into the toast branch of
        // onLocationChanged.
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only the current marker reacts; clicks on any other marker do nothing here.
        if (marker != mGPSMarker) {

        } else {
            if (!marker.isInfoWindowShown()) {
                marker.showInfoWindow();
            }
            KeyboardUtils.hideSoftInput(this);
        }
        // Returning false leaves the map's default marker-click handling in place.
        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapVie.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapVie.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapVie.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client exists only if activate ran, so it is null-checked before it is stopped.
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mMapVie.onDestroy();
    }

    /**
     * 设置点标记，替换已有的marker
     */
    private void setMarket(LatLng latLng, String title, String content) {
        // Removing the old marker keeps at most one marker on the map.
        if (mGPSMarker != null) {
            mGPSMarker.remove();
        }
        MarkerOptions markOptions = new MarkerOptions();
        markOptions.draggable(true);
        mGPSMarker = mAMap.addMarker(markOptions);

        mGPSMarker.setPosition(latLng);
        //设置marker的标题
        mGPSMarker.setTitle(title);
        //设置点击marker时的信息显示
        mGPSMarker.setSnippet(content);
        //将marker固定在屏幕中心
        mGPSMarker.setPositionByPixels(ScreenUtils.getAppScreenWidth() / 2, ScreenUtils.getScreenHeight() / 2);
        mGPSMarker.showInfoWindow();
        mMapVie.invalidate();
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // The info window is hidden while the map moves and shown again when setMarket runs after
        // the reverse geocode.
        if (mGPSMarker != null && mGPSMarker.isInfoWindowShown()) {
            mGPSMarker.hideInfoWindow();
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // The target is the screen centre, which is where the marker is pinned, so the geocoded
        // address matches the marker.
        getAddressByLatlng(cameraPosition.target);
    }

    private void getAddressByLatlng(LatLng latLng) {
        //逆地理编码查询条件：逆地理编码查询的地理坐标点、查询范围、坐标类型。
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        // The search radius is 500 metres around the point, and the coordinates are in the map's
        // own system.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500f, GeocodeSearch.AMAP);
        //异步查询
        geocoderSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    /**
     * 逆地理编码回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {

        // Only code 1000 counts as success; other codes and results without a formatted address
        // leave the marker as it is.
        if (rCode == 1000) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {

                String addressName = regeocodeResult.getRegeocodeAddress().getFormatAddress();

                Timber.d("逆地理编码回调  得到的地址：" + addressName);

                // The query's own point is used, so the marker matches the position that was
                // geocoded even if the camera has moved since.
                LatLonPoint point = regeocodeResult.getRegeocodeQuery().getPoint();
                LatLng markerPosition = new LatLng(point.getLatitude(), point.getLongitude());

                // The city becomes the marker title and the formatted address becomes its snippet.
                setMarket(markerPosition, regeocodeResult.getRegeocodeAddress().getCity(), addressName);
            }
        }
    }
}
