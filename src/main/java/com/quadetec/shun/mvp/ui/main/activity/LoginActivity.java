/*
 * Runs two login routes that meet in loginSuccess. The phone route validates input, requests an
 * SMS code through sendCode, runs a 60-second resend countdown kept in seconds, then posts number
 * and code to codeLogin. The WeChat route checks the agreement box and the WeChat app, sends an
 * authorization request, and later receives the code as a WxLoginEvent on the main thread,
 * exchanging it through wxLogin. An account with no phone goes on with only its token; every other
 * successful response is stored, announced with LoginEvent, and the activity finishes.
 */
package com.quadetec.shun.mvp.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.tencent.bugly.Bugly;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.umeng.message.PushAgent;
import com.quadetec.mvp.event.BusProvider;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.mvp.router.Router;
import com.quadetec.shun.R;
import com.quadetec.shun.app.App;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.api.model.response.LoginResponse;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.app.widget.SmoothCheckBox;
import com.quadetec.shun.mvp.events.LoginEvent;
import com.quadetec.shun.mvp.events.WxLoginEvent;
import com.quadetec.shun.mvp.model.UserModel;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Logs in by phone number and SMS code, or by WeChat. A WeChat account without a phone number goes
 * on to WxLoginBindPhoneActivity. The extra RouterConstants.LoginActivity_router ("1111" or
 * "1212") names the campaign screen to open after logging in.
 */
public class LoginActivity extends XActivity {
    @BindView(R.id.et_login_phone)
    EditText mEtLoginPhone;
    @BindView(R.id.et_verification_code)
    EditText mEtVerificationCode;
    @BindView(R.id.tv_send_verification_code)
    TextView mTvSendVerificationCode;
    @BindView(R.id.cb_read)
    SmoothCheckBox mCbRead;

    /**
     * 60 means no countdown is running.
     */
    int seconds = 60;

    /**
     * Read once in initData; null when the extra is absent, and then loginSuccess opens no extra
     * screen.
     */
    private String mRouter;

