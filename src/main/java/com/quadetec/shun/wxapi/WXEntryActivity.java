/*
 * Receives WeChat SDK callbacks. The launching intent, and any later one, goes to the shared
 * IWXAPI from App, which calls back onReq or onResp. onResp turns a successful login into a
 * WxLoginEvent carrying the auth code, posted on the bus. It shows a toast when login or share is
 * cancelled or denied, and closes the activity in those handled cases.
 */
package com.quadetec.shun.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.quadetec.mvp.event.BusProvider;
import com.quadetec.shun.app.App;
import com.quadetec.shun.mvp.events.WxLoginEvent;

import timber.log.Timber;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Compared with baseResp.getType() to tell login responses from share responses.
     */
    private static final int RETURN_MSG_TYPE_LOGIN = 1; //登录
    private static final int RETURN_MSG_TYPE_SHARE = 2; //分享

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = App.getIWXAPI();
        try {
            // When the SDK does not handle the intent, the activity closes itself; an exception is
            // only printed and leaves it open.
            boolean isSuccess = api.handleIntent(getIntent(), this);
            if (!isSuccess) {
                finish();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes later getIntent calls return this intent rather than the one that created the
        // activity.
        setIntent(intent);
        IWXAPI api = App.getIWXAPI();
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Timber.d("onReq"+baseReq.getType());
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Responses of type 19 are cast to the mini program launch response; after finish() the
        // method still goes on into the errCode switch below.
        if (baseResp.getType() == 19) {
            WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) baseResp;
            String extraData = launchMiniProResp.extMsg;
            finish();
        }
        final int optType = baseResp.getType();
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                switch (optType){
                    case RETURN_MSG_TYPE_LOGIN: //微信登录
                        // This cast holds only for login responses; subscribers of WxLoginEvent
                        // receive the auth code.
                        String code=((SendAuth.Resp)baseResp).code;
                        Timber.d("code："+"--->"+"received");
                        BusProvider.getBus().post(new WxLoginEvent(code));
                        finish();
                        break;
                    case RETURN_MSG_TYPE_SHARE: //微信分享
                        Timber.d("微信分享成功");
                        finish();
                        break;
                }
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                // A denied authorization shows the same toast as a cancel.
                finish();
                // falls through to the cancel handling
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                String message="";
                switch (optType){
                    case RETURN_MSG_TYPE_LOGIN: //微信登录
                        message="取消了微信登录";
                        break;
                    case RETURN_MSG_TYPE_SHARE: //微信分享
                        message="取消了微信分享";
                        break;
                }
                ToastUtils.showShort(message);
                finish();
                break;
            // Other error codes leave the activity open.
            default:
                break;
        }
    }
}
