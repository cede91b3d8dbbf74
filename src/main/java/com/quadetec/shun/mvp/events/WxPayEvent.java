/*
 * An event wrapping a WeChat SDK BaseResp object, stored and returned unchanged to whoever
 * receives the event.
 */
package com.quadetec.shun.mvp.events;

import com.quadetec.mvp.event.IBus;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WxPayEvent implements IBus.IEvent {

    private BaseResp baseResp;

    public WxPayEvent(BaseResp baseResp) {
        this.baseResp = baseResp;
    }

    public BaseResp getBaseResp() {
        return baseResp;
    }
}
