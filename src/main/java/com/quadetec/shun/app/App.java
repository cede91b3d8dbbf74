package com.quadetec.shun.app;

import android.app.Application;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.ServiceSettings;
import com.blankj.utilcode.util.Utils;
import com.hyphenate.chat.EMClient;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.quadetec.shun.BuildConfig;
import com.quadetec.shun.app.constants.Constants;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.bugly.Bugly;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import timber.log.Timber;

/**
 * The application: registers the app with WeChat on start, for sharing and login callbacks, and
 * sets up the SDKs that the screens use as ready singletons.
 */
public class App extends Application {

    private static IWXAPI sIWXAPI;

    static {
        // Pull-to-refresh and load-more run only with a header and footer: layouts that hold none get these.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sIWXAPI = WXAPIFactory.createWXAPI(this, Constants.WECHAT_APPID, true);
        sIWXAPI.registerApp(Constants.WECHAT_APPID);
        Utils.init(this);
        // Once a process: tests start the application again in the same JVM.
        if (BuildConfig.DEBUG && Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
        // Location and geocode search refuse to start until the privacy terms are shown and agreed.
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
        ServiceSettings.updatePrivacyShow(this, true, true);
        ServiceSettings.updatePrivacyAgree(this, true);
        // okdownload takes its context from its own provider, which only a merged manifest declares.
        OkDownloadProvider.context = this;
        EMClient.getInstance().init(this);
        // Crash report and upgrade check (Beta); MainActivity asks for the upgrade itself.
        Bugly.init(getApplicationContext(), BuildConfig.BUGLY_APPID, BuildConfig.DEBUG);
        PushAgent.getInstance(this).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Timber.d("push device token: %s", deviceToken);
            }

            @Override
            public void onFailure(String code, String message) {
                Timber.w("push register failed: %s %s", code, message);
            }
        });
        QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean isX5) {
                Timber.d("X5 core: %s", isX5);
            }
        });
    }

    public static IWXAPI getIWXAPI() {
        return sIWXAPI;
    }
}
