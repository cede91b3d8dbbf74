/*
 * Shows the settings screen. It switches the user header and the logout and delete buttons between
 * logged-in and logged-out layouts, sends each row tap to another screen or action, and runs the
 * logout, account-deletion and cache-clearing flows. Login state is first read from the token held
 * by the UserModel singleton, and after that LoginEvent and LogoutEvent on the event bus drive it.
 * The logout flow refreshes this page by posting an event rather than by calling resetPageState
 * directly. Deletion and cache clearing run as Rx chains tied to the activity's DESTROY event,
 * with a loading popup that stays up until the chain ends.
 */
package com.quadetec.shun.mvp.ui.me.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.example.mvvm.utils.EmptyUtils;
import com.example.mvvm.utils.LogUtil;
import com.example.mvvm.utils.TextFormat;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.tencent.bugly.Bugly;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.umeng.message.PushAgent;
import com.quadetec.mvp.event.BusProvider;
import com.quadetec.mvp.imageloader.ILFactory;
import com.quadetec.mvp.imageloader.ILoader;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.mvp.router.Router;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.mvp.events.LoginEvent;
import com.quadetec.shun.mvp.events.LogoutEvent;
import com.quadetec.shun.mvp.model.UserModel;
import com.quadetec.shun.mvp.ui.main.activity.LoginActivity;
import com.quadetec.shun.mvp.ui.main.activity.WebViewActivity;
import com.quadetec.shun.mvp.ui.me.activity.PersonalCenterActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public class SettingActivity extends XActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.iv_portrait)
    QMUIRadiusImageView2 mIvPortrait;
    @BindView(R.id.tv_edit_user_info)
    TextView mTvEditUserInfo;
    /**
     * A constraint-layout Group, so one visibility call shows or hides every view it references
     * together.
     */
    @BindView(R.id.group_user_info_is_login_in)
    Group mGroupUserInfoIsLoginIn;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.rl_user_info_not_login_in)
    RelativeLayout mRlUserInfoNotLoginIn;
    @BindView(R.id.rl_accounts_and_security)
    RelativeLayout mRlAccountsAndSecurity;
    @BindView(R.id.rl_feedback)
    RelativeLayout mRlFeedback;
    @BindView(R.id.rl_about_me)
    RelativeLayout mRlAboutMe;
    @BindView(R.id.rl_protocol1)
    RelativeLayout mRlProtocol1;
    @BindView(R.id.rl_protocol2)
    RelativeLayout mRlProtocol2;
    @BindView(R.id.rl_clear_cache)
    RelativeLayout mRlClearCache;
    @BindView(R.id.tv_logout)
    TextView mTvLogout;
    @BindView(R.id.tv_del)
    TextView mTvDel;

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTitle.setText("设置");
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        // Adds a top margin equal to the status bar height so the title bar is not drawn under the
        // status bar.
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);

        // Gives these views a shrink-on-press effect.
        ClickUtils.applyPressedViewScale(mTvEditUserInfo, mRlAccountsAndSecurity, mRlFeedback, mRlAboutMe, mRlProtocol1, mRlProtocol2, mRlClearCache, mTvLogout);
        // A non-empty token counts as logged in, and an empty or null token as logged out.
        boolean isLogin = !TextUtils.isEmpty(UserModel.getInstance().getToken());
        resetPageState(isLogin);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    /**
     * The screen has no presenter, and all its work is done directly in the activity.
     */
    @Override
    public Object newP() {
        return null;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe
    public void onLoginEvent(LoginEvent loginEvent) {
        resetPageState(true);
    }

    /**
     * Also reached from this screen's own logout confirmation, which posts LogoutEvent after
     * clearing the user data.
     */
    @Subscribe
    public void onLogoutEvent(LogoutEvent logoutEvent) {
        resetPageState(false);
    }

    /**
     * Toggles between the two header layouts. The logout and delete buttons are shown only when
     * logged in. When logged out the portrait is reset to the default avatar, because the last
     * loaded network image would otherwise stay on screen.
     */
    private void resetPageState(boolean isLogin) {
        if (isLogin) {
            UserModel userModel = UserModel.getInstance();
            // The same default avatar is passed as both placeholder and error image, so a missing
            // or failing head image URL still shows an avatar.
            ILFactory.getLoader().loadNet(mIvPortrait, userModel.getHeadImage(), new ILoader.Options(R.mipmap.ic_user_avatar, R.mipmap.ic_user_avatar));
            mGroupUserInfoIsLoginIn.setVisibility(View.VISIBLE);
            mTvUserName.setText(userModel.getName());
            mRlUserInfoNotLoginIn.setVisibility(View.GONE);
            mTvLogout.setVisibility(View.VISIBLE);
            mTvDel.setVisibility(View.VISIBLE);
        } else {
            mIvPortrait.setImageResource(R.mipmap.ic_user_avatar);
            mGroupUserInfoIsLoginIn.setVisibility(View.GONE);
            mRlUserInfoNotLoginIn.setVisibility(View.VISIBLE);
            mTvLogout.setVisibility(View.GONE);
            mTvDel.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_edit_user_info, R.id.rl_accounts_and_security, R.id.rl_feedback, R.id.rl_about_me, R.id.rl_protocol1, R.id.rl_protocol2, R.id.rl_clear_cache, R.id.rl_user_info_not_login_in, R.id.tv_logout, R.id.tv_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_logout:
                showLogoutPopup();
                break;
            case R.id.tv_edit_user_info:
                // The token is checked at tap time rather than taken from the state set in
                // initData, so the tap goes to login or to the personal centre according to the
                // current session.
                if (TextUtils.isEmpty(UserModel.getInstance().getToken())) {
                    Router.newIntent(context).to(LoginActivity.class).launch();
                } else {
                    Router.newIntent(context).to(PersonalCenterActivity.class).launch();
                }
                break;
            case R.id.rl_user_info_not_login_in:
                Router.newIntent(this).to(LoginActivity.class).launch();
                break;
            case R.id.rl_about_me:
                Router.newIntent(this).to(AboutUsActivity.class).launch();
                break;
            case R.id.rl_feedback:
                Router.newIntent(this).to(FeedbackActivity.class).launch();
                break;
            case R.id.rl_protocol1:
                // Both protocol rows open the shared web view screen, passing a title and a page
                // address through the router extras.
                Router.newIntent(this).to(WebViewActivity.class)
                        .putString(RouterConstants.WebViewActivity_title, "服务协议")
                        .putString(RouterConstants.WebViewActivity_url, "https://api.app-host.example/h5/protocolyh")
                        .launch();
                break;
            case R.id.rl_protocol2:
                Router.newIntent(this).to(WebViewActivity.class)
                        .putString(RouterConstants.WebViewActivity_title, "隐私政策")
                        .putString(RouterConstants.WebViewActivity_url, "https://api.app-host.example/h5/protocolys")
                        .launch();
                break;
            case R.id.rl_clear_cache:
                clearCache();
                break;
            case R.id.tv_del:
                showDelPopup();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Asks for confirmation before logging out. On confirm, the push alias and crash-report user
     * id are removed, the local chat conversations are deleted, the user model is cleared, and
     * LogoutEvent is posted.
     */
    private void showLogoutPopup() {
        new XPopup.Builder(this)
                .asConfirm("确定退出登录？", null, null, null, new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                UserModel userModel = UserModel.getInstance();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The token is read when the runnable runs, and the alias
                                        // is built from the user id. For example, id 42 gives
                                        // alias "U_42" with type "sjb_42".
                                        if (!TextUtils.isEmpty(userModel.getToken())) {
                                            //移除推送别名
                                            PushAgent.getInstance(context).deleteAlias(String.format("U_%d", userModel.getId())
                                                    , String.format("sjb_%d", userModel.getId()), (isSuccess, message) -> {
                                                        //isSuccess 及message 可以从回调中分析移除成功或者失败的原因
                                                        Timber.i("移除别名：isSuccess：-------->  %s  ||message：--------> %s", isSuccess, message);
                                                    }
                                            );
                                            Bugly.setUserId(getApplicationContext(), "");
                                        }

                                    }
                                });

                                //退出登录时， 获取所有会话
                                Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
                                //遍历会话并删除
                                for (String key : conversations.keySet()) {
                                    // Deletion goes through the key set of the map returned above,
                                    // one conversation id at a time.
                                    EMClient.getInstance().chatManager().deleteConversation(key, false);
                                    LogUtil.e("Key = " + key);
                                }
                                // 清除用户信息
                                userModel.clear();
                                // Any subscriber, including onLogoutEvent on this screen, switches
                                // to the logged-out layout on this event.
                                BusProvider.getBus().post(new LogoutEvent());
                                getvDelegate().toastShort("已退出登录");
                            }
                        }, null,

                        false,

                        com.quadetec.shun.R.layout.dialog_confim)
                .show();
    }

    /**
     * Only the confirm button leads to delInfo, so cancelling leaves the account untouched.
     */
    private void showDelPopup() {
        new XPopup.Builder(this)
                .asConfirm("确定删除个人信息及注销账号？", null, null, null, new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                delInfo();
                            }
                        }, null,

                        false,

                        R.layout.dialog_confim)
                .show();
    }

    /**
     * Shows the server's message after a deletion request. The true argument hides the cancel
     * button, and confirming only closes the popup.
     */
    private void showDelTips(String tips) {
        new XPopup.Builder(this)
                .asConfirm(null, tips, null, null, new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                            }
                        }, null,

                        true,

                        R.layout.dialog_confim)
                .show();
    }

    /**
     * Measures the app's external data directory first. If the formatted size equals the literal
     * "0.000B", it only shows a toast and starts no deletion.
     */
    private void clearCache() {
        String string = FileUtils.getSize(FileUtils.getFileByPath(PathUtils.getExternalAppDataPath()));
        Timber.d(string);
        if (TextUtils.equals(string, "0.000B")) {
            getvDelegate().toastShort("暂无缓存");
        } else {
            // The loading popup cannot be closed by tapping outside it or by pressing back, so it
            // stays until doFinally dismisses it.
            LoadingPopupView loadingView = new XPopup.Builder(this)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .asLoading();
            //清空缓存
            Observable
                    .create((ObservableOnSubscribe<Boolean>) e -> {
                        String externalAppCachePath = PathUtils.getExternalAppDataPath();
                        // Runs on an io thread because of subscribeOn. It emits whether every
                        // entry in the directory was deleted.
                        boolean isDelete = FileUtils.deleteAllInDir(externalAppCachePath);
                        e.onNext(isDelete);
                        e.onComplete();
                    })
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> {
                        loadingView.show();
                    })
                    .doFinally(() -> {
                        loadingView.dismiss();
                    })
                    .subscribe(aBoolean -> {
                        if (aBoolean) {
                            getvDelegate().toastShort("已清空");
                        } else {
                            getvDelegate().toastShort("清除失败");
                        }
                    });
        }
    }

    /**
     * Sends the account-deletion request with fixed client and version parameters. The request is
     * scheduled, unwrapped and bound to DESTROY by the composed transformers, and the loading
     * popup is shown and dismissed around it as in clearCache.
     */
    private void delInfo() {
        LoadingPopupView loadingView = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("client", "android");
        params.put("version", "1");
        Api.getUserApiService().delUserInfo(params)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> {
                    loadingView.show();
                })
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(BaseResponse bodyResponse) {
                        // Only a non-empty data payload is shown. The payload is converted to
                        // JSON, and its "tips" string is shown in the tips popup.
                        if (EmptyUtils.isNotEmpty(bodyResponse.getData())) {
                            LogUtil.e(bodyResponse.getData().toString());
                            JSONObject jsonObject = TextFormat.getJson(bodyResponse.getData());
                            LogUtil.e(jsonObject.toJSONString());
                            showDelTips(jsonObject.getString("tips"));
                        }
                    }
                });
    }
}
