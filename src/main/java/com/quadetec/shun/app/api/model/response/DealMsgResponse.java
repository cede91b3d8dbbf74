/*
 * Mutable time, phone and deal-type strings with setters, so an instance can be built and changed
 * in code as well as read after parsing.
 */
package com.quadetec.shun.app.api.model.response;

public class DealMsgResponse {

    private String time;
    private String phone;
    private String dealType;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDealType() {
        return dealType;
    }

    public void setDealType(String dealType) {
        this.dealType = dealType;
    }
}
