/*
 * An event carrying one code string; LoginActivity exchanges it through its wxLogin request.
 */
package com.quadetec.shun.mvp.events;

import com.quadetec.mvp.event.IBus;

public class WxLoginEvent implements IBus.IEvent {

    private String code;

    public WxLoginEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
