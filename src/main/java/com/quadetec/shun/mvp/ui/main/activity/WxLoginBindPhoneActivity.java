/*
 * Lets a user attach a phone number to the token passed in the launching intent: the user types a
 * number, requests an SMS code, ticks the agreement box and submits. Three listeners (phone text,
 * code text and checkbox) each recompute whether login is enabled from the same three inputs. The
 * shared seconds counter drives the resend countdown and also stops the phone listener from
 * re-enabling the send button mid-countdown. A successful bind stores the returned user, posts a
 * LoginEvent, sets the push alias and Bugly user id, and closes the screen.
 */
package com.quadetec.shun.mvp.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.tencent.bugly.Bugly;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.umeng.message.PushAgent;
import com.quadetec.mvp.event.BusProvider;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.mvp.net.log.DefaultFormatPrinter;
import com.quadetec.mvp.net.log.LogInterceptor;
import com.quadetec.mvp.router.Router;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.api.model.response.LoginResponse;
import com.quadetec.shun.app.api.service.UserApiService;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.app.widget.SmoothCheckBox;
import com.quadetec.shun.mvp.events.LoginEvent;
import com.quadetec.shun.mvp.model.UserModel;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import timber.log.Timber;

public class WxLoginBindPhoneActivity extends XActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;

    @BindView(R.id.et_login_phone)
    EditText mEtLoginPhone;
    @BindView(R.id.iv_clear_phone)
    ImageView mIvClearPhone;
    @BindView(R.id.et_verification_code)
    EditText mEtVerificationCode;

    @BindView(R.id.tv_send_verification_code)
    TextView mTvSendVerificationCode;

    @BindView(R.id.tv_login)
    TextView mTvLogin;

    @BindView(R.id.tv_protocol1)
    TextView mTvProtocol1;

    @BindView(R.id.cb_read)
    SmoothCheckBox mCbRead;

    @BindView(R.id.tv_protocol2)
    TextView mTvProtocol2;
    /**
     * Countdown state shared by the send logic: exactly 60 means idle, so a code may be requested,
     * and any lower value means a countdown is running. takeCount lowers it to 0 and then restores
     * it to 60.
     */
    int seconds = 60;

    /**
     * Token from the launching intent, sent with the bind request and stored as the user's token
     * when the server returns none. It stays empty if there is no intent, and it becomes null if
     * the intent lacks the extra.
     */
    private String mToken = "";

    @Override
    public void initData(Bundle savedInstanceState) {

        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.iv_back));
        // Both actions start disabled; the text and checkbox listeners enable them once the needed
        // input is present.
        mTvLogin.setClickable(false);
        mTvSendVerificationCode.setClickable(false);
        Intent intent = getIntent();
        if (intent != null) {
            mToken = intent.getStringExtra(RouterConstants.WxLoginBindPhoneActivity_token);
        }
        initEtPhone();
        initEtVerificationCode();
        initCheckBox();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_wx_login_bind_phone;
    }

    @Override
    public Object newP() {
        return null;
    }

    @OnClick({
            R.id.iv_back,
            R.id.iv_clear_phone,
            R.id.tv_login,
            R.id.tv_protocol1,
            R.id.tv_protocol2,
            R.id.tv_send_verification_code,
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_clear_phone:
                // Clearing the text fires the phone watcher, which hides this icon and disables
                // both buttons.
                mEtLoginPhone.setText("");
                break;
            case R.id.tv_login:
                login();
                break;
            case R.id.tv_protocol1:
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
        }
    }

    /**
     * 添加输入手机号的监听
     */
    private void initEtPhone() {
        //给EditText添加格式化文本
        mEtLoginPhone.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        // The formatting watcher added above can insert spaces into the text, so every reader of
        // this field strips spaces before checking or sending the number.
        mEtLoginPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 0) {
                    mIvClearPhone.setVisibility(View.INVISIBLE);
                    // The send button is only touched when no countdown runs; during a countdown,
                    // takeCount owns its state and label.
                    if (seconds == 60) {
                        setSendVerificationCodeClick(false);
                    }
                    setTvLoginClick(false);
                } else {
                    mIvClearPhone.setVisibility(View.VISIBLE);
                    String phone = mEtLoginPhone.getText().toString().trim().replace(" ", "");
                    String verificationCode = mEtVerificationCode.getText().toString().trim().replace(" ", "");
                    if (seconds == 60) {
                        setSendVerificationCodeClick(!TextUtils.isEmpty(phone));
                    }
                    // Login is enabled only when the phone and code are non-empty and the
                    // agreement box is ticked. The same rule is repeated in the code watcher and
                    // the checkbox listener, so a change to any of the three inputs re-evaluates
                    // it.
                    if (TextUtils.isEmpty(phone) || !mCbRead.isChecked()
                            || TextUtils.isEmpty(verificationCode)) {
                        setTvLoginClick(false);
                    } else {
                        setTvLoginClick(true);
                    }
                }
            }
        });

    }

    /**
     * 添加输入验证码的监听
     */
    private void initEtVerificationCode() {
        // Mirrors the phone watcher's login rule. An empty code disables login without reading the
        // other inputs.
        mEtVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 0) {
                    setTvLoginClick(false);
                } else {
                    String phone = mEtLoginPhone.getText().toString().trim().replace(" ", "");
                    String verificationCode = mEtVerificationCode.getText().toString().trim().replace(" ", "");
                    if (TextUtils.isEmpty(phone) || !mCbRead.isChecked()
                            || TextUtils.isEmpty(verificationCode)) {
                        setTvLoginClick(false);
                    } else {
                        setTvLoginClick(true);
                    }
                }
            }
        });
    }

    /**
     * 添加协议的监听
     */
    private void initCheckBox() {

        // Rechecks the same three-input rule when the agreement box is toggled, so ticking it
        // after typing both fields enables login.
        mCbRead.setOnCheckedChangeListener((checkBox, isChecked) -> {
            String phone = mEtLoginPhone.getText().toString().trim().replace(" ", "");
            String verificationCode = mEtVerificationCode.getText().toString().trim().replace(" ", "");
            if (TextUtils.isEmpty(phone) || !mCbRead.isChecked()
                    || TextUtils.isEmpty(verificationCode)) {
                setTvLoginClick(false);
            } else {
                setTvLoginClick(true);
            }
        });
    }

    /**
     * 设置获取验证码点击的状态
     *
     * @param isClick
     */
    private void setSendVerificationCodeClick(boolean isClick) {
        // Clickability and colour change together, so the grey colour marks a button that ignores
        // taps.
        if (isClick) {
            mTvSendVerificationCode.setClickable(true);
            mTvSendVerificationCode.setTextColor(getResources().getColor(R.color.color_0070E7));
        } else {
            mTvSendVerificationCode.setClickable(false);
            mTvSendVerificationCode.setTextColor(getResources().getColor(R.color.color_999999));
        }
    }

    /**
     * 设置登录按钮点击的状态
     *
     * @param isClick
     */
    private void setTvLoginClick(boolean isClick) {
        // Only the background differs between the two states; the text colour is the same in both.
        if (isClick) {
            mTvLogin.setClickable(true);
            mTvLogin.setTextColor(getResources().getColor(R.color.color_FAFAFA));
            mTvLogin.setBackgroundResource(R.drawable.shape_bg_common_0070e7_20);
        } else {
            mTvLogin.setClickable(false);
            mTvLogin.setTextColor(getResources().getColor(R.color.color_FAFAFA));
            mTvLogin.setBackgroundResource(R.drawable.shape_bg_common_cccccc_20);
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerificationCode() {
        String phone = mEtLoginPhone.getText().toString().trim().replace(" ", "");
        Timber.d(phone);
        // A running countdown blocks a new request even when this method is reached.
        if (seconds < 60) {
            getvDelegate().toastShort("请稍后再试");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            getvDelegate().toastShort("请输入手机号码");
            return;
        }
        // The number's format is checked locally before any network call, so a malformed number
        // never reaches the server.
        boolean isMobileExact = RegexUtils.isMobileExact(phone);
        if (!isMobileExact) {
            getvDelegate().toastShort("请输入正确的手机号码");
            return;
        }

        // The user cannot dismiss the loading popup. It is shown on subscribe and closed in
        // doFinally, so it disappears on success, on failure, or when the DESTROY binding disposes
        // the call.
        LoadingPopupView loadingPopupView = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();

        // Request body for the code endpoint; the phone is the space-stripped value validated
        // above.
        HashMap<String, Object> bodymap = new HashMap<>(4);
        bodymap.put("client", "android");
        bodymap.put("version", "1");
        bodymap.put("phone", phone);
        bodymap.put("Identification", 1111);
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
                        // The countdown starts only after the server accepts the request, so a
                        // failed send leaves the button usable.
                        takeCount();
                    }
                });


    }

    /**
     * Disables the send button and ticks once a second on the main thread. With seconds at 60,
     * take(seconds + 1) allows 61 ticks: ticks 0–59 lower seconds from 60 to 0, showing 59 down to
     * 0. Tick 60 finds seconds at 0, restores it to 60, resets the label and re-enables the
     * button. Binding to DESTROY stops the ticks if the screen closes mid-countdown.
     */
    private void takeCount() {
        setSendVerificationCodeClick(false);
        Flowable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .take(seconds + 1)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (seconds >= 1) {
                            seconds--;
                            mTvSendVerificationCode.setText("重新发送(" + String.valueOf(seconds) + ")");
                            setSendVerificationCodeClick(false);
                        } else {
                            seconds = 60;
                            mTvSendVerificationCode.setText("获取验证码");
                            setSendVerificationCodeClick(true);
                        }

                    }
                });
    }

    /**
     * Validates in order (phone present, phone format, code present, agreement ticked) and stops
     * at the first failure with a toast. The code is only trimmed, while the phone also has its
     * spaces removed.
     */
    private void login() {
        String phone = mEtLoginPhone.getText().toString().trim().replace(" ", "");
        String verificationCode = mEtVerificationCode.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            getvDelegate().toastShort("请输入手机号码");
            return;
        }
        boolean isMobileExact = RegexUtils.isMobileExact(phone);
        if (!isMobileExact) {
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
        // This popup blocks touch and back presses in the same way as the send-code popup, and
        // shows its own loading message.
        LoadingPopupView loadingPopupView = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading("正在绑定手机");
        HashMap<String, Object> bodymap = new HashMap<>(5);
        bodymap.put("client", "android");
        bodymap.put("version", "1");
        bodymap.put("phone", phone);
        bodymap.put("code", verificationCode);

        // Builds a separate Retrofit for this call. It starts from the shared XApi Retrofit for
        // the base URL in the shun.api.url system property, or the built-in default. It then
        // replaces the HTTP client with a new OkHttpClient whose only added interceptor logs
        // everything, so the shared client's own interceptors and settings do not apply to this
        // request.
        XApi xApi = XApi.getInstance();
        Retrofit.Builder builder1 = xApi.getRetrofit(System.getProperty("shun.api.url", "https://api.app.example/user/"), true).newBuilder();
        //添加Okhttp的Log拦截器
        OkHttpClient.Builder clientBuilder1 = new OkHttpClient.Builder();
        clientBuilder1.addInterceptor(new LogInterceptor(LogInterceptor.Level.ALL, new DefaultFormatPrinter()));

        builder1.client(clientBuilder1.build());
        Retrofit retrofit = builder1.build();
        UserApiService userApiService = retrofit.create(UserApiService.class);
        // The token goes to the bind call as a separate argument, not inside the body map.
        userApiService.wxLoginBindPhone(mToken,bodymap)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> loadingPopupView.show())
                .doFinally(loadingPopupView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse<LoginResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort("绑定失败：" + error.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<LoginResponse> loginResponse) {
                        getvDelegate().toastShort("绑定成功");
                        LoginResponse loginResponseData = loginResponse.getData();
                        // When the server returns no token, the token this screen was launched
                        // with is stored instead, so the saved user still carries one.
                        if(TextUtils.isEmpty(loginResponseData.getToken())){
                            loginResponseData.setToken(mToken);
                        }
                        // The user is saved before the LoginEvent is posted, so subscribers that
                        // read UserModel see the new user.
                        UserModel userModel = UserModel.getInstance();
                        userModel.saveUserModel(loginResponseData);
                        BusProvider.getBus().post(new LoginEvent());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The push alias and Bugly user id are set only when the saved
                                // model has a token. Both are built from the numeric user id; for
                                // example, id 42 gives U_42 and sjb_42 for the alias call and "42"
                                // for Bugly.
                                if (!TextUtils.isEmpty(userModel.getToken())) {
                                    /**
                                     * 为推送设置用户别名
                                     */
                                    PushAgent.getInstance(context).addAlias(String.format("U_%d", userModel.getId()), String.format("sjb_%d", userModel.getId()), (isSuccess, message) -> {
                                        Timber.i("绑定别名：isSuccess：-------->  %s  ||message：--------> %s", isSuccess, message);
                                    });
                                    //为Bugly设置用户ID
                                    Bugly.setUserId(context, Long.toString(userModel.getId()));
                                }


                            }
                        });
                        // The screen closes only on success; on failure the toast shows the error
                        // and the user can retry.
                        finish();
                    }
                });
    }
}
