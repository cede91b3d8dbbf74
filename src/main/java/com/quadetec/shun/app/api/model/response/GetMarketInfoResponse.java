/*
 * Holds one market item with an id and coupon details; every value except id and
 * couponConditionType is a String, and all accessors store and return values unchanged.
 */
package com.quadetec.shun.app.api.model.response;

public class GetMarketInfoResponse {

    /**
     * couponConditionType is an int code that reads 0 when unset; this class does not check it
     * against any set of values.
     */
    private int couponConditionType;
    private String couponDenomination;
    private String couponName;
    private String couponUseTips;
    /**
     * startString and endString hold ready-made text, so no date parsing and no check that start
     * comes before end happens here.
     */
    private String endString;
    private int id;
    /**
     * integral and stock are Strings, so comparing or decrementing them needs parsing by the
     * caller, who must handle null and non-numeric text.
     */
    private String integral;
    private String startString;
    private String stock;

    public int getCouponConditionType() {
        return couponConditionType;
    }

    public void setCouponConditionType(int couponConditionType) {
        this.couponConditionType = couponConditionType;
    }

    public String getCouponDenomination() {
        return couponDenomination;
    }

    public void setCouponDenomination(String couponDenomination) {
        this.couponDenomination = couponDenomination;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponUseTips() {
        return couponUseTips;
    }

    public void setCouponUseTips(String couponUseTips) {
        this.couponUseTips = couponUseTips;
    }

    public String getEndString() {
        return endString;
    }

    public void setEndString(String endString) {
        this.endString = endString;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getStartString() {
        return startString;
    }

    public void setStartString(String startString) {
        this.startString = startString;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }
}