    @Override
    public void initData(Bundle savedInstanceState) {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.iv_back));
        mRouter = getIntent().getStringExtra(RouterConstants.LoginActivity_router);
        // The watcher inserts separators while typing; sendVerificationCode and login strip spaces
        // before validating, so "138 0013 8000" is checked as "13800138000".
        mEtLoginPhone.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public Object newP() {
        return null;
    }

    /**
     * Returning true opts this activity into event delivery, which onWxLoginEvent needs to receive
     * the WeChat code.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    @OnClick({
            R.id.iv_back,
            R.id.iv_clear_phone,
            R.id.tv_login,
            R.id.tv_protocol1,
            R.id.tv_protocol2,
            R.id.tv_send_verification_code,
            R.id.iv_wx_login,
    })
    public void onClick(View view) {
        // Each id listed in @OnClick has exactly one case here; an id added there without a case
        // does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_clear_phone:
                mEtLoginPhone.setText("");
                break;
            case R.id.tv_login:
                login();
                break;
            case R.id.tv_protocol1:
                // Both agreement links open the same WebViewActivity and differ only in title and
                // page address.
                Router.newIntent(this)
                        .to(WebViewActivity.class)
                        .putString(RouterConstants.WebViewActivity_title, "服务协议")
                        .putString(RouterConstants.WebViewActivity_url, "https://api.app.example/h5/protocolyh")
                        .launch();
                break;
            case R.id.tv_protocol2:
                Router.newIntent(this)
                        .to(WebViewActivity.class)
                        .putString(RouterConstants.WebViewActivity_title, "隐私政策")
                        .putString(RouterConstants.WebViewActivity_url, "https://api.app.example/h5/protocolys")
                        .launch();
                break;
            case R.id.tv_send_verification_code:
                sendVerificationCode();
                break;
            case R.id.iv_wx_login:
                wxAuth();
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerificationCode() {
        // Spaces are removed because the formatting watcher may have inserted them.
        String phone = mEtLoginPhone.getText().toString().trim().replace(" ", "");
        // Any value below 60 means takeCount is still ticking, so a second request is refused
        // before the number is even checked.
        if (seconds < 60) {
            getvDelegate().toastShort("请稍后再试");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            getvDelegate().toastShort("请输入手机号码");
            return;
        }
        if (!RegexUtils.isMobileExact(phone)) {
            getvDelegate().toastShort("请输入正确的手机号码");
            return;
        }
        // Neither outside taps nor Back dismiss the popup; it opens on subscribe and closes in
        // doFinally, which runs after success, failure or disposal alike.
        LoadingPopupView loadingPopupView = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();
        // Capacity 4 matches the four entries put in.
        HashMap<String, Object> bodymap = new HashMap<>(4);
        bodymap.put("client", "android");
        bodymap.put("version", "1");
        bodymap.put("phone", phone);
        bodymap.put("Identification", 1111);
        // bindUntilEvent(DESTROY) disposes the request when the activity is destroyed, so no toast
        // or countdown starts on a finished screen.
        Api.getOpenApiService()
                .sendCode(bodymap)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> loadingPopupView.show())
                .doFinally(loadingPopupView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort("获取验证码失败：" + error.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        getvDelegate().toastShort("验证码已发送");
                        // The countdown starts only after the server accepts, so a failed send
                        // leaves the button usable at once.
                        takeCount();
                    }
                });
    }

    /**
     * Counts 60 seconds down on the send button, then enables it again.
     */
    private void takeCount() {
        // Blocks taps before the first tick, which arrives one second later.
        mTvSendVerificationCode.setClickable(false);
        // With seconds at 60, take(61) lets 61 ticks through: ticks 1 to 60 lower seconds from 59
        // to 0 and show it, and tick 61 resets seconds to 60 and re-enables the button. Ticks are
        // observed on the main thread because they change the view, and the stream stops if the
        // activity is destroyed.
        Flowable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .take(seconds + 1)
                .subscribe(aLong -> {
                    if (seconds >= 1) {
                        seconds--;
                        mTvSendVerificationCode.setText("重新发送(" + seconds + ")");
                        mTvSendVerificationCode.setClickable(false);
                    } else {
                        // Resetting to 60 is what lets sendVerificationCode accept the next
                        // request.
                        seconds = 60;
                        mTvSendVerificationCode.setText("获取验证码");
                        mTvSendVerificationCode.setClickable(true);
                    }
                });
    }

    /**
     * Checks run in order: empty number, number format, empty code, agreement box; the first
     * failure shows a toast and returns, so no request is sent.
     */
    private void login() {
        String phone = mEtLoginPhone.getText().toString().trim().replace(" ", "");
        String verificationCode = mEtVerificationCode.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            getvDelegate().toastShort("请输入手机号码");
            return;
        }
        if (!RegexUtils.isMobileExact(phone)) {
            getvDelegate().toastShort("请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(verificationCode)) {
            getvDelegate().toastShort("请输入验证码");
            return;
        }
        if (!mCbRead.isChecked()) {
            getvDelegate().toastShort("请勾选《用户服务协议》");
            return;
        }
        LoadingPopupView loadingPopupView = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading("正在登录");
        HashMap<String, Object> bodymap = new HashMap<>(4);
        bodymap.put("client", "android");
        bodymap.put("version", "1");
        bodymap.put("phone", phone);
        bodymap.put("code", verificationCode);
        // Same loading popup and lifecycle binding as the code request.
        Api.getUserApiService()
                .codeLogin(bodymap)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> loadingPopupView.show())
                .doFinally(loadingPopupView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse<LoginResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort("登录失败：" + error.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<LoginResponse> loginResponse) {
                        // The response data goes straight to loginSuccess with no phone check,
                        // unlike the WeChat route.
                        loginSuccess(loginResponse.getData());
                    }
                });
    }

    /**
     * Asks WeChat for an authorization code; WXEntryActivity posts it back as WxLoginEvent.
     */
    private void wxAuth() {
        if (!mCbRead.isChecked()) {
            getvDelegate().toastShort("请勾选《用户服务协议》");
            return;
        }
        IWXAPI api = App.getIWXAPI();
        // Stops with a toast when the WeChat API object is missing or the WeChat app is not
        // installed, so no request is sent.
        if (api == null || !api.isWXAppInstalled()) {
            getvDelegate().toastShort("您还未安装微信客户端");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // WeChat returns state unchanged in its response, letting the receiver tell this request
        // apart.
        req.scope = "snsapi_userinfo";
        req.state = "login";
        api.sendReq(req);
    }

    /**
     * Delivered on the main thread, so the popup and toasts below can be created whatever thread
     * posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxLoginEvent(WxLoginEvent event) {
        LoadingPopupView loadingPopupView = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading("正在登录");
        // Three entries, so capacity 3.
        HashMap<String, Object> bodymap = new HashMap<>(3);
        bodymap.put("client", "android");
        bodymap.put("version", "1");
        bodymap.put("code", event.getCode());
        Api.getUserApiService()
                .wxLogin(bodymap)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> loadingPopupView.show())
                .doFinally(loadingPopupView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse<LoginResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort("微信登录失败：" + error.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<LoginResponse> loginResponse) {
                        // TextUtils.isEmpty treats a null phone like an empty one, so both take
                        // the bind route.
                        LoginResponse data = loginResponse.getData();
                        // A WeChat account without a phone binds one first; that screen logs in.
                        if (TextUtils.isEmpty(data.getUser().getPhone())) {
                            // Only the token travels on; nothing is saved in UserModel on this
                            // branch.
                            Router.newIntent(LoginActivity.this)
                                    .to(WxLoginBindPhoneActivity.class)
                                    .putString(RouterConstants.WxLoginBindPhoneActivity_token, data.getToken())
                                    .launch();
                            // Finishing removes this screen, so Back from the bind screen does not
                            // return to it.
                            finish();
                            return;
                        }
                        loginSuccess(data);
                    }
                });
    }

    /**
     * Keeps the user, tells the app, sets the push alias and Bugly user id as
     * WxLoginBindPhoneActivity does, then opens the screen the router extra names.
     */
    private void loginSuccess(LoginResponse data) {
        getvDelegate().toastShort("登录成功");
        UserModel userModel = UserModel.getInstance();
        // Saved before LoginEvent is posted, so anything reacting to the event and reading
        // UserModel finds the new user.
        userModel.saveUserModel(data);
        BusProvider.getBus().post(new LoginEvent());
        // The push alias and Bugly id are set only when the saved model holds a token.
        if (!TextUtils.isEmpty(userModel.getToken())) {
            // For user id 42 this registers alias "U_42" of type "sjb_42"; the callback only logs
            // the outcome.
            PushAgent.getInstance(context).addAlias(String.format("U_%d", userModel.getId()), String.format("sjb_%d", userModel.getId()), (isSuccess, message) -> {
                Timber.i("绑定别名：isSuccess：-------->  %s  ||message：--------> %s", isSuccess, message);
            });
            // The id is passed as its decimal string, so 42 becomes "42".
            Bugly.setUserId(context, Long.toString(userModel.getId()));
        }
        // The campaign screens are named, not linked, so this screen builds without them.
        if ("1111".equals(mRouter)) {
            // Any value other than "1111" or "1212", including null, opens nothing extra. A class
            // name not declared in the app makes startActivity throw ActivityNotFoundException.
            startActivity(new Intent().setClassName(this, "com.quadetec.shun.mvp.ui.huodong.DoubleElevenActivity"));
        } else if ("1212".equals(mRouter)) {
            startActivity(new Intent().setClassName(this, "com.quadetec.shun.mvp.ui.huodong.DoubleTwelveActivity"));
        }
        // Finishes in every case, after any campaign screen has been started.
        finish();
    }
}
