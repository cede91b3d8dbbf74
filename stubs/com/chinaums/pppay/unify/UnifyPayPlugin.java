// Stand-in for ChinaUMS UnifyPay's plugin (com.chinaums.pppay.unify), which no registry serves: it
// would hand the request to the pay channel's app, and none can be reached here, so a request pays
// nothing. The order stays unpaid on the app's server, which the pay screens ask when they resume.
package com.chinaums.pppay.unify;

import android.content.Context;
import android.util.Log;

public class UnifyPayPlugin {

    private static UnifyPayPlugin instance;

    public static synchronized UnifyPayPlugin getInstance(Context context) {
        if (instance == null) {
            instance = new UnifyPayPlugin();
        }
        return instance;
    }

    public void sendPayRequest(UnifyPayRequest request) {
        Log.w("UnifyPayPlugin", "pay channel " + request.payChannel + " unreachable: not paid");
    }
}
