/*
 * Brings the signed-in user onto the Hyphenate chat server. registerChat asks the backend whether
 * the user already has a chat account. If so, it logs in directly; if not, it creates the account
 * through the SDK, reports the registration to the backend, and then logs in. The chat username is
 * the UserModel id as a string and the password is Constants.password, so account creation and
 * login use the same pair. The onFail handlers do nothing, so a failed request ends the flow
 * silently.
 */
package com.quadetec.shun.app.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.mvvm.utils.EmptyUtils;
import com.example.mvvm.utils.LogUtil;
import com.example.mvvm.utils.TextFormat;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.constants.Constants;
import com.quadetec.shun.im.model.ImModel;
import com.quadetec.shun.im.model.bean.UserInfo;
import com.quadetec.shun.mvp.model.UserModel;

import java.util.HashMap;

public class ChatUtil {

    public static void registerChat() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("client", "android");
        map.put("version", "1");
        Api.getUserApiService().getChatRegisterState(map).compose(XApi.getScheduler()).compose(XApi.getApiTransformer()).subscribe(new ApiSubscriber<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                // If the data payload is empty, only an error is logged. Otherwise the data is
                // re-serialized and parsed into a fastjson JSONObject so its fields can be read by
                // name whatever concrete type the response holds.
                if (EmptyUtils.isNotEmpty(baseResponse.getData())) {
                    LogUtil.e(baseResponse.getData().toString());
                    JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(baseResponse.getData()));
                    LogUtil.e(jsonObject.toJSONString());
                    if (EmptyUtils.isNotEmpty(jsonObject.getString("chatlogin"))) {
                        // The chatlogin string is converted to an int. Only 1 means the account
                        // exists; any other value leads to account creation. If chatlogin is
                        // absent or empty, nothing further happens.
                        int loginState = TextFormat.getIntByFloatStr(jsonObject.getString("chatlogin"));
                        if (loginState == 1) {
                            LogUtil.e("已经注册，直接登录");
                            loginChat();
                        } else {
                            LogUtil.e("没有注册则先注册再登陆");
                            try {
                                // 同步方法
                                EMClient.getInstance().createAccount(UserModel.getInstance().getId() + "", Constants.password);
                                LogUtil.e("注册成功");
                                // Both follow-up calls run only if createAccount did not throw.
                                // updateRegisterState is asynchronous, so loginChat starts without
                                // waiting for the backend's reply.
                                updateRegisterState();
                                loginChat();
                            } catch (HyphenateException e) {
                                LogUtil.e("注册失败");
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    LogUtil.e("chat_api-error");
                }
            }

            @Override
            protected void onFail(NetError error) {

            }
        });
    }

    /**
     * Tells the backend that the chat account now exists, so later registerChat calls take the
     * direct-login branch. The response and any failure are ignored.
     */
    private static void updateRegisterState() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("client", "android");
        map.put("version", "1");
        Api.getUserApiService().updateChatRegisterState(map).compose(XApi.getScheduler()).compose(XApi.getApiTransformer()).subscribe(new ApiSubscriber<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {

            }

            @Override
            protected void onFail(NetError error) {

            }
        });
    }

    private static void loginChat() {
        // Login is asynchronous, and the callback runs later. The user id is read again from
        // UserModel inside onSuccess.
        EMClient.getInstance().login(UserModel.getInstance().getId() + "", Constants.password, new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                // On success, ImModel records the logged-in user and the same user is added
                // through its account DAO. Errors are only logged, with no retry.
                ImModel.getInstance().loginSuccess(new UserInfo(UserModel.getInstance().getId() + ""));
                ImModel.getInstance().getUserAccountDao().addAccount(new UserInfo(UserModel.getInstance().getId() + ""));
                Log.e("main", "登录聊天服务器成功！");
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                Log.e("main", "登录聊天服务器失败！");
            }
        });
    }
}
