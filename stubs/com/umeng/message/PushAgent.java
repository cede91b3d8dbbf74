// Stand-in for Umeng's PushAgent (com.umeng.message.PushAgent): the served class does not verify on
// this JVM (its bytecode lacks stack map frames) and needs Umeng's common SDK, which is not served;
// the push server can't be had either. Registration and alias calls answer as a push server that
// can't be reached: the callbacks get a failure.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static final String UNREACHABLE = "push server unreachable";
    private static PushAgent singleton;

    public static synchronized PushAgent getInstance(Context context) {
        if (singleton == null) {
            singleton = new PushAgent();
        }
        return singleton;
    }

    public void register(IUmengRegisterCallback callback) {
        callback.onFailure("-1", UNREACHABLE);
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callback) {
        callback.onMessage(false, UNREACHABLE);
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callback) {
        callback.onMessage(false, UNREACHABLE);
    }
}
