package com.quadetec.shun.mvp.ui.me;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's location under test: AMap's client answers startLocation with the fix the test set
 * (or the error code it set), as the location service would.
 */
@Implements(AMapLocationClient.class)
public class ShadowAMapLocationClient {
    public static double latitude;
    public static double longitude;
    /** 0 is a fix; any other AMap error code makes the location fail with it. */
    public static int errorCode;

    private AMapLocationListener listener;

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void setLocationOption(AMapLocationClientOption option) {
    }

    @Implementation
    protected void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected void startLocation() {
        AMapLocation location = new AMapLocation("lbs");
        location.setErrorCode(errorCode);
        if (errorCode == 0) {
            location.setLatitude(latitude);
            location.setLongitude(longitude);
        } else {
            location.setLocationDetail("定位权限被禁用");
        }
        listener.onLocationChanged(location);
    }

    @Implementation
    protected void onDestroy() {
    }
}
