/*
 * Read-only name, expiry, remind-day count and phone; expireTime is a preformatted string, and
 * remindDays reads 0 when never set.
 */
package com.quadetec.shun.app.api.model.response;

public class GetCertificatesInfoResponse {

    private String name;
    private String expireTime;
    private int remindDays;
    private String phone;

    public String getName() {
        return name;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public int getRemindDays() {
        return remindDays;
    }

    public String getPhone() {
        return phone;
    }
}
