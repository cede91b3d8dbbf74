/*
 * Read-only name, phoneString and wechatImage strings; none is validated here, and each reads null
 * when unset.
 */
package com.quadetec.shun.app.api.model.response;

public class GetMyServicesResponse {

    private String name;
    private String phoneString;
    private String wechatImage;

    public String getName() {
        return name;
    }

    public String getPhoneString() {
        return phoneString;
    }

    public String getWechatImage() {
        return wechatImage;
    }
}
