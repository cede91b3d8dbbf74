// Stand-in for AMap's location client (com.amap.api.location.AMapLocationClient): the served client
// needs AMap's location servers and the phone's radios, and here fails after 20-40 s with error 13.
// This class, of the same name, is compiled over the extracted library class in target/classes and
// has only the members the app calls. startLocation answers the listener once, on the main thread,
// with the device's own location from Android's LocationManager (its last GPS fix, else its last
// network fix) as a served AMapLocation with error code 0; with AMap's error 13 when the device has
// no fix, and 12 without location permission. No address is looked up; the options are kept unread.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        AMapLocation answer;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (fix == null) {
                fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (fix != null) {
                answer = new AMapLocation(fix);
                answer.setErrorCode(AMapLocation.LOCATION_SUCCESS);
            } else {
                answer = new AMapLocation("lbs");
                answer.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP);
                answer.setLocationDetail("设备没有GPS或网络定位");
            }
        } catch (SecurityException e) {
            answer = new AMapLocation("lbs");
            answer.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            answer.setLocationDetail("定位权限被禁用");
        }
        AMapLocation location = answer;
        main.post(() -> listener.onLocationChanged(location));
    }

    public void stopLocation() {
        main.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
    }
}
