/*
 * Read-only coupon number, title and price, all strings, so the price needs parsing before any
 * arithmetic.
 */
package com.quadetec.shun.app.api.model.response;

public class GetCouponByItemIdResponse {

    private String couponNo;
    private String title;
    private String couponPrice;

    public String getCouponNo() {
        return couponNo;
    }

    public String getTitle() {
        return title;
    }

    public String getCouponPrice() {
        return couponPrice;
    }
}
